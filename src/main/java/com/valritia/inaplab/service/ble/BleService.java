/*
 * Runs as an Android foreground service that owns the BLE scanner, acts on requests posted to
 * shared DataSource subjects, and uploads stored records in the background. onCreate builds the
 * BLE object with this service as its device and status listener. It then subscribes to subjects
 * for one-shot scans, stopping, disconnect-all, endless scanning and leaving the foreground, and
 * keeps every subscription in one CompositeDisposable that onDestroy disposes. Devices reported by
 * the BLE layer are passed to BluetoothService through onConnected and onDisconnected. Two
 * HandlerThreads run long loops: one rescans while a saved device still has no GeneralDevice, and
 * the other wakes every minute to upload one unsent Record and, when allowed, one unsent
 * TrainingReport. init and initUpload end those loops, and a one-shot scan request calls init
 * first, which clears the endless loop's flag and thread.
 */
package com.valritia.inaplab.service.ble;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.InapSignalDao;
import com.valritia.inaplab.dao.OximeterSignalDao;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecord;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.TongueSignal;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.IBleEvent;
import com.valritia.inaplab.service.ble.bluetooth.TValritiaBluetooth;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.device.IDeviceStatus;
import com.valritia.inaplab.service.ble.device.ITimeout;
import com.valritia.inaplab.service.bluetooth.BluetoothService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.device.PairingDeviceViewModel;
import com.valritia.inaplab.view.device.TongueStrengthViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewController_;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.scan.BluetoothDeviceViewModel;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import notification.NotificationChannels;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;

@Slf4j
public class BleService extends Service implements IBleEvent<GeneralDevice>, ITimeout<IBle>, IDeviceStatus<IBle>
{
    /**
     * Used both as the timeout passed to a one-shot scan and as the number of one-second sleeps
     * before scanTimeOutSubject fires. Change both uses together, or the timeout event and the
     * scan end will drift apart.
     */
    private static final int SCAN_TIME            = 13;
    private static final int SCAN_INFINITY        = -1;
    /**
     * Handler bound to scanThread's looper. A null value means the endless loop has not been
     * posted. processScanInfinity posts only while this is null, and init resets it to null.
     */
    private Handler mThreadHandler;
    /**
     * The thread the endless scan loop runs on. Each pass of the loop compares its own thread with
     * this field, so nulling or replacing the field ends an older loop even after scanInfinity
     * becomes true again.
     */
    private HandlerThread scanThread;
    /**
     * Keep-going flag for the endless scan loop. It is written from Rx io threads and read on
     * scanThread.
     */
    private boolean scanInfinity = false;
    /**
     * Keep-going flag for the upload loop. processUploadAuto sets it and initUpload clears it.
     */
    private boolean uploadAuto = false;
    private IBle ble;
    /**
     * Holds the last busy value the BLE layer reported through onStatusChanged.
     */
    private boolean bleBusy = false;

    /**
     * Shared hub of subjects, saved-device state and flags. onCreate and both loops dereference it
     * and the fields below, so they must be set before onCreate runs.
     */
    DataSource dataSource;

    InapSignalDao inapSignalDao;
    OximeterSignalDao oximeterSignalDao;



    DeviceListMasterViewModel deviceListMasterViewModel;
    BluetoothDeviceViewModel bluetoothDeviceViewModel;
    PairingDeviceViewModel pairingDeviceViewModel;
    SearchDeviceViewModel searchDeviceViewModel;
    NavigationViewModel navigationViewModel;
    BluetoothService bluetoothService;
    RecordService recordService;
    TrainingReportService mTrainingReportService;
    TongueStrengthViewModel mTongueStrengthViewModel;
    private static final String CHANNEL_ID = "ForegroundServiceChannel";

    /**
     * Category from the most recent one-shot scan request.
     */
    private DeviceCategory mDeviceCategory;
    /**
     * Holds every Rx subscription this service makes. It is created lazily by addDisposable and
     * disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Thread and handler for the upload loop. They are built once by processUploadAuto and dropped
     * only by initUpload.
     */
    private HandlerThread uploadThread;
    private Handler uploadThreadHandler;

    /**
     * Adding to a disposed CompositeDisposable disposes the added item at once. A new container is
     * therefore made when the old one is missing or already disposed, so subscriptions added after
     * onDestroy are still tracked rather than cancelled.
     */
    private void addDisposable(Disposable disposable){
        if(compositeDisposable == null || compositeDisposable.isDisposed()){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
        Log.d("///","BleService " + " CompositeDisposable size: "+ compositeDisposable.size()+" Disposable identifyHashCode: "+disposable.hashCode());
    }

    /**
     * Ends the endless scan loop by clearing its flag, asking scanThread's looper to quit once
     * pending messages are handled, and dropping both the thread and the handler. quitSafely does
     * not interrupt the runnable that is running, so the loop stops only at its next while check,
     * which can be after the current scan and 30-second rest. The next processScanInfinity then
     * builds a fresh thread.
     */
    private void init()
    {
        try
        {
            scanInfinity = false;
            // The null check covers the first call, before any loop has been started.
            if (scanThread != null) scanThread.quitSafely();
            scanThread = null;
            mThreadHandler = null;
        }
        catch (Exception e)
        {
            log.error("", e);
        }
    }
    /**
     * Same teardown for the upload loop. In this class only onDestroy calls it, so the upload loop
     * runs for the service's whole life once started.
     */
    private void initUpload()
    {
        try
        {
            uploadAuto = false;
            if (uploadThread != null) uploadThread.quitSafely();
            uploadThread = null;
            uploadThreadHandler = null;
        }
        catch (Exception e)
        {
            log.error("", e);
        }
    }

    /**
     * Runs on the "infiScan" HandlerThread until scanInfinity is false or scanThread is replaced. Each pass scans for 20 s
     * with no category only if some saved device still lacks a GeneralDevice, and then always
     * rests 30 s.
     */
    private Runnable scanRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            log.info("scan : scanInfinity = " + scanInfinity);
            try
            {
                // The identity check lets a loop left over from before init retire even if a new
                // request has set scanInfinity back to true on a new thread.
                while(scanInfinity && Thread.currentThread() == scanThread)
                {
                    log.info("scan : scan 20 . ");
                    // An error in one pass is logged and the loop keeps going. That includes an
                    // interrupted sleep. Only clearing scanInfinity or replacing scanThread ends the loop.
                    try
                    {
                        // Becomes true as soon as one saved device that should have a BLE match
                        // still has no GeneralDevice. When the list has no such entry, the pass
                        // only rests.
                        boolean shouldScan = false;
                        // 檢查是否有未找到 ble 的 device
                        for (DeviceWithGeneralDevice deviceWithGeneralDevice : dataSource.database.deviceWithBleDevicesSubject.getValue())
                        {
                            // Entries whose category type is FITBIT or HISTORY never trigger a
                            // scan, even when their GeneralDevice is null. The first other entry
                            // with a null GeneralDevice sets the flag and ends the search.
                            if(deviceWithGeneralDevice.getDeviceCategory().getType() != DeviceType.FITBIT.getId() && deviceWithGeneralDevice.getDeviceCategory().getType() != DeviceType.HISTORY.getId())
                            {
                                if(deviceWithGeneralDevice.getGeneralDevice() == null)
                                {
                                    shouldScan = true;
                                    break;
                                }
                            }
                        }

                        log.info("scan shouldScan:  " + shouldScan);

                        if (shouldScan)
                        {
                            // Turns the adapter on when it is off, so the scan below does not
                            // start against a disabled radio.
                            if (getApplicationContext() != null)
                            {
                                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT);
                                if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF)
                                {
                                    BluetoothAdapter.getDefaultAdapter().enable();
                                }
                            }

                            // A null category asks ble to scan without limiting results to one
                            // device category. This differs from the one-shot path, which passes
                            // the requested category.
                            scan(20, null);
                        }
                        // 休息 30 秒
                        Thread.sleep(30 * 1000);
                        log.info("xxx tempScanDeviceAddressSet clear from scanRunnable");
                        // The set is emptied after every rest, whether or not this pass scanned.
                        // This matches the clear done for each one-shot scan request.
                        dataSource.bluetoothDevice.tempScanDeviceAddressSet.clear();
                    }
                    catch (Exception ex)
                    {
                        log.error("",ex);
                    }
                }
            }
            catch (Exception e)
            {
                log.error("", e);
            }

            log.info("scan destroy scanInfinity thread:  ");
        }
    };

    /**
     * Runs on the "autoUpload" HandlerThread while uploadAuto stays true. Each pass sleeps first,
     * so the first upload attempt comes about 60 seconds after processUploadAuto.
     */
    private Runnable uploadRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            log.info("autoUpload : uploadAuto = " + uploadAuto + " ");

            try
            {

                // The runnable is meant for uploadThread. If it is ever run on the main thread,
                // the exception goes to the outer catch and the runnable returns without uploading
                // anything.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    throw new Exception("Can't Not Use MainThread");
                }

                // Each pass uploads at most one Record and one TrainingReport. For example, a
                // backlog of five Records needs at least five passes, which is about five minutes.
                while(uploadAuto)
                {
                    try
                    {
                        Log.d("///","Thread Sleep 60 Secs.");
                        Thread.sleep(60000);
                        // A pass that finds no network skips both uploads and waits for the next
                        // minute.
                        if(ValritiaApplication.isNetworkConnect()){
                            boolean isRecordUpload = callUploadFunction();
                            if(isRecordUpload){
                                Log.d("///","Upload NeedUpload Record success");
                            }


                            // Training reports are uploaded only when this input flag is set. The
                            // flag is read fresh on each pass, so changing it takes effect on the
                            // next minute.
                            if(dataSource.input.canUploadTrainingRecord){
                                boolean isTongueRecordUpload = callUploadTongueRecords();
                                if(isTongueRecordUpload){
                                    Log.d("///","Upload NeedUpload TrainingReport success");
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        Log.d("///", "error: " + e);
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                log.error("UploadRunnable Try Catch error ",e);
            }
            }

    };

    /**
     * 呼叫 上傳 Function
     */
    private boolean callUploadFunction(){
        log.info("Call Upload Record");
        boolean isUpload = false;
        try {
            Record needUploadRecord = recordService.findNotUploadedSync();
            if (needUploadRecord != null){
                log.info("///autoUpload :  ID: " + needUploadRecord.getId() + " Record need to be uploaded . ");
                isUpload = recordService.uploadRecord(needUploadRecord);
            }
        } catch (Exception e) {
            log.error("",e);
        }
        return isUpload;
    }

    /**
     * 呼叫 Tongue Record 上傳
     */
    private boolean callUploadTongueRecords(){
        log.info("Call Upload TongueRecord");
        boolean isUpload = false;
        try {

            TrainingReport needUploadTrainingReport = mTrainingReportService.findNotUploadReport();
            if (needUploadTrainingReport != null){
                log.info("///autoUpload :  ID: " + needUploadTrainingReport.getId() + " TrainingReport need to be uploaded . ");

                int trainingMode = needUploadTrainingReport.getTrainingMode();
                switch (trainingMode) {
                    case 0:
                        // makeStrengthRecordRequest takes a list, so the single report is wrapped
                        // in a one-element list.
                        List<TrainingReport> strengthRecords = new ArrayList<>();
                        strengthRecords.add(needUploadTrainingReport);
                        StrengthRecordsRequest strengthRecordsRequest = makeStrengthRecordRequest(strengthRecords);

                        // Logs the full request as JSON before sending it.
                        log.info("Upload StrengthRecordRequest: " + new Gson().toJson(strengthRecordsRequest));


                        isUpload = mTrainingReportService.uploadStrengthRecords(needUploadTrainingReport, TTimeUtility.getTimeZoneNumber(), strengthRecordsRequest);

                        break;

                    case 1:


                        // The endurance request carries the report's per-second signals and
                        // derived thresholds; see makeTrainingSecRequest.
                        TongueTrainingSecDetailRequest enduranceSecRequest = makeTrainingSecRequest(needUploadTrainingReport);
                        log.info("Upload TongueTrainingSecDetailRequest: " + new Gson().toJson(enduranceSecRequest));

                        isUpload = mTrainingReportService.uploadEnduranceRecords(needUploadTrainingReport,TTimeUtility.getTimeZoneNumber() , enduranceSecRequest);

                        break;
                }
            }
        } catch (Exception e) {
            log.error("Call Upload Tongue Records error ",e);
        }

        return isUpload;
    }

    /**
     * 上傳 TongueRecord
     */
    private void uploadTongueTrainingRecords(){
        try {
            Observable notUploadSource = mTrainingReportService.findNotUpload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            LambdaObserver notUploadObserver = new LambdaObserver<>(new Consumer<List<TrainingReport>>()
                    {
                        @Override
                        public void accept(List<TrainingReport> trainingReports)
                        {
                            log.info("Find TrainingReport Not Upload is null: " + (trainingReports == null));
                            // A null or empty result ends the handler with only the log line
                            // above.
                            if(trainingReports != null && trainingReports.size()  > 0){

                                log.info("Find TrainingReport Not Upload size: " + trainingReports.size());

                                for (TrainingReport trainingReport : trainingReports) {
                                    // Only modes 0 and 1 have a case, so reports with any other
                                    // mode are skipped here.
                                    int trainingMode = trainingReport.getTrainingMode();
                                    switch (trainingMode)
                                    {
                                        case 0:
                                            // One report per request, as in the synchronous path.
                                            List<TrainingReport> strengthRecords = new ArrayList<>();
                                            strengthRecords.add(trainingReport);
                                            StrengthRecordsRequest strengthRecordsRequest = makeStrengthRecordRequest(strengthRecords);

                                            /** Upload StrengthRecord
                                             */
                                            Observable<User> strengthUserSource = dataSource.getCurrentUser();
                                            // The user lookup comes before the upload because the
                                            // upload call needs the user's token.
                                            LambdaObserver strengthUserObserver = new LambdaObserver<>(new Consumer<User>()
                                                    {
                                                        @Override
                                                        public void accept(User user)
                                                        {
                                                            Observable<CloudResponse> uploadSource = mTrainingReportService.toUploadStrengthRecords(user.getToken(), TTimeUtility.getTimeZoneNumber(), strengthRecordsRequest);
                                                            LambdaObserver uploadObserver = new LambdaObserver<>(new Consumer<CloudResponse>()
                                                                    {
                                                                        @Override
                                                                        public void accept(CloudResponse cloudResponse)
                                                                        {
                                                                            log.info("Upload Strength Report response: " + new Gson().toJson(cloudResponse));

                                                                            // Only a success response marks the report. A failed
                                                                            // response leaves alreadyUpload false.
                                                                            if (cloudResponse.isSuccess()) {



                                                                                // Changes the captured report object itself, then
                                                                                // update writes that changed object back through the
                                                                                // service.
                                                                                trainingReport.setAlreadyUpload(true);
                                                                                Observable<TrainingReport> updateSource = mTrainingReportService.update(trainingReport);
                                                                                LambdaObserver updateObserver = new LambdaObserver<>(new Consumer<TrainingReport>() {
                                                                                    @Override
                                                                                    public void accept(TrainingReport trainingReport) {
                                                                                        log.info("Update StrengthMode TrainingReport success");
                                                                                    }
                                                                                }, new Consumer<Throwable>() {
                                                                                    @Override
                                                                                    public void accept(Throwable throwable) {
                                                                                        log.error("Update StrengthMode TrainingReport error ", throwable);
                                                                                    }
                                                                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                                                updateSource.subscribe(updateObserver);
                                                                                // Tracked so that a pending write is cancelled along
                                                                                // with the other subscriptions in onDestroy.
                                                                                addDisposable(updateObserver);
                                                                            }
                                                                        }
                                                                    }, new Consumer<Throwable>()
                                                                    {
                                                                        @Override
                                                                        public void accept(Throwable throwable)
                                                                        {
                                                                            log.error("Upload Strength Report error ", throwable);
                                                                        }
                                                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                            uploadSource.subscribe(uploadObserver);
                                                            addDisposable(uploadObserver);


                                                        }
                                                    }, new Consumer<Throwable>()
                                                    {
                                                        @Override
                                                        public void accept(Throwable throwable)
                                                        {
                                                            log.error("Get Current User error ", throwable);

                                                        }
                                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            strengthUserSource.subscribe(strengthUserObserver);
                                            addDisposable(strengthUserObserver);


                                            break;

                                        case 1:


                                            // The endurance chain follows the same user, upload,
                                            // mark and update steps as the strength chain, but
                                            // uses the per-second request and the endurance upload
                                            // call.
                                            TongueTrainingSecDetailRequest enduranceSecRequest = makeTrainingSecRequest(trainingReport);

                                            Observable<User> enduranceUserSource = dataSource.getCurrentUser();
                                            LambdaObserver enduranceUserObserver = new LambdaObserver<>(new Consumer<User>()
                                                    {
                                                        @Override
                                                        public void accept(User user)
                                                        {
                                                            Observable<CloudResponse> uploadSource = mTrainingReportService.toUploadEnduranceSecondsData(user.getToken(), TTimeUtility.getTimeZoneNumber(), enduranceSecRequest);
                                                            LambdaObserver uploadObserver = new LambdaObserver<>(new Consumer<CloudResponse>()
                                                                    {
                                                                        @Override
                                                                        public void accept(CloudResponse cloudResponse)
                                                                        {
                                                                            log.info("Upload Endurance Report response: " + new Gson().toJson(cloudResponse));

                                                                            if (cloudResponse.isSuccess()) {



                                                                                // Marked only after a success response, as in the
                                                                                // strength branch.
                                                                                trainingReport.setAlreadyUpload(true);
                                                                                Observable<TrainingReport> updateSource = mTrainingReportService.update(trainingReport);
                                                                                LambdaObserver updateObserver = new LambdaObserver<>(new Consumer<TrainingReport>() {
                                                                                            @Override
                                                                                            public void accept(TrainingReport trainingReport) {
                                                                                                log.info("Update EnduranceMode Report success");
                                                                                            }
                                                                                        }, new Consumer<Throwable>() {
                                                                                            @Override
                                                                                            public void accept(Throwable throwable) {
                                                                                                log.error("Update EnduranceMode Report error ", throwable);
                                                                                            }
                                                                                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                                                updateSource.subscribe(updateObserver);
                                                                                addDisposable(updateObserver);

                                                                            }
                                                                        }
                                                                    }, new Consumer<Throwable>()
                                                                    {
                                                                        @Override
                                                                        public void accept(Throwable throwable)
                                                                        {
                                                                            log.error("Upload Endurance Report error ", throwable);
                                                                        }
                                                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                            uploadSource.subscribe(uploadObserver);
                                                            addDisposable(uploadObserver);
                                                        }
                                                    }, new Consumer<Throwable>()
                                                    {
                                                        @Override
                                                        public void accept(Throwable throwable)
                                                        {
                                                            log.error("Get Current User error ", throwable);

                                                        }
                                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            enduranceUserSource.subscribe(enduranceUserObserver);
                                            addDisposable(enduranceUserObserver);


                                            break;
                                    }
                                }

                            }

                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable)
                        {
                            log.error("Find Not Upload error ", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Subscribing starts the query. The LambdaObserver is itself the Disposable that is
            // then tracked.
            notUploadSource.subscribe(notUploadObserver);
            addDisposable(notUploadObserver);
        }
        catch (Exception e)
        {
            log.error("uploadTongueTrainingRecords error ",e);
        }


    }

    /**
     * Create StrengthRecordsRequest
     */
    private StrengthRecordsRequest makeStrengthRecordRequest (List<TrainingReport> records) {

        StrengthRecordsRequest strengthRecordsRequest = new StrengthRecordsRequest();

        List<StrengthRecord> list = new ArrayList<>();

        for ( TrainingReport trainingRecord: records) {

            StrengthRecord strengthRecord = new StrengthRecord();

            strengthRecord.setMode(trainingRecord.getTrainingMode());
            strengthRecord.setDuration(trainingRecord.getDuration());
            strengthRecord.setMax(trainingRecord.getMaxPressure());
            strengthRecord.setThreshold(trainingRecord.getPressureThreshold());

            // The success flag is sent as an integer: 1 for a successful report and 0 otherwise.
            strengthRecord.setResult(trainingRecord.isSuccess() ? 1 : 0);

            strengthRecord.setStartTime(trainingRecord.getStartTime());

            log.info("Training Report LoopStartTime: " + trainingRecord.getLoopStartTime());
            strengthRecord.setLoopStartTime(trainingRecord.getLoopStartTime());

            // The quit time comes from the report's settings, not from a measured value.
            strengthRecord.setTimeForQuit(trainingRecord.getSettingTimeForQuit());


            // Copies the report's first, second and third max-pressure values as they stand.
            strengthRecord.setFirstMaxPressure(trainingRecord.getFirstMaxPressure());
            strengthRecord.setSecondMaxPressure(trainingRecord.getSecondMaxPressure());
            strengthRecord.setThirdMaxPressure(trainingRecord.getThirdMaxPressure());

            list.add(strengthRecord);
        }

        strengthRecordsRequest.setStrengthRecordList(list);

        return strengthRecordsRequest;
    }

    /**
     * Create EnduranceSecRecordsRequest
     */
    private TongueTrainingSecDetailRequest makeTrainingSecRequest      (TrainingReport report) {

        TongueTrainingSecDetailRequest enduranceSecRequest = new TongueTrainingSecDetailRequest();

        enduranceSecRequest.setPatientID(report.getMedicalRecord());
        List<TongueSignal> tongueSignalList = report.getTongueSignalList();

        // Sorts the report's own signal list in place by timeLong, ascending, so the report keeps
        // the sorted order afterwards. The first and last entries then give the earliest and
        // latest times.
        Collections.sort(tongueSignalList, new Comparator<TongueSignal>() {
            @Override
            public int compare(TongueSignal tongueSignal, TongueSignal t1) {
                return Long.compare(tongueSignal.getTimeLong(), t1.getTimeLong());
            }
        });

        // With no signals, start and end both fall back to the report's start time. For signals at
        // times 1000, 3000 and 2000, sorting gives a start of 1000 and an end of 3000.
        long start = report.getStartTime();
        long end = report.getStartTime();

        if(tongueSignalList.size() > 0){
            start = tongueSignalList.get(0).getTimeLong();
            end = tongueSignalList.get(tongueSignalList.size()-1).getTimeLong();
        }

        enduranceSecRequest.setStart(start);
        enduranceSecRequest.setEnd(end);

        // A null strength-based pressure becomes 0. That 0 later keeps both thresholds at the
        // preset value.
        double thresholdOfStrengthPressureMax = report.getEndurancePressureByStrength() != null ? report.getEndurancePressureByStrength() : 0 ;
        double thresholdOfPressurePreset = report.getSettingStrengthPressureThreshold();

        // Both bases are scaled by the same percent setting. For example, a strength base of 40, a
        // preset of 30 and a percent of 0.5 give max 20 and pre 15.
        double max = thresholdOfStrengthPressureMax * report.getSettingEndurancePressureThresholdPercent();
        double pre = thresholdOfPressurePreset * report.getSettingEndurancePressureThresholdPercent();

        enduranceSecRequest.setThresholdOfStrengthPressureMax(max);
        enduranceSecRequest.setThresholdOfPressurePreset(pre);

        enduranceSecRequest.setSwitchThresholdBasic(report.isSettingIsCompareWithDefaultMode());
        enduranceSecRequest.setThreshPercent(report.getSettingEndurancePressureThresholdPercent());

        enduranceSecRequest.setTimeForBelowThreshold(report.getSettingTimeForBelowEnduranceThreshold());
        enduranceSecRequest.setTimeForCriteria(report.getSettingTimeForCriteria());
        enduranceSecRequest.setTimeForQuit(report.getSettingTimeForQuit());
        enduranceSecRequest.setTotalDetectCount(report.getSettingTotalDetectCount());

        log.info("Training Report LoopStartTime: " + report.getLoopStartTime());
        enduranceSecRequest.setLoopStartTime(report.getLoopStartTime());

        enduranceSecRequest.setDuration(report.getDuration());

        // 成功門檻值
        Number successThreshold = enduranceSecRequest.getThresholdOfPressurePreset();
        // Both thresholds start at the scaled preset. They stay there whenever the scaled max is
        // 0; with the example above and a max of 0, both would be 15.
        Number failThreshold = enduranceSecRequest.getThresholdOfPressurePreset(); //預設值


        // 如果上次最大值不為 0
        if(enduranceSecRequest.getThresholdOfStrengthPressureMax().doubleValue() != 0.0){
            // 如果與上一次比較
            if(enduranceSecRequest.getSwitchThresholdBasic()){
                // 取上一次最大值及預設值較大者
                if((enduranceSecRequest.getThresholdOfStrengthPressureMax().doubleValue() > enduranceSecRequest.getThresholdOfPressurePreset().doubleValue())){
                    // With the compare switch on, success takes the larger value and fail the
                    // smaller. Max 20 against pre 15 gives success 20 and fail 15.
                    successThreshold = enduranceSecRequest.getThresholdOfStrengthPressureMax();
                    failThreshold = enduranceSecRequest.getThresholdOfPressurePreset();
                } else {
                    // Also covers equal values. Max 12 against pre 15 gives success 15 and fail
                    // 12.
                    successThreshold = enduranceSecRequest.getThresholdOfPressurePreset();
                    failThreshold = enduranceSecRequest.getThresholdOfStrengthPressureMax();
                }
            } else {// 否則 取上次最大值
                // With the compare switch off, both thresholds use the scaled max. With max 20 and
                // pre 15, both are 20.
                successThreshold = enduranceSecRequest.getThresholdOfStrengthPressureMax();
                failThreshold = enduranceSecRequest.getThresholdOfStrengthPressureMax();
            }
        }

        // 成功門檻值
        enduranceSecRequest.setSuccessThreshold(successThreshold);
        enduranceSecRequest.setFailThreshold(failThreshold);


        // Entries follow the signal list's sorted order, one per signal, pairing its timeLong with
        // its pressure.
        List<TongueTrainingSecDetailRequest.TrainingSecondsData> list = new ArrayList<>();

        for ( TongueSignal tongueSignal: tongueSignalList) {

            TongueTrainingSecDetailRequest.TrainingSecondsData enduranceSecRecord = new TongueTrainingSecDetailRequest.TrainingSecondsData();

            enduranceSecRecord.setTime(tongueSignal.getTimeLong());
            enduranceSecRecord.setValue(tongueSignal.getPressure());

            list.add(enduranceSecRecord);
        }

        enduranceSecRequest.setTrainingSecondsDataList(list);

        return enduranceSecRequest;
    }

    /**
     * Creates the BLE object for the given context. If the radio is off, it shows the system
     * enable prompt. It then sets an RSSI threshold of -90 dBm and registers this service for
     * device and status callbacks, so that onConnected, onDisconnected and onStatusChanged start
     * receiving events. Errors are logged and not rethrown.
     */
    public void initBle(Context context)
    {
        try
        {
            ble = TValritiaBluetooth.newBle(context);

            if(ble == null)
                Log.e("error: ", "initBle: init fail");

            if (ble.isEnabled() == false)
            {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK,
                // because there is no calling activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            ble.setRssiThreshold(-90);
            ble.setBleDeviceListener(BleService.this);
            ble.setOnStatusChangeListener(BleService.this);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Returning null gives binding clients no binder, so the service works only through start
     * commands and the DataSource subjects.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        // TODO: Return the communication channel to the service.
        return null;
    }

    // region Service Lifecycle

    @Override
    public void onCreate() {
        // Builds the BLE object, sets up the search view model, then wires one subscription per
        // control subject. The upload loop is started last.
        super.onCreate();
        Log.i("scan", "BleService onCreate.");
        // ble is built before any subscription, because the scan, stop and disconnect handlers all
        // call it.
        initBle(getApplicationContext());

        // 初始化掃描 View Model
        searchDeviceViewModel.setUp(getApplicationContext());

        try
        {
            /* 准备好要掃描的 Device 類別
            以建立底下可写入資料库 Device 的掃描。
             */

            Observable scanBluetoothSource = dataSource.bluetoothDevice.scanBluetoothSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
            // Handles a one-shot scan request. It clears the temporary address set, records the
            // category, ends the endless loop, turns Bluetooth on if it is off and allowed, and
            // prepares BluetoothService. It then scans for SCAN_TIME and starts a timer thread
            // that announces the timeout.
            LambdaObserver scanBluetoothObserver = new LambdaObserver<>(new Consumer<DeviceCategory>() {
                        @Override
                        public void accept(DeviceCategory deviceCategory) {
                            log.info("scan OK. ");
                            Log.d("///BleStep", "ScanBlueToothSubject start");

                            log.info("xxx tempScanDeviceAddressSet clear from scanBluetoothSubject");
                            // Emptied before each one-shot scan, as the endless loop does after
                            // each rest.
                            dataSource.bluetoothDevice.tempScanDeviceAddressSet.clear();
                            mDeviceCategory = deviceCategory;
                            // Ending the endless loop here stops it from starting its own
                            // 20-second scans on top of this one. It starts again only when
                            // scanInfinitySubject emits.
                            init();

                            if (getApplicationContext() != null) {
                                // BLUETOOTH_CONNECT is a runtime permission only from Android 12
                                // (API 31). Earlier versions pass straight to the state check,
                                // while 31 and later enable the adapter only once the permission
                                // is granted.
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                                        && BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                                    BluetoothAdapter.getDefaultAdapter().enable();
                                }

                                // The adapter is prepared again before every one-shot scan.
                                bluetoothService.initBluetoothAdapter(getApplicationContext());
                            }


                            scan(SCAN_TIME, deviceCategory);

                            // Emits scanTimeOutSubject true after 13 one-second sleeps, separately
                            // from ble's own scan timeout. Nothing here cancels it, so a stop
                            // request or a newer scan does not stop an earlier timer. An
                            // interrupted sleep only shortens that one second.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = SCAN_TIME; i > 0; i--) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    dataSource.output.scanTimeOutSubject.onNext(true);
                                }
                            }).start();
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable)
                        {
                            log.info("Scan Bluetooth error ",throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            scanBluetoothSource.subscribe(scanBluetoothObserver);
            addDisposable(scanBluetoothObserver);


            // Emissions on scanCircleRingSubject are received and ignored. The subscription is
            // still tracked, so onDestroy releases it.
            Observable scanCircleRingSource = dataSource.bluetoothDevice.scanCircleRingSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
            LambdaObserver scanCircleRingObserver = new LambdaObserver<>(new Consumer<DeviceCategory>() {
                        @Override
                        public void accept(DeviceCategory deviceCategory) {
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable)
                        {
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            scanCircleRingSource.subscribe(scanCircleRingObserver);
            addDisposable(scanCircleRingObserver);


            // No subscribeOn here, so the subscription is made on the calling thread and only the
            // handler moves to io. It ends the endless loop first, so that loop cannot restart
            // scanning, then stops the current scan and closes all connections.
            Observable stopScanSource = dataSource.bluetoothDevice.stopScanSubject
                    .observeOn(Schedulers.io());
            LambdaObserver stopScanObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            init();
                            ble.stopScan();
                            ble.closeAll();
                            log.info("stopScanSubject accept . ");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("stopScanSubject error ", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            stopScanSource.subscribe(stopScanObserver);
            addDisposable(stopScanObserver);


            Observable disconnectAllSource = dataSource.bluetoothDevice.disconnectAllBleDeviceSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
            // Disconnects every known device except those whose serial number matches a saved
            // device. The saved ones are put back in ble's device queue. @SneakyThrows lets
            // checked exceptions pass out of accept to the error consumer.
            LambdaObserver disconnectAllObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                        @SneakyThrows
                        @Override
                        public void accept(Boolean isDisconnect) {
                            // Logs the queue size before closeAll, for comparison with the loop
                            // below.
                            log.info("ble.getBleDevices().size() = " + ble.getBleDevices().size());

                            ble.closeAll();

                            // The loop runs once per device present at the start, so devices put
                            // back at the tail are not visited again. For example, with a queue of
                            // A, B, C where only B is saved: A is disconnected, B is re-offered, C
                            // is disconnected, and the queue ends as B.
                            for (int i = ble.getBleDevices().size(); i > 0; i--)
                            {
                                GeneralDevice device = ble.getBleDevices().poll();
                                if (device == null)
                                    break;

                                List<DeviceWithGeneralDevice> list = new ArrayList<>();
                                // With no saved devices the list stays empty, so every polled
                                // device is disconnected.
                                if (dataSource.database.deviceWithBleDevicesSubject != null && dataSource.database.deviceWithBleDevicesSubject.getValue().size() > 0)
                                {
                                    list = dataSource.database.deviceWithBleDevicesSubject.getValue();
                                }

                                boolean shouldDisconnect = true;

                                // Every record is checked without breaking, and any serial match
                                // keeps the device.
                                for (DeviceWithGeneralDevice records : list)
                                {
                                    if (TextUtils.equals(device.serialNo(), records.getSerialNo()))
                                    {
                                        shouldDisconnect = false;
                                    }
                                }

                                Log.d("///", "disconnectAllBleDevice Device SerialNo: " + device.serialNo() + " ShouldDisconnect: " + shouldDisconnect);

                                if (shouldDisconnect)
                                {
                                    // Only IBleDevice instances get disconnect and close. A polled
                                    // device of another type is simply not offered back.
                                    if (device instanceof IBleDevice)
                                    {
                                        IBleDevice bleDeviceTemp = (IBleDevice) device;
                                        bleDeviceTemp.disconnect();
                                        bleDeviceTemp.close();
                                    }
                                }
                                else
                                {
                                    ble.getBleDevices().offer(device);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            disconnectAllSource.subscribe(disconnectAllObserver);
            addDisposable(disconnectAllObserver);

            // No schedulers are applied, so the handler runs on whichever thread emits on the
            // subject.
            Observable disconnectForNavigationSource = dataSource.bluetoothDevice.disconnectAllBleDeviceForNavigationSubject;
            LambdaObserver disconnectForNavigationObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isDisconnect) {
                            try {
                                // A false emission does nothing.
                                if (isDisconnect) {
                                    log.info("disconnect ble.getBleDevices().size() = " + ble.getBleDevices().size());

                                    ble.closeAll();
                                    // The iterator visits devices without removing them, so they
                                    // stay in the queue after disconnecting. At most 30 devices
                                    // are visited per emission.
                                    Iterator<GeneralDevice> iterator = ble.getBleDevices().iterator();
                                    int deviceCount = 0;
                                    // 最多處理 30 個裝置
                                    while (iterator.hasNext() && deviceCount < 30) {
                                        deviceCount++;
                                        try {
                                            GeneralDevice device = iterator.next();

                                            log.info("Navigation onStart disconnect: " + device.serialNo());

                                            // CircleRing devices are disconnected through their
                                            // client. Any other device is cast to IBleDevice; a
                                            // device that is not one throws ClassCastException,
                                            // which the per-device catch logs before moving on.
                                            if (device instanceof CircleRing) {
                                                log.info("CircleRing disconnect");
                                                CircleRing bleDeviceTemp = (CircleRing) device;
                                                bleDeviceTemp.getMegaBleClient().disConnect();
                                            } else {
                                                log.info("IBleDevice disconnect");
                                                IBleDevice bleDeviceTemp = (IBleDevice) device;
                                                bleDeviceTemp.disconnect();
                                                bleDeviceTemp.close();
                                            }

                                            // Announced once for each visited device after its
                                            // disconnect call, so that listeners can update their
                                            // state.
                                            dataSource.output.disconnectSubject.onNext(device);
                                        } catch (Exception e) {
                                            log.error("ble.getBleDevices() while loop error ", e);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                log.error("disconnectAllBleDeviceForNavigationSubject error ", e);
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("disconnectAllBleDeviceForNavigationSubject subscribe error ", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            disconnectForNavigationSource.subscribe(disconnectForNavigationObserver);
            Log.d("TEST", "onCreate: addDisposable");
            addDisposable(disconnectForNavigationObserver);

            Observable scanInfinitySource = dataSource.bluetoothDevice.scanInfinitySubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
            // The emitted Boolean is not read. Any emission, including false, starts the endless
            // loop or keeps it running.
            LambdaObserver scanInfinityObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isScanInfinity) {

                            processScanInfinity();

                            log.info("call scan infinity.");
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);

                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            scanInfinitySource.subscribe(scanInfinityObserver);
            addDisposable(scanInfinityObserver);

            Observable stopForegroundSource = dataSource.controlService.stopForegroundService;
            LambdaObserver stopForegroundObserver = new LambdaObserver<>(new Consumer<Boolean>()
                    {
                        @Override
                        public void accept(Boolean aBoolean)
                        {
                            log.info("stopForegroundService accept .  ");
                            // Removes the notification and leaves the foreground state. The
                            // service itself keeps running.
                            stopForeground(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            stopForegroundSource.subscribe(stopForegroundObserver);
            addDisposable(stopForegroundObserver);



        }
        catch (Exception e)
        {
            log.error("onCreate Exception : ",e);
        }

        // Called outside the try, so the upload loop starts even if wiring a subscription threw.
        processUploadAuto();
    }

    @Override
    public void onDestroy() {
        // Stops the upload loop, leaves the foreground state and ends the scan loop before
        // disposing the subscriptions. Each loop's thread is asked to quit, and each loop ends at
        // its next check.
        initUpload();
        stopForeground(true);
        scanInfinity = false;
        init();

        if(compositeDisposable != null)
        {
            // Cancels every tracked subscription, including upload chains still in flight. Nulling
            // the field makes any later addDisposable start a fresh container.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }


        super.onDestroy();

        log.info("BleService onDestroy() . ");
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this. Creating a
     * channel whose id already exists does not add a duplicate, so running this on every start
     * command adds no second channel.
     */
    private void createNotificationChannel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = NotificationChannels.create();

            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start intent without "inputExtra" gives a null content text, and the notification then
        // shows only its title.
        String input = intent.getStringExtra("inputExtra");

        createNotificationChannel();
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later. FLAG_CANCEL_CURRENT
        // cancels an earlier PendingIntent for the same target before making this one.
        int NOTIFICATION_FLAG = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Tapping the notification opens the navigation screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NavigationViewController_.class), NOTIFICATION_FLAG);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.inap_is_running))
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();

        // A service started with startForegroundService must call startForeground soon, so this
        // runs on every start command with the same notification id, 1.
        startForeground(1, notification);

        // START_NOT_STICKY means the system does not recreate the service after killing it, unless
        // a new start request arrives.
        return START_NOT_STICKY;
    }

    // endregion

    private void scan(int timeout, DeviceCategory deviceCategory)
    {
        // Shared by one-shot and endless scans. It turns the adapter on if it is off, stops any
        // running scan, closes all connections, then scans with the given timeout and category,
        // with this service as the callback. A null category means no category filter. Failures
        // are logged.
        try
        {
            // 如果藍芽沒開啟，就開啟藍芽
            if (getApplicationContext() != null) {
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT);
                if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                    BluetoothAdapter.getDefaultAdapter().enable();
                }

            }

            Log.d("///BleStep", "Scan");

            // Stopping and closing first means a new request always replaces the running scan
            // instead of running beside it.
            ble.stopScan();
            ble.closeAll();
            ble.scan(timeout, BleService.this, deviceCategory);
        }
        catch ( Exception ex )
        {
            log.error("", ex);
        }
    }


    /**
     * 回呼 App
     */
    @Override
    public void onConnected(GeneralDevice bleDevice)
    {
        // Called by the BLE layer for a found device. It asks the user to enable Bluetooth if
        // BluetoothService reports it off, then passes the device to bluetoothService.connect
        // either way. Errors are logged.
        try
        {
            log.info("scan BleService onConnected. " + bleDevice.getAddress() + ", " + bleDevice.serialNo() + ", " + bleDevice.version() + ", " + bleDevice.deviceType() + ", " + bleDevice.deviceModel());

            if (bluetoothService.isEnabled() == false)
            {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            bluetoothService.connect(bleDevice);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    @Override
    public void onStatusChanged(IBle ble, boolean bleBusy)
    {
        // Stores the busy state the BLE layer reports, overwriting the previous value.
        this.bleBusy = bleBusy;
    }

    /**
     * 回呼 App
     *
     * @param bleDevice
     */
    @Override
    public void onDisconnected(GeneralDevice bleDevice)
    {
        // Called by the BLE layer when a device drops. It passes the device to
        // bluetoothService.disconnect and logs any error without rethrowing.
        try
        {
            log.info("scan BleService onDisconnected. " + bleDevice.getAddress() + ", " + bleDevice.serialNo() + ", " + bleDevice.deviceType() + ", " + bleDevice.deviceModel());

            bluetoothService.disconnect(bleDevice);

            log.info("BleService after bluetoothService.disconnect(device) . ");
        }
        catch (Exception e)
        {
            log.error("onDisconnected Exception : ",e);
        }
    }

    /**
     * Timeouts reported through ITimeout are received and not acted on.
     */
    @Override
    public void onTimeout(IBle switcher)
    {
    }

    /**
     * Starts the endless scan loop, or leaves it running. The flag is set before the thread
     * checks, so a loop that is already running keeps going.
     */
    private void processScanInfinity()
    {
        try
        {

            scanInfinity = true;

            // A new HandlerThread is made only after init has nulled the old one. Otherwise the
            // existing thread is reused.
            if(scanThread == null)
            {
                log.info("infinity : scanThread == null");
                // 這裡是準備要跑的 Thread
                scanThread = new HandlerThread("infiScan");
                scanThread.start();
            }
            else
            {
                log.info("infinity : scanThread != null");
            }

            // Posting happens only when mThreadHandler is null. A one-shot scan or a stop request
            // runs init(), which nulls the handler, so the next call posts the loop again.
            if( mThreadHandler == null)
            {
                log.info("infinity : mThreadHandler == null");
                mThreadHandler = new Handler(scanThread.getLooper());
                mThreadHandler.post(scanRunnable);
            }
            else
            {
                log.info("infinity : mThreadHandler != null");
            }
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Starts the upload loop once. The thread and handler are built and the runnable posted only
     * while they are null, and only initUpload nulls them. In this class that happens in
     * onDestroy, so later calls just set the flag.
     */
    private void processUploadAuto()
    {
        log.info("autoUpload : processUploadAuto call . ");

        try
        {

            uploadAuto = true;

            // 這裡是準備要跑的 Thread
            if (uploadThread == null) {
                log.info("autoUpload : uploadThread == null");
                uploadThread = new HandlerThread("autoUpload");
                uploadThread.start();
            } else {
                log.info("autoUpload : uploadThread != null");
            }

            if (uploadThreadHandler == null) {
                log.info("autoUpload : uploadThreadHandler == null");
                uploadThreadHandler = new Handler(uploadThread.getLooper());
                // Posting once is enough, because uploadRunnable loops inside a single run until
                // uploadAuto is cleared.
                uploadThreadHandler.post(uploadRunnable);
            } else {
                log.info("autoUpload : uploadThreadHandler != null");
            }

        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }
}
