/*
 * Declares storage for DeviceRecord entities. Most operations return RxJava 3 Observable results,
 * and a few synchronous counterparts return the entity directly.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Record;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceRecordDao {
    /**
     * insert is overloaded. This one takes a single DeviceRecord, and the other takes an ArrayList
     * and emits the list.
     */
    Observable<DeviceRecord> insert(DeviceRecord deviceRecord);

    Observable<ArrayList<DeviceRecord>> all();

    Observable<DeviceRecord> update(DeviceRecord deviceRecord);

    Observable<Boolean> delete(DeviceRecord deviceRecord);

    Observable<Boolean> deleteAll();

    /**
     * 创建DeviceRecord
     *
     * @param record 测量
     * @param device 测量的设备
     */
    DeviceRecord makeDeviceRecord(Record record, Device device);

    /**
     * Returns the DeviceRecord directly, where insert returns it through Observable.
     */
    DeviceRecord insertDeviceRecord(DeviceRecord deviceRecord);

    /**
     * reload is synchronous and takes and returns a DeviceRecord, with no Observable wrapper.
     */
    DeviceRecord reload(DeviceRecord deviceRecord);

    /** 插入数据 */
    Observable<ArrayList<DeviceRecord>> insert(ArrayList<DeviceRecord> deviceRecords);
}
