package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Record;

import java.util.ArrayList;

import rf.h_2;

public interface DeviceRecordDao {
    /**
     * Overloaded with the ArrayList insert below. Passing an ArrayList selects the batch version.
     */
    h_2<DeviceRecord> insert(DeviceRecord deviceRecord);

    h_2<ArrayList<DeviceRecord>> all();

    h_2<DeviceRecord> update(DeviceRecord dr);

    h_2<Boolean> delete(DeviceRecord dr);

    h_2<Boolean> deleteAll();

    /**
     * 创建DeviceRecord
     *
     * @param record 测量
     * @param device 测量的设备
     */
    DeviceRecord makeDeviceRecord(Record record, Device device);

    /**
     * Returns the DeviceRecord directly, where insert returns it through h_2.
     */
    DeviceRecord insertDeviceRecord(DeviceRecord deviceRecord);

    /**
     * Takes and returns a DeviceRecord, so callers should keep the returned instance.
     */
    DeviceRecord reload(DeviceRecord deviceRecord);

    /** 插入数据 */
    h_2<ArrayList<DeviceRecord>> insert(ArrayList<DeviceRecord> deviceRecords);
}
