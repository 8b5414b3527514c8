/*
 * Keeps Factor entities in the ObjectBox store. Listing, inserting and updating are wrapped in
 * Observables that touch the store only when subscribed, while clearing runs at once and returns a
 * success flag. Insert and update both load every stored factor and compare in memory rather than
 * querying by field, so their cost grows with the number of factors.
 */
package com.valritia.inaplab.dao.impl;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.FactorDao;
import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.entity.Factor;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class FactorDaoImpl implements FactorDao
{
    /*-------------------- Variables Definition Begin ----------------------*/
    Database database;
    /*-------------------- Variables Definition End ------------------------*/

    /*-------------------- PUBLIC FUNCTION BEGIN ------------------------*/
    @Override
    public Observable<List<Factor>> all()
    {
        // Emits every stored factor as one list, empty when none exist, then completes; failures
        // are logged and passed to onError.
        return Observable.create(new ObservableOnSubscribe<List<Factor>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<Factor>> emitter)
            {
                try
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Factor> factorBox = dbConnection.boxFor(Factor.class);

                    QueryBuilder<Factor> query = factorBox.query();

                    List<Factor> factorList = query.build().find();

                    emitter.onNext(factorList);
                    emitter.onComplete();
                }
                catch (Exception exception)
                {
                    log.error("", exception);
                    emitter.onError(exception);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> delete(Factor factor)
    {
        return null;
    }

    @Override
    public boolean deleteAll()
    {
        log.info("Factors call Delete All");
        // Returns false only when removeAll threw, and the exception is logged with its stack
        // trace.
        boolean isSuccess = true;
        try
        {
            BoxStore dbConnection = (BoxStore) database.getConnection();
            Box<Factor> factorBox = dbConnection.boxFor(Factor.class);
            factorBox.removeAll();

        }
        catch (Exception e)
        {
            log.error("Factors deleteAll error ", e);
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public Observable<Factor> insert(final Factor factor)
    {
        Observable<Factor> result = null;

        try
        {
            result = Observable.create(new ObservableOnSubscribe<Factor>()
            {
                @Override
                public void subscribe(ObservableEmitter<Factor> emitter)
                {
                    long id;
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Factor> factorBox = dbConnection.boxFor(Factor.class);

                    // contains compares the factor with each stored one through Factor's equals,
                    // so what counts as already present depends on that method.
                    if (!factorBox.getAll().contains(factor))
                    {
                        id = factorBox.put(factor);
                        log.info("OBox (FactorDAOImpl) id = {}", id);
                        // A new factor is emitted before completion, but an existing one completes
                        // with no item, so subscribers get nothing in that case.
                        emitter.onNext(factor);
                        emitter.onComplete();
                    }
                    else
                    {
                        log.info("OBox (FactorDAOImpl) factor exist.");
                        emitter.onComplete();
                    }
                }
            });
        }
        catch (Exception ex)
        {
            log.error("", ex);
        }
        return result;
    }

    @Override
    public Observable<Factor> update(final com.valritia.inaplab.model.FactorDetail factorDetail)
    {
        Observable<Factor> result = null;
        try
        {
            result = Observable.create(new ObservableOnSubscribe<Factor>()
            {
                @Override
                public void subscribe(ObservableEmitter<Factor> emitter)
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Factor> factorBox = dbConnection.boxFor(Factor.class);

                    ArrayList<Factor> factorList = (ArrayList<Factor>) factorBox.getAll();
                    for (Factor factor : factorList)
                    {
                        // Every factor with a matching factorID is changed and emitted, so several
                        // matches give several items and no match gives an empty completion.
                        if (factor.getFactorID() == factorDetail.getID())
                        {
                            factor.setFactorName(factorDetail.getFactorName());
                            // Only the name and the two image ids are copied; other Factor fields
                            // stay as stored.
                            factor.setImageLarge(factorDetail.getLargeImageID());
                            factor.setImageSmall(factorDetail.getSmallImageID());
                            // put with the loaded factor's id overwrites that stored record.
                            factorBox.put(factor);
                            // Gson serialises the whole FactorDetail into the log line for each
                            // updated factor.
                            log.info("Update Factor info: " + new Gson().toJson(factorDetail));
                            emitter.onNext(factor);
                        }
                    }
                    // onComplete runs after the loop whether or not any factor matched.
                    emitter.onComplete();
                }
            });
        }
        catch (Exception ex)
        {
            log.error("", ex);
        }

        return result;
    }
}
    /*-------------------- PUBLIC FUNCTION END --------------------------*/
