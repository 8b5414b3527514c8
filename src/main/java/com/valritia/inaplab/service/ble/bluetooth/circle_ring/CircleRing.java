/*
 * Wraps a ring-shaped pulse oximeter reached through the megablelib BLE client and adapts it to
 * the app's GeneralDevice interface. The app drives the ring by pushing booleans into the Input
 * subjects, and the constructor wires these to client mode commands. Ring events arrive in
 * mMegaBleCallback, which stores device info, republishes battery, mode, live SpO2 and
 * blood-pressure values on the Output subjects, and starts a data sync whenever the ring reports
 * mode 3. Synced type-1 monitor data goes through mParseSpoCallback into Record, DeviceRecord and
 * signal rows, and the ring is then put into live SpO2 mode.
 */
package com.valritia.inaplab.service.ble.bluetooth.circle_ring;

import logging.LogUtils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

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
import com.valritia.inaplab.dao.impl.SleepStageSignalDaoImpl;
import com.valritia.inaplab.dao.impl.SleepStageSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.Spo2EventValueDaoImpl;
import com.valritia.inaplab.dao.impl.Spo2EventValueDaoImpl_;
import com.valritia.inaplab.model.AlertDialogDetail;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.SleepStageSignal;
import com.valritia.inaplab.model.entity.Spo2EventValue;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceCategoryServiceImpl;
import com.valritia.inaplab.service.impl.DeviceCategoryServiceImpl_;
import com.valritia.inaplab.utility.DetailToDbUtility.INapToDbUtility;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.navigation.NavigationViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;


import io.mega.megablelib.MegaAuth;
import io.mega.megablelib.MegaBleBuilder;
import io.mega.megablelib.MegaBleCallback;
import io.mega.megablelib.MegaBleClient;
import io.mega.megablelib.MegaRawdataConfig;
import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaAdvOnly;
import io.mega.megablelib.model.bean.MegaAdvertisingParsedEntity;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedBPBean;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.functions.Consumer;

import org.apache.commons.lang3.StringUtils;
import io.reactivex.rxjava3.internal.functions.Functions;

// ** 多功能圈戒
@Slf4j
public class CircleRing extends MegaBleDevice implements GeneralDevice {
    /**
     * Used as the tag for the raw-data and blood-pressure logcat lines. Most other messages go
     * through the Lombok log or the "///" tag.
     */
    private final String TAG = "OmniRing";


    protected Context context;
    protected BluetoothDevice device;
    protected BluetoothGatt gatt;
    protected String serialNo;
    protected String fwVersion;
    protected String hwVersion;
    protected IBle ble;
    protected BlockingQueue<byte[]> checkQueue;
    protected BlockingQueue<Byte> queue;
    protected Handler handler;
    protected HandlerThread handlerThread;
    protected int rssi;
    protected boolean hasConnected = false;

    // ** Dependency **
    private NavigationViewModel mNavigationViewModel = NavigationViewModel_.getInstance_(NavigationViewController.getAppContext());
    private DataSource mDataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
    private RecordDaoImpl mRecordDao = RecordDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private SearchDeviceViewModel mSearchDeviceViewModel = SearchDeviceViewModel_.getInstance_(NavigationViewController.getAppContext());
    private DeviceCategoryServiceImpl mDeviceCategoryService = DeviceCategoryServiceImpl_.getInstance_(NavigationViewController.getAppContext());
    private DeviceDAOImpl mDeviceDAO = DeviceDAOImpl_.getInstance_(NavigationViewController.getAppContext());
    private DeviceRecordDaoImpl mDeviceRecordDao = DeviceRecordDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private OximeterSignalDaoImpl mOximeterSignalDao = OximeterSignalDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private SleepStageSignalDaoImpl mSleepStageSignalDao = SleepStageSignalDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    private Spo2EventValueDaoImpl mSpo2EventValueDao = Spo2EventValueDaoImpl_.getInstance_(NavigationViewController.getAppContext());
    /**
     * Created lazily by addDisposable. It holds the three input-subject observers that the
     * constructor registers.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * MAC taken from advertising data by the notifyConnected overloads. getAddress prefers it over
     * the BluetoothDevice address.
     */
    private String address;
    private boolean bloodPressureSupported = false;
    // ** Internal State Logic **
    private boolean isAlreadySyncData = false;
    /**
     * Mode code last reported by the ring or set locally. In the shown code 1 is set by the
     * sleep-mode input, 3 starts a data sync in onV2ModeReceived, and 4 is only ever emitted on
     * modeStatusSubject, never stored here.
     */
    private Integer mCurrentMode = 3; //預設:"normal_mode":3, "sleep_mode":1, "exercise_mode":2,
    /**
     * Charge status from the previous onBatteryChanged call, 0, 1 or 2. It stays null until the
     * first report, and while it is null no status-change event is emitted.
     */
    private Integer mExBatteryStatus = null;
    private ProgressDialogDetail progressDialogDetail = new ProgressDialogDetail();
    /**
     * Built lazily with the same arguments by startBP, stopBP and onTotalBpDataReceived. All three
     * share one instance.
     */
    private MegaRawdataConfig bpCfg = null;
    /**
     * Calibration baselines passed to parseBpData together with caliDBP. They can be changed
     * through the setters before a measurement is parsed.
     */
    private double caliSBP = 120.0;
    private double caliDBP = 80.0;
    /**
     * Built in the constructor. Every command in this class goes through getMegaBleClient(), so
     * replacing it with setMegaBleClient redirects all later commands.
     */
    private MegaBleClient mMegaBleClient;

    // ** Output **
    public class Output {
        public PublishSubject megaLiveSpoSubject = PublishSubject.create();
        public PublishSubject megaLiveSpoLiveSubject = PublishSubject.create();
        public PublishSubject batteryValueSubject = PublishSubject.create();
        public PublishSubject batteryStatusSubject = PublishSubject.create();
        public PublishSubject chargeBatteryStatusSubject = PublishSubject.create();
        public PublishSubject isConnectedSubject = PublishSubject.create();
        /**
         * A BehaviorSubject, unlike the others, so a late subscriber still receives the most
         * recent mode code right away.
         */
        public BehaviorSubject modeStatusSubject = BehaviorSubject.create();
        public PublishSubject mReceiveParsedBPBeanSubject = PublishSubject.create();
    }

    public Output output = new Output();

    // ** Input **
    public class Input {
        public PublishSubject changeToNormalModeSubject = PublishSubject.create();//正常模式
        public PublishSubject changeToSleepModeSubject = PublishSubject.create();//血氧模式
        public PublishSubject enableBPModeSubject = PublishSubject.create();//開啟血壓模式
    }

    public Input input = new Input();

    /**
     * The dependency fields and mMegaBleCallback are field initializers, so they are already
     * assigned when this body runs. That lets the builder receive a non-null callback. The context
     * argument is used only to build the client.
     */
    public CircleRing(Context context) {
        // On true, the normal-mode observer switches the ring to daily mode and then asks for the
        // current mode. It does not set mCurrentMode itself: the reply goes through
        // onV2ModeReceived, which stores the mode and, for 3, starts syncData. On false it does
        // nothing.
        LambdaObserver normalModeObserver = new LambdaObserver<>(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                Log.d("///", "changeToNormalModeSubject accept");
                if(aBoolean) {
                    getMegaBleClient().enableV2ModeDaily(true);
                    getMegaBleClient().getV2Mode();//取得當前模式
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("///", "changeToNormalModeSubject error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.changeToNormalModeSubject.subscribe(normalModeObserver);
        // Keeps the observer in compositeDisposable, so clearAllDispose cancels the subscription
        // and later pushes to the subject are ignored.
        addDisposable(normalModeObserver);

        // Unlike normal mode, the sleep-mode observer records mode 1 locally and emits it at once,
        // without waiting for the ring to report its mode.
        LambdaObserver sleepModeObserver = new LambdaObserver<>(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                Log.d("///", "changeToSleepModeSubject accept");
                if(aBoolean) {
                    getMegaBleClient().enableV2ModeSpoMonitor(true);
                    setCurrentMode(1);
                    output.modeStatusSubject.onNext(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("///", "changeToSleepModeSubject error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.changeToSleepModeSubject.subscribe(sleepModeObserver);
        addDisposable(sleepModeObserver);


        // The blood-pressure observer handles both values: true calls startBP and false calls
        // stopBP. stopBP in turn feeds true into changeToNormalModeSubject.
        LambdaObserver bpModeObserver = new LambdaObserver<>(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                Log.d("///", "changeToSleepModeSubject accept");
                if(aBoolean) {
                    startBP();
                }
                else {
                    stopBP();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("///", "changeToSleepModeSubject error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.enableBPModeSubject.subscribe(bpModeObserver);
        addDisposable(bpModeObserver);



        // uploadData(false) is passed to the builder. mMegaBleCallback receives every ring event
        // that this class handles.
        mMegaBleClient = new MegaBleBuilder()
                .withSecretId("YOUR_MEGA_SECRET_ID")
                .withSecretKey("YOUR_MEGA_SECRET_KEY")
                .withContext(context)
                .uploadData(false) // 上传数据
                .withCallback(mMegaBleCallback)
                .build();


    }


    /**
     * Records the connection and marks this object as connected. It removes only the first scan
     * entry whose address equals the device address, then notifies the listener if one is set.
     */
    public void notifyConnected(IBle ble, BluetoothDevice device) {
        this.ble = ble;
        this.device = device;

        // An explicit Iterator is used so the entry can be removed during the loop without a
        // ConcurrentModificationException. The break stops after one match, so duplicate addresses
        // beyond the first stay in the list.
        Iterator<String> iterator = this.ble.getScanConnections().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next.equals(this.device.getAddress())) {
                iterator.remove();
                break;
            }
        }
        if (this.ble.getBleDeviceListener() != null) {
            this.ble.getBleDeviceListener().onConnected(this);
        }
        hasConnected = true;

    }

    /**
     * Same steps as the two-argument overload. It also takes the serial number and MAC from parsed
     * advertising data, so serialNo() and getAddress() return those values from now on.
     */
    public void notifyConnected(IBle ble, BluetoothDevice device, MegaAdvertisingParsedEntity megaAdvertisingParsedEntity){
        this.ble = ble;
        this.device = device;
        this.serialNo = megaAdvertisingParsedEntity.getSn();
        this.address = megaAdvertisingParsedEntity.getMac();
        Iterator<String> iterator = this.ble.getScanConnections().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next.equals(this.device.getAddress())) {
                iterator.remove();
                break;
            }
        }

        if (this.ble.getBleDeviceListener() != null) {
            this.ble.getBleDeviceListener().onConnected(this);
        }
        hasConnected = true;
    }

    /**
     * Variant for advertising-only data. The serial comes from getMegaSN and the MAC from getMac,
     * and the rest of the steps match the other overloads.
     */
    public void notifyConnected(IBle ble, BluetoothDevice device, MegaAdvOnly megaAdvOnly){
        this.ble = ble;
        this.device = device;
        this.serialNo = megaAdvOnly.getMegaSN();
        this.address = megaAdvOnly.getMac();
        Iterator<String> iterator = this.ble.getScanConnections().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next.equals(this.device.getAddress())) {
                iterator.remove();
                break;
            }
        }

        if (this.ble.getBleDeviceListener() != null) {
            this.ble.getBleDeviceListener().onConnected(this);
        }
        hasConnected = true;
    }

    /**
     * Recreates the container when it is missing or already disposed, because adding to a disposed
     * CompositeDisposable would dispose the new item immediately.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * clear() disposes the held observers but leaves the container usable, so a later
     * addDisposable reuses it. After this call the Input subjects no longer reach the ring.
     */
    public void clearAllDispose() {
        if(compositeDisposable != null)
            compositeDisposable.clear();
    }

    @Override
    public Observable<String> getPcbVersion() {
        // Reads hwVersion at subscription time and emits it once. The emitter never signals
        // completion, and on an exception it only logs, so a subscriber waiting for onComplete or
        // onError gets neither.
        return Observable.create((ObservableOnSubscribe) emitter -> {
            try {
                String pcbVersion = CircleRing.this.pcbVersion();
                emitter.onNext(pcbVersion);
            } catch (Exception e) {
                Log.e("///", "CircleRing getPcbVersion error: " + e.getMessage());
            }
        });
    }
    @Override
    public Observable<String> getSerialNO() {
        // Same pattern as getPcbVersion, with the value from serialNo(). That value may be null
        // when neither a serial nor a device is known.
        return Observable.create((ObservableOnSubscribe) emitter -> {
            try {
                String serialNo = CircleRing.this.serialNo();
                emitter.onNext(serialNo);
            } catch (Exception e) {
                Log.e("///", "CircleRing getSerialNO error: " + e.getMessage());
            }
        });
    }

    @Override
    public Observable<String> getVersion() {
        // Emits the firmware version, or "" before onDeviceInfoReceived has stored one. It uses
        // the same single-emission pattern with no completion.
        return Observable.create((ObservableOnSubscribe) emitter -> {
            try {
                String version = CircleRing.this.version();
                emitter.onNext(version);
            } catch (Exception e) {
                Log.e("///", "CircleRing getVersion error: " + e.getMessage());
            }
        });
    }

    @Override
    public DeviceType deviceType() {
        return DeviceType.OXIMETER;
    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.circleRing;
    }

    /**
     * Prefers the MAC from advertising data and falls back to the BluetoothDevice address. It
     * returns null when neither is available.
     */
    @Override
    public String getAddress() {
        if (!TextUtils.isEmpty(address)){
            return address;
        }
        else if (this.device != null) {
            return this.device.getAddress();
        }
        return null;
    }

    @Override
    public String pcbVersion() {
        return TextUtils.isEmpty(this.hwVersion) ? "" : this.hwVersion;
    }

    /**
     * Falls back to the Bluetooth device name when no serial is stored. That name is also the key
     * used for the token in shared preferences.
     */
    @Override
    public String serialNo() {
        if (!TextUtils.isEmpty(this.serialNo)) {
            return this.serialNo;
        } else if (this.device != null) {
            return this.device.getName();
        }
        return null;
    }

    @Override
    public String version() {
        if (!TextUtils.isEmpty(this.fwVersion)) {
            return this.fwVersion;
        }
        return "";
    }

    public double getCaliDBP() {
        return caliDBP;
    }

    public void setCaliDBP(double caliDBP) {
        this.caliDBP = caliDBP;
    }

    public double getCaliSBP() {
        return caliSBP;
    }

    public void setCaliSBP(double caliSBP) {
        this.caliSBP = caliSBP;
    }

    public Integer getCurrentMode() {
        return mCurrentMode;
    }

    public void setCurrentMode(Integer currentMode) {
        mCurrentMode = currentMode;
    }

    public Integer getExBatteryStatus() {
        return mExBatteryStatus;
    }

    public void setExBatteryStatus(Integer currentBatteryStatus) {
        mExBatteryStatus = currentBatteryStatus;
    }

    public MegaBleClient getMegaBleClient() {
        return mMegaBleClient;
    }

    public void setMegaBleClient(MegaBleClient megaBleClient) {
        mMegaBleClient = megaBleClient;
    }

    /**
     * A missing hardware version counts as supported. Otherwise only versions beginning with "8.0"
     * qualify, so "8.0.3" gives true and "7.1" gives false.
     */
    public boolean isSupportEcg() {
        try {
            if (StringUtils.isEmpty(hwVersion)) {
                return true;
            } else {
                boolean support = hwVersion.startsWith("8.0");
                return support;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Receives every event from the BLE client. Several handlers chain into each other through
     * client commands, for example onIdle asks for the mode and onV2ModeReceived starts syncData
     * when the mode is 3.
     */
    private MegaBleCallback mMegaBleCallback = new MegaBleCallback() {
        @Override
        public void onDeviceInfoReceived(MegaBleDevice megaBleDevice) {
            super.onDeviceInfoReceived(megaBleDevice);
            log.info("onDeviceInfoReceived megaBleDevice: " + megaBleDevice.toString());
            mNavigationViewModel.input.dismissDialogSubject.onNext(true);
            serialNo = megaBleDevice.getSn();
            fwVersion = megaBleDevice.getFwVer();
            hwVersion = megaBleDevice.getHwVer();
            // The pairing offer is sent only while the data source is in pairing mode.
            // Reconnecting to a known ring just refreshes the versions.
            if (mDataSource.input.isPairing) {
                DeviceWithGeneralDevice deviceWithGeneralDevice = new DeviceWithGeneralDevice();
                deviceWithGeneralDevice.setDeviceCategory(mDeviceCategoryService.findByTypeAndModel(DeviceType.OXIMETER.getId(), DeviceModel.circleRing.getId()));
                deviceWithGeneralDevice.setFitbitLastTime("");
                deviceWithGeneralDevice.setSupportSetting(false);
                deviceWithGeneralDevice.setGeneralDevice(CircleRing.this);
                mSearchDeviceViewModel.input.onPairDeviceSubject.onNext(deviceWithGeneralDevice);
            }
            getMegaBleClient().getV2Batt();//取得電量
        }

        // Emits a status change only when an earlier status exists and differs from the new one.
        // For example, going from 1 (charging) to 0 emits 0 on batteryStatusSubject, switches to
        // live SpO2 and emits mode 4. On the first report nothing but the charge status and the
        // level is emitted.
        @Override
        public void onBatteryChanged(int value, int status) {
            super.onBatteryChanged(value, status);
            log.info("onBatteryChanged value: " + value + " status: " + status);
//            0         no_charge
//            1         charging
//            2         full_charge
            if (getExBatteryStatus() != null && getExBatteryStatus() != status) {
                output.batteryStatusSubject.onNext(status);
            }

            // Both 1 and 2 count as "was on the charger", so taking the ring off a full charge
            // also triggers live mode.
            if(getExBatteryStatus() != null && (getExBatteryStatus() == 1 || getExBatteryStatus() == 2) && status == 0){
                getMegaBleClient().enableV2ModeLiveSpo(true);//停止充電狀態立即開啟即時血氧testing mode
                output.modeStatusSubject.onNext(4);

            }
            // Emitted on every report, not only on change. The stored status is updated after the
            // comparisons above, because those compare against the previous value.
            output.chargeBatteryStatusSubject.onNext(status);
            setExBatteryStatus(status);
            output.batteryValueSubject.onNext(value);
        }

        @Override
        public void onConnectionStateChange(boolean connected, MegaBleDevice megaBleDevice) {
            super.onConnectionStateChange(connected, megaBleDevice);
            log.info("onConnectionStateChange connected: " + connected + " MegaBleDevice: " + (megaBleDevice != null ? megaBleDevice.toString() : null));
            output.isConnectedSubject.onNext(connected);

            if (!connected) {
                if (ble.getBleDeviceListener() != null) {
                    ble.getBleDeviceListener().onDisconnected(CircleRing.this);
                }
                ble.getBleDevices().remove(CircleRing.this);
            } else {
                ble.getBleDevices().add(CircleRing.this);
            }

        }


        @Override
        public void onRssiReceived(int rssi) {
            super.onRssiReceived(rssi);
            log.info("onRssiReceived");
        }

        @Override
        public void onDfuBleConnectionChange(boolean connected, MegaBleDevice megaBleDevice) {
            super.onDfuBleConnectionChange(connected, megaBleDevice);
            log.info("onDfuBleConnectionChange connected: " + connected + " MegaBleDevice: " + megaBleDevice.toString());
        }

        // Dismisses the progress dialog first, so it closes even when there is no network. The
        // user account is hashed through getPseudoUniqueString, and the token saved by
        // onTokenReceived is looked up under serialNo(); the literal fallback string is used when
        // no token is stored.
        @Override
        public void onStart() {
            super.onStart();
            log.info("onStart");
            mNavigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
            String userID = "";
            String token = "";

            try {
                // With no network the method returns before startWithToken, so the client session
                // is not started.
                if (!ValritiaApplication.isNetworkConnect()) { // 沒有網路
                    return;
                }

                userID = mDataSource.getUser().getAccount();
                userID = TStringUtility.getPseudoUniqueString(userID);
                token = INapProperties.INapShared.iNAPSharedPreference.getString(serialNo(), "0,0,0,0,0,0");
                log.info("onStart userID: "+ userID);
                getMegaBleClient().startWithToken(userID, token);
            } catch (Exception e) {
                log.error("CircleRing onStart userID: "+ userID, e);
            }
        }

        @Override
        public void onV2ModeReceived(MegaV2Mode mode) {
            super.onV2ModeReceived(mode);
            log.info("onV2ModeReceived mode: " + mode.toString());
            setCurrentMode(mode.getMode());
            output.modeStatusSubject.onNext(mode.getMode());
            if(mode.getMode() == 3)
                getMegaBleClient().syncData();//同步多功能圈戒資料
        }

        @Override
        public void onReadyToDfu() {
            super.onReadyToDfu();
            log.info("onReadyToDfu");
        }

        @Override
        public void onReadSn(byte[] bytes) {
            super.onReadSn(bytes);
            log.info("onReadSn a: " + bytes);
        }

        @Override
        public void onSetUserInfo() {
            super.onSetUserInfo();
            log.info("onSetUserInfo");
            // Sends fixed byte values for the user profile each time the client asks for it. They
            // do not come from the logged-in user.
            getMegaBleClient().setUserInfo((byte) 25, (byte) 1, (byte) 170, (byte) 60, (byte) 0);
        }

        @Override
        public void onOperationStatus(int operationType, int status) {
            super.onOperationStatus(operationType, status);
            log.info("onOperationStatus operationType: " + operationType + " status: " + status);
        }

        // With no monitor data to sync, the flag is set and the ring goes straight to live SpO2
        // mode, the same end state as a finished save in mParseSpoCallback.
        @Override
        public void onSyncNoDataOfMonitor() {
            super.onSyncNoDataOfMonitor();
            log.info("onSyncNoDataOfMonitor");
            isAlreadySyncData = true;
            getMegaBleClient().enableV2ModeLiveSpo(true);

        }

        @Override
        public void onSyncNoDataOfDaily() {
            super.onSyncNoDataOfDaily();
            log.info("onSyncNoDataOfDaily");
        }

        @Override
        public void onSyncNoDataOfGlu() {
            super.onSyncNoDataOfGlu();
            log.info("onSyncNoDataOfGlu");
        }


        @Override
        public void onSyncDailyDataComplete(byte[] bytes) {
            super.onSyncDailyDataComplete(bytes);
            log.info("onSyncDailyDataComplete bytes: " + bytes);
        }

        @Override
        public void onCrashLogReceived(byte[] bytes) {
            super.onCrashLogReceived(bytes);
        }

        @Override
        public void onHeartBeatReceived(MegaBleHeartBeat megaBleHeartBeat) {
            super.onHeartBeatReceived(megaBleHeartBeat);
            log.info("onHeartBeatReceived heartBeat: " + megaBleHeartBeat);
        }

        @Override
        public void onRawdataPath(String path) {
            super.onRawdataPath(path);
            Log.d(TAG, "onRawdataPath path: " + path);
        }

        @Override
        public void onRawdataParsed(int[][] a) {
            super.onRawdataParsed(a);
            Log.d(TAG, "onRawdataParsed a: " + new Gson().toJson(a));
        }

        @Override
        public void onRawdataReceived(byte[] bytes) {
            super.onRawdataReceived(bytes);
        }

        @Override
        public void onRawdataCount(int count, int countFromBle, int hr, int spo) {
            super.onRawdataCount(count, countFromBle, hr, spo);
            Log.d(TAG, "onRawdataCount - count: " + count + " countFromBle: " + countFromBle + " hr: " + hr + " spo: " + spo);
        }

        // Shows a cancellable dialog that asks the user to shake the ring to pair. The only button
        // just dismisses it.
        @Override
        public void onKnockDevice() {
            super.onKnockDevice();
            log.info("onKnockDevice");

            AlertDialogDetail dialogDetail = new AlertDialogDetail();
            dialogDetail.setTitle(R.string.n_connect);
            dialogDetail.setMessage(R.string.msg_shake_the_ring_to_pair);

            dialogDetail.setNegativeText(R.string.cancel);
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            dialogDetail.setNegativeListener(negativeListener);

            dialogDetail.setType(1);
            mNavigationViewModel.input.showDialogSubject.onNext(dialogDetail);
        }

        @Override
        public void onEnsureBindWhenTokenNotMatch() {
            super.onEnsureBindWhenTokenNotMatch();
            log.info("onEnsureBindWhenTokenNotMatch");

        }

        @Override
        public void onV2LiveSport(MegaV2LiveSport megaV2LiveSport) {
            super.onV2LiveSport(megaV2LiveSport);
            log.info("onV2LiveSport live: " + megaV2LiveSport.toString());
        }

        @Override
        public void onV2LiveSpoMonitor(MegaV2LiveSpoMonitor live) {
            super.onV2LiveSpoMonitor(live);
            log.info("onV2LiveSpoMonitor live: " + live.toString());
            output.megaLiveSpoSubject.onNext(live);//即時血氧資料Monitoring mode
        }

        @Override
        public void onV2LiveSpoLive(MegaV2LiveSpoLive live) {
            super.onV2LiveSpoLive(live);
            log.info("onV2LiveSpoLive live: " + live.toString());
            output.megaLiveSpoLiveSubject.onNext(live);//即時血氧資料Testing mode
        }

        @Override
        public void onV2PeriodSettingReceived(MegaV2PeriodSetting megaV2PeriodSetting) {
            super.onV2PeriodSettingReceived(megaV2PeriodSetting);
            log.info("onV2PeriodSettingReceived megaV2PeriodSetting: " + megaV2PeriodSetting.toString());
        }

        // Turns on live data and asks for the mode. The reply reaches onV2ModeReceived, which may
        // start a sync.
        @Override
        public void onIdle() {
            super.onIdle();
            log.info("onIdle");
            getMegaBleClient().toggleLive(true);
            getMegaBleClient().getV2Mode();
        }

        @Override
        public void onError(int type) {
            super.onError(type);
            LogUtils.logWithValue("onError code: ", type, log);
        }

        // The size is fixed at 100, so progress is shown as a count out of 100, for example 37 as
        // 37/100. Any failure while building or sending the progress is only logged.
        @Override
        public void onSyncingDataProgress(int progress) {
            super.onSyncingDataProgress(progress);
            LogUtils.logWithValue("onSyncingDataProgress progress: ", progress, log);
            try {
                if (progressDialogDetail == null) {
                    progressDialogDetail = new ProgressDialogDetail();
                }
                progressDialogDetail.setTitleID(R.string.n_reading_device_data);
                progressDialogDetail.setDeviceModelNameID(R.string.circle_ring);
                progressDialogDetail.setCurrentIndex(progress);
                progressDialogDetail.setSize(100);
                mNavigationViewModel.input.mReceiveProgressSubject.onNext(progressDialogDetail);
            } catch (Exception e) {
                Log.e("yferr: ", "CircleRing: onSyncingDataProgress failed, detail: " + e);
            }
        }

        // Saves the token under the current serialNo(), so onStart can read it back for the same
        // ring.
        @Override
        public void onTokenReceived(String token) {
            super.onTokenReceived(token);
            log.info("onTokenReceived");
            INapProperties.INapShared.iNAPSharedPreference.edit().putString(serialNo(), token).apply();
        }


        // Parses the blood-pressure block with the current calibration and publishes the result.
        // Nothing is written to the database.
        @Override
        public void onTotalBpDataReceived(byte[] data, int duration) {
            Log.i(TAG, "onTotalBpDataReceived() size:${data?.size} duration:$duration");


            Calendar calendar = Calendar.getInstance();
            long timeInMillis = calendar.getTimeInMillis();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Encodes local clock time as HHMM, so 14:05 gives 14*100+5 = 1405.
            int time = hour * 100 + minute;


            ParsedBPBean parsedBPBean = getMegaBleClient().parseBpData(data, time, getCaliSBP(), getCaliDBP());

            if (bpCfg == null) bpCfg = new MegaRawdataConfig(false, false, "", 0);

            output.mReceiveParsedBPBeanSubject.onNext(parsedBPBean);//即時血壓資料

            // A duration of 60 or more only produces a log line. The ECG/BP mode is not switched
            // off here.
            if (duration >= 60){
                Log.i(TAG, "onTotalBpDataReceived() ecg bp off.");
            }


        }


        // Dismisses the sync progress dialog before parsing. Saving and the switch to live mode
        // are left to the parse callbacks.
        @Override
        public void onSyncMonitorDataComplete(byte[] bytes, int dataStopType, int dataType, String uid, int steps) {
            super.onSyncMonitorDataComplete(bytes, dataStopType, dataType, uid, steps);
            mNavigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);

            // Data type 1 holds SpO2 and pulse data, which is saved through
            // mParseSpoCallback. 2 holds sport data. Any other type is ignored, after the progress
            // dialog has already been dismissed.
            switch (dataType) { // type
                case 1:
                    getMegaBleClient().parseSpoPr(bytes, mParseSpoCallback);

                    break;
                case 2:
                    getMegaBleClient().parseSport(bytes, mParseSportCallback);
                    break;
            }
        }

    };


    /**
     * Parsed sport data is not stored. A failure is only logged, and the ring stays in its current
     * mode.
     */
    private MegaAuth.Callback<MegaPrBean> mParseSportCallback =
            new MegaAuth.Callback<MegaPrBean>() {
                @Override
                public void onFail(String s) {
                    log.error("MegaPrBean parseData callBack error " + s);

                }

                @Override
                public void onSuccess(MegaPrBean megaPrBean) {
                    // Nothing to do.
                }
            };


    /**
     * Converts parsed SpO2/pulse data into oximeter, sleep-stage and SpO2-event rows and saves
     * them under one new record. Every path, including an empty result or a duplicate, ends with
     * the ring in live SpO2 mode and the wait dialog dismissed.
     */
    private MegaAuth.Callback<MegaSpoPrBean> mParseSpoCallback = new MegaAuth.Callback<MegaSpoPrBean>() {
        @Override
        public void onFail(String s) {
            log.error("MegaSpoPrBean parseData callBack error " + s);
        }

        @Override
        public void onSuccess(MegaSpoPrBean spoPrBean) {
            // 顯示 "保存設備資料" ProgressDialog
            mNavigationViewModel.output.mWaitDialogWithStringSubject.onNext(R.string.n_saving_device_data);
            List<OximeterSignal> oximeterSignals = INapToDbUtility.MegaSpoPrItem.toOxiItemFromMegaSpoItem(spoPrBean);
            List<SleepStageSignal> sleepStageSignals = INapToDbUtility.MegaSpoPrItem.toSleepItemFromMegaSpoItem(spoPrBean);
            List<Spo2EventValue> spo2EventValues = INapToDbUtility.MegaSpoPrItem.toSpo2EventValueFromMegaSpoItem(spoPrBean);

            // The record end time is taken from the last oximeter signal, so an empty list cannot
            // form a record and nothing is saved.
            if (oximeterSignals.size() <= 0) { // 血氧資料如果為 0 筆, 不存資料, 整個錄檔過程中斷
                getMegaBleClient().enableV2ModeLiveSpo(true);
                mNavigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                return;
            }

            // startAt is taken straight from the parsed bean. The end time is the timestamp of the
            // last oximeter signal, and the pair serves as the duplicate key.
            long startTime = spoPrBean.startAt;
            long endTime = oximeterSignals.get(oximeterSignals.size() - 1).getAt();
            log.info("CircleRing startTime: " + startTime + " endTime: " + endTime
                    + " o2 Array size: " + spoPrBean.o2Arr.length
                    + " Heart beat Array size: " + spoPrBean.prArr.length);
            // 先查SQLite資料庫是否存過相同資料
            boolean isExist = mRecordDao.isExistBySerialNoAndStartEndTime(serialNo(), startTime, endTime);
            if (!isExist) {// 資料庫不存在
                Record record = new Record();
                record.setSerialNO(serialNo());
                record.setStart(spoPrBean.startAt);
                record.setEnd(oximeterSignals.get(oximeterSignals.size() - 1).getAt());
                record.setStatus(ProgressStatus.queue.getId());
                record.setDone(1);
                record.setDeviceType(android.os.Build.MODEL);
                record.setOsVersion(android.os.Build.VERSION.RELEASE);
                record.setAppVersion("1.0.5.3");
                // A null latitude or longitude in the data source is stored as 0.
                record.setLatitude(mDataSource.input.latLng.get(0) != null ? mDataSource.input.latLng.get(0) : 0);
                record.setLongitude(mDataSource.input.latLng.get(1) != null ? mDataSource.input.latLng.get(1) : 0);
                record.setFirmwareVersion("");
                record.setModelName("");
                record.setPressureSetting(0);
                record.setOximeter_serialNO(serialNo());
                record.setOximeter_firmwareVersion(version());
                record.setOximeter_modelName("OmniRing");
                record.setWebDone(0);
                record.setOdiIndexW(spoPrBean.downIndexW);

                // Rows are linked top-down: the Record, then a DeviceRecord pointing at it and at
                // the device found by serial, then the three signal lists pointing at the
                // DeviceRecord. A null return at either insert step stops the rows below it from
                // being written.
                Record mRecord = mRecordDao.insertRecord(record);

                if (mRecord != null) {
                    DeviceRecord mDeviceRecord = new DeviceRecord();
                    mDeviceRecord.device.setTarget(mDeviceDAO.findBySerialNo(serialNo()));
                    mDeviceRecord.record.setTarget(mRecord);
                    // The same index is stored twice: rounded to a whole number (for example 4.6
                    // becomes 5) and as the raw float.
                    mDeviceRecord.setOdiIndexValue(Math.round(spoPrBean.downIndexW));
                    mDeviceRecord.setOdeIndexFloatValue(spoPrBean.downIndexW);

                    DeviceRecord mDevRecord = mDeviceRecordDao.insertDeviceRecord(mDeviceRecord);
                    if (mDevRecord != null) {
                        mOximeterSignalDao.insertAndSetTarget(oximeterSignals, mDevRecord);
                        mSleepStageSignalDao.insertAndSetTarget(sleepStageSignals, mDevRecord);
                        mSpo2EventValueDao.insertAndSetTarget(spo2EventValues, mDevRecord);
                    }

                }
            }

            getMegaBleClient().enableV2ModeLiveSpo(true); // Background 同步完成後，轉換至測試模式
            mNavigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    };


    /**
     * Puts the ring into ECG/BP mode. Results arrive through onTotalBpDataReceived.
     */
    public void startBP() {
        if (bpCfg == null) bpCfg = new MegaRawdataConfig(false, false, "", 0);
        getMegaBleClient().enableV2ModeEcgBp(true, bpCfg);//把多功能圈戒切到血壓模式

    }

    /**
     * Switches ECG/BP off and then feeds true into the normal-mode input. That enables daily mode
     * and asks for the mode, so a reply of 3 leads to a data sync.
     */
    public void stopBP() {

        if (bpCfg == null) bpCfg = new MegaRawdataConfig(false, false, "", 0);
        getMegaBleClient().enableV2ModeEcgBp(false, bpCfg);//把多功能圈戒切回正常模式
        input.changeToNormalModeSubject.onNext(true);

    }

}
