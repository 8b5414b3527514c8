/*
 * Decodes every indicate, notify and read value from the BLE characteristics and turns it into
 * calls on MegaBleCallback, so callers get parsed values rather than raw bytes. Indicate values
 * are converted with UtilsData.bytesToUint8Array and dispatched on byte 0 as an opcode, with byte
 * 2 as a status. Bind, set-time, user-info and read replies move a private step counter through
 * the connection setup sequence in nextStep. A transfer-permission reply creates a big-data
 * manager that is kept in mBigDataManager and then receives later control indicates and unmatched
 * notifies, until a refusal or a disconnect clears it.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 所有的 notify，read，indicate 回调在这里分发解析
 * 分发到外层 callback 的时候已经解析好各种数据了
 */
class MegaBleResponseManager {

    private static final String TAG = MegaBleResponseManager.class.getSimpleName();
    /**
     * Used to turn raw data off when a raw transfer completes, or when fast mode finds no monitor
     * data.
     */
    private final MegaBleClient megaBleClient;

    /**
     * 启动流程
     */
    private static final int STEP_BIND_OK = 1;
    private static final int STEP_READ_DEVICE_INFO = 2;
    private static final int STEP_SET_TIME = 3;
    private static final int STEP_SET_USERINFO = 4;
    /**
     * STEP_IDLE is the last value nextStep acts on; later increments match no case, so further
     * replies trigger no more setup actions.
     */
    private static final int STEP_IDLE = 5;
    /**
     * Starts at 0, and nextStep pre-increments it, so the first call lands on STEP_BIND_OK.
     */
    private int stepCounter = 0;

    private MegaCmdApiManager mCmdApiManager;
    private MegaBleCallback megaBleCallback;
    /**
     * Holds at most one big-data manager; it is null until the first permitted transfer and again
     * after a refused one, and each permitted transfer replaces it.
     */
    private IMegaBleBigDataManager mBigDataManager;
    /**
     * Created at STEP_BIND_OK and released on disconnect.
     */
    private LoopTaskManager mLoopTaskManager;
    private MegaBleDevice device;
    /**
     * Recomputed on every 235 reply, and also read later by the sync callbacks, so a later reply
     * changes what an existing manager's callbacks send.
     */
    private boolean isFastSyncData;

    /**
     * Only the collaborators are stored here; the loop and big-data managers are created later,
     * from device replies.
     */
    public MegaBleResponseManager(MegaBleClient megaBleClient,
                                  MegaCmdApiManager megaCmdApiManager,
                                  MegaBleCallback megaBleCallback,
                                  MegaBleDevice device) {
        this.megaBleClient = megaBleClient;
        this.mCmdApiManager = megaCmdApiManager;
        this.megaBleCallback = megaBleCallback;
        this.device = device;
    }

    /**
     * char indicate 的回调
     * 针对 set_time 等需要 status 校验的
     */
    public void handleIndicateResponse(BluetoothGattCharacteristic characteristic) {
        byte[] bytes = characteristic.getValue();
        String tag = TAG;
        MLog.d(tag, "onIndicate <- " + UtilsData.bytesToHexString(bytes));
        int[] ints = UtilsData.bytesToUint8Array(bytes);
        // A reply shorter than 3 bytes has no status byte, so it is dropped.
        if (ints.length < 3) return;
        final int OPCode = ints[0];
        int status = ints[2];

        switch (OPCode) {
            // Bind reply: a non-zero status ends handling silently, and byte 3 picks the bind
            // sub-state.
            case 176:

                if (status != 0) {
                    return;
                }
                if (ints.length < 4) return;
                int bindStatus = ints[3];
                switch (bindStatus) {
                    case 0: // token received
                        // Bytes 4 to 9 are joined with commas, so 1,2,3,4,5,6 gives "1,2,3,4,5,6";
                        // setup then advances one step.
                        if (ints.length < 10) return;
                        int[] token = new int[]{ints[4], ints[5], ints[6], ints[7], ints[8], ints[9]};
                        String tokenString = UtilsData.intsJoin(token, ",");
                        megaBleCallback.onTokenReceived(tokenString);
                        nextStep();
                        return;
                    case 1: // bind ok
                        // On a fresh connection this takes stepCounter from 0 to 1, which builds
                        // the loop manager and goes straight on to reading device info.
                        nextStep();
                        return;
                    case 2: // knock device
                        megaBleCallback.onKnockDevice();
                        return;
                    case 3:
                        // Reported with the fixed status 161 in place of the received status byte.
                        megaBleCallback.onOperationStatus(OPCode, 161);
                        return;
                    case 4: // token not match
                        megaBleCallback.onEnsureBindWhenTokenNotMatch();
                        return;
                }
                // Unknown bind sub-states are ignored.
                return;

            case 224:
                // Set-time reply: bytes 3 to 6 are combined big-endian for the log only, e.g.
                // 0x5F,0,0,0 gives 0x5F000000; setup advances whatever the status.
                if (status == 0 && ints.length >= 7) {
                    long reqTimeStamp = ints[3] << 24 | ints[4] << 16 | ints[5] << 8 | ints[6];
                    MLog.d(TAG, "setTime respond time: " + UtilsData.stampToDate(reqTimeStamp));
                }
                nextStep();
                return;

            case 227:
                // Advances setup without reading the status.
                nextStep();
                return;

            case 116:
            case 159:
            case 160:
            case 177:
            case 205:
            case 208:
            case 212:
            case 213:
            case 214:
            case 215:
            case 217:
            case 219:
            case 221:
            case 237:
            case 253:
                // These opcodes only pass the opcode and status outward.
                megaBleCallback.onOperationStatus(OPCode, status);
                return;

            // 设备信息，格式化后不再往外分发
            case 112:
                // Bytes 3–6 and then 7–10 are each printed in reverse order as hex, e.g.
                // ints[3..6] = 1,2,3,4 yields "04030201".
                if (ints.length < 11) return;
                String infoBlocks = String.format("%02X%02X%02X%02X%02X%02X%02X%02X",
                        ints[6], ints[5], ints[4], ints[3],
                        ints[10], ints[9], ints[8], ints[7]);
                return;

            case 235:

                // Transfer-permission reply: the status is forwarded before any manager is built.
                megaBleCallback.onOperationStatus(OPCode, status);

                // Fast sync is used only when the compare against "5.0.12048" returns 2; a null
                // device always gives false.
                if (device != null
                        && UtilsData.compare(device.getFwVer(), "5.0.12048", ".") == 2) {
                    isFastSyncData = true;
                } else {
                    isFastSyncData = false;
                }

                IMegaBleBigDataManager dataManager;

                if (status == 0) {
                    MLog.d(tag, "Trans permission [yes]...");

                    // Bridges the manager's requests to command API calls, and its results and
                    // progress to the outer callback.
                    MegaBleBigDataManager.IBigDataCallback callback = new MegaBleBigDataManager.IBigDataCallback() {

                        @Override
                        public void syncDailyData() {
                            mCmdApiManager.syncDailyData();
                        }

                        @Override
                        public void syncMonitorData() {
                            mCmdApiManager.syncMonitorData(isFastSyncData);
                        }

                        @Override
                        public void syncHrvData() {
                            mCmdApiManager.syncHrvData();
                        }

                        @Override
                        public void syncBreathData() {
                            mCmdApiManager.syncBreathRateData();
                        }

                        @Override
                        public void syncGluData() {
                            mCmdApiManager.syncGluData();
                        }

                        @Override
                        public void writeReportPack(byte[] repeatQuestionPack) {
                            mCmdApiManager.writeReportPack(repeatQuestionPack);
                        }

                        @Override
                        public void clearReportData() {
                            mCmdApiManager.clearReportData();
                        }

                        @Override
                        public void handleNotifyTimeOut(int cmd) {
                            // Re-sends the sync for opcodes 241, 239 and 251; any other cmd is
                            // ignored.
                            if (cmd == 241) {
                                mCmdApiManager.syncDailyData();
                            } else if (cmd == 239) {
                                mCmdApiManager.syncMonitorData(isFastSyncData);
                            } else if (cmd == 251) {
                                mCmdApiManager.syncHrvData();
                            }
                        }

                        @Override
                        public void onDailyDataComplete(byte[] bytes) {
                            megaBleCallback.onSyncDailyDataComplete(bytes);
                        }

                        @Override
                        public void onMonitorDataComplete(byte[] bytes, int stopType, int type, String uid, int step) {
                            megaBleCallback.onSyncMonitorDataComplete(bytes, stopType, type, uid, step);
                        }

                        @Override
                        public void onProgress(int progress) {
                            megaBleCallback.onSyncingDataProgress(progress);
                        }

                        @Override
                        public void onRawDataComplete(String filePath, int size) {
                            // Raw data is disabled before the completion is reported.
                            megaBleClient.disableRawdata();
                            megaBleCallback.onRawDataComplete(filePath, size);
                        }
                    };

                    // The data type sits in byte 5; a shorter reply returns here and leaves the
                    // current manager in place.
                    if (ints.length < 6) return;
                    int dataType = ints[5];
                    // Type 239 in fast mode gets the fast manager, 244 gets the raw manager, and
                    // anything else gets the standard one; only the raw branch clears the previous
                    // manager before replacing it.
                    if (dataType == 239 && isFastSyncData) {
                        dataManager = new FastMegaBleBigDataManager(callback);
                        mBigDataManager = dataManager;
                        dataManager.setDevice(device);
                        dataManager.handleTransmitPermitted(ints);
                    } else if (dataType == 244) {
                        if (mBigDataManager != null) mBigDataManager.clear();
                        dataManager = new MegaBleBigRawDataManager(callback);
                        mBigDataManager = dataManager;
                        dataManager.setDevice(device);
                        dataManager.handleTransmitPermitted(ints);
                    } else {
                        dataManager = new MegaBleBigDataManager(callback);
                        mBigDataManager = dataManager;
                        dataManager.setDevice(device);
                        dataManager.handleTransmitPermitted(ints);
                    }

                } else {
                    // Any non-zero status drops the current manager; only status 2 goes on to
                    // report which data type is empty.
                    if (mBigDataManager != null) mBigDataManager.clear();
                    mBigDataManager = null;

                    if (status != 2) return;
                    MLog.d(tag, "Trans permission [no], no data.");
                    if (ints.length < 6) return;
                    int dataType = ints[5];
                    // Type 0 is treated the same as daily data.
                    if (dataType == 241 || dataType == 0) {
                        MLog.d(tag, "No daily data.");
                        megaBleCallback.onSyncNoDataOfDaily();

                    } else if (dataType == 250) {
                        MLog.d(tag, "No GLUCOSE data.");
                        megaBleCallback.onSyncNoDataOfGlu();
                    } else if (dataType == 239) {
                        MLog.d(tag, "No monitor data.");
                        // In fast mode, raw data is turned off before the empty monitor result is
                        // reported.
                        if (isFastSyncData) {
                            MLog.d(tag, "disableRawdata");
                            megaBleClient.disableRawdata();
                        }
                        megaBleCallback.onSyncNoDataOfMonitor();

                    } else if (dataType == 251) {
                        MLog.d(tag, "No HRV data.");
                        megaBleCallback.onSyncNoDataOfHrv();

                    } else if (dataType == 252) {
                        MLog.d(tag, "No breath rate data.");
                        megaBleCallback.onSyncNoDataOfBreathRate();

                    }
                }
                // Unlisted data types report nothing.
                break;

            case 211:
                if (ints.length < 9) return;
                // Needs 9 bytes; bytes 3 to 8 are passed in order, with byte 6 replaced by 3 when
                // it is zero.
                MegaBleHeartBeat heartBeat = new MegaBleHeartBeat(
                        ints[3],
                        ints[4],
                        ints[5],
                        ints[6] != 0 ? ints[6] : 3,
                        ints[7],
                        ints[8]
                );
                megaBleCallback.onHeartBeatReceived(heartBeat);
                return;

            case 243:
                // Forwards the unconverted bytes without checking the status.
                megaBleCallback.onCrashLogReceived(bytes);
                return;

            case 210:
                if (status != 0) return;
                if (ints.length < 5) return;
                // Bytes 3 and 4 carry the battery values.
                megaBleCallback.onBatteryChanged(ints[3], ints[4]);
                return;

            case 239:
            case 241:
            case 250:
            case 251:
            case 252:
                // Control indicates for these data types go to the active manager and are dropped
                // when there is none.
                if (mBigDataManager == null) return;
                mBigDataManager.handleCtrlIndicate(ints);
                return;

            case 246:
                // A failed mode read reports the status; on success, byte 3 (3 when zero) and byte
                // 4 form the mode.
                if (status != 0) {
                    megaBleCallback.onOperationStatus(OPCode, status);
                    return;
                }
                if (ints.length < 5) return;
                int hr_ppg_mode = ints[4] & 0xFF;
                int temp_mode = ints[3] != 0 ? ints[3] : 3;
                megaBleCallback.onV2ModeReceived(new MegaV2Mode(temp_mode, hr_ppg_mode));
                return;

            case 248:
                // The status is always reported; the settings are only built for status 0 with at
                // least 12 bytes.
                megaBleCallback.onOperationStatus(OPCode, status);
                if (status == 0 && ints.length >= 12) {
                    // Bytes 8 to 11 are passed to byte4ToInt in reverse order, while bytes 3 to 7
                    // are passed in order as the settings.
                    byte[] token = new byte[]{(byte) ints[11], (byte) ints[10], (byte) ints[9], (byte) ints[8]};
                    int token_int = UtilsData.byte4ToInt(token);
                    megaBleCallback.onV2PeriodSettingReceived(new MegaV2PeriodSetting(
                       ints[3], ints[4], ints[5], ints[6], ints[7], token_int
                    ));
                }
                return;

            case 247:
                if (status != 0) return;
                if (ints.length < 7) return;
                // Boot time from bytes 3 to 6, big-endian, used only for logging.
                long bootupTimeStamp = (long) (ints[3] << 24 | ints[4] << 16 | ints[5] << 8 | ints[6]);
                MLog.d(TAG, "device bootup time: " + bootupTimeStamp);
        }
    }

    /**
     * 通知类型的回调，未单独处理的交给大数据管理器
     */
    public void handleNotifyResponse(BluetoothGattCharacteristic characteristic) {
        byte[] bytes = characteristic.getValue();
        // Empty or null values are ignored before the first byte is read.
        if (bytes == null || bytes.length == 0) return;
        // Masking with 0xff lets the signed first byte match the 0–255 opcodes.
        switch (bytes[0] & 0xff) {
            case 210: // 充电状态变化
                if (bytes.length < 5) return;
                // Passes bytes 3 and 4 straight from the byte array, unlike the indicate path,
                // which uses the converted int values.
                megaBleCallback.onBatteryChanged(bytes[3], bytes[4]);
                return;
            // This opcode is dropped.
            case 233:
                return;
            case 237:
                MLog.d(TAG, "notify comes [live]: " + UtilsData.bytesToHexString(bytes));
                dispatchV2Live(megaBleCallback, bytes);
                return;
            default:
                // Every other notify goes to the current big-data manager, or is dropped when
                // there is none.
                if (mBigDataManager == null) return;

                mBigDataManager.handleNotify(bytes);
        }
    }

    /**
     * 日志的 notify
     */
    public void handleLogNotifyResponse(BluetoothGattCharacteristic characteristic) {
        // With no active manager, the value is not even read.
        if (mBigDataManager == null) return;
        byte[] bytes = characteristic.getValue();
        MLog.d(TAG, Arrays.toString(bytes));
        mBigDataManager.handleNotify(bytes);
    }

    /**
     * read 的回调
     */
    public HashMap<String, String> handleReadResponse(BluetoothGattCharacteristic characteristic) {
        // Each read advances setup, so the device-info read issued at STEP_READ_DEVICE_INFO leads
        // on to STEP_SET_TIME; the parsed map is returned to the caller.
        nextStep();
        byte[] bytes = characteristic.getValue();
        return UtilsBle.parseReadData(UtilsData.bytesToUint8Array(bytes));
    }

    public void handleDisConnect() {
        // The loop manager is stopped and released so the next bind builds a fresh one; the
        // big-data manager is cleared but its reference is kept.
        if (mLoopTaskManager != null) {
            mLoopTaskManager.clearLoops();
            mLoopTaskManager = null;
        }
        if (mBigDataManager != null) {
            mBigDataManager.clear();
        }
    }

    /**
     * One step per reply; a token reply runs 0→1→2 (readDeviceInfo), the read reply runs 3
     * (setTime), the set-time reply runs 4 (onSetUserInfo) and the 227 reply runs 5 (onIdle).
     */
    private void nextStep() {
        switch (++stepCounter) {
            case STEP_BIND_OK:
                mLoopTaskManager = new LoopTaskManager(new LoopTaskManager.ILoopTask() {
                    @Override
                    public void sendHeartBeat() {
                        mCmdApiManager.sendHeartBeat();
                    }

                    @Override
                    public void readRssi() {
                        mCmdApiManager.readRssi();
                    }
                });
                // STEP_BIND_OK sends nothing to the device, so the next step runs at once.
                nextStep();
                break;

            case STEP_READ_DEVICE_INFO:
                mCmdApiManager.readDeviceInfo();
                break;

            case STEP_SET_TIME:
                mCmdApiManager.setTime();
                break;

            case STEP_SET_USERINFO:
                megaBleCallback.onSetUserInfo();
                break;

            case STEP_IDLE:
                megaBleCallback.onIdle();
                break;
        }
    }

    /**
     * Byte 2 selects the kind of live data; unknown kinds are ignored.
     */
    private void dispatchV2Live(MegaBleCallback megaBleCallback, byte[] bytes) {
        if (megaBleCallback == null) return;

        int[] d = UtilsData.bytesToUint8Array(bytes);
        if (d.length < 3) return;
        switch (d[2]) {
            // spo2 monitor
            case 1: {
                // Needs 20 bytes; bytes 6 to 9 form an int, and the pairs 14/15, 16/17 and 18/19
                // are cast to short, so 0xFF,0xFE becomes -2; byte 12 is passed last.
                if (d.length < 20) return;
                megaBleCallback.onV2LiveSpoMonitor(new MegaV2LiveSpoMonitor(
                        d[3], d[4], d[5],
                        d[6] << 24 | d[7] << 16 | d[8] << 8 | d[9],
                        (short) (d[14] << 8 | d[15]),
                        (short) (d[16] << 8 | d[17]),
                        (short) (d[18] << 8 | d[19]),
                        d[12]
                ));
                return;
            }

            // sport live
            case 2: {
                // Bytes 5 to 8 are combined big-endian into the third value.
                if (d.length < 9) return;
                megaBleCallback.onV2LiveSport(new MegaV2LiveSport(
                        d[3], d[4], d[5] << 24 | d[6] << 16 | d[7] << 8 | d[8]
                ));
                return;
            }

            // spo2 live
            case 4:
            case 6: {
                // Only 6 bytes are required; when bytes 14 to 19 are absent the indexing throws,
                // and the catch falls back to the three-value constructor.
                if (d.length < 6) return;
                try {
                    megaBleCallback.onV2LiveSpoLive(new MegaV2LiveSpoLive(
                            d[3], d[4], d[5],
                            (short) (d[14] << 8 | d[15]),
                            (short) (d[16] << 8 | d[17]),
                            (short) (d[18] << 8 | d[19])
                    ));
                } catch (Exception e) {
                    megaBleCallback.onV2LiveSpoLive(new MegaV2LiveSpoLive(
                            d[3], d[4], d[5]
                    ));
                }

            }
        }
    }
}
