/*
 * Stores DeviceRecord entities, which link one Record to one Device through two relations, in the
 * ObjectBox store. Most operations build an Observable that does its work on each subscription and
 * maps most store failures to CustomizeError codes. insertDeviceRecord, makeDeviceRecord and
 * reload run at once and return null on failure. The list insert skips any record whose
 * record-and-device pair is already stored, and update refuses records that were never saved.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.DeviceRecordDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.DeviceRecord_;
import com.valritia.inaplab.model.entity.Record;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class DeviceRecordDaoImpl implements DeviceRecordDao
{
    /*-------------------- Variables Definition Begin ----------------------*/
    Database database;
    /*-------------------- Variables Definition End ------------------------*/

    /*-------------------- PUBLIC FUNCTION BEGIN ------------------------*/
    @Override
    public Observable<ArrayList<DeviceRecord>> all()
    {
        return null;
    }

    @Override
    public Observable<Boolean> delete(final DeviceRecord deviceRecord)
    {
        return Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter)
            {
                try
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<DeviceRecord> accountBox = dbConnection.boxFor(DeviceRecord.class);
                    // remove(entity) deletes by the record's id; any failure is replaced by
                    // CustomizeError.ErrorDbDelete and the original exception is not logged.
                    accountBox.remove(deviceRecord);
                    emitter.onNext(true);
                    emitter.onComplete();
                }
                catch (Exception e)
                {
                    log.error("delete fail");
                    emitter.onError(CustomizeError.ErrorDbDelete);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAll()
    {
        return Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter)
            {
                try
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<DeviceRecord> accountBox = dbConnection.boxFor(DeviceRecord.class);
                    // Empties the DeviceRecord box; unlike delete, insert and update, this method
                    // passes the raw exception to onError.
                    accountBox.removeAll();

                    emitter.onNext(true);
                    emitter.onComplete();
                }
                catch (Exception exception)
                {
                    log.error("", exception);
                    emitter.onError(exception);
                }
            }
        });
    }

    @Override
    public Observable<DeviceRecord> insert(final DeviceRecord deviceRecord)
    {
        return Observable.create(new ObservableOnSubscribe<DeviceRecord>()
        {
            @Override
            public void subscribe(ObservableEmitter<DeviceRecord> emitter)
            {
                try
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<DeviceRecord> accountBox = dbConnection.boxFor(DeviceRecord.class);
                    long id = accountBox.put(deviceRecord);
                    // put returns the id the store assigned, and it is copied onto the record so
                    // the emitted object can later be updated or deleted by id.
                    deviceRecord.id = id;
                    emitter.onNext(deviceRecord);
                    emitter.onComplete();
                }
                catch (Exception e)
                {
                    log.error("insert fail");
                    emitter.onError(CustomizeError.ErrorDbInsert);
                }
            }
        });
    }

    @Override
    public DeviceRecord insertDeviceRecord(DeviceRecord deviceRecord)
    {
        try
        {
            BoxStore dbConnection = (BoxStore) database.getConnection();

            Box<DeviceRecord> deviceRecordBox = dbConnection.boxFor(DeviceRecord.class);
            // Returns the same object it was given after putting it, or null when put threw, so
            // null signals a failed put.
            deviceRecordBox.put(deviceRecord);
        }
        catch (Exception ex)
        {
            log.error("insertDeviceRecord try catch error ", ex);
            deviceRecord = null;
        }

        return deviceRecord;
    }

    /**
     * Builds an unsaved DeviceRecord whose record and device relations point at the given objects;
     * insert or insertDeviceRecord must be called to store it.
     */
    public DeviceRecord makeDeviceRecord(Record record , Device device)
    {
        DeviceRecord returnDeviceRecord = null;
        try
        {
            returnDeviceRecord = new DeviceRecord();
            returnDeviceRecord.record.setTarget(record);
            returnDeviceRecord.device.setTarget(device);
        }
        catch (Exception ex)
        {

        }
        return returnDeviceRecord;
    }

    @Override
    public DeviceRecord reload(DeviceRecord deviceRecord)
    {
        DeviceRecord resultDeviceRecord = null;
        try
        {
            BoxStore dbConnection = (BoxStore) database.getConnection();
            Box<DeviceRecord> recordBox = dbConnection.boxFor(DeviceRecord.class);
            QueryBuilder<DeviceRecord> mQueryBuilder = recordBox.query();
            // Reads the stored copy by id. Because ids are unique, the list holds at most one
            // entry, and null is returned when none is found or the query fails.
            mQueryBuilder.equal(DeviceRecord_.id, deviceRecord.getId());
            List<DeviceRecord> deviceRecordList = mQueryBuilder.build().find();
            if(deviceRecordList.size() >= 1)
            {
                log.info("deviceRecordList.size() = " + deviceRecordList.size());
                resultDeviceRecord = deviceRecordList.get(0);
            }
            else
            {
                log.info("deviceRecordList.size() < 1 , " + deviceRecordList.size());
            }
        }
        catch (Exception e)
        {
            log.error("",e);
        }
        return resultDeviceRecord;
    }

    @Override
    public Observable<DeviceRecord> update(final DeviceRecord deviceRecord)
    {
        return Observable.create(new ObservableOnSubscribe<DeviceRecord>()
        {
            @Override
            public void subscribe(ObservableEmitter<DeviceRecord> emitter)
            {
                try
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<DeviceRecord> accountBox = dbConnection.boxFor(DeviceRecord.class);
                    // Id 0 marks a record that was never stored, and put would insert it as new,
                    // so it is rejected with CustomizeError.IllegalArgument instead.
                    if(deviceRecord.getId() == 0)
                    {
                        log.error("update fail, id is 0");
                        emitter.onError(CustomizeError.IllegalArgument);
                    }
                    else
                    {
                        accountBox.put(deviceRecord);
                        emitter.onNext(deviceRecord);
                        emitter.onComplete();
                    }
                }
                catch (Exception e)
                {
                    // Any store failure becomes CustomizeError.ErrorDbUpdate without logging.
                    emitter.onError(CustomizeError.ErrorDbUpdate);
                }
            }
        });
    }

    @Override
    public Observable<ArrayList<DeviceRecord>> insert(final ArrayList<DeviceRecord> deviceRecords)
    {
        return Observable.create(new ObservableOnSubscribe<ArrayList<DeviceRecord>>()
        {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<DeviceRecord>> emitter)
            {
                try
                {
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<DeviceRecord> accountBox = dbConnection.boxFor(DeviceRecord.class);

                    ArrayList<DeviceRecord> arrayList = new ArrayList<DeviceRecord>();
                    // Records are checked and put one at a time, so each check sees those already
                    // put in this loop, and two entries with the same pair in one list are stored
                    // once.
                    for (DeviceRecord deviceRecord : deviceRecords)
                    {
                        QueryBuilder<DeviceRecord> mQueryBuilder = accountBox.query();
                        // getTarget() must be set on both relations. An unset one gives null here
                        // and the call ends with ErrorDbInsert, while records already put earlier
                        // in the loop stay stored.
                        mQueryBuilder.equal(DeviceRecord_.recordId, deviceRecord.record.getTarget().id);
                        mQueryBuilder.equal(DeviceRecord_.deviceId, deviceRecord.device.getTarget().id);
                        List<DeviceRecord> devices = mQueryBuilder.build().find();
                        // Example: given three records where only the second one's
                        // record-and-device pair is already stored, the first and third are put
                        // and the emitted list holds just those two.
                        if (devices.size() == 0)
                        {
                            accountBox.put(deviceRecord);
                            arrayList.add(deviceRecord);
                        }
                    }

                    // Only newly stored records are emitted; an empty list means every pair
                    // already existed or the input was empty.
                    emitter.onNext(arrayList);
                    emitter.onComplete();
                }
                catch (Exception e)
                {
                    log.error("insert fail");
                    emitter.onError(CustomizeError.ErrorDbInsert);
                }
            }
        });
    }
    /*-------------------- PUBLIC FUNCTION END --------------------------*/
}
