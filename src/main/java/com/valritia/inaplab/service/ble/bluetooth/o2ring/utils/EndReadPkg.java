/*
 * Builds a fixed 8-byte command frame: header bytes 0xAA, 0x05, 0xFA, then zero fields, and a CRC8
 * computed by CRCUtils stored in the final byte.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * CRC校验和(从开始到校验和的前一位,检验和计算)
 */
public class EndReadPkg {
    byte[] buf;

    public EndReadPkg(){
        buf = new byte[8];
        buf[0] = (byte) 0xAA;
        buf[1] = (byte) 0x05;
        buf[2] = (byte) 0xFA;
        buf[3] = (byte) 0x00;
        buf[4] = (byte) 0x00;
        buf[5] = (byte) 0x00;
        buf[6] = (byte) 0x00;
        buf[buf.length-1] = CRCUtils.calCRC8(buf);
    }

    public byte[] getBuf() {
        return buf;
    }
}
