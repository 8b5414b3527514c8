package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.OximeterSignalDao;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.OximeterSignal_;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class OximeterSignalDaoImpl implements OximeterSignalDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(OximeterSignalDaoImpl.class);

    Database database;

    @Override
    public Observable<OximeterSignal> insert(OximeterSignal signal) {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {

                    ((BoxStore) database.getConnection()).boxFor(OximeterSignal.class).put(signal);
                    emitter.onNext(signal);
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
    public boolean insertItem(OximeterSignal signal) {
        boolean isSuccess;

        try {
            ((BoxStore) database.getConnection()).boxFor(OximeterSignal.class)
                    .put(signal);

            isSuccess = true;
        } catch (Exception e) {
            log.error("insertItem try catch error: " + e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public boolean insertList(List<OximeterSignal> dataList) {
        boolean isSuccess;

        try {
            ((BoxStore) database.getConnection()).boxFor(OximeterSignal.class)
                    .put(dataList);

            isSuccess = true;

        } catch (Exception e) {
            log.error("insertList try catch error ", e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public OximeterSignal makeSignal(DeviceRecord deviceRecord) {
        OximeterSignal signal = new OximeterSignal();
        signal.record.setTarget(deviceRecord);
        return signal;
    }

    @Override
    public boolean insertAndSetTarget(List<OximeterSignal> dataList, DeviceRecord record) {
        boolean flag;

        try {
            Box<OximeterSignal> boxSignal = ((BoxStore) database.getConnection())
                    .boxFor(OximeterSignal.class);

            for (OximeterSignal each : dataList) {
                each.record.setTarget(record);
            }

            boxSignal.put(dataList);
            flag = true;
        } catch (Exception e) {
            log.error("signalListSetTarget try catch error ", e);
            flag = false;
        }

        return flag;
    }


    @Override
    public Observable<OximeterSignal> update(OximeterSignal signal) {
        return null;
    }

    @Override
    public Observable<Boolean> deleteAll() {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    ((BoxStore) database.getConnection()).boxFor(OximeterSignal.class)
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
    public Observable<List<OximeterSignal>> all() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {

                    List<OximeterSignal> recordList = ((BoxStore) database.getConnection())
                            .boxFor(OximeterSignal.class)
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
    public Observable<Boolean> delete(OximeterSignal signal) {
        return null;
    }

    @Override
    public Observable<List<OximeterSignal>> find(DeviceRecord record) {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {

                    QueryBuilder<OximeterSignal> query = ((BoxStore) database.getConnection()).
                            boxFor(OximeterSignal.class)
                            .query();
                    query.equal(OximeterSignal_.recordId, record.getId());
                    List<OximeterSignal> recordList = query.build()
                            .find();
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
    public List<OximeterSignal> findSync(DeviceRecord deviceRecord) {

        List<OximeterSignal> recordList = new ArrayList<>();
        try {
            QueryBuilder<OximeterSignal> query = ((BoxStore) database.getConnection())
                    .boxFor(OximeterSignal.class)
                    .query();
            query.equal(OximeterSignal_.recordId, deviceRecord.getId());
            recordList = query.build()
                    .find();

        } catch (Exception e) {
            log.error("", e);
            throw new RuntimeException(e);
        }

        return recordList;
    }

    @Override
    public long findLastSecByRecord() {

        List<OximeterSignal> recordList;
        long lastSec = 0;

        try {
            recordList = ((BoxStore) database.getConnection()).boxFor(OximeterSignal.class)
                    .query().build().find();

            if (recordList.size() > 0) {
                int size = recordList.size();
                OximeterSignal sensorDatum = recordList.get(size - 1);
                lastSec = sensorDatum.getAt();
            }

        } catch (Exception e) {
            log.error("findLastSecByRecord error", e);
        }
        return lastSec;
    }
}
