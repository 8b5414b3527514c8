/*
 * Parses a 62-byte BLE scan record into a MegaAdvOnly, returning null whenever a length byte would
 * point past the end. The record is walked as a chain of length-prefixed structures: the first
 * three are skipped, the fourth supplies the MAC address from its last six bytes, the fifth
 * supplies the name, and the sixth is the manufacturer block. That block's protocol byte picks the
 * decoder, and only protocol 1 is decoded. parseByProtocol1 then reads fixed offsets from that
 * block.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.bean.MegaAdvOnly;

public class MegaAdvParse {

    public static MegaAdvOnly parse(byte[] rawBytes) {
        // Any other record length yields null before any parsing.
        if (rawBytes.length != 62) return null;
        MegaAdvOnly megaAdvOnly;
        // Work on an int array of the byte values so that lengths and MAC bytes are used as
        // numbers in index arithmetic and formatting.
        int[] scanRecord = UtilsData.bytesToUint8Array(rawBytes);

        int currentIndex = 0;
        // Each hop skips one structure: its length byte L plus the L bytes after it, so the index
        // moves by L+1. For example, a structure at 0 with length 2 puts the next one at 3. Each
        // hop is checked so the next length byte lies inside the record.
        currentIndex += scanRecord[0] + 1;
        if (currentIndex >= scanRecord.length) return null;
        currentIndex += scanRecord[currentIndex] + 1;
        if (currentIndex >= scanRecord.length) return null;
        currentIndex += scanRecord[currentIndex] + 1;
        if (currentIndex >= scanRecord.length) return null;

        // macEnd is the index of the fourth structure's last byte, and the six bytes ending there
        // must all be in range.
        int macEnd = currentIndex + scanRecord[currentIndex];
        if (macEnd - 5 < 0 || macEnd >= scanRecord.length) return null;

        // Bytes are printed from the last one backward. A structure ending
        // 0x11,0x22,0x33,0x44,0x55,0x66 gives "66:55:44:33:22:11".
        String macStr = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                (scanRecord[currentIndex + scanRecord[currentIndex]]),
                (scanRecord[currentIndex + scanRecord[currentIndex] - 1]),
                (scanRecord[currentIndex + scanRecord[currentIndex] - 2]),
                (scanRecord[currentIndex + scanRecord[currentIndex] - 3]),
                (scanRecord[currentIndex + scanRecord[currentIndex] - 4]),
                (scanRecord[currentIndex + scanRecord[currentIndex] - 5]));

        currentIndex += scanRecord[currentIndex] + 1;
        if (currentIndex >= scanRecord.length) return null;

        // The length byte also counts the type byte, so nameLen-1 characters are copied, starting
        // two past the length byte. A length of 0 or 1 gives an empty name.
        int nameLen = scanRecord[currentIndex];
        if (currentIndex + nameLen >= scanRecord.length) return null;
        StringBuilder nameBuilder = new StringBuilder();
        // Each byte becomes one char directly, with no charset decoding.
        for (int i = 0; i < nameLen - 1; i++) {
            nameBuilder.append((char) scanRecord[currentIndex + 2 + i]);
        }
        String name = nameBuilder.toString();

        currentIndex += scanRecord[currentIndex] + 1;
        // currentIndex now points at the manufacturer block's length byte.
        if (currentIndex + 2 >= scanRecord.length) return null;

        // the protocol type sits two bytes into the manufacturer data block
        switch (scanRecord[currentIndex + 2]) {
            case 1:
                // Protocol 1 reads up to offset +24 of the block, so that index must exist.
                if (currentIndex + 24 >= scanRecord.length) {
                    megaAdvOnly = null;
                    break;
                }
                megaAdvOnly = parseByProtocol1(scanRecord, currentIndex, name, macStr, scanRecord[currentIndex + 2]);
                break;

            default:
                megaAdvOnly = null;
                break;
        }
        return megaAdvOnly;
    }

    /**
     * Offsets are relative to the block's length byte. Versions are at +3..+5, the serial comes
     * from the six bytes at +12..+17, and the state is at +18. The bytes at +19..+24 go, in order,
     * to workData5 down to workData0. Bytes +6..+11 are not read. The caller has already checked
     * that +24 is in range.
     */
    private static MegaAdvOnly parseByProtocol1(int[] scanRecord, int currentIndex, String name, String macStr, int type) {
        MegaAdvOnly megaAdvOnly;
        int versionHardware = scanRecord[currentIndex + 3];
        int versionSoftware = scanRecord[currentIndex + 4];
        int versionBootloader = scanRecord[currentIndex + 5];
        String sn = UtilsBle.parseSnEnter(new int[]{
                scanRecord[currentIndex + 12],
                scanRecord[currentIndex + 13],
                scanRecord[currentIndex + 14],
                scanRecord[currentIndex + 15],
                scanRecord[currentIndex + 16],
                scanRecord[currentIndex + 17]
        });
        int workState = scanRecord[currentIndex + 18];
        int workData5 = scanRecord[currentIndex + 19];
        int workData4 = scanRecord[currentIndex + 20];
        int workData3 = scanRecord[currentIndex + 21];
        int workData2 = scanRecord[currentIndex + 22];
        int workData1 = scanRecord[currentIndex + 23];
        int workData0 = scanRecord[currentIndex + 24];
        megaAdvOnly = new MegaAdvOnly(name, macStr, type, versionHardware, versionSoftware, versionBootloader, sn,
                workState, workData5, workData4, workData3, workData2, workData1, workData0);
        return megaAdvOnly;
    }
}
