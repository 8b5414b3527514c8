package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import rf.h_2;

public interface DeviceDao {

    h_2<Device> insert(Device device);

    h_2<List<Device>> all();

    h_2<Device> find(String serialNo);
    /**
     * Takes the same serialNo key as find, but returns the Device directly rather than through
     * h_2.
     */
    Device findBySerialNo(String serialNo);

    h_2<Device> update(Device device);

    h_2<Device> updateVersionPressure(Device device);

    h_2<Boolean> delete(String serialNo);

    /** 删除所有Device 数据 */
    h_2<Boolean> deleteAll();


    /**
     * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean deleteDevice(String serialNo);

    Device makeDevice(DeviceCategory category);

    List<Device> getAllDevice();
}
