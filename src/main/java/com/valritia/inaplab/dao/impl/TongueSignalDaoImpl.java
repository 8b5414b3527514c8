/*
 * Manages TongueSignal entities in ObjectBox, each linked to a TrainingReport through the
 * trainingReportToOne relation. Except setTongueSignalTarget, every method returns a cold RxJava
 * Observable that does its store work on subscription, logs any exception and passes it to
 * onError. Callers can build an unsaved signal already linked to a report and then persist it with
 * insertAndUpdateItem. Signals are read back by report or all at once, and removed by report or
 * all at once. The database field must be set before subscribing.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.TongueSignalDao;
import com.valritia.inaplab.model.entity.TongueSignal;
import com.valritia.inaplab.model.entity.TongueSignal_;
import com.valritia.inaplab.model.entity.TrainingReport;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TongueSignalDaoImpl implements TongueSignalDao {

    /**
     * Assigned from outside the class, and cast to BoxStore inside each subscription.
     */
    Database database;

    @Override
    public Observable<Boolean> deleteAll() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                // Removes every TongueSignal regardless of report. true is emitted only after the
                // removal returns.
                try {
                    ((BoxStore)database.getConnection()).boxFor(TongueSignal.class).removeAll();
                    subscriber.onNext(true);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("TongueSignal DeleteAll error ", ex);
                    subscriber.onError(ex);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAlreadyUpload(TrainingReport trainingReport) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    Box<TongueSignal> tongueSignalBox = ((BoxStore)database.getConnection()).boxFor(TongueSignal.class);
                    // Selects the signals whose stored relation id equals the report's id. The id
                    // is read when subscribed, not when the Observable was created.
                    QueryBuilder<TongueSignal> queryTongueSignal = tongueSignalBox.query()
                            .equal(TongueSignal_.trainingReportToOneId, trainingReport.id);

                    // Removes exactly the rows found. When none match, nothing is removed and true
                    // is still emitted.
                    tongueSignalBox.remove(queryTongueSignal.build().find());
                    subscriber.onNext(true);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("TongueSignal DeleteAll error ", ex);
                    subscriber.onError(ex);
                }
            }
        });

    }

    @Override
    public Observable<List<TongueSignal>> findByTrainReport(TrainingReport trainingReport) {
        return Observable.create(new ObservableOnSubscribe<List<TongueSignal>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TongueSignal>> subscriber) {
                try {
                    BoxStore store = (BoxStore) database.getConnection();
                    // Same filter as deleteAlreadyUpload, so the list returned here is the set of
                    // rows that method would delete. A null report throws, and the error goes to
                    // onError.
                    QueryBuilder<TongueSignal> queryTongueSignal = store.boxFor(TongueSignal.class).query()
                            .equal(TongueSignal_.trainingReportToOneId, trainingReport.id);
                    List<TongueSignal> tongueSignalList = queryTongueSignal.build().find();
                    subscriber.onNext(tongueSignalList);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("TongueSignal findByTrainReport error ", ex);
                    subscriber.onError(ex);
                }
            }
        });

    }

    @Override
    public Observable<List<TongueSignal>> getAll() {
        return Observable.create(new ObservableOnSubscribe<List<TongueSignal>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TongueSignal>> subscriber) {
                try {
                    BoxStore store = (BoxStore) database.getConnection();
                    // No conditions, so every stored signal is returned, or an empty list for an
                    // empty box.
                    QueryBuilder<TongueSignal> queryTongueSignal = store.boxFor(TongueSignal.class).query();
                    List<TongueSignal> tongueSignalList = queryTongueSignal.build().find();
                    subscriber.onNext(tongueSignalList);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("TongueSignal getAll error ", ex);
                    subscriber.onError(ex);
                }
            }
        });
    }

    @Override
    public Observable<TongueSignal> insertAndUpdateItem(final TongueSignal tongueSignal) {
        return Observable.create(new ObservableOnSubscribe<TongueSignal>() {
            @Override
            public void subscribe(ObservableEmitter<TongueSignal> subscriber) {
                try {
                    Box<TongueSignal> tongueSignalBox = ((BoxStore)database.getConnection()).boxFor(TongueSignal.class);
                    // Inserts when the signal's id is 0, and ObjectBox then assigns it an id.
                    // Otherwise it overwrites the row with that id.
                    tongueSignalBox.put(tongueSignal);
                    subscriber.onNext(tongueSignal);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("TongueSignal insertAndUpadte error", ex);
                    subscriber.onError(ex);
                }
            }
        });
    }

    @Override
    public TongueSignal setTongueSignalTarget(TrainingReport trainingReport) {
        // Returns a new signal that is linked to the report but not stored. It is saved only when
        // passed to insertAndUpdateItem.
        TongueSignal tongueSignal = new TongueSignal();
        tongueSignal.trainingReportToOne.setTarget(trainingReport);
        return tongueSignal;
    }

}
