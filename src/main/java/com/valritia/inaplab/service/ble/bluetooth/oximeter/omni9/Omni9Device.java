/*
 * Drives an Omni9 oximeter over BLE GATT. Each command is queued, written to one characteristic,
 * and its reply is rebuilt byte by byte from notifications, then checked with a CRC-16 and turned
 * into status, serial or record data. Calls go from addRequest to processNextRequest to
 * sendCommand, and a watchdog thread runs for each request. onCharacteristicChanged or the
 * watchdog clears mCurrentRequest and starts the next request. The finished record frames pass
 * through Input to the database handler set up in the constructor, which stores them and then
 * queues a delete on the device. The BLE callback, the watchdog and that handler share the
 * request, buffer and download fields, and commands need processOmni9Services to have found the
 * write characteristic first.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter.omni9;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.primitives.Bytes;
import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.DeviceRecordDaoImpl;
import com.valritia.inaplab.dao.impl.DeviceRecordDaoImpl_;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.model.Omni9StatusData;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.AOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TOximeterRecord;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.utility.DetailToDbUtility.INapToDbUtility;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.navigation.NavigationViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Omni9Device extends AOximeterDevice {
    public final static String TAG = Omni9Device.class.getSimpleName();

    /**
     * processOmni9Services matches this service UUID and UUID_WRITE. That one characteristic both
     * takes the written commands and sends back the replies as notifications.
     */
    public final static UUID UUID_SERVICE = UUID.fromString("00005500-d102-11e1-9b23-00025b00a5a5");
    public final static UUID UUID_WRITE = UUID.fromString("00005501-d102-11e1-9b23-00025b00a5a5");
    public final static UUID UUID_DESCRIPTOR = UUID.fromString("00005502-d102-11e1-9b23-00025b00a5a5");

    public static final String MODEL_NAME =  DeviceModel.omni9.name();

    /**
     * Fixed command frames that sendCommand writes as they are. Each request code maps to exactly
     * one of these frames.
     */
    private static final byte[] GET_STATUS_COMMAND = {0x01, 0x03, 0x00 ,0x00 ,0x00 ,0x03,  0x05, (byte)0xCB};
    private static final byte[] GET_RECORD_COMMAND = {0x01, 0x03, 0x00, 0x03, 0x00, 0x05, 0x75, (byte)0xC9};
    private static final byte[] GET_SERIAL_COMMAND = {0x01, 0x03, 0x00, 0x0B, 0x00, 0x08, 0x35, (byte)0xCE};
    private static final byte[] DELETE_RECORD_COMMAND = {0x01, 0x03, 0x00, 0x0C, 0x00, 0x01, 0x44, 0x09};
    /**
     * Bytes 7 to 14 are zero placeholders. On every time sync, sendCommand writes the current date
     * and time into bytes 7–12 and the CRC into bytes 13–14 of this same array.
     */
    private static final byte[] TIME_SYNC_COMMAND = {0x01, 0x10, 0x00, 0x05, 0x00, 0x03, 0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Five-byte reply that ends a GET_RECORD when the device has nothing stored. It must match
     * exactly and also pass the CRC check.
     */
    private static final byte[] NO_FILE_RESPONSE = {0x01 ,0x03 ,0x00 ,0x20, (byte) 0xF0};

    /**
     * Fifteen-byte frame that marks the end of a record transfer. It is compared before any CRC
     * check is made.
     */
    private static final byte[] LAST_FILE_RESPONSE = {0x01 ,0x03 ,0x0A ,(byte) 0xFF ,(byte) 0xFF, (byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF, (byte) 0xFF ,(byte) 0xFF, (byte) 0xFF,(byte) 0xFF, 0x15, 0x35};

    /**
     * Seven-byte reply that completes DELETE_RECORD. Any other 7-byte frame is discarded, and the
     * request then waits for the watchdog.
     */
    private static final byte[] DELETE_RECORD_SUCCESS_RESPONSE = {0x01, 0x03, 0x02, (byte)0XFF, (byte)0XFF, (byte)0XB9, (byte)0XF4};

    /**
     * Eight-byte reply that completes TIME_SYNC. It is compared whole, and no CRC is computed.
     */
    private static final byte[] TIME_SYNC_SUCCESS_RESPONSE = {0X01, 0X10, 0X00, 0X05, 0X00, 0X03, (byte) 0X90, 0X09};

    /**
     * Header values looked for in 11-byte status frames. containsAll only checks that each value
     * appears somewhere in the buffered bytes, not their order or position.
     */
    private static final byte[] HEADER_OF_GET_STATUS = {0x01, 0x03, 0x06, 0x00};

    /**
     * Header values expected somewhere in each buffered 15-byte record frame.
     */
    private static final byte[] HEADER_OF_GET_RECORD = {0x01 ,0x03 ,0x0A};

    /**
     * Header values expected in the 21-byte serial frame.
     */
    private static final byte[] HEADER_OF_GET_SERIAL = {0x01 ,0x03 ,0x10};

    /**
     * Request codes are stored in mRequestQueue and mCurrentRequest. sendCommand,
     * onCharacteristicChanged and the timeout runnable switch on them to know which reply format
     * the incoming bytes follow.
     */
    private final int  GET_STATUS = 0;

    private final int GET_RECORD  =  1;

    private final int GET_SERIAL = 2;

    private final int DELETE_RECORD = 3;

    private final int TIME_SYNC = 4;

    /**
     * Holds the constructor's subscription. addDisposable creates it again when it is missing or
     * already disposed.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Input carries the finished list of record frames into the constructor's database handler.
     * Output exposes the results to callers.
     */
    public Input input = new Input();
    public Output output = new Output();

    /**
     * Parameters of the CRC-16 used by crc16HexString and by every reply check.
     */
    private static final int POLYNOMIAL = 0xA001;
    private static final int INITIAL_VALUE = 0xFFFF;
    private static final int BITS_OF_BYTE = 8;
    /**
     * Counted in the 100 ms sleeps of the timeout runnable. A request fails after more than 100
     * ticks with no notification, which is about ten seconds.
     */
    private static final int REQUEST_TIMEOUT = 100;

    /**
     * Singletons fetched in the constructor through the application context. The view model
     * receives progress and dismiss events, and the DAOs store downloaded records.
     */
    private NavigationViewModel mNavigationViewModel;
    private DataSource mDataSource;
    private RecordDaoImpl mRecordDao;
    private DeviceDAOImpl  mDeviceDAO;
    private DeviceRecordDaoImpl mDeviceRecordDao;
    private OximeterSignalDaoImpl mOximeterSignalDao;

    /**
     * Resets all request and buffer state and subscribes the record handler. The first completed
     * download is therefore already observed once the object exists.
     */
    public Omni9Device(Context context, IBle ble, BluetoothDevice bluetoothDevice) {
        super(context, ble, bluetoothDevice);
        mNavigationViewModel = NavigationViewModel_.getInstance_(NavigationViewController.getAppContext());
        mDataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
        mRecordDao = RecordDaoImpl_.getInstance_(NavigationViewController.getAppContext());
        mDeviceDAO = DeviceDAOImpl_.getInstance_(NavigationViewController.getAppContext());
        mDeviceRecordDao = DeviceRecordDaoImpl_.getInstance_(NavigationViewController.getAppContext());
        mOximeterSignalDao = OximeterSignalDaoImpl_.getInstance_(NavigationViewController.getAppContext());
        mCurrentRequest = null;
        isReadingRecord = false;
        isMtuChanged = false;
        mRequestQueue = new ConcurrentLinkedQueue<>();
        recordBytesList = new ArrayList<>();
        recordSize = null;
        mConnectState = false;
        mCheckTimeout = false;
        mElapsed = 0;
        valueSize = 0;
        progressDialogDetail = new ProgressDialogDetail();

        // Receives the list of 15-byte record frames collected by GET_RECORD and turns it into
        // stored data. An empty conversion result throws at get(0) and lands in the catch, so
        // nothing is stored and no delete is queued.
        Disposable disposable = input.originalRecordDataSubject.subscribeOn(Schedulers.io()).subscribe(new Consumer<List<byte[]>>() {
            @Override
            public void accept(List<byte[]> t) {
                Log.d(TAG, "originalRecordDataSubject accept: ");
                try {
                    List<OximeterSignal> itemList = INapToDbUtility.Omni9Item.toOxiItemFromOmni9Item21BytesVer(t);
                    // The first and last converted signals give the record's time span. The
                    // database check below uses this span, together with the serial number, to
                    // spot a download that is already stored.
                    long start = itemList.get(0).getAt();
                    long end = itemList.get(itemList.size() - 1).getAt();
                    // The download buffers are reset before the duplicate check. A repeated
                    // download is then still dropped, and the next GET_RECORD starts with an empty
                    // list.
                    recordBytesList = new ArrayList<>();
                    recordSize = null;
                    // A record with the same serial number and time span already exists. Nothing
                    // is inserted and no DELETE_RECORD is queued, so the frames stay on the
                    // device.
                    if (mRecordDao.isExistBySerialNoAndStartEndTime(serialNo(), start, end)) {
                        return;
                    }

                    Record record = new Record();
                    record.setSerialNO(serialNo());
                    record.setStart(start);
                    record.setEnd(end);
                    // A new record starts in the queue status with webDone set to 0.
                    record.setStatus(ProgressStatus.queue.getId());
                    record.setDone(1);
                    record.setDeviceType(Build.MODEL);
                    record.setOsVersion(Build.VERSION.RELEASE);
                    record.setAppVersion("1.0.5.3");
                    // latLng index 0 is used as latitude and index 1 as longitude. A null entry is
                    // stored as 0.
                    record.setLatitude(mDataSource.input.latLng.get(0) != null ? mDataSource.input.latLng.get(0).doubleValue() : 0D);
                    record.setLongitude(mDataSource.input.latLng.get(1) != null ? mDataSource.input.latLng.get(1).doubleValue() : 0D);
                    record.setFirmwareVersion("");
                    record.setModelName("");
                    record.setPressureSetting(0);
                    record.setOximeter_serialNO(serialNo());
                    // version() returns an empty string here, so the stored oximeter firmware
                    // version is empty.
                    record.setOximeter_firmwareVersion(version());
                    record.setOximeter_modelName("Omni9");
                    record.setWebDone(0);
                    // Storage runs in three dependent steps: the record, then a DeviceRecord
                    // linking it to the device row found by serial number, then the signals. Each
                    // step runs only if the previous one returned a result.
                    Record rRecord = mRecordDao.insertRecord(record);
                    if (rRecord != null) {
                        DeviceRecord deviceRecord = new DeviceRecord();
                        deviceRecord.device.setTarget(mDeviceDAO.findBySerialNo(serialNo()));
                        deviceRecord.record.setTarget(rRecord);
                        DeviceRecord rDeviceRecord = mDeviceRecordDao.insertDeviceRecord(deviceRecord);
                        if (rDeviceRecord != null)  {
                            if (mOximeterSignalDao.insertAndSetTarget(itemList, rDeviceRecord)) {
                                // The device's records are deleted only after insertAndSetTarget
                                // reports success. If the insert fails, the data stays on the
                                // device for the next download.
                                callDeleteOmni9RecordsData();
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "originalRecordDataSubject try catch error ", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                Log.e(TAG, "originalRecordDataSubject error ", t);
            }
        });
        addDisposable(disposable);
    }




    /**
     * Inner class, so its subject belongs to this device instance.
     */
    public class Input {
        public PublishSubject<List<byte[]>> originalRecordDataSubject = PublishSubject.create();

    }

    public class Output {
        /**
         * A BehaviorSubject, so a subscriber that joins after onMtuChanged still gets the last
         * result.
         */
        public BehaviorSubject<Boolean> mtuSizeChangeSubject = BehaviorSubject.create();
        public Observable<Boolean> mtuSizeChangeObservable;
        /**
         * Emits one Omni9StatusData for each 11-byte status reply that passes the CRC check.
         */
        public PublishSubject<Omni9StatusData> statusDataSubject = PublishSubject.create();
        /**
         * Emits true when a download ends with nothing stored or a delete succeeds. Emits false
         * when GET_RECORD or DELETE_RECORD times out.
         */
        public PublishSubject<Boolean> readingAndDeleteDeviceDataComplete = PublishSubject.create();
        /**
         * Emits true on the time-sync acknowledgement and false when that request times out.
         */
        public PublishSubject<Boolean> timeSyncSuccessSubject = PublishSubject.create();
    }
    /**
     * 儲存上一個request的type 用以接收時識別返回的資料類型
     * <p>
     * Use Queue to process data read, read data one by one
     */
    private Integer mCurrentRequest;
    /**
     * Set by the first GET_RECORD notification. Cleared by either end frame or by a GET_RECORD or
     * DELETE_RECORD timeout.
     */
    private boolean isReadingRecord;
    /**
     * Written only through setMtuChanged from onMtuChanged. Once it is true, callChangeMTUSize
     * sends no further MTU request.
     */
    private boolean isMtuChanged;
    /**
     * Pending request codes, served one at a time by processNextRequest.
     */
    private Queue<Integer> mRequestQueue;

    /**
     * Reassembly buffer for reply bytes, shared by all request types and cleared on timeout. A
     * frame is taken out only when the buffer reaches the exact length of the expected reply.
     */
    protected BlockingQueue<Byte> mReceiveQueue = new LinkedBlockingQueue<>();

    /**
     * Collects the 15-byte record frames of the current download. When the list is empty, the
     * first valid frame also yields recordSize.
     */
    private List<byte[]> recordBytesList;
    /**
     * Expected number of record frames, derived from the first frame. It is null before that frame
     * and after every reset.
     */
    private Double recordSize;

    /**
     * Set from outside through setConnectState and read by isDeviceOnline.
     */
    private boolean mConnectState;
    /**
     * Watchdog thread running mTimeoutRunnable. mCheckTimeout is its loop flag and mElapsed its
     * tick count, which every notification for the active request resets to 0.
     */
    private Thread mRequestTimeout;
    private boolean mCheckTimeout;
    private int mElapsed;

    private int valueSize;

    /**
     * Assigned in processOmni9Services and null until services are processed. pairDeviceOnClick
     * and isDeviceOnline check it.
     */
    private BluetoothGattCharacteristic mCharacteristicWrite;

    private BluetoothGattCharacteristic mCharacteristicRead;

    /**
     * One instance, updated for each progress event sent to the navigation view model during a
     * record download.
     */
    private ProgressDialogDetail progressDialogDetail;

    /**
     * Stops the watchdog by clearing its loop flag and waiting for it, which can take up to one
     * 100 ms sleep. A thread that has already ended is left in the field.
     */
    private void clearTimeoutThread() {
        if (mRequestTimeout != null && mRequestTimeout.isAlive()) {
            try {
                mCheckTimeout = false;
                mRequestTimeout.join();
                mRequestTimeout = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watchdog loop that counts 100 ms ticks while mCheckTimeout is true. Once the count passes
     * REQUEST_TIMEOUT with a request in flight, it drops the partial reply, reports the failure
     * and moves on to the next request.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mElapsed = 0;
            try {
                while (mCheckTimeout) {
                    Thread.sleep(100);
                    mElapsed ++;
                    // Example: 101 ticks without a notification, roughly 10.1 seconds, enter this
                    // branch. With no request in flight the count keeps rising and nothing
                    // happens.
                    if (mElapsed > REQUEST_TIMEOUT && mCurrentRequest != null) {
                        Log.d(TAG, "Timeout Runnable timeout  Request: " + mCurrentRequest);
                        // All partial reply and download state is discarded, so the next request
                        // starts from an empty buffer.
                        recordBytesList = new ArrayList<>();
                        recordSize = null;
                        mReceiveQueue.clear();
                        // Record and delete failures are reported as false with a toast. A
                        // GET_STATUS or GET_SERIAL timeout is not reported, and the queue simply
                        // moves on.
                        if (mCurrentRequest != null && (mCurrentRequest == GET_RECORD || mCurrentRequest == DELETE_RECORD)) {
                            isReadingRecord = false;
                            mCurrentRequest = null;
                            output.readingAndDeleteDeviceDataComplete.onNext(false);
                            ValritiaApplication.showToast(R.string.msg_reading_device_data_fail);
                        }
                        if (mCurrentRequest != null && mCurrentRequest == TIME_SYNC) {
                            mCurrentRequest = null;
                            output.timeSyncSuccessSubject.onNext(false);
                            ValritiaApplication.showToast(R.string.msg_syncing_device_time_fail);
                        }
                        // The next request starts on a new thread and this watchdog ends through
                        // break. Calling processNextRequest directly here would make
                        // clearTimeoutThread join the very thread it runs on.
                        Thread dialog = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentRequest = null;
                                processNextRequest();
                            }}, "th-ble");
                        dialog.start();
                        break;

                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("///", "monitoring thread exception");
            }
        }
    };

    /**
     * Creates the CompositeDisposable when needed, also after it was disposed, so an addition
     * never goes into a disposed container.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }


    /**
     * Enqueues the request and tries to start it. If another request is in flight,
     * processNextRequest returns, and the new one waits until the current one completes or times
     * out.
     */
    public void addRequest(int request) {
        Log.d(TAG, "addRequest start");
        synchronized (mRequestQueue) {
            mRequestQueue.add(request);
            processNextRequest();
        }
    }

    /**
     * True only when nothing waits in the queue. A request already in flight has left the queue
     * and is not counted.
     */
    public boolean canAddRequest() {

        return mRequestQueue.isEmpty();
    }

    /**
     * Requests the given MTU size if the MTU has not been changed yet.
     *
     * @param mtuSize the requested MTU size
     * @return the result of the MTU request, false if the MTU was already changed
     */

    public boolean callChangeMTUSize(int mtuSize) {
        Log.d(TAG, "callChangeMTUSize start");
        boolean requestMtuResult = false;
        try {
            if (!isMtuChanged) {
                // A true result only means the request was started. The outcome arrives later in
                // onMtuChanged.
                requestMtuResult = mBluetoothGatt.requestMtu(mtuSize);
            }
            Log.d(TAG, "callChangeMTUSize result: " + requestMtuResult);
        } catch (Exception e) {
            Log.e(TAG, "callChangeMTUSize error", e);
        }
        return requestMtuResult;
    }

    /**
     * The record handler queues this after a download is stored. Completion is reported on
     * readingAndDeleteDeviceDataComplete.
     */
    public void callDeleteOmni9RecordsData() {
        Log.d(TAG, "callDeleteOmni9RecordsData: ");
        addRequest(DELETE_RECORD);
    }

    /**
     * Starts a record download. Frames come back through onCharacteristicChanged and, after the
     * end frame, reach the constructor's handler.
     */
    public void callGetOmni9RecordsData() {
        Log.d(TAG, "callGetOmni9RecordsData: ");
        addRequest(GET_RECORD);
    }

    /**
     * The reply is stored with setSerialNo and nothing is emitted; serialNo() reads the stored
     * value.
     */
    public void callGetOmni9SerialAndVersion() {
        addRequest(GET_SERIAL);
    }

    public void callGetOmni9StatusData() {
        Log.d(TAG, "callGetOmni9StatusData: ");
        addRequest(GET_STATUS);
    }

    /**
     * The frame gets the current time when sendCommand runs for it, not when it is queued.
     */
    public void callTimeSync() {
        Log.d(TAG, "callTimeSync: ");
        addRequest(TIME_SYNC);
    }

    public void callWriteOmni9Test() {
        Log.d("BluetoothTag", "callWriteOmni9Test");
        // Requests an MTU of 72 without checking isMtuChanged.
        boolean requestMtuResult = mBluetoothGatt.requestMtu(72);
            Log.d(TAG, "callWriteOmni9Test requestMTU return: " + requestMtuResult);
    }

    // CRC-16 (init 0xFFFF, polynomial 0xA001) of the bytes without the last beg bytes, as hex of low byte then high byte
    public String crc16HexString(byte[] bytes, int beg) {
        // Only the bytes before the last beg bytes are hashed. Passing 2 for a received frame
        // leaves out its own two CRC bytes.
        int start = 0;
        int len = bytes.length - beg;
        byte[] bytesClone = new byte[len];
        System.arraycopy(bytes, start, bytesClone, 0, len);
        StringBuilder result = new StringBuilder();
        int crc = INITIAL_VALUE;
        for (int i = 0; i < bytesClone.length; i++) {
            crc ^= Integer.parseInt(TStringUtility.byteToHexString(bytesClone[i]), 16);

            // Reflected CRC step: the value shifts right eight times, and the polynomial is XORed
            // in whenever a 1 bit falls out.
            for (int j = 0; j < BITS_OF_BYTE; j++) {
                int temp = crc & 0x0001;
                crc >>= 1;
                if (temp == 1) {
                    crc ^= POLYNOMIAL;
                }
            }
        }

        // Example: crc 0x0A05 gives lowByteHex "500" and highByteHex "a". Padding makes them
        // "0500" and "0a", so the result is "050a": the low byte's two digits, then the high
        // byte's.
        String lowByteHex = Integer.toHexString((crc & 0x00FF) << 8);
        String highByteHex = Integer.toHexString((crc & 0xFF00) >> 8);

        int lowByteMissingDigits = 4 - lowByteHex.length();
        if (lowByteMissingDigits > 0) {
            StringBuilder lowByteBuilder = new StringBuilder(lowByteHex);
            while (lowByteBuilder.length() < 4) {
                lowByteBuilder.insert(0, 0);// 左補零
            }
            lowByteHex = lowByteBuilder.toString();
        }

        int highByteMissingDigits = 2 - highByteHex.length();
        if (highByteMissingDigits > 0) {
            StringBuilder highByteBuilder = new StringBuilder(highByteHex);
            while (highByteBuilder.length() < 2) {
                highByteBuilder.insert(0, 0);// 左補零
            }
            highByteHex = highByteBuilder.toString();
        }
        // With both values padded, the result is four hex digits. Integer.toHexString gives lower
        // case, so callers compare with toUpperCase.
        if (lowByteHex.length() == 4 && highByteHex.length() == 2) {
            result.append(lowByteHex.substring(0, 2));
            result.append(highByteHex);
        }

        return result.toString();
    }

    @Override
    public String version() {
        return "";
    }

    @Override
    public Observable<String> getSerialNO() {
        // Emits the current serialNo() once and never completes. An exception is only logged, not
        // passed to onError.
        return Observable.create(emitter -> {
            try {
                String serialNo = serialNo();
                emitter.onNext(serialNo);
            } catch (Exception e) {
                Log.e("///", "Omni9 getSerialNo error: " + e.getMessage());
            }
        });
    }

    @Override
    public void getSerialNo(IDeviceAccess<IOximeterDevice, String> iDeviceAccess) {

    }

    @Override
    public Observable<String> getVersion() {
        // Emits the empty version() value once and never completes.
        return Observable.create(emitter -> {
            try {
                String version = version();
                emitter.onNext(version);
            } catch (Exception e) {
                Log.e("///", "Omni9 getVersion error: " + e.getMessage());
            }
        });
    }

    @Override
    public void getVersion(IDeviceAccess<IOximeterDevice, String> iDeviceAccess) {

    }

    @Override
    public String getPCBVersion() {
        return null;
    }

    @Override
    public String pcbVersion() {
        return null;
    }

    public boolean isReadingRecord() {
        return isReadingRecord;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "onCharacteristicChanged getValue: " + TStringUtility.bytesToHexString(characteristic.getValue()));
        byte[] characteristicValue = characteristic.getValue();
        if (mCurrentRequest != null) {
            // Any notification for the active request restarts the watchdog count, so the timeout
            // measures silence, not total duration.
            mElapsed = 0;
            switch (mCurrentRequest) {
                case GET_STATUS:
                    Log.d(TAG, "onCharacteristicChanged currentRequest GET_STATUS value: " + TStringUtility.bytesToHexString(characteristicValue));
                    for (byte b : characteristicValue) {
                        try {
                            mReceiveQueue.put(b);
                            // An 11-byte frame starting with 0x01 is taken out and checked. The
                            // CRC of its first 9 bytes must equal its last four hex digits.
                            if (mReceiveQueue.size() == 11 && (mReceiveQueue.peek() == 0x01 && mReceiveQueue.containsAll(Bytes.asList(HEADER_OF_GET_STATUS)))) {
                                List<Byte> completeBytes = new ArrayList<>();
                                mReceiveQueue.drainTo(completeBytes);
                                Log.d(TAG, "onCharacteristicChanged GET_STATUS completeBytes: " + TStringUtility.bytesToHexString(Bytes.toArray(completeBytes)));
                                byte[] completeBytesArray = Bytes.toArray(completeBytes);
                                String completeBytesString = TStringUtility.bytesToHexString(completeBytesArray);
                                String crc16StringFormat = crc16HexString(completeBytesArray, 2);
                                // A frame with a bad CRC is dropped without completing the
                                // request. The request then ends by timeout unless a good frame
                                // follows.
                                if (completeBytes.size() == 11 && TextUtils.equals(crc16StringFormat.toUpperCase(), completeBytesString.substring(completeBytesString.length() - 4).toUpperCase())) {
                                    Omni9StatusData omni9StatusData = new Omni9StatusData();
                                    // Byte 4 is SpO2, bytes 5–6 are the heart rate with byte 5 as
                                    // the high byte (0x00 0x48 gives 72), and byte 8 is the
                                    // battery value.
                                    int spO2 = Integer.parseInt(TStringUtility.byteToHexString(completeBytes.get(4)), 16);
                                    omni9StatusData.setSpo2(spO2);
                                    int heartRate = converseMSBAndLSB(completeBytes.get(5), completeBytes.get(6));
                                    omni9StatusData.setHeartRate(heartRate);
                                    omni9StatusData.setBatteryValue(completeBytes.get(8));
                                    Log.d(TAG, "onCharacteristicChanged GET_STATUS: " + new Gson().toJson(omni9StatusData));
                                    output.statusDataSubject.onNext(omni9StatusData);
                                    mCurrentRequest = null;
                                    processNextRequest();
                                }
                            }
                            // Reaching 11 bytes without a usable frame clears the buffer, so it
                            // never holds more than one frame and framing restarts at the next
                            // byte.
                            if (mReceiveQueue.size() >= 11) {
                                mReceiveQueue.clear();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onCharacteristicChanged forLoop return value error ", e);
                        }
                    }
                    break;
                case GET_RECORD:
                    if (!isReadingRecord) {
                        isReadingRecord = true;
                    }
                    Log.d(TAG, "onCharacteristicChanged currentRequest GET_RECORD value: " + TStringUtility.bytesToHexString(characteristicValue));
                    for (byte b : characteristicValue) {
                        try {
                            mReceiveQueue.put(b);
                            // The 5-byte no-record reply is checked first. It must also match
                            // NO_FILE_RESPONSE exactly and pass its CRC, and it ends the download
                            // with true.
                            if (mReceiveQueue.size() == 5 && mReceiveQueue.peek() == 0x01 && mReceiveQueue.containsAll(Bytes.asList(NO_FILE_RESPONSE))) {
                                List<Byte> completeBytes = new ArrayList<>();
                                mReceiveQueue.drainTo(completeBytes);
                                byte[] completeBytesArray = Bytes.toArray(completeBytes);
                                String completeBytesString = TStringUtility.bytesToHexString(completeBytesArray);
                                String crc16String = crc16HexString(completeBytesArray, 2);
                                if (TextUtils.equals(crc16String.toUpperCase(), completeBytesString.substring(completeBytesString.length() - 4).toUpperCase())) {
                                    if (completeBytes.size() == 5 && completeBytes.equals(Bytes.asList(NO_FILE_RESPONSE))) {
                                        Log.d(TAG, "onCharacteristicChanged GET_RECORD completeBytes: " + TStringUtility.bytesToHexString(Bytes.toArray(completeBytes)));
                                        isReadingRecord = false;
                                        output.readingAndDeleteDeviceDataComplete.onNext(true);
                                        mCurrentRequest = null;
                                        processNextRequest();
                                    }
                                }
                            }

                            // 15-byte record frames are drained here without checking that the
                            // first byte is 0x01.
                            if (mReceiveQueue.size() == 15 && mReceiveQueue.containsAll(Bytes.asList(HEADER_OF_GET_RECORD))) {
                                List<Byte> completeBytes = new ArrayList<>();
                                mReceiveQueue.drainTo(completeBytes);
                                Log.d(TAG, "onCharacteristicChanged GET_RECORD completeBytes: " + TStringUtility.bytesToHexString(Bytes.toArray(completeBytes)));
                                if (completeBytes.size() == 15) {
                                    // The end frame hands the collected list to the record handler
                                    // and returns at once. Any later bytes in the same
                                    // notification are not buffered.
                                    if (completeBytes.equals(Bytes.asList(LAST_FILE_RESPONSE))) {
                                        Log.d(TAG, "onCharacteristicChanged GET_RECORD READING finish");
                                        mNavigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                                        isReadingRecord = false;
                                        Log.d(TAG, "notify get record finish");
                                        input.originalRecordDataSubject.onNext(recordBytesList);
                                        mCurrentRequest = null;
                                        processNextRequest();
                                        return;
                                    }

                                    byte[] completeBytesArray = Bytes.toArray(completeBytes);
                                    String completeBytesString = TStringUtility.bytesToHexString(completeBytesArray);
                                    String crc16String = crc16HexString(completeBytesArray, 2);
                                    if (TextUtils.equals(crc16String.toUpperCase(), completeBytesString.substring(completeBytesString.length() - 4).toUpperCase())) {
                                        // The first valid frame of a download also carries its
                                        // size. Bytes 3 to 6 are read as one big-endian number and
                                        // divided by 15, the frame length.
                                        if (recordBytesList != null && recordBytesList.size() == 0) {

                                            // Count size
                                            byte[] recordSizeByte = new byte[4];

                                            System.arraycopy(completeBytesArray, 3, recordSizeByte,0, recordSizeByte.length);

                                            // Reversing the hex string and summing digit × 16^i
                                            // reads the whole string as one number. For example,
                                            // "0000012C" gives 300, so recordSize is 20.0.
                                            StringBuilder reverse = new StringBuilder(TStringUtility.bytesToHexString(recordSizeByte));
                                            reverse.reverse();

                                            double tempRecordSize = 0.0;
                                            for (int i = 0; i < reverse.length(); i++) {
                                                tempRecordSize += Integer.parseInt(String.valueOf(reverse.charAt(i)), 16) * Math.pow(16, i);
                                            }

                                            recordSize = tempRecordSize / 15;
                                            Log.d(TAG, "Record size: " + recordSize);
                                        }

                                        if (recordBytesList != null) {
                                            recordBytesList.add(completeBytesArray);
                                            if (recordSize != null && progressDialogDetail != null) {
                                                progressDialogDetail.setTitleID(R.string.n_reading_device_data);
                                                progressDialogDetail.setDeviceModelNameID(R.string.omni9);
                                                progressDialogDetail.setCurrentIndex(recordBytesList.size());
                                                // With recordSize 20.0, the dialog shows progress
                                                // out of 22 while currentIndex counts the stored
                                                // frames, including the first.
                                                progressDialogDetail.setSize(recordSize.intValue() + 2);

                                                mNavigationViewModel.input.mReceiveProgressSubject.onNext(progressDialogDetail);
                                                Log.d(TAG, "Omni9Device progressDetail: " + new Gson().toJson(progressDialogDetail));
                                            }
                                        }
                                    }
                                }
                            }
                            // Same resync as for status: the buffer is cleared once it holds a
                            // full frame length that was not usable.
                            if (mReceiveQueue.size() >= 15) {
                                mReceiveQueue.clear();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onCharacteristicChanged forLoop return value error ", e);
                        }
                    }
                    break;
                case GET_SERIAL:
                    Log.d(TAG, "onCharacteristicChanged currentRequest GET_SERIAL value: " + TStringUtility.bytesToHexString(characteristicValue));
                    for (byte b : characteristicValue) {
                        try {
                            mReceiveQueue.put(b);
                            // A 21-byte frame starting with 0x01 that contains the serial header
                            // values is checked. Bytes 3 to 18 hold sixteen characters.
                            if (mReceiveQueue.size() == 21 && (mReceiveQueue.peek() == 0x01 && mReceiveQueue.containsAll(Bytes.asList(HEADER_OF_GET_SERIAL)))) {
                                List<Byte> completeBytes = new ArrayList<>();
                                mReceiveQueue.drainTo(completeBytes);
                                Log.d(TAG, "onCharacteristicChanged GET_SERIAL completeBytes: " + TStringUtility.bytesToHexString(Bytes.toArray(completeBytes)));
                                if (completeBytes.size() == 21) {
                                    byte[] completeBytesArray = Bytes.toArray(completeBytes);
                                    String completeBytesString = TStringUtility.bytesToHexString(completeBytesArray);
                                    String crc16String = crc16HexString(completeBytesArray, 2);
                                    if (TextUtils.equals(crc16String.toUpperCase(), completeBytesString.substring(completeBytesString.length() - 4).toUpperCase())) {
                                        StringBuilder serialString = new StringBuilder();
                                        for (int i = 3; i < 19; i++) {
                                            // Each byte becomes the character with that code; for
                                            // example, 0x41 gives 'A'.
                                            serialString.append((char) Integer.parseInt(TStringUtility.byteToHexString(completeBytes.get(i)), 16));
                                        }
                                        // A bad CRC leaves the request in flight until a good
                                        // frame arrives or the timeout fires.
                                        setSerialNo(serialString.toString());
                                        mCurrentRequest = null;
                                        processNextRequest();
                                    }
                                }
                            }
                            if (mReceiveQueue.size() >= 21) {
                                mReceiveQueue.clear();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onCharacteristicChanged forLoop return value error ", e);
                        }
                    }

                    break;
                case DELETE_RECORD:
                    for (byte b : characteristicValue) {
                        try {
                            mReceiveQueue.put(b);
                            // Only the first byte is checked before draining. A 7-byte frame that
                            // differs from the success reply is dropped, and the request waits for
                            // the watchdog.
                            if (mReceiveQueue.size() == 7 && mReceiveQueue.peek() == 0x01) {
                                List<Byte> completeBytes = new ArrayList<>();
                                mReceiveQueue.drainTo(completeBytes);
                                if (completeBytes.size() == 7 && completeBytes.equals(Bytes.asList(DELETE_RECORD_SUCCESS_RESPONSE))) {
                                    output.readingAndDeleteDeviceDataComplete.onNext(true);
                                    mCurrentRequest = null;
                                    processNextRequest();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onCharacteristicChanged forLoop return value error ", e);
                        }
                    }
                    break;
                case TIME_SYNC:
                    for (byte b : characteristicValue) {
                        try {
                            mReceiveQueue.put(b);
                            if (mReceiveQueue.size() == 8 && mReceiveQueue.peek() == 0x01) {
                                List<Byte> completeBytes = new ArrayList<>();
                                mReceiveQueue.drainTo(completeBytes);
                                // The frame must equal TIME_SYNC_SUCCESS_RESPONSE exactly; any
                                // other 8-byte frame is dropped.
                                if (completeBytes.equals(Bytes.asList(TIME_SYNC_SUCCESS_RESPONSE))) {
                                    output.timeSyncSuccessSubject.onNext(true);
                                    mCurrentRequest = null;
                                    processNextRequest();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onCharacteristicChanged forLoop return value error ", e);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCharacteristicRead(int status, BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Logs the status and the written value of a characteristic write.
     *
     * @param characteristic the written characteristic
     */
    @Override
    public void onCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic) {
        StringBuilder logString = new StringBuilder();
        logString.append("onCharacteristicWrite ");
        logString.append(" status: ").append(status).append("  writeValue: ").append(Arrays.toString(characteristic.getValue()));
        Log.d(TAG, logString.toString());
    }

    @Override
    public void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        final StringBuilder logString = new StringBuilder();
        logString.append("onMtuChanged");
        logString.append(" Name: ").append(gatt.getDevice().getName());
        logString.append(" statue: ").append(status);
        logString.append(" mtu: ").append(mtu);
        Log.d(TAG, logString.toString());
        // A successful change still counts as unchanged when the MTU is 25 or less; for example,
        // the BLE default of 23 gives false.
        setMtuChanged((status == BluetoothGatt.GATT_SUCCESS) && (mtu > 25));
        output.mtuSizeChangeSubject.onNext(isMtuChanged);
    }

    @Override
    public void onServicesDiscovered(int status) {
        TLog.log(TLog.LEVEL_INFO, "%s::%s, device: %s, status: %d", TAG, "onServicesDiscovered", mBluetoothDevice.getAddress(), status);
        // A failed discovery is only logged. The connection is neither used nor closed here.
        if (status != BluetoothGatt.GATT_SUCCESS) return;

        processOmni9Services();

    }

    /**
     * Returns true only when services were processed, so the write characteristic exists, and the
     * device is bonded. Otherwise it shows a toast and returns false.
     */
    public boolean pairDeviceOnClick() {
        if (mBluetoothGatt == null || mBluetoothDevice == null || mCharacteristicWrite == null) {
            ValritiaApplication.showToast(R.string.msg_device_is_disconnect_please_try_again);
            return false;
        } else if (mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            ValritiaApplication.showToast(R.string.msg_please_bond_device_first);
            Log.d(TAG, "callWriteOmni9Test deviceBond state != BONDED");
            return false;
        } else {
            return true;
        }
    }

    public boolean removeDevice(BluetoothDevice device) {
        boolean result = false;
        try {
            // removeBond is not a public SDK method, so it is looked up and called by reflection.
            // Any failure is logged and returns false.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            result = (boolean) m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            String errorString = e.getMessage();
            Log.e(TAG, errorString);
        }
        Log.d(TAG, "removeDevice result: " + result);
        return result;
    }

    /**
     * Maps the request code to its frame and writes it. A true result only means the stack
     * accepted the write; the reply arrives later in onCharacteristicChanged.
     */
    public boolean sendCommand(int request) {
        Log.d(TAG, "sendCommand start");
        byte[] data = null;
        boolean writeCharacteristicResult = false;
        try {
            switch (request) {
                case GET_STATUS:
                    data = GET_STATUS_COMMAND;
                    break;
                case GET_RECORD:
                    data = GET_RECORD_COMMAND;
                    break;
                case GET_SERIAL:
                    data = GET_SERIAL_COMMAND;
                    break;
                case DELETE_RECORD:
                    data = DELETE_RECORD_COMMAND;
                    break;
                case TIME_SYNC:
                    // Each date and time field is read from the clock on its own. The year is cut
                    // to its last two digits, and the hour is in 24-hour form.
                    int yy = Integer.parseInt(TTimeUtility.getCurrentTimeFormat("yyyy").substring(2));
                    int MM = Integer.parseInt(TTimeUtility.getCurrentTimeFormat("MM"));
                    int dd = Integer.parseInt(TTimeUtility.getCurrentTimeFormat("dd"));
                    int hh = Integer.parseInt(TTimeUtility.getCurrentTimeFormat("HH"));
                    int mm = Integer.parseInt(TTimeUtility.getCurrentTimeFormat("mm"));
                    int ss = Integer.parseInt(TTimeUtility.getCurrentTimeFormat("ss"));

                    data = TIME_SYNC_COMMAND;
                    data[7] = TStringUtility.hexStringToByte(TStringUtility.numberToHexString(yy));
                    data[8] = TStringUtility.hexStringToByte(TStringUtility.numberToHexString(MM));
                    data[9] = TStringUtility.hexStringToByte(TStringUtility.numberToHexString(dd));
                    data[10] = TStringUtility.hexStringToByte(TStringUtility.numberToHexString(hh));
                    data[11] = TStringUtility.hexStringToByte(TStringUtility.numberToHexString(mm));
                    data[12] = TStringUtility.hexStringToByte(TStringUtility.numberToHexString(ss));
                    // The CRC covers bytes 0 to 12, leaving out the two CRC slots. It is stored
                    // low byte first in byte 13 and high byte in byte 14.
                    String crcByte16 = crc16HexString(data, 2);
                    String crcLowByteHex = crcByte16.substring(0, 2);
                    String crcHighByteHex = crcByte16.substring(2);

                    data[13] = TStringUtility.hexStringToByte(crcLowByteHex);
                    data[14] = TStringUtility.hexStringToByte(crcHighByteHex);
                    break;
            }
            if (mBluetoothGatt == null && mCharacteristicWrite == null && data == null)
                return false;
            mCharacteristicWrite.setValue(data);
            writeCharacteristicResult = mBluetoothGatt.writeCharacteristic(mCharacteristicWrite);
            Log.d(TAG, "sendCommand : " + request + " result: " + writeCharacteristicResult);
        } catch (Exception e) {
            Log.e(TAG, "sendCommand error ", e);
        }
        return writeCharacteristicResult;
    }

    @Override
    public String serialNo() {
        String serialNo = "";
        if (!TextUtils.isEmpty(this.serialNo)) {
            serialNo = this.serialNo;
        }
        if (TextUtils.isEmpty(serialNo) && mBluetoothGatt != null && mBluetoothGatt.getDevice() != null) {
            serialNo = mBluetoothGatt.getDevice().getName();
        }
        if (TextUtils.isEmpty(serialNo) && mBluetoothDevice != null) {
            serialNo = mBluetoothDevice.getName();
        }
        return serialNo;
    }

    /**
     * Lets callers reset or change the watchdog's tick count.
     */
    public void setElapsed(int elapsed) {
        this.mElapsed = elapsed;
    }

    public void setMtuChanged(boolean mtuChanged) {
        this.isMtuChanged = mtuChanged;
    }

    /**
     * True only when the connect state was set and the gatt, the device and the write
     * characteristic are all present.
     */
    public boolean isDeviceOnline() {
        boolean isOnline = false;
        try {
            if (isConnectState() && mBluetoothGatt != null && mBluetoothDevice != null && mCharacteristicWrite != null) {
                isOnline = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isDeviceOnline error", e);
        }

        return isOnline;
    }

    public boolean isMtuChanged() {
        return this.isMtuChanged;
    }

    public boolean isConnectState() {
        return mConnectState;
    }

    public void setConnectState(boolean connectState) {
        this.mConnectState = connectState;
    }

    /**
     * Starts the next queued request when none is in flight: it takes the request off the queue,
     * starts a fresh watchdog and sends it. An empty queue stops the watchdog. Being synchronized
     * on this, only one caller at a time can pick a request.
     */
    private synchronized void processNextRequest() {
        Log.d(TAG, "processNextRequest start");
        if (mCurrentRequest != null) {
            Log.d(TAG, "processNextRequest return because mCurrentRequest != null");
            return;
        }
        if (mRequestQueue.isEmpty()) {
            clearTimeoutThread();
            Log.d(TAG, "processNextRequest return because mRequestQueue isEmpty");
            return;
        }
        mCurrentRequest = mRequestQueue.remove();
        // The watchdog starts before the write, so a reply that never arrives ends in the timeout
        // path.
        startTimeoutThread();
        if (mCurrentRequest == null) {
            Log.d(TAG, "processNextRequest return because mCurrentRequest == null");
            return;
        }
        // A failed write drops the request without a retry. The next request starts on a new
        // thread, which can enter this method only after this call releases the lock.
        if (!sendCommand(mCurrentRequest)) {

            clearTimeoutThread();
            Thread dialog = new Thread(new Runnable() {
                @Override
                public void run() {
                    mCurrentRequest = null;
                    processNextRequest();
                }}, "th-ble");
            dialog.start();
        }

    }

    /**
     * Looks for the Omni9 service and its write characteristic and turns on notifications for it.
     * It writes ENABLE_NOTIFICATION_VALUE to the characteristic's first descriptor, then reports
     * the device as connected.
     */
    private void processOmni9Services() {
        Log.d("BluetoothTag", "processOmni9Services");
        List<BluetoothGattService> services = mBluetoothGatt.getServices();
        for (BluetoothGattService service : services) {
            if (service.getUuid().equals(UUID_SERVICE)) {
                Log.d("BluetoothTag", "service uuid equal Omni9 service UUID");
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic chara : characteristics) {
                    if (chara.getUuid().equals(UUID_WRITE)) {
                        Log.d("BluetoothTag", "white uuid equal Omni9 write UUID");
                        mCharacteristicWrite = chara;
                        // After notifications are enabled, the method returns only once the
                        // descriptor write is accepted. Otherwise the link is closed below.
                        if (mBluetoothGatt.setCharacteristicNotification(chara, true)) {
                            BluetoothGattDescriptor discriptor = chara.getDescriptors().get(0);
                            discriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            if (mBluetoothGatt.writeDescriptor(discriptor)) {

                                //remove device from scan connections
                                for (String bleDevice : ble.getScanConnections()) {
                                    // The loop stops right after the removal, so it never
                                    // continues over the collection it just changed.
                                    if (bleDevice.equals(mBluetoothDevice.getAddress())) {
                                        ble.getScanConnections().remove(bleDevice);
                                        break;
                                    }
                                }


                                // The device is reported connected only after the descriptor write
                                // is accepted, because all replies come back as notifications.
                                ble.getBleDeviceListener().onConnected(this);
                                return;
                            }
                        }
                    }
                }
            }

        }
        // notifications of the Omni9 write characteristic could not be enabled
        close();
    }

    /**
     * Swaps the two low bytes of in; for example, 0x1234 gives 0x3412. >> binds tighter than &, so
     * the first line takes bits 8–15.
     */
    private int revert(int in) {
        int lower = 0xFF & in >> 8;
        int upper = (0xFF & in) << 8;
        Log.d(TAG, "revert  lowByte: " + Integer.toHexString(lower) + " highByte: " + Integer.toHexString(upper));
        return (upper | lower);
    }

    @Override
    public void stopSpotCheck(IDeviceAccess<IOximeterDevice, Integer> iDeviceAccess) {

    }

    /**
     * Stops any running watchdog before starting a new one, so one watchdog runs per request. The
     * new thread resets mElapsed to 0 when it starts.
     */
    private void startTimeoutThread() {
        clearTimeoutThread();
        mCheckTimeout = true;
        mRequestTimeout = new Thread(mTimeoutRunnable);
        mRequestTimeout.start();
    }

    @Override
    public Observable<Boolean> turnOffBackLight() {
        return null;
    }

    @Override
    public Observable<Float> getBattery() {
        return null;
    }

    @Override
    public Observable<String> getPcbVersion() {
        return null;
    }

    @Override
    public boolean isInProcessing() { return false; }

    @Override
    public void setInProcessing(boolean isInProcessing) {}


    @Override
    public void getContinuous(IDeviceAccess<IOximeterDevice, TOximeterRecord> iDeviceAccess) {

    }

    @Override
    public void getSpotCheck(IDeviceAccess<IOximeterDevice, TOximeterRecord> iDeviceAccess) {

    }

    @Override
    public DeviceModel deviceModel() {return DeviceModel.omni9;}

    @Override
    public DeviceType deviceType() {return DeviceType.OXIMETER;}


    /**
     * Combines two bytes, high byte first, as unsigned values; for example, 0x01 and 0x2C give
     * 300.
     */
    private int converseMSBAndLSB(byte MSB, byte LSB) {
        return ((MSB & 0xFF) << 8) | (LSB & 0xFF);
    }

}
