/*
 * Helpers for one oximeter protocol: GATT UUIDs, 5-byte command payloads, wrapping a payload into
 * an 8-byte packet with a one-byte additive checksum, and decoding serial number and version
 * replies. Every method except makeOximeter catches its own exceptions, logs them and returns
 * whatever it had built so far.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter.common;

import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.utility.ValritiaUtility;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Td8255Utility {
    public static final UUID UUID_SPO2_SERVICE = UUID.fromString("00001523-1212-efde-1523-785feabcd123");
    public static final UUID UUID_SPO2_WRITE = UUID.fromString("00001524-1212-efde-1523-785feabcd123");
    /**
     * Standard Bluetooth client characteristic configuration descriptor UUID.
     */
    public static final UUID UUID_SPO2_CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    /**
     * Standard Device Information service and its firmware revision string characteristic.
     */
    public static final UUID UUID_DEVICE_INFORMATION_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_FIRMWARE_VERSION = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    /**
     * Payloads for make; each is five bytes and fills packet positions 1 to 5.
     */
    public static final byte[] GET_SERIAL_NO_0 = { 0x27, 0x0, 0x0, 0x0, 0x0};
    public static final byte[] GET_SERIAL_NO_1 = { 0x28, 0x0, 0x0, 0x0, 0x0};
    public static final byte[] GET_VERSION = { 0x24, 0x0, 0x0, 0x0, 0x0};
    public static final byte[] START_MONITOR = { 0x47, 0x02, 0x0, 0x0, 0x0};
    public static final byte[] STOP_MONITOR = { 0x47, 0x00, 0x0, 0x0, 0x0};
    // 0x47, 0x82
    public static final byte[] TURN_OFF_BACK_LIGHT = { 0x47, 0x82-256, 0x00, 0x00, 0x00};
    public static final byte[] GET_BATTERY = { 0x46, 0x00, 0x0, 0x0, 0x0};

    /**
     * Adds the unsigned values of the first length bytes and keeps the low 8 bits. For example,
     * 0xF0 and 0x20 sum to 0x110, giving 0x10. A length past the array end is caught and the
     * partial sum is returned.
     */
    public static byte calculateCheckSum(byte[] packet, int length) {
        int sum = 0;

        try {
            for (int i = 0; i < length; i++) {
                sum += packet[i] & 0xFF;
            }
        } catch (Exception e) {
            log.error("", e);
        }

        return (byte) sum;
    }

    /**
     * Builds header 0x51, the payload in bytes 1 to 5, -93 (0xA3) in byte 6, and in byte 7 the
     * checksum of bytes 0 to 6. A payload shorter than five bytes leaves zeros, and a longer one
     * is overwritten from byte 6 or runs off the array, which is caught and returns an unfinished
     * packet.
     */
    public static byte[] make(byte[] command) {
        log.info("make command.");
        byte[] packet = new byte[8];
        try {
            packet[0] = 0x51;
            for (int i = 0; i < command.length;) {
                packet[(i + 1)] = command[i];
                i++;
            }
            packet[6] = -93;
            packet[7] = calculateCheckSum(packet, 7);
            for (int i = 0; i < packet.length; i++) {
                log.info("packet : " + Integer.toHexString(packet[i]));
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return packet;
    }

    public static double makeBatteryLevel(float vol) {
        return ValritiaUtility.calculateBatteryPercentage(vol, 3.0D, 2.5D);
    }

    public static IOximeterDevice.OximeterData makeOximeter(byte[] data0, byte[] data1) {
        return new IOximeterDevice.OximeterData();
    }

    /**
     * Reverses data in place, so the caller's array changes, then writes each byte as two
     * lowercase hex digits. For example, {0x01, 0xAB} becomes "ab01". A null array throws in the
     * loop, is caught, and yields an empty string.
     */
    public static String makeSerialNo(byte[] data) {
        String result = "";
        try {
            // reverse the byte order in place
            if (data != null) {
                int end = data.length;
                int start = Math.max(0, 0);
                for (int left = start, right = Math.min(data.length, end) - 1; right > left; left++, right--) {
                    byte b = data[right];
                    data[right] = data[left];
                    data[left] = b;
                }
            }

            for (byte a : data) {
                // OR-ing with 0xFFFFFF00 forces an eight-digit hex string and substring(6) keeps
                // the last two, so 0x0A becomes "0a" with its leading zero.
                String hex = Integer.toHexString(a & 0xFF | 0xFFFFFF00).substring(6);
                String mark = String.format("%2s", hex);
                log.info("serialNO char = " + mark);
                result += mark;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return result;
    }

    /**
     * Maps each byte to the char of the same value, then keeps the text between the first V and
     * the next one. For example, the bytes of "FW V1.2" give "1.2". When there is no V, or nothing
     * follows it, splits[1] throws and the whole decoded text is returned.
     */
    public static String makeVersion(byte[] data) {
        String result = "";
        try {
            for (byte temp : data) {
                result += (char)(temp & 0xFF);
            }
            String[] splits = result.split("V");
            result = splits[1];
        } catch (Exception e) {
            log.error("", e);
        }
        return result;
    }

    /**
     * Removes length bytes from the queue, blocking until each one arrives. Signed addition still
     * gives the same low 8 bits as the unsigned sum. An interrupt is caught and returns the
     * partial sum with the interrupt flag set again.
     */
    public static byte calculateCheckSum(BlockingQueue<Byte> queue, int length) {
        int sum = 0;
        try {
            for (int i = 0; i < length; i++) {
                sum += queue.take();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("", e);
        } catch (Exception e) {
            log.error("", e);
        }
        return (byte) (sum & 0xFF);
    }
}
