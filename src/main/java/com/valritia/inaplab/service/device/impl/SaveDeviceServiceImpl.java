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

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;


import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class SaveDeviceServiceImpl implements SaveDeviceService {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SaveDeviceServiceImpl.class);

    private CompositeDisposable compositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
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

        Observable<Device> deviceRegisterObservable = Observable.create(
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
