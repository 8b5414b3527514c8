package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.InapSignalDao;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.InapSignal;
import com.valritia.inaplab.model.entity.InapSignal_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class InapSignalDaoImpl implements InapSignalDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(InapSignalDaoImpl.class);

    Database database;

    @Override
    public Observable<InapSignal> insert(InapSignal inapSignal) {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(InapSignal.class).put(inapSignal);
                    emitter.onNext(inapSignal);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                    log.error("insert Exception : ", e);
                }

            }
        };
        return Observable.create(onSubscribe);
    }

    @Override
    public Observable<InapSignal> update(InapSignal inapSignal) {
        return null;
    }

    @Override
    public Observable<List<InapSignal>> all() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {

                    List<InapSignal> recordList = ((BoxStore) database.getConnection()).boxFor(InapSignal.class)
                            .query().build().find();
                    emitter.onNext(recordList);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }

            }
        };
        return Observable.create(onSubscribe);
    }

    @Override

    public Observable<List<InapSignal>> find(DeviceRecord record) {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {

                    QueryBuilder<InapSignal> builder = ((BoxStore) database.getConnection()).boxFor(InapSignal.class)
                            .query();
                    builder.equal(InapSignal_.recordId, record.getId());
                    List<InapSignal> recordList = builder.build().find();
                    emitter.onNext(recordList);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    @Override
    public List<InapSignal> findSync(DeviceRecord record) {

        List<InapSignal> recordList = new ArrayList<>();

        try {

            QueryBuilder<InapSignal> builder = ((BoxStore) database.getConnection()).boxFor(InapSignal.class)
                    .query();
            builder.equal(InapSignal_.recordId, record.getId());
            recordList = builder.build().find();

        } catch (Exception e) {
            log.error("", e);
            throw new RuntimeException(e);
        }

        return recordList;
    }

    @Override
    public Observable<Boolean> delete(InapSignal inapSignal) {
        return null;
    }

    @Override
    public Observable<Boolean> deleteAll() {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(InapSignal.class)
                            .removeAll();
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    @Override
    public boolean insertItem(InapSignal inapSignal) {

        boolean isSuccess;

        try {

            ((BoxStore) database.getConnection()).boxFor(InapSignal.class)
                    .put(inapSignal);

            isSuccess = true;
        } catch (Exception e) {
            log.error("insertItem try catch error: " + e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public InapSignal makeSignal(DeviceRecord deviceRecord) {
        InapSignal inapSignal = new InapSignal();
        inapSignal.record.setTarget(deviceRecord);
        return inapSignal;
    }

    @Override
    public long findLastSecByRecord() {

        List<InapSignal> recordList;
        long lastSec = 0;

        try {
            recordList = ((BoxStore) database.getConnection()).boxFor(InapSignal.class)
                    .query().build().find();

            if (recordList.size() > 0) {
                int size = recordList.size();
                InapSignal sensorDatum = recordList.get(size - 1);
                lastSec = sensorDatum.getAt();
            }

        } catch (Exception e) {
            log.error("findLastSecByRecord error ", e);
        }
        return lastSec;
    }
}
