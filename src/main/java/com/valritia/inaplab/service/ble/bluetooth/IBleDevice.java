/*
 * Describes a connected BLE device: connect, close and disconnect, RSSI and processing flags,
 * version strings, and battery and backlight as RxJava Observables.
 */
package com.valritia.inaplab.service.ble.bluetooth;

import com.valritia.inaplab.model.GeneralDevice;

import io.reactivex.rxjava3.core.Observable;

public interface IBleDevice extends GeneralDevice {

    void close();

    void connect();

    void disconnect();

    Observable<Float> getBattery();

    String getBleName();

    String getFWVersion();

    String getPCBVersion();

    /**
     * ABle sets this before calling connect().
     */
    int getRssi();

    boolean isInProcessing();

    Observable<Boolean> turnOffBackLight();

    void setInProcessing(boolean processing);

    void setRssi(int rssi);
}
