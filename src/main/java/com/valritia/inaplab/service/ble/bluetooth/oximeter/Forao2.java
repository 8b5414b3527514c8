/*
 * Reports the forao2 device model and takes every other behaviour, including the constructor
 * arguments, unchanged from Td8255.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.ble.bluetooth.IBle;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Forao2 extends Td8255 {

    public Forao2(Context context, IBle ble, BluetoothDevice device) {
        super(context, ble, device);
    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.forao2;
    }
}
