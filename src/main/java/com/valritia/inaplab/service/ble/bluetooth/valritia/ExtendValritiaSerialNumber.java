/*
 * Rebuilds a display serial string from a raw notification byte array. One static method copies
 * fixed byte positions into a buffer and maps packed nibbles through the static lookup tables. It
 * then joins a character prefix, one byte's decimal value, three mapped characters, a run of zero
 * characters and a 32-bit count.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia;

import logging.LogUtils;

import android.util.Log;

public class ExtendValritiaSerialNumber {
    private static byte[] TABLE_OF_MONTH_INVERT = {
            (byte) 48, (byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70,
            (byte) 71, (byte) 72, (byte) 73, (byte) 74, (byte) 75, (byte) 76
    };
    private static byte[] TABLE_OF_REWORK_INVERT = {
            (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52,
            (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57
    };
    public static String[] TABLE_OF_COUNT_OF_ZERO_INVERT = {
            "", "0", "00", "000", "0000", "00000", "000000", "0000000", "00000000", "000000000"
    };
    private static byte[] TABLE_OF_WEEK_INVERT = {
            (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53
    };

    /**
     * Positions 0..10 of binNotify are read unless the data begins with R, and null is returned
     * when byte 2 lies outside 49..57.
     */
    public static String extendValritiaSN(byte[] binNotify) {
        String serialId = "";
        String temp = new String(binNotify);
        for (int i = 0; i < binNotify.length; i++) {
            Log.i("convert", LogUtils.concat(i, "binNotify[", "] = ").append(Byte.toString(binNotify[i])).toString());
        }
        byte[] displaySerialId = new byte[30];
        long qty = 0;
        // Data starting with R skips decoding, so the result is built from the zero-filled buffer
        // and a qty of 0.
        if (temp.indexOf("R") != 0) {
            if (binNotify[2] < (byte) 49 || binNotify[2] > (byte) 57) {
                return null;
            }
            displaySerialId[0] = binNotify[0];
            displaySerialId[1] = binNotify[1];
            displaySerialId[2] = 48;
            displaySerialId[3] = binNotify[2];
            displaySerialId[4] = binNotify[3];
            displaySerialId[5] = binNotify[4];
            // Byte 5 packs two indexes: its high nibble goes into the month table and its low
            // nibble into the week table, so 0x23 gives 2 and 3.
            displaySerialId[6] = TABLE_OF_MONTH_INVERT[(byte) ((binNotify[5] & 240) >> 4)];
            displaySerialId[7] = TABLE_OF_WEEK_INVERT[binNotify[5] & 15];
            // The high nibble of byte 10 is read unsigned, so it gives an index of 0..15.
            displaySerialId[8] = TABLE_OF_REWORK_INVERT[(binNotify[10] & 240) >> 4];
            // Bytes 6..9 form a big-endian unsigned count, and masking each with 255 drops sign
            // bits, so 00 01 02 03 gives 66051.
            qty = (((long) (binNotify[6] & 255) << 24) | ((long) (binNotify[7] & 255) << 16) | ((long) (binNotify[8] & 255) << 8)) | (binNotify[9] & 255);
            Log.i("convert", new StringBuilder().append(" [6] = ").append((binNotify[6] & 255) << 24).append(" [7] = ").append((binNotify[7] & 255) << 16).append(" [8] = ").append((binNotify[8] & 255) << 8).append(" [9] = ").append(binNotify[9] & 255).toString());
            Log.i("convert", "serial = " + qty);
            // The low nibble of byte 10 picks a string of that many zero characters, so 3 gives
            // 000.
            serialId = TABLE_OF_COUNT_OF_ZERO_INVERT[binNotify[10] & 15];
        }
        Log.i("convert", "\ntemp[0] = " + displaySerialId[0] + "\ntemp[1] = " + displaySerialId[1] + "\ntemp[2] = " + displaySerialId[2] + "\ntemp[3] = " + displaySerialId[3] + "\ntemp[4] = " + displaySerialId[4] + "\ntemp[5] = " + displaySerialId[5] + "\ntemp[6] = " + displaySerialId[6] + "\ntemp[7] = " + displaySerialId[7] + "\ntemp[8] = " + displaySerialId[8] + "\n" + serialId + "\n" + qty);
        byte[] display = new byte[]{displaySerialId[0], displaySerialId[1], displaySerialId[2], displaySerialId[3], displaySerialId[4]};
        byte[] displayzero = new byte[]{displaySerialId[6], displaySerialId[7], displaySerialId[8]};
        // Position 5 is appended as its signed decimal number, and the other positions as
        // characters decoded with the default charset.
        String value = new StringBuilder().append(new String(display)).append(Byte.toString(displaySerialId[5])).append(new String(displayzero)).append(serialId).append(qty).toString();
        Log.i("convert", "value = " + value);
        return value;
    }
}
