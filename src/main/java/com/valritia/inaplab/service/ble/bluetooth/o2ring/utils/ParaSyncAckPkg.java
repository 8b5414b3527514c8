package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Answer to ParaSyncPkg (12 bytes). getCmd() is the status byte, 0 when the device took the
 * parameters; a frame that fails the checks reads as 1.
 */
public class ParaSyncAckPkg {
    private byte cmd = 1;

    public ParaSyncAckPkg(byte[] buf) {
        if(buf == null || buf.length != 12) return;
        if(buf[0] != (byte) 0x55) return;
        if(buf[buf.length - 1] != CRCUtils.calCRC8(buf)) return;
        cmd = buf[1];
    }

    public byte getCmd() {
        return cmd;
    }
}
