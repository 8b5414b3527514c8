/*
 * Static helpers that turn bytes from the ring into readable values: MAC strings, monitoring stop
 * messages, optical samples from raw-data packets, and version and serial fields from a
 * device-info reply. Multi-byte values are read big-endian, with three bytes giving a 24-bit
 * sample. parseReadData passes the serial bytes to parseSnEnter, which picks parseSnV0 or
 * parseSnV1 by a layout version.
 */
package io.mega.megablelib;

import android.content.Context;

import io.mega.megableparse.MegaRawData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class UtilsBle {

    /**
     * Needs at least 42 bytes. It reads bytes 15 to 20 and 36 to 41, each group in reverse order,
     * and %S turns the hex digits upper case.
     */
    public static String[] getAdvMac(byte[] scanRecord) {
        if (scanRecord.length < 42)
            return null;

        String macStr = String.format("%S:%S:%S:%S:%S:%S", String.format("%02x", 0xFF & scanRecord[20]), String.format("%02x", 0xFF & scanRecord[19]), String.format("%02x", 0xFF & scanRecord[18]), String.format("%02x", 0xFF & scanRecord[17]), String.format("%02x", 0xFF & scanRecord[16]), String.format("%02x", 0xFF & scanRecord[15]));

        String macStr2 = String.format("%S:%S:%S:%S:%S:%S", String.format("%02x", 0xFF & scanRecord[41]), String.format("%02x", 0xFF & scanRecord[40]), String.format("%02x", 0xFF & scanRecord[39]), String.format("%02x", 0xFF & scanRecord[38]), String.format("%02x", 0xFF & scanRecord[37]), String.format("%02x", 0xFF & scanRecord[36]));

        return new String[]{macStr, macStr2};
    }

    /**
     * Adds one to the last hex byte and keeps only two digits, so any carry is dropped. A MAC
     * ending in 0F gives 10, and one ending in FF gives 100, cut to 00. The rest of the string is
     * unchanged.
     */
    public static String getDfuMac(String mac) {
        String head = mac.substring(0, mac.length() - 2);
        String last = String.format("%02X", Integer.parseInt(mac.substring(mac.length() - 2), 16) + 1);
        last = last.substring(last.length() - 2);
        return head + last;
    }

    /**
     * Codes 1 to 5 map to fixed messages; 0 and any other code give an empty string.
     */
    public static String getMonitorStopReason(int reason) {
        switch (reason) {
            case 0:
                return "";
            case 1:
                return "上次监测超时，已自动关闭";
            case 2:
                return "上次监测由于戒指重启而关闭";
            case 3:
                return "上次监测由于戒指内存溢出而关闭";
            case 4:
                return "上次监测由于戒指低电而关闭";
            case 5:
                return "上次监测由于戒指flash错误而关闭";
        }

        return "";
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the first byte is neither 0x5e nor 0x5b, and also when no version or
     * length branch below matches.
     */
    public static MegaRawData[] parseRawData(byte[] sourceData, String ver) {
        MegaRawData[] datas = null;

        int[] intArray = UtilsData.bytesToUint8Array(sourceData);

        if (intArray[0] != 0x5e && intArray[0] != 0x5b) {
            return null;
        }

        if (ver.toLowerCase().startsWith("3.0")) {
            // Byte 1 must be 12, read as two pairs from bytes 2 to 13, or 6, read as one pair from
            // bytes 2 to 7; any other value leaves the result null.
            if (intArray[1] == 12) {

                datas = new MegaRawData[2];

                int red1 = (intArray[2] << 16 | intArray[3] << 8 | intArray[4]);
                int infrared1 = (intArray[5] << 16 | intArray[6] << 8 | intArray[7]);
                MegaRawData data = new MegaRawData(red1, infrared1);
                datas[0] = data;

                int red2 = (intArray[8] << 16 | intArray[9] << 8 | intArray[10]);
                int infrared2 = (intArray[11] << 16 | intArray[12] << 8 | intArray[13]);
                data = new MegaRawData(red2, infrared2);
                datas[1] = data;

            } else if (intArray[1] == 6) {
                datas = new MegaRawData[1];

                int red = (intArray[2] << 16 | intArray[3] << 8 | intArray[4]);
                int infrared = (intArray[5] << 16 | intArray[6] << 8 | intArray[7]);
                MegaRawData data = new MegaRawData(red, infrared);

                datas[0] = data;
            }


        } else if (ver.toLowerCase().startsWith("5.0") && intArray.length == 182) {

            int index = 7;
            int size = 19;
            // Byte 6 gives the record count, capped at 19. Records are 9 bytes each, holding ir1,
            // red1 and ir2, and start at byte 7. The loop bound yields exactly size records
            // because 7 is below 9: with size 2 it reads at 7 and 16, and 25 then fails 25 < 18.
            size = Math.min(size, intArray[6]);
            datas = new MegaRawData[size];

            while (index < size * 9) {
                int pos = (index - 7) / 9;

                int ir1 = (intArray[index] << 16 | intArray[index + 1] << 8 | intArray[index + 2]);
                int red1 = (intArray[index + 3] << 16 | intArray[index + 4] << 8 | intArray[index + 5]);
                int ir2 = (intArray[index + 6] << 16 | intArray[index + 7] << 8 | intArray[index + 8]);

                MegaRawData data = new MegaRawData(ir1, red1, ir2);
                datas[pos] = data;
                index += 9;
            }

        } else if (ver.toLowerCase().startsWith("5.0") && intArray.length == 100) {
            // Five 20-byte frames each give two pairs when their second byte is 12. Slots fill in
            // order, so frames that are skipped leave nulls at the end of the 10.
            datas = new MegaRawData[10];
            int index = 0;
            int datasIndex = 0;
            while (index < 20 * 5) {

                // Only the first frame's leading byte was checked against 0x5e or 0x5b; each frame
                // is judged by this byte alone.
                if (intArray[index + 1] == 12) {

                    int red1 = (intArray[index + 2] << 16 | intArray[index + 3] << 8 | intArray[index + 4]);
                    int infrared1 = (intArray[index + 5] << 16 | intArray[index + 6] << 8 | intArray[index + 7]);
                    MegaRawData data = new MegaRawData(red1, infrared1);
                    datas[datasIndex++] = data;

                    int red2 = (intArray[index + 8] << 16 | intArray[index + 9] << 8 | intArray[index + 10]);
                    int infrared2 = (intArray[index + 11] << 16 | intArray[index + 12] << 8 | intArray[index + 13]);
                    data = new MegaRawData(red2, infrared2);
                    datas[datasIndex++] = data;
                }
                index += 20;
            }
        }
        return datas;
    }

    /**
     * Same layout as the 3.0 branch of parseRawData but with no version check. Each pair comes
     * back as a two-int array, red first, then infrared.
     */
    public static int[][] parseRawDataSpo(byte[] sourceData) {

        int[][] datas = null;

        int[] intArray = UtilsData.bytesToUint8Array(sourceData);

        if (intArray[0] != 0x5e && intArray[0] != 0x5b) {
            return null;
        }

        if (intArray[1] == 12) {

            datas = new int[2][2];

            int red1 = (intArray[2] << 16 | intArray[3] << 8 | intArray[4]);
            int infrared1 = (intArray[5] << 16 | intArray[6] << 8 | intArray[7]);
            int[] data = new int[]{red1, infrared1};
            datas[0] = data;

            int red2 = (intArray[8] << 16 | intArray[9] << 8 | intArray[10]);
            int infrared2 = (intArray[11] << 16 | intArray[12] << 8 | intArray[13]);
            data = new int[]{red2, infrared2};
            datas[1] = data;

        } else if (intArray[1] == 6) {
            datas = new int[1][2];

            int red = (intArray[2] << 16 | intArray[3] << 8 | intArray[4]);
            int infrared = (intArray[5] << 16 | intArray[6] << 8 | intArray[7]);
            int[] data = new int[]{red, infrared};

            datas[0] = data;
        }
        return datas;
    }

    /**
     * Needs at least 13 unsigned byte values. Example: byte 0 of 0x21 gives hardware 2.1, and
     * bytes 1 to 3 of 0x13, 0x00 and 0x2A give firmware 1.3.42.
     */
    public static HashMap<String, String> parseReadData(int[] intArray) {

        int hw1 = (intArray[0] & 0xF0) >> 4;
        int hw2 = intArray[0] & 0x0F;

        int ver1 = (intArray[1] & 0xF0) >> 4;
        int ver2 = intArray[1] & 0x0F;
        int ver3 = intArray[2] << 8 | intArray[3];

        int bootloader1 = (intArray[4] & 0xF0) >> 4;
        int bootloader2 = intArray[4] & 0x0F;

        // A zero first serial byte means no serial and yields 0000.
        String sn = intArray[5] == 0 ? "0000" : parseSnEnter(new int[]{intArray[5], intArray[6], intArray[7], intArray[8], intArray[9], intArray[10]});

        // Each of the first four entries of the bit array from byte 11 shows as y when non-zero
        // and as n when zero.
        short texthw[] = UtilsData.byteToBits((byte) (intArray[11] & 0xFF));
        short i2c = texthw[0];
        short gsen = texthw[1];
        short i4404 = texthw[2];
        short bq = texthw[3];

        String i2cStr = "I2C[" + (i2c != 0 ? "y" : "n") + "]";
        String gsenStr = "GS[" + (gsen != 0 ? "y" : "n") + "]";
        String i4404Str = "4404[" + (i4404 != 0 ? "y" : "n") + "]";
        String bqStr = "BQ[" + (bq != 0 ? "y" : "n") + "] ";


        int run = intArray[12];
        String runStr = run == 0 ? "off" : (run == 1 ? "on" : "pause");
        // Any non-zero state, pause included, counts as running.
        boolean isRunning = run == 0 ? false : true;

        String hwVer = hw1 + "." + hw2;
        String fwVer = ver1 + "." + ver2 + "." + ver3;
        String blVer = bootloader1 + "." + bootloader2;

        String result = "HW: v" + hwVer + " BL: v" + blVer + " hwCheck: " + i2cStr + " " + gsenStr + " " + i4404Str + " " + bqStr + " run: " + runStr;

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("otherInfo", result);
        hashMap.put("hwVer", hwVer);
        hashMap.put("fwVer", fwVer);
        hashMap.put("blVer", blVer);
        hashMap.put("sn", sn);
        hashMap.put("isRunning", String.valueOf(isRunning));

        return hashMap;
    }

    /**
     * Reads the first two bytes as a 16-bit word; layouts other than 0 and 1 give an empty string.
     * Example: a first byte of 0x20 gives 0x2000, whose layout is 1.
     */
    public static String parseSnEnter(int[] intArrayComplete) {
        String sn;
        int mSnUseOrder = (intArrayComplete[0]<<8 | intArrayComplete[1]);

        // top three bits select the SN layout version
        int version = (mSnUseOrder>>13) & 0x07;

        if (version == 1)
            sn = parseSnV1(intArrayComplete);
        else if (version == 0)
            sn = parseSnV0(intArrayComplete);
        else
            sn = "";

        return sn;
    }

    /**
     * Takes the type from the low three bits of byte 5 and appends bits 3 to 6 as a number unless
     * the type is P11T. It then adds bytes 0 and 1 as two digits each and bytes 2 to 4 as a
     * six-digit number.
     */
    private static String parseSnV0(int[] arr) {
        String xxxx = MegaBleConfig.RING_SN_TYPE.get(arr[5] & 0x07);

        if (!Objects.equals(MegaBleConfig.RING_SN_TYPE.get(arr[5] & 0x07), "P11T")) {
            xxxx = MegaBleConfig.RING_SN_TYPE.get(arr[5] & 0x07) + ((arr[5] >> 3) & 0x0F);
        }
        return String.format(Locale.ENGLISH, "%s%02d%02d%06d", xxxx,
                arr[0], arr[1], arr[2]<<16 | arr[3]<<8 | arr[4]);
    }

    private static String parseSnV1(int[] arr) {

        String mSnHead;
        int mSnSize = 0;

        int mSnUseOrder = (arr[0]<<8 | arr[1]);
        int mSnInfo1 = (mSnUseOrder >> 7) & 0x3F;
        int mSnInfo2 = (mSnUseOrder >> 3) & 0x0F;
        int mSystem = arr[2]<<16 | arr[3]<<8 | arr[4];
        // Byte 5 packs the model in its low four bits, a size bit at bit 4 and a style in bits 5
        // to 7. The word from bytes 0 and 1 gives two fields, at bits 7 to 12 and bits 3 to 6.
        int mRingModel = arr[5]&0x0F;
        int mRingSize = (arr[5]>>4)&0x01;
        int mRingStyle = (arr[5]>>5)&0x07;
        mSnHead = "0000";
        try{
            if(mRingModel == 5){
                mSnHead = MegaBleConfig.RING_TYPE_MAP.get(mRingModel).get(mRingStyle);
                mSnSize = MegaBleConfig.RING_SIZE_MAP.get(mSnHead).get(mRingSize);
            }else if(arr[5] == 0x1d){
                mSnSize = 4;
                mSnHead = "C11E";
            }else if(mRingModel != 1){
                if(mRingModel == 4){
                    mSnHead = "C11H";
                    mSnSize = (arr[5] >> 4) + 2;
                }else if(mRingModel == 3){
                    mSnHead = "C11G";
                    mSnSize = (arr[5] >> 4) + 2;
                }
            }else{
                // Example: byte 5 of 0x11 is model 1 with an upper nibble of 1, giving C11E and
                // size 8.
                mSnSize = (arr[5] >> 4) + 7;
                mSnHead = "C11E";
            }
            return String.format(Locale.ENGLISH, "%s%d%02d%02d%06d", mSnHead, mSnSize, mSnInfo1, mSnInfo2, mSystem);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

}
