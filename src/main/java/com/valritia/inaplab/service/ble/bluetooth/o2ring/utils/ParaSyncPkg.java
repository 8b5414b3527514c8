package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import org.json.JSONObject;

/**
 * Parameter-sync request: the JSON text (e.g. {"SetTIME":"2024-01-02,03:04:05"}) is the data,
 * its length little-endian in bytes 5 and 6.
 */
public class ParaSyncPkg {
    private byte[] buf;

    public ParaSyncPkg(JSONObject paraData) {
        byte[] data = paraData.toString().getBytes();
        buf = new byte[data.length + 8];
        buf[0] = (byte) 0xAA;
        buf[1] = (byte) 0x16;
        buf[2] = (byte) 0xE9;
        buf[3] = 0;
        buf[4] = 0;
        buf[5] = (byte) data.length;
        buf[6] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, buf, 7, data.length);
        buf[buf.length - 1] = CRCUtils.calCRC8(buf);
    }

    public byte[] getBuf() {
        return buf;
    }
}
