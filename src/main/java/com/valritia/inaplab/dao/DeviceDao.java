package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceDao {

    Observable<Device> insert(Device device);

    Observable<List<Device>> all();

    Observable<Device> find(String serialNo);
    /**
     * Takes the same serialNo key as find, but returns the Device directly rather than through
     * Observable.
     */
    Device findBySerialNo(String serialNo);

    Observable<Device> update(Device device);

    Observable<Device> updateVersionPressure(Device device);

    Observable<Boolean> delete(String serialNo);

    /** 删除所有Device 数据 */
    Observable<Boolean> deleteAll();


    /**
     * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean deleteDevice(String serialNo);

    Device makeDevice(DeviceCategory category);

    List<Device> getAllDevice();
}
