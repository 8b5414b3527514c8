package com.valritia.inaplab.service.ble.bluetooth.oximeter.common;

/**
 * Command framing of the PC-68B. A command is {token, type, parameters...}; makePacket frames it as
 * 0xAA 0x55 token length type parameters... crc, where length counts the bytes after it (type,
 * parameters and crc) and crc is the CRC-8 (polynomial 0x31, reflected) of every byte before it.
 * Answers come back in the same framing.
 */
public class TPc68BUtility {
    public static final byte[] GET_VERSION = { (byte) 0xFF, 0x02 };
    public static final byte[] ENABLE_SPOT_CHECK = { 0x0F, 0x01, 0x01 };
    public static final byte[] DISABLE_SPOT_CHECK = { 0x0F, 0x01, 0x00 };

    public static byte[] makePacket(byte[] data) {
        byte[] packet = new byte[data.length + 4];
        packet[0] = (byte) 0xAA;
        packet[1] = 0x55;
        packet[2] = data[0];
        packet[3] = (byte) data.length;
        System.arraycopy(data, 1, packet, 4, data.length - 1);
        packet[packet.length - 1] = crc8(packet, packet.length - 1);
        return packet;
    }

    public static byte crc8(byte[] packet, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= packet[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return (byte) crc;
    }
}
