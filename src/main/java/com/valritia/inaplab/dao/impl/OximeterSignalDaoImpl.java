package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.OximeterSignalDao;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.OximeterSignal_;

import fg.e_2;
import fg.f_2;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import rf.h_2;
import rf.i_2;
import rf.j_2;

public class OximeterSignalDaoImpl implements OximeterSignalDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(OximeterSignalDaoImpl.class);

    Database database;

    @Override
    public h_2<OximeterSignal> insert(OximeterSignal signal) {

        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {

                    ((BoxStore) database.getConnection()).i(OximeterSignal.class).h(signal);
                    e_2 createEmitter = (e_2) emitter;
                    createEmitter.c(signal);
                    createEmitter.a();

                } catch (Exception e) {
                    ((e_2) emitter).b(e);
                    log.error("insert Exception : ", e);
                }
            }
        };
        return new f_2(0, onSubscribe);
    }

    @Override
    public boolean insertItem(OximeterSignal value) {
        boolean isSuccess;

        try {
            ((BoxStore) database.getConnection()).i(OximeterSignal.class)
                    .h(value);

            isSuccess = true;
        } catch (Exception e) {
            log.error("insertItem try catch error: " + e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public boolean insertList(List<OximeterSignal> value) {
        boolean isSuccess;

        try {
            ((BoxStore) database.getConnection()).i(OximeterSignal.class)
                    .i(value);

            isSuccess = true;

        } catch (Exception e) {
            log.error("insertList try catch error ", e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public OximeterSignal makeSignal(DeviceRecord newRecord) {
        OximeterSignal signal = new OximeterSignal();
        signal.record.e(newRecord);
        return signal;
    }

    @Override
    public boolean insertAndSetTarget(List<OximeterSignal> dataList, DeviceRecord record) {
        boolean flag;

        try {
            Box<OximeterSignal> boxSignal = ((BoxStore) database.getConnection())
                    .i(OximeterSignal.class);

            for (OximeterSignal each : dataList) {
                each.record.e(record);
            }

            boxSignal.i(dataList);
            flag = true;
        } catch (Exception e) {
            log.error("signalListSetTarget try catch error ", e);
            flag = false;
        }

        return flag;
    }


    @Override
    public h_2<OximeterSignal> update(OximeterSignal record) {
        return null;
    }

    @Override
    public h_2<Boolean> deleteAll() {

        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                try {
                    ((BoxStore) database.getConnection()).i(OximeterSignal.class)
                            .o();
                    e_2 createEmitter = (e_2) emitter;
                    createEmitter.c(true);
                    createEmitter.a();
                } catch (Exception e) {
                    log.error("", e);
                    ((e_2) emitter).b(e);
                }
            }
        };
        return new f_2(0, onSubscribe);
    }

    @Override
    public h_2<List<OximeterSignal>> all() {
        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                try {

                    List<OximeterSignal> recordList = ((BoxStore) database.getConnection())
                            .i(OximeterSignal.class)
                            .j().a().o();
                    e_2 createEmitter = (e_2) emitter;
                    createEmitter.c(recordList);
                    createEmitter.a();
                } catch (Exception e) {
                    log.error("", e);
                    ((e_2) emitter).b(e);
                }
            }
        };
        return new f_2(0, onSubscribe);
    }

    @Override
    public h_2<Boolean> delete(OximeterSignal record) {
        return null;
    }

    @Override
    public h_2<List<OximeterSignal>> find(DeviceRecord record) {

        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                try {

                    QueryBuilder<OximeterSignal> query = ((BoxStore) database.getConnection()).
                            i(OximeterSignal.class)
                            .j();
                    query.e(OximeterSignal_.recordId, record.getId());
                    List<OximeterSignal> recordList = query.a()
                            .o();
                    e_2 createEmitter = (e_2) emitter;
                    createEmitter.c(recordList);
                    createEmitter.a();
                } catch (Exception e) {
                    log.error("", e);
                    ((e_2) emitter).b(e);
                }

            }
        };
        return new f_2(0, onSubscribe);
    }

    @Override
    public List<OximeterSignal> findSync(DeviceRecord newRecord) {

        List<OximeterSignal> recordList = new ArrayList<>();
        try {
            QueryBuilder<OximeterSignal> query = ((BoxStore) database.getConnection())
                    .i(OximeterSignal.class)
                    .j();
            query.e(OximeterSignal_.recordId, newRecord.getId());
            recordList = query.a()
                    .o();

        } catch (Exception e) {
            log.error("", e);
        }

        return recordList;
    }

    @Override
    public long findLastSecByRecord() {

        List<OximeterSignal> recordList;
        long lastSec = 0;

        try {
            recordList = ((BoxStore) database.getConnection()).i(OximeterSignal.class)
                    .j().a().o();

            if (recordList.size() > 0) {
                int size = recordList.size();
                OximeterSignal sensorDatum = recordList.get(size - 1);
                lastSec = sensorDatum.getAt();
            }

        } catch (Exception e) {
            log.error("findLastSecByRecord error");
        }
        return lastSec;
    }
}
