/*
 * Manages a recording session from creation to upload. startNewRecord builds a Record from phone,
 * location and device data, then chains DAO inserts: the record, its factor, rest-rating and
 * remedy links, and its device records. After those inserts it subscribes to the live iNAP and
 * oximeter status streams, saving each reading as a signal row, and stops the record when a device
 * goes offline. For upload, compressFiles writes each device record's signals to JSON files, zips
 * them and posts the zip with token checks, then marks the record done. Every Rx subscription goes
 * through addDisposable into one shared CompositeDisposable, which clearDisposable and finalize
 * release.
 */
package com.valritia.inaplab.service.record.impl;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.DeviceRecordDao;
import com.valritia.inaplab.dao.InapSignalDao;
import com.valritia.inaplab.dao.OximeterSignalDao;
import com.valritia.inaplab.dao.RecordDao;
import com.valritia.inaplab.dao.RecordHasFactorDao;
import com.valritia.inaplab.dao.RecordHasRemedyDao;
import com.valritia.inaplab.dao.RecordHasRestRatingDao;
import com.valritia.inaplab.dao.SleepStageSignalDao;
import com.valritia.inaplab.dao.Spo2EventValueDao;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.INapStatus;
import com.valritia.inaplab.model.OximeterStatus;
import com.valritia.inaplab.model.RecordChartData;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.InapSignal;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasFactor;
import com.valritia.inaplab.model.entity.RecordHasRemedy;
import com.valritia.inaplab.model.entity.RecordHasRestRating;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.entity.SleepStageSignal;
import com.valritia.inaplab.model.entity.Spo2EventValue;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.TTimeUtility;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import hu.akarnokd.rxjava3.bridge.RxJavaBridge;

import retrofit2.Response;

import io.objectbox.relation.ToMany;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;




import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.functions.Consumer;

import serial.SerialNumberUtility;

import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Implements RecordService by pairing DAO calls with Rx subscriptions. Asynchronous steps pass
 * their data forward in a RecordInfo or UploadInfo object. Long-lived device listeners live in the
 * same CompositeDisposable as one-shot DAO calls, so clearing it ends both.
 */
@Slf4j
public class RecordServiceImpl implements RecordService {
    /**
     * Supplies the live BLE device list, the monitor and presence subjects that the UI side reads,
     * the current user with its token, and an error subject for upload failures.
     */
    @Inject
    DataSource dataSource;
    /**
     * Used only for the synchronous record upload call in callUploadRecordsApi.
     */
    @Inject
    NetworkService networkService;
    /**
     * Read only while building the oximeter JSON, for the optional sleep stage array.
     */
    @Inject
    SleepStageSignalDao mSleepStageSignalDao;
    /**
     * Read only while building the oximeter JSON, for the spo2Events3 array.
     */
    @Inject
    Spo2EventValueDao mSpo2EventValueDao;
    @Inject
    RecordDao recordDao;
    @Inject
    DeviceRecordDao deviceRecordDao;
    @Inject
    InapSignalDao inapSignalDao;
    @Inject
    OximeterSignalDao oximeterSignalDao;
    @Inject
    RecordHasFactorDao recordHasFactorDao;
    @Inject
    RecordHasRestRatingDao recordHasRestRatingDao;
    @Inject
    RecordHasRemedyDao recordHasRemedyDao;
    /**
     * Checks the stored token before an upload and, when it is not valid, tries to make it valid.
     */
    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    /**
     * Created lazily by addDisposable. Removing an item from a CompositeDisposable also disposes
     * it, which is how the online listeners cancel a status subscription before stopping the
     * record.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Read by checkFileReady, which resets both flags to false after each zip attempt.
     */
    private boolean inapFileReady = false;
    private boolean oxiFileReady = false;
    /**
     * The app's internal files directory. Every JSON and ZIP file here is addressed as folder +
     * "/" + name. It is evaluated when the object is built, so the application context must
     * already exist.
     */
    private File folder = ValritiaApplication.getAppContext().getFilesDir();

    /**
     * Nothing runs until the returned Observable is subscribed. Each subscription then starts one
     * recordDao.updateRecord call, bridged from the DAO's Rx type to RxJava 3, and relays its
     * first result.
     */
    @Override
    public Observable<Record> update(Record record) {
        return Observable.create(emitter -> {
            try {
                Observable<Record> observable = RxJavaBridge.toV3Observable(recordDao.updateRecord(record));
                // onNext completes the outer emitter at once, so if the DAO stream emitted more
                // than once, later items would be dropped by the finished emitter.
                LambdaObserver<Record> callback = new LambdaObserver<>(recordResult -> {
                    emitter.onNext(recordResult);
                    emitter.onComplete();
                }, error -> {
                    log.error("Update Record error ", error);
                    emitter.onError(error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                observable.subscribe(callback);

                // Registered so that clearDisposable or finalize can cancel a DAO call that is
                // still pending.
                addDisposable(callback);
            } catch (Exception e) {
                log.error("updateRecord Exception : ", e);
            }
        });
    }

    @Override
    public Observable<Boolean> updateNote(int recordID, String remark, String selectFactorID) {
        return Observable.create(emitter -> {
        });
    }


    /**
     * Same relay pattern as update, but it calls recordDao.updateStatus and passes errors on
     * without logging them.
     */
    @Override
    public Observable<Record> updateRecord(Record record) {
        return Observable.create(emitter -> {
            try {
                Observable<Record> observable = RxJavaBridge.toV3Observable(recordDao.updateStatus(record));
                LambdaObserver<Record> callback = new LambdaObserver<>(recordResult -> {
                    emitter.onNext(recordResult);
                    emitter.onComplete();
                }, error -> {
                    emitter.onError(error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                observable.subscribe(callback);

                addDisposable(callback);
            } catch (Exception e) {
                log.error("updateRecord Exception : ", e);
            }
        });
    }

    /**
     * Bridges the DAO's record list stream to RxJava 3. processNonCompleted subscribes to it to
     * find records that are not done.
     */
    @Override
    public Observable<List<Record>> all() {
        return RxJavaBridge.toV3Observable(recordDao.all());
    }

    @Override
    public Observable<List<Record>> findProgress(ProgressStatus progressStatus) {
        return null;
    }

    /**
     * Asynchronous form of findNotUploadedSync. Both only delegate to the DAO's own query.
     */
    @Override
    public Observable<Record> findNotUploaded() {
        return RxJavaBridge.toV3Observable(recordDao.findNotUploaded());
    }

    @Override
    public Record findNotUploadedSync() {
        return recordDao.findNotUploadedSync();
    }

    /**
     * Mutable carrier handed along the insert chain; each step reads fields that an earlier step
     * filled. record is replaced by the inserted result, deviceRecords is filled once the device
     * records are saved, and emitter ends the startNewRecord stream. continueRecord leaves emitter
     * null.
     */
    public class RecordInfo {
        private Record record;
        private ArrayList<Factor> factors;
        private ArrayList<RestRating> restRatings;
        private ArrayList<Remedy> remedies;
        private ArrayList<Device> devices;
        private ArrayList<DeviceRecord> deviceRecords;
        private ObservableEmitter emitter;

        private RecordInfo() {}
    }

    /**
     * Each subscription creates and inserts a new record. The emitted record arrives only after
     * the whole chain has run (record, links, device records) and the device listeners are in
     * place, so the subscriber receives an already-saved record.
     */
    @Override
    public Observable<Record> startNewRecord(ArrayList<Factor> factors, ArrayList<RestRating> restRatings, ArrayList<Remedy> remedies, ArrayList<Device> devices, List<Double> locations) {
        log.info("oao RecordServiceImpl startNewRecord.");
        return Observable.create(emitter -> {
            try {
                // Build.MODEL is the phone's model, stored as the record's device type. Inside
                // this lambda the local name also hides the imported DeviceType enum.
                String DeviceType = Build.MODEL;
                String OsVersion = Build.VERSION.RELEASE;
                double Lat =0,Lng=0;
                // Index 0 is latitude and index 1 is longitude. A null list or one with fewer than
                // two entries leaves both at 0, and a null element leaves only its own coordinate
                // at 0. For example, [25.03, null] gives Lat 25.03 and Lng 0.
                if(locations !=null&& locations.size() >1) {
                    if(locations.get(0) !=null){
                      Lat = locations.get(0);
                    }
                    if(locations.get(1) !=null){
                        Lng = locations.get(1);
                    }
                    log.info("Locations != null:  Lat: "+Lat +" Lng: "+Lng);
                }
                RecordInfo info = new RecordInfo();
                String serialNo = "";
                String firmwareVersion = "";
                int pressureSetting = 0;
                String iNapModelName = "";
                String oximeterSerialNo = "";
                String oximeterFirmwareVersion= "";
                String oximeterModelName ="";

                // Devices whose category target is null are skipped. When several devices reach
                // the oximeter branch, the last one wins. If no device matches the selected iNAP
                // serial, the iNAP fields keep their defaults of "" and 0.
                for (Device device : devices) {
                    final DeviceCategory category = device.devicecategory.getTarget();
                    if (category != null) {
                        log.info("categary != null " + ",  category.getModel: " + category.getModel() + " serialNo: " + device.getSerialNo() + " pressureSetting: " + device.getPressure());
                        // Only the selected iNAP fills the iNAP fields; every other device fills the oximeter fields.
                        if((category.getModel() == DeviceModel.r07.getId() || category.getModel() == DeviceModel.r03.getId())
                                && TextUtils.equals(device.getSerialNo(), (CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue())) {
                            serialNo = device.getSerialNo();
                            firmwareVersion = device.getVersion();
                            pressureSetting = device.getPressure();
                            iNapModelName = category.getModelName();
                        }
                        else{
                            oximeterSerialNo = device.getSerialNo();
                            oximeterFirmwareVersion = device.getVersion();
                            oximeterModelName = category.getModelName();
                        }
                    }
                }

                // A new record starts queued and not done. stopRecord later sets done to 1, and
                // the status moves to done only after callUploadRecordsApi gets a successful cloud
                // response.
                final Record mRecord = new Record();

                mRecord.setSerialNO(serialNo);                                      // Inap Serial NO
                // Seconds, not milliseconds. compressFiles later joins start and end to name the
                // ZIP file.
                mRecord.setStart(TTimeUtility.getCurrentTimeInSeconds());
                mRecord.setStatus(ProgressStatus.queue.getId());                    //  待上傳-> 佇列。
                mRecord.setDone(0);                                       //得到Record 的狀態 流程是否結束

                mRecord.setDeviceType(DeviceType);
                mRecord.setOsVersion(OsVersion);
                mRecord.setAppVersion("1.0.5.3");
                mRecord.setLatitude(Lat);
                mRecord.setLongitude(Lng);

                mRecord.setFirmwareVersion(firmwareVersion);                        // Inap Firmware Version.

                mRecord.setModelName(iNapModelName);
                mRecord.setPressureSetting(pressureSetting);
                mRecord.setOximeter_serialNO(oximeterSerialNo);                     // Oximeter Serial NO.
                mRecord.setOximeter_firmwareVersion(oximeterFirmwareVersion);       // Oximeter Firmware Version.
                mRecord.setOximeter_modelName(oximeterModelName);
                log.info("///startNewRecord startTime: " + mRecord.getStart()+" serialNo: "+mRecord.getSerialNO() +" oxi_serialNo: "+mRecord.getOximeter_serialNO());
                // The emitter is stored instead of used here, because the record is emitted only
                // from insertDeviceRecords' success callback.
                info.record = mRecord;

                info.factors = factors;
                info.restRatings = restRatings;
                info.remedies = remedies;
                info.devices = devices;
                info.emitter = emitter;

                // Returns as soon as the insert is subscribed. The Observable ends later, from
                // inside the callback chain.
                insertRecord(info);
            } catch (Exception e) {
                log.error("RecordServiceImpl startNewRecord Exception : ", e);
            }
        });
    }

    /**
     * Inserts the bare record, then fans out the three link inserts from its success callback. A
     * failed insert sends the error to the startNewRecord subscriber.
     */
    private void insertRecord(RecordInfo info) {
        log.info("RecordServiceImpl insertRecord.");
        try {
            Observable<Record> observable = RxJavaBridge.toV3Observable(recordDao.insert(info.record));
            LambdaObserver<Record> callback = new LambdaObserver<>(record -> {
                log.info("RecordServiceImpl insertRecord. accept");
                // The links and device records are built against the record the DAO returned, not
                // the unsaved instance that was passed in.
                info.record = record;
                // The three link inserts each subscribe on their own. Only the remedy insert's
                // success continues to insertDeviceRecords, so the device records and signal
                // listeners depend on that insert succeeding. The factor and rest-rating results
                // are only logged.
                insertRecordFactors(info);
                insertRecordRestRatings(info);
                insertRecordRemedies(info);
            }, error -> {
                log.info("RecordServiceImpl insertRecord. onError");
                info.emitter.onError(error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(callback);

            addDisposable(callback);
        } catch (Exception e) {
            log.error("insertRecord Exception : ", e);
        }
    }

    /**
     * Builds one join row per selected factor through the DAO's factory and inserts them as a
     * batch. This DAO already returns an RxJava 3 Observable, so no bridge is needed. A null
     * factors list throws inside the try and is only logged.
     */
    private void insertRecordFactors(RecordInfo info) {
        log.info("RecordServiceImpl insertRecordFactors.");
        try {
            ArrayList<RecordHasFactor> mRecordHasFactors = new ArrayList<>();

            for (Factor mFactor : info.factors) {
                RecordHasFactor mRecordHasFactor = recordHasFactorDao.makeRecordHasFactor(info.record, mFactor);
                mRecordHasFactors.add(mRecordHasFactor);
            }
            Observable<Boolean> observable = recordHasFactorDao.insert(mRecordHasFactors);
            LambdaObserver<Boolean> callback = new LambdaObserver<>(b -> {
                log.info("RecordServiceImpl insertRecordFactors. accept");
            }, error -> {
                log.info("RecordServiceImpl insertRecordFactors. onError", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(callback);

            addDisposable(callback);
        } catch (Exception e) {
            log.error("insertRecordFactors Exception : ", e);
        }
    }


    /**
     * Same batch pattern as insertRecordFactors, applied to the selected rest ratings.
     */
    private void insertRecordRestRatings(RecordInfo info) {
        log.info("RecordServiceImpl insertRecordRestRatings.");
        try {
            ArrayList<RecordHasRestRating> mRecordHasRestRatings = new ArrayList<>();

            for (RestRating mRestRating : info.restRatings) {
                RecordHasRestRating mRecordHasRestRating = recordHasRestRatingDao.makeRecordHasRestRating(info.record, mRestRating);
                mRecordHasRestRatings.add(mRecordHasRestRating);
            }

            Observable<Boolean> observable = recordHasRestRatingDao.insert(mRecordHasRestRatings);
            LambdaObserver<Boolean> callback = new LambdaObserver<>(b -> {
                log.info("RecordServiceImpl insertRecordRestRatings. accept");
            }, error -> {
                log.info("RecordServiceImpl insertRecordRestRatings. onError", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(callback);

            addDisposable(callback);
        } catch (Exception e) {
            log.error("insertRecordRestRatings Exception : ", e);
        }
    }


    /**
     * Same batch pattern for remedies. Unlike the other two, its success callback drives the next
     * stage of the chain.
     */
    private void insertRecordRemedies(RecordInfo info) {
        log.info("RecordServiceImpl insertRecordRemedies.");
        try {
            ArrayList<RecordHasRemedy> mRecordHasRemedies = new ArrayList<>();

            for (Remedy mRemedy : info.remedies) {
                RecordHasRemedy mRecordHasRemedy = recordHasRemedyDao.makeRecordHasRemedy(info.record, mRemedy);
                mRecordHasRemedies.add(mRecordHasRemedy);
            }

            Observable<Boolean> observable = recordHasRemedyDao.insert(mRecordHasRemedies);
            // insertDeviceRecords is called before the log line, so the log shows only after the
            // whole device-record step has been started.
            LambdaObserver<Boolean> callback = new LambdaObserver<>(b -> {
                insertDeviceRecords(info);
                log.info("RecordServiceImpl insertRecordRemedies. accept");
            }, error -> {
                log.info("RecordServiceImpl insertRecordRemedies. onError", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(callback);

            addDisposable(callback);
        } catch (Exception e) {
            log.error("insertRecordRemedies Exception : ", e);
        }
    }


    /**
     * Makes one DeviceRecord per device passed to startNewRecord, including devices that had no
     * category there, and saves them in one batch.
     */
    private void insertDeviceRecords(RecordInfo info) {
        log.info("RecordServiceImpl insertDeviceRecords.");
        try {
            ArrayList<DeviceRecord> list = new ArrayList<>();

            for (Device mDevice : info.devices) {
                DeviceRecord deviceRecord = deviceRecordDao.makeDeviceRecord(info.record, mDevice);
                list.add(deviceRecord);
            }
            Observable<ArrayList<DeviceRecord>> observable = deviceRecordDao.insert(list);
            // The listeners are set up before onNext, so by the time the subscriber sees the
            // record, its signals are already being captured. The emitter completes after this
            // single item.
            LambdaObserver<ArrayList<DeviceRecord>> callback = new LambdaObserver<>(records -> {
                info.deviceRecords = records;

                insertSignalsEverySecond(info);

                info.emitter.onNext(info.record);
                info.emitter.onComplete();
                log.info("RecordServiceImpl insertDeviceRecords. accept");
            }, error -> {
                info.emitter.onError(error);
                log.info("RecordServiceImpl insertDeviceRecords. onError", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(callback);

            addDisposable(callback);
        } catch (Exception e) {
            log.error("insertDeviceRecords Exception : ", e);
        }
    }


    /**
     * Pairs the saved device records with live BLE devices and subscribes to their streams. It
     * takes at most one iNAP device record, whose category type is iNAP and whose serial equals
     * the selected iNAP serial, and at most one oximeter record, the first with oximeter type.
     * Here the match uses the category type, while startNewRecord matched on model ids.
     */
    private void insertSignalsEverySecond(RecordInfo info) {
        log.info("oao RecordServiceImpl insertSignalsEverySecond.");
        try {
                    DeviceRecord inapDeviceRecord = null;
                    DeviceRecord oximeterDeviceRecord = null;
                    // For each role the first match wins. The continue after an iNAP match stops
                    // that same record from also being tested as an oximeter. Records whose device
                    // or category target is null are skipped.
                    for (DeviceRecord deviceRecord : info.deviceRecords) {
                        Device target = deviceRecord.device.getTarget();
                        if(deviceRecord.device.getTarget() == null) {
                            log.info("RecordServiceImpl insertSignalsEverySecond. deviceRecord.device.getTarget() == null");
                            continue;
                        }
                        final DeviceCategory category = target.devicecategory.getTarget();
                        if (category == null) {
                            log.info("RecordServiceImpl insertSignalsEverySecond. category == null");
                            continue;
                        }
                        final boolean isiNapType = category.getType() == DeviceType.iNAP.getId();
                        if ((inapDeviceRecord == null) && isiNapType &&
                                TextUtils.equals(target.getSerialNo(), (CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue())) {
                            log.info("RecordServiceImpl insertSignalsEverySecond. category.getType() == DeviceType.iNAP.getId()");
                            inapDeviceRecord = deviceRecord;
                            continue;
                        }
                        final boolean isOximeterType = category.getType() == DeviceType.OXIMETER.getId();
                        if ((oximeterDeviceRecord == null) &&  isOximeterType) {
                            log.info("RecordServiceImpl insertSignalsEverySecond. category.getType() == DeviceType.OXIMETER.getId()");
                            oximeterDeviceRecord = deviceRecord;
                        }
                    }


                    if(inapDeviceRecord !=null) {
                        log.info("oao RecordServiceImpl insertSignalsEverySecond. inapDeviceRecord != null");
                        DeviceWithGeneralDevice inapDeviceWithBleDevice = null;
                        // Reads the current value of the BLE device subject as a snapshot. Entries
                        // without a general device are skipped, and
                        // SerialNumberUtility.isSameSerial picks the first matching entry.
                        List<DeviceWithGeneralDevice> cloneDeviceWithBleDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                        for (final DeviceWithGeneralDevice deviceWithBleDevice : cloneDeviceWithBleDeviceList) {
                            if (deviceWithBleDevice.getGeneralDevice() == null) {
                                continue;
                            } else {
                                Log.d("///","Target SerialNo: "+inapDeviceRecord.device.getTarget().getSerialNo() +" for loop serialNo: "+ deviceWithBleDevice.getGeneralDevice().serialNo());
                                String serialNo = deviceWithBleDevice.getGeneralDevice().serialNo();
                                boolean isSameSerial = SerialNumberUtility.isSameSerial(inapDeviceRecord.device.getTarget().getSerialNo(), serialNo);
                                if (isSameSerial) {
                                    inapDeviceWithBleDevice = deviceWithBleDevice;
                                    break;
                                }
                            }
                        }
                        // Copied into an effectively final local so the status lambda can capture
                        // it.
                        DeviceRecord inapDeviceRecord1 = inapDeviceRecord;
                        /**
                         * InapStatus Listening . and Update DataBase and update Inap Status.
                         * */
                        Observable<INapStatus> iNapStatusObservable = inapDeviceWithBleDevice.iNapStatusSubject.subscribeOn(Schedulers.io());
                        // Each status item becomes one InapSignal stamped with the phone's current
                        // second, not a time from the device. The status is republished to
                        // inapMonitorSubject before the insert, so the monitor still updates when
                        // the insert throws. The per-item try keeps one failed insert from ending
                        // the subscription.
                        LambdaObserver<INapStatus> inapStatusObserver = new LambdaObserver<>(iNapStatus -> {
                            try {
                                final InapSignal mInapSignal = inapSignalDao.makeSignal(inapDeviceRecord1);
                                mInapSignal.setAt(TTimeUtility.getCurrentTimeInSeconds());
                                mInapSignal.setPressure(iNapStatus.getPressure());
                                mInapSignal.setSealing(iNapStatus.isSealing());

                                dataSource.bluetoothDevice.inapMonitorSubject.onNext(iNapStatus);

                                //Insert Data Base.
                                inapSignalDao.insertItem(mInapSignal);
                            } catch (Exception e) {
                                log.error("inapSignalInsert try catch error ", e);
                            }
                        }, error -> {
                            log.info("", error);
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                        // Holds the status subscription so the online listener can later remove,
                        // and so dispose, exactly this subscription.
                        Disposable inapDeviceStatusDisposable = inapStatusObserver;

                        iNapStatusObservable.subscribe(inapStatusObserver);

                        addDisposable(inapStatusObserver);


                        /**
                         * isOnline True & False listening , and Update DataBase.
                         * */
                        Observable<Boolean> isOnline = inapDeviceWithBleDevice.isOnline;
                        // Mirrors every online flag into hasInapSubject. On false, remove returns
                        // true only while the status subscription is still in the container, so
                        // repeated offline events, or a container already emptied by
                        // clearDisposable, do not stop the record again.
                        LambdaObserver<Boolean> inapOnlineObserver = new LambdaObserver<>(isOnlineResult -> {
                            dataSource.bluetoothDevice.hasInapSubject.onNext(isOnlineResult);
                            //從異常中斷開後。關閉記錄。
                            if (!isOnlineResult) {
                                if (compositeDisposable.remove(inapDeviceStatusDisposable)) {
                                    Log.d("///","RecordServiceImpl remove inapStatus disposable true");
                                    // call stopRecord
                                    Record mRecord =recordDao.reload(info.record);
                                    Observable<Record> callObservable = stopRecord(mRecord).subscribeOn(Schedulers.io());
                                    Consumer<Record> recordConsumer = record -> {
                                        Log.d("///","RecordServiceImpl stop Record success");
                                    };

                                    // With Functions.ON_ERROR_MISSING, a stopRecord error goes to
                                    // RxJava's global error handler rather than being handled
                                    // here.
                                    Consumer<Throwable> throwableConsumer = Functions.ON_ERROR_MISSING;
                                    LambdaObserver<Record> stopRecordObserver = new LambdaObserver<>(recordConsumer, throwableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    callObservable.subscribe(stopRecordObserver);

                                    addDisposable(stopRecordObserver);
                                }

                            }

                        }, error -> {
                            log.info("", error);
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());


                        isOnline.subscribe(inapOnlineObserver);

                        addDisposable(inapOnlineObserver);
                    } else {
                        log.info("oao no inap device record be found");
                    }

                    // Mirrors the iNAP setup for the oximeter: it finds the BLE entry with the
                    // same serial, stores readings as OximeterSignal rows, and stops the record
                    // when the device goes offline.
                    if(oximeterDeviceRecord !=null) {
                        log.info("oao RecordServiceImpl insertSignalsEverySecond. oximeterDeviceRecord != null");
                        DeviceWithGeneralDevice oximeterDeviceWithBleDevice = null;
                        List<DeviceWithGeneralDevice> cloneDeviceWithBleDeviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                        for (final DeviceWithGeneralDevice deviceWithBleDevice : cloneDeviceWithBleDeviceList) {


                            if (deviceWithBleDevice.getGeneralDevice() == null) {
                                continue;
                            } else {
                                String serialNo = deviceWithBleDevice.getGeneralDevice().serialNo();
                                boolean isSameSerial = SerialNumberUtility.isSameSerial(oximeterDeviceRecord.device.getTarget().getSerialNo(), serialNo);
                                if (isSameSerial) {
                                    oximeterDeviceWithBleDevice = deviceWithBleDevice;
                                    break;
                                }
                            }
                        }
                        DeviceRecord oximeterDeviceRecord1 = oximeterDeviceRecord;
                        /**
                         * OximeterStatus Listening . and Update DataBase and update Oximeter Status.
                         * */
                        Observable<OximeterStatus> oximeterStatusObservable = oximeterDeviceWithBleDevice.oximeterStatusSubject.subscribeOn(Schedulers.io());
                        // Unlike the iNAP path, the status is sent to oximeterMonitorSubject
                        // before any signal is built.
                        LambdaObserver<OximeterStatus> oximeterStatusObserver = new LambdaObserver<>(oximeterStatus -> {
                            try {
                                dataSource.bluetoothDevice.oximeterMonitorSubject.onNext(oximeterStatus);
                                // A reading is skipped only when SpO2 and bpm are both exactly 0.
                                // For example, SpO2 0 with bpm 72 is still stored. The monitor
                                // receives every reading either way.
                                if (!(oximeterStatus.getSpO2() == 0.0f && oximeterStatus.getBpm() == 0.0f)) {
                                    final OximeterSignal mOximeterSignal = oximeterSignalDao.makeSignal(oximeterDeviceRecord1);
                                    mOximeterSignal.setAt(TTimeUtility.getCurrentTimeInSeconds());
                                    mOximeterSignal.setSpo2(oximeterStatus.getSpO2());
                                    mOximeterSignal.setBpm(oximeterStatus.getBpm());
                                    //Insert Data Base.
                                    oximeterSignalDao.insertItem(mOximeterSignal);
                                }
                            } catch (Exception e) {
                                log.error("oximeterSignalInsert try catch error ", e);
                            }
                        }, error -> {
                            log.info("", error);
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                        // Kept for the same remove-and-dispose step as the iNAP status
                        // subscription.
                        Disposable oximeterDeviceStatusDisposable = oximeterStatusObserver;
                        oximeterStatusObservable.subscribe(oximeterStatusObserver);
                        addDisposable(oximeterStatusObserver);


                        /**
                         * isOnline True & False listening , and Update DataBase.
                         * */
                        Observable<Boolean> isOnline = oximeterDeviceWithBleDevice.isOnline;
                        LambdaObserver<Boolean> oximeterOnlineObserver = new LambdaObserver<>(isOnlineResult -> {

                            log.info("RecordServiceImpl oximeterDeviceWithBleDevice.isOnline : " + isOnlineResult);
                            dataSource.bluetoothDevice.hasOximeterSubject.onNext(isOnlineResult);
                            //從異常中斷開後。關閉記錄。
                            if (!isOnlineResult) {
                                // Each listener guards only its own status subscription. If both
                                // devices drop, the iNAP and oximeter listeners can each call
                                // stopRecord once for the same record.
                                if (compositeDisposable.remove(oximeterDeviceStatusDisposable)) {
                                    Log.d("///","RecordServiceImpl remove oximeterStatus disposable true");
                                    // call stopRecord
                                    Record mRecord =recordDao.reload(info.record);
                                    Observable<Record> callObservable = stopRecord(mRecord).subscribeOn(Schedulers.io());
                                    Consumer<Record> recordConsumer = record -> {
                                        Log.d("///","RecordServiceImpl stop Record success");
                                    };

                                    Consumer<Throwable> throwableConsumer = Functions.ON_ERROR_MISSING;
                                    LambdaObserver<Record> stopRecordObserver = new LambdaObserver<>(recordConsumer, throwableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    callObservable.subscribe(stopRecordObserver);

                                    addDisposable(stopRecordObserver);
                                }
                            }


                        }, error -> {
                            log.info("", error);
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                        isOnline.subscribe(oximeterOnlineObserver);

                        addDisposable(oximeterOnlineObserver);
                    } else {
                        log.info("oao no oximeter device record be found");
                    }

        } catch (Exception e) {
            log.error("oao insertSignalsEverySecond Exception : ", e);
        }
    }

    /**
     * clear disposes every held subscription, device listeners included, but leaves the container
     * usable, so addDisposable can keep adding to it.
     */
    @Override
    public void clearDisposable() {
        if (compositeDisposable != null && compositeDisposable.size() > 0) {
            compositeDisposable.clear();

        }
    }

    /**
     * Creates the container on first use, and again after finalize has disposed it. An item added
     * to a disposed CompositeDisposable would be disposed at once, which the isDisposed check
     * prevents.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();

        }
        compositeDisposable.add(disposable);

        Log.d("///","RecordServiceImpl  CompositeDisposable size: " + compositeDisposable.size()+" Disposable identifyHashCode: "+disposable.hashCode());
    }

    /**
     * Sets the end time and done flag, then persists them. The end time is the latest last-signal
     * timestamp over all of the record's device records; the last element of each ToMany is taken
     * as that device record's final signal.
     */
    @Override
    public Observable<Record> stopRecord(Record mRecord) {
        return Observable.create(emitter -> {
            /**
             *  End time is the latest signal time (or now when there is none), then mark the record done.
             * */
            try {
                if (mRecord != null) {

                    long maxInapLastSec = 0;
                    long maxOxiLastSec = 0;
                    ToMany<DeviceRecord> deviceRecords = mRecord.records;
                    Log.d("///","Record - DeviceRecord size: "+deviceRecords.size());
                    for(DeviceRecord deviceRecord:deviceRecords){
                        long inapLastSec = 0;
                        if(deviceRecord.inaps.size() > 0 ){
                            ToMany<InapSignal> inapSignals = deviceRecord.inaps;
                            InapSignal lastInapSignal = inapSignals.get(inapSignals.size()-1);
                            inapLastSec = lastInapSignal.getAt();

                            if(inapLastSec > maxInapLastSec){
                                maxInapLastSec = inapLastSec;
                            }
                        }

                        long oxiLastSec = 0;
                        if(deviceRecord.oximeters.size() > 0 ){
                            ToMany<OximeterSignal> oximeterSignals = deviceRecord.oximeters;
                            OximeterSignal lastOximeterSignal = oximeterSignals.get(oximeterSignals.size()-1);
                            oxiLastSec = lastOximeterSignal.getAt();

                            if(oxiLastSec > maxOxiLastSec){
                                maxOxiLastSec = oxiLastSec;
                            }
                        }
                    }

                            long endTime;
                            // Selects the larger of the two maxima; on a tie the oximeter value is
                            // used. For example, iNAP 1300 with oximeter 1200 gives 1300, and iNAP
                            // 1000 with oximeter 1200 gives 1200.
                            if(Math.max(maxInapLastSec, maxOxiLastSec) == maxOxiLastSec) {
                                endTime = maxOxiLastSec;
                            }else{
                                endTime = maxInapLastSec;
                            }
                    log.info("///stopRecord inapLastSec: "+maxInapLastSec + " oxiLastSec: "+maxOxiLastSec + " endTime: "+endTime);

                            // Zero means no device record had any signals, so the stop time
                            // becomes the current second.
                            if(endTime == 0){
                                endTime = TTimeUtility.getCurrentTimeInSeconds();
                            }
                            mRecord.setEnd(endTime);
                            mRecord.setDone(1);

                    // The subscriber receives the record as returned by recordDao.update, with end
                    // and done set.
                    Observable<Record> pauseRecordObservable = RxJavaBridge.toV3Observable(recordDao.update(mRecord));
                    LambdaObserver<Record> recordUpdateObserver = new LambdaObserver<>(record -> {
                        log.info("///record : update record End and Done accept . gson: "+record.toString());
                        emitter.onNext(record);
                        emitter.onComplete();
                    }, error -> {
                        emitter.onError(error);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                    pauseRecordObservable.subscribe(recordUpdateObserver);

                    addDisposable(recordUpdateObserver);
                }
            } catch (Exception e) {
                log.error("stopRecord Exception : ", e);
            }
        });
    }

    /**
     * Resumes the device listeners for an existing record and its already-saved device records. No
     * inserts run and no emitter is set. insertSignalsEverySecond reads only record and
     * deviceRecords from the info, so the other lists are stored but not used there.
     */
    @Override
    public void continueRecord(Record record, ArrayList<Factor> factors, ArrayList<RestRating> restRatings, ArrayList<Remedy> remedies, ArrayList<Device> devices, ArrayList<DeviceRecord> deviceRecords) {
        try {
            RecordInfo info = new RecordInfo();

            info.record = record;

            info.factors = factors;

            info.restRatings = restRatings;

            info.remedies = remedies;

            info.devices = devices;

            info.deviceRecords = deviceRecords;


            insertSignalsEverySecond(info);
        } catch (Exception e) {
            log.error("RecordServiceImpl continue Exception : ", e);
        }
    }

    @Override
    public Observable<Record> processNonCompleted() {
        return Observable.create(emitter -> {
            try {
                /**
                 * Stop every record that is not done yet and emit the stopped record.
                 * */
                Observable<List<Record>> all = all().subscribeOn(Schedulers.io());
                // Every record with done equal to 0 is stopped. The emitter completes after the
                // first stopped record arrives, so later stops still run and persist, but their
                // items are dropped. For example, with two open records the subscriber sees one.
                LambdaObserver<List<Record>> recordsObserver = new LambdaObserver<>(records -> {
                    for (Record record : records) {
                        if (record.getDone() == 0) {
                            Observable<Record> stopRecord = stopRecord(record).subscribeOn(Schedulers.io());
                            LambdaObserver<Record> stopRecordObserver = new LambdaObserver<>(r -> {
                                log.info("record : stopRecord accept (process)");
                                emitter.onNext(r);
                                emitter.onComplete();
                            }, error -> {
                                log.info("", error);
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                            stopRecord.subscribe(stopRecordObserver);
                            addDisposable(stopRecordObserver);
                        }
                    }
                }, error -> {
                    log.info("", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                all.subscribe(recordsObserver);

                addDisposable(recordsObserver);
            } catch (Exception e) {
                emitter.onError(e);
                log.error("hasNonCompleted Exception : ", e);
            }
        });

    }

    /**
     * Direct delegation; the query that defines a non-complete record lives in the DAO.
     */
    @Override
    public Record findNonCompleteRecord() {
        return recordDao.findNonCompleteRecord();
    }

    /**
     * Returns false both when no such record exists and when the DAO throws.
     */
    @Override
    public boolean isRecordNotDone() {
        boolean hasNonComplete = false;
        try {
            hasNonComplete = recordDao.isRecordNotDone();
        } catch (Exception e) {
            log.error("isRecordNotDone error ", e);
        }
        log.info("oao isRecordNotDone result " + hasNonComplete);
        return hasNonComplete;
    }

    /**
     * Returns false when the DAO throws as well as when it reports false.
     */
    @Override
    public boolean finishAllUnCompleteRecord() {
        boolean done = false;
        try {
            done = recordDao.finishAllUnCompleteRecord();
        } catch (Exception e) {
            log.error("finishAllUnCompleteRecord error ", e);
        }

        return done;

    }

    /**
     * Runs the whole compress-and-upload path on the calling thread and ignores its result. It
     * returns the argument itself, not the reloaded record whose status the upload updates.
     */
    @Override
    public Record upload(Record record) {

        try {
            UploadInfo info = new UploadInfo();

            info.record = record;

            compressFiles(info);
        } catch (Exception e) {
            log.error("upload Exception : ", e);
        }

        return record;
    }


    /**
     * Carries the record through compressFiles, prepareUpload and callUploadRecordsApi.
     * compressFiles replaces the record with the reloaded one before the upload uses it.
     */
    public class UploadInfo {
        private Record record;
        private ObservableEmitter emitter;

        private UploadInfo() {}
    }

    public class CloudRecordInfo {
        private ObservableEmitter emitter;
        private JSONObject json;

        private CloudRecordInfo() {}
    }

    /**
     * Reloads the record and turns its factor, rest-rating and remedy links into comma-joined ID
     * strings. It writes one JSON file per device record that has iNAP signals and one per device
     * record that has oximeter signals, then zips the files and uploads the ZIP. It returns true
     * only when the upload and the status update both succeed.
     */
    private boolean compressFiles(UploadInfo info) {
        log.info("record : compressFiles(). ");
        boolean isSuccess = false;
        try {

            Record mRecord = recordDao.reload(info.record);

                    List<RecordHasFactor> mRecordHasFactors = recordHasFactorDao.getRecordHasFactorByRecord(mRecord);
                    String factorsStr = "";
                    // Joins IDs, not names, with commas only between items. For example, factor
                    // IDs 3, 7 and 9 give "3,7,9", and no links give "".
                    for (int i = 0; i < mRecordHasFactors.size(); i++) {
                        RecordHasFactor mRecordHasFactor = mRecordHasFactors.get(i);
                        String factorName = String.valueOf(mRecordHasFactor.factor.getTarget().getFactorID());
                        log.info("compressFiles factor: " + factorName + " " + mRecordHasFactor.factor.getTarget().getFactorName());
                        factorsStr = factorsStr + factorName;
                        if (i != (mRecordHasFactors.size() - 1)) {
                            factorsStr = factorsStr + ",";
                        }

                    }

                    List<RecordHasRestRating> mRecordHasRestRatings = recordHasRestRatingDao.getRecordHasRestRatingByRecord(mRecord);
                    String restratingStr = "";
                    Log.d("socino: ","rest rating size="+String.valueOf(mRecordHasRestRatings.size()));

                    for (int i = 0; i < mRecordHasRestRatings.size(); i++) {
                        RecordHasRestRating mRecordHasRestRating = mRecordHasRestRatings.get(i);
                        String restRatingName = String.valueOf(mRecordHasRestRating.restRating.getTarget().getRestRatingID());
                        log.info("compressFiles restRating: " + restRatingName + " " + mRecordHasRestRating.restRating.getTarget().getRestRatingName());
                        restratingStr = restratingStr + restRatingName;
                        if (i != (mRecordHasRestRatings.size() - 1)) {
                            restratingStr = restratingStr + ",";
                        }
                    }

                    List<RecordHasRemedy> mRecordHasRemedies = recordHasRemedyDao.getRecordHasRemedyByRecord(mRecord);
                    String remedyStr = "";
                    for (int i = 0; i < mRecordHasRemedies.size(); i++) {
                        RecordHasRemedy mRecordHasRemedy = mRecordHasRemedies.get(i);
                        String remedyName = String.valueOf(mRecordHasRemedy.remedy.getTarget().getRemedyID());
                        log.info("compressFiles remedy: " + remedyName + " " + mRecordHasRemedy.remedy.getTarget().getRemedyName());
                        remedyStr = remedyStr + remedyName;
                        if (i != (mRecordHasRemedies.size() - 1)) {
                            remedyStr = remedyStr + ",";
                        }
                    }
                    info.record = mRecord;

                    long mStart = mRecord.getStart();
                    long mEnd = mRecord.getEnd();
                    log.info("///compressFile start: " + mStart + " end: " + mEnd);

                    // Start and end seconds name the archive. For example, start 1700000000 and
                    // end 1700028800 give "1700000000_1700028800.zip".
                    String zipFileName = mStart + "_" + mEnd + ".zip"; // ZIP檔名。

                    ToMany<DeviceRecord> deviceRecords = mRecord.records;
                    log.info("///deviceRecords.size() : "+ deviceRecords.size());
                    // The number of device records is passed to checkFileReady as the count of
                    // files it should wait for.
                    int checkDeviceRecordSize = deviceRecords.size(); // 計算 要等幾個記錄。

                    ArrayList<String> fileNames = new ArrayList<>();
                    for(DeviceRecord deviceRecord: deviceRecords){
                        deviceRecordDao.reload(deviceRecord);
                        List<InapSignal> inapSignals = inapSignalDao.findSync(deviceRecord);
                        log.info("///inapSignals.size() : "+ inapSignals.size());
                        log.info("record : inapSignals.size() not 0 : " + inapSignals.size());
                        // The file is named recordId_serial.json using the record's iNAP serial.
                        // The JSON start and end come from the first and last signal in the list
                        // returned by findSync.
                        if(inapSignals.size() != 0) {
                            long inapSignalStart = inapSignals.get(0).getAt();
                            long inapSignalStop = inapSignals.get(inapSignals.size() - 1).getAt();
                            String inapJsonStr = inapSignalsToJsonString(mRecord, factorsStr, restratingStr, remedyStr, inapSignalStart, inapSignalStop, inapSignals);
                            String inapFileName = mRecord.getId() + "_" + mRecord.getSerialNO() + ".json";

                            // If a file with this name already exists, writeSignalsToFile returns
                            // false and the name is not added, so that file is left out of this
                            // ZIP.
                            boolean isInapFileWritten = writeSignalsToFile(inapFileName, inapJsonStr);
                            if (isInapFileWritten) {
                                fileNames.add(inapFileName);

                                // After each iNAP file is written, checkFileReady gets the
                                // device-record count and the files so far. It zips and uploads
                                // only when its ready flags allow for that count.
                                checkFileReady(checkDeviceRecordSize, fileNames, zipFileName, info);
                            }
                        }

                        List<OximeterSignal> oximeterSignals = oximeterSignalDao.findSync(deviceRecord);
                        log.info("///oximeterSignals.size() : "+ oximeterSignals.size());
                        if(oximeterSignals.size() != 0) {
                            long oximeterSignalStart = oximeterSignals.get(0).getAt();
                            long oximeterSignalStop = oximeterSignals.get(oximeterSignals.size() - 1).getAt();

                            List<SleepStageSignal> sleepStageSignals = mSleepStageSignalDao.findSync(deviceRecord);
                            List<Spo2EventValue> spo2EventValues = mSpo2EventValueDao.findSync(deviceRecord);

                            String oximeterJsonStr = oximeterSignalToJsonString(mRecord, factorsStr, restratingStr, remedyStr, oximeterSignalStart, oximeterSignalStop, oximeterSignals, sleepStageSignals, spo2EventValues);
                            // The oximeter file name uses the record's stored oximeter serial, not
                            // the serial of this device record's device.
                            String oximeterFileName = mRecord.getId() + "_" + mRecord.getOximeter_serialNO() + ".json";
                            boolean isOximeterFileWritten = writeSignalsToFile(oximeterFileName, oximeterJsonStr);
                            if (isOximeterFileWritten) {
                                fileNames.add(oximeterFileName);
                            }
                        }
                    }

                    // Zips every JSON file that was written successfully. zipFile deletes each
                    // source file after copying it into the archive.
                    boolean zipFileIsOk = zipFile(fileNames, zipFileName);


                    if (zipFileIsOk) {
                        isSuccess = prepareUpload(zipFileName, info);
                    }


            return isSuccess;


        } catch (Exception e) {
            log.error("compressFiles Exception : ", e);
            return isSuccess;
        }
    }

    /**
     * Writes folder/zipFileName and copies each named file into it as an entry named by the file's
     * base name, 1 KB at a time. A file that fails to open or copy is logged and skipped while the
     * others continue. The result is false only when the ZIP stream itself fails to open or close.
     */
    private boolean zipFile(List<String> mFileNames, String zipFileName) {
        log.info("record : zipFile(). zipName : " + zipFileName);
        boolean isSuccess = false;
        byte[] buffer = new byte[1024];
        try (ZipOutputStream zos =
                     new ZipOutputStream(new FileOutputStream(folder + "/" + zipFileName))) {


            for (String it : mFileNames) {
                log.info("record : FileName : " + it);

                File decodeJsonFile = new File(folder + "/" + it);
                try (FileInputStream fis = new FileInputStream(decodeJsonFile)) {
                    zos.putNextEntry(new ZipEntry(decodeJsonFile.getName()));
                    int length;
                    // read returns -1 at end of file. A 0-length read writes nothing, so the >= 0
                    // test is harmless.
                    while ((length = fis.read(buffer)) >= 0) {
                        zos.write(buffer, 0, length);
                    }
                    decodeJsonFile.delete();
                } catch (Exception e) {
                    log.error("record : zipFile(). zipName : "+it, e);
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            log.error("ZipOutputStream Try Catch error ", e);
        }

        return isSuccess;
    }

    /**
     * Needs a stored user. The multipart part uses the ZIP file name as both the form field name
     * and the file name. A valid token is used as it is. Otherwise the token is made valid first
     * and then read again from dataSource.getUser(), because the refresh replaces it there.
     * Returns false when there is no user or the refresh fails.
     */
    private boolean prepareUpload(String zipFileName, UploadInfo infoUpload) {
        User user = dataSource.getUser();
        if (user != null) {
            String token = user.getToken();
            // Logs only whether a token exists, never the token itself.
            log.info("token = " + (token == null ? null : "****"));
            String zipName = zipFileName;
            log.info("Upload Records ZipFileName: " + folder.getName() + "/" + zipName);

            File zippedFile = new File(folder + "/" + zipName);

            RequestBody postFile = RequestBody.create(zippedFile, MediaType.parse("multipart/form-data"));

            MultipartBody.Part uploadFile = MultipartBody.Part.createFormData(zippedFile.getName(), zippedFile.getName(), postFile);
            boolean tokenIsValid = verifyTokenBeforeApiService.checkTokenIsValid(user);
            if (tokenIsValid) {
                return callUploadRecordsApi(token, uploadFile, infoUpload, zippedFile);

            } else {
                boolean verifyTokenSuccess = verifyTokenBeforeApiService.processTokenToValid(user);
                if (verifyTokenSuccess) {
                    return callUploadRecordsApi(dataSource.getUser().getToken(), uploadFile, infoUpload, zippedFile);
                }
            }
        }
        return false;
    }

    /**
     * execute() performs the HTTP call synchronously, so this path must run off Android's main
     * thread. Success requires both a successful HTTP status and a body whose isSuccess is true.
     * Then the record's status becomes done and is saved, and the ZIP is deleted.
     */
    private boolean callUploadRecordsApi(String token, MultipartBody.Part uploadFile, UploadInfo infoUpload, File zippedFile) {
        boolean isSuccess = false;
        try {
            log.info("UploadInfo: "+" DeviceType: "+ infoUpload.record.getDeviceType() +" OsVersion: "+infoUpload.record.getOsVersion()+" AppVersion: "+ infoUpload.record.getAppVersion() +" Lat: "+infoUpload.record.getLatitude() +" Lng: "+infoUpload.record.getLongitude());

            // Besides the ZIP, the request sends the time-zone number and five plain-text parts
            // copied from the record: device type, OS version, app version, latitude and
            // longitude.
            Response<CloudResponse> response = networkService.toUploadRecordsByCallVersion2(token,
                    TTimeUtility.getTimeZoneNumber(),
                    uploadFile,
                    RequestBody.create(infoUpload.record.getDeviceType(), MediaType.parse("text/plain")),
                    RequestBody.create(infoUpload.record.getOsVersion(), MediaType.parse("text/plain")),
                    RequestBody.create(infoUpload.record.getAppVersion(), MediaType.parse("text/plain")),
                    RequestBody.create(String.valueOf(infoUpload.record.getLatitude()), MediaType.parse("text/plain")),
                    RequestBody.create(String.valueOf(infoUpload.record.getLongitude()), MediaType.parse("text/plain"))).execute();

            if (response.raw().isSuccessful()) {
                CloudResponse cloudResponse = response.body();
                log.info("toUploadRecordsByCallVersion2 response: " + new Gson().toJson(cloudResponse));
                if (cloudResponse.isSuccess()) {
                    log.info("record : upload zipFile success .  record info: " + infoUpload.record.getStart());
                    try {
                        infoUpload.record.setStatus(ProgressStatus.done.getId());
                        //Update Record is Upload Done
                        Record updateRecord = updateAndReturnUploadRecord(infoUpload.record);
                        if (updateRecord != null) {
                            log.info("Update Record success");
                            isSuccess = true;
                        } else {
                            log.error("Update Record error ");
                        }

                        // The ZIP is deleted once the cloud has accepted it, even if the local
                        // status update returned null. In that case the method still returns
                        // false.
                        zippedFile.delete();

                    } catch (Exception e) {
                        log.error("Try catch error ", e);
                    }

                } else {
                    // When the server rejects the upload, its message is published on errorSubject
                    // and the ZIP stays on disk.
                    log.error("record : upload zipFile fail . " + cloudResponse.getMessage());
                    dataSource.errorSubject.onNext(cloudResponse.getMessage());
                }
            }

        } catch (Exception e) {
            log.error("callUploadRecordsApi Try Catch error ", e);

        }
        return isSuccess;
    }




    /**
     * Returns null when the DAO throws, which callUploadRecordsApi treats as a failed status
     * update.
     */
    public Record updateAndReturnUploadRecord(Record record) {
        Record updatedRecord = null;
        try {
            updatedRecord = recordDao.updateAndReturnUploadRecord(record);
        } catch (Exception e) {
            log.error("updateRecord Exception : ", e);
        }
        return updatedRecord;
    }

    /**
     * For a count of 1 it needs either ready flag, and for a count of 2 it needs both. Any other
     * count does nothing. After an attempt, both flags are reset to false whether or not the zip
     * or upload worked, and the prepareUpload result is ignored.
     */
    private void checkFileReady(int checkSize, List<String> filesName, String zipName, UploadInfo info) {
        try {
            switch (checkSize) {
                case 1:
                    if (inapFileReady||oxiFileReady) {
                        if (zipFile(filesName,zipName)){
                            prepareUpload(zipName,info);
                        }
                        inapFileReady = false;
                        oxiFileReady = false;
                    }
                    break;
                case 2:
                    if (inapFileReady&&oxiFileReady) {
                        if (zipFile(filesName,zipName)){
                            prepareUpload(zipName,info);
                        }
                        inapFileReady = false;
                        oxiFileReady = false;
                    }

            }
        } catch (Exception e) {
            log.error("checkFileReady Try Catch error ", e);

        }
    }

    /**
     * Builds one JSON object with record metadata, the ID strings, the signal time range, the
     * pressure setting, and a data array of time, pressure and seal entries. Any JSON exception
     * leaves the result as "", and that empty string is then written to the file.
     */
    private String inapSignalsToJsonString(Record mRecord, String mFactorsStr, String mRestratingStr, String mRemedyStr, long inapSignalStart, long inapSignalStop, List<InapSignal> inapSignals) {

        String inapJsonStr = "";

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray data = new JSONArray();

            for (InapSignal inapSignal : inapSignals) {
                JSONObject subJsonObject = new JSONObject();
                subJsonObject.put("time", inapSignal.getAt());
                subJsonObject.put("pressure", inapSignal.getPressure());
                subJsonObject.put("seal", inapSignal.getSealing());
                data.put(subJsonObject);
            }

            jsonObject.put("firmware_version", mRecord.getFirmwareVersion());
            jsonObject.put("serial", mRecord.getSerialNO());
            jsonObject.put("model", mRecord.getModelName());
            jsonObject.put("device_type", mRecord.getDeviceType());
            jsonObject.put("type", "inap");
            jsonObject.put("sleepnote", mFactorsStr);
            jsonObject.put("rest_rating", mRestratingStr);
            jsonObject.put("remedies", mRemedyStr);
            jsonObject.put("start", inapSignalStart);
            jsonObject.put("end", inapSignalStop);
            jsonObject.put("pressure_setting", mRecord.getPressureSetting());
            jsonObject.put("data", data);
            inapJsonStr = jsonObject.toString();
        } catch (Exception e) {
            log.error("inapSignalsToJsonString Try Catch error ", e);
        }

        return inapJsonStr;
    }


    /**
     * Builds the oximeter JSON with serial, model, ID strings, time range and a data array of
     * time, spo2 and bpm entries. ring_sleep_stage appears only when stage rows exist. odIndexW
     * and spo2Events3 are always present, with spo2Events3 possibly an empty array. Returns "" on
     * any exception.
     */
    private String oximeterSignalToJsonString(Record mRecord, String mFactorsStr, String mRestratingStr, String mRemedyStr, long oximeterSignalStart, long oximeterSignalStop, List<OximeterSignal> oximeterSignals, List<SleepStageSignal> sleepStageSignals, List<Spo2EventValue> spo2EventValues) {

        String oximeterJsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray data = new JSONArray();
            for (OximeterSignal oximeterSignal : oximeterSignals) {
                JSONObject subJsonObject = new JSONObject();
                subJsonObject.put("time", oximeterSignal.getAt());
                subJsonObject.put("spo2", oximeterSignal.getSpo2());
                subJsonObject.put("bpm", oximeterSignal.getBpm());
                data.put(subJsonObject);
            }

            jsonObject.put("serial", mRecord.getOximeter_serialNO());
            jsonObject.put("model", mRecord.getOximeter_modelName());
            jsonObject.put("device_type", mRecord.getDeviceType());
            jsonObject.put("type", "oximeter");
            jsonObject.put("sleepnote", mFactorsStr);
            jsonObject.put("rest_rating", mRestratingStr);
            jsonObject.put("remedies", mRemedyStr);
            jsonObject.put("start", oximeterSignalStart);
            jsonObject.put("end", oximeterSignalStop);
            jsonObject.put("data", data);

            if (sleepStageSignals != null && sleepStageSignals.size() > 0) {
                JSONArray ringSleepStageData = new JSONArray();

                for (SleepStageSignal sleepStageSignal : sleepStageSignals) {
                    ringSleepStageData.put(sleepStageSignal.getStage());

                }

                jsonObject.put("ring_sleep_stage", ringSleepStageData);

            }

            jsonObject.put("odIndexW", mRecord.getOdiIndexW());

            JSONArray spo2evData = new JSONArray();

            if (spo2EventValues != null && spo2EventValues.size() > 0) {

                for (Spo2EventValue mSpo2EventValue : spo2EventValues) {
                    JSONObject subJsonObject = new JSONObject();
                    subJsonObject.put("startTime", mSpo2EventValue.getStartTime());
                    subJsonObject.put("duration", mSpo2EventValue.getDuration());
                    spo2evData.put(subJsonObject);
                }

            }
            jsonObject.put("spo2Events3", spo2evData);
            oximeterJsonStr = jsonObject.toString();

        } catch (Exception e) {
            log.error("", e);
        }

        return oximeterJsonStr;
    }

    /**
     * Writes the string to folder/fileName only when no such file exists, creating parent
     * directories first. Returns true only when the write completed, and false for an existing
     * file or a write error.
     */
    private boolean writeSignalsToFile(String fileName, String signalsStr) {
        log.info("fileName : " + fileName);
        boolean isSaved = false;
        File jsonFile = new File(folder + "/" + fileName);

        if (!jsonFile.exists()) {
            // 確認目錄存在。
            jsonFile.getParentFile().mkdirs();

            // 建立檔案。
            try (
                    BufferedWriter bw = new BufferedWriter(
                            new FileWriter(jsonFile, false))) {
                bw.write(signalsStr);
                isSaved = true;

            } catch (Exception e) {
                log.error("writeSignalsToFile Try Catch error ", e);
            }

        } else {
            log.info("file exists = true");
        }
        log.info("WriteDone: " + isSaved);

        return isSaved;
    }




    @Override
    public Observable<List<RecordChartData>> getCloudRecord() {
        return Observable.create(new ObservableOnSubscribe<List<RecordChartData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecordChartData>> emitter) {


            }
        });

    }

    /**
     * The upload counter is increased and saved before the attempt, so a failed attempt still
     * counts. For example, uploadTimes 2 becomes 3. If the save returns null, the locally
     * increased instance is uploaded instead.
     */
    @Override
    public boolean uploadRecord(Record record) {
        boolean isSuccess = false;
        try {
            record.setUploadTimes(record.getUploadTimes()+1);
            Record updateRecord = recordDao.updateAndReturnUploadRecord(record);
            if (updateRecord != null) {
                record = updateRecord;
            }

            UploadInfo info = new UploadInfo();

            info.record = record;
            isSuccess = compressFiles(info);
        } catch (Exception e) {
            log.error("upload Exception : ", e);
        }

        return isSuccess;

    }



    @Override
    public void getUploadHistory() {

    }



    /**
     * When the service is collected, the shared container is disposed, ending any listeners still
     * held. The size logged after dispose reads 0. Setting the field to null makes a later
     * addDisposable create a fresh container.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        log.info("RecordServiceImpl finalize");
        if (compositeDisposable != null) {
            compositeDisposable.dispose();

            log.info("RecordServiceImpl compositeDisposable size: " + compositeDisposable.size());
            compositeDisposable = null;
        }
    }
}
