/*
 * Looks up the system Bluetooth adapter, reports whether it is switched on, and turns connect and
 * disconnect requests into GeneralDevice events on subjects in the shared DataSource output. This
 * class never assigns dataSource; the generated subclass does that in init_. Instances therefore
 * have to come from BluetoothServiceImpl_.getInstance_, or connect and disconnect throw inside
 * their try blocks and only log the error. The filter, target serial, RSSI and scan methods have
 * empty bodies, and scan returns null.
 */
package com.valritia.inaplab.service.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.service.bluetooth.BluetoothService;
import com.valritia.inaplab.service.database.DataSource;


import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class BluetoothServiceImpl implements BluetoothService {
    /**
     * Set by initBluetoothAdapter, or by isEnabled the first time it runs if still null.
     */
    BluetoothAdapter bluetoothAdapter;

    DataSource dataSource;

    /**
     * Holds the state from the last successful check, which isEnabled returns if a later check
     * throws.
     */
    private boolean isEnabled = false;

    @Override
    public void setTargetSerialNo(String serialNo) {

    }

    @Override
    public void addFilter(String inap) {

    }

    @Override
    public void clearFilter() {

    }

    @Override
    public void reFilter() {

    }

    @Override
    public void setMinRssi(int minRssi) {

    }

    @Override
    public void initBluetoothAdapter(Context context) {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Holds whatever adapter the system manager gives; isEnabled only falls back to the
        // default adapter while this field is null.
        bluetoothAdapter = bluetoothManager.getAdapter();
        log.info("Initial BluetoothAdapter success......");
    }

    @Override
    public boolean isEnabled() {
        try {
            // In case no blue-toothAdapter,
            if (bluetoothAdapter == null) {
                // Get bluetoothAdapter
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Still null after the fallback means the device has no Bluetooth, so the answer
                // is false.
                if (bluetoothAdapter == null) {
                    Log.e("error: ", "bluetoothNotify: device not support bluetooth");
                    isEnabled = false;
                    return isEnabled;
                }
            }

            // The adapter exists but may be switched off, which also counts as not enabled.
            if (!bluetoothAdapter.isEnabled()) {
                isEnabled = false;
                return isEnabled;
            } else {
                isEnabled = true;
            }
        } catch (Exception e) {
            // The cached value is kept, so after an exception this returns the previous result;
            // for example, true from an earlier call is still returned.
            Log.e("error: ", "bluetooth checking status fail");
        }
        return isEnabled;
    }

    @Override
    public void connect(GeneralDevice generalDevice) {
        try {
            Log.d("///", "BluetoothServiceImpl connect " + generalDevice.serialNo());
            // Every subscriber of the shared connectSubject receives this device; a null
            // dataSource or device ends up in the catch and is only logged.
            dataSource.output.connectSubject.onNext(generalDevice);
        } catch (Exception e) {
            log.error("connect try catch error ", e);
        }
    }

    @Override
    public PublishSubject connectSubject(GeneralDevice generalDevice) {
        // The Observable is subscribed into a PublishSubject, which is what callers receive.
        PublishSubject subject = PublishSubject.create();
        // A new subject is made per call; the source emits generalDevice once, as soon as the
        // subscribe below runs, and never completes.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) {
                e.onNext(generalDevice);
            }
        }).subscribe(subject);
        return subject;
    }

    @Override
    public void disconnect(GeneralDevice generalDevice) {
        try {
            log.info("disconnect.");
            // Every subscriber of the shared disconnectSubject receives this device; failures are
            // caught and only logged.
            dataSource.output.disconnectSubject.onNext(generalDevice);
        } catch (Exception e) {
            log.error("disconnect Exception : ", e);
        }
    }

    @Override
    public PublishSubject disconnectSubject(GeneralDevice generalDevice) {
        PublishSubject subject = PublishSubject.create();
        // Works the same way as connectSubject: a new subject per call, fed generalDevice once by
        // a source that never completes.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) {
                e.onNext(generalDevice);
            }
        }).subscribe(subject);
        return subject;

    }

    @Override
    public BehaviorSubject scan(int min) {

        // Returns null, so callers get no subject to subscribe to.
        return null;
    }
}
