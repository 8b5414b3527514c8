package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RecordHasFactorDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasFactor;
import com.valritia.inaplab.model.entity.RecordHasFactor_;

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

public class RecordHasFactorDaoImpl implements RecordHasFactorDao {

    Database database;

    @Generated
    private static final Logger log = LoggerFactory.getLogger(RecordHasFactorDaoImpl.class);

    @Override
    public List<RecordHasFactor> getRecordHasFactorByRecord(Record record) {
        List<RecordHasFactor> result = new ArrayList<RecordHasFactor>();

        try {
            QueryBuilder<RecordHasFactor> builder = ((BoxStore) database.getConnection()).boxFor(RecordHasFactor.class).query();
            builder.equal(RecordHasFactor_.recordId, record.id);
            Query<RecordHasFactor> query = builder.build();
            List<RecordHasFactor> list;
            try {
                list = query.find();
            } finally {
                query.close();
            }
            if (list.size() > 0) {
                log.info("getRecordHasFactorByRecord result size: " + list.size());
                result = list;
            }
        } catch (Exception e) {
            log.error("getRecordHasFactorByRecord try catch error: ", e);
        }
        return result;
    }

    @Override
    public Observable<Boolean> delete(RecordHasFactor recordHasFactor) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(RecordHasFactor.class).remove(recordHasFactor);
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
                    ((BoxStore) database.getConnection()).boxFor(RecordHasFactor.class).removeAll();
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
    public Observable<Boolean> insert(List<RecordHasFactor> recordHasFactorList) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    final Box<RecordHasFactor> box = ((BoxStore) database.getConnection()).boxFor(RecordHasFactor.class);
                    for (RecordHasFactor recordHasFactor : recordHasFactorList) {
                        box.put(recordHasFactor);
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
    public RecordHasFactor makeRecordHasFactor(Record record, Factor factor) {
        RecordHasFactor recordHasFactor = new RecordHasFactor();
        try {
            recordHasFactor.record.setTarget(record);
            recordHasFactor.factor.setTarget(factor);
        } catch (Exception e) {
        }

        return recordHasFactor;
    }

    @Override
    public Observable<RecordHasFactor> update(RecordHasFactor recordHasFactor) {

        return Observable.create(new ObservableOnSubscribe<RecordHasFactor>() {
            @Override
            public void subscribe(ObservableEmitter<RecordHasFactor> subscriber) {
                try {
                    final Box<RecordHasFactor> box = ((BoxStore) database.getConnection()).boxFor(RecordHasFactor.class);

                    if (recordHasFactor.getId() == 0) {
                        log.error("update fail, id is 0.");
                        subscriber.onError(CustomizeError.IllegalArgument);
                    } else {
                        box.put(recordHasFactor);
                        subscriber.onNext(recordHasFactor);
                        subscriber.onComplete();
                    }
                } catch (Exception e) {
                    subscriber.onError(CustomizeError.ErrorDbUpdate);
                }
            }
        });
    }

    @Override
    public Observable<RecordHasFactor> insert(RecordHasFactor recordHasFactor) {
        return Observable.create(new ObservableOnSubscribe<RecordHasFactor>() {
            @Override
            public void subscribe(ObservableEmitter<RecordHasFactor> subscriber) {
                try {
                    final Box<RecordHasFactor> box = ((BoxStore) database.getConnection()).boxFor(RecordHasFactor.class);
                    recordHasFactor.setId(box.put(recordHasFactor));
                    subscriber.onNext(recordHasFactor);
                    subscriber.onComplete();
                } catch (Exception e) {
                    log.error("insert(RecordHasFactor has) Exception : ", e);
                    subscriber.onError(CustomizeError.ErrorDbInsert);
                }
            }
        });
    }
}
