/*
 * Static helpers that convert between byte arrays, little-endian ints, hex and decimal text and
 * bit arrays, compute MD5 digests, build random and date strings, compare separated numeric
 * version strings, and join or slice byte arrays. No method keeps state, so calls are independent
 * and can run in any order. Most assume well-formed input and let runtime exceptions through on
 * short strings, bad digits or nulls.
 */
package io.mega.megablelib;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

class UtilsData {

    /**
     * Little-endian: bt[0] is the lowest byte, so {0x78,0x56,0x34,0x12} gives 0x12345678; masking
     * with 0xff stops negative bytes from sign-extending into the higher bits.
     */
    public static int byte4ToInt(byte[] bt) {
        return (bt[3] & 0xff) << 24 | (bt[2] & 0xff) << 16 | (bt[1] & 0xff) << 8 | bt[0] & 0xff;
    }

    public static String intsJoin(int[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        int len = values.length;
        for (int i = 0; i < len; i++) {
            sb.append(values[i]);
            if (i < len - 1) sb.append(separator);
        }
        return sb.toString();
    }

    public static String bytesJoin(byte[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        int len = values.length;
        for (int i = 0; i < len; i++) {
            // Bytes print as signed decimals, so 0xFF appears as -1.
            sb.append(values[i]);
            if (i < len - 1) sb.append(separator);
        }
        return sb.toString();
    }

    /**
     * Index 0 holds the least significant bit, so 0x05 gives {1,0,1,0,0,0,0,0}.
     */
    public static short[] byteToBits(byte b) {
        short[] array = new short[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (short) (b & (1 << i));
            if(array[i] != 0)
                array[i] = 1;
        }
        return array;
    }

    /**
     * Each byte becomes two lowercase hex digits plus a space, so {0x0A,(byte)0xFF} gives "0a ff "
     * with a trailing space; an empty array gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte each : src){
            stringBuilder.append(String.format("%02x ", each));
        }
        return stringBuilder.toString();
    }

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append("zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890".charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    /**
     * Hex-encodes the MD5 of the default-charset bytes as 32 lowercase characters; on
     * NoSuchAlgorithmException it prints the trace and returns an empty string.
     */
    public static String md5ToString(String str) {
        MessageDigest digester;
        String digestStr = "";
        try {
            digester = MessageDigest.getInstance("MD5");
            byte[] data = digester.digest(str.getBytes());
            for (byte b : data) {
                int unsignedB = b & 0xFF;
                String sb = Integer.toHexString(unsignedB);
                // Pads single-digit bytes so 0x0a becomes "0a", not "a", keeping every byte at two
                // characters.
                if (sb.length() == 1) {
                    sb = "0" + sb;
                }
                digestStr += sb;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestStr;
    }

    public static byte[] md5ToBytes(String str) {
        MessageDigest digester;
        byte[] digest = null;
        try {
            digester = MessageDigest.getInstance("MD5");
            digest = digester.digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * Reads two hex digits at offsets 0, 3, ... 15, skipping whatever separator sits between them,
     * so "01:23:45:67:89:AB" gives byte 2 = 0x45; input under 17 characters throws.
     */
    public static byte[] macToBytes(String macStr) {
        byte[] bytes = new byte[6];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 3;
            String tempStr=macStr.substring(offset, offset + 2);
            bytes[i] = (byte) Integer.parseInt(tempStr, 16);
        }
        return bytes;
    }

    /**
     * Expects 24 hex digits with no separators, pair i at offset 2i; characters after the 24th are
     * ignored.
     */
    public static byte[] userIdToBytes(String userIdStr) {
        byte[] bytes = new byte[12];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            String tempStr=userIdStr.substring(offset, offset + 2);
            bytes[i] = (byte) Integer.parseInt(tempStr, 16);
        }
        return bytes;
    }

    /**
     * Trims and parses comma-separated decimals, keeping the low 8 bits, so "1, 200" gives
     * {1,-56,0,0,0,0}; missing values stay zero and more than six values throw
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] randomToBytes(String random) {
        byte[] result = new byte[6];
        String[] randoms = random.split(",");
        for (int i = 0; i < randoms.length; i++) {
            result[i] = (byte) Integer.parseInt(randoms[i].trim());
        }
        return result;
    }

    public static int[] bytesToUint8Array(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xff;
        }
        return result;
    }

    /**
     * Inverse of byte4ToInt; the sign-extending shift of the top byte is harmless because the byte
     * cast keeps only the low 8 bits.
     */
    public static byte [] intToByte4(int i) {
        byte [] targets = new byte[ 4 ];

        targets[0] = (byte) (i & 0xFF);
        targets[1] = (byte) ((0xFF00 & i) >> 8);
        targets[2] = (byte) ((0xFF0000 & i) >> 16);
        targets[3] = (byte) ((0xFF000000 & i) >> 24);

        return targets;
    }

    /**
     * Walks target's parts: 0 means target is greater, 2 smaller, 1 all of target's parts match,
     * -1 either string null or empty. Extra target parts count as greater, so source "1.2" vs
     * target "1.2.0" gives 0, but source "1.2.0" vs target "1.2" gives 1.
     */
    public static int compare(String source, String target ,String separator){
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(target)) {
            return -1;
        }
        StringTokenizer sourceStringTokenizer = new StringTokenizer(source, separator);
        StringTokenizer targetStringTokenizer = new StringTokenizer(target, separator);
        ArrayList<String> targetArray = new ArrayList<String>();
        ArrayList<String> sourceArray = new ArrayList<String>();
        while (sourceStringTokenizer.hasMoreTokens()) {
            String sourceToken = sourceStringTokenizer.nextToken();
            sourceArray.add(sourceToken);
        }
        while (targetStringTokenizer.hasMoreTokens()) {
            String targetToken = targetStringTokenizer.nextToken();
            targetArray.add(targetToken);
        }
        for (int i = 0; i < targetArray.size(); i++) {
            String targetTemp = targetArray.get(i);
            if (i < sourceArray.size()) {
                String sourceTemp = sourceArray.get(i);
                // Parts compare as ints, so "1.10" ranks above "1.9", and a non-numeric part
                // throws NumberFormatException.
                if (Integer.parseInt(targetTemp) > Integer.parseInt(sourceTemp)) {
                    return  0;
                } else if (Integer.parseInt(targetTemp) < Integer.parseInt(sourceTemp)) {
                    return  2;
                }
            } else {
                return  0;
            }
        }
        return 1;
    }

    public static byte[] concat(byte[] ...bt){
        int allLength = 0;
        for(byte[] byteTemp:bt){
            allLength += byteTemp.length;
        }
        byte[] bt_all = new byte[allLength];
        int start = 0;
        for(byte[] byteTemp:bt){
            System. arraycopy(byteTemp, 0, bt_all, start,
                    byteTemp.length);
            start += byteTemp.length;
        }
        return bt_all;
    }

    /**
     * 截取字节数组
     * @param data 原始的数据
     * @param start 拷贝的开始位置
     * @param length 拷贝的长度
     * @return
     */
    public static byte[] subBytes(byte[] data, int start, int length)
    {
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);

        return result;
    }

    /**
     * 将list<byte[]> 转换为 byte[]
     * @param data
     * @return
     */
    public static byte[] listToByteArray(List<byte[]> data)
    {
        // Null entries are skipped in both the sizing and the copy pass and contribute no bytes.
        int totalLength = 0;
        for (int i =0; i < data.size(); i++)
        {
            byte[] byteTemp = data.get(i);
            if (byteTemp != null)
                totalLength += byteTemp.length;
        }

        byte[] resultData = new byte[totalLength];

        int dataStart = 0;
        for (int i =0; i < data.size(); i++)
        {
            byte[] byteTemp = data.get(i);
            if (byteTemp != null) {
                System.arraycopy(byteTemp, 0, resultData, dataStart, byteTemp.length);
                dataStart += byteTemp.length;
            }
        }

        return resultData;
    }



    public static String stampToDate(long timestamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input is seconds since the epoch; output uses the device's default time zone, so 0 gives
        // "1970-01-01 00:00:00" only under UTC.
        long lt = new Long(timestamp * 1000);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }



    /**
     * 将 HashMap<Integer, byte[]> 转成 byte[](每一个byte[]需按顺序以 0 起的键放入HashMap中)
     * @param data
     * @return
     */
    public static  byte[] concat(HashMap<Integer, byte[]> data)
    {
        // Sizes from every value but copies keys 0 to size-1, so keys {0,1,2} join in key order
        // while a gap in the keys throws NullPointerException.
        int totalSize = 0;
        Iterator<byte[]> i = data.values().iterator();
        while (i.hasNext())
        {
            totalSize += i.next().length;
        }

        byte[] result = new byte[totalSize];
        int index = 0;
        for (int j = 0; j < data.size(); j++)
        {
            byte[] temp = data.get(j);
            System.arraycopy(temp, 0, result, index, temp.length);
            index += temp.length;
        }

        return result;
    }
}
