/*
 * Stores and reads Remedy entities in an ObjectBox store reached through the database field,
 * wrapping most operations in RxJava Observables whose work runs only when subscribed. insert
 * writes a remedy only if no equal one is already stored. update copies the name and image ids
 * from a RemedyDetail onto every stored remedy whose remedy id matches. all returns every remedy,
 * and deleteAll clears the box at once and reports success as a boolean. The database field must
 * be assigned before any method runs or any returned Observable is subscribed.
 */
package com.valritia.inaplab.dao.impl;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RemedyDao;
import com.valritia.inaplab.model.RemedyDetail;
import com.valritia.inaplab.model.entity.Remedy;

import io.objectbox.BoxStore;
import io.objectbox.Box;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RemedyDaoImpl implements RemedyDao {

    /**
     * Assigned from outside the class with no initializer, and cast to BoxStore in every method,
     * so its connection must be a BoxStore or each call fails with ClassCastException.
     */
    Database database;

    @Override
    public Observable<Remedy> insert(final Remedy remedy) {

        Observable<Remedy> observable = null;
        
        try {

            observable = Observable.create(new ObservableOnSubscribe<Remedy>() {
                @Override
                public void subscribe(ObservableEmitter<Remedy> subscriber) {

                    // The box is looked up on each subscription, so subscribing twice repeats the
                    // duplicate check and the write. An exception thrown here reaches the
                    // subscriber's onError through RxJava's create.
                    Box<Remedy> remedyBox = ((BoxStore) database.getConnection()).boxFor(Remedy.class);
                    // getAll loads every stored remedy and contains compares each one with
                    // Remedy's equals. When a match exists the subscriber gets only onComplete and
                    // no item, so callers must treat an empty stream as "already present".
                    if(!remedyBox.getAll().contains(remedy)) {
                        // ObjectBox put returns the entity's id, and assigns a new id when the
                        // entity's id is 0.
                        long id = remedyBox.put(remedy);
                        log.info("OBox (RemedyDAOImpl) id = {}", id);

                        subscriber.onNext(remedy);
                        subscriber.onComplete();
                    } else {
                        log.info("OBox (RemedyDAOImpl) remedy exist.");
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
        log.info("Remedys call Delete All");
        boolean result = false;
        try {
            BoxStore store = (BoxStore) database.getConnection();
            // Deletes every Remedy row. The result turns true only if this returns without
            // throwing; otherwise the error is logged and false is returned.
            store.boxFor(Remedy.class).removeAll();

            result = true;
        } catch (Exception e) {
            log.error("Remedys deleteAll error ", e);
        }
        return result;
    }

    @Override
    public Observable<Boolean> delete(Remedy remedy) {
        return null;
    }

    @Override
    public Observable<List<Remedy>> all() {
        return Observable.create(new ObservableOnSubscribe<List<Remedy>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Remedy>> subscriber) {
                try {
                    // A query with no conditions matches every remedy, so this returns the same
                    // rows as getAll, and an empty box yields an empty list. Failures are logged
                    // and passed to onError, so the stream never completes normally after an
                    // error.
                    List<Remedy> remedyList = ((BoxStore) database.getConnection()).boxFor(Remedy.class)
                            .query()
                            .build()
                            .find();
                    subscriber.onNext(remedyList);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    log.error("", ex);
                    subscriber.onError(ex);
                }
            }
        });
    }

    @Override
    public Observable<Remedy> update(final RemedyDetail remedyDetail) {

        Observable<Remedy> observable = null;

        try {

            observable = Observable.create(new ObservableOnSubscribe<Remedy>() {
                @Override
                public void subscribe(ObservableEmitter<Remedy> subscriber) {

                    Box<Remedy> remedyBox = ((BoxStore) database.getConnection()).boxFor(Remedy.class);

                    List<Remedy> remedyList = remedyBox.getAll();
                    for(Remedy remedy : remedyList) {
                        // Every stored remedy is checked, not just the first match. If two rows
                        // both carry remedy id 5 and the detail's id is 5, both are rewritten and
                        // both are emitted before onComplete.
                        if(remedy.getRemedyID() == remedyDetail.getID()) {
                            remedy.setRemedyName(remedyDetail.getRemedyName());
                            remedy.setImageLarge(remedyDetail.getLargeImageID());
                            remedy.setImageSmall(remedyDetail.getSmallImageID());

                            // The remedy came from the box, so it keeps its stored id and put
                            // overwrites that row rather than adding one.
                            remedyBox.put(remedy);

                            log.info("Update Remedy info: " + new Gson().toJson(remedyDetail));

                            subscriber.onNext(remedy);
                        }
                    }

                    // Reached even when nothing matched, so a detail with an unknown id yields an
                    // empty, completed stream.
                    subscriber.onComplete();


                }
            });

        } catch (Exception ex) {
            log.error("", ex);
        }

        return observable;
    }

}
