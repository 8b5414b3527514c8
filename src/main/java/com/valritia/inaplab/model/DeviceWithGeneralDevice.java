/*
 * Binds one stored Device record to one live GeneralDevice connection and republishes the
 * connection's readings through BehaviorSubjects that views observe: main value, battery, online
 * state, permission config and per-kind status. Handing a connection to setGeneralDevice runs
 * subscribeMonitorData, which picks a path by device kind. The iNAP path is a chain of device
 * callbacks: stop monitor, clock check, compliance upload, capability and pressure reads,
 * permission publish, then startMonitor with a remote therapy check and a new record. The oximeter
 * paths start a spot check, an O2Ring poll timer, Omni9 subscriptions or CircleRing subscriptions.
 * addDisposable collects the Rx observers and disposeAllDisposable releases them.
 */
package com.valritia.inaplab.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.model.cloud_api_response.RemoteTherapyAuthResponse;
import com.valritia.inaplab.model.custom.RemoteEditDialogDetail;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.O2Ring;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ParaInstantData;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TOximeterRecord;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.omni9.Omni9Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.impl.ComplianceRecordServiceImpl;
import com.valritia.inaplab.service.record.impl.ComplianceRecordServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.utility.ValritiaUtility;
import com.valritia.inaplab.view.navigation.NavigationViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.record.RecordingViewModel;
import com.valritia.inaplab.view.record.RecordingViewModel_;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Lombok generates the static slf4j log field used here beside android.util.Log.
 */
@Slf4j
public class DeviceWithGeneralDevice {

    /**
     * Fetched from the app context when the wrapper is built. It supplies the pairing and setting
     * flags that steer the iNAP chain, the user token for the remote therapy request, and the
     * database subjects whose factor, rest rating, remedy and device lists feed every new record.
     */
    public DataSource dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
    /**
     * Main reading: the iNAP path pushes pressure, every oximeter path pushes SpO2, and clearing
     * the connection pushes 0.0.
     */
    public BehaviorSubject<Double> value = BehaviorSubject.create();

    /**
     * The scale depends on the source. iNAP pushes getBatteryPercentage() times 100, and the
     * spot-check oximeter pushes its record tag parsed as a number. O2Ring, Omni9 and CircleRing
     * push the raw value divided by 30, so a raw 15 becomes 0.5.
     */
    public BehaviorSubject<Double> battery = BehaviorSubject.create();

    /**
     * Only the CircleRing path feeds this, passing the ring's charge status integers through
     * unchanged.
     */
    public BehaviorSubject<Integer> batteryStatus = BehaviorSubject.create();

    /**
     * Each emission is a fresh ValritiaPermission built from the therapy, delete, release and
     * timeSync flags. Only the startMonitor callbacks also set the connect flag: true on a status
     * and false on a failure.
     */
    public BehaviorSubject<ValritiaPermission> config = BehaviorSubject.create();

    public BehaviorSubject<Boolean> initItems = BehaviorSubject.create();
    /**
     * subscribeMonitorData pushes false for a null connection and true otherwise. Later, iNAP
     * status callbacks restore true if it had gone false, and CircleRing only pushes false when
     * its connection drops.
     */
    public BehaviorSubject<Boolean> isOnline = BehaviorSubject.create();

    /**
     * Each emission carries the same iNapStatus instance, so an observer that keeps the reference
     * sees it change on the next status.
     */
    public BehaviorSubject<INapStatus> iNapStatusSubject = BehaviorSubject.create();
    /**
     * Shared the same way as iNapStatusSubject: every oximeter path mutates and re-emits the
     * single oximeterStatus field.
     */
    public BehaviorSubject<OximeterStatus> oximeterStatusSubject = BehaviorSubject.create();

    public BehaviorSubject<Float> targetPressure = BehaviorSubject.create();
    /**
     * The services, DAO and view models below are fetched once per wrapper from the app context.
     * complianceRecordService and mComplianceRecordService come from the same factory call, and
     * the compliance path here uses the first.
     */
    private DeviceService deviceService = DeviceServiceImpl_.getInstance_(NavigationViewController.getAppContext());
    private DeviceDAOImpl deviceDao = DeviceDAOImpl_.getInstance_(NavigationViewController.getAppContext());
    private ComplianceRecordServiceImpl complianceRecordService =
            ComplianceRecordServiceImpl_.getInstance_(NavigationViewController.getAppContext());
    private RecordingViewModel mRecordingViewModel = RecordingViewModel_.getInstance_(NavigationViewController.getAppContext());
    private NetworkServiceImpl mNetworkService = NetworkServiceImpl_.getInstance_(NavigationViewController.getAppContext());
    private NavigationViewModel mNavigationViewModel = NavigationViewModel_.getInstance_(NavigationViewController.getAppContext());
    private RecordServiceImpl mRecordService = RecordServiceImpl_.getInstance_(NavigationViewController.getAppContext());
    private ComplianceRecordServiceImpl mComplianceRecordService =
            ComplianceRecordServiceImpl_.getInstance_(NavigationViewController.getAppContext());

    /**
     * The persisted record, null until setDevice runs. While it is null, equals returns false and
     * the version, PCB and serial getters rely only on the live connection.
     */
    private Device device = null;
    /**
     * The live connection. Null means none, and subscribeMonitorData treats that as offline.
     */
    private GeneralDevice mGeneralDevice = null;
    private DeviceCategory deviceCategory;
    /**
     * Holds the DeviceType id picked in subscribeMonitorData and is -1 after a null connection.
     * The CircleRing branch returns before assigning it, so there it keeps its previous value.
     */
    private int deviceType = -1;
    private INapStatus iNapStatus = new INapStatus();
    private OximeterStatus oximeterStatus = new OximeterStatus();
    private CompositeDisposable compositeDisposable;
    private String serialNo = "";
    private int icon = 0;
    private String model = "";
    /**
     * Capability flags filled by the iNAP chain and copied into every ValritiaPermission. Apart
     * from the R03 branch setting release to false, the chain only ever sets them to true, so a
     * true value persists across reconnections handled by the same wrapper.
     */
    private boolean therapy = false;
    private boolean delete = true;
    private boolean release = false;
    private boolean timeSync = false;
    private boolean supportSetting = false;
    /**
     * Set from outside. When true, an R07 writes a fixed pressure info right after its 2-byte
     * capability query succeeds.
     */
    private boolean disablePressureFlag = false;
    /**
     * 1 when an R07 reports 2-byte pressure adjustment, else 0. It is passed to getPressureInfo
     * and setPressureInfo so both use the matching format. R03 devices are read with 0 without
     * being queried.
     */
    private int support2byte = 0;
    /**
     * Starts at -40.0f and is replaced by the device's target when getPressureInfo succeeds.
     * updateVersionPressure stores it with an int cast, which truncates, so 7.6f is saved as 7.
     */
    private float mTargetPressure = -40.0f;
    private String mFitbitLastTime = "";
    /**
     * Seconds in a day, 86400. The remote therapy check divides second-based timestamps by it to
     * count whole days.
     */
    private static final long oneDateTimestamp = 24 * 60 * 60;
    /**
     * Guards the Omni9 block that attaches output observers, so repeated omni9StartMonitor calls
     * do not stack subscriptions.
     */
    private boolean isAlreadySubscribe = false;
    /**
     * Created on the first inapStartMonitor call and reused for every later startMonitor call on
     * any iNAP handed to this wrapper.
     */
    private IDeviceAccess<IValritiaDevice, TValritiaStatus> mStartMonitorListener = null;

    private int monitorFailCount = 0;

    /**
     * Polling timer for Omni9 status. It is replaced each time device reading completes and its
     * own task cancels it once the device is offline.
     */
    private Timer mOmni9DataTimer = null;

    /**
     * Polling timer for O2Ring instant data. It is cancelled before a new one starts and when the
     * connection is cleared.
     */
    private Timer mO2RingTimer = null;

    /**
     * Returns 86400, the divisor used for the day count in the remote therapy check.
     */
    public long getOneDateTimestamp(){
        return oneDateTimestamp;
    }


    /**
     * Every call, null included, reruns subscribeMonitorData, which either resets the state for no
     * connection or starts the path for the new device. Observers from an earlier device stay in
     * the composite until disposeAllDisposable.
     */
    public void setGeneralDevice(GeneralDevice generalDevice) {
        mGeneralDevice = generalDevice;
        log.info("setBleDevice().");
        subscribeMonitorData();
    }

    /**
     * The null branch pushes offline, dismisses the progress dialog, zeroes the value, stops the
     * O2Ring timer and resets deviceType. Otherwise the device kind picks one path. The oximeter
     * tests read getDeviceCategory(), so setDevice must have supplied a category first. Any
     * exception, including one from a missing category, ends in the catch with only a log.
     */
    public void subscribeMonitorData() {
        try {
            if (mGeneralDevice == null) {
                isOnline.onNext(false);
                mNavigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                value.onNext(0.0);
                if (mO2RingTimer != null) {
                    mO2RingTimer.cancel();
                    mO2RingTimer = null;
                }
                deviceType = -1;
                return;
            } else {
                isOnline.onNext(true);
            }
            if (mGeneralDevice instanceof CircleRing) {
                circleRingMonitor((CircleRing) mGeneralDevice);
                return;
            }

            // The three oximeter branches below test models that exclude each other, so at most
            // one of them runs.
            deviceType = mGeneralDevice.deviceType().getId();
            if (deviceType == DeviceType.iNAP.getId()) {
                log.info("deviceType == DeviceType.iNAP.getId() .");
                IValritiaDevice iValritiaDevice = (IValritiaDevice) mGeneralDevice;
                inapStopMonitor(iValritiaDevice);
            }
            // The generic spot-check path covers oximeters whose model is none of o2ring,
            // circleRing or omni9. Those three have their own branches, and a CircleRing has
            // already returned above.
            if (deviceType == DeviceType.OXIMETER.getId() && (getDeviceCategory().getModel() != DeviceModel.o2ring.getId()) &&
                (getDeviceCategory().getModel() != DeviceModel.circleRing.getId())&&
            (getDeviceCategory().getModel()!= DeviceModel.omni9.getId())) {

                log.info("deviceType == DeviceType.OXIMETER.getId().");
                IOximeterDevice iOximeterDevice = (IOximeterDevice) mGeneralDevice;
                oximeterStopMonitor(iOximeterDevice);
            }
            // The O2Ring path does not stop a spot check first; it goes straight to its own
            // polling and observers.
            if (deviceType == DeviceType.OXIMETER.getId() && (getDeviceCategory().getModel() == DeviceModel.o2ring.getId())) {

                log.info("deviceType == DeviceType.OXIMETER.getId() is o2Ring.");
                IOximeterDevice iO2Device = (IOximeterDevice) mGeneralDevice;
                o2RingStartMonitor(iO2Device);
            }


            if (deviceType == DeviceType.OXIMETER.getId() &&  (getDeviceCategory().getModel() == DeviceModel.omni9.getId())) {

                log.info("deviceType == DeviceType.OXIMETER.getId() is Omni9.");
                IOximeterDevice iOmni9Device = (IOximeterDevice) mGeneralDevice;
                omni9StartMonitor(iOmni9Device);
            }

        } catch (Exception e) {
            log.error("subscribeMonitorData Exception : ", e);
        }
    }

    /**
     * First link of the iNAP chain. After monitoring stops, a device being paired skips the clock
     * check and compliance upload and goes straight to the R03/R07 setup. Otherwise the device
     * clock is read first. A failed stop disconnects and ends the chain.
     */
    private void inapStopMonitor(IValritiaDevice iValritiaDevice) {
        try {
            log.info("inap.stopMonitor. ");
            iValritiaDevice.stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, Integer result) {
                    Log.d("///", "isPairing: " + dataSource.input.isPairing);
                    if (!dataSource.input.isPairing) {
                        iValritiaDevice.getCurrentTime(new IDeviceAccess<IValritiaDevice, TDate>() {
                            @Override
                            public void onSuccess(IValritiaDevice iValritiaDevice, TDate date) {
                                if (date == null) return;
                                // The calendar's zone is fixed to GMT+08:00 and the TDate is
                                // marked with zone 8. getTimeInMillis is epoch-based whatever the
                                // zone, so time is the phone's current instant, and the zone only
                                // shapes the TDate that may be written to the device.
                                Calendar calendar = new GregorianCalendar();
                                calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                                TDate tDate = new TDate(calendar);
                                tDate.setTimeZone(8);
                                long time = calendar.getTimeInMillis();
                                int deviceTimezone = date.getTimeZone();
                                log.info("sync : deviceTimezone = " + deviceTimezone);
                                log.info("sync : device Time = " + date);
                                log.info("sync : device Millisecond = " + date.getMilliSecond());
                                // duration is phone time minus device time. A device 15 minutes
                                // behind gives 900000 ms, which is not below 600000, so the clock
                                // is rewritten. One 5 minutes behind gives 300000 and skips the
                                // write, and a device ahead gives a negative value and also skips
                                // it.
                                long duration = time - date.getMilliSecond();
                                if (duration >= (10 * 60 * 1000)) { //（大於十分鐘）
                                    processDeviceWithSyncTime(iValritiaDevice, tDate);
                                    log.info("processDeviceWithSyncTime =====> ");
                                } else {
                                    processDeviceWithoutSyncTime(iValritiaDevice);
                                    log.info("processDeviceWithoutSyncTime =====> ");
                                }
                            }

                            @Override
                            public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                                // A failed clock read does not stop the chain; it continues
                                // without syncing.
                                log.error("sync : getCurrentTime onFailure" ,errorCode);
                                processDeviceWithoutSyncTime(iValritiaDevice);
                            }

                        });
                    } else {
                        checkIsR03OrR07(iValritiaDevice);
                    }
                    log.info("inap.stopMonitor onSuccess.");
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                    log.info("inap.stopMonitor onFailure.");
                    iValritiaDevice.disconnect();
                }

            });


        } catch (Exception e) {
            log.error("inapStopMonitor Exception : ", e);
        }
    }

    /**
     * Writes the phone time to the device. On success the chain continues into the compliance
     * upload; on failure it skips the upload and goes straight to the R03/R07 setup.
     */
    private void processDeviceWithSyncTime(IValritiaDevice iValritiaDevice, TDate date) {
        iValritiaDevice.setCurrentTime(date, new IDeviceAccess<IValritiaDevice, Integer>() {
            @Override
            public void onSuccess(IValritiaDevice iValritiaDevice, Integer result) {
                log.info("valritiaDevice setCurrentTime success");
                processDeviceWithoutSyncTime(iValritiaDevice);
            }

            @Override
            public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                log.error("valritiaDevice setCurrentTime error: " + errorCode);
                checkIsR03OrR07(iValritiaDevice);
            }
        });
    }

    /**
     * Uploads compliance data only when the serial is saved in the database and matches the
     * selected iNAP serial; other devices go straight to the R03/R07 setup. The read runs on the
     * io scheduler. Every outcome (success, error, erase success or erase failure) ends in
     * checkIsR03OrR07, so setup continues whatever the upload does.
     */
    private void processDeviceWithoutSyncTime(IValritiaDevice iValritiaDevice) {
        Device device = deviceDao.findBySerialNo(iValritiaDevice.getSerialNo());
        if (device != null &&
                TextUtils.equals((CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue(), iValritiaDevice.getSerialNo())) {
            Observable<Boolean> complianceRecordObservable = complianceRecordService.readAndUploadComplianceRecord(iValritiaDevice, device)
                    .subscribeOn(Schedulers.io());
            LambdaObserver<Boolean> complianceRecordObserver = new LambdaObserver<Boolean>(isSuccess -> {
                        Log.d("/// Compliance", "complianceRecordService.readAndUploadComplianceRecord success");
                        // Records the navigation start time on every emission, whether or not
                        // isSuccess is true.
                        INapProperties.INapShared.iNAPSharedPreference.edit().putLong(INapProperties.INapShared.lastTimeNavigationOnStart,
                                System.currentTimeMillis())
                                .apply();
                        // The device's compliance memory is erased only when the upload reported
                        // success and the service asks for erasure. The wait dialog shown here is
                        // dismissed in both erase callbacks, and the other branches also send a
                        // dismiss.
                        if (isSuccess && complianceRecordService.isShouldErase()) {
                            mNavigationViewModel.output.waitDialogSubject.onNext(true);
                            iValritiaDevice.resetComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {
                                @Override
                                public void onSuccess(IValritiaDevice iValritiaDevice, Integer data) {
                                    Log.d("/// Compliance", "complianceRecordService.resetComplianceRecord success");
                                    mNavigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                    mNavigationViewModel.output.showToastSubject.onNext(R.string.erase_data_success);
                                    checkIsR03OrR07(iValritiaDevice);
                                }

                                @Override
                                public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                                    Log.d("/// Compliance", "complianceRecordService.resetComplianceRecord error " + errorCode);
                                    mNavigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                    mNavigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                                    checkIsR03OrR07(iValritiaDevice);
                                }
                            });
                        } else {
                            mNavigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            checkIsR03OrR07(iValritiaDevice);
                        }
                    }, error -> {
                        log.error("Compliance readComplianceRecord error ", error);
                        mNavigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        checkIsR03OrR07(iValritiaDevice);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            complianceRecordObservable.subscribe(complianceRecordObserver);
            addDisposable(complianceRecordObserver);
        } else {
            checkIsR03OrR07(iValritiaDevice);
        }
    }

    /**
     * Any model other than TConstant.R07 is handled as an R03, and its pressure is read at once
     * with support2byte 0. An R07 first asks whether it supports 2-byte pressure adjustment.
     */
    private void checkIsR03OrR07(IValritiaDevice iValritiaDevice) {
        if (iValritiaDevice.getModel() == TConstant.R07) {
            log.info("setting : device is r07 . ");
            checkSupport2byteOrNot(iValritiaDevice);
        } else {
            log.info("setting : device is r03 . ");
            getPressureInfo(0, iValritiaDevice);
        }
    }

    private void checkSupport2byteOrNot(IValritiaDevice valritiaDevice) {
        try {
            // Both follow-ups start from the success callback, so disablePressure does not wait
            // for the pressure read to finish. Both use the support2byte value just stored.
            valritiaDevice.getSupport2BytesAdjustPressure(new IDeviceAccess<IValritiaDevice, Boolean>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, Boolean data) {
                    if (data) {
                        log.info("setting : This device support 2 bytes adjust.");
                        support2byte = 1;
                    } else {
                        log.info("setting : This device no support 2 bytes adjust.");
                        support2byte = 0;
                    }
                    getPressureInfo(support2byte, iValritiaDevice);
                    disablePressure(valritiaDevice);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                    log.info("getSupport2BytesAdjustPressure onFailure . ");
                    // A failed capability query disconnects the device, as other failed setup
                    // steps do. The chain runs again on the next connection.
                    iValritiaDevice.disconnect();
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Stores the target, then branches. R07 continues to the therapy and release queries. R03
     * takes fixed flags (therapy, delete and timeSync true, release false) and publishes
     * permissions at once. A failed read disconnects, so no permissions are published and
     * monitoring does not start.
     */
    private void getPressureInfo(int support2byte, IValritiaDevice iValritiaDevice) {
        try {
            iValritiaDevice.getPressureInfo(support2byte, new IDeviceAccess<IValritiaDevice, TPressureInfo>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, TPressureInfo data) {
                    log.info("setting : inap getPressureInfo onSuccess . ");
                    mTargetPressure = data.getTarget();
                    log.info("setting : targetPressure = " + mTargetPressure);
                    if (iValritiaDevice.getModel() == TConstant.R07) {
                        log.info("setting : device is r07 . ");
                        timeSync = true;
                        getSupportTherapyOrNot(iValritiaDevice);
                    } else {
                        log.info("setting : device is r03 . ");
                        therapy = true;
                        delete = true;
                        release = false;
                        timeSync = true;
                        processValritiaPermission(iValritiaDevice);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                    log.info("setting : inap getPressureInfo onFailure . ");
                    iValritiaDevice.disconnect();
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Last R07 query. release only turns true; a false answer or a failure keeps its current
     * value, and both outcomes still publish permissions.
     */
    private void getSupportReleaseOrNot(IValritiaDevice iValritiaDevice) {
        try {
            iValritiaDevice.getSupportReleaseOrNot(new IDeviceAccess<IValritiaDevice, Boolean>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, Boolean data) {
                    log.info("setting : is device support Release ? " + data);
                    if (data) {
                        release = true;
                    }
                    processValritiaPermission(iValritiaDevice);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                    log.info("getSupportReleaseOrNot onFailure . ");
                    processValritiaPermission(iValritiaDevice);
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * therapy only turns true. A failure keeps its current value, and the chain still asks about
     * release next.
     */
    private void getSupportTherapyOrNot(IValritiaDevice iValritiaDevice) {
        try {
            iValritiaDevice.getSupportTherapyOrNot(new IDeviceAccess<IValritiaDevice, Boolean>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, Boolean data) {
                    log.info("setting : is device support Therapy ? " + data);
                    if (data) {
                        therapy = true;
                    }
                    getSupportReleaseOrNot(iValritiaDevice);

                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                    log.info("getSupportTherapyOrNot onFailure . ");
                    getSupportReleaseOrNot(iValritiaDevice);
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * End of the setup chain. The permission emitted here carries no connect value; the
     * startMonitor callbacks emit the ones that do. The database update starts asynchronously, and
     * monitoring starts right away without waiting for it.
     */
    private void processValritiaPermission(IValritiaDevice iValritiaDevice) {
        try {
            ValritiaPermission valritiaPermission = new ValritiaPermission();
            valritiaPermission.setTherapy(therapy);
            valritiaPermission.setErase(delete);
            valritiaPermission.setRelief(release);
            valritiaPermission.setTimeSync(timeSync);
            config.onNext(valritiaPermission);
            updateVersionPressure(iValritiaDevice);
            inapStartMonitor(iValritiaDevice);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Loads the stored Device for the serial on the io scheduler. It writes the firmware version
     * when the connection is an IBleDevice, plus the current target pressure, and saves the record
     * through the service. setDevice then replaces this wrapper's record with the saved copy.
     * Errors at either step are only logged.
     */
    private void updateVersionPressure(IValritiaDevice mValritiaDevice) {
        try {
            Observable<Device> deviceObservable = deviceDao.find(mValritiaDevice.getSerialNo())
                    .subscribeOn(Schedulers.io());
            LambdaObserver<Device> deviceObserver = new LambdaObserver<Device>(deviceObject -> {
                        if (mGeneralDevice instanceof IBleDevice) {
                            deviceObject.setVersion(((IBleDevice) mGeneralDevice).getFWVersion());
                        }


                        deviceObject.setPressure((int) mTargetPressure);

                        Observable<Device> updateObservable = deviceService.updateVersionPressure(deviceObject)
                                .subscribeOn(Schedulers.io());
                        LambdaObserver<Device> updateObserver = new LambdaObserver<Device>(updateDeviceObject -> {
                                    log.info("updateVersionPressure accept . ");
                                    setDevice(updateDeviceObject);
                                }, error -> log.info("", error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        updateObservable.subscribe(updateObserver);
                        addDisposable(updateObserver);

                    }, error -> {
                        log.info("", error);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deviceObservable.subscribe(deviceObserver);
            addDisposable(deviceObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Runs only for an R07 with disablePressureFlag set. It writes a pressure info built from 0f
     * and 10f, with the third argument true when the PCB version contains "V20"; getPCBVersion
     * prefers the live connection's value. The write result is ignored.
     */
    private void disablePressure(IValritiaDevice iValritiaDevice) {
        if (iValritiaDevice.getModel() == TConstant.R07) {
            log.info("setting : device is r07 . ");
            if (disablePressureFlag) {
                TPressureInfo tPressureInfo = ValritiaUtility.makePressureInfo(0f, 10f, getPCBVersion().contains("V20"));
                Log.d("RemoteTherapy", "valritiaDevice setPressureInfo");
                iValritiaDevice.setPressureInfo(support2byte, tPressureInfo, new IDeviceAccess<IValritiaDevice, Boolean>() {
                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, Boolean isSuccess) {

                    }

                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {

                    }
                });
            }
        }
    }

    /**
     * Public so monitoring can restart without the full setup chain. It reuses one listener and
     * starts the remote therapy request for a saved, selected device. It then calls
     * startMonitor(1, ...) for every device and starts a new record under the same
     * saved-and-selected condition. The request is asynchronous, so its dialog may appear after
     * monitoring is already running.
     */
    public void inapStartMonitor(IValritiaDevice iValritiaDevice) {
        try {
            log.info("inap.startMonitor. ");
            if (mStartMonitorListener == null) {
                mStartMonitorListener = new IDeviceAccess<IValritiaDevice, TValritiaStatus>() {
                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, TValritiaStatus tValritiaStatus) {
                        // Each status rebuilds the permission with connect true, so a config
                        // observer sees the connection as live on every reading.
                        battery.onNext(tValritiaStatus.getBatteryPercentage() * 100.0);
                        value.onNext((double) tValritiaStatus.getPressure());
                        if (isOnline.getValue() != null) {
                            if (!isOnline.getValue()) {
                                isOnline.onNext(true);
                            }
                        }
                        ValritiaPermission valritiaPermission = new ValritiaPermission();
                        valritiaPermission.setTherapy(therapy);
                        valritiaPermission.setErase(delete);
                        valritiaPermission.setRelief(release);
                        valritiaPermission.setTimeSync(timeSync);
                        valritiaPermission.setConnect(true);
                        config.onNext(valritiaPermission);


                        iNapStatus.setPressure(tValritiaStatus.getPressure());

                        // Sealing is 0 while the device reports a leak alarm and 1 otherwise.
                        if (tValritiaStatus.isLeakAlarm()) {
                            iNapStatus.setSealing(0);
                        } else {
                            iNapStatus.setSealing(1);
                        }
                        if (dataSource != null) {
                            iNapStatusSubject.onNext(iNapStatus);
                        }
                    }

                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int errorCode) {
                        log.info("inap startMonitor onFailure. 1 errorCode: " + errorCode);
                        // While the device is being set up it stays connected
                        if (!dataSource.input.isSetting) {
                            dataSource.output.disconnectSubject.onNext(iValritiaDevice);
                            iValritiaDevice.disconnect();
                            log.info("inap.startMonitor onFailure. 2");
                        }

                        // The connect-false permission is published on every failure, including
                        // during setup when the device stays connected.
                        ValritiaPermission valritiaPermission = new ValritiaPermission();
                        valritiaPermission.setTherapy(therapy);
                        valritiaPermission.setErase(delete);
                        valritiaPermission.setRelief(release);
                        valritiaPermission.setTimeSync(timeSync);
                        valritiaPermission.setConnect(false);
                        config.onNext(valritiaPermission);
                    }
                };
            }
            if (deviceDao.findBySerialNo(iValritiaDevice.getSerialNo()) != null && TextUtils.equals(iValritiaDevice.getSerialNo(), (CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue())) {

                Log.d("RemoteTherapy", "Therapy find device != null " + " serialNo: " + iValritiaDevice.getSerialNo());
                mNetworkService.getShouldTherapy(dataSource.getUser().getToken(), iValritiaDevice.getSerialNo()).enqueue(new Callback<CloudResponse<RemoteTherapyAuthResponse>>() {
                    @Override
                    public void onResponse(Call<CloudResponse<RemoteTherapyAuthResponse>> call, Response<CloudResponse<RemoteTherapyAuthResponse>> apiResponse) {
                        // The response must be HTTP-successful, have a body, report success and
                        // carry data before anything is read from it.
                        if (apiResponse.raw().isSuccessful() && apiResponse.body() != null && apiResponse.body().isSuccess() && apiResponse.body().getData() != null) {
                            Log.d("RemoteTherapy", "getShouldTherapy apiResponse: " + new Gson().toJson(apiResponse.body()));
                            // Only this exact server message leads to the day check and the
                            // dialog; any other successful message does nothing.
                            if (TextUtils.equals(apiResponse.body().getMessage(), "此裝置需要遠端調壓")) {


                                try {
                                    // createDate is treated as seconds since the epoch, because
                                    // the phone time is divided by 1000 before subtracting. Their
                                    // difference divided by 86400 gives whole days since creation.
                                    long createDateTimestamp = apiResponse.body().getData().getCreateDate().longValue();
                                    long nowTimestamp = new Timestamp(System.currentTimeMillis()).getTime();
                                    // Without shared preferences the callback returns before any
                                    // dialog.
                                    if (INapProperties.INapShared.iNAPSharedPreference == null) return;

                                    // For the same therapy ID the dialog is shown at most once per
                                    // day index. Say the stored index is 2 and now is createDate +
                                    // 200000 s: 200000 / 86400 = 2 is not greater, so the callback
                                    // returns. At createDate + 260000 s the index is 3, so it is
                                    // saved and the dialog follows. A new ID stores itself and its
                                    // current index, then shows the dialog.
                                    if (apiResponse.body().getData().getRemoteTherapyID().longValue() ==
                                            INapProperties.INapShared.iNAPSharedPreference.getLong("remoteTherapyModifyPressureID", 0)) {
                                        long lastTime = INapProperties.INapShared.iNAPSharedPreference.getLong(
                                                "remoteTherapyModifyPressuresLastTime", 0);

                                        long newModifyDay =
                                                (((nowTimestamp / 1000) - createDateTimestamp) / getOneDateTimestamp());

                                        //是否同一天創建
                                        if (newModifyDay <= lastTime) {
                                            return;
                                        }


                                        INapProperties.INapShared.iNAPSharedPreference.edit().putLong(
                                                "remoteTherapyModifyPressuresLastTime", ((nowTimestamp / 1000) - createDateTimestamp) / getOneDateTimestamp()).apply();
                                    } else {
                                        INapProperties.INapShared.iNAPSharedPreference.edit().putLong(
                                                "remoteTherapyModifyPressureID", apiResponse.body().getData().getRemoteTherapyID().longValue()).apply();

                                        INapProperties.INapShared.iNAPSharedPreference.edit().putLong(
                                                "remoteTherapyModifyPressuresLastTime", ((nowTimestamp / 1000) - createDateTimestamp) / getOneDateTimestamp()).apply();
                                    }

                                } catch (Exception e) {
                                    // An exception in the day check is only logged, and the dialog
                                    // is still built and sent below.
                                    Log.d("remoteTherapy: ", "error: " + e);
                                }

                                // The dialog detail carries the serial, the user's email and the
                                // server's current therapy and intensity as ints. The navigation
                                // view model receives it through its edit-dialog subject.
                                RemoteEditDialogDetail remoteDialogDetail = new RemoteEditDialogDetail();
                                remoteDialogDetail.setSerialNo(iValritiaDevice.getSerialNo());
                                remoteDialogDetail.setTitleStringID(R.string.null_title);
                                remoteDialogDetail.setMessageStringID(R.string.msg_please_go_to_mail_box_check_auth);
                                remoteDialogDetail.setEditHintStringID(R.string.msg_enter_auth_to_get_modify_info);
                                remoteDialogDetail.setUserEmail(apiResponse.body().getData().getUserEmail());
                                remoteDialogDetail.setTargetPressure(apiResponse.body().getData().getCurrentTherapy().intValue());
                                remoteDialogDetail.setIntensity(apiResponse.body().getData().getIntensity().intValue());
                                mNavigationViewModel.input.mReceiveEditDialogSubject.onNext(remoteDialogDetail);

                            }
                        } else {
                            Log.d("RemoteTherapy", "getShouldTherapy apiResponse fail: " + apiResponse.raw().isSuccessful() + " " + apiResponse.raw().message());
                        }

                    }

                    @Override
                    public void onFailure(Call<CloudResponse<RemoteTherapyAuthResponse>> call, Throwable error) {
                        log.error("getShouldTherapy error ", error);
                    }
                });
            }

            List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();

            // Called for every iNAP reaching this point, independent of the database and selection
            // checks around it.
            iValritiaDevice.startMonitor(1, mStartMonitorListener);
            if (deviceDao.findBySerialNo(iValritiaDevice.getSerialNo()) != null && TextUtils.equals(iValritiaDevice.getSerialNo(), (CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue())) {

                // The three loops below copy only the checked factors, rest ratings and remedies
                // from the database subjects' current lists. The casts require those values to be
                // ArrayLists, and a null list throws into the catch, which skips the record. The
                // same selection repeats in the oximeter paths.
                ArrayList<Factor> factors = new ArrayList<>();
                ArrayList<Factor> factorsList = (ArrayList<Factor>) dataSource.database.startFactorsSubject.getValue();
                for (Factor item : factorsList) {
                    if (item.isChecked()) {
                        log.info("Factor isChecked true " + " Item: " + item.getFactorID());
                        factors.add(item);
                    }
                }
                log.info("Factor isChecked size: " + factors.size());


                ArrayList<RestRating> restRatings = new ArrayList<>();
                ArrayList<RestRating> restRatingsList = (ArrayList<RestRating>) dataSource.database.startRestRatingsSubject.getValue();
                for (RestRating item : restRatingsList) {
                    if (item.isChecked()) {
                        log.info("RestRating isChecked true " + " Item: " + item.getRestRatingID());
                        restRatings.add(item);
                    }
                }
                log.info("RestRating isChecked size: " + restRatings.size());


                ArrayList<Remedy> remedies = new ArrayList<>();
                ArrayList<Remedy> remediesList = (ArrayList<Remedy>) dataSource.database.startRemediesSubject.getValue();
                for (Remedy item : remediesList) {
                    if (item.isChecked()) {
                        log.info("Remedy isChecked true " + " Item: " + item.getRemedyID());
                        remedies.add(item);
                    }
                }
                log.info("Remedy isChecked size: " + remedies.size());


                // devices gets the stored Device of each listed wrapper whose serial matches,
                // including this wrapper when it is listed.
                ArrayList<Device> devices = new ArrayList<>();
                List<DeviceWithGeneralDevice> deviceWithBleDevicesList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                for (DeviceWithGeneralDevice item : deviceWithBleDevicesList) {
                    if (TextUtils.equals(item.getSerialNo(), iValritiaDevice.getSerialNo())) {
                        devices.add(item.getDevice());
                    }
                }

                // The new record uses the current location from dataSource.input, and its result
                // is only logged.
                Observable<Record> recordObservable = mRecordService.startNewRecord(factors, restRatings, remedies, devices, dataSource.input.latLng);
                LambdaObserver<Record> recordObserver = new LambdaObserver<Record>(record -> {
                            log.info("///record : recordService.startNewRecord " + "serialNo: " + record.getSerialNO());
                        }, error -> {
                            log.info("recordService.startNewRecord onError.");
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                recordObservable.subscribe(recordObserver);
                addDisposable(recordObserver);
            }
        } catch (Exception e) {
            log.error("inapStartMonitor Exception : ", e);
        }
    }

    /**
     * First tries to stop a running spot check; success and failure both continue into
     * oximeterStartMonitor.
     */
    private void oximeterStopMonitor(IOximeterDevice iOximeterDevice) {
        try {
            iOximeterDevice.stopSpotCheck(new IDeviceAccess<IOximeterDevice, Integer>() {
                @Override
                public void onSuccess(IOximeterDevice iOximeterDevice, Integer result) {
                    log.info("oxi.stopMonitor onSuccess.");
                    oximeterStartMonitor(iOximeterDevice);
                }

                @Override
                public void onFailure(IOximeterDevice iOximeterDevice, int errorCode) {
                    log.info("oxi.stopMonitor onFailure.");
                    oximeterStartMonitor(iOximeterDevice);
                }
            });
        } catch (Exception e) {
            log.error("oximeterStopMonitor Exception : ", e);
        }
    }

    /**
     * Starts the spot check and, for a serial saved in the database, starts a new record without
     * the selected-device check the iNAP path applies. A spot-check failure notifies
     * disconnectSubject and disconnects.
     */
    private void oximeterStartMonitor(IOximeterDevice iOximeterDevice) {
        try {

            iOximeterDevice.getSpotCheck(new IDeviceAccess<IOximeterDevice, TOximeterRecord>() {
                @Override
                public void onSuccess(IOximeterDevice iOximeterDevice, TOximeterRecord data) {
                    // The record's tag is converted through toString and parsed as the battery
                    // number. The SpO2 and heart rate fields feed value and the shared
                    // oximeterStatus.
                    battery.onNext(Double.valueOf(data.getTag().toString()));
                    value.onNext(Double.valueOf(data.getSpO2()));
                    oximeterStatus.setSpO2(data.getSpO2());
                    oximeterStatus.setBpm(data.getBeatsPerMinute());
                    if (dataSource != null) {
                        oximeterStatusSubject.onNext(oximeterStatus);
                    }
                }

                @Override
                public void onFailure(IOximeterDevice iOximeterDevice, int errorCode) {
                    log.info("oximeter.getSpotCheck onFailure. ");
                    dataSource.output.disconnectSubject.onNext(iOximeterDevice);
                    iOximeterDevice.disconnect();
                }
            });
            Log.d("///", "Oximeter findBySerialNo start");
            if (deviceDao.findBySerialNo(iOximeterDevice.getSerialNo()) != null) {
                Log.d("///", "Oximeter findBySerialNo != null");
                ArrayList<Factor> factors = new ArrayList<>();
                ArrayList<Factor> factorsList = (ArrayList<Factor>) dataSource.database.startFactorsSubject.getValue();
                for (Factor item : factorsList) {
                    if (item.isChecked()) {
                        log.info("Factor isChecked true " + " Item: " + item.getFactorID());
                        factors.add(item);
                    }
                }
                log.info("Factor isChecked size: " + factors.size());


                ArrayList<RestRating> restRatings = new ArrayList<>();
                ArrayList<RestRating> restRatingsList = (ArrayList<RestRating>) dataSource.database.startRestRatingsSubject.getValue();
                for (RestRating item : restRatingsList) {
                    if (item.isChecked()) {
                        log.info("RestRating isChecked true " + " Item: " + item.getRestRatingID());
                        restRatings.add(item);
                    }
                }
                log.info("RestRating isChecked size: " + restRatings.size());


                ArrayList<Remedy> remedies = new ArrayList<>();
                ArrayList<Remedy> remediesList = (ArrayList<Remedy>) dataSource.database.startRemediesSubject.getValue();
                for (Remedy item : remediesList) {
                    if (item.isChecked()) {
                        log.info("Remedy isChecked true " + " Item: " + item.getRemedyID());
                        remedies.add(item);
                    }
                }
                log.info("Remedy isChecked size: " + remedies.size());


                ArrayList<Device> devices = new ArrayList<>();
                List<DeviceWithGeneralDevice> deviceWithBleDevicesList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                for (DeviceWithGeneralDevice item : deviceWithBleDevicesList) {
                    if (TextUtils.equals(item.getSerialNo(), iOximeterDevice.getSerialNo())) {
                        devices.add(item.getDevice());
                    }
                }

                Observable<Record> recordObservable = mRecordService.startNewRecord(factors, restRatings, remedies, devices, dataSource.input.latLng);
                LambdaObserver<Record> recordObserver = new LambdaObserver<Record>(record -> {
                            log.info("///record : recordService.startNewRecord " + "serialNo: " + record.getOximeter_serialNO());
                        }, error -> {
                            log.info("recordService.startNewRecord onError.");
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                recordObservable.subscribe(recordObserver);
                addDisposable(recordObserver);
            }

        } catch (Exception e) {
            log.error("oximeterStartMonitor Exception : ", e);
        }
    }

    /**
     * Non-O2Ring objects are ignored. When this wrapper is in the database list, the ring loads
     * its stored data first; the list is matched by equals, so a stored Device is needed. A poll
     * timer then requests instant data, and an observer turns instant packets into readings. A
     * saved serial also starts a new record.
     */
    private void o2RingStartMonitor(IOximeterDevice iOximeterDevice) {
        if (iOximeterDevice instanceof O2Ring) {
            O2Ring o2Ring = (O2Ring) iOximeterDevice;
            List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
            if ((deviceWithGeneralDeviceList).contains(this)) {
                Log.d("///", "deviceWithBleDevicesSubject contains this O2ring device");
                o2Ring.loadAllData();

            }
            boolean isInstant = o2Ring.isStartInstantData();
            Log.d("///", "O2Ring current isStartInstant: " + isInstant);

            if (mO2RingTimer != null) {
                mO2RingTimer.cancel();
            }
            Timer timer = new Timer();
            mO2RingTimer = timer;
            // Every 1000 ms after a 100 ms delay, instant data is requested while the ring has it
            // enabled. The timer cancels itself once requestFailed is set, and is kept in a field
            // so a later call or a cleared device cancels it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (o2Ring.requestFailed) {
                        timer.cancel();
                    } else {
                        if (o2Ring.isStartInstantData()) {
                            o2Ring.writeInstantParaPkg();
                        }
                    }
                }
            }, 100, 1000);

            LambdaObserver<ParaInstantData> instantParaDataObserver = new LambdaObserver<ParaInstantData>(instantParaData -> {
                        float validHR = instantParaData.getHrVal();
                        float validSpO2 = Byte.valueOf(instantParaData.getSpO2Val()).floatValue();
                        double validSpO2Value = Byte.valueOf(instantParaData.getSpO2Val()).doubleValue();
                        // Readings outside the accepted ranges are sent as 0: heart rate outside
                        // 30..300 and SpO2 outside 50..100. A heart rate of 25 becomes 0. An SpO2
                        // of 97 passes through, while one of 45 becomes 0 in both value and
                        // status.
                        if (validHR > 300 || validHR < 30) {
                            validHR = 0;
                        }
                        if (validSpO2 > 100 || validSpO2 < 50) {
                            validSpO2Value = 0;
                            validSpO2 = 0;
                        }
                        this.value.onNext(validSpO2Value);
                        // Battery is the raw value divided by 30, so a raw 24 gives 0.8.
                        this.battery.onNext(Byte.valueOf(instantParaData.getBatteryVal()).doubleValue() / 30f);
                        oximeterStatus.setSpO2(validSpO2);
                        oximeterStatus.setBpm(validHR);
                        if (dataSource != null) {
                            oximeterStatusSubject.onNext(oximeterStatus);
                        }

                    }, error -> {
                        log.error("O2Ring instantParaDataSubject error ", error);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Each call adds another observer to the ring's subject, and earlier ones stay
            // attached until disposeAllDisposable.
            o2Ring.output.instantParaDataSubject.subscribe(instantParaDataObserver);
            addDisposable(instantParaDataObserver);

            Log.d("///", "O2Ring findBySerialNo start");
            if (deviceDao.findBySerialNo(o2Ring.serialNo()) != null) {
                Log.d("///", "O2Ring findBySerialNo != null " + " serialNo: " + o2Ring.serialNo());
                ArrayList<Factor> factors = new ArrayList<>();
                ArrayList<Factor> factorsList = (ArrayList<Factor>) dataSource.database.startFactorsSubject.getValue();
                for (Factor item : factorsList) {
                    if (item.isChecked()) {
                        log.info("Factor isChecked true " + " Item: " + item.getFactorID());
                        factors.add(item);
                    }
                }
                log.info("Factor isChecked size: " + factors.size());


                ArrayList<RestRating> restRatings = new ArrayList<>();
                ArrayList<RestRating> restRatingsList = (ArrayList<RestRating>) dataSource.database.startRestRatingsSubject.getValue();
                for (RestRating item : restRatingsList) {
                    if (item.isChecked()) {
                        log.info("RestRating isChecked true " + " Item: " + item.getRestRatingID());
                        restRatings.add(item);
                    }
                }
                log.info("RestRating isChecked size: " + restRatings.size());


                ArrayList<Remedy> remedies = new ArrayList<>();
                ArrayList<Remedy> remediesList = (ArrayList<Remedy>) dataSource.database.startRemediesSubject.getValue();
                for (Remedy item : remediesList) {
                    if (item.isChecked()) {
                        log.info("Remedy isChecked true " + " Item: " + item.getRemedyID());
                        remedies.add(item);
                    }
                }
                log.info("Remedy isChecked size: " + remedies.size());


                ArrayList<Device> devices = new ArrayList<>();
                List<DeviceWithGeneralDevice> deviceWithBleDevicesList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                for (DeviceWithGeneralDevice item : deviceWithBleDevicesList) {
                    if (TextUtils.equals(item.getSerialNo(), o2Ring.serialNo())) {
                        devices.add(item.getDevice());
                    }
                }

                Observable<Record> recordObservable = mRecordService.startNewRecord(factors, restRatings, remedies, devices, dataSource.input.latLng);
                LambdaObserver<Record> recordObserver = new LambdaObserver<Record>(record -> {
                            log.info("///record : recordService.startNewRecord " + "serialNo: " + record.getSerialNO() + " oxi_serialNo: "
                                    + record.getOximeter_serialNO());
                        }, error -> {
                            log.info("recordService.startNewRecord onError.");
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                recordObservable.subscribe(recordObserver);
                addDisposable(recordObserver);
            }
        }
    }


    /**
     * Non-Omni9 objects are ignored. For a listed device, the MTU is raised to 72 if needed and a
     * time sync is sent. The observers below then drive the sequence: a successful time sync asks
     * for stored records, the end of reading starts a status poll timer, and each status packet
     * updates value, battery and oximeterStatus. A saved serial also starts a new record.
     */
    private void omni9StartMonitor(IOximeterDevice device) {
        Log.d("///", "Omni9StartMonitor start");
        if (device instanceof Omni9Device) {
            Omni9Device omni9Device = (Omni9Device) device;
            List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
            if ((deviceWithGeneralDeviceList).contains(this)) {
                Log.d("///", "Omni9StartMonitor has This device & start call timeSync command ");

                Log.d("///", "mx1StartMonitor check isMtuChange: " + omni9Device.isMtuChanged());
                if (!omni9Device.isMtuChanged()) {
                    Log.d("///", "mx1StartMonitor call changeMTU size");
                    // If the MTU request cannot be sent, no time sync is issued on this call.
                    boolean sendResult = omni9Device.callChangeMTUSize(72);
                    if (sendResult) {
                        try {
                            // Blocks the calling thread for one second. If the MTU still has not
                            // changed by then, the time sync is skipped on this call.
                            Thread.sleep(1000);
                            if (omni9Device.isMtuChanged()) {
                                omni9Device.callTimeSync();
                            }
                        } catch (Exception e) {
                           Log.e("///", "mx1StartMonitor wait MTU change error: ", e);
                        }
                    }
                } else {
                    omni9Device.callTimeSync();
                }

            }
            Log.d("///", "Omni9 findBySerialNo start");
            if (deviceDao.findBySerialNo(omni9Device.serialNo()) != null) {
                Log.d("///", "Omni9 findBySerialNo != null " + " serialNo: " + omni9Device.serialNo());
                ArrayList<Factor> factors = new ArrayList<>();
                ArrayList<Factor> factorsList = (ArrayList<Factor>) dataSource.database.startFactorsSubject.getValue();
                for (Factor item : factorsList) {
                    if (item.isChecked()) {
                        log.info("Factor isChecked true " + " Item: " + item.getFactorID());
                        factors.add(item);
                    }
                }
                log.info("Factor isChecked size: " + factors.size());


                ArrayList<RestRating> restRatings = new ArrayList<>();
                ArrayList<RestRating> restRatingsList = (ArrayList<RestRating>) dataSource.database.startRestRatingsSubject.getValue();
                for (RestRating item : restRatingsList) {
                    if (item.isChecked()) {
                        log.info("RestRating isChecked true " + " Item: " + item.getRestRatingID());
                        restRatings.add(item);
                    }
                }
                log.info("RestRating isChecked size: " + restRatings.size());


                ArrayList<Remedy> remedies = new ArrayList<>();
                ArrayList<Remedy> remediesList = (ArrayList<Remedy>) dataSource.database.startRemediesSubject.getValue();
                for (Remedy item : remediesList) {
                    if (item.isChecked()) {
                        log.info("Remedy isChecked true " + " Item: " + item.getRemedyID());
                        remedies.add(item);
                    }
                }
                log.info("Remedy isChecked size: " + remedies.size());


                ArrayList<Device> devices = new ArrayList<>();
                List<DeviceWithGeneralDevice> deviceWithBleDevicesList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                for (DeviceWithGeneralDevice item : deviceWithBleDevicesList) {
                    if (TextUtils.equals(item.getSerialNo(), omni9Device.serialNo())) {
                        devices.add(item.getDevice());
                    }
                }

                Observable<Record> recordObservable = mRecordService.startNewRecord(factors, restRatings, remedies, devices, dataSource.input.latLng);
                LambdaObserver<Record> recordObserver = new LambdaObserver<Record>(record -> {
                            log.info("///record : recordService.startNewRecord " + "serialNo: " + record.getSerialNO() + " oxi_serialNo: "
                                    + record.getOximeter_serialNO());
                        }, error -> {
                            log.info("recordService.startNewRecord onError.");
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                recordObservable.subscribe(recordObserver);
                addDisposable(recordObserver);
            }


            //訂閱開始讀取Omni9資訊
            if (isAlreadySubscribe) {
                return;
            } else {
                // Cleared by disposeAllDisposable, so the output observers below are attached
                // again after they have been disposed.
                isAlreadySubscribe = true;
                Log.d("///", "readingDeviceDataComplete subscribe");
                // Each completion replaces the poll timer. After 100 ms, then every 1000 ms, it
                // sends a status request whenever the device accepts another request. The timer
                // cancels itself once the device is offline.
                LambdaObserver<Boolean> readingCompleteObserver = new LambdaObserver<Boolean>(isSuccess -> {
                                    Log.d("///", "readingDeviceDataComplete accept isSuccess: " + isSuccess + " & Timer init  ");
                                    if (getOmni9DataTimer() != null) {
                                        getOmni9DataTimer().cancel();
                                    }
                                    mOmni9DataTimer = new Timer();
                                    getOmni9DataTimer().schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (!omni9Device.isDeviceOnline()) {
                                                getOmni9DataTimer().cancel();
                                            } else {
                                                if (omni9Device.canAddRequest()) {
                                                    omni9Device.callGetOmni9StatusData();
                                                }
                                            }
                                        }
                                    }, 100, 1000);

                                },
                                error -> {
                                    Log.e("///", "readingDeviceDataComplete error ", error);
                                }
                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                omni9Device.output.readingAndDeleteDeviceDataComplete.subscribe(readingCompleteObserver);
                addDisposable(readingCompleteObserver);

                // A successful time sync triggers the stored-record read, whose end is signalled
                // through readingAndDeleteDeviceDataComplete.
                LambdaObserver<Boolean> timeSyncObserver = new LambdaObserver<Boolean>(isSuccess -> {
                                    Log.d("///", "timeSyncSuccessSubject accept isSuccess: " + isSuccess);
                                    omni9Device.callGetOmni9RecordsData();
                                },
                                error -> {
                                    Log.e("///", "timeSyncSuccessSubject error ", error);
                                }
                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                omni9Device.output.timeSyncSuccessSubject.subscribe(timeSyncObserver);
                addDisposable(timeSyncObserver);



                // Unlike the O2Ring path, no range filtering is applied. Battery is again the raw
                // value divided by 30.
                LambdaObserver<Omni9StatusData> statusDataObserver = new LambdaObserver<Omni9StatusData>(omni9StatusData -> {
                                    float validHR = omni9StatusData.getHeartRate().floatValue();
                                    float validSpO2 = omni9StatusData.getSpo2().floatValue();
                                    double validSpO2Value = omni9StatusData.getSpo2().doubleValue();
                                    double validBattery = omni9StatusData.getBatteryValue().doubleValue();
                                    this.value.onNext(validSpO2Value);
                                    this.battery.onNext(validBattery / 30f);
                                    oximeterStatus.setSpO2(validSpO2);
                                    oximeterStatus.setBpm(validHR);
                                    Log.d("///", "statusDataSubject: " + new Gson().toJson(omni9StatusData));
                                    if (dataSource != null) {
                                        oximeterStatusSubject.onNext(oximeterStatus);
                                    }


                                }, error -> {
                                    log.error("Omni9 statusDataSubject error ", error);
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                omni9Device.output.statusDataSubject.subscribe(statusDataObserver);
                addDisposable(statusDataObserver);



            }
        }
    }


    public DeviceCategory getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(DeviceCategory deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    /**
     * The live connection's value, when non-empty, overrides the stored one, and the result is an
     * empty string when neither has one. A stored "V10" with a live "V20" gives "V20".
     */
    public String getPCBVersion() {
        String pcbVersion = "";
        if (device != null &&  !TextUtils.isEmpty(device.getPcbVersion()))
            pcbVersion = device.getPcbVersion();
        if (mGeneralDevice != null &&  !TextUtils.isEmpty(mGeneralDevice.pcbVersion()))
            pcbVersion = mGeneralDevice.pcbVersion();
        return pcbVersion;
    }

    /**
     * Same precedence as getPCBVersion: the live connection's non-empty version wins over the
     * stored one.
     */
    public String getVersion() {
        String version = "";
        if (device != null &&  !TextUtils.isEmpty(device.getVersion()))
            version = device.getVersion();
        if (mGeneralDevice != null &&  !TextUtils.isEmpty(mGeneralDevice.version()))
            version = mGeneralDevice.version();
        return version;
    }

    /**
     * Precedence is the reverse of getPCBVersion. The stored Device's serial wins, and the live
     * connection's serial is used only when the stored one is missing or empty.
     */
    public String getSerialNo() {
        String serialNo = "";
        if (device != null && !TextUtils.isEmpty(device.getSerialNo()))
            serialNo = device.getSerialNo();
        else if (mGeneralDevice != null && !TextUtils.isEmpty(mGeneralDevice.serialNo()))
            serialNo = mGeneralDevice.serialNo();
        return serialNo;
    }

    public int getSupport2byte() {
        return support2byte;
    }

    public boolean isDisablePressureFlag() {
        return disablePressureFlag;
    }

    public void setDisablePressureFlag(boolean disablePressureFlag) {
        this.disablePressureFlag = disablePressureFlag;
    }

    public void setSupportSetting(boolean setting) {
        supportSetting = setting;
    }

    public boolean isSupportSetting() {
        return supportSetting;
    }

    public boolean isTherapy() {
        return therapy;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isRelease() {
        return release;
    }

    public boolean isTimeSync() {
        return timeSync;
    }

    public GeneralDevice getGeneralDevice() {
        return mGeneralDevice;
    }

    public String getFitbitLastTime() {
        return mFitbitLastTime;
    }

    public void setFitbitLastTime(String fitbitLastTime) {
        this.mFitbitLastTime = fitbitLastTime;
    }


    /**
     * Caches the serial and the category from the record's relation. The category drives the model
     * checks in subscribeMonitorData as well as getModel and getIcon. The device passed in must be
     * non-null.
     */
    public void setDevice(Device device) {
        Log.d("///", "DeviceWithGeneralDevice setDevice: " + " Pressure: " + device.getPressure());
        this.device = device;
        this.serialNo = device.getSerialNo();
        deviceCategory = device.devicecategory.getTarget();
    }


    public Device getDevice() {
        return device;
    }

    /**
     * Empty string until a category is set.
     */
    public String getModel() {
        String model = "";
        if (deviceCategory == null) {
            return model;
        } else {
            model = deviceCategory.getModelName();
        }
        return model;
    }

    /**
     * 0 until a category is set.
     */
    public int getIcon() {
        int icon = 0;
        if (deviceCategory == null) {
            return icon;
        } else {
            icon = deviceCategory.getImageIdSmall();
        }
        return icon;
    }

    /**
     * -40.0f until an iNAP pressure read succeeds.
     */
    public float getTargetPressure() {
        return mTargetPressure;
    }

    /**
     * Runs only when this wrapper is in the database list. It subscribes to the ring's two SpO2
     * feeds, charge status, battery value and connection state. Each SpO2 feed pushes the raw SpO2
     * to value but stores 0 in oximeterStatus when the reading equals 37.
     */
    private void circleRingMonitor(CircleRing ring) {
        List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
        if (!(deviceWithGeneralDeviceList).contains(this)) return;
        LambdaObserver<MegaV2LiveSpoMonitor> spoMonitorObserver = new LambdaObserver<MegaV2LiveSpoMonitor>(megaLiveSpoMonitor -> {
                    log.info("CircleRing Pass value from megaLiveSpoSubject mode");
                    value.onNext((double) megaLiveSpoMonitor.getSpo());
                    oximeterStatus.setSpO2(megaLiveSpoMonitor.getSpo() == 37 ? 0 : megaLiveSpoMonitor.getSpo());
                    oximeterStatus.setBpm(megaLiveSpoMonitor.getPr());
                    if (dataSource != null) {
                        oximeterStatusSubject.onNext(oximeterStatus);
                    }

                }, error -> {
                    log.error("megaLiveSpoSubject error ", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ring.output.megaLiveSpoSubject.subscribe(spoMonitorObserver);
        addDisposable(spoMonitorObserver);

        LambdaObserver<MegaV2LiveSpoLive> spoLiveObserver = new LambdaObserver<MegaV2LiveSpoLive>(megaV2LiveSpoLive -> {
                    log.info("CircleRing Pass value from megaLiveSpoLive mode");
                    value.onNext((double) megaV2LiveSpoLive.getSpo());
                    oximeterStatus.setSpO2(megaV2LiveSpoLive.getSpo() == 37 ? 0 : megaV2LiveSpoLive.getSpo());
                    oximeterStatus.setBpm(megaV2LiveSpoLive.getPr());
                    if (dataSource != null) {
                        oximeterStatusSubject.onNext(oximeterStatus);
                    }

                }, error -> {
                    Log.e("///", "megaLiveSpoLiveSubject error: ", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ring.output.megaLiveSpoLiveSubject.subscribe(spoLiveObserver);
        addDisposable(spoLiveObserver);

        LambdaObserver<Integer> batteryStatusObserver = new LambdaObserver<Integer>(
                        Integer -> {
                            batteryStatus.onNext(Integer);
                        },
                        error -> {
                            Log.e("error: ",
                                    "DeviceWithGeneralDevice: get batteryStatusError: " + error);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ring.output.chargeBatteryStatusSubject.subscribe(batteryStatusObserver);
        addDisposable(batteryStatusObserver);

        LambdaObserver<Integer> batteryValueObserver = new LambdaObserver<Integer>(Integer -> {
                    // Battery value divided by 30, so 15 gives 0.5.
                    battery.onNext(Double.valueOf(Integer / 30f));
                }, error -> {
                    log.error("batteryValueSubject error ", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ring.output.batteryValueSubject.subscribe(batteryValueObserver);
        addDisposable(batteryValueObserver);
        // Only a drop is forwarded; the true state comes from subscribeMonitorData.
        LambdaObserver<Boolean> isConnectedObserver = new LambdaObserver<Boolean>(isConnected -> {
            if (!isConnected) {
                isOnline.onNext(isConnected);
            }
        }, error -> {
            log.error("isConnectedSubject error ", error);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ring.output.isConnectedSubject.subscribe(isConnectedObserver);
        addDisposable(isConnectedObserver);
    }

    /**
     * Disposing ends all observers added since the last call. Resetting isAlreadySubscribe lets
     * omni9StartMonitor attach its observers again. The Omni9 and O2Ring timers are not cancelled
     * here.
     */
    public void disposeAllDisposable() {
        if (compositeDisposable != null) {
            log.info("DeviceWithGeneralDevice compositeDisposable size before Dispose: " + compositeDisposable.size());
            compositeDisposable.dispose();
            log.info("DeviceWithGeneralDevice compositeDisposable size: " + compositeDisposable.size());
            compositeDisposable = null;
            isAlreadySubscribe = false;
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh one
     * replaces it. This also covers the first call, when none exists.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable();
        if (compositeDisposable.isDisposed()) compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    public Timer getOmni9DataTimer() {
        return mOmni9DataTimer;
    }

    /**
     * Two wrappers are equal only when both have a stored Device and their addresses and serial
     * numbers match. A wrapper holding only a live connection equals nothing, so the contains()
     * checks in the O2Ring, Omni9 and CircleRing paths fail until setDevice has run.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceWithGeneralDevice){
            DeviceWithGeneralDevice generalDeviceA =(DeviceWithGeneralDevice) obj;
            boolean isAddressEquals = false;
            boolean isSerialNoEquals =false;
            if (device == null)return false;
            if (generalDeviceA.device == null)return false;
            String addressA = generalDeviceA.device.getAddress();
            String addressB = device.getAddress();
            String  serialNoA = generalDeviceA.getSerialNo();
            String  serialNoB = device.getSerialNo();
            if (addressA !=null&& addressB!=null&&serialNoA!=null&&serialNoB!=null){
                isAddressEquals = addressA.equals(addressB);
                isSerialNoEquals = TextUtils.equals(serialNoA,serialNoB);
                return isAddressEquals && isSerialNoEquals;
            }else {
                return false;
            }

        }else {
            return false;
        }

    }

    /**
     * Based on the stored address only: 17*7 plus the address hash, or 119 with no address. Equal
     * wrappers share an address, so they hash alike.
     */
    @Override
    public int hashCode() {
        int result = 7;
        String bAddress = null;
        if (device != null) bAddress = device.getAddress();
        result = 17 * result + (bAddress == null ? 0 : bAddress.hashCode());
        return result;
    }
}
