package com.valritia.inaplab.service.ble.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import androidx.core.app.ActivityCompat;

import lombok.Generated;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.functions.Consumer;

import org.apache.commons.lang3.StringUtils;
import io.reactivex.rxjava3.internal.functions.Functions;

public class TBle extends ABle {
    public static final String TAG = TBle.class.getSimpleName();

    @Generated
    private static final Logger log = LoggerFactory.getLogger(TBle.class);

    private CompositeDisposable compositeDisposable;

    final DataSource dataSource;

    final DeviceService deviceService;


    protected BluetoothLeScanner scanner;


    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, %d", TAG, "onScanFailed", errorCode);

            stopScan();
            adapter.disable();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TLog.log(TLog.LEVEL_INFO, "%s::%s, %s", TAG, "onScanFailed", "re-enable ble");
                    adapter.enable();
                }
            }, 500);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            if(dataSource.bluetoothDevice.tempScanDeviceAddressSet.contains(result.getDevice().getAddress())) {
                return;
            }

            log.info("xxx scanResult device address: " + result.getDevice().getAddress() + " " + result.getDevice().getName());

            dataSource.bluetoothDevice.tempScanDeviceAddressSet.add(result.getDevice().getAddress());

            if(!dataSource.input.isPairing) {
                TBle.this.scanCallbackSubject.onNext(result);
            } else {
                TBle.this.connect(result.getDevice(), result.getRssi(), result.getScanRecord());
            }
        }
    };

    public PublishSubject scanCallbackSubject = PublishSubject.create();

    public TBle(Context context) {
        super(context);
        dataSource = DataSource_.getInstance_(this.context);
        deviceService = DeviceServiceImpl_.getInstance_(this.context);

        Log.d("///TBle", "Adapter isNull: "+(adapter==null));

        if(adapter==null)
            return;

        try {
            scanner = this.adapter.getBluetoothLeScanner();

            LambdaObserver scanResultObserver = new LambdaObserver<>(new Consumer<ScanResult>() {
                        @Override
                        public void accept(ScanResult scanResult) {
                            for (DeviceWithGeneralDevice deviceWithGeneralDevice : dataSource.database.deviceWithBleDevicesSubject.getValue()) {
                                String deviceAddress = deviceWithGeneralDevice.getDevice().getAddress();
                                if (StringUtils.equals(scanResult.getDevice().getAddress(), deviceAddress)) {
                                    TBle.this.connect(scanResult.getDevice(), scanResult.getRssi(), scanResult.getScanRecord());
                                    break;
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("scanCallbackSubject error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            scanCallbackSubject
                    .subscribeOn(Schedulers.single())
                    .observeOn(Schedulers.io())
                    .subscribe(scanResultObserver);
            addDisposable(scanResultObserver);
        } catch (Exception e) {
            log.error("TBle Scanner error ", e);
        }
    }

    // BluetoothDevice.isConnected() is hidden, so it is called through reflection
    private boolean isConnected(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("isConnected", (Class[]) null);
            boolean connected = (boolean) m.invoke(device, (Object[]) null);
            return connected;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void addDisposable(Disposable disposable)
    {
        if(compositeDisposable == null || compositeDisposable.isDisposed())
            compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    @Override
    public int checkPermission() {
        int result = super.checkPermission();
        if (0 != result)
            return result;

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
            return REQUEST_LOCATION;

        return 0;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void processBonded() {
        for (BluetoothDevice bonded : adapter.getBondedDevices()) {
            if (!legalDevice(bonded, deviceCategory))
                continue;

            if (hasProcessValritiaDevice(bonded, 0))
                continue;

            hasProcessEcgDevice(bonded, 0);
        }
    }

    @Override
    public void scan() {
        if (adapter == null)
            return;

        if (scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
        }

        if (context != null) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    && BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        }

        try {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (legalDevice(bonded, null)) {
                    boolean isConnect = isConnected(bonded);
                    if (isConnect) {
                        final List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                        // If device not exists in database caused by general_device = null, connect automatically
                        for (DeviceWithGeneralDevice deviceWithGeneralDevice : Objects.requireNonNull(deviceWithGeneralDeviceList)) {
                            if (deviceWithGeneralDevice.getGeneralDevice() == null) {
                                if (TextUtils.equals(bonded.getAddress(), deviceWithGeneralDevice.getDevice().getAddress())) {
                                    this.connect(bonded, deviceWithGeneralDevice);
                                }
                            }
                        }
                    }
                }
            }

            List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder().build());
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();

            scanner.stopScan(scanCallback);
            scanner.startScan(filters, settings, scanCallback);
        } catch (Exception e) {
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "scan", e.toString());
        }
    }

    @Override
    public synchronized void stopScan() {

        super.stopScan();

        if (adapter == null || !adapter.isEnabled() || adapter.getState() != BluetoothAdapter.STATE_ON) {
            log.error("TBle StopScan error because Adapter not ready");
            return;
        }

        if (scanner == null)
            scanner = adapter.getBluetoothLeScanner();
        try {
            scanner.stopScan(scanCallback);
        } catch (Exception e) {
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "stopScan", e.toString());
        }
    }
}
