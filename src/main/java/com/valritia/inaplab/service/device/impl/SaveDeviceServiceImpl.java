package com.valritia.inaplab.service.device.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.DeviceCategoryDao;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.device.SaveDeviceService;

import disposable.Disposable;
import disposable.DisposableContainer;

import operators.ObservableCreate;

import lombok.Generated;

import reactive.Observable;
import reactive.ObservableEmitter;
import reactive.ObservableOnSubscribe;

public class SaveDeviceServiceImpl implements SaveDeviceService {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SaveDeviceServiceImpl.class);

    private DisposableContainer compositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.disposed) {
            compositeDisposable = new DisposableContainer();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    DeviceCategoryDao deviceCategoryDao;

    DeviceDao deviceDao;

    @Override
    public Observable<Device> saveDevice(GeneralDevice connectedDevice) {
        log.info("saveDevice : " + connectedDevice.deviceModel().toString());

        Observable<Device> deviceRegisterObservable = new ObservableCreate(0,
                new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        Info info = new Info();

                        info.mGeneralDevice = connectedDevice;
                        info.emitter = emitter;

                        if (connectedDevice instanceof IValritiaDevice) {
                            getInapDetailInfo(((IValritiaDevice) connectedDevice), info);
                        }
                        if (connectedDevice instanceof IOximeterDevice) {
                            getOximterDetailInfo(((IOximeterDevice) connectedDevice), info);
                        }
                    }
                });

        return deviceRegisterObservable;
    }

    public class Info {
        Device device;
        GeneralDevice mGeneralDevice;
        ObservableEmitter emitter;
    }

    private void getInapDetailInfo(IValritiaDevice connectedDevice, Info info) {
    }

    private void getOximterDetailInfo(IOximeterDevice connectedDevice, Info info) {
    }
}
