package com.valritia.inaplab.service;

import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceService {

    List<Device> getAllDevices();

    Observable<List<Device>> all();

    Observable<Device> update(Device device);

    Observable<Boolean> delete(String localId);

    Observable<Boolean> deleteBySerialAndType(String serialNumber, int type);

    Observable<Device> insert(Device device);

    Device makeDevice(DeviceCategory category);

    Observable<Device> updateVersionPressure(Device device);
}
