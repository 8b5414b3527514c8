package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Real-time values of the O2Ring: byte 0 SpO2, bytes 1 and 2 the pulse rate little-endian, byte 3
 * the battery.
 */
public class ParaInstantData {
    private byte spO2Val;
    private int hrVal;
    private byte batteryVal;

    public ParaInstantData(byte[] buf) {
        spO2Val = buf[0];
        hrVal = (buf[1] & 0xFF) | ((buf[2] & 0xFF) << 8);
        batteryVal = buf[3];
    }

    public byte getSpO2Val() {
        return spO2Val;
    }

    public int getHrVal() {
        return hrVal;
    }

    public byte getBatteryVal() {
        return batteryVal;
    }
}
