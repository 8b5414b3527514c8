package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Read-content request for one 512-byte block of the opened file; the block number is
 * little-endian in bytes 3 and 4, and no data follows.
 */
public class ReadContentPkg {
    byte[] buf;

    public ReadContentPkg(int pkgNum){
        buf = new byte[8];
        buf[0] = (byte) 0xAA;
        buf[1] = (byte) 0x04;
        buf[2] = (byte) 0xFB;
        buf[3] = (byte) pkgNum;
        buf[4] = (byte) (pkgNum >> 8);
        buf[5] = (byte) 0x00;
        buf[6] = (byte) 0x00;
        buf[buf.length-1] = CRCUtils.calCRC8(buf);
    }

    public byte[] getBuf() {
        return buf;
    }
}
