/*
 * Builds a request packet for a named file, closed by a CRC8 over the buffer; a null name or one
 * longer than 30 characters leaves getBuf returning null.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import android.util.Log;

public class StartReadPkg {
    private byte[] buf;

    public StartReadPkg(String filename) {
        if(filename == null || filename.length() > 30) {
            Log.d("///","File name error");
            return;
        }

        // header, length, file name bytes, CRC8
        buf = new byte[filename.length() + 9];
        // A name of n characters gives n + 9 bytes: 7 header bytes, the name, one byte left at 0,
        // then the CRC.
        buf[0] = (byte) 0xAA;
        buf[1] = 0x03;
        buf[2] = (byte) 0xFC;
        buf[3] = 0;
        buf[4] = 0;
        // Little-endian length of the name plus the zero byte: "ab" makes an 11-byte packet with
        // length 3.
        buf[5] = (byte) (buf.length - 8);
        buf[6] = (byte) ((buf.length - 8) >> 8);
        char[] charTmp = filename.toCharArray();

        for (int index=0;index<charTmp.length;index++){
            // Keeps only the low 8 bits of each char.
            buf[index+7] = (byte) charTmp[index];
        }

        buf[buf.length - 1] = CRCUtils.calCRC8(buf);
    }

    public byte[] getBuf() {
        return buf;
    }
}
