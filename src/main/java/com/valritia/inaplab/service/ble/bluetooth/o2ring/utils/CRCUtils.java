package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

public class CRCUtils {
    private static final char Table_CRC8[] ={
    };

    static public byte calCRC8(byte[] data)
    {
        byte crc = 0;

        if(data == null || data.length == 0) return 0;

        for(int i = 0; i<data.length-1; i++){
            crc = (byte) Table_CRC8[(crc ^ data[i]) & 0xFF];
        }
        return crc;
    }
}
