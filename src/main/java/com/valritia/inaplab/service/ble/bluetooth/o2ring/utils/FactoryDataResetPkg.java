package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Factory data reset request: header, command, inverted command, packet number 0, data length 0, CRC8.
 */
public class FactoryDataResetPkg {
    byte[] buf;

    public FactoryDataResetPkg(){
        buf = new byte[8];
        buf[0] = (byte) 0xAA;
        buf[1] = (byte) 0x18;
        buf[2] = (byte) 0xE7;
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
