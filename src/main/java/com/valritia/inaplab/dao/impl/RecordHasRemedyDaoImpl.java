package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RecordHasRemedyDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasRemedy;
import com.valritia.inaplab.model.entity.RecordHasRemedy_;
import com.valritia.inaplab.model.entity.Remedy;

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

public class RecordHasRemedyDaoImpl implements RecordHasRemedyDao {

    Database database;

    @Generated
    private static final Logger log = LoggerFactory.getLogger(RecordHasRemedyDaoImpl.class);

    @Override
    public List<RecordHasRemedy> getRecordHasRemedyByRecord(Record record) {
        List<RecordHasRemedy> result = new ArrayList<RecordHasRemedy>();

        try {
            QueryBuilder<RecordHasRemedy> builder = ((BoxStore) database.getConnection()).boxFor(RecordHasRemedy.class).query();
            builder.equal(RecordHasRemedy_.recordId, record.id);
            Query<RecordHasRemedy> query = builder.build();
            List<RecordHasRemedy> list;
            try {
                list = query.find();
            } finally {
                query.close();
            }
            if (list.size() > 0) {
                log.info("getRecordHasRemedyByRecord result size: " + list.size());
                result = list;
            }
        } catch (Exception e) {
            log.error("getRecordHasRemedyByRecord try catch error: ", e);
        }
        return result;
    }

    @Override
    public Observable<Boolean> delete(RecordHasRemedy recordHasRemedy) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(RecordHasRemedy.class).remove(recordHasRemedy);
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
                    ((BoxStore) database.getConnection()).boxFor(RecordHasRemedy.class).removeAll();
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
    public Observable<Boolean> insert(List<RecordHasRemedy> recordHasRemedyList) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                try {
                    final Box<RecordHasRemedy> box = ((BoxStore) database.getConnection()).boxFor(RecordHasRemedy.class);
                    for (RecordHasRemedy recordHasRemedy : recordHasRemedyList) {
                        box.put(recordHasRemedy);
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
    public RecordHasRemedy makeRecordHasRemedy(Record record, Remedy remedy) {
        RecordHasRemedy recordHasRemedy = new RecordHasRemedy();
        try {
            recordHasRemedy.record.setTarget(record);
            recordHasRemedy.remedy.setTarget(remedy);
        } catch (Exception e) {
        }

        return recordHasRemedy;
    }

    @Override
    public Observable<RecordHasRemedy> update(RecordHasRemedy recordHasRemedy) {

        return Observable.create(new ObservableOnSubscribe<RecordHasRemedy>() {
            @Override
            public void subscribe(ObservableEmitter<RecordHasRemedy> subscriber) {
                try {
                    final Box<RecordHasRemedy> box = ((BoxStore) database.getConnection()).boxFor(RecordHasRemedy.class);

                    if (recordHasRemedy.getId() == 0) {
                        log.error("update fail, id is 0.");
                        subscriber.onError(CustomizeError.IllegalArgument);
                    } else {
                        box.put(recordHasRemedy);
                        subscriber.onNext(recordHasRemedy);
                        subscriber.onComplete();
                    }
                } catch (Exception e) {
                    subscriber.onError(CustomizeError.ErrorDbUpdate);
                }
            }
        });
    }

    @Override
    public Observable<RecordHasRemedy> insert(RecordHasRemedy recordHasRemedy) {
        return Observable.create(new ObservableOnSubscribe<RecordHasRemedy>() {
            @Override
            public void subscribe(ObservableEmitter<RecordHasRemedy> subscriber) {
                try {
                    final Box<RecordHasRemedy> box = ((BoxStore) database.getConnection()).boxFor(RecordHasRemedy.class);
                    recordHasRemedy.setId(box.put(recordHasRemedy));
                    subscriber.onNext(recordHasRemedy);
                    subscriber.onComplete();
                } catch (Exception e) {
                    log.error("insert(RecordHasRemedy has) Exception : ", e);
                    subscriber.onError(CustomizeError.ErrorDbInsert);
                }
            }
        });
    }
}
