package com.valritia.inaplab.service.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.service.bluetooth.BluetoothService;
import com.valritia.inaplab.service.database.DataSource;

import fg.e_2;
import fg.f_2;

import lombok.extern.slf4j.Slf4j;

import pg.b_2;
import pg.d;

import rf.i_2;
import rf.j_2;

/**
 * The adapter is set by initBluetoothAdapter, or lazily by isEnabled. dataSource is set only by
 * BluetoothServiceImpl_.init_.
 */
@Slf4j
public class BluetoothServiceImpl implements BluetoothService {
    BluetoothAdapter bluetoothAdapter;

    DataSource dataSource;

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
        // getAdapter returns null on hardware without Bluetooth; isEnabled retries and handles
        // that case.
        bluetoothAdapter = bluetoothManager.getAdapter();
        log.info("Initial BluetoothAdapter success......");
    }

    @Override
    public boolean isEnabled() {
        // The result is cached in isEnabled. If the adapter call throws, the previous cached value
        // is returned unchanged.
        try {
            // In case no blue-toothAdapter,
            if (bluetoothAdapter == null) {
                // Get bluetoothAdapter
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null when the device has no Bluetooth support.
                if (bluetoothAdapter == null) {
                    Log.e("error: ", "bluetoothNotify: device not support bluetooth");
                    isEnabled = false;
                    return isEnabled;
                }
            }

            if (!bluetoothAdapter.isEnabled()) {
                isEnabled = false;
                return isEnabled;
            } else {
                isEnabled = true;
            }
        } catch (Exception e) {
            Log.e("error: ", "bluetooth checking status fail");
        }
        return isEnabled;
    }

    @Override
    public void connect(GeneralDevice generalDevice) {
        try {
            Log.d("///", "BluetoothServiceImpl connect " + generalDevice.serialNo());
            // A null device or null dataSource throws here and is only logged, so callers get no
            // sign that connect failed.
            dataSource.output.connectSubject.onNext(generalDevice);
        } catch (Exception e) {
            log.error("connect try catch error ", e);
        }
    }

    @Override
    public d connectSubject(GeneralDevice generalDevice) {
        // The cast through Object is checked only at run time and throws ClassCastException unless
        // the f_2 is also a d.
        return (d) (Object) new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 e) {
                ((e_2) e).c(generalDevice);
            }
        });
    }

    @Override
    public void disconnect(GeneralDevice generalDevice) {
        try {
            log.info("disconnect.");
            // A null dataSource throws here and is only logged, so callers cannot tell the
            // disconnect failed.
            dataSource.output.disconnectSubject.onNext(generalDevice);
        } catch (Exception e) {
            log.error("disconnect Exception : ", e);
        }
    }

    @Override
    public d disconnectSubject(GeneralDevice generalDevice) {
        return (d) (Object) new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 e) {
                ((e_2) e).c(generalDevice);
            }
        });

    }

    @Override
    public b_2 scan(int min) {

        return null;
    }
}
