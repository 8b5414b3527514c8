/*
 * Parses a 9-byte response that starts with 0x55 and keeps its second byte as cmd. Input of any
 * other length or starting byte leaves cmd at 0.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/************* Response ************/

public class FactoryDataResetAckPkg {
    private byte cmd;

    public FactoryDataResetAckPkg(byte[] by) {
        byte crc;
        if(by.length != 9)  return;   //todo: should report error, e.g. by Exception
        if(by[0] != (byte) 0x55) return;
        cmd = by[1];
        if(cmd == 0){
            if(by[2] == (byte) 0xff){
                crc = by[by.length - 1];
                crc = CRCUtils.calCRC8(by);
            }
        }
    }

    public byte getCmd() {
        return cmd;
    }

}
