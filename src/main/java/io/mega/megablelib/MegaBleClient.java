/*
 * Connects to a BLE ring or EEG-type device over GATT and routes its traffic between the command
 * layer and an app callback. connect() opens GATT, and service discovery calls initBleSdk, which
 * picks the characteristics and builds MegaCmdApiManager and MegaBleResponseManager. Every GATT
 * completion then calls commandCompleted on the command manager, so queued commands move forward.
 * Incoming notifications pass through despatchResponse, which sends them to the response manager
 * or to an optional raw-data capture. Separate flows run DFU reconnection by scanning, and run
 * authorised parsing of synced data on MegaHttp's submit.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.mega.megablelib.enums.GLUMode;
import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaAdvertisingParsedEntity;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaRawData;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedBPBean;
import io.mega.megableparse.ParsedBreathRateBean;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one GATT connection at a time. connect, dfuConnect and clearBle replace or drop mGatt, and
 * mDevice describes whichever device that connection targets.
 */
public class MegaBleClient {
    private static final String DFU_NAME = "DfuTarg";
    private static final String TAG = "MegaBleClient";
    private Context mContext;
    private MegaCmdApiManager mCmdApiManager;
    /**
     * The six characteristic fields are filled by initCharacteristic and then
     * initCharacteristicEEG, and handed together to MegaCmdApiManager in initManagers. They stay
     * null when the matching service is absent.
     */
    private BluetoothGattCharacteristic characteristicLogData;
    private BluetoothGattCharacteristic characteristicIndicate;
    private BluetoothGattCharacteristic characteristicNotify;
    private BluetoothGattCharacteristic characteristicRead;
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicWriteN;
    /**
     * Current connection. Set by both connect overloads and dfuConnect, and nulled by clearBle or
     * destroyGatt. Most public commands go through mCmdApiManager, which was built on the value
     * this held at discovery time.
     */
    BluetoothGatt mGatt;
    MegaBleResponseManager mResponseManager;
    MegaBleDevice mDevice;
    /**
     * Non-null only while a raw-data capture is active. Reads and the clear in disableRawdata run
     * under this object's lock.
     */
    private MegaRawdataManager rawdataManager;
    /**
     * When set, notify packets are diverted into this manager instead of the response manager.
     */
    private MegaRawdataManager rawdataManagerOld;
    MegaBleCallback megaBleCallback;
    /**
     * Accumulates every log packet whose first byte is 0x60 since the last clear. It is cleared on
     * ECG/BP mode changes and on disconnect. A copy-on-write list lets the GATT thread append
     * while other threads clear it.
     */
    private CopyOnWriteArrayList<byte[]> totalBpData;

    /**
     * Blocks construction without a context and callback, which the initialisers below need.
     */
    private MegaBleClient() {}

    /**
     * Initialises the file, device and auth helpers before any connection exists. Later steps such
     * as file-backed raw capture and startWithMasterToken read UtilsDevice.androidId, which these
     * helpers provide.
     */
    public MegaBleClient(Context context, MegaBleCallback callback) {
        this.mContext = context;
        UtilsFile.init(this.mContext);
        UtilsDevice.init(this.mContext);
        MegaAuth.init();
        this.megaBleCallback = callback;
        this.totalBpData=new CopyOnWriteArrayList<>();
    }



    /**
     * Routes a changed characteristic by UUID: indicate goes to the response manager, notify goes
     * to the response manager or the old raw manager, and log data goes to the response manager
     * and then to any active capture. It dereferences characteristicIndicate, characteristicNotify
     * and characteristicLogData, so it assumes initBleSdk found them.
     */
    private void despatchResponse(final BluetoothGattCharacteristic characteristic) {
        final UUID uuid = characteristic.getUuid();
        if (uuid.equals(characteristicIndicate.getUuid())) {
            mResponseManager.handleIndicateResponse(characteristic);
        } else if (uuid.equals(characteristicNotify.getUuid())) {
            // With no old raw manager, notify packets are normal command responses.
            if (rawdataManagerOld == null) {
                mResponseManager.handleNotifyResponse(characteristic);
            } else {
                byte[] a = characteristic.getValue();
                if (a == null || a.length == 0) {
                    return;
                }
                Log.d(TAG, "a[0]: " + a[0]);
                // Only packets starting with 0xf0 or 0x5b are queued here. Any other notify packet
                // is dropped while the old manager is set. The last two count arguments are always
                // 0.
                if ((a[0] & 0xff) == 0xf0 || (a[0] & 0xff) == 0x5b) {
                    rawdataManagerOld.queue(a);
                    megaBleCallback.onRawdataCount(rawdataManagerOld.getCount(), rawdataManagerOld.getCountFromBle(), 0, 0);
                }
            }
        } else if (uuid.equals(characteristicLogData.getUuid())) {
            // The response manager sees every log packet, whether or not a capture is active.
            mResponseManager.handleLogNotifyResponse(characteristic);

            // Holding the lock matches the synchronized disableRawdata, so the capture cannot be
            // cleared and nulled between the null check and the queue call.
            synchronized (this) {
            if (rawdataManager != null) {
                byte[] a = characteristic.getValue();
                if (a == null || a.length == 0) {
                    return;
                }
                rawdataManager.queue(a);
                megaBleCallback.onRawdataCount(rawdataManager.getCount(), rawdataManager.getCountFromBle(), 0, 0);


                // 0x60 packets are treated as blood-pressure data and are not sent to the SpO2 or
                // raw parsers.
                if ((a[0]&0xff)==0x60){
                    totalBpData.add(a);
                    // The modulus uses the total packet count, not the number of 0x60 packets. For
                    // example, with only 0x60 packets arriving, counts 10 and 20 emit the whole
                    // accumulated buffer with batch numbers 1 and 2. Each emission repeats all
                    // earlier packets.
                    if (rawdataManager.getCount()%10==0){
                        byte[] allBp=UtilsData.listToByteArray(totalBpData);
                        megaBleCallback.onTotalBpDataReceived(allBp,rawdataManager.getCount()/10);
                    }
                }else{
                    // The SpO2 parse and the firmware-aware parse below run independently, so one
                    // packet can produce two onRawdataParsed calls.
                    int[][] parsedValues = UtilsBle.parseRawDataSpo(a);
                    if (parsedValues!=null){
                        megaBleCallback.onRawdataParsed(parsedValues);
                    }
                    megaBleCallback.onRawdataReceived(a);
                    // Firmware-specific parsing needs a version, which is only known after
                    // onCharacteristicRead has filled mDevice.
                    if (mDevice != null && !TextUtils.isEmpty(mDevice.getFwVer())) {
                        MegaRawData[] datas = UtilsBle.parseRawData(a, mDevice.getFwVer());
                        if (datas != null) {
                            megaBleCallback.onRawdataParsed(datas);
                        }
                    }
                }
            }
            }
        }
    }

    /**
     * Runs after a successful service discovery. The EEG lookup runs second, so an EEG service
     * overrides the standard characteristics where both exist. Without an indicate characteristic
     * it drops the connection and reports error 65536.
     */
    private void initBleSdk() {
        initCharacteristic();
        initCharacteristicEEG();
        if (characteristicIndicate != null) {
            initManagers();
            // Enabling the main pipes writes descriptors, and onDescriptorWrite reports onStart
            // once the notify one completes.
            openNotifyPipes();
        } else {
            MLog.e(TAG, "characteristicIndicate is null");
            disConnect();
            clearBle();
            megaBleCallback.onError(65536);
        }
    }

    /**
     * Looks up the standard root and log services. A missing service leaves its characteristics at
     * their previous values.
     */
    private void initCharacteristic() {
        BluetoothGattService service = mGatt.getService(MegaBleConfig.ROOT);
        if (service != null) {
            characteristicIndicate = service.getCharacteristic(MegaBleConfig.INDICATE);
            characteristicNotify = service.getCharacteristic(MegaBleConfig.NOTIFY);
            characteristicRead = service.getCharacteristic(MegaBleConfig.READ);
            characteristicWrite = service.getCharacteristic(MegaBleConfig.WRITE);
            characteristicWriteN = service.getCharacteristic(MegaBleConfig.WRITE_N);
        }
        BluetoothGattService logService = mGatt.getService(MegaBleConfig.LOG_SERVER);
        if (logService != null) {
            characteristicLogData = logService.getCharacteristic(MegaBleConfig.LOG_DATA);
        }
    }

    private void initCharacteristicEEG() {
        BluetoothGattService mainService = mGatt.getService(MegaBleConfig.EEG_SVC_ROOT);
        if (mainService != null) {
            // On EEG devices a single control characteristic serves as both write and indicate,
            // and a single data characteristic serves as both write-without-response and notify.
            characteristicWrite = characteristicIndicate = mainService.getCharacteristic(MegaBleConfig.EEG_CH_CTRL);
            characteristicWriteN = characteristicNotify = mainService.getCharacteristic(MegaBleConfig.EEG_CH_DATA);
            characteristicRead = mainService.getCharacteristic(MegaBleConfig.EEG_CH_INFO);
        }
        BluetoothGattService logService = mGatt.getService(MegaBleConfig.EEG_SVC_LOG_ROOT);
        if (logService != null) {
            characteristicLogData = logService.getCharacteristic(MegaBleConfig.EEG_CH_LOG_DATA);
        }
    }

    /**
     * Creates a fresh device record for each connection attempt, so fields read from an earlier
     * device do not carry over.
     */
    private void initCurrentDevice(String bleName, String bleMac, byte[] advertise) {
        mDevice = new MegaBleDevice();
        mDevice.setName(bleName);
        mDevice.setMac(bleMac);
        mDevice.setAdvertise(advertise);
    }

    /**
     * Both managers are rebuilt on every discovery. The response manager gets this client, the
     * command manager, the app callback and the current mDevice.
     */
    private void initManagers() {
        mCmdApiManager = new MegaCmdApiManager(mGatt,
                characteristicIndicate, characteristicNotify, characteristicRead, characteristicWrite, characteristicWriteN, characteristicLogData);
        mResponseManager = new MegaBleResponseManager(this, mCmdApiManager,
                megaBleCallback, mDevice);
    }

    private void openNotifyPipes() {
        mCmdApiManager.enableMainPipes(true);
    }

    /**
     * Full teardown: disconnect, close, forget the handle and clear the device record. It returns
     * early when mGatt is already null. A NullPointerException raised partway through is logged
     * and swallowed.
     */
    final void clearBle() {
        try {
            if (mGatt == null) {
                return;
            }
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
            if (mDevice != null) {
                mDevice.clear();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes without disconnecting and leaves mDevice untouched.
     */
    final void destroyGatt() {
        try {
            if (mGatt != null) {
                mGatt.close();
                mGatt = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mask for the low three bits of byte 47, which select the serial-number prefix. The next
     * constant shifts past those bits to read the following four.
     */
    private static final int RING_VIA_NUMBER = 7;
    private static final int SHIFT_BEFORE_RING_VIA = 3;
    /**
     * Builds a serial string from a 62-byte scan record, but only when bytes 53 to 59 match a
     * fixed marker. It returns null for an unnamed device, any other record length, or no marker.
     */
    public static MegaAdvertisingParsedEntity parseScanRecord(BluetoothDevice device, byte[] scanRecord) {
        // scanRecord is dereferenced without a null check, so the caller must pass a non-null
        // array.
        if (device == null || device.getName() == null || scanRecord.length != 62) {
            return null;
        }
        int[] buf = UtilsData.bytesToUint8Array(scanRecord);
        if (buf[53] == 0x4D && buf[54] == 0x52 && buf[55] == 0x69 && buf[56] == 0x6E && buf[57] == 0x67 && buf[58] == 0x56 && buf[59] == 0x32) {
            // Prefix, then a 4-bit digit, then an arithmetic number, joined as a string. For
            // example, byte 47 = 26 gives index 26&7=2 and digit (26>>3)&15=3. Bytes 42 and 43 =
            // 20 and 5 with bytes 44 to 46 = 0, 1, 2 give (2005)*1000000 + 258 = 2005000258, so
            // the result is prefix(2) + "3" + "2005000258".
            String sn = MegaBleConfig.RING_SN_TYPE.get(buf[47] & RING_VIA_NUMBER)
                    + ((buf[47] >> SHIFT_BEFORE_RING_VIA) & 0xf)
                    + ((buf[42] * 100 + buf[43]) * 1000000
                    + ((buf[44] << 16) | (buf[45] << 8) | buf[46]));
            // Bytes 34, 35 and 49 pass through unchanged, and byte 48 becomes a flag that is true
            // only when it equals 1.
            return new MegaAdvertisingParsedEntity(device.getAddress(), sn, buf[34], buf[35], buf[48]==1, buf[49]);
        }
        return null;
    }

    private void sendCustomLogCmd(byte[] cmd) {
        mCmdApiManager.sendCustomLogCmd(cmd);
    }

    // public api
    public void clearFlashCache() {
        mCmdApiManager.clearFlashCache();
    }

    /**
     * Starts an asynchronous LE connection. Success is reported later through
     * onConnectionStateChange and onServicesDiscovered, not by this call. It reports error -1 when
     * the device has no Bluetooth adapter.
     */
    public void connect(String bleMac, String bleName) {
        MLog.d(TAG, "connect mac:" + bleMac + ", name:" + bleName);
        // getRemoteDevice expects an upper-case address, so a lower-case MAC from the caller is
        // normalised first. A null bleMac throws here.
        bleMac = bleMac.toUpperCase();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            megaBleCallback.onError(-1);
            return;
        }

        // Tears down any previous connection so two GATT clients never share the callback state.
        clearBle();
        if ((mGatt = adapter.getRemoteDevice(bleMac).
                connectGatt(mContext, false, generateBluetoothGattCallback(), BluetoothDevice.TRANSPORT_LE)) != null) {
            initCurrentDevice(bleName, bleMac, null);
        }
    }


    /**
     * Gives the response manager its disconnect handling first, then asks GATT to disconnect. The
     * full cleanup happens in the STATE_DISCONNECTED callback.
     */
    public void disConnect() {
        if (mResponseManager != null) {
            mResponseManager.handleDisConnect();
        }
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    /**
     * Stops capture and closes the log pipe. It logs the received packet count before clearing. It
     * needs mCmdApiManager, so it must not run before services were discovered.
     */
    public synchronized void disableRawdata() {
        if (rawdataManager != null) {
            MLog.d(TAG, "收到包数: " + rawdataManager.getCount());
            rawdataManager.clear();
            rawdataManager = null;
        }
        mCmdApiManager.enableLogServerPipe(false);
    }

    /**
     * A second call while a capture is active does nothing, so the earlier config stays in force.
     * The file path is reported before the pipe opens.
     */
    public void enableRawdata(MegaRawdataConfig config) {
        if (rawdataManager != null) {
            return;
        }
        rawdataManager = new MegaRawdataManager(config);
        if (config.isFileEnable()){
            megaBleCallback.onRawdataPath(rawdataManager.getFilename());
        }

        mCmdApiManager.enableLogServerPipe(true);
    }

    /**
     * Same as enableRawdata, with one addition. On firmware whose version starts with "3.0", the
     * custom log command {0, 5} is queued three times before the log pipe opens.
     */
    public void enableRawdataPulse(MegaRawdataConfig config) {
        if (rawdataManager != null) {
            return;
        }
        rawdataManager = new MegaRawdataManager(config);
        if (config.isFileEnable()){
            megaBleCallback.onRawdataPath(rawdataManager.getFilename());
        }
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getFwVer()) && mDevice.getFwVer().startsWith("3.0")) {
            sendCustomLogCmd(new byte[]{0, 5});
            sendCustomLogCmd(new byte[]{0, 5});
            sendCustomLogCmd(new byte[]{0, 5});
        }
        mCmdApiManager.enableLogServerPipe(true);
    }

    /**
     * SpO2 variant of enableRawdataPulse. It queues {0, 0} three times on "3.0" firmware before
     * opening the log pipe.
     */
    public void enableRawdataSpo(MegaRawdataConfig config) {
        if (rawdataManager != null) {
            return;
        }
        rawdataManager = new MegaRawdataManager(config);
        if (config.isFileEnable()){
            megaBleCallback.onRawdataPath(rawdataManager.getFilename());
        }
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getFwVer()) && mDevice.getFwVer().startsWith("3.0")) {
            sendCustomLogCmd(new byte[]{0, 0});
            sendCustomLogCmd(new byte[]{0, 0});
            sendCustomLogCmd(new byte[]{0, 0});
        }
        mCmdApiManager.enableLogServerPipe(true);
    }

    public void enableV2HRV(boolean isEnable) {
        mCmdApiManager.enableV2HRV(isEnable);
    }

    public void enableV2ModeDaily(boolean isEnable) {
        enableV2ModeDaily(isEnable, 0);
    }

    public void enableV2ModeEcgBp(boolean isEnable, MegaRawdataConfig config) {
        enableV2ModeEcgBp(isEnable, 0, config);
    }

    public void enableV2ModeLiveSpo(boolean isEnable) {
        enableV2ModeLiveSpo(isEnable, 0);
    }

    public void enableV2ModePulse(boolean isEnable) {
        mCmdApiManager.enableV2ModePulse(isEnable, 0);
    }

    public void enableV2ModeSpoMonitor(boolean isEnable) {
        enableV2ModeSpoMonitor(isEnable, 0);
    }

    public void enableV2ModeSport(boolean isEnable) {
        enableV2ModeSport(isEnable, 0);
    }

    public void enableV2PeriodMonitor(boolean enable, boolean ensureTime, int startTime, int timeSliceMin) {
        mCmdApiManager.enableV2PeriodMonitor(enable, ensureTime, startTime, timeSliceMin);
    }

    public void ensureBind(boolean isEnsure) {
        mCmdApiManager.ensureBind(isEnsure);
    }

    public void findMe() {
        mCmdApiManager.findMe();
    }

    public void getCrashLog() {
        mCmdApiManager.crashLog();
    }

    /**
     * Drops any capture, so log packets reach only the response manager. It then reopens the log
     * pipe and requests the raw data.
     */
    public void getRawData() {
        MLog.d(TAG, "getRawData");
        disableRawdata();
        mCmdApiManager.enableLogServerPipe(true);
        mCmdApiManager.getRawData();
    }

    public void getV2Batt() {
        mCmdApiManager.getV2Batt();
    }

    public void getV2Mode() {
        mCmdApiManager.getV2Mode();
    }

    public void getV2PeriodSetting() {
        mCmdApiManager.getV2PeriodSetting();
    }

    /**
     * Parses synchronously with the whole array length. Unlike the HRV and SpO2 parsers, it has no
     * auth check.
     */
    public ParsedBPBean parseBpData(byte[] totalBpData,int heartRate,double sys,double dia) {
        return MegaParse.parseBPressureData(totalBpData,totalBpData.length,heartRate,sys,dia);
    }

    public ParsedBreathRateBean parseBreathRate(byte[] breathRateData) {
        return MegaParse.parsedBreathRateBean(breathRateData,breathRateData.length);
    }

    public MegaDailyParsedResult parseDailyEntry(byte[] daily) {
        return MegaParse.parseDailyEntry(daily);
    }

    /**
     * The auth check and the parse both run inside a Runnable given to MegaHttp, so the callback
     * fires from that Runnable and never returns to the caller's frame. The same pattern is used
     * by parseSpoPr, parseSport and their deprecated variants.
     */
    public void parseHrvData(final byte[] hrv, final MegaAuth.Callback<ParsedHRVBean> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", MegaAuth.SECRETID);
        params.put("appKey", MegaAuth.SECRETKEY);
        params.put("androidBundleId", MegaAuth.PACKAGE_NAME);

        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Once an auth has succeeded and the flag is saved, later calls skip the network
                // query.
                final boolean result = checkSDKClientAuth(params);
                if (result) {
                    callback.onSuccess(MegaParse.parseHRV(hrv, hrv.length));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    /**
     * Fixed parser version reported to callers. It does not depend on the connected device.
     */
    public static int megaParseVersion() {
        return 12049;
    }

    public void parseSpoPr(final byte[] monitorData, final MegaAuth.Callback<MegaSpoPrBean> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", MegaAuth.SECRETID);
        params.put("appKey", MegaAuth.SECRETKEY);
        params.put("androidBundleId", MegaAuth.PACKAGE_NAME);

        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final boolean result = checkSDKClientAuth(params);
                if (result) {
                    callback.onSuccess(MegaParse.parseMegaSpoPr(monitorData, monitorData.length));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    @Deprecated
    public void parseSpoPrOld(final byte[] monitorData, final MegaAuth.Callback<ParsedSpoPrBean> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", MegaAuth.SECRETID);
        params.put("appKey", MegaAuth.SECRETKEY);
        params.put("androidBundleId", MegaAuth.PACKAGE_NAME);

        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final boolean result = checkSDKClientAuth(params);
                if (result) {
                    callback.onSuccess(MegaParse.parseSpoHr(monitorData, monitorData.length));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    public void parseSport(final byte[] monitorData, final MegaAuth.Callback<MegaPrBean> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", MegaAuth.SECRETID);
        params.put("appKey", MegaAuth.SECRETKEY);
        params.put("androidBundleId", MegaAuth.PACKAGE_NAME);

        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final boolean result = checkSDKClientAuth(params);
                if (result) {
                    // The two trailing zeros are passed as the range bounds for every sport parse.
                    callback.onSuccess(MegaParse.parseMegaPrRange(monitorData, monitorData.length, 0, 0));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    @Deprecated
    public void parseSportOld(final byte[] monitorData, final MegaAuth.Callback<ParsedPrBean> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", MegaAuth.SECRETID);
        params.put("appKey", MegaAuth.SECRETKEY);
        params.put("androidBundleId", MegaAuth.PACKAGE_NAME);

        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final boolean result = checkSDKClientAuth(params);
                if (result) {
                    callback.onSuccess(MegaParse.parseHrRange(monitorData, monitorData.length, 0, 0));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    public void setDebugEnable(boolean isEnable) {
        MLog.setDebugEnable(isEnable);
    }

    /**
     * The mode is sent by its enum ordinal, so reordering GLUMode constants changes the value sent
     * to the device.
     */
    public void setGLUMode(GLUMode appMode) {
        mCmdApiManager.enableV2Glu(true, appMode.ordinal());
    }

    public void setUserInfo(byte age, byte gender, byte height, byte weight, byte stepLength) {
        mCmdApiManager.setUserInfo(age, gender, height, weight, stepLength);
    }

    /**
     * Switches the device into DFU and finds it again under a new address. It scans 4 s for the
     * computed backup MAC or either advertised MAC, then falls back to executeBackUpDfuStrategy. A
     * device already in DFU, whose name contains "targ", only triggers onReadyToDfu.
     */
    public void startDfu(String mac) {
        if (mDevice == null) {
            return;
        }
        if (mDevice.getName() != null && mDevice.getName().toLowerCase().contains("targ")) {
            megaBleCallback.onReadyToDfu();
            return;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            megaBleCallback.onError(-1);
            return;
        }

        mCmdApiManager.startDfu();
        // Computed before the scan starts so that both the scan callback and the timeout use the
        // same address.
        final String backUpDfuMac = UtilsBle.getDfuMac(mac);
        MLog.d(TAG, "backUpDfuMac: " + backUpDfuMac + ", " + MegaBleDevice.AdvMac1 + ", " + MegaBleDevice.AdvMac2);
        final Timer timer = new Timer();
        // The first scan result matching one of the three addresses cancels the timer and stops
        // the scan before connecting, so the timeout cannot fire a second connection.
        final BluetoothAdapter.LeScanCallback dfuCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String dfuConnectMac = null;
                String scanDeviceMac = device.getAddress();

                if (scanDeviceMac.equals(backUpDfuMac)) {
                    dfuConnectMac = backUpDfuMac;
                } else if (scanDeviceMac.equals(MegaBleDevice.AdvMac1)) {
                    dfuConnectMac = MegaBleDevice.AdvMac1;
                } else if (scanDeviceMac.equals(MegaBleDevice.AdvMac2)) {
                    dfuConnectMac = MegaBleDevice.AdvMac2;
                }

                if (dfuConnectMac != null) {
                    timer.cancel();
                    adapter.stopLeScan(this);
                    MLog.d(TAG, "dfuConnect -> " + dfuConnectMac);
                    dfuConnect(dfuConnectMac);
                }
            }
        };
        adapter.startLeScan(dfuCallback);
        // Runs only when no match arrived within 4000 ms. It stops the scan and hands over to the
        // name-based fallback scan.
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               timer.cancel();
                               adapter.stopLeScan(dfuCallback);
                               MLog.d(TAG, "dfuConnect(after 4s), no dfu mac matched. execute backup dfu strategy.");
                               executeBackUpDfuStrategy(backUpDfuMac);
                           }
                       },
                4000L);
    }

    /**
     * Binds the device with a master token. It fails at once when master mode is off, binds
     * without the network when activation already succeeded, and fails when no Android ID is
     * available. Otherwise it queries the token over MegaHttp.
     */
    public void startWithMasterToken(final MegaAuth.Callback<String> callback) {
        if (!MegaAuth.MASTER_ENABLED) {
            callback.onFail("Auth Failed.");
            return;
        }
        if (MegaAuth.ACTIVATION_SUCCESS) {
            mCmdApiManager.bindWithMasterToken();
            callback.onSuccess("Auth Successful.");
            return;
        }
        if (TextUtils.isEmpty(UtilsDevice.androidId)) {
            MLog.e(TAG, "androidId is null");
            callback.onFail("Auth Failed.");
            return;
        }

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", MegaAuth.SECRETID);
        params.put("appKey", MegaAuth.SECRETKEY);
        params.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        params.put("deviceId", UtilsDevice.androidId);

        MegaHttp.getInstance().
                submit(new Runnable() {

                    @Override
                    public void run() {
                        // A null token means the query failed, so nothing is saved or bound.
                        String token = MegaHttp.querySdkMasterAuth(params);
                        if (token == null) {
                            callback.onFail("Auth Failed.");
                            return;
                        }
                        // The token is saved before it is checked, so a token that fails checkAuth
                        // is still stored.
                        MegaAuth.saveAuthData(token);
                        boolean isAuthSuccess = MegaAuth.checkAuth(token);
                        MLog.d(TAG, "Auth result:" + isAuthSuccess);
                        if (isAuthSuccess) {
                            mCmdApiManager.bindWithMasterToken();
                            callback.onSuccess("Auth Successful.");
                        } else {
                            callback.onFail("Auth Failed.");
                        }
                    }
                });
    }

    public void startWithToken(String authKey, String appId) {
        mCmdApiManager.bindWithToken(authKey, appId);
    }

    public void startWithoutToken(String authKey, String appId) {
        mCmdApiManager.bindWithoutToken(authKey, appId);
    }

    public void syncBreathRateData() {
        mCmdApiManager.syncBreathRateData();
    }

    public void syncDailyData() {
        mCmdApiManager.syncDailyData();
    }

    /**
     * Monitor sync. When UtilsData.compare returns 2 for the firmware version against 5.0.12048,
     * it uses fast sync, which restarts raw capture into a new timestamped .bin file before the
     * sync command is sent.
     */
    public void syncData() {
        boolean isFastSync = false;
        if (mDevice != null && UtilsData.compare(mDevice.getFwVer(), "5.0.12048", ".") == 2) {
            MLog.d(TAG, "fast sync data");
            isFastSync = true;
            disableRawdata();
            // The file name follows the pattern BIN_yy_MM_dd_HH_mm_ss.bin in the default locale
            // and time zone. Calling disableRawdata first is needed because enableRawdata ignores
            // a call while a capture exists.
            MegaRawdataConfig config = new MegaRawdataConfig(true, "BIN_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".bin", false, null, 0);
            enableRawdata(config);
        }
        mCmdApiManager.syncMonitorData(isFastSync);
    }

    public void syncGluData() {
        mCmdApiManager.syncGluData();
    }

    public void syncHrvData() {
        mCmdApiManager.syncHrvData();
    }

    public void toggleLive(boolean isStart) {
        mCmdApiManager.toggleLiveData(isStart);
    }

    public boolean updateBleConnectionPriority(int priority) {
        return mGatt != null && mGatt.requestConnectionPriority(priority);
    }



    private void enableV2ModeDaily(boolean isEnable, int time) {
        mCmdApiManager.enableV2ModeDaily(isEnable, time);
    }

    /**
     * Clears the accumulated blood-pressure packets, then sends the mode command. With a config,
     * it also starts or stops raw capture to match isEnable. With a null config, only the mode
     * changes.
     */
    public void enableV2ModeEcgBp(boolean isEnable, int time, MegaRawdataConfig config) {
        totalBpData.clear();
        mCmdApiManager.enableV2ModeEcgBp(isEnable, time);
        if (config==null){
            return;
        }
        if (isEnable){

            enableRawdata(config);
        }else{

            disableRawdata();
        }
    }

    private void enableV2ModeLiveSpo(boolean isEnable, int time) {
        mCmdApiManager.enableV2ModeLiveSpo(isEnable, time);
    }

    private void enableV2ModeSpoMonitor(boolean isEnable, int time) {
        mCmdApiManager.enableV2ModeSpoMonitor(isEnable, time);
    }

    private void enableV2ModeSport(boolean isEnable, int time) {
        mCmdApiManager.enableV2ModeSport(isEnable, time);
    }
    /**
     * Same flow as connect(mac, name), but it keeps the advertising record on the new device
     * record and logs nothing.
     */
    public void connect(String bleMac, String bleName, byte[] record) {
        bleMac = bleMac.toUpperCase();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            megaBleCallback.onError(-1);
            return;
        }

        clearBle();
        if ((mGatt = adapter.getRemoteDevice(bleMac).
                connectGatt(mContext, false, generateBluetoothGattCallback(), BluetoothDevice.TRANSPORT_LE)) != null) {
            initCurrentDevice(bleName, bleMac, record);
        }
    }
    /**
     * Returns true at once when a previous auth was saved. Otherwise it does a blocking network
     * query and saves the flag only on success, so a failure is retried on the next call.
     */
    private boolean checkSDKClientAuth(HashMap<String, Object> params) {
        if (MegaAuth.SDK_CLIENT_AUTH_SUCCESS) {
            return true;
        }
        boolean result = MegaHttp.querySdkAuth(params);
        if (result) {
            MegaAuth.saveSDKClientAuthData("1");
        }
        return result;
    }
    /**
     * Connects to the DFU-mode device with its own callback. That callback never builds the
     * command managers, and it reports through onDfuBleConnectionChange instead of
     * onConnectionStateChange.
     */
    final void dfuConnect(final String dfuMac) {
        clearBle();
        // Captured once per attempt, so each retry measures its own 2000 ms window.
        final long connectTime = System.currentTimeMillis();
        if ((mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(dfuMac).
                connectGatt(mContext, false, new BluetoothGattCallback() {
                    @Override
                    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            MLog.i(TAG, "dfu, Connected to GATT server.");
                            MLog.i(TAG,
                                    "dfu, Attempting to start service discovery:" +
                                            mGatt.discoverServices());
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            MLog.e(TAG, "dfu, Disconnected from GATT server.");
                            // For example, a drop 1500 ms after connecting schedules a fresh
                            // dfuConnect after 1000 ms, while a drop after 2500 ms tears down and
                            // reports a disconnect. The retries have no limit.
                            if ((System.currentTimeMillis() - connectTime) < 2000) {
                                MLog.e(TAG, "dfu, but interval < 2000, trying to reconnect " + dfuMac);
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        dfuConnect(dfuMac);
                                    }
                                }, 1000);
                            } else {
                                clearBle();
                                destroyGatt();
                                if (mResponseManager != null) {
                                    mResponseManager.handleDisConnect();
                                }
                                if (megaBleCallback != null) {
                                    megaBleCallback.onDfuBleConnectionChange(false, null);
                                }
                            }

                        }
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            MLog.d(TAG, "dfu, onServicesDiscovered GATT_SUCCESS");
                            megaBleCallback.onDfuBleConnectionChange(true, mDevice);
                            // mDevice here is the record created with the DFU_NAME name, so when
                            // that name contains "targ", discovery also reports readiness.
                            if (mDevice.getName() != null && mDevice.getName().toLowerCase().contains("targ")) {
                                megaBleCallback.onReadyToDfu();
                            }
                        } else {
                            MLog.e(TAG, "dfu, onServicesDiscovered Error, status: " + status);
                        }
                    }
                }, BluetoothDevice.TRANSPORT_LE)) != null) {
            initCurrentDevice(DFU_NAME, dfuMac, null);
        }
    }

    /**
     * Second DFU scan. It takes any device whose name contains "dfu", case-insensitively. If none
     * appears within 4000 ms, it connects to backUpDfuMac anyway, so this path always ends in a
     * connection attempt.
     */
    private void executeBackUpDfuStrategy(final String backUpDfuMac) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback backUpDfuCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device.getName() != null && device.getName().toLowerCase().contains("dfu")) {
                    timer.cancel();
                    adapter.stopLeScan(this);
                    MLog.d(TAG, "dfuConnect backup -> " + device.getAddress());
                    dfuConnect(device.getAddress());
                }
            }
        };
        adapter.startLeScan(backUpDfuCallback);
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               timer.cancel();
                               adapter.stopLeScan(backUpDfuCallback);
                               MLog.d(TAG, "dfuConnect(after backUpDfu 4s), no dfu mac matched. execute final mac: " + backUpDfuMac);
                               dfuConnect(backUpDfuMac);
                           }
                       },
                4000L);
    }

    /**
     * Callback for normal connections. A new instance is built for each connect call, and each
     * instance reaches this client's current fields, not values captured when it was made.
     */
    private BluetoothGattCallback generateBluetoothGattCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // High priority is requested before discovery so the setup traffic that
                    // follows runs on short connection intervals.
                    updateBleConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    MLog.d(TAG, "Connected to GATT server.");
                    MLog.d(TAG,
                            "Attempting to start service discovery:" +
                                    mGatt.discoverServices());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Clears state in this order: buffered packets, the app callback, the response
                    // manager, then full GATT teardown.
                    totalBpData.clear();
                    MLog.e(TAG, "Disconnected from GATT server.");
                    if (megaBleCallback != null) {
                        megaBleCallback.onConnectionStateChange(false, null);
                    }
                    if (mResponseManager != null) {
                        mResponseManager.handleDisConnect();
                    }
                    clearBle();
                    destroyGatt();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "onServicesDiscovered GATT_SUCCESS");
                    megaBleCallback.onConnectionStateChange(true, mDevice);
                    // The app hears about the connection before initBleSdk runs, so commands sent
                    // from that callback find mCmdApiManager still unset on a first connection.
                    initBleSdk();
                } else {
                    MLog.e(TAG, "onServicesDiscovered Error, status: " + status);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "onRead GATT_SUCCESS, status: " + status +
                            "; -> onRead: " + Arrays.toString(characteristic.getValue()));
                } else {
                    MLog.e(TAG, "onRead Error, status: " + status);
                }
                // The value is used even when the status was an error, as long as it has at least
                // 11 bytes. A shorter value still completes the command so the queue keeps moving.
                byte[] rawInfo = characteristic.getValue();
                if (rawInfo == null || rawInfo.length < 11) {
                    MLog.e(TAG, "onRead Error, unexpected length: " + (rawInfo == null ? 0 : rawInfo.length));
                    mCmdApiManager.commandCompleted();
                    return;
                }
                megaBleCallback.onReadSn(rawInfo);
                // Bytes 5 to 10 hold the raw serial and bytes 0 to 4 the hardware, software and
                // bootloader bytes. The decoded fields come from the response manager below.
                mDevice.setRawSn(new byte[]{rawInfo[5], rawInfo[6], rawInfo[7], rawInfo[8], rawInfo[9], rawInfo[10]});
                mDevice.setRawHwSwBl(new byte[]{rawInfo[0], rawInfo[1], rawInfo[2], rawInfo[3], rawInfo[4]});
                // The device info callback fires only after every field is set, and the command is
                // completed last.
                HashMap<String, String> info = mResponseManager.handleReadResponse(characteristic);
                mDevice.setOtherInfo(info.get("otherInfo"));
                mDevice.setHwVer(info.get("hwVer"));
                mDevice.setFwVer(info.get("fwVer"));
                mDevice.setBlVer(info.get("blVer"));
                mDevice.setSn(info.get("sn"));
                mDevice.setRunning(Boolean.parseBoolean(info.get("isRunning")));
                megaBleCallback.onDeviceInfoReceived(mDevice);
                MLog.d(TAG, mDevice.toString());
                mCmdApiManager.commandCompleted();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                // Every write completes the pending command, whatever its status, so the commands
                // queued behind it still run.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    MLog.e(TAG, "onWrite Error, status: " + status);
                }
                mCmdApiManager.commandCompleted();
            }


            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                despatchResponse(characteristic);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                UUID descriptorUUID = descriptor.getCharacteristic().getUuid();
                MLog.d(TAG, "onDescriptorWrite " + descriptorUUID + ", status: " + status);
                // Only the notify descriptor's completion signals start. Every descriptor write
                // still completes its pending command.
                if (descriptorUUID.equals(characteristicNotify.getUuid())) {
                    megaBleCallback.onStart();
                }
                mCmdApiManager.commandCompleted();
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                // Only a successful RSSI read reaches the callback. Every read completes the
                // pending command.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "onReadRemoteRssi " + rssi);
                    megaBleCallback.onRssiReceived(rssi);
                } else {
                    MLog.e(TAG, "onReadRemoteRssi Error, status: " + status);
                }
                mCmdApiManager.commandCompleted();
            }
        };
    }


}
