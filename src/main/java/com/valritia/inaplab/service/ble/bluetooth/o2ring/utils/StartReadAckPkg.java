/*
 * Checks a 12-byte reply for length, leading byte, command byte, byte 2 and a trailing CRC8. Only
 * if every check passes does it read a 16-bit package count from bytes 3–4 and a 32-bit file size
 * from bytes 7–10, both little-endian; any failed check leaves both at 0.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

public class StartReadAckPkg {
    /**
     * Starts at 1, so a reply rejected before byte 1 is read never reports 0.
     */
    private byte cmd = 1;
    private int pkgNum;
    private int fileSize;

    public StartReadAckPkg(byte[] buf) {

        if(buf.length != 12) return;
        if(buf[0] != (byte)0x55) return;

        cmd = buf[1];

        if(cmd != (byte)0x00 || buf[2] != (byte)0xFF) return;

        if(buf[buf.length - 1] != CRCUtils.calCRC8(buf)) return;

        pkgNum = (buf[3] & 0xFF) | ((buf[4] & 0xFF) << 8);
        if(pkgNum < 0) return;

        fileSize = (buf[7] & 0xFF) | ((buf[8] & 0XFF) << 8) | ((buf[9] & 0xFF) << 16) | ((buf[10] & 0xFF) << 24);
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getErrCode() {
        return 0;
    }

    public int getPkgNum() {
        return pkgNum;
    }

    public int getFileSize() {
        return fileSize;
    }
}
