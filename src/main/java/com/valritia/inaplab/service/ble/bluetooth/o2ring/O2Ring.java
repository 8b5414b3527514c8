/*
 * Drives an O2Ring oximeter over BLE GATT. GATT operations go through a queue that runs one
 * request at a time, with a watchdog thread for each request. Commands are split into 20-byte
 * writes, and notified replies are decoded in dealData according to the shared Constant.status,
 * which the last write method set. After service discovery it asks for device info. loadAllData
 * then reads each listed file in 512-byte pieces, stores it as a Record with oximeter signals and
 * ends the read. When the files are done it syncs the device clock, and instant readings are
 * published through Output.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.DeviceRecordDaoImpl;
import com.valritia.inaplab.dao.impl.DeviceRecordDaoImpl_;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.O2RingRequest.RequestType;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.BTConstant;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.BTReadUtils;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.Constant;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.EndReadPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.FactoryDataResetAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.FactoryDataResetPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.GetInfoAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.GetInfoPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.GetInstantParaAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.GetInstantParaPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.O2Device;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ParaInstantData;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ParaSyncAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ParaSyncPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ReadContentAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ReadContentPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.SleepData;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.StartReadAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.StartReadPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.StringUtils;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.AOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TOximeterRecord;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.utility.DetailToDbUtility.INapToDbUtility;
import com.valritia.inaplab.view.navigation.NavigationViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;


import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * GATT callback threads, Timer threads and the short-lived th-ble threads all touch this state.
 * Only queue insertion, processNextRequest and access to mWriteValues lock on this object.
 */
public class O2Ring extends AOximeterDevice {

    /**
     * The watchdog counts in 100 ms ticks. It reports a request as timed out once the count passes
     * this value, so after 101 ticks, about 10.1 s.
     */
    private static final int REQUEST_TIMEOUT = 100;
    public static final String TAG = "O2Ring";
    public static final String MODEL_NAME = "O2Ring";
    /**
     * The write methods look this service up with getService before sending. Discovery instead
     * matches services against BTConstant.SERVICE.
     */
    public static final UUID UUID_SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    public static final UUID UUID_WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    /**
     * Descriptor on the read characteristic that receives the enable-notification,
     * enable-indication or disable value when notifications are switched.
     */
    public static final UUID UUID_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private CompositeDisposable compositeDisposable;
    public Input input;
    public Output output;
    /**
     * Number of content pieces in the current file: fileSize / 512, plus one when a partial tail
     * remains.
     */
    private int num;
    /**
     * Index of the last content piece received. The next request asks for curNum + 1, and
     * addDataToPool places the piece at offset 512 * curNum.
     */
    private int curNum;
    /**
     * Copied from fileList.length in loadAllData. Case 3 and solveWrongData compare sFileNum with
     * fileListLen - 1 to decide whether another file remains.
     */
    private int fileListLen;
    /**
     * Expected length of the final partial piece, including 8 extra bytes, or 0 when the file size
     * divides evenly by 512.
     */
    private int lastPkgBytes;
    /**
     * File names taken from the decoded device info; sFileNum indexes into this array.
     */
    private String[] fileList;
    private int fileSize;
    /**
     * Buffer sized to fileSize that collects every piece of the file being read; it is replaced
     * when each new start-read reply arrives.
     */
    private byte[] dataPool;
    private BluetoothGattCharacteristic mCharacteristicWrite;
    private String mNotificationAddress;
    private String deviceInfo;
    /**
     * Alternate file-name list, used for the saved SleepData name when flag is true.
     */
    private String[] difference;
    private double downLoadSize;
    private BluetoothDevice sDevice;
    private String sDeviceAddress;
    private O2Device sO2Device;
    /**
     * Index of the file being read. -1 means no file is in progress, so the pre-increment in
     * loadAllData starts at 0.
     */
    private int sFileNum = -1;
    public ScanResult mScanResult;

    /**
     * One instance is reused and re-posted for every progress update.
     */
    private ProgressDialogDetail progressDialogDetail = new ProgressDialogDetail();

    /**
     * Selects whether the saved file name comes from difference or from the device's file list;
     * loadAllData sets it to false.
     */
    private boolean flag = false;

    /**
     * Characteristic on which replies arrive as notifications; it is assigned in
     * onServicesDiscovered.
     */
    private BluetoothGattCharacteristic mCharacteristicRead;
    private NavigationViewModel mNavigationViewModel = NavigationViewModel_.getInstance_(NavigationViewController.getAppContext());
    private OximeterSignalDaoImpl mOximeterSignalDao = OximeterSignalDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private DeviceRecordDaoImpl mDeviceRecordDao = DeviceRecordDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private RecordDaoImpl mRecordDao = RecordDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private DeviceDAOImpl mDeviceDAO = DeviceDAOImpl_.getInstance_(NavigationViewController.getAppContext());
    public DataSource mDataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());

    /**
     * Pending GATT operations. processNextRequest starts them in insertion order, one at a time.
     */
    private Queue<O2RingRequest> mRequestQueue;
    /**
     * Byte values for queued WRITE_CHARACTERISTIC requests, added and polled in the same order as
     * those requests.
     */
    private final Queue<byte[]> mWriteValues = new LinkedList<>();
    /**
     * The request now in flight. While it is non-null, processNextRequest starts nothing. It is
     * cleared only on a th-ble thread right before the next request is taken.
     */
    private O2RingRequest mCurrentRequest;
    public boolean connected;
    public boolean isReConnect;
    public boolean reConnectEvent;
    public boolean requestFailed;
    public boolean writeSuccess;
    public boolean notifySuccess;

    public boolean switchClick;
    public boolean intensityClick;

    public boolean thresholdClick;
    public boolean getInfoClick;
    public boolean dashBoardClick;
    private boolean isConnected;
    private boolean isStartInstantData;
    private Thread mRequestTimeout;
    /**
     * Loop flag for the watchdog thread; clearing it makes the thread return at its next 100 ms
     * tick.
     */
    private boolean mCheckTimeout;
    /**
     * Ticks counted by the current watchdog run; it is reset to 0 each time a watchdog thread
     * starts.
     */
    private int mElapsed;
    private O2RingRequest.RequestType mO2RingRequestType;
    /**
     * Holds the 8 s resend of the time-sync command; stopTimeOut cancels it when a case 11 reply
     * arrives.
     */
    private Timer timeOutTimer;
    /**
     * Holds the 20 s re-request of the next content piece; stopReadData cancels it when a piece
     * arrives.
     */
    private Timer readDataTimer;

    /**
     * Only sets up state and timers. Nothing goes to the device until bleGattConnected completes
     * the CONNECT_GATT request and discovery is queued.
     */
    public O2Ring(Context context, IBle bluetooth, BluetoothDevice device) {
        super(context, bluetooth, device);
        input = new Input();
        output = new Output();
        mRequestQueue = new LinkedList();
        mCurrentRequest = null;
        isConnected = false;
        isStartInstantData = false;
        mCheckTimeout = false;
        mElapsed = 0;
        timeOutTimer = new Timer();
        readDataTimer = new Timer();
        curNum = 0;
        downLoadSize = 0.0D;
        connected = false;
        isReConnect = true;
        reConnectEvent = false;
        requestFailed = false;
        writeSuccess = false;
        notifySuccess = false;
        switchClick = false;
        intensityClick = false;
        thresholdClick = false;
        getInfoClick = false;
        dashBoardClick = false;
    }

    /**
     * Runs task once after the delay in milliseconds (20000L is 20 s) on a fresh Timer. The field
     * is simply replaced, so case 4 calls stopReadData first to cancel the previous retry.
     */
    private boolean beginReadData(TimerTask task, Long delaySecond) {
        readDataTimer = new Timer();
        readDataTimer.schedule(task, delaySecond);
        return true;
    }

    /**
     * Single-shot schedule on a new Timer. setTime passes 8000L, so a missing clock-sync reply
     * leads to one resend after 8 s.
     */
    private boolean beginTimeOut(TimerTask task, Long delaySecond) {
        timeOutTimer = new Timer();
        timeOutTimer.schedule(task, delaySecond);
        return true;
    }

    /**
     * Notifications are not queued requests, so this completes nothing in the queue. The bytes go
     * straight to dealData, which interprets them according to Constant.status.
     */
    private void bleCharacteristicChanged(String serial, byte[] data) {
        dealData(data);
    }

    /**
     * Completes a pending CHARACTERISTIC_INDICATION request and records the address that now has
     * indications on.
     */
    public void bleCharacteristicIndication(String serial) {
        requestProcessed(serial, RequestType.CHARACTERISTIC_INDICATION, true);
        setNotificationAddress(serial);
    }

    /**
     * Maps enable to the start or stop notification type, so requestProcessed completes whichever
     * of the two is in flight. When Constant.status is 7, the callback also sets notifySuccess.
     */
    private void bleCharacteristicNotification(String serial, boolean enable) {
        if (Constant.status == 7) {
            notifySuccess = true;
        }
        if (enable) {
            requestProcessed(serial, RequestType.CHARACTERISTIC_NOTIFICATION, true);
        } else {
            requestProcessed(serial, RequestType.CHARACTERISTIC_STOP_NOTIFICATION, true);
        }
        setNotificationAddress(serial);
    }

    /**
     * An empty value returns before requestProcessed. The READ request then stays current until
     * the watchdog reports it as timed out.
     */
    private void bleCharacteristicRead(String serial, byte[] value, int newState) {
        if (value.length == 0) {
            return;
        }
        dealData(value);
        requestProcessed(serial, RequestType.READ_CHARACTERISTIC, true);
    }

    /**
     * A successful write clears requestFailed and releases the queue, which lets the next 20-byte
     * chunk or the next command go out.
     */
    private void bleCharacteristicWrite(String serial,
                                        String uuid,
                                        int newState) {
        requestFailed = false;
        requestProcessed(serial, RequestType.WRITE_CHARACTERISTIC, true);
    }

    /**
     * processNextRequest treats CONNECT_GATT as started without any GATT call; this completes it
     * and queues service discovery as the next step.
     */
    public void bleGattConnected() {
        requestProcessed(mBluetoothDevice.getAddress(), RequestType.CONNECT_GATT, true);
        addBleRequest(new O2RingRequest(RequestType.DISCOVER_SERVICE, mBluetoothDevice.getAddress()));
    }

    /**
     * writeInfoPkg queues its notification request and write chunks while DISCOVER_SERVICE is
     * still current, so they start only after requestProcessed releases discovery.
     */
    private void bleServiceDiscovered() {
        reConnectEvent = true;
        writeInfoPkg();
        requestProcessed(mBluetoothDevice.getAddress(), RequestType.DISCOVER_SERVICE, true);
    }

    /**
     * Clears mCheckTimeout and joins the watchdog, waiting at most about one 100 ms tick. This
     * keeps a request that has just finished from also being reported as a timeout.
     */
    private void clearTimeoutThread() {
        if (mRequestTimeout.isAlive()) {
            try {
                mCheckTimeout = false;
                mRequestTimeout.join();
                mRequestTimeout = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Constant.status tells which command the incoming data answers
    private void dealData(byte[] data) {
        byte[] resultInfo;
        // Every branch acts only when BTReadUtils returns a non-null buffer; a null result means
        // this notification causes no further action here.
        switch(Constant.status) {
            case 1:
                // Status 1 comes from writeInfoPkg; the reply carries the device info string.
                resultInfo = BTReadUtils.readData(data, 520, Constant.status);
                if (resultInfo != null) {
                    GetInfoAckPkg ack = new GetInfoAckPkg(resultInfo);
                    if (ack.getDataBufStr() != null) {
                        this.deviceInfo = ack.getDataBufStr();
                        Context context = this.context;
                        if (context != null) {
                            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
                        }

                        // Decodes the device from the info string and the Bluetooth name. Its file
                        // list becomes the work list for loadAllData, and later the SN and
                        // software version come from it.
                        this.sO2Device = O2Device.decodeO2Device(this.deviceInfo, this.mBluetoothDevice.getName());
                        this.fileList = this.sO2Device.getDeviceFiles();
                        // With no stored files there is nothing to download, so the clock sync
                        // starts at once. Otherwise reading waits for a call to loadAllData, which
                        // this branch does not make.
                        if (this.fileList.length == 0) {
                            this.setTime();
                        } else {
                            Log.d("///", "O2Ring GET_INFO fileList length: " + this.fileList.length);
                        }

                        this.notifyConnected();
                    }
                }
                break;
            case 2:
                resultInfo = BTReadUtils.readData(data, 12, Constant.status);
                if (resultInfo != null) {
                    StartReadAckPkg ack = new StartReadAckPkg(resultInfo);
                    // A non-zero cmd or a negative size skips this file through solveWrongData
                    // instead of reading it.
                    if (ack.getCmd() == 0 && ack.getFileSize() >= 0) {
                        this.fileSize = ack.getFileSize();
                        this.dataPool = new byte[this.fileSize];
                        // Example: fileSize 1300 gives num 2 and lastPkgBytes 276, then num 3 for
                        // the partial tail and lastPkgBytes 284. fileSize 1024 gives num 2 and
                        // lastPkgBytes 0.
                        this.num = this.fileSize / 512;
                        this.lastPkgBytes = this.fileSize % 512;
                        this.num += this.lastPkgBytes == 0 ? 0 : 1;
                        this.lastPkgBytes += this.lastPkgBytes == 0 ? 0 : 8;
                        // Reading starts with piece 0; each later piece is requested from the case
                        // 4 branch.
                        this.writeReadContentPkg(0);
                    } else {
                        this.solveWrongData();
                    }
                }
                break;
            case 3:
                // Status 3 comes from writeEndReadPkg, so this reply closes the file just saved.
                resultInfo = BTReadUtils.readData(data, 12, Constant.status);
                if (resultInfo != null) {
                    // Example with fileListLen 3: ending file 0 starts file 1, ending file 1
                    // starts file 2, and ending file 2 resets sFileNum to -1 and starts the clock
                    // sync.
                    if (this.sFileNum != this.fileListLen - 1) {
                        this.downLoadSize = 0.0D;
                        ++this.sFileNum;
                        if (this.sFileNum < this.fileListLen) {
                            this.writeStartReadPkg(this.sDeviceAddress, this.fileList[this.sFileNum]);
                        }
                    } else {
                        this.downLoadSize = 0.0D;
                        this.sFileNum = -1;
                        this.setTime();
                    }
                }
                break;
            case 4:
                // Status 4 replies are reassembled with the expected piece count and tail length
                // worked out in case 2.
                resultInfo = BTReadUtils.readContentData(data, 520, this.lastPkgBytes, this.num);
                if (resultInfo != null) {
                    ReadContentAckPkg pkg = new ReadContentAckPkg(resultInfo);
                    // curNum takes the piece number from the reply, so both the pool offset and
                    // the next request follow the device's numbering.
                    this.curNum = pkg.getPkgNum();
                    resultInfo = pkg.getDataBuf();
                    this.downLoadSize += resultInfo.length;
                    // A null result means the file is not complete yet. A piece that would not fit
                    // in the pool also gives null, and the next piece is still requested.
                    byte[] totalContentBuf = this.addDataToPool(resultInfo);
                    if (totalContentBuf == null) {
                        // Cancels the pending retry, asks for the next piece, and arms a new 20 s
                        // timer that re-requests curNum + 1 if no piece arrives.
                        this.stopReadData();
                        this.writeReadContentPkg(this.curNum + 1);
                        this.beginReadData(this.readDataTimerTask(), 20000L);
                    } else {
                        // The whole file is in dataPool: the retry timer is cancelled, and the
                        // bytes are parsed into SleepData and converted to OximeterSignal rows.
                        this.stopReadData();
                        String SN = this.sO2Device.getSN();
                        // The file name is looked up at sFileNum, so sFileNum must still point at
                        // the file being read when its last piece arrives.
                        String wantedFileName = this.flag ? this.difference[this.sFileNum] : this.sO2Device.getDeviceFiles()[this.sFileNum];

                        SleepData sleepData = new SleepData(SN, wantedFileName, totalContentBuf, false);

                        List<OximeterSignal> oximeterSignals = INapToDbUtility.O2RingItem.toListFromO2ItemList(sleepData.getO2List(), sleepData.getStartTime());

                        // start is getStartTime divided by 1000. end is the last signal's getAt,
                        // or start when the conversion produced no signals.
                        long start = sleepData.getStartTime()/1000;
                        long end = oximeterSignals.isEmpty() ? start : oximeterSignals.get(oximeterSignals.size() - 1).getAt();

                        // Nothing is saved when there are no signals or when a record with the
                        // same serial number and identical start and end already exists, so
                        // reading the same file again does not duplicate it.
                        boolean isExist = oximeterSignals.isEmpty() || mRecordDao.isExistBySerialNoAndStartEndTime(this.serialNo(), start, end);
                        Record insert_record = null;
                        if(!isExist){
                            // New records are queued for processing with done 1 and webDone 0, and
                            // they carry the phone model, OS release and the oximeter's name-based
                            // serial number and software version.
                            Record record = new Record();
                            record.setSerialNO(this.serialNo());
                            record.setStart(start);
                            record.setEnd(end);
                            record.setStatus(ProgressStatus.queue.getId());
                            record.setDone(1);
                            record.setDeviceType(Build.MODEL);
                            record.setOsVersion(Build.VERSION.RELEASE);
                            record.setAppVersion("1.0.5.3");

                            //Set GPS
                            if(mDataSource.input.latLng.get(0) != null){
                                record.setLatitude(mDataSource.input.latLng.get(0));
                            }else{
                                record.setLatitude(0);
                            }

                            if(mDataSource.input.latLng.get(1) != null) {
                                record.setLongitude(mDataSource.input.latLng.get(1));
                            }else{
                                record.setLongitude(0);
                            }
                            record.setFirmwareVersion("");
                            record.setModelName("");
                            record.setPressureSetting(0);
                            record.setOximeter_serialNO(this.serialNo());
                            record.setOximeter_firmwareVersion(this.version());
                            record.setOximeter_modelName(MODEL_NAME);
                            record.setWebDone(0);
                            // Saving is a chain: the Record, then a DeviceRecord linking the
                            // device found by serial number to that record, then the signals
                            // targeted at the DeviceRecord. Each step runs only when the previous
                            // insert returned non-null.
                            insert_record = mRecordDao.insertRecord(record);

                            if(insert_record != null) {
                                DeviceRecord dr = new DeviceRecord();
                                dr.device.setTarget(mDeviceDAO.findBySerialNo(this.serialNo()));
                                dr.record.setTarget(insert_record);
                                DeviceRecord device_record = mDeviceRecordDao.insertDeviceRecord(dr);
                                if(device_record != null) {
                                    mOximeterSignalDao.insertAndSetTarget(oximeterSignals, device_record);
                                }
                            }
                        }

                        if(this.progressDialogDetail != null){
                            this.progressDialogDetail.setTitleID(R.string.n_reading_and_saving_device_data);
                            this.progressDialogDetail.setDeviceModelNameID(R.string.o2_ring);
                            // After saving, the index posted is sFileNum + 1. With two files,
                            // saving file 0 posts 1 of 2, while loadAllData had posted 0 of 2 when
                            // the read started.
                            this.progressDialogDetail.setCurrentIndex(this.sFileNum + 1);
                            this.progressDialogDetail.setSize(this.fileListLen);
                            mNavigationViewModel.input.mReceiveProgressSubject.onNext(this.progressDialogDetail);
                        }

                        // The end-read reply arrives under status 3 and moves on to the next file
                        // or the clock sync.
                        this.writeEndReadPkg(this.mBluetoothDevice.getAddress());
                    }
                }
                break;
            case 11:
                // Status 11 is the parameter-sync reply to the time command sent by
                // sendSetTimeData.
                resultInfo = BTReadUtils.readData(data, 12, Constant.status);
                Log.d("///Time","resultParaTime != null: " + (resultInfo != null));
                if (resultInfo != null) {
                    // Any complete reply cancels the pending 8 s resend before the result is
                    // checked.
                    this.stopTimeOut();
                    ParaSyncAckPkg paraSyncPkg = new ParaSyncAckPkg(resultInfo);
                    // cmd 0 means the time was accepted: the progress dialog is dismissed and
                    // instant data is enabled. Otherwise setTime runs again, which re-checks the
                    // device time and arms a fresh resend timer.
                    if (paraSyncPkg.getCmd() == 0) {
                        Log.d("///Time","設置時間成功");
                        mNavigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                        this.setStartInstantData(true);
                    } else {
                        Log.d("///Time","設置時間失敗 再嘗試一次");
                        setTime();
                    }
                }
                break;
            case 12:
                // Status 12 replies come from writeInstantParaPkg. Accepted ones are decoded and
                // emitted on Output.instantParaDataSubject.
                resultInfo = BTReadUtils.readData(data, 21, Constant.status);
                if (resultInfo != null) {
                    GetInstantParaAckPkg ack = new GetInstantParaAckPkg(resultInfo);
                    if (ack.getCmd() == 0) {
                        ParaInstantData instantData = new ParaInstantData(ack.getDataBuf());
                        output.instantParaDataSubject.onNext(instantData);
                    }
                }
                break;
            case 13:
                // Status 13 is the factory-reset reply; success is only logged.
                resultInfo = BTReadUtils.readData(data, 9, Constant.status);
                if (resultInfo != null) {
                    FactoryDataResetAckPkg ack = new FactoryDataResetAckPkg(resultInfo);
                    if (ack.getCmd() == 0) {
                        Log.d("///O2Ring", "DataReset成功");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the head of the queue unless a request is already in flight. Because the method is
     * synchronized, only one caller can take the head at a time. The watchdog starts before
     * dispatch. Each case reports whether the GATT call was accepted, and CONNECT_GATT counts as
     * started with no call at all.
     */
    private synchronized void processNextRequest() {
        try {
            if (mCurrentRequest != null) {
                // one request at a time.
                return;
            }

            if (mRequestQueue.isEmpty()) {
                // nothing to do
                return;
            }

            Context context = this.context;
            if (context != null) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
            }

            mCurrentRequest = mRequestQueue.remove();

            // Every dequeued request gets its own watchdog thread, including CONNECT_GATT, which
            // stays current until bleGattConnected completes it.
            startTimeoutThread();

            if (mCurrentRequest == null) {
                return;
            }

            boolean continueNextRequest = false;
            switch (mCurrentRequest.type) {
                case CONNECT_GATT:
                    continueNextRequest = true;
                    break;
                case DISCOVER_SERVICE:
                    continueNextRequest = mBluetoothGatt.discoverServices();
                    break;
                case READ_CHARACTERISTIC:
                    continueNextRequest = readCharacteristic();
                    break;
                case WRITE_CHARACTERISTIC:
                    continueNextRequest = writeCharacteristic();
                    break;
                case CHARACTERISTIC_NOTIFICATION:
                case CHARACTERISTIC_INDICATION:
                case CHARACTERISTIC_STOP_NOTIFICATION:
                    continueNextRequest = characteristicNotification();
                    break;
            }

            // A rejected start stops the watchdog and reports START_FAILED. The request is then
            // dropped, not retried, and the queue moves on.
            if (!continueNextRequest) {
                clearTimeoutThread();
                Log.d("///","-processrequest type " + mCurrentRequest.type + " address " + mCurrentRequest.address + " [fail start]");
                bleRequestFailed(mCurrentRequest.address, mCurrentRequest.type, O2RingRequest.FailReason.START_FAILED);
                // The new thread can enter processNextRequest only after this call releases the
                // lock, so the next request never starts inside the current one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentRequest = null;
                        processNextRequest();
                    }
                }, "th-ble").start();
            }
        }catch(Exception e) {
            Log.e("yferr", "O2Ring: processNextRequest failed, detail: " + e);
        }
    }

    /**
     * The task reads curNum when it runs, so a timed-out piece is requested again with the number
     * of the last piece that did arrive, plus one.
     */
    private TimerTask readDataTimerTask() {
        return new TimerTask() {
            public void run() {
                writeReadContentPkg(curNum + 1);
            }
        };
    }

    /**
     * Queues a notification-enable request for the read characteristic under the GATT device's own
     * address. It returns false only when the GATT connection or the characteristic is null.
     */
    private boolean requestCharacteristicNotification(String address, BluetoothGattCharacteristic characteristic) {
        if ((mBluetoothGatt == null) || (characteristic == null)) {
            return false;
        }
        addBleRequest(new O2RingRequest(RequestType.CHARACTERISTIC_NOTIFICATION,
                mBluetoothGatt.getDevice().getAddress(), characteristic));

        return true;
    }

    /**
     * Stores the characteristic's current value in mWriteValues and queues the write under one
     * lock, so writeCharacteristic polls values in request order. This matters because sendPkg
     * sets the next chunk on the same characteristic before the queued write runs.
     */
    private boolean requestWriteCharacteristic(String address, BluetoothGattCharacteristic characteristic, String type) {
        if ((mBluetoothGatt == null) || (characteristic == null)) {
            return false;
        }

        if(TextUtils.equals(type, "write para sync")){
            Log.d("///Time", "requestWriteCharacteristic");
        }
        synchronized (this) {
            mWriteValues.add(characteristic.getValue());
            addBleRequest(new O2RingRequest(RequestType.WRITE_CHARACTERISTIC, address, characteristic, type));
        }
        return true;
    }

    // sends the package in chunks of 20 bytes
    private void sendPkg(byte[] pkg, BluetoothGattCharacteristic characteristic, String type) {
        try {
            int curPKG = 0;
            if(TextUtils.equals(type, "write para sync")){
                Log.d("///Time","start sendPkg");
            }
            // Example: 45 bytes give num 2 and lastPkgBytes 5, so two 20-byte writes, each
            // followed by a 500 ms sleep, then one 5-byte write. 12 bytes give num 0 and one
            // 12-byte write. 40 bytes give two writes and no tail.
            int num = pkg.length / 20;
            int lastPkgBytes = pkg.length % 20;
            if (num == 0) {
                byte[] lastPkg = new byte[lastPkgBytes];
                System.arraycopy(pkg, curPKG * 20, lastPkg, 0, lastPkgBytes);
                if(TextUtils.equals(type, "write para sync")){
                    Log.d("///Time","sendPkg " + "pkgNum == 0  lastPkg: " + StringUtils.byte2hex(lastPkg));
                }

                characteristic.setValue(lastPkg);

                requestWriteCharacteristic(mBluetoothDevice.getAddress(), characteristic, type);
            } else {
                for (curPKG = 0; curPKG < num; ++curPKG) {
                    byte[] oneNodePackage = new byte[20];
                    System.arraycopy(pkg, curPKG * 20, oneNodePackage, 0, 20);
                    characteristic.setValue(oneNodePackage);
                    if(TextUtils.equals(type, "write para sync")){
                        Log.d("///Time","sendPkg " + "continuePkg: " + StringUtils.byte2hex(oneNodePackage));
                    }

                    requestWriteCharacteristic(mBluetoothDevice.getAddress(), characteristic, type);
                    try {
                        // The sleep blocks the calling thread after each full chunk is queued. The
                        // queue itself keeps running on the GATT callback and th-ble threads.
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (lastPkgBytes != 0) {
                    byte[] lastPkg = new byte[lastPkgBytes];
                    System.arraycopy(pkg, curPKG * 20, lastPkg, 0, lastPkgBytes);
                    characteristic.setValue(lastPkg);
                    if(TextUtils.equals(type, "write para sync")){
                        Log.d("///Time","sendPkg " + "lastPkg: " + StringUtils.byte2hex(lastPkg));
                    }

                    requestWriteCharacteristic(mBluetoothDevice.getAddress(), characteristic, type);
                }
            }
        } catch (Exception e) {
            Log.d("///","sendPkg try catch error: " + e.getMessage());
        }
    }

    /**
     * Builds a JSON object with the SetTIME key and keeps the time string in Constant.sCurTime. It
     * sends with status 11, so the reply is decoded by case 11 of dealData.
     */
    private void sendSetTimeData() {
        Log.d("///","sendSetTimeData  timeString: " + StringUtils.makeSetTimeString());
        JSONObject jsonParaData = new JSONObject();
        try {
            jsonParaData.put("SetTIME", StringUtils.makeSetTimeString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Constant.sCurTime = StringUtils.makeSetTimeString();
        this.writeParaSyncPkg(jsonParaData, mBluetoothDevice.getAddress(), 11);
    }

    /**
     * Switches notifications on mCharacteristicRead with a direct writeDescriptor call that does
     * not go through the request queue.
     */
    private void setNotificationAndDescriptor(byte[] enable) {
        // The comparison is by reference: only the DISABLE_NOTIFICATION_VALUE constant itself
        // turns local notification delivery off.
        boolean mode = enable != BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;

        byte[] notificationValue;
        Context context = this.context;
        if (context != null) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }

        boolean result = mBluetoothGatt.setCharacteristicNotification(mCharacteristicRead, mode);
        Log.d("///","O2Ring set characteristicNotification: " + result);
        BluetoothGattDescriptor descriptor = mCharacteristicRead.getDescriptor(UUID_DESCRIPTOR);
        Log.d("///","O2Ring Descriptor == null: " + (descriptor == null));

        if (descriptor != null) {
            descriptor.setValue(enable);
            if (Arrays.equals(enable, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notificationValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            } else if (Arrays.equals(enable, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                notificationValue = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            } else if (Arrays.equals(enable, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                notificationValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            }

            boolean b = mBluetoothGatt.writeDescriptor(descriptor);
            Log.d("///","O2Ring gatt.writeDescriptor: " + b);
        }
    }

    /**
     * Sends the clock only when StringUtils.isSetTimeAvailable accepts the device's current time.
     * The send comes after a 100 ms pause and arms an 8 s resend that a case 11 reply cancels.
     * When the check fails, instant data is enabled directly. Without a decoded device, nothing
     * happens.
     */
    private void setTime() {
        Log.d("///","O2Ring setTime");
        if (sO2Device != null) {
            boolean isAvailable = StringUtils.isSetTimeAvailable(sO2Device.getCurTIME());
            if (isAvailable) {
                try {
                    Thread.sleep(100);
                    this.sendSetTimeData();
                    this.beginTimeOut(this.setTimeTimerTask(), 8000L);
                } catch (InterruptedException e) {
                    Log.d("///","O2Ring setTime try catch error: " + e.getMessage());
                }
            } else {
                Log.d("///", "O2Ring setTime isAvailable == false");
                setStartInstantData(true);
            }
        } else {
            Log.d("///","O2Ring setTime O2Device == null");
        }
    }

    /**
     * The task only resends and does not re-arm itself, so each setTime call resends automatically
     * at most once.
     */
    private TimerTask setTimeTimerTask() {
        return new TimerTask() {
            public void run() {
                sendSetTimeData();
            }
        };
    }

    /**
     * Runs when a start-read reply is rejected. It moves to the next file, or after the last index
     * resets sFileNum to -1 and syncs the clock, like case 3 but without clearing downLoadSize.
     */
    private void solveWrongData() {
        if (this.sFileNum == this.fileListLen - 1) {
            this.sFileNum = -1;
            this.setTime();
        } else {
            ++this.sFileNum;
            Log.d("///","ReadFile post by solveWrongData");
            if (this.sFileNum < this.fileListLen) {
                this.writeStartReadPkg(this.sDeviceAddress, this.fileList[this.sFileNum]);
            }
        }
    }

    /**
     * A new watchdog thread is created for each request; clearTimeoutThread ends it before the
     * request is released.
     */
    private void startTimeoutThread() {
        mCheckTimeout = true;
        mRequestTimeout = new Thread(mTimeoutRunnable);
        mRequestTimeout.start();
    }

    /**
     * Accepts a null timer, so it can run even when no retry was ever scheduled.
     */
    private boolean stopReadData() {
        if (this.readDataTimer != null) {
            this.readDataTimer.cancel();
        }

        this.readDataTimer = null;
        return true;
    }

    /**
     * Accepts a null timer; case 11 calls it on every complete reply, whether or not a resend is
     * pending.
     */
    private boolean stopTimeOut() {
        if (this.timeOutTimer != null) {
            this.timeOutTimer.cancel();
        }

        this.timeOutTimer = null;
        return true;
    }

    /**
     * Ticks every 100 ms until mCheckTimeout is cleared. While mCurrentRequest is null it keeps
     * ticking. After more than REQUEST_TIMEOUT ticks with a request in flight, it reports TIMEOUT
     * and releases the request on a th-ble thread.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        public void run() {
            mElapsed = 0;

            try {
                do {
                    if (!mCheckTimeout) {
                        return;
                    }
                    //Every 100ms
                    Thread.sleep(100);
                    mElapsed++;
                } while (mElapsed <= REQUEST_TIMEOUT || mCurrentRequest == null);

                // The timeout only sets requestFailed and logs. The request is then discarded, not
                // retried, and the queue moves on.
                bleRequestFailed(mCurrentRequest.address, mCurrentRequest.type, O2RingRequest.FailReason.TIMEOUT);

                // release the current request and continue with the queue on another thread
                new Thread(new Runnable() {
                    public void run() {
                        mCurrentRequest = null;
                        processNextRequest();
                    }
                }, "th-ble").start();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("///", "monitoring thread exception");
            }
        }
    };

    /**
     * Adds the request and tries to start it under the object's lock. If another request is in
     * flight, this one waits until requestProcessed or the watchdog releases it.
     */
    public void addBleRequest(O2RingRequest request) {
        synchronized (this) {
            mRequestQueue.add(request);
            processNextRequest();
        }
    }

    /**
     * Copies a piece to offset 512 * curNum. The whole pool is returned only when curNum equals
     * num - 1. Empty input, no pool, or a piece running past the pool returns null. Example: a
     * 1300-byte pool with num 3 takes a 276-byte piece 2 at offset 1024, which ends at exactly
     * 1300, so the pool is returned.
     */
    public byte[] addDataToPool(byte[] pkg) {
        if(pkg != null && pkg.length != 0) {
            if(this.dataPool != null) {
                // The offset is computed as a long, and a negative result from a negative piece
                // number is rejected before the copy.
                long pos = 512L * this.curNum;
                if(pos < 0 || pkg.length + pos > this.dataPool.length) {
                    return null;
                }

                System.arraycopy(pkg, 0, this.dataPool, (int) pos, pkg.length);
                return this.curNum == this.num - 1 ? this.dataPool : null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Handles the current notification-type request. It enables local delivery on
     * mCharacteristicRead and picks the descriptor value for the request type. If the descriptor
     * already holds that array, the request completes at once through the handlers; otherwise
     * onDescriptorWrite completes it after writeDescriptor. It returns false when GATT, the
     * characteristic or the descriptor is missing, or when a call is rejected.
     */
    public boolean characteristicNotification() {
        O2RingRequest request = getCurrentRequest();

        if (mBluetoothGatt == null || mCharacteristicRead == null) {
            return false;
        }

        boolean enable = request.type != O2RingRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION;

        Context context = this.context;
        if (context != null) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }

        if (!mBluetoothGatt.setCharacteristicNotification(mCharacteristicRead, enable)) {
            Log.d("///","bluetoothGatt setCharacteristicNotification false");
            return false;
        }

        BluetoothGattDescriptor desciptor = mCharacteristicRead.getDescriptor(UUID_DESCRIPTOR);

        if (desciptor == null) {
            Log.d("///","characteristicNotification descriptor == null");
            return false;
        }


        byte[] value = null;
        if (request.type != null) {
            switch (request.type) {
                case CHARACTERISTIC_NOTIFICATION:
                    value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    break;
                case CHARACTERISTIC_INDICATION:
                    value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    break;
                case CHARACTERISTIC_STOP_NOTIFICATION:
                    value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    break;
            }
        }

        // The test compares array references. A descriptor already holding the same constant
        // completes the request without any GATT traffic.
        if (desciptor.getValue() != null && value != null && desciptor.getValue() == value) {
            switch (request.type) {
                case CHARACTERISTIC_NOTIFICATION:
                    bleCharacteristicNotification(mBluetoothDevice.getAddress(), true);
                    break;
                case CHARACTERISTIC_INDICATION:
                    bleCharacteristicIndication(mBluetoothDevice.getAddress());
                    break;
                case CHARACTERISTIC_STOP_NOTIFICATION:
                    bleCharacteristicNotification(mBluetoothDevice.getAddress(), false);
                    break;
            }
            return true;
        } else if (!desciptor.setValue(request.type == RequestType.CHARACTERISTIC_NOTIFICATION ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : (request.type == RequestType.CHARACTERISTIC_INDICATION ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE))) {
            Log.d("///", "characteristicNotification desciptor setValue false");
            return false;
        } else {
            Log.d("///","characteristicNotification gatt.writeDescriptor");
            return mBluetoothGatt.writeDescriptor(desciptor);
        }
    }

    /**
     * Creates a new CompositeDisposable when none exists or the old one was disposed, so additions
     * made after disposal go into a fresh container.
     */
    public void addDisposable(Disposable disposable) {
        if(compositeDisposable == null || compositeDisposable.isDisposed()){
            this.compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.o2ring;
    }

    @Override
    public DeviceType deviceType() {
        return DeviceType.OXIMETER;
    }

    @Override
    public void getVersion(IDeviceAccess<IOximeterDevice, String> handler) {

    }

    @Override
    public Observable<Float> getBattery() {
        return null;
    }

    @Override
    public Observable<String> getPcbVersion() {
        // Emits a fixed "1.0.0" for the PCB version without calling onComplete.
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    emitter.onNext("1.0.0");
                } catch (Exception e) {
                    Log.e("///", "O2Ring getVersion error: " + e.getMessage());
                }
            }
        };
        return Observable.create(source);
    }

    @Override
    public String pcbVersion() {
        return "";
    }

    @Override
    public Observable<String> getSerialNO() {
        // Emits the Bluetooth device name, which this class also uses as the serial number in
        // serialNo.
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    Context context = O2Ring.this.context;
                    if (context != null) {
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
                    }

                    String serialNo = O2Ring.this.mBluetoothDevice.getName();

                    emitter.onNext(serialNo);
                } catch (Exception e) {
                    Log.e("///", "O2Ring getVersion error: " + e.getMessage());
                }
            }
        };
        return Observable.create(source);
    }


    public O2RingRequest getCurrentRequest() {
        return mCurrentRequest;
    }

    public String getNotificationAddress() {
        return this.mNotificationAddress;
    }

    public void setScanResult(ScanResult scanResult) {
        mScanResult = scanResult;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public boolean isStartInstantData() {
        return this.isStartInstantData;
    }

    @Override
    public Observable<Boolean> turnOffBackLight() {
        return null;
    }

    /**
     * Starts the file download. It clears flag, advances sFileNum (-1 becomes 0 on the first
     * call), copies fileList.length into fileListLen, posts progress with the zero-based index,
     * and sends start-read. Later files are chained from case 3 and solveWrongData. It needs
     * fileList from a decoded info reply, and sends nothing once the index passes the list.
     */
    public void loadAllData() {
        flag = false;
        ++sFileNum;
        Log.d("///","ReadFile step loadAllData  fileNum: " + sFileNum + " Length: " + fileList.length);
        fileListLen = fileList.length;
        if (sFileNum < fileListLen) {
            if (this.progressDialogDetail != null) {
                this.progressDialogDetail.setTitleID(R.string.n_reading_and_saving_device_data);
                this.progressDialogDetail.setDeviceModelNameID(R.string.o2_ring);
                this.progressDialogDetail.setCurrentIndex(sFileNum);
                this.progressDialogDetail.setSize(fileListLen);
                mNavigationViewModel.input.mReceiveProgressSubject.onNext(this.progressDialogDetail);
            }

            writeStartReadPkg(mBluetoothDevice.getAddress(), fileList[sFileNum]);
        }
    }

    /**
     * Reads mCharacteristicRead; the result comes back through onCharacteristicRead, which
     * completes the READ_CHARACTERISTIC request.
     */
    public boolean readCharacteristic() {
        Log.d("///","AndroidBle readCharacteristic");
        if (mBluetoothGatt == null) {
            return false;
        }

        Context context = this.context;
        if (context != null) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }

        return mBluetoothGatt.readCharacteristic(mCharacteristicRead);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Notified values arrive here and go to dealData, keyed by the GATT device's address.
        bleCharacteristicChanged(mBluetoothGatt.getDevice().getAddress(), characteristic.getValue());
    }

    @Override
    public void onCharacteristicRead(int status, BluetoothGattCharacteristic characteristic) {
        String serial = mBluetoothGatt.getDevice().getAddress();
        if(status != BluetoothGatt.GATT_SUCCESS) {
            requestProcessed(serial, RequestType.READ_CHARACTERISTIC, false);
        }else {
            bleCharacteristicRead(serial, characteristic.getValue(), 1);
        }
    }

    @Override
    public void onCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic) {
        String address = mBluetoothGatt.getDevice().getAddress();
        if(status != BluetoothGatt.GATT_SUCCESS) {
            requestProcessed(address, RequestType.WRITE_CHARACTERISTIC, false);
        }else {
            bleCharacteristicWrite(mBluetoothGatt.getDevice().getAddress(), characteristic.getUuid().toString(), status);
        }
    }

    @Override
    public void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor) {
        String address = mBluetoothGatt.getDevice().getAddress();
        RequestType type = mCurrentRequest.type;
        if ((type == RequestType.CHARACTERISTIC_NOTIFICATION) || (type == RequestType.CHARACTERISTIC_INDICATION) || (type == RequestType.CHARACTERISTIC_STOP_NOTIFICATION)) {
            if(status != BluetoothGatt.GATT_SUCCESS) {
                requestProcessed(address, RequestType.CHARACTERISTIC_NOTIFICATION, false);
            }else {
                if (type == RequestType.CHARACTERISTIC_NOTIFICATION) {
                    bleCharacteristicNotification(address, true);
                } else if (type == RequestType.CHARACTERISTIC_INDICATION) {
                    bleCharacteristicIndication(address);
                } else {
                    bleCharacteristicNotification(address, false);
                }
            }
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {

    }

    /**
     * Takes the write and read characteristics from the first service matching BTConstant.SERVICE.
     * bleServiceDiscovered runs even when no service matched, and the write methods then skip
     * sending because the characteristics are null.
     */
    @Override
    public void onServicesDiscovered(int status) {
        String address = mBluetoothGatt.getDevice().getAddress();
        Log.d("///","O2Ring bluetoothStep onServicesDiscovered status: " + status);
        if(status != BluetoothGatt.GATT_SUCCESS) {
            requestProcessed(address, RequestType.DISCOVER_SERVICE, false);
        }else {
            // look up the write and read characteristics of the O2Ring service
            List<BluetoothGattService> serviceList = mBluetoothGatt.getServices();
            for (BluetoothGattService service : serviceList) {
                if (service.getUuid().equals(BTConstant.SERVICE)) {
                    mCharacteristicWrite = service.getCharacteristic(BTConstant.WRITE);
                    mCharacteristicRead = service.getCharacteristic(BTConstant.READ);
                    break;
                }
            }
            bleServiceDiscovered();
        }
    }

    /**
     * Completes the in-flight request only when its type matches; any other callback is ignored.
     * It stops the watchdog, reports RESULT_FAILED when ok is false, and releases the request on a
     * th-ble thread that then starts the next one.
     */
    public void requestProcessed(String address,
                                 RequestType type,
                                 boolean ok) {

        if ((mCurrentRequest == null) || (mCurrentRequest.type != type)) {
            return;
        }

        clearTimeoutThread();

        if(!ok) bleRequestFailed(mCurrentRequest.address, mCurrentRequest.type, O2RingRequest.FailReason.RESULT_FAILED);

        new Thread(new Runnable() {
            public void run() {
                mCurrentRequest = null;
                processNextRequest();
            }
        }, "th-ble").start();
    }

    /**
     * Only raises requestFailed and logs; the next successful write callback clears the flag
     * again.
     */
    public void bleRequestFailed(String address,
                                 RequestType requestType,
                                 O2RingRequest.FailReason reason) {
        requestFailed = true;
        Log.e("///",
                "O2Ring bleRequestFailed address: " + address + " RequestType: " + requestType.name()
                        + " Reason: " + reason.name());
    }

    /**
     * The serial number is the Bluetooth device name, or "" when there is no device.
     */
    @Override
    public String serialNo() {
        Context context = this.context;
        if (context != null) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return mBluetoothDevice != null ? mBluetoothDevice.getName() : "";
    }

    @Override
    public void getSerialNo(IDeviceAccess<IOximeterDevice, String> handler) {

    }

    public void setNotificationAddress(String notificationAddress) {
       this.mNotificationAddress = notificationAddress;
    }

    public void setStartInstantData(boolean enable) {
        Log.d("///","O2Ring setStartInstantData: " + enable);
        this.isStartInstantData = enable;
    }

    @Override
    public void getSpotCheck(IDeviceAccess<IOximeterDevice, TOximeterRecord> handler) {

    }

    @Override
    public void getContinuous(IDeviceAccess<IOximeterDevice, TOximeterRecord> handler) {

    }

    @Override
    public boolean isInProcessing() {
        return false;
    }

    @Override
    public void setInProcessing(boolean isProcessing) {

    }

    @Override
    public void stopSpotCheck(IDeviceAccess<IOximeterDevice, Integer> handler) {

    }

    @Override
    public String getPCBVersion() {
        return null;
    }

    @Override
    public Observable<String> getVersion() {
        // Emits the software version from the decoded device info, which is "" before an info
        // reply has arrived.
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    String softwareVer = O2Ring.this.version();
                    emitter.onNext(softwareVer);
                } catch (Exception e) {
                    Log.e("///", "O2Ring getVersion error: " + e.getMessage());
                }
            }
        };
        return Observable.create(source);
    }

    /**
     * fwVersion is reset to "" on each call, then filled from the decoded device when its software
     * version is non-empty.
     */
    @Override
    public String version() {
        this.fwVersion = "";
        if (this.sO2Device != null && !TextUtils.isEmpty(this.sO2Device.getSoftwareVer())) {
            this.fwVersion = this.sO2Device.getSoftwareVer();
        }

        return this.fwVersion;
    }

    /**
     * Polls the next stored chunk. With no stored value, the characteristic is written with
     * whatever value it already holds.
     */
    public boolean writeCharacteristic() {
        byte[] value;
        synchronized (this) {
            value = mWriteValues.poll();
        }
        if (mBluetoothGatt == null) {
            return false;
        }
        if (value != null) {
            mCharacteristicWrite.setValue(value);
        }

        Context context = this.context;
        if (context != null) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }

        return mBluetoothGatt.writeCharacteristic(mCharacteristicWrite);
    }

    /**
     * All write*Pkg methods follow one pattern. They check that the service and address exist,
     * reset BTReadUtils reassembly state, set Constant.status so the reply reaches the right
     * dealData case, then queue a notification request and the command chunks.
     */
    public void writeEndReadPkg(String serverAddress) {
        if (mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
            BTReadUtils.result = null;
            BTReadUtils.readCount = 0;
            BTReadUtils.flag = false;
            // Status 3 routes the end-read reply to the branch that advances to the next file.
            Constant.status = 3;
            if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                this.requestCharacteristicNotification(serverAddress, this.mCharacteristicRead);
                byte[] pkg = (new EndReadPkg()).getBuf();
                this.sendPkg(pkg, this.mCharacteristicWrite, "write end read");
                Log.d("///","writeEndReadPkg 请求读结束信息");
            }
        }
    }

    /**
     * Only BTReadUtils.result is reset here; readCount and flag keep their values. Status 13
     * routes the reply to the reset branch.
     */
    public void writeFactoryDataResetPkg(String serverAddress) {
        if (mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
            BTReadUtils.result = null;
            Constant.status = 13;
            if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                this.requestCharacteristicNotification(serverAddress, this.mCharacteristicRead);
                byte[] pkg = (new FactoryDataResetPkg()).getBuf();
                this.sendPkg(pkg, this.mCharacteristicWrite, "write data reset");
                Log.d("///","writeFactoryDataResetPkg 请求出厂设置");
            }

        }
    }

    /**
     * Status 1 routes the reply to the info branch, which decodes the device and its file list.
     */
    public void writeInfoPkg() {
        if (mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
            BTReadUtils.result = null;
            BTReadUtils.readCount = 0;
            BTReadUtils.flag = false;
            Constant.status = 1;
            if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                this.requestCharacteristicNotification(this.mBluetoothDevice.getAddress(), this.mCharacteristicRead);
                byte[] pkg = (new GetInfoPkg()).getBuf();
                this.sendPkg(pkg, this.mCharacteristicWrite, "write info");
                Log.d("///","writeInfoPkg 请求设备信息");
            }
        }
    }

    /**
     * Enables local notification and sets the descriptor value directly before queueing the usual
     * notification request. Nothing is sent when the descriptor is missing. Status 12 routes
     * replies to Output.
     */
    public void writeInstantParaPkg() {
        if (mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
            BTReadUtils.result = null;
            BTReadUtils.readCount = 0;
            BTReadUtils.flag = false;
            Constant.status = 12;
            if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                Context context = this.context;
                if (context != null) {
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
                }
                this.mBluetoothGatt.setCharacteristicNotification(this.mCharacteristicRead, true);
                BluetoothGattDescriptor descriptor = this.mCharacteristicRead.getDescriptor(UUID_DESCRIPTOR);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    this.requestCharacteristicNotification(this.mBluetoothDevice.getAddress(), this.mCharacteristicRead);
                    byte[] paraPkg = (new GetInstantParaPkg()).getBuf();
                    this.sendPkg(paraPkg, this.mCharacteristicWrite, "write para instant");
                }
            } else {
                Log.d("///","bleGattCharacteristic为空");
            }
        }
    }

    /**
     * The caller chooses the status; sendSetTimeData passes 11. Exceptions are caught and logged,
     * so nothing is sent and no timer is affected.
     */
    public void writeParaSyncPkg(JSONObject jsonParaData, String serverAddress, int status) {
        try {
            if (this.mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
                BTReadUtils.result = null;
                BTReadUtils.readCount = 0;
                BTReadUtils.flag = false;
                Constant.status = status;
                if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                    this.requestCharacteristicNotification(serverAddress, this.mCharacteristicRead);
                    byte[] pkg = (new ParaSyncPkg(jsonParaData)).getBuf();
                    this.sendPkg(pkg, this.mCharacteristicWrite, "write para sync");
                }
            } else {
                Log.e("yferr", "O2Ring: writeParaSyncPkg failed, detail: argument is null");
            }
        }catch(Exception e) {
            Log.e("yferr", "O2Ring: writeParaSyncPkg failed, detail: " + e);
        }
    }

    /**
     * The curNum parameter is the piece index to request and shadows the field. Only
     * BTReadUtils.result is reset, and status 4 routes the reply to the content branch.
     */
    public void writeReadContentPkg(int curNum) {
        try {
            if (mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
                BTReadUtils.result = null;
                Constant.status = 4;
                if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                    this.requestCharacteristicNotification(this.mBluetoothDevice.getAddress(), this.mCharacteristicRead);
                    byte[] pkg = (new ReadContentPkg(curNum)).getBuf();
                    this.sendPkg(pkg, this.mCharacteristicWrite, "write read content");
                    Log.d("///","writeReadContentPkg 请求读内容信息");
                }
            } else {
                Log.e("yferr", "O2Ring: writeReadContentPkg failed, detail: argument is null");
            }
        }catch(Exception e) {
            Log.e("yferr", "O2Ring: writeReadContentPkg failed, detail: " + e);
        }
    }

    /**
     * Status 2 routes the reply to the branch that sizes dataPool and requests piece 0 of the
     * named file.
     */
    public void writeStartReadPkg(String serverAddress, String sFileName) {
        try {
            if (mBluetoothGatt.getService(UUID_SERVICE) != null && this.getAddress() != null) {
                BTReadUtils.result = null;
                BTReadUtils.readCount = 0;
                BTReadUtils.flag = false;
                Constant.status = 2;
                if (this.mCharacteristicRead != null && this.mCharacteristicWrite != null) {
                    this.requestCharacteristicNotification(serverAddress, this.mCharacteristicRead);
                    byte[] pkg = (new StartReadPkg(sFileName)).getBuf();
                    this.sendPkg(pkg, this.mCharacteristicWrite, "write start read");
                    Log.d("///","writeStartReadPkg 请求开始读信息");
                } else {
                    Log.d("///","writeStartReadPkg return from characteristic null");
                }
            } else {
                Log.d("///","writeStartReadPkg return from service or address null");
            }
        }catch(Exception e) {
            Log.d("///","writeStartReadPkg try catch error: " + e.getMessage());
        }
    }

    public class Input {
    }

    /**
     * Output.instantParaDataSubject receives a ParaInstantData from case 12 each time an
     * instant-parameter reply has cmd 0.
     */
    public class Output {
       public PublishSubject instantParaDataSubject = PublishSubject.create();
    }
}
