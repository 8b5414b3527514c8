/*
 * Stores and reads RestRating entities in an ObjectBox store reached through the database field,
 * wrapping most operations in RxJava Observables that do their work only on subscription. insert
 * adds a rating only if no equal one is stored. update copies the name and image ids from a
 * RestRatingDetail onto every stored rating whose id matches. all lists every rating, and
 * deleteAll empties the box at once and returns whether that succeeded. The database field must be
 * set before any method or subscription.
 */
package com.valritia.inaplab.dao.impl;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RestRatingDao;
import com.valritia.inaplab.model.RestRatingDetail;
import com.valritia.inaplab.model.entity.RestRating;

import io.objectbox.BoxStore;
import io.objectbox.Box;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RestRatingDaoImpl implements RestRatingDao {

    /**
     * Assigned from outside the class with no initializer. Every method casts its connection to
     * BoxStore.
     */
    Database database;

    @Override
    public Observable<RestRating> insert(final RestRating restRating) {

        Observable<RestRating> observable = null;

        try {

            observable = Observable.create(new ObservableOnSubscribe<RestRating>() {
                @Override
                public void subscribe(ObservableEmitter<RestRating> subscriber) {

                    // Runs on each subscription, so resubscribing repeats the check and the write.
                    // Exceptions here are delivered to onError by RxJava's create.
                    Box<RestRating> restRatingBox = ((BoxStore) database.getConnection()).boxFor(RestRating.class);
                    // getAll loads every stored rating and contains uses RestRating's equals. If
                    // an equal rating exists, the subscriber receives only onComplete and no item.
                    if(!restRatingBox.getAll().contains(restRating)) {
                        // put returns the stored id, which is a newly assigned one when the
                        // entity's id was 0.
                        long id = restRatingBox.put(restRating);
                        log.info("OBox (RestRatingDAOImpl) id = {}", id);

                        subscriber.onNext(restRating);
                        subscriber.onComplete();
                    } else {
                        log.info("OBox (RestRatingDAOImpl) restRating exist.");
                        subscriber.onComplete();
                    }
                }
            });

        } catch (Exception ex) {
            log.error("", ex);
        }

        return observable;
    }

    @Override
    public boolean deleteAll() {
        log.info("RestRatings call Delete All");
        boolean result = false;
        try {
            BoxStore store = (BoxStore) database.getConnection();
            // Removes every RestRating row. The method returns true only if this does not throw;
            // on failure the error is logged and false is returned.
            store.boxFor(RestRating.class).removeAll();

            result = true;
        } catch (Exception e) {
            log.error("RestRatings deleteAll error ", e);
        }
        return result;
    }

    @Override
    public Observable<Boolean> delete(RestRating restRating) {
        return null;
    }

    @Override
    public Observable<List<RestRating>> all() {
        return Observable.create(new ObservableOnSubscribe<List<RestRating>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RestRating>> subscriber) {
                try {
                    // An unconditioned query matches all ratings, so an empty box gives an empty
                    // list. Errors are logged and sent to onError.
                    List<RestRating> restRatingList = ((BoxStore) database.getConnection()).boxFor(RestRating.class)
                            .query()
                            .build()
                            .find();
                    subscriber.onNext(restRatingList);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("", ex);
                    subscriber.onError(ex);
                }
            }
        });
    }

    @Override
    public Observable<RestRating> update(final RestRatingDetail restRatingDetail) {
        Observable<RestRating> observable = null;

        try {

            observable = Observable.create(new ObservableOnSubscribe<RestRating>() {
                @Override
                public void subscribe(ObservableEmitter<RestRating> subscriber) {

                    Box<RestRating> restRatingBox = ((BoxStore) database.getConnection()).boxFor(RestRating.class);

                    List<RestRating> restRatingList = restRatingBox.getAll();
                    for(RestRating restRating : restRatingList) {
                        // The loop scans every stored rating, so each match is updated and
                        // emitted. With two rows carrying id 7 and a detail id of 7, the
                        // subscriber gets two items before onComplete.
                        if(restRating.getRestRatingID() == restRatingDetail.getID()) {
                            restRating.setRestRatingName(restRatingDetail.getRestRatingName());
                            restRating.setImageLarge(restRatingDetail.getLargeImageID());
                            restRating.setImageSmall(restRatingDetail.getSmallImageID());

                            // The entity was loaded from the box and keeps its id, so put
                            // overwrites that row.
                            restRatingBox.put(restRating);

                            log.info("Update RestRating info: " + new Gson().toJson(restRatingDetail));

                            subscriber.onNext(restRating);
                        }
                    }

                    // Sent even when no rating matched, which gives an empty, completed stream for
                    // an unknown id.
                    subscriber.onComplete();


                }
            });

        } catch (Exception ex) {
            log.error("", ex);
        }

        return observable;
    }

}
