package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import java.io.Serializable;

/**
 * One 5-byte record of a sleep file: byte 0 SpO2, bytes 1 and 2 the pulse rate little-endian
 * (0xFFFF when invalid), byte 3 reserved, byte 4 the movement value.
 */
public class O2Item implements Serializable {
    private int SPO2;
    private int HR;
    private int movementValue;

    public O2Item(byte[] buf) {
        SPO2 = buf[0] & 0xFF;
        HR = (buf[1] & 0xFF) | ((buf[2] & 0xFF) << 8);
        movementValue = buf[4] & 0xFF;
    }

    public int getSPO2() {
        return SPO2;
    }

    public int getHR() {
        return HR;
    }

    public int getMovementValue() {
        return movementValue;
    }
}
