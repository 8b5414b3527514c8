/*
 * Computes the CRC-16/XMODEM checksum bit by bit, most significant bit first, with polynomial
 * 0x1021 and a zero start value; the final mask keeps the low 16 bits.
 */
package io.mega.megablelib;

class UtilsCrc16 {
    public UtilsCrc16() {
    }

    public static int CRC_XModem(byte[] bytes) {
        int crc = 0x0000;
        int polynomial = 0x1021;
        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }
        crc &= 0xffff;
        return crc;
    }

}
