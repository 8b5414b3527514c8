/*
 * Base for Bluetooth LE pulse oximeter connections, built as a Thread whose run opens a GATT
 * client with auto-connect and hands every event to gattCallback. Callback events flow into
 * abstract hooks that subclasses implement. The exception is notifications from the pc68b model,
 * which are queued raw in checkQueue. A connected state starts service discovery, while a
 * disconnected or failed state notifies the listener and tears the link down through close. The
 * device list in ble is shared state: connect adds this object and starts the thread, and close,
 * disconnect and processDisconnect remove it by Bluetooth address.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter.common;

import logging.LogUtils;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.O2Ring;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.omni9.Omni9Device;
import com.valritia.inaplab.service.ble.utility.TLog;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import androidx.core.content.ContextCompat;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AOximeterDevice extends Thread implements IOximeterDevice {

    public static final String TAG = "AOximeterDevice";
    protected BluetoothDevice mBluetoothDevice;
    protected Context context;
    protected IBle ble;
    /**
     * Null until run returns from connectGatt, and reset to null by close and disconnect; close
     * treats null as already closed.
     */
    protected BluetoothGatt mBluetoothGatt;
    /**
     * Byte buffer of capacity 4096 for subclasses; Td8255Utility.calculateCheckSum(BlockingQueue,
     * int) reads from a queue of this type.
     */
    protected BlockingQueue<Byte> queue;
    /**
     * Receives whole notification arrays, only for the pc68b model, and holds at most 2048 of them
     * before put blocks.
     */
    protected BlockingQueue<byte[]> checkQueue;
    /**
     * Started in the constructor, so each instance owns a looper thread until close or disconnect
     * quits it and sets the field to null.
     */
    protected HandlerThread handlerThread;
    protected Handler handler;
    protected int rssi;
    protected String fwVersion;
    protected String serialNo;
    /**
     * Set true by notifyConnected and false by processDisconnect.
     */
    protected boolean hasConnected = false;

    /**
     * GATT callback that forwards the Bluetooth events to this device
     */
    protected BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            byte[] value = characteristic.getValue();

            // For pc68b the raw value is queued and the onCharacteristicChanged hook is never
            // called; every other model gets the hook directly.
            if (deviceModel().getId() == DeviceModel.pc68b.getId()) {
                try {
                    // put blocks this callback thread while the queue is full; an interrupt drops
                    // the value after printing the stack trace.
                    checkQueue.put(value);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                AOximeterDevice.this.onCharacteristicChanged(characteristic);
            }
        }

        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            AOximeterDevice.this.onCharacteristicRead(status, characteristic);
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            AOximeterDevice.this.onCharacteristicWrite(status, characteristic);
        }

        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            TLog.log(TLog.LEVEL_INFO, "%s::%s, status: %d, newState: %d", TAG, "onConnectionStateChange", status, newState);

            // A failed status tears the connection down first, unless newState is disconnected,
            // which the check below handles. The newState checks still run afterwards on the same call.
            if (BluetoothGatt.GATT_SUCCESS != status) {
                if (AOximeterDevice.this instanceof O2Ring) {
                    ((O2Ring) AOximeterDevice.this).setStartInstantData(false);
                }
                if (AOximeterDevice.this instanceof Omni9Device) {
                    ((Omni9Device) AOximeterDevice.this).setConnectState(false);
                }
                if (BluetoothProfile.STATE_DISCONNECTED != newState) {
                    processDisconnect();
                }
            }

            if (BluetoothProfile.STATE_CONNECTED == newState) {
                // O2Ring handles its own setup after connecting, so the return skips
                // processConnect and its service discovery.
                if(AOximeterDevice.this instanceof O2Ring) {
                    ((O2Ring) AOximeterDevice.this).bleGattConnected();
                    return;
                }
                if (AOximeterDevice.this instanceof Omni9Device) {
                    ((Omni9Device) AOximeterDevice.this).setConnectState(true);
                }
                // Service discovery results come back through the onServicesDiscovered hook.
                processConnect();
            }

            if (BluetoothProfile.STATE_DISCONNECTED == newState) {
                if (AOximeterDevice.this instanceof O2Ring) {
                    ((O2Ring) AOximeterDevice.this).setStartInstantData(false);
                    ((O2Ring) AOximeterDevice.this).requestFailed = true;
                }
                if (AOximeterDevice.this instanceof Omni9Device) {
                    ((Omni9Device) AOximeterDevice.this).setConnectState(false);
                }
                // processDisconnect ends in close, so the GATT client is released here.
                processDisconnect();
            }
        }

        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            AOximeterDevice.this.onDescriptorWrite(status, descriptor);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            AOximeterDevice.this.onMtuChanged(gatt, mtu, status);
        }

        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            AOximeterDevice.this.onServicesDiscovered(status);
        }
    };

    public AOximeterDevice(Context context, IBle ble, BluetoothDevice bluetoothDevice) {
        this.context = context;
        this.ble = ble;
        this.mBluetoothDevice = bluetoothDevice;
        mBluetoothGatt = null;

        this.queue = new ArrayBlockingQueue<Byte>(4096);
        this.checkQueue = new ArrayBlockingQueue<byte[]>(2048);

        handlerThread = new HandlerThread("OximeterBleDevice");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * These hooks run on whatever thread delivers GATT callbacks, not on this Thread, and each is
     * forwarded one to one from gattCallback.
     */
    public abstract void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    public abstract void onCharacteristicRead(int status, BluetoothGattCharacteristic characteristic);

    public abstract void onCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic);

    public abstract void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor);

    public abstract void onServicesDiscovered(int status);

    public abstract void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /**
     * close the current connection
     */
    public void close() {
        try {
            Log.d(TAG, "disconnect close: gatt == null: " + (mBluetoothGatt == null));
            // A null client means the link was already closed or never opened; returning here also
            // skips quitting the handler thread and removing this object from the device list.
            if (mBluetoothGatt == null) {
                TLog.log(TLog.LEVEL_WARNING, "%s::%s, double closed", TAG, "close");
                return;
            }
            if (handlerThread != null) {
                handlerThread.quitSafely();
                handlerThread = null;
            }

            // Removes only the first entry whose address matches, using the equals defined below.
            Iterator<GeneralDevice> deviceIterator = ble.getBleDevices().iterator();
            Log.d(TAG, "disconnect close: ble.getBleDevices size: " + ble.getBleDevices().size());
            while (deviceIterator.hasNext()) {
                Log.d(TAG, "disconnect close: iterator hasNext");
                GeneralDevice device = deviceIterator.next();
                if (device.equals(this)) {
                    Log.d(TAG, "disconnect close: iterator loop equal this");
                    TLog.log(TLog.LEVEL_INFO, "%s::%s, remove %s", TAG, "close", mBluetoothDevice.getAddress());
                    deviceIterator.remove();
                    break;
                }
            }

            TLog.log(TLog.LEVEL_INFO, "%s::%s, %s gatt close", TAG, "close", mBluetoothDevice.getAddress());
            if (null != context) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
            }
            // disconnect drops the link and close releases the client; nulling the field makes any
            // later call stop at the early return above.
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            // Interrupts this device's Thread object, not the thread that called close.
            interrupt();
        } catch (Exception e) {
            // Any failure is logged and the remaining steps are skipped.
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "close", e.toString());
        }
    }

    /**
     * Create connection to the specified bluetooth device
     */
    public void connect() {
        // Membership is checked by address through equals, so a second object for the same
        // peripheral is refused.
        boolean countained = false;
        for (GeneralDevice device : ble.getBleDevices()) {
            if (device.equals(this)) {
                countained = true;
                break;
            }
        }

        if (countained) {
            TLog.log(TLog.LEVEL_WARNING, "%s::%s the device has been connected (%s)", TAG, "connect", mBluetoothDevice.getAddress());
        } else {
            ble.getBleDevices().add(this);
            // start runs run on a new thread; Java allows start only once per Thread object, so a
            // second start on the same instance throws IllegalThreadStateException.
            start();
        }
    }

    /**
     * disconnect is to remove the current device(object) from the list
     */
    public void disconnect() {
        // Unlike close, this runs even when no GATT client exists, removes every matching list
        // entry, and marks an O2Ring request as failed.
        Log.d(TAG, "disconnect: " + serialNo);
        try {
            if (handlerThread != null) {
                handlerThread.quitSafely();
                handlerThread = null;
            }
            if (AOximeterDevice.this instanceof O2Ring) {
                ((O2Ring) AOximeterDevice.this).setStartInstantData(false);
                ((O2Ring) AOximeterDevice.this).requestFailed = true;
            }
            Iterator<GeneralDevice> deviceIterator = ble.getBleDevices().iterator();
            Log.d(TAG, "disconnect ble.getBleDevices size: " + ble.getBleDevices().size());
            while (deviceIterator.hasNext()) {
                Log.d(TAG, "disconnect: iterator hasNext");
                GeneralDevice device = deviceIterator.next();
                if (device.equals(this)) {
                    Log.d(TAG, "disconnect: iterator loop equal this");
                    deviceIterator.remove();
                }
            }
            Log.d(TAG, "disconnect: gatt == null: " + (mBluetoothGatt == null));
            // The client steps are skipped when run has not yet produced a client or it was
            // already closed.
            if (mBluetoothGatt != null) {
                if (null != context) {
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
                }
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            interrupt();
        } catch (Exception e) {
            LogUtils.logException(e, "AOximeterDevice: disconnect failed, detail: ", "yferr");
        }
    }

    /**
     * Equal when the other object is an IOximeterDevice or a BluetoothDevice with the same address
     * string; anything else, or null, is unequal. For example, this device and the BluetoothDevice
     * it wraps compare equal, which the list removal in processDisconnect relies on.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        try {
            // The cast doubles as a type check: a ClassCastException moves on to the
            // BluetoothDevice case.
            IOximeterDevice device = (IOximeterDevice) obj;
            if (getAddress().equals(device.getAddress())) {
                return true;
            }
        } catch (ClassCastException ex) {
            try {
                BluetoothDevice device = (BluetoothDevice) obj;
                if (getAddress().equals(device.getAddress())) {
                    return true;
                }
            } catch (ClassCastException e) {
                // ignore
            }
        }

        return false;
    }

    /**
     * Never returns null: a missing device, an exception or a null address all yield an empty
     * string.
     */
    public String getAddress() {
        String address = "";
        try {
            if (mBluetoothDevice == null) {
                Log.e("yferr", "AOximeterDevice: getAddress failed, detail: mBluetoothDevice is null");
                return "";
            }
            address = mBluetoothDevice.getAddress();
        } catch (Exception e) {
            LogUtils.logException(e, "AOximeterDevice: getAddress failed, detail: ", "yferr");
        }
        return (address != null) ? address : "";
    }

    @Override
    public String getBleName() {
        if (null != context) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }

        return mBluetoothDevice.getName();
    }

    @Override
    public String getFWVersion() {
        return fwVersion;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Removes the first pending scan entry with this address, tells the listener if one is set,
     * then records the connection.
     */
    public void notifyConnected() {
        for (Iterator<String> it = ble.getScanConnections().iterator(); it.hasNext(); ) {
            String address = it.next();
            if (address.equals(mBluetoothDevice.getAddress())) {
                it.remove();
                break;
            }
        }

        if (null != ble.getBleDeviceListener()) {
            ble.getBleDeviceListener().onConnected(this);
        }
        hasConnected = true;
    }

    /**
     * Starts service discovery once the GATT connection is established
     */
    public void processConnect() {
        TLog.log(TLog.LEVEL_INFO, "%s::%s", TAG, "processConnect");
        try {
            if (null != context) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
            }
            // If mBluetoothGatt is still null, the NullPointerException is caught and close
            // returns at once because it sees no client.
            mBluetoothGatt.discoverServices();
        } catch (Exception e) {
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "processConnect", e.toString());
            close();
        }
    }

    /**
     * This method is invoked when the GATT connection to the peripheral is lost
     */
    public void processDisconnect() {
        // Cleared before the listener is told.
        hasConnected = false;
        if (null != ble.getBleDeviceListener()) {
            ble.getBleDeviceListener().onDisconnected(this);

            // Compares each entry against the wrapped BluetoothDevice; an entry of this class
            // matches it on address through equals above.
            for (Iterator<GeneralDevice> it = ble.getBleDevices().iterator(); it.hasNext(); ) {
                GeneralDevice device = it.next();
                if (device.equals(this.mBluetoothDevice)) {
                    TLog.log(TLog.LEVEL_INFO, "%s::%s, remove %s", TAG, "close", mBluetoothDevice.getAddress());
                    it.remove();
                    break;
                }
            }
            // Both branches end in close, which also tries to remove this object from the list and
            // releases the GATT client.
            close();
        } else {
            close();
        }
    }

    public void run() {
        if (null != context) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        // autoConnect is true, so Android waits for the peripheral to become available rather than
        // making one direct attempt; this thread ends once connectGatt returns, and all later work
        // happens in gattCallback.
        mBluetoothGatt = mBluetoothDevice.connectGatt(context, true, gattCallback, BluetoothDevice.TRANSPORT_AUTO);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
