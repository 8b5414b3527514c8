/*
 * Reassembles a segmented bulk transfer from the device and delivers the finished data by type.
 * handleTransmitPermitted must come first: it records the stop type and data type, and builds the
 * Prefix header when a device is set. A control indicate with opcode 0 starts a segment with fresh
 * packet storage. Each notify stores one packet under its index and marks a bit in a 16-byte
 * bitmap. Opcode 1 ends the segment: it either reports the missing packets or checks the CRC,
 * acknowledges, appends the data and reports progress. Once the whole length is collected, the
 * prefix is prepended and the data is handed to a callback chosen by the type byte, with a sync
 * request 1200 ms later.
 */
package io.mega.megablelib;

import android.util.Base64;

import io.mega.megablelib.model.MegaBleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

class MegaBleBigDataManager implements IMegaBleBigDataManager {

    private static final String TAG = "MegaBleBigDataManager";
    /**
     * Payload bytes per notify packet after its index byte. It is used to work out how many
     * packets a segment should take.
     */
    private static final int PAYLOAD_LEN = 19;
    /**
     * Size of the CRC that follows each segment's data.
     */
    private static final int CRC_LEN = 2;

    private IBigDataCallback mBigDataCallback;
    /**
     * Keyed by packet index, so a repeated packet is stored only once.
     */
    private HashMap<Integer, byte[]> subSnMap; // 用于接收Notify数据
    /**
     * The 20-byte reply built at the end of each segment. Bytes 0-1 echo the indicate, byte 2 is
     * the result, byte 3 is the missing count or 0xFF, and bytes 4-19 are the bitmap.
     */
    private byte[] mReportPack;
    /**
     * Received-packet bitmap, one bit per index, covering indices 0-127. It is null until the
     * first opcode-0 indicate.
     */
    private byte[] mReportPackMissPack;
    private MegaBleDevice device;
    /**
     * Verified data appended across all segments of the transfer.
     */
    private byte[] totalBytes = new byte[0];
    /**
     * Length of the whole transfer; subLen is the current segment's data length, without the CRC.
     */
    private int totalLen;
    private int subLen;
    private int steps;
    private Prefix prefix;
    private int dataStopType;
    private int dataType;

    public MegaBleBigDataManager(IBigDataCallback callback) {
        this.mBigDataCallback = callback;
    }

    @Override
    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    @Override
    public void handleTransmitPermitted(final int[] data) {
        // Byte 4 is the stop type, byte 6 the data type, bytes 7-18 the 12-byte uid, and byte 3
        // the first byte of origin4.
        dataStopType = data[4];
        dataType = data[6];
        // Without a device no Prefix is built, so setDevice has to be called before this.
        if (device != null) {
            // Header start: byte 3, the data type, then 1 and 0.
            byte[] origin4 = new byte[]{((byte) data[3]), ((byte) dataType), 1, 0};
            byte[] hwswblBytes = device.getRawHwSwBl();
            byte[] snBytes = device.getRawSn();
            byte[] uidBytes = new byte[]{((byte) data[7]), ((byte) data[8]),
                    ((byte) data[9]), ((byte) data[10]), ((byte) data[11]), ((byte) data[12]),
                    ((byte) data[13]), ((byte) data[14]), ((byte) data[15]), ((byte) data[16]),
                    ((byte) data[17]), ((byte) data[18])};
            prefix = new Prefix(origin4, ((byte) dataStopType), hwswblBytes, snBytes, uidBytes);
        }
    }

    @Override
    public void handleCtrlIndicate(final int[] data) {
        int opCode = data[2];
        if (0 == opCode) {
            // Big-endian: bytes 3-6 give the total length and bytes 7-8 the segment length. For
            // example, 0x01,0x00 gives 256.
            totalLen = data[3] << 24 |
                    data[4] << 16 |
                    data[5] << 8 |
                    data[6];

            subLen = data[7] << 8 |
                    data[8];

            // Steps are taken only from the first segment's indicate, while stepBytes is still
            // unset. They are little-endian in bytes 10-13: 0x10,0x27,0,0 gives 10000.
            if (prefix != null && prefix.stepBytes == null) {
                int b0 = data[10];
                int b1 = data[11];
                int b2 = data[12];
                int b3 = data[13];
                prefix.stepBytes = new byte[]{(byte) b0, (byte) b1, (byte) b2, (byte) b3};
                steps = b3 << 24 | b2 << 16 | b1 << 8 | b0;
            }
            MLog.d(TAG, String.format("Total length: %d, sub length: %d", totalLen, subLen));
            // Each segment starts with an empty map and bitmap.
            subSnMap = new HashMap<Integer, byte[]>();
            mReportPackMissPack = new byte[16];
        } else if (1 == opCode) {
            // Expected packets are the segment data plus 2 CRC bytes, divided into 19-byte
            // payloads and rounded up. A subLen of 256 gives 258/19 = 13.6, so 14 packets. missNum
            // is that count minus the distinct packets stored.
            int subNumNet = (int) Math.ceil((subLen + CRC_LEN) / (double) PAYLOAD_LEN);
            int missNum = subNumNet - subSnMap.size();
            mReportPack = new byte[20];
            mReportPack[0] = (byte) data[0];
            mReportPack[1] = (byte) data[1];
            if (0 == missNum) {  // 传输无异常
                handleNoMiss(data);
            } else {
                handleMiss(missNum);
            }
        }
    }

    @Override
    public void handleNotify(byte[] data) {
        // A notify that arrives before any opcode-0 indicate is dropped.
        if (null == mReportPackMissPack) {
            MLog.w(TAG, "Big data receive warning: Notify comes ahead of indicate, app_report_pack_misspart has not been initiated");
        } else {
            // The first byte is the unsigned packet index and the rest is payload. Index 10 sets
            // bit 2 of bitmap byte 1.
            int snIndex = data[0] & 0xff;
            if (!subSnMap.containsKey(snIndex)) {
                byte[] subPack = Arrays.copyOfRange(data, 1, data.length);
                subSnMap.put(snIndex, subPack);

                mReportPackMissPack[snIndex / 8] |= (1 << (snIndex % 8));
            }
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Sends the reply with result 0, the missing count and the received bitmap. The segment is
     * neither appended nor checked.
     */
    private void handleMiss(int lenMiss) {
        mReportPack[2] = 0;
        mReportPack[3] = (byte) lenMiss;
        System.arraycopy(mReportPackMissPack, 0, mReportPack, 4, mReportPackMissPack.length);

        mBigDataCallback.writeReportPack(mReportPack);
    }

    private void handleNoMiss(final int[] data) {

        // The stored packets are joined. The first subLen bytes are the data and the next two are
        // the device's CRC, high byte first. It is compared with a CRC-XModem computed over the
        // data only.
        byte[] subBytes = UtilsData.concat(subSnMap);
        byte[] realBytes = UtilsData.subBytes(subBytes, 0, subLen);
        byte[] bleCrcBytes = UtilsData.subBytes(subBytes, subLen, 2);
        int bleCRC16 = ((bleCrcBytes[0] & 255) << 8 | bleCrcBytes[1] & 255);
        int myCrc16 = UtilsCrc16.CRC_XModem(realBytes);
        MLog.d(TAG, String.format("blecrc: %d, mycrc: %d", bleCRC16, myCrc16));
        if (myCrc16 == bleCRC16) {
            // The success reply is sent before the data is appended and delivered.
            mReportPack[2] = 1;
            mBigDataCallback.writeReportPack(mReportPack);
            //crcSuccess
            totalBytes = UtilsData.concat(totalBytes, realBytes);
            // With no known total, the data is kept but no progress or delivery happens, which
            // also avoids dividing by zero.
            if (totalLen <= 0) {
                return;
            }
            // Integer percent: 500 of 2000 bytes gives 25. The value is capped at 100 in case more
            // bytes arrive than announced.
            int percent = totalBytes.length * 100 / totalLen;
            if (percent > 100) percent = 100;
            mBigDataCallback.onProgress(percent);
            MLog.d(TAG, "receiving data, progress " + percent);
            if ((totalLen > 0 && totalLen == totalBytes.length) || percent == 100) {
                // The delivered bytes are origin4, then one length byte, then stop type, hw/sw/bl,
                // serial, uid and step bytes, then the collected data.
                byte[] bytes = UtilsData.concat(prefix.toBytes(), totalBytes);
                // The type comes from the first byte of the opcode-1 indicate and selects the
                // handler. Other values deliver nothing.
                int type = data[0];
                // 健康大数据
                if (type == 0xef) {
                    // Only this type is uploaded, and only when MegaAuth.UPLOAD_DATA is set.
                    if (MegaAuth.UPLOAD_DATA) {
                        uploadData(bytes, dataStopType, dataType);
                    }

                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytes, UtilsFile.getDataFileName(), false);
                    }
                    mBigDataCallback.onMonitorDataComplete(bytes, dataStopType, dataType, prefix.uidToString(), steps);
                    // Each branch uses a fresh Timer. The task cancels it after running once, so
                    // the timer thread ends.
                    final Timer syncTimer = new Timer();
                    syncTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            syncTimer.cancel();
                            mBigDataCallback.syncMonitorData();
                        }
                    }, 1200);
                } else if (type == 0xf1) { // daily
                    // Daily data gets the current Unix time in seconds, as four bytes, in front
                    // before delivery.
                    bytes = UtilsData.concat(UtilsData.intToByte4((int) (System.currentTimeMillis() / 1000)), bytes);
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytes, UtilsFile.getDailyDataFileName(), false);
                    }
                    mBigDataCallback.onDailyDataComplete(bytes);
                    final Timer syncTimer = new Timer();
                    syncTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            syncTimer.cancel();
                            mBigDataCallback.syncDailyData();
                        }
                    }, 1200);
                } else if (type == 0xfa) { // 血糖数据
                    // Here the timestamp is added only to the debug file copy; the callback
                    // receives the bytes without it.
                    byte[] timedBytes = UtilsData.concat(UtilsData.intToByte4((int) (System.currentTimeMillis() / 1000)), bytes);
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(timedBytes, UtilsFile.getGluFileName(), false);
                    }
                    MLog.d(TAG, "gluBytes=" + totalBytes);
                    mBigDataCallback.onMonitorDataComplete(bytes, dataStopType, dataType, prefix.uidToString(), steps);
                    final Timer syncTimer = new Timer();
                    syncTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            syncTimer.cancel();
                            mBigDataCallback.syncGluData();
                        }
                    }, 1200);
                } else if (type == 0xfb) { //hrv数据
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytes, UtilsFile.getHrvFileName(), false);
                    }
                    mBigDataCallback.onMonitorDataComplete(bytes, dataStopType, dataType, prefix.uidToString(), steps);
                    final Timer syncTimer = new Timer();
                    syncTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            syncTimer.cancel();
                            mBigDataCallback.syncHrvData();
                        }
                    }, 1200);
                } else if (type == 0xfc) { // 呼吸率大数据
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytes, UtilsFile.getBRFileName(), false);
                    }
                    mBigDataCallback.onMonitorDataComplete(bytes, dataStopType, dataType, prefix.uidToString(), steps);
                    final Timer syncTimer = new Timer();
                    syncTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            syncTimer.cancel();
                            mBigDataCallback.syncBreathData();
                        }
                    }, 1200);
                }
            }
        } else {
            MLog.e(TAG, "crc wrong!");
            // On a CRC mismatch the reply carries result 0 and count 0xFF, and the segment's data
            // is not appended.
            mReportPack[2] = 0;
            mReportPack[3] = (byte) 0xFF;

            mBigDataCallback.writeReportPack(mReportPack);
        }
    }

    public byte[] getTotalBytes() {
        return totalBytes;
    }

    /**
     * Runs on MegaHttp's executor. The bytes are sent as single-line Base64 together with the stop
     * and data types.
     */
    private void uploadData(final byte[] bytes, final int stopType, final int type) {
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                params.put("data", base64);
                params.put("dataStopType", stopType);
                params.put("dataType", type);
                MegaHttp.requestPost(params);
            }
        });
    }

    public int getDataStopType() {
        return dataStopType;
    }

    public int getDataType() {
        return dataType;
    }

    public MegaBleDevice getDevice() {
        return device;
    }

    /**
     * Header placed in front of delivered monitor data. It is built from the transmit-permitted
     * packet, the device's hw/sw/bl and serial bytes, and the step bytes read at the first segment
     * start.
     */
    public static class Prefix {

        byte[] origin4;
        byte stopType;
        byte[] hwswblBytes;
        byte[] snBytes;
        byte[] uidBytes;
        byte[] stepBytes;

        public Prefix(byte[] origin4, byte stopType, byte[] hwswblBytes, byte[] snBytes, byte[] uidBytes) {
            this.origin4 = origin4;
            this.stopType = stopType;
            this.hwswblBytes = hwswblBytes;
            this.snBytes = snBytes;
            this.uidBytes = uidBytes;
        }

        public byte[] toBytes() {
            byte[] stopType = new byte[]{this.stopType};
            byte[] bulkBytes = UtilsData.concat(stopType, hwswblBytes, snBytes, uidBytes, stepBytes);
            // The length byte covers only the bulk part, stop type through step bytes, kept to its
            // low 8 bits.
            byte[] bulkLength = new byte[]{(byte) bulkBytes.length};
            return UtilsData.concat(origin4, bulkLength, bulkBytes);
        }

        /**
         * Two lowercase hex digits per byte, so the 12 uid bytes give a 24-character string.
         */
        public String uidToString() {
            StringBuilder sb = new StringBuilder();
            for (byte b : uidBytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }

    public interface IBigDataCallback {
        void clearReportData();
        void writeReportPack(byte[] bytes);
        void syncMonitorData();
        void syncDailyData();
        void syncGluData();
        void syncHrvData();
        void syncBreathData();
        void onMonitorDataComplete(final byte[] bytes, final int stopType,
                                   final int type, String uid, final int step);
        void onDailyDataComplete(byte[] bytes);
        void onRawDataComplete(String filePath, int size);
        /**
         * Called with values from 0 to 100.
         */
        void onProgress(int percent);
        void handleNotifyTimeOut(int cmd);
    }

}
