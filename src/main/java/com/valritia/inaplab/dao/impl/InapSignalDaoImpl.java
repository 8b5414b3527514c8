package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.InapSignalDao;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.InapSignal;
import com.valritia.inaplab.model.entity.InapSignal_;

import fg.e_2;
import fg.f_2;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import rf.h_2;
import rf.i_2;
import rf.j_2;

public class InapSignalDaoImpl implements InapSignalDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(InapSignalDaoImpl.class);

    Database database;

    @Override
    public h_2<InapSignal> insert(InapSignal inapSignal) {

        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                try {
                    ((BoxStore) database.getConnection()).i(InapSignal.class).h(inapSignal);
                    e_2 createEmitter = (e_2) emitter;
                    createEmitter.c(inapSignal);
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
    public h_2<InapSignal> update(InapSignal inapSignal) {
        return null;
    }

    @Override
    public h_2<List<InapSignal>> all() {
        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {

                    List<InapSignal> recordList = ((BoxStore) database.getConnection()).i(InapSignal.class)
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

    public h_2<List<InapSignal>> find(DeviceRecord record) {

        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {

                    QueryBuilder<InapSignal> builder = ((BoxStore) database.getConnection()).i(InapSignal.class)
                            .j();
                    builder.e(InapSignal_.recordId, record.getId());
                    List<InapSignal> recordList = builder.a().o();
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
    public List<InapSignal> findSync(DeviceRecord record) {

        List<InapSignal> recordList = new ArrayList<>();

        try {

            QueryBuilder<InapSignal> builder = ((BoxStore) database.getConnection()).i(InapSignal.class)
                    .j();
            builder.e(InapSignal_.recordId, record.getId());
            recordList = builder.a().o();

        } catch (Exception e) {
            log.error("", e);
        }

        return recordList;
    }

    @Override
    public h_2<Boolean> delete(InapSignal inapSignal) {
        return null;
    }

    @Override
    public h_2<Boolean> deleteAll() {

        j_2 onSubscribe = new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                try {
                    ((BoxStore) database.getConnection()).i(InapSignal.class)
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
    public boolean insertItem(InapSignal value) {

        boolean isSuccess;

        try {

            ((BoxStore) database.getConnection()).i(InapSignal.class)
                    .h(value);

            isSuccess = true;
        } catch (Exception e) {
            log.error("insertItem try catch error: " + e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public InapSignal makeSignal(DeviceRecord newRecord) {
        InapSignal inapSignal = new InapSignal();
        inapSignal.record.e(newRecord);
        return inapSignal;
    }

    @Override
    public long findLastSecByRecord() {

        List<InapSignal> recordList;
        long lastSec = 0;

        try {
            recordList = ((BoxStore) database.getConnection()).i(InapSignal.class)
                    .j().a().o();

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
