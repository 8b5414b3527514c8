/*
 * Holds a device's identity (serial number, firmware version string, UUID, model, type) and the
 * BluetoothService it uses, all in public fields with plain getters and setters. Most IBleDevice
 * methods here have empty bodies or return null, 0, false or an empty string, so real behaviour
 * has to come from subclasses. deviceType, deviceModel, serialNo and version only delegate to
 * getDeviceType, getDeviceModel, getSerialNo and getFWVersion, so overriding one of those changes
 * both. getPcbVersion wraps pcbVersion in an Observable.
 */
package com.valritia.inaplab.service.bluetooth.device;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.bluetooth.BluetoothService;


import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class AbstractBleDevice extends Thread implements IBleDevice {

    /**
     * Public, so code can write it without setSerialNo; getSerialNo and serialNo both read it.
     */
    public String mSerialNo;
    public String mVersion;
    public UUID mUUID;
    public DeviceModel mDeviceModel;
    public DeviceType mDeviceType;

    /**
     * Stays null until setManager is called.
     */
    public BluetoothService mManager;

    public void initJson() {

    }

    public AbstractBleDevice() {
    }

    @Override
    public String getBleName() {
        return null;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    @Override
    public void setInProcessing(boolean processing) {

    }

    @Override
    public boolean isInProcessing() {
        return false;
    }

    @Override
    public void setRssi(int rssi) {

    }

    @Override
    public int getRssi() {
        return 0;
    }

    @Override
    public void connect() {


    }

    @Override
    public void disconnect() {

    }

    @Override
    public void close() {

    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getFWVersion() {
        return null;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public void setUUID(UUID mUUID) {
        this.mUUID = mUUID;
    }

    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(DeviceModel mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(DeviceType mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    /**
     * Goes through the getter rather than the field, so a subclass that overrides getDeviceType
     * changes this result too.
     */
    @Override
    public DeviceType deviceType() {
        return getDeviceType();
    }

    @Override
    public DeviceModel deviceModel() {
        return getDeviceModel();
    }

    @Override
    public String serialNo() {
        return getSerialNo();
    }

    /**
     * Reports getFWVersion, which returns null here, so a subclass has to override getFWVersion
     * for version to return anything.
     */
    @Override
    public String version() {
        return getFWVersion();
    }

    /**
     * Returns an empty string; getPcbVersion emits whatever this returns.
     */
    @Override
    public String pcbVersion() {
        return "";
    }

    @Override
    public String getPCBVersion() {
        return "";
    }

    @Override
    public Observable<String> getSerialNO() {
        return null;
    }

    @Override
    public Observable<String> getVersion() {
        return null;
    }

    /**
     * Each subscriber triggers its own call to pcbVersion on the subscribing thread, because no
     * scheduler is applied; with the code here it emits "" and completes.
     */
    @Override
    public Observable<String> getPcbVersion() {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    // Qualified with AbstractBleDevice.this so that a subclass override of
                    // pcbVersion is used from inside the anonymous class.
                    String pcbVersion = AbstractBleDevice.this.pcbVersion();
                    emitter.onNext(pcbVersion);
                    emitter.onComplete();
                } catch (Exception e1) {
                    // If pcbVersion throws, the error is only logged, so the Observable neither
                    // emits nor completes nor signals an error.
                    log.error("AbstractBleDevice getPcbVersion error: ", e1);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> turnOffBackLight() {
        return null;
    }

    @Override
    public Observable<Float> getBattery() {
        return null;
    }

    public BluetoothService getManager() {
        return mManager;
    }

    public void setManager(BluetoothService mManager) {
        this.mManager = mManager;
    }
}
