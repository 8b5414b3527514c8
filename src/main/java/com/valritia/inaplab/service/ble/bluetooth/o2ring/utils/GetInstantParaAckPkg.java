package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * Answer to GetInstantParaPkg (21 bytes): status, then 13 data bytes for ParaInstantData. A frame
 * that fails the checks reads as status 1.
 */
public class GetInstantParaAckPkg {
    private byte cmd = 1;
    private byte[] dataBuf = new byte[13];

    public GetInstantParaAckPkg(byte[] buf) {
        if(buf == null || buf.length != 21) return;
        if(buf[0] != (byte) 0x55 || buf[2] != (byte) ~buf[1]) return;
        if(buf[buf.length - 1] != CRCUtils.calCRC8(buf)) return;
        cmd = buf[1];
        System.arraycopy(buf, 7, dataBuf, 0, dataBuf.length);
    }

    public byte getCmd() {
        return cmd;
    }

    public byte[] getDataBuf() {
        return dataBuf;
    }
}
