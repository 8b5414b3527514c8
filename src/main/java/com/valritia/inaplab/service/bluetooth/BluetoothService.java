package com.valritia.inaplab.service.bluetooth;

import android.content.Context;

import com.valritia.inaplab.model.GeneralDevice;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Service that devices hold through setManager; connect and disconnect each have a matching method
 * that returns a PublishSubject for the same device.
 */
public interface BluetoothService {
    public void setTargetSerialNo(String serialNo);

    public void addFilter(String inap);

    public void clearFilter();

    public void reFilter();

    public void setMinRssi(int minRssi);

    public void initBluetoothAdapter(Context context);

    public boolean isEnabled();

    public void connect(GeneralDevice generalDevice);

    public PublishSubject connectSubject(GeneralDevice generalDevice);

    public void disconnect(GeneralDevice generalDevice);

    public PublishSubject disconnectSubject(GeneralDevice generalDevice);

    public BehaviorSubject scan(int min);
}
