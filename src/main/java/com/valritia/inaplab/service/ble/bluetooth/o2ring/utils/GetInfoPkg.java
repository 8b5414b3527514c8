package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Get device info request: header, command, inverted command, packet number 0, data length 0, CRC8.
 */
public class GetInfoPkg {
    byte[] buf;

    public GetInfoPkg(){
        buf = new byte[8];
        buf[0] = (byte) 0xAA;
        buf[1] = (byte) 0x14;
        buf[2] = (byte) 0xEB;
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
