/*
 * Stateless static helpers that convert between byte arrays and numbers in a byte order chosen by
 * the caller, mostly through ByteBuffer. Further helpers test, set or clear single bits, pack and
 * unpack two-digit BCD bytes, and convert angles between radians and degrees.
 */
package com.valritia.inaplab.service.ble.utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TMathUtility {
    private TMathUtility() {
    }

    /**
     * Right-aligns input in an 8-byte array of zeros before reading a long. In big-endian order
     * this zero-extends the value, so {0x01, 0x02} gives 0x0102 = 258. Input longer than 8 bytes
     * makes prefix negative, and the copy then throws.
     */
    public static long byteToLong(byte[] input, boolean bigEndian) {

        byte[] r = new byte[8];
        byte[] b = input;
        int prefix = 8 - b.length;

        for (int i = 0; i < 8; i++) {
            r[i] = 0;
        }

        for (int i = 0; i < b.length; i++) {
            r[prefix + i] = b[i];
        }

        ByteBuffer buffer = ByteBuffer.wrap(r);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        return buffer.getLong();
    }

    /**
     * Needs exactly 4 bytes; any other length returns 0.0f instead of throwing.
     */
    public static float bytesToFloat(byte[] b, boolean bigEndian) {
        if (b.length != 4) {
            return 0.0f;
        }

        ByteBuffer buffer = ByteBuffer.wrap(b);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        return buffer.getFloat();
    }

    /**
     * Needs at least 4 bytes; shorter input returns 0, and bytes after the first four are ignored
     * because getInt reads from position 0.
     */
    public static int bytesToInt(byte[] b, boolean bigEndian) {
        if (b.length < 4) {
            return 0;
        }

        ByteBuffer buffer = ByteBuffer.wrap(b);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        return buffer.getInt();
    }

    /**
     * Needs exactly 2 bytes; any other length returns 0.
     */
    public static short bytesToShort(byte[] b, boolean bigEndian) {
        if (b.length != 2) {
            return 0;
        }

        ByteBuffer buffer = ByteBuffer.wrap(b);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        return buffer.getShort();
    }

    /**
     * Positions count from 0 at the least significant bit, so clearBit((byte) 0xFF, 0) gives 0xFE.
     */
    public static byte clearBit(final byte input, final int position) {
        int mask = 1 << position;
        return (byte) ((input & ~mask) & 0xff);
    }

    public static int clearBit(final int input, final int position) {
        int mask = 1 << position;
        return (input & ~mask);
    }

    public static byte[] floatToBytes(float value, boolean bigEndian) {
        ByteBuffer b = ByteBuffer.allocate(4);
        if (bigEndian) {
            b.order(ByteOrder.BIG_ENDIAN);
        } else {
            b.order(ByteOrder.LITTLE_ENDIAN);
        }
        b.putFloat(value);
        return b.array();
    }

    public static boolean isSet(final byte input, final int position) {
        // Masking with 0xff stops sign extension from leaking into the shift, so isSet((byte)
        // 0x80, 7) is true.
        return ((((input & 0xff) >> position) & 1) != 0);
    }

    public static boolean isSet(final int input, final int position) {
        return (((input >> position) & 1) != 0);
    }

    public static byte setBit(final byte input, final int position) {
        int mask = 1 << position;
        return (byte) ((input | mask) & 0xff);
    }

    public static int setBit(final int input, final int position) {
        int mask = 1 << position;
        return (input | mask);
    }

    /**
     * Splits the value with shifts rather than a ByteBuffer: 0x1234 gives {0x12, 0x34} in
     * big-endian order and {0x34, 0x12} in little-endian order.
     */
    public static byte[] shortToBytes(short value, boolean bigEndian) {
        byte[] bytes = new byte[2];
        if (bigEndian) {
            bytes[0] = (byte) ((value >> 8) & 0xff);
            bytes[1] = (byte) (value & 0xff);
        } else {
            bytes[0] = (byte) (value & 0xff);
            bytes[1] = (byte) ((value >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * Returns null when array is null or when start + count runs past its end; otherwise returns a
     * new array holding a copy of count bytes.
     */
    public static byte[] subArray(final byte[] array, final int start, final int count) {
        if (null == array) {
            return null;
        }

        if (array.length < start + count) {
            return null;
        }

        final byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = array[start + i];
        }

        return result;
    }

    /**
     * Each nibble holds one decimal digit: 0x42 gives 4 * 10 + 2 = 42.
     */
    public static int bcdToInt(byte v) {
        int upper = (((v & 0xff) >> 4) & 0xf);
        int lower = (v & 0xf);
        return upper * 10 + lower;
    }

    /**
     * Inverse of bcdToInt for 0 to 99: 42 gives 4 * 16 + 2 = 0x42.
     */
    public static byte intToBcd(int v) {
        int upper = (v / 10);
        int lower = (v % 10);
        return (byte) ((upper * 16) + lower);
    }

    public static double radianToDegree( double radian ) {
        return (radian * 180 / Math.PI);
    }

    public static double degreeToRadian( double degree ) {
        return (degree * Math.PI / 180);
    }

}
