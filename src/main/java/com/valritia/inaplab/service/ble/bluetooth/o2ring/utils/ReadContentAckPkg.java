package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Answer to ReadContentPkg: the block number is little-endian in bytes 3 and 4, the block data
 * runs from byte 7 to the byte before the CRC8.
 */
public class ReadContentAckPkg {
    private int pkgNum;
    private byte[] dataBuf = new byte[0];

    public ReadContentAckPkg(byte[] buf) {
        if(buf == null || buf.length < 8) return;
        if(buf[0] != (byte) 0x55 || buf[1] != 0) return;
        if(buf[buf.length - 1] != CRCUtils.calCRC8(buf)) return;

        pkgNum = (buf[3] & 0xFF) | ((buf[4] & 0xFF) << 8);
        dataBuf = new byte[buf.length - 8];
        System.arraycopy(buf, 7, dataBuf, 0, dataBuf.length);
    }

    public int getPkgNum() {
        return pkgNum;
    }

    public byte[] getDataBuf() {
        return dataBuf;
    }
}
