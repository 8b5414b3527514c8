/*
 * Turns compliance records read over Bluetooth from an IValritiaDevice into ComplianceRecord
 * entities, saves them through ComplianceRecordDao and sends them to the cloud upload endpoint,
 * exposing each job as a cold Observable<Boolean>. Both read methods first ask the device for its
 * record count, then run ReadComplianceRecordFromConsole, which calls back once per record and
 * then reports success or failure. readComplianceRecord inserts each valid record as it arrives,
 * while readAndUploadComplianceRecord collects the records, stores them as one batch and uploads
 * them at the end. upload builds the same request from stored records and routes it through a
 * token check before callUploadComplianceApi. Every inner subscription goes into one shared
 * CompositeDisposable through addDisposable.
 */
package com.valritia.inaplab.service.record.impl;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.ComplianceRecordDao;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.dao.UserDAO;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.cloud_api_request.ComplianceApiRecord;
import com.valritia.inaplab.model.cloud_api_request.UploadComplianceRequest;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ComplianceRecordService;
import com.valritia.inaplab.service.record.task.ReadComplianceRecordFromConsole;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.main.MainPageViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Reads compliance records from a ValriTia device, stores them through the DAO and uploads them to
 * the cloud. All subscriptions it starts are kept in one shared container.
 */
public class ComplianceRecordServiceImpl implements ComplianceRecordService {

    /**
     * SLF4J logger for the detailed progress and error messages; the android Log calls beside it
     * only tag entry points.
     */
    private static final Logger log = LoggerFactory.getLogger(ComplianceRecordServiceImpl.class);

    UserDAO userDAO;

    DeviceDao deviceDao;

    /**
     * Provides toUploadComplianceVersion2, the only cloud call made here.
     */
    NetworkService networkService;

    /**
     * Source of the current user and token, the last known location in input.latLng, the database
     * handed to setDefaultFactors, and the network error subject fed on upload failure.
     */
    DataSource dataSource;

    /**
     * Backs delete, findNotUpload, insert, makeComplianceRecord and update, and receives the
     * collected batch from readAndUploadComplianceRecord through insertAndUpdate.
     */
    ComplianceRecordDao complianceRecordDao;

    /**
     * Decides in processUploadComplianceAPI whether the stored token is still valid, and refreshes
     * it when it is not.
     */
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    /**
     * Holds every LambdaObserver created by this service so that one dispose call in finalize
     * stops them all; addDisposable creates it lazily.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Its input subjects receive the maximum count and the current progress while records are
     * read.
     */
    MainPageViewModel mainPageViewModel;

    /**
     * Used to show the wait dialog before an upload and to dismiss the progress dialog when a
     * record fails validation.
     */
    NavigationViewModel mNavigationViewModel;

    /**
     * 記錄 ValriTia device 是否要清除裝置內資料 開始讀取紀錄時為 false
     */
    private boolean mShouldErase = false;

    /**
     * Adds a subscription to the shared container, creating a fresh container first when there is
     * none or the old one was disposed, because a disposed CompositeDisposable disposes anything
     * added to it at once instead of holding it.
     */
    public void addDisposable(Disposable disposableItem) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }

        compositeDisposable.add(disposableItem);
    }

    /**
     * Passes straight through to the DAO; the returned Observable does nothing until it is
     * subscribed.
     */
    @Override
    public Observable<Boolean> delete(ComplianceRecord complianceRecord) {

        return this.complianceRecordDao.delete(complianceRecord);
    }

    /**
     * Runs the superclass finalizer, then disposes all tracked subscriptions when the garbage
     * collector finalizes this instance; nulling the field lets a later addDisposable start a new
     * container.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }

    }


    /**
     * Delegates; which records count as not uploaded is decided by the DAO.
     */
    @Override
    public Observable<List<ComplianceRecord>> findNotUpload() {

        return this.complianceRecordDao.findNotUpload();
    }

    /**
     * Delegates to the DAO; readComplianceRecord subscribes to this once per valid record.
     */
    @Override
    public Observable<ComplianceRecord> insert(ComplianceRecord complianceRecord) {

        return this.complianceRecordDao.insert(complianceRecord);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComplianceRecord makeComplianceRecord(Device device) {

        // Delegates entirely to the DAO with the given device.
        return this.complianceRecordDao.makeComplianceRecord(device);
    }

    /**
     * Reports the flag last set by readAndUploadComplianceRecord; nothing in this class acts on
     * it.
     */
    public boolean isShouldErase() {
        return mShouldErase;
    }

    /**
     * Overwrites the flag; readAndUploadComplianceRecord also resets it to false at the start of
     * each read.
     */
    public void setShouldErase(boolean mShouldErase) {
        this.mShouldErase = mShouldErase;
    }


    /**
     * Reads every record from the device, keeps the valid ones whose end falls after their start,
     * stores them as one batch and uploads them together with the raw record text, emitting the
     * cloud's success flag. Unlike upload, the token is taken straight from dataSource.getUser()
     * without the expiry check. Reading resets mShouldErase to false and may set it to true when
     * the last record is old enough.
     */
    public Observable<Boolean> readAndUploadComplianceRecord(GeneralDevice generalDevice, Device device) {
        Log.d("/// Compliance", "ComplianceRecordServiceImpl readAndUploadComplianceRecord");
        // The body runs anew for each subscriber, so every subscription starts its own device
        // read.
        ObservableOnSubscribe source = emitter -> {
            try {

                // The cast throws ClassCastException for any GeneralDevice that is not an
                // IValritiaDevice; the catch below turns that into onError.
                IValritiaDevice bleDevice = ((IValritiaDevice) generalDevice);

                // First step: ask the device how many records it holds; that count is then passed
                // to the read task.
                bleDevice.getCountOfComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {

                    @Override
                    public void onSuccess(IValritiaDevice valritiaDevice, Integer maxComplianceRecordCount) {
                        Log.d("/// Compliance", "getCountOfComplianceRecord accept");
                        log.info("scan getCountOfComplianceRecord onSuccess. " + maxComplianceRecordCount);
                        // Each read starts with erasing off, so a flag left over from an earlier
                        // read does not carry over.
                        setShouldErase(false);
                        List<ComplianceRecord> complianceRecordList = new ArrayList<>();
                        // Collects each record's raw getBinRecord text as a quoted,
                        // comma-terminated item; the whole text is sent through setRecordBase64
                        // once reading ends.
                        StringBuffer recordBase64StringBuffer = new StringBuffer();

                        // The task is started with the count and 0, reports each record through
                        // onReading, then calls onFailure or onSuccess.
                        new ReadComplianceRecordFromConsole(valritiaDevice,
                                new ReadComplianceRecordFromConsole.IOnReadCompliance() {
                                    @Override
                                    public void onReading(ReadComplianceRecordFromConsole task, TComplianceRecord tComplianceRecord,
                                                          int currentCount, int maxCount) {
                                        // A null record is only logged: nothing is added to the
                                        // list or to the raw buffer, and progress is not updated.
                                        if (tComplianceRecord == null) {
                                            log.info("scan getComplianceRecord record == null");

                                        } else {
                                            // For raw text X this appends "X", so two records A
                                            // and B build "A","B", whose trailing comma is cut
                                            // before upload.
                                            String recordRawBase64 = "\"" + tComplianceRecord.getBinRecord() + "\",";
                                            recordBase64StringBuffer.append(recordRawBase64);
                                            log.info(
                                                    "scan getComplianceRecord onReading. \n" + "startDate: " + tComplianceRecord.getStartDate()
                                                            + ", \n" + "endDate: " + tComplianceRecord.getEndDate() + ", \n"
                                                            + "TimeZone: " + tComplianceRecord.getTimeZone() + ", \n" + "TreatmentInSecond: "
                                                            + tComplianceRecord.getTreatmentInSecond() + ", \n" + "LeakageInSecond: "
                                                            + tComplianceRecord.getLeakageInSecond() + ", \n" + "EndDateMilliSecond: "
                                                            + tComplianceRecord.getEndDate().getMilliSecond() + ", \n" + "CurrentMilliSecond: "
                                                            + System.currentTimeMillis());

                                            log.info("ComplianceRecord info : " + tComplianceRecord.getStart());

                                            // Remaining count from the callback's indices: with
                                            // maxCount 10 and currentCount 9 it is 1, the case
                                            // that the next check treats as the last record.
                                            int currentRecord = maxCount - currentCount;

                                            // Twelve hours in milliseconds: 12 × 60 × 60 × 1000 =
                                            // 43,200,000.
                                            long RECORD_SYNCHRONIZATION_SAFE_MILLE_TIME = 12 * 60 * 60 * 1000L;
                                            //檢查最後一筆的時間
                                            if (currentRecord == 1) {

                                                // Age of the record measured from its start date; a
                                                // start 50,000,000 ms ago reaches the threshold, one
                                                // 40,000,000 ms ago does not.
                                                long differentTime = System.currentTimeMillis() - tComplianceRecord
                                                        .getStartDate()
                                                        .getMilliSecond();
                                                // Erasing is requested only when the last record
                                                // started at least 12 hours ago, and never for a
                                                // device reporting version "2.04" or model
                                                // TConstant.R03; a younger last record leaves the
                                                // flag false.
                                                if (differentTime >= RECORD_SYNCHRONIZATION_SAFE_MILLE_TIME) {
                                                    if (valritiaDevice.version().equals("2.04") || valritiaDevice.getModel() == TConstant.R03) {
                                                        setShouldErase(false);
                                                    } else {
                                                        setShouldErase(true);
                                                    }
                                                }
                                            }

                                            //呼叫檢查Device compliance record
                                            boolean validCompliance = valritiaDevice.validateCompliance(tComplianceRecord);
                                            //驗證通過時 加入 compliance record 清單

                                            if (validCompliance) {
                                                // Progress is pushed only for records that pass
                                                // validateCompliance; with maxCount 10 and
                                                // currentCount 7 the progress subject receives 3.
                                                mainPageViewModel.input.setMaxComplianceSubject.onNext(maxCount);
                                                log.info("Compliance Record onReading . max: " + maxCount + ", index: " + currentCount);
                                                mainPageViewModel.input.setProgressComplianceSubject.onNext(maxCount - currentCount);
                                                ComplianceRecord cr = new ComplianceRecord();

                                                // Device times are in milliseconds while the entity
                                                // stores whole seconds, so 1,700,000,000,999 ms
                                                // becomes 1,700,000,000 by integer division.
                                                long start = tComplianceRecord.getStartDate().getMilliSecond() / 1000;
                                                cr.setStart(start);
                                                long end = tComplianceRecord.getEndDate().getMilliSecond() / 1000;
                                                //結束時間早於開始時間時 以治療秒數推算結束時間
                                                if (tComplianceRecord.getStartDate().getMilliSecond() > tComplianceRecord
                                                        .getEndDate().getMilliSecond()) {
                                                    // When end precedes start, the end is rebuilt as
                                                    // start plus the treatment seconds, unless the end
                                                    // date prints as "2000-00-00 00:00:00"; in that case
                                                    // the earlier end is kept and the end > start check
                                                    // below drops the record.
                                                    if (!TextUtils.equals(tComplianceRecord.getEndDate().toString(), "2000-00-00 00:00:00")) {
                                                        int treatment = tComplianceRecord.getTreatmentInSecond();
                                                        // A treatment one second past a whole hour is
                                                        // trimmed to the hour: 7201 s becomes 7200, giving
                                                        // end = start + 7200, while 7200 or 7202 are used
                                                        // unchanged.
                                                        if (treatment % (60 * 60) == 1) {
                                                            treatment -= 1;
                                                        }
                                                        end = start + treatment;
                                                    }

                                                }

                                                cr.setEnd(end);
                                                // getTreatment and getLeakage are cast to int;
                                                // sealing is treatment minus leakage, so 3600 and
                                                // 600 give 3000.
                                                cr.setTreatment((int) tComplianceRecord.getTreatment());
                                                cr.setSealing((int) (tComplianceRecord.getTreatment() - tComplianceRecord.getLeakage()));
                                                cr.setTimezone(tComplianceRecord.getTimeZone());
                                                // New records start in the queue status.
                                                cr.setStatus(ProgressStatus.queue.getId());

                                                int pressureSwitch = device.getPressure();
                                                // A device pressure of 0 is stored as -40; any other
                                                // value is stored unchanged.
                                                if (pressureSwitch == 0) {
                                                    pressureSwitch = -40;
                                                }
                                                cr.setPressureSetting(pressureSwitch);
                                                cr.setSerialNo(device.getSerialNo());
                                                // Links the record to the Device entity; the upload
                                                // loop reads the firmware version and serial number
                                                // back through this link.
                                                cr.deviceToOne.setTarget(device);

                                                // Only records whose end in seconds is strictly
                                                // after the start are kept, so zero-length and
                                                // reversed records are neither stored nor uploaded.
                                                if (cr.getEnd() > cr.getStart()) {
                                                    complianceRecordList.add(cr);
                                                }

                                            } else {
                                                log.info("valritiaDevice1.validateCompliance : " + false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ReadComplianceRecordFromConsole task) {
                                        log.info("scan getComplianceRecord onFailure. ");
                                        // A failure mid-read errors the stream; the records
                                        // collected so far are neither stored nor uploaded.
                                        emitter.onError(CustomizeError.IllegalArgument);
                                    }

                                    @Override
                                    public void onSuccess(ReadComplianceRecordFromConsole task, int maxComplianceRecordCount) {
                                        log.info("scan getComplianceRecord onSuccess. " + maxComplianceRecordCount);
                                        // Shows the wait dialog before the batch is built and
                                        // sent.
                                        mNavigationViewModel.output.waitDialogSubject.onNext(Boolean.TRUE);
                                        String token = dataSource.getUser().getToken();
                                        // Phone details are read once per upload and copied into
                                        // every API record.
                                        String phoneModel = android.os.Build.MODEL;
                                        String osVersion = android.os.Build.VERSION.RELEASE;

                                        double longitude = 0, latitude = 0;

                                        // Latitude is index 0 and longitude index 1; a list
                                        // shorter than two entries, or a null entry, leaves that
                                        // value at 0.
                                        if (dataSource.input.latLng != null && dataSource.input.latLng.size() > 1) {

                                            latitude = dataSource.input.latLng.get(0) != null ? dataSource.input.latLng.get(0) : 0;
                                            longitude = dataSource.input.latLng.get(1) != null ? dataSource.input.latLng.get(1) : 0;
                                        }

                                        UploadComplianceRequest uploadComplianceRequest = new UploadComplianceRequest();

                                        List<ComplianceApiRecord> recordList = new ArrayList<>();

                                        // Builds one API record per kept entity, pairing its times
                                        // and counts with the phone model, OS release, app version
                                        // string, location, and the linked device's firmware
                                        // version and serial number, which fall back to empty
                                        // strings when the device or the field is null.
                                        for (ComplianceRecord cr : complianceRecordList) {

                                            String firmWareVersion = "", sn = "";
                                            //device
                                            Device dev = cr.deviceToOne.getTarget();

                                            if (dev != null) {

                                                if (dev.getVersion() != null) {
                                                    firmWareVersion = dev.getVersion();
                                                }

                                                if (dev.getSerialNo() != null) {
                                                    sn = dev.getSerialNo();
                                                }

                                            }
                                            float pressureSetting = cr.getPressureSetting();

                                            // A stored pressure of 0 is sent as -40, matching the
                                            // substitution made when the record was built.
                                            if (pressureSetting == 0) {
                                                pressureSetting = -40;
                                            }

                                            ComplianceApiRecord record = new ComplianceApiRecord();
                                            record.setDeviceType(phoneModel);
                                            record.setOsVersion(osVersion);
                                            record.setAppVersion("1.0.5.3");
                                            record.setLatitude(latitude);
                                            record.setLongitude(longitude);
                                            record.setFirmwareVersion(firmWareVersion);
                                            record.setSerialNo(sn);
                                            record.setStart(cr.getStart());
                                            record.setEnd(cr.getEnd());
                                            record.setTreat(cr.getTreatment());
                                            record.setSeal(cr.getSealing());
                                            record.setTimeZone(cr.getTimezone());
                                            record.setPressureSetting(pressureSetting);

                                            recordList.add(record);
                                        }
                                        // Shared request fields come from dataSource.database
                                        // through setDefaultFactors.
                                        uploadComplianceRequest.setDefaultFactors(dataSource.database);
                                        uploadComplianceRequest.setComplianceApiRecordList(recordList);
                                        // Drops only the single trailing comma, so "A","B",
                                        // becomes "A","B" and an empty buffer stays empty.
                                        uploadComplianceRequest.setRecordBase64(
                                                recordBase64StringBuffer.toString().replaceAll(",$", ""));
                                        Log.d("ComplianceTAG", "ComplianceDevice read success  call complianceRecordDao insertAndUpdate");
                                        // The batch goes to the DAO first, then the upload starts
                                        // on the same emitter, and the upload's response ends this
                                        // stream.
                                        complianceRecordDao.insertAndUpdate(complianceRecordList);
                                        callUploadComplianceApi(token, uploadComplianceRequest, emitter);
                                    }
                                }).execute(maxComplianceRecordCount, 0);
                    }

                    @Override
                    public void onFailure(IValritiaDevice valritiaDevice, int errorCode) {
                        log.info("scan getCountOfComplianceRecord onFailure. ");
                        // A failed count read emits false before the error, so a subscriber's
                        // onNext sees false ahead of onError.
                        emitter.onNext(Boolean.FALSE);
                        emitter.onError(CustomizeError.IllegalArgument);
                        emitter.onComplete();
                    }
                });
            } catch (Exception e) {
                // Anything thrown while starting the read, including the cast above, ends the
                // stream with that exception.
                log.error("getCountOfComplianceRecord　try catch error: ", e);
                emitter.onError(e);
            }
        };
        return Observable.create(source);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Boolean> readComplianceRecord(GeneralDevice generalDevice, Device device) {
        // Reads every record and inserts each valid one as soon as it arrives, emitting true and
        // completing once the device read succeeds. The per-record inserts run as separate
        // subscriptions in the shared container, so some may still be pending when true is
        // emitted. Unlike readAndUploadComplianceRecord, no end time is rebuilt, no end > start
        // filter applies, a pressure of 0 is stored as it is, and nothing is uploaded.
        Log.d("/// Compliance", "ComplianceRecordServiceImpl readComplianceRecord");
        ObservableOnSubscribe source = emitter -> {
            try {

                IValritiaDevice bleDevice = ((IValritiaDevice) generalDevice);

                bleDevice.getCountOfComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {

                    @Override
                    public void onSuccess(IValritiaDevice valritiaDevice, Integer maxComplianceRecordCount) {
                        Log.d("/// Compliance", "getCountOfComplianceRecord accept");
                        log.info("scan getCountOfComplianceRecord onSuccess. " + maxComplianceRecordCount);
                        new ReadComplianceRecordFromConsole(valritiaDevice,
                                new ReadComplianceRecordFromConsole.IOnReadCompliance() {
                                    @Override
                                    public void onReading(ReadComplianceRecordFromConsole task, TComplianceRecord tComplianceRecord,
                                                          int currentCount, int maxCount) {
                                        // A null record is only logged: no progress update and no
                                        // insert.
                                        if (tComplianceRecord == null) {
                                            log.info("scan getComplianceRecord record == null");
                                        } else {
                                            log.info("scan getComplianceRecord onReading. \n" + tComplianceRecord.getStartDate() + ", \n"
                                                    + tComplianceRecord.getEndDate() + ", \n" + tComplianceRecord.getTimeZone() + ", \n"
                                                    + tComplianceRecord.getTreatmentInSecond() + ", \n" + tComplianceRecord.getTreatment()
                                                    + ", \n" + tComplianceRecord.getLeakageInSecond() + ", \n" + maxCount);

                                            log.info("ComplianceRecord info : " + tComplianceRecord.getStart());

                                            //呼叫檢查Device compliance record
                                            boolean validCompliance = valritiaDevice.validateCompliance(tComplianceRecord);
                                            //驗證通過時 insert compliance record 資料到Database

                                            if (validCompliance) {
                                                // Progress is pushed only for valid records, in the
                                                // same way as in readAndUploadComplianceRecord.
                                                mainPageViewModel.input.setMaxComplianceSubject.onNext(maxCount);
                                                log.info("Compliance Record onReading . max: " + maxCount + ", index: " + currentCount);
                                                mainPageViewModel.input.setProgressComplianceSubject.onNext(maxCount - currentCount);
                                                ComplianceRecord cr = new ComplianceRecord();
                                                // Milliseconds are divided by 1000 into seconds,
                                                // with no correction when the end precedes the
                                                // start.
                                                cr.setStart(tComplianceRecord.getStartDate().getMilliSecond() / 1000);
                                                cr.setEnd(tComplianceRecord.getEndDate().getMilliSecond() / 1000);
                                                cr.setTreatment((int) tComplianceRecord.getTreatment());
                                                cr.setSealing((int) (tComplianceRecord.getTreatment() - tComplianceRecord.getLeakage()));
                                                cr.setTimezone(tComplianceRecord.getTimeZone());
                                                cr.setStatus(ProgressStatus.queue.getId());
                                                // The device's pressure is stored unchanged here,
                                                // including 0; upload later sends a 0 as -40.
                                                cr.setPressureSetting(device.getPressure());
                                                cr.deviceToOne.setTarget(device);

                                                // Each valid record gets its own insert
                                                // subscription; a success logs the linked device's
                                                // serial number and pressure, and an error is only
                                                // logged, so a failed insert does not end the outer
                                                // stream.
                                                Observable<ComplianceRecord> insertObservable = insert(cr);
                                                LambdaObserver insertObserver = new LambdaObserver(new Consumer<ComplianceRecord>() {
                                                    @Override
                                                    public void accept(ComplianceRecord complianceRecord) {

                                                        Log.d("/// Compliance", "Device: " + complianceRecord.deviceToOne.getTarget().getSerialNo() + " Pressure: " + complianceRecord.getPressureSetting());
                                                        log.info("ComplianceRecord insert accept . Device: " + complianceRecord.deviceToOne.getTarget().getSerialNo() + " Pressure: " + complianceRecord.getPressureSetting());
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) {
                                                        log.error("", throwable);
                                                    }
                                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                insertObservable.subscribe(insertObserver);
                                                // Tracked in the shared container so that finalize
                                                // can dispose it.
                                                addDisposable(insertObserver);
                                            } else {
                                                // A record that fails validation asks the navigation
                                                // view model to dismiss the progress dialog while
                                                // reading goes on.
                                                mNavigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(Boolean.TRUE);
                                                log.info("valritiaDevice1.validateCompliance : " + false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ReadComplianceRecordFromConsole task) {
                                        log.info("scan getComplianceRecord onFailure. ");
                                        // A read failure errors the stream; records already
                                        // inserted stay in place.
                                        emitter.onError(CustomizeError.IllegalArgument);
                                    }

                                    @Override
                                    public void onSuccess(ReadComplianceRecordFromConsole task, int maxComplianceRecordCount) {
                                        log.info("scan getComplianceRecord onSuccess. " + maxComplianceRecordCount);
                                        // True is emitted as soon as the device read ends, without
                                        // waiting for any pending inserts.
                                        emitter.onNext(Boolean.TRUE);
                                        emitter.onComplete();
                                    }
                                }).execute(maxComplianceRecordCount, 0);
                    }

                    @Override
                    public void onFailure(IValritiaDevice valritiaDevice, int errorCode) {
                        log.info("scan getCountOfComplianceRecord onFailure. ");
                        // Here a failed count read produces only the error, with no false value
                        // before it.
                        emitter.onError(CustomizeError.IllegalArgument);
                    }
                });
            } catch (Exception e) {
                log.error("getCountOfComplianceRecord　try catch error: ", e);
                emitter.onError(e);
            }
        };
        return Observable.create(source);
    }


    /**
     * Wraps the DAO update, subscribed on the IO scheduler, and emits true and completes on the
     * first list the DAO emits; a DAO error is logged and forwarded to the subscriber.
     */
    @Override
    public Observable<Boolean> update(List<ComplianceRecord> complianceRecords) {
        ObservableOnSubscribe source = emitter -> {
            try {
                Observable updateObservable = this.complianceRecordDao.update(complianceRecords)
                        .subscribeOn(Schedulers.io());
                LambdaObserver updateObserver = new LambdaObserver(new Consumer<List<ComplianceRecord>>() {
                    @Override
                    public void accept(List<ComplianceRecord> complianceRecords) {
                        log.info("complianceRecordDao.update accept . ");
                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("", throwable);
                        emitter.onError(throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // The DAO update starts as soon as the returned Observable is subscribed; its
                // observer is tracked for finalize.
                updateObservable.subscribe(updateObserver);
                addDisposable(updateObserver);

            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        };
        return Observable.create(source);
    }

    /**
     * Loads the current user on the IO scheduler, builds the request from the given stored records
     * and hands it to processUploadComplianceAPI, which emits the cloud's success flag. Unlike the
     * read-and-upload path, no raw record text is set and the location comes from the latLng
     * argument rather than from dataSource.
     */
    @Override
    public Observable<Boolean> upload(List<Double> latLng, List<ComplianceRecord> complianceRecords) {
        ObservableOnSubscribe source = emitter -> {
            try {
                Observable userObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                LambdaObserver userObserver = new LambdaObserver(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        String token = user.getToken();

                        String phoneModel = android.os.Build.MODEL;
                        String osVersion = android.os.Build.VERSION.RELEASE;

                        double longitude = 0, latitude = 0;

                        // Index 0 is read as latitude and index 1 as longitude; with fewer than
                        // two entries both stay 0.
                        if (latLng != null && latLng.size() > 1) {

                            latitude = latLng.get(0);
                            longitude = latLng.get(1);
                        }

                        UploadComplianceRequest uploadComplianceRequest = new UploadComplianceRequest();

                        List<ComplianceApiRecord> recordList = new ArrayList<>();

                        // Same mapping as the read-and-upload path: the device firmware version
                        // and serial number default to empty strings, and a pressure of 0 is sent
                        // as -40.
                        for (ComplianceRecord cr : complianceRecords) {

                            String firmWareVersion = "", sn = "";
                            //device
                            Device dev = cr.deviceToOne.getTarget();

                            if (dev != null) {

                                if (dev.getVersion() != null) {
                                    firmWareVersion = dev.getVersion();
                                }

                                if (dev.getSerialNo() != null) {
                                    sn = dev.getSerialNo();
                                }

                            }
                            float pressureSetting = cr.getPressureSetting();

                            if (pressureSetting == 0) {
                                pressureSetting = -40;
                            }

                            ComplianceApiRecord record = new ComplianceApiRecord();
                            record.setDeviceType(phoneModel);
                            record.setOsVersion(osVersion);
                            record.setAppVersion("1.0.5.3");
                            record.setLatitude(latitude);
                            record.setLongitude(longitude);
                            record.setFirmwareVersion(firmWareVersion);
                            record.setSerialNo(sn);
                            record.setStart(cr.getStart());
                            record.setEnd(cr.getEnd());
                            record.setTreat(cr.getTreatment());
                            record.setSeal(cr.getSealing());
                            record.setTimeZone(cr.getTimezone());
                            record.setPressureSetting(pressureSetting);

                            recordList.add(record);
                        }
                        uploadComplianceRequest.setDefaultFactors(dataSource.database);
                        uploadComplianceRequest.setComplianceApiRecordList(recordList);
                        processUploadComplianceAPI(token, uploadComplianceRequest, emitter);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failing to load the user errors the stream before any request is built.
                        log.error("Get Current User error ", throwable);
                        emitter.onError(throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                userObservable.subscribe(userObserver);
                addDisposable(userObserver);

            } catch (Exception e) {
                log.error("", e);
            }
        };
        return Observable.create(source);
    }

    /**
     * Sends the request only after checkTokenExpired: true means the passed token is used as it
     * is; false, or an error from the check, runs processTokenExpired, reloads the current user on
     * the IO scheduler and uploads with that user's token. The value emitted by
     * processTokenExpired is not inspected, so the reload follows any emission. Errors at every
     * step go to the emitter, and every subscription is added to the shared container.
     */
    private void processUploadComplianceAPI(String token, UploadComplianceRequest uploadComplianceRequest,
                                            ObservableEmitter emitter) {
        try {
            Observable<Boolean> tokenCheckObservable = verifyTokenBeforeApiService.checkTokenExpired();
            LambdaObserver tokenCheckObserver = new LambdaObserver(new Consumer<Boolean>() {

                @Override
                public void accept(Boolean aBoolean) {

                    log.info("token alive : " + aBoolean);
                    if (aBoolean) {

                        callUploadComplianceApi(token, uploadComplianceRequest, emitter);
                    } else {

                        // Refresh path: once processTokenExpired emits, the user is reloaded so
                        // that the upload uses the current user's token at that moment instead of
                        // the one passed in.
                        Observable<Boolean> tokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                        LambdaObserver tokenExpiredObserver = new LambdaObserver(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {

                                Observable userObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                LambdaObserver userObserver = new LambdaObserver(new Consumer<User>() {
                                    @Override
                                    public void accept(User user) {

                                        String token = user.getToken();
                                        callUploadComplianceApi(token, uploadComplianceRequest, emitter);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                        emitter.onError(throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                userObservable.subscribe(userObserver);
                                addDisposable(userObserver);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                                emitter.onError(throwable);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        tokenExpiredObservable.subscribe(tokenExpiredObserver);
                        addDisposable(tokenExpiredObserver);
                    }
                }
            }, new Consumer<Throwable>() {
                // An error from the token check is handled like an expired token: it is logged,
                // and the same refresh, reload and upload sequence runs.
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);

                    Observable<Boolean> tokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                    LambdaObserver tokenExpiredObserver = new LambdaObserver(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {

                            Observable userObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                            LambdaObserver userObserver = new LambdaObserver(new Consumer<User>() {
                                @Override
                                public void accept(User user) {

                                    String token = user.getToken();
                                    callUploadComplianceApi(token, uploadComplianceRequest, emitter);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("", throwable);
                                    emitter.onError(throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            userObservable.subscribe(userObserver);
                            addDisposable(userObserver);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                            emitter.onError(throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    tokenExpiredObservable.subscribe(tokenExpiredObserver);
                    addDisposable(tokenExpiredObserver);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Subscribing here starts the whole chain; the observer is tracked so that finalize
            // can stop it.
            tokenCheckObservable.subscribe(tokenCheckObserver);
            addDisposable(tokenCheckObserver);

        } catch (Exception e) {
            log.error("", e);
            emitter.onError(e);
        }
    }

    /**
     * Posts the request with the token and TTimeUtility.getTimeZoneNumber() on the IO scheduler,
     * then emits cloudResponse.isSuccess() and completes, so a response the cloud marks
     * unsuccessful still completes normally, with false.
     */
    private void callUploadComplianceApi(String token, UploadComplianceRequest uploadComplianceRequest,
                                         ObservableEmitter emitter) {

        try {
            Observable uploadObservable = networkService.toUploadComplianceVersion2(token, TTimeUtility.getTimeZoneNumber(), uploadComplianceRequest)
                    .subscribeOn(Schedulers.io());
            Consumer<CloudResponse> onResponse = cloudResponse -> {
                // Serializes the whole response with Gson only for this log line.
                log.info("UploadCompliance response: " + new Gson().toJson(cloudResponse));
                emitter.onNext(cloudResponse.isSuccess());
                emitter.onComplete();
            };
            Consumer<Throwable> onUploadError = throwable -> {
                log.error("UploadCompliance error ", throwable);
                // The error message is also pushed to
                // dataSource.network.clouldAPI_ThrowableSubject so that observers of that subject
                // see it, and then the stream errors.
                dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
                emitter.onError(throwable);
            };
            LambdaObserver uploadObserver = new LambdaObserver(onResponse, onUploadError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            uploadObservable.subscribe(uploadObserver);
            // Tracked with the other subscriptions so that finalize disposes an upload still in
            // flight.
            addDisposable(uploadObserver);

        } catch (Exception e) {
            log.error("", e);
            emitter.onError(e);
        }
    }
}
