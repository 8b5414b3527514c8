/*
 * Declares what a BLE device offers: connect, disconnect and close; received and notify callbacks;
 * RSSI get and set; and its type, model, address, serial number and firmware version. It reports
 * the serial number and version both as plain strings and as Observables, and readiness as an
 * Observable of Boolean.
 */
package com.valritia.inaplab.service.bluetooth.device;

import android.provider.ContactsContract;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;

import io.reactivex.rxjava3.core.Observable;

public interface BleDevice {
    void connect();

    void disconnect();

    void received(String value, ContactsContract.Contacts.Data lastData);

    void notify(Object o);

    DeviceType deviceType();

    DeviceModel deviceModel();

    Observable<String> getSerialNO();

    Observable<String> getVersion();

    void setRssi(int rssi);

    int getRssi();

    void close();

    String getAddress();

    String getFWVersion();

    String getSerialNo();

    Observable<Boolean> already();
}
