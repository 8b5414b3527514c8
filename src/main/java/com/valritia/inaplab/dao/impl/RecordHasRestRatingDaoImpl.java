package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RecordHasRestRatingDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasRestRating;
import com.valritia.inaplab.model.entity.RecordHasRestRating_;
import com.valritia.inaplab.model.entity.RestRating;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RecordHasRestRatingDaoImpl implements RecordHasRestRatingDao {

    Database database;

    @Generated
    private static final Logger log = LoggerFactory.getLogger(RecordHasRestRatingDaoImpl.class);

    @Override
    public List<RecordHasRestRating> getRecordHasRestRatingByRecord(Record record) {
        List<RecordHasRestRating> result = new ArrayList<RecordHasRestRating>();

        try {
            QueryBuilder<RecordHasRestRating> builder = ((BoxStore) database.getConnection()).boxFor(RecordHasRestRating.class).query();
            builder.equal(RecordHasRestRating_.recordId, record.id);
            Query<RecordHasRestRating> query = builder.build();
            List<RecordHasRestRating> list;
            try {
                list = query.find();
            } finally {
                query.close();
            }
            if (list.size() > 0) {
                log.info("getRecordHasRestRatingByRecord result size: " + list.size());
                result = list;
            }
        } catch (Exception e) {
            log.error("getRecordHasRestRatingByRecord try catch error: ", e);
        }
        return result;
    }

    @Override
    public Observable<Boolean> delete(RecordHasRestRating recordHasRestRating) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(RecordHasRestRating.class).remove(recordHasRestRating);
                    subscriber.onNext(Boolean.TRUE);
                    subscriber.onComplete();
                } catch (Exception e) {
                    log.error("delete fail", e);
                    subscriber.onError(CustomizeError.ErrorDbDelete);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(RecordHasRestRating.class).removeAll();
                    subscriber.onNext(Boolean.TRUE);
                    subscriber.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> insert(List<RecordHasRestRating> recordHasRestRatingList) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    final Box<RecordHasRestRating> box = ((BoxStore) database.getConnection()).boxFor(RecordHasRestRating.class);
                    for (RecordHasRestRating recordHasRestRating : recordHasRestRatingList) {
                        box.put(recordHasRestRating);
                    }
                    subscriber.onNext(Boolean.TRUE);
                    subscriber.onComplete();
                } catch (Exception e) {
                    subscriber.onError(CustomizeError.ErrorDbInsert);
                    log.error("insert Exception : ", e);
                }
            }
        });
    }

    @Override
    public RecordHasRestRating makeRecordHasRestRating(Record record, RestRating restRating) {
        RecordHasRestRating recordHasRestRating = new RecordHasRestRating();
        try {
            recordHasRestRating.record.setTarget(record);
            recordHasRestRating.restRating.setTarget(restRating);
        } catch (Exception e) {
        }

        return recordHasRestRating;
    }

    @Override
    public Observable<RecordHasRestRating> update(RecordHasRestRating recordHasRestRating) {

        return Observable.create(new ObservableOnSubscribe<RecordHasRestRating>() {
            @Override
            public void subscribe(ObservableEmitter<RecordHasRestRating> subscriber) {
                try {
                    final Box<RecordHasRestRating> box = ((BoxStore) database.getConnection()).boxFor(RecordHasRestRating.class);

                    if (recordHasRestRating.getId() == 0) {
                        log.error("update fail, id is 0.");
                        subscriber.onError(CustomizeError.IllegalArgument);
                    } else {
                        box.put(recordHasRestRating);
                        subscriber.onNext(recordHasRestRating);
                        subscriber.onComplete();
                    }
                } catch (Exception e) {
                    subscriber.onError(CustomizeError.ErrorDbUpdate);
                }
            }
        });
    }

    @Override
    public Observable<RecordHasRestRating> insert(RecordHasRestRating recordHasRestRating) {
        return Observable.create(new ObservableOnSubscribe<RecordHasRestRating>() {
            @Override
            public void subscribe(ObservableEmitter<RecordHasRestRating> subscriber) {
                try {
                    final Box<RecordHasRestRating> box = ((BoxStore) database.getConnection()).boxFor(RecordHasRestRating.class);
                    recordHasRestRating.setId(box.put(recordHasRestRating));
                    subscriber.onNext(recordHasRestRating);
                    subscriber.onComplete();
                } catch (Exception e) {
                    log.error("insert(RecordHasRestRating has) Exception : ", e);
                    subscriber.onError(CustomizeError.ErrorDbInsert);
                }
            }
        });
    }
}
