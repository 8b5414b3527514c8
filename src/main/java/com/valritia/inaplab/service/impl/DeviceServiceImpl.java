/*
 * Exposes device storage operations by forwarding each call to a DeviceDao and returning its
 * Observables or values as they are, so threading and error handling are whatever the DAO
 * provides. DeviceServiceImpl_ assigns the deviceDao field before the instance is used.
 */
package com.valritia.inaplab.service.impl;

import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.service.DeviceService;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class DeviceServiceImpl implements DeviceService {


    /**
     * Package-private so the generated DeviceServiceImpl_ can inject it; null until its init_
     * runs.
     */
    DeviceDao deviceDao;


    @Override
    public List<Device> getAllDevices() {
        // Returns the list directly, whereas all() returns it wrapped in an Observable.
        return deviceDao.getAllDevice();
    }


    @Override
    public Observable<List<Device>> all() {
        return deviceDao.all();
    }

    @Override
    public Observable<Device> update(Device device) {
        return deviceDao.update(device);
    }

    @Override
    public Observable<Boolean> delete(String localId) {
        return deviceDao.delete(localId);
    }

    @Override
    public Observable<Boolean> deleteBySerialAndType(String serialNumber, int type) {
        return null;
    }


    @Override
    public Observable<Device> insert(Device device) {
        return deviceDao.insert(device);
    }

    @Override
    public Device makeDevice(DeviceCategory category) {
        return deviceDao.makeDevice(category);
    }

    @Override
    public Observable<Device> updateVersionPressure(Device device) {

        return deviceDao.updateVersionPressure(device);
    }
}
