package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Answer to GetInfoPkg: 0x55, status 0, 0xFF, packet number, data length, the device info as JSON
 * text (zero-padded), CRC8. A failed check leaves the text null.
 */
public class GetInfoAckPkg {
    private String dataBufStr;

    public GetInfoAckPkg(byte[] buf) {
        if(buf == null || buf.length < 8) return;
        if(buf[0] != (byte) 0x55 || buf[1] != 0 || buf[2] != (byte) 0xFF) return;
        if(buf[buf.length - 1] != CRCUtils.calCRC8(buf)) return;

        int len = Math.min((buf[5] & 0xFF) | ((buf[6] & 0xFF) << 8), buf.length - 8);
        int end = 7;
        while (end < 7 + len && buf[end] != 0) end++;
        dataBufStr = new String(buf, 7, end - 7).trim();
    }

    public String getDataBufStr() {
        return dataBufStr;
    }
}
