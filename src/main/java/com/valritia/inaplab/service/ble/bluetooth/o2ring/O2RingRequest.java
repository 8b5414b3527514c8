package com.valritia.inaplab.service.ble.bluetooth.o2ring;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One queued GATT operation of the O2Ring driver. O2Ring runs them one at a time from its request
 * queue and matches each GATT callback to the current request by its type.
 */
public class O2RingRequest {

    public enum RequestType {
        CONNECT_GATT,
        DISCOVER_SERVICE,
        READ_CHARACTERISTIC,
        WRITE_CHARACTERISTIC,
        CHARACTERISTIC_NOTIFICATION,
        CHARACTERISTIC_INDICATION,
        CHARACTERISTIC_STOP_NOTIFICATION
    }

    public enum FailReason {
        START_FAILED,
        TIMEOUT,
        RESULT_FAILED
    }

    public RequestType type;
    public String address;
    public BluetoothGattCharacteristic characteristic;
    public String writeTypeTag;

    public O2RingRequest(RequestType type, String address) {
        this(type, address, null, null);
    }

    public O2RingRequest(RequestType type, String address, BluetoothGattCharacteristic characteristic) {
        this(type, address, characteristic, null);
    }

    public O2RingRequest(RequestType type, String address, BluetoothGattCharacteristic characteristic, String writeTypeTag) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.writeTypeTag = writeTypeTag;
    }
}
