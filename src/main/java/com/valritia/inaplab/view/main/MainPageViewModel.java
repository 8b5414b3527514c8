/*
 * Backs the main page: it turns the view's click streams into navigation requests, publishes
 * treatment figures from the newest local DAY report and then from the cloud after the token is
 * checked or refreshed, and watches the device list for the selected iNAP device's sealing value
 * and for which controls to enable. When a CircleRing is online it relays mode, battery,
 * connection and SpO2 readings and forwards mode clicks to it. A confirmed compliance tap runs a
 * chain of asynchronous steps that share the stored compliance device and mostly end in
 * startMonitor. setUp must follow the view's assignment of Input's click observables.
 */
package com.valritia.inaplab.view.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.dao.RecordDao;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.OximeterStatus;
import com.valritia.inaplab.model.TreatmentStatistic;
import com.valritia.inaplab.model.cloud_api_response.TreatmentTimeResponse;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.InapComplianceData;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.model.entity.ReportData_;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CheckNetworkConnectionStatus;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ComplianceRecordService;
import com.valritia.inaplab.utility.ComplianceProgressDialog;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TMathUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.account.PersonalInfoViewModel;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.record.DeviceRecordViewModel;
import com.valritia.inaplab.view.record.RecordingController;
import com.valritia.inaplab.view.record.ResultsViewModel;

import kotlin.Unit;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * View model for the main page. Results reach the view through Output subjects and through
 * navigationViewModel and dataSource subjects. Most subscriptions go into the base class's
 * disposable set through addDisposable. Two separate CompositeDisposable fields hold the
 * subscriptions that must be swapped or dropped on their own.
 */
@Slf4j
public class MainPageViewModel extends BaseViewModel {
    @Inject
    RecordDao recordDao;

    /**
     * Streams the view supplies and subjects it pushes into. The four click observables checked in
     * setUp must be assigned before setUp is called. The subjects created here exist from
     * construction, so either side can subscribe or emit at any time.
     */
    public static class Input {
        public Observable<Unit> recordClicked;
        public Observable<Unit> factorsClicked;
        public Observable<Unit> deviceClicked;
        public Subject checkFactorsSubject = PublishSubject.create();
        public Subject checkRemediesSubject = PublishSubject.create();
        public Subject checkRestRatingsSubject = PublishSubject.create();
        public Subject factorsSubject;
        /**
         * Subscribed only when onStartEnableSubject first sees an online CircleRing, so both must
         * be assigned before a ring comes online; setUp does not check them.
         */
        public Observable<Unit> circleRingNormalClick;
        public Observable<Unit> circleRingSleepClick;
        public Observable<Unit> complianceClicked;
        /**
         * Each emission reruns initTreatmentChart, which reloads the local report and calls the
         * treatment-time API again.
         */
        public PublishSubject getWebTreatimeSubject = PublishSubject.create();
        /**
         * Carries the total record count for the compliance progress display;
         * setMaxComplianceSubject stores it in max_compliance.
         */
        public PublishSubject setMaxComplianceSubject = PublishSubject.create();
        /**
         * Carries the current record index. Each value also emits on detectTimeoutSubject, which
         * restarts its 5 second quiet timer.
         */
        public PublishSubject setProgressComplianceSubject = PublishSubject.create();
        /**
         * Debounced by 5000 ms in detectTimeoutSubject(). Only a gap of 5 s without emissions ends
         * the compliance progress display and restarts monitoring.
         */
        public PublishSubject detectTimeoutSubject = PublishSubject.create();
        public PublishSubject testTimeoutSubject = PublishSubject.create();
        public PublishSubject uploadTongueTrainingRecords = PublishSubject.create();
        public List<Factor> factorsShowingObject = new ArrayList<>();
        public List<Remedy> remediesShowingObject = new ArrayList<>();
    }

    /**
     * Values published to the view. The BehaviorSubjects replay their latest value to a new
     * subscriber, so a view that subscribes late still gets the current state. messageSubject and
     * checkFactorIcons are PublishSubjects and deliver only to subscribers present at emission
     * time.
     */
    public static class Output {
        /**
         * Emits the same treatmentStatistic instance each time after re-initialising it in place,
         * so a subscriber that keeps the reference also sees later changes.
         */
        public BehaviorSubject treatmentSubject = BehaviorSubject.create();
        public BehaviorSubject sealingSubject = BehaviorSubject.create();
        public Subject checkFactorIcons = PublishSubject.create();
        /**
         * Carries user-facing strings resolved from mContext's resources, such as the network,
         * upload and erase failure messages.
         */
        public PublishSubject messageSubject = PublishSubject.create();
        /**
         * True only while the device list holds an online iNAP device that has a general device
         * and whose serial matches the selected serial. It is recomputed on every list emission.
         */
        public BehaviorSubject enableComplianceSubject = BehaviorSubject.create();
        public BehaviorSubject enableOmniRingSubject = BehaviorSubject.create();
        public BehaviorSubject omniRingModeSubject = BehaviorSubject.create();
        public BehaviorSubject omniRingBatteryValueSubject = BehaviorSubject.create();
        public BehaviorSubject omniRingBatteryStatusSubject = BehaviorSubject.create();
        public BehaviorSubject omniRingConnectingState = BehaviorSubject.create();
        public BehaviorSubject omniRingBpmValueSubject = BehaviorSubject.create();
        /**
         * Emits the shared oximeterStatus object, which both ring SpO2 streams mutate in place.
         */
        public BehaviorSubject oximeterStatusSubject = BehaviorSubject.create();
    }

    public Input input = new Input();
    public Output output = new Output();
    private HandlerThread dismissDialogThread;
    private Handler mThreadHandler;
    private boolean hasInap = false;
    private boolean hasOximeter = false;
    /**
     * Set to true when the user confirms the compliance dialog, and set back to false by
     * dismissProgressDialog.
     */
    private boolean isProcessCompliance = false;

    /**
     * iNAP device chosen for the running compliance upload. checkDeviceConnection,
     * processEraseData and startMonitor read it after the asynchronous steps before them finish.
     */
    private DeviceWithGeneralDevice mDeviceWithGeneralDevice_Compliance;

    /**
     * Counts consecutive stopMonitor failures and is reset to 0 on success and when retries run
     * out. With the <= 3 test, stopMonitor is attempted at counts 0, 1, 2 and 3, which gives four
     * attempts before giving up.
     */
    private int stopFailCount = 0;

    /**
     * Set in setUp from database.getConnection(). initTreatmentChart uses reportDataBox for the
     * local report query.
     */
    BoxStore boxStore;
    Box<ReportData> reportDataBox;

    @Inject
    RestRatingSelectViewModel restRatingSelectViewModel;
    @Inject
    FactorsSelectViewModel factorsSelectViewModel;
    @Inject
    SealingStatusViewModel sealingStatusViewModel;
    @Inject
    ResultsViewModel resultsViewModel;
    @Inject
    DeviceRecordViewModel deviceRecordViewModel;
    @Inject
    NavigationViewModel navigationViewModel;
    @Inject
    DeviceListMasterViewModel mDeviceListMasterViewModel;
    @Inject
    PersonalInfoViewModel personalInfoViewModel;
    @Inject
    TrainingReportService mTrainingReportService;
    @Inject
    DataSource dataSource;
    @Inject
    Database database;
    @Inject
    DeviceDao deviceDao;
    @Inject
    CheckNetworkConnectionStatus checkNetworkConnectionStatus;
    @Inject
    ComplianceRecordService complianceRecordService;
    @Inject
    NetworkService networkService;
    @Inject VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    private Context mContext;
    private ComplianceProgressDialog progress = null;

    /**
     * Total count from the last setMaxComplianceSubject value, reused as the size for every later
     * progress update.
     */
    private int max_compliance = 0;
    /**
     * Holds only the sealing-value subscription of the selected iNAP device. It is cleared before
     * each new subscription, so at most one device's sealing stream feeds sealingValueSubject.
     */
    private CompositeDisposable mMainPageCompositeDisposable = new CompositeDisposable();
    /**
     * Holds the ring subscriptions. An empty composite is the test for subscribing again, so it
     * must be cleared when the ring disconnects or no new subscriptions would be made.
     */
    private CompositeDisposable mCircleRingModeCompositeDisposable = new CompositeDisposable();

    /**
     * Shared, mutable reading that both SpO2 observers update before emitting it.
     */
    private OximeterStatus oximeterStatus = new OximeterStatus();
    /**
     * Reused progress payload. Both compliance progress handlers update its fields and send the
     * same instance to navigationViewModel.
     */
    private ProgressDialogDetail progressDialogDetail = new ProgressDialogDetail();

    /**
     * Latest compliance data read from the newest local DAY report; each initTreatmentChart run
     * that finds a report replaces it.
     */
    InapComplianceData inapComplianceData = new InapComplianceData();
    TreatmentStatistic treatmentStatistic  = new TreatmentStatistic();

    public MainPageViewModel()
    {

    }

    /**
     * Stores the context used later for dialogs and string resources, then opens the ReportData
     * box. Wiring happens only when recordClicked, factorsClicked, deviceClicked and
     * complianceClicked are all non-null; otherwise, or if any step throws, it returns false. A
     * throw part-way leaves the subscriptions made before it in place. initTreatmentChart runs
     * first, so the wait dialog and the treatment load start before the other subscriptions exist.
     */
    public boolean setUp(Context context) {
        mContext = context;
        boolean success = false;
        try
        {
            // The cast expects database.getConnection() to return an ObjectBox BoxStore; any other
            // type throws here, and setUp returns false.
            boxStore = (BoxStore) database.getConnection();
            reportDataBox = boxStore.boxFor(ReportData.class);

            if(input.factorsClicked != null && input.deviceClicked != null && input.recordClicked != null && input.complianceClicked != null )
            {
                // Shows the wait dialog and loads the treatment figures once at start-up.
                // getWebTreatime then lets later emissions reload them.
                this.initTreatmentChart();
                this.onRecordClicked(input.recordClicked);
                this.onFactorsClicked(input.factorsClicked);
                this.onDeviceClicked(input.deviceClicked);
                this.onComplianceClicked();
                this.getWebTreatime();

                // Forward the database's start lists for factors, remedies and rest ratings into
                // the matching Input subjects.
                this.onFactorSubject(dataSource.database.startFactorsSubject);
                this.onRemedySubject(dataSource.database.startRemediesSubject);
                this.onRestRatingSubject(dataSource.database.startRestRatingsSubject);
                // This and onStartEnableSubject both subscribe to the same device-list subject, so
                // each list emission updates both the sealing stream and the enable flags.
                this.onSealingStatusChanged(dataSource.database.deviceWithBleDevicesSubject);
                this.onStartEnableSubject();
                // The three compliance progress subscriptions must exist before a compliance run
                // emits progress, because the Input subjects are PublishSubjects and do not
                // replay.
                this.setMaxComplianceSubject();
                this.setProgressComplianceSubject();
                this.detectTimeoutSubject();

                // A true value clears the ring subscriptions, so the next list emission with an
                // online ring subscribes afresh, possibly to a new CircleRing instance. A false
                // value is only logged.
                Observable<Boolean> circleRingDisconnectClearDisposable = dataSource.output.circleRingDisconnectClearDisposable;

                LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((isClear) -> {
                    Log.d("///", "circleRingDisconnectClearDisposable isClear: "+ isClear);
                    if (isClear)
                    {
                        mCircleRingModeCompositeDisposable.clear();
                    }
                }, (th)-> {
                    Log.d("///", "circleRingDisconnectClearDisposable error ", th);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                circleRingDisconnectClearDisposable.subscribe(observer);
                // Registered with the base class's disposables, not the ring composite, so
                // clearing the ring subscriptions never removes this listener.
                addDisposable(observer);

                success = true;
            }

        }catch (Exception ex)
        {
            log.error("", ex);
        }

        return success;
    }

    /**
     * Both composites are kept apart from the addDisposable set, so they are cleared here
     * explicitly.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        mMainPageCompositeDisposable.clear();
        mCircleRingModeCompositeDisposable.clear();
    }

    /**
     * Switches the bottom navigation to the results tab on every record click.
     */
    private void onRecordClicked(Observable<Unit> recordClicked)
    {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<Unit>((unit) -> {
                navigationViewModel.output.selectBottomNavigation.onNext(R.id.main_results);
            },(th) -> {
                log.info("",th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            recordClicked.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    /**
     * Asks navigation to show the factors selection page with the main page as its parent, titled
     * R.string.factors.
     */
    private void onFactorsClicked(Observable<Unit> factorsClicked) {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<Unit>((unit) -> {
                FragmentInfo chain = TFragmentInfo.makeFragmentInfo(FactorsSelectViewController.TAG, MainPageViewController.TAG, R.string.factors, true, 0, FragmentUtility.FACTORS, FragmentUtility.MAIN_PAGE, R.string.null_title);
                navigationViewModel.output.fragmentInfoSubject.onNext(chain);
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            factorsClicked.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * If the device list page was already built, asks it to reload paired devices and user info
     * before navigating, so it shows fresh data. Before its first build it is not refreshed here.
     */
    private void onDeviceClicked( Observable<Unit> deviceClicked) {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<Unit>((signal)-> {
                log.info("onDeviceClicked DeviceListView is alreadyBuild: " + mDeviceListMasterViewModel.input.mIsAlreadyBuild);
                // mIsAlreadyBuild is read at click time, so the refresh happens on every click
                // after the list page's first build.
                if(mDeviceListMasterViewModel.input.mIsAlreadyBuild)
                {
                    mDeviceListMasterViewModel.callGetPairDevice();
                    mDeviceListMasterViewModel.callGetUserInfo();
                }

                FragmentInfo chain = TFragmentInfo.makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, true, 0, FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                navigationViewModel.output.fragmentInfoSubject.onNext(chain);

            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deviceClicked.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onStartRecordClick(Observable<Unit> startRecordClicked) {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<Unit>((signal) -> {
                dataSource.userInterface.startTimerSubject.onNext(true);
                dataSource.recording.onStartClickSubject.onNext(true);

                FragmentInfo chain = TFragmentInfo.makeFragmentInfo(RecordingController.TAG, MainPageViewController.TAG, R.string.null_title, false, 8, FragmentUtility.RECORDING, FragmentUtility.MAIN_PAGE, R.string.null_title);
                navigationViewModel.output.fragmentInfoSubject.onNext(chain);
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            startRecordClicked.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Subscribes once. Each emission on getWebTreatimeSubject repeats the whole load in
     * initTreatmentChart, including the wait dialog.
     */
    private void getWebTreatime()
    {
        try {
            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((o)-> {

                initTreatmentChart();

            }, (error)-> {
                log.info("",error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.getWebTreatimeSubject.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Shows the wait dialog, then loads the current user on the io scheduler. With that user it
     * first publishes figures from the newest local DAY report and then checks the token. If the
     * token is alive, it calls the treatment-time API with the user's token. If the token has
     * expired, or the check itself fails, it runs processTokenExpired and reloads the user so that
     * the API gets the token stored afterwards. The wait dialog is closed by
     * callGetTreatmentTimeApi's outcome, or here if the user cannot be loaded or setup throws.
     */
    private void initTreatmentChart() {
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);

            // With no observeOn, the observer below runs on the thread that delivers the user, not
            // necessarily the main thread.
            Observable<User> currentUserObservable = dataSource.getCurrentUser()
                    .subscribeOn(Schedulers.io());

            LambdaObserver<User> currentUserObserver = new LambdaObserver<User>((user) -> {

                String token = user.getToken();
                // Only an empty or null token is written to the log as is; any other token is
                // masked as ***.
                log.info("token = " + (TextUtils.isEmpty(token) ? token : "***"));
                String TAG = "yferr: ";

                // A failure while reading local reports is logged and swallowed, so the token
                // check and the cloud request still run.
                try
                {
                    // DAY reports are sorted by timestamp, descending, so get(0) is the latest
                    // stored day.
                    Query<ReportData> query = reportDataBox.query().equal(ReportData_.dateType, "DAY", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                            .order(ReportData_.timestamp, QueryBuilder.DESCENDING)
                            .build();
                    // The count check skips find() when no DAY report is stored, which leaves the
                    // chart without local figures.
                    if(query.count() > 0)
                    {
                        List<ReportData> dbResponse = query.find();
                        if(dbResponse == null || dbResponse.isEmpty())
                        {
                            Log.e(TAG, "MainPageViewModel: initTreatmentChart failed, detail: dbResponse is null");
                        }
                        // Takes the newest report because of the descending timestamp order. A
                        // report without compliance data leaves treatmentStatistic unchanged and
                        // publishes nothing.
                        inapComplianceData = dbResponse.get(0).getInapComplianceData();
                        if(inapComplianceData != null) {
                            // Local data carries no today or total figures, so both are 0 and the
                            // datetime is empty. Treat and seal come from the report's usage and
                            // seal times.
                            treatmentStatistic.init(0,0, TMathUtility.excuteFloat(inapComplianceData.getUsageTimeInNumber()), TMathUtility.excuteFloat(inapComplianceData.getSealTime()), "");
                            output.treatmentSubject.onNext(treatmentStatistic);
                        }
                    }
                }catch (Exception ex)
                {
                    Log.e(TAG, "MainPageViewModel: initTreatmentChart failed, detail: " + ex.getMessage());
                }

                // The token check runs after the local figures are published, so the view shows
                // local data first and the cloud values replace them when they arrive.
                Observable<Boolean> checkTokenExpired = verifyTokenBeforeApiService.checkTokenExpired();
                LambdaObserver<Boolean> tokenObserver = new LambdaObserver<Boolean>((isTokenAlive) -> {
                    log.info("token alive : " + isTokenAlive);
                    if(isTokenAlive)
                    {
                        //token is live
                        callGetTreatmentTimeApi(token);
                    }
                    else{
                        // An expired token is refreshed first. The user is then read again so the
                        // API call uses whatever token is stored after processTokenExpired.
                        Observable<Boolean> processTokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                        LambdaObserver<Boolean> processObserver = new LambdaObserver<Boolean>((o) -> {

                            Observable<User> newUserObservable = dataSource.getCurrentUser()
                                    .subscribeOn(Schedulers.io());
                            LambdaObserver<User> newUserObserver = new LambdaObserver<User>((newUser)-> {

                                    // The token captured from the first user is not reused here;
                                    // the freshly loaded user's token is.
                                    callGetTreatmentTimeApi(newUser.getToken());

                            }, (error)-> log.info("", error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            newUserObservable.subscribe(newUserObserver);
                            addDisposable(newUserObserver);

                        }, (error) -> log.info("", error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        processTokenExpiredObservable.subscribe(processObserver);
                        addDisposable(processObserver);
                    }
                }, (error) -> {
                    // A failed token check is handled like an expired token: refresh, reload the
                    // user and call the API.
                    log.info("mainPage checkTokenExpired Throwable : ", error);
                    Observable<Boolean> processTokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                    LambdaObserver<Boolean> processObserver = new LambdaObserver<Boolean>((success) -> {
                        Observable<User> newUserObservable = dataSource.getCurrentUser()
                                .subscribeOn(Schedulers.io());
                        LambdaObserver<User> newUserObserver = new LambdaObserver<User>((newUser)-> {

                                callGetTreatmentTimeApi(newUser.getToken());
                            },
                                (error2)-> log.info("", error2), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        newUserObservable.subscribe(newUserObserver);
                        addDisposable(newUserObserver);
                    }, (error3) -> log.info("", error3), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    processTokenExpiredObservable.subscribe(processObserver);
                    addDisposable(processObserver);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                checkTokenExpired.subscribe(tokenObserver);
                addDisposable(tokenObserver);

            }, (error) -> {
                // On this error path the wait dialog is closed here; on the other paths
                // callGetTreatmentTimeApi closes it.
                log.info("dataSource.getCurrentUser Throwable : ", error);
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            currentUserObservable.subscribe(currentUserObserver);
            addDisposable(currentUserObserver);

        }catch (Exception ex) {
            log.error("", ex);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    /**
     * Requests today's, total, treatment and seal times for the device's time zone on the io
     * scheduler and handles the reply on the main thread. Every outcome closes the wait dialog.
     * Success publishes the figures, a failure response sends its message to
     * dataSource.errorSubject, and a thrown error sends its message to clouldAPI_ThrowableSubject.
     */
    private void callGetTreatmentTimeApi(String token) {
        try {

            Observable<CloudResponse<TreatmentTimeResponse>> observable = networkService.toGetTreatmentTime(token, TTimeUtility.getTimeZoneNumber())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver<CloudResponse<TreatmentTimeResponse>> observer = new LambdaObserver<CloudResponse<TreatmentTimeResponse>>((data)->{

                        // isSuccess() separates a failure reply from the server from a transport
                        // error, which goes to the error callback instead.
                        if(data.isSuccess())
                        {
                            log.info("get treatment time success . ");
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

                            float today = data.getData().getToday();
                            float total = data.getData().getTotal();
                            float treat = data.getData().getTreat();
                            float seal = data.getData().getSeal();
                            String datetime = data.getData().getDatetime_time();

                            log.info("today = " + today);
                            log.info("total = " + total);
                            log.info("treat = " + treat);
                            log.info("seal = " + seal);
                            log.info("datetime = " + datetime);
                            // Overwrites the figures set from the local report, so the cloud
                            // values win when both arrive.
                            treatmentStatistic.init(today, total, treat, seal, datetime);
                            output.treatmentSubject.onNext(treatmentStatistic);

                        }else{
                            log.info("get treatment time fail . ");

                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            dataSource.errorSubject.onNext(data.getMessage());
                        }

                    },
                    (error) -> {
                        log.info("networkService.getTreatmentTime Throwable : ", error);

                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        dataSource.network.clouldAPI_ThrowableSubject.onNext(error.getMessage());
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onHasInapSubject(BehaviorSubject hasInapSubject) {
        try {
            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((hasInapInfo) -> {
                hasInap = hasInapInfo;
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            hasInapSubject.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onHasOximeterSubject(BehaviorSubject hasOximeterSubject) {
        try {
            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((hasOximeterInfo) -> {
                hasOximeter = hasOximeterInfo;
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            hasOximeterSubject.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Relays each factor list from the database start subject into input.checkFactorsSubject,
     * where other subscribers pick it up. The remedy and rest-rating methods below follow the same
     * pattern.
     */
    private void onFactorSubject(Subject factorSubject) {
        try {
            log.info("MainPageViewModel onFactorSubject.");
            LambdaObserver<ArrayList<Factor>> observer = new LambdaObserver<ArrayList<Factor>>((factorLists) -> {
                input.checkFactorsSubject.onNext(factorLists);
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            factorSubject.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onRemedySubject(Subject remedySubject) {
        try {
            log.info("MainPageViewModel onRemedySubject.");
            LambdaObserver<ArrayList<Remedy>> observer = new LambdaObserver<ArrayList<Remedy>>((remedyLists) -> {
                input.checkRemediesSubject.onNext(remedyLists);
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            remedySubject.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onRestRatingSubject(Subject restRatingSubject) {
        try {
            log.info("MainPageViewModel onRestRatingSubject.");
            LambdaObserver<ArrayList<RestRating>> observer = new LambdaObserver<ArrayList<RestRating>>((restRatingLists) -> {
                input.checkRestRatingsSubject.onNext(restRatingLists);
            }, (th) -> {
                log.info("", th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            restRatingSubject.subscribe(observer);
            this.addDisposable(observer);
        }catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * On each device-list emission, finds the first iNAP entry that has a general device and whose
     * serial equals INapProperties.SELECT_INAP_SERIAL_NUMBER. It publishes that entry's stored
     * target pressure and switches the sealing-value subscription to it. A list without such an
     * entry changes nothing, so the previous device's sealing stream keeps running.
     */
    private void onSealingStatusChanged(BehaviorSubject deviceWithBleDevices)
    {
        try {
            log.info("onSealingStatusChanged . ");

            Observable<List<DeviceWithGeneralDevice>> observable = deviceWithBleDevices
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver<List<DeviceWithGeneralDevice>> observer = new LambdaObserver<List<DeviceWithGeneralDevice>>((devices) -> {

                DeviceWithGeneralDevice firstINAPDevice = null;
                // The loop stops at the first match, so if several entries share the selected
                // serial, only the earliest in the list is used.
                for(DeviceWithGeneralDevice deviceWithBleDevice : devices)
                {
                    if(deviceWithBleDevice.getDeviceCategory().getType() == DeviceType.iNAP.getId() && deviceWithBleDevice.getGeneralDevice() != null )
                    {
                        // TextUtils.equals treats two nulls as equal, so an entry with no serial
                        // matches when no serial is selected.
                        if(TextUtils.equals(deviceWithBleDevice.getSerialNo(), INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue()))
                        {
                            firstINAPDevice = deviceWithBleDevice;
                            break;
                        }
                    }

                }

                if(firstINAPDevice != null)
                {
                    log.info("firstINAPDevice != null . ");
                    if(firstINAPDevice.getDevice() != null)
                    {
                        // Target pressure is published only when the entry has a stored Device
                        // record.
                        dataSource.userInterface.targetPressureSubject.onNext(firstINAPDevice.getDevice().getPressure());
                    }

                    // Clearing first drops the earlier subscription even when the same device is
                    // found again. Each emission therefore resubscribes, and only one stream is
                    // active.
                    mMainPageCompositeDisposable.clear();
                    Observable<Double> observable2 = firstINAPDevice.value
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                    LambdaObserver<Double> sealingObserver = new LambdaObserver<Double>((sealing) -> {
                        // A null reading is published as 0. intValue truncates, so 87.9 becomes
                        // 87.
                        if(sealing == null)
                        {
                            sealing = (double) 0;
                        }
                        dataSource.userInterface.sealingValueSubject.onNext(sealing.intValue());
                    }, (th) -> {
                        log.error("firstINAPDevice sealing error ",th);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    observable2.subscribe(sealingObserver);

                    // Added to the dedicated composite rather than through addDisposable, so the
                    // next clear() can drop it without touching other subscriptions.
                    mMainPageCompositeDisposable.add(sealingObserver);

                }

            }, (th) -> {
                log.info("",th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    /**
     * On each device-list emission, recomputes whether the compliance and ring controls may be
     * enabled. The first time an online CircleRing is seen, it also subscribes to that ring's
     * streams. The flags are published on the main thread after the whole list has been scanned.
     */
    private void onStartEnableSubject()
    {
        try {
            Observable<List<DeviceWithGeneralDevice>> observable = dataSource.database.deviceWithBleDevicesSubject
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver<List<DeviceWithGeneralDevice>> observer = new LambdaObserver<List<DeviceWithGeneralDevice>>(allDevices -> {

                log.info("onStartEnableSubject: DeviceWithBleDevice size: " + allDevices.size());

                boolean isComplianceReady = false;
                boolean isCircleRingReady = false;
                for (DeviceWithGeneralDevice device : allDevices)
                {
                    log.info("onStartEnableSubject: DeviceWithBleDevice deviceType: " + device.getDeviceCategory().getType());
                    switch (device.getDeviceCategory().getType())
                    {
                        // A break inside this case leaves only the switch, not the for loop, so
                        // scanning continues and a later ring entry can still set its flag.
                        case INapProperties.DeviceType.INAP:
                            if(device.getGeneralDevice() != null)
                            {
                                // An offline device never enables compliance, even when it is the
                                // selected one.
                                if(device.isOnline.getValue())
                                {
                                    if(TextUtils.equals(device.getSerialNo(), INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue()))
                                    {
                                        isComplianceReady = true;
                                        break;
                                    }
                                }
                            }
                            break;
                        case INapProperties.DeviceType.OXIMETER:
                            if(device.getGeneralDevice() != null)
                            {
                                // Only a CircleRing general device counts as the ring. Other
                                // oximeter types neither enable the ring controls nor get
                                // subscribed.
                                if(device.getGeneralDevice() instanceof CircleRing)
                                {
                                    // Subscriptions are made only while the ring is online. An
                                    // offline ring leaves any existing subscriptions in place.
                                    if (device.isOnline.getValue())
                                    {
                                        isCircleRingReady = true;

                                        // subscribe to the ring only once until its subscriptions are cleared
                                        if(mCircleRingModeCompositeDisposable.size() == 0)
                                        {
                                            // All the subscriptions below capture this CircleRing
                                            // instance and go into
                                            // mCircleRingModeCompositeDisposable, so they all end
                                            // together when it is cleared.
                                            CircleRing circleRing = (CircleRing) device.getGeneralDevice();
                                            LambdaObserver<Integer> modeObserver = new LambdaObserver<Integer>(modeStatus -> {
                                                output.omniRingModeSubject.onNext(modeStatus);
                                            }, throwable -> {
                                                Log.e("///", "modeStatusSubject error ", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            circleRing.output.modeStatusSubject.subscribe(modeObserver);
                                            mCircleRingModeCompositeDisposable.add(modeObserver);


                                            // The button shown in normal mode asks the ring to
                                            // switch to sleep mode; the sleep-mode button below
                                            // does the reverse.
                                            LambdaObserver<Unit> normalClickObserver = new LambdaObserver<Unit>( signal -> {
                                                Log.d("///", "circleRingNormalClick -> changeToSleepMode");
                                                circleRing.input.changeToSleepModeSubject.onNext(true);
                                            }, throwable -> {
                                                Log.e("///", "circleRingNormalClick error ", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            input.circleRingNormalClick.subscribe(normalClickObserver);
                                            mCircleRingModeCompositeDisposable.add(normalClickObserver);

                                            LambdaObserver<Unit> sleepClickObserver = new LambdaObserver<Unit>( signal -> {
                                                Log.d("///", "circleRingSleepClick -> changeToNormalMode");
                                                circleRing.input.changeToNormalModeSubject.onNext(true);
                                            }, throwable -> {
                                                Log.e("///", "circleRingSleepClick error ", throwable);

                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            input.circleRingSleepClick.subscribe(sleepClickObserver);
                                            mCircleRingModeCompositeDisposable.add(sleepClickObserver);

                                            // Charge status and battery level are relayed
                                            // unchanged to separate Output subjects.
                                            LambdaObserver<Integer> chargeStatusObserver = new LambdaObserver<Integer>( value -> {
                                                output.omniRingBatteryStatusSubject.onNext(value);
                                            }, throwable -> {
                                                Log.e("///", "MainPageViewModel get battery value error ", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            circleRing.output.chargeBatteryStatusSubject.subscribe(chargeStatusObserver);
                                            mCircleRingModeCompositeDisposable.add(chargeStatusObserver);

                                            LambdaObserver<Integer> batteryValueObserver = new LambdaObserver<Integer>( value -> {
                                                output.omniRingBatteryValueSubject.onNext(value);
                                            }, throwable -> {
                                                Log.e("///", "MainPageViewModel get battery value error ", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            circleRing.output.batteryValueSubject.subscribe(batteryValueObserver);
                                            mCircleRingModeCompositeDisposable.add(batteryValueObserver);

                                            LambdaObserver<Boolean> connectedObserver = new LambdaObserver<Boolean>( isConnected -> {
                                                output.omniRingConnectingState.onNext(isConnected);
                                            }, throwable -> {
                                                Log.e("OmniRing: ", "connecting state error");
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            circleRing.output.isConnectedSubject.subscribe(connectedObserver);
                                            mCircleRingModeCompositeDisposable.add(connectedObserver);

                                            LambdaObserver<MegaV2LiveSpoLive> spoLiveObserver = new LambdaObserver<MegaV2LiveSpoLive>( megaV2LiveSpoLive -> {

                                                // An SpO2 value equal to 0x25 is published as 0.0.
                                                // Any other value, and the pulse rate, are copied as
                                                // they are.
                                                oximeterStatus.setSpO2(megaV2LiveSpoLive.getSpo() == 0x25 ? 0.0f : megaV2LiveSpoLive.getSpo());
                                                oximeterStatus.setBpm(megaV2LiveSpoLive.getPr());

                                                if(dataSource != null)
                                                {
                                                    output.oximeterStatusSubject.onNext(oximeterStatus);
                                                }

                                            }, throwable -> {
                                                Log.e("///", "MainPageViewModel get megaV2LiveSpoLive value error ", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            circleRing.output.megaLiveSpoLiveSubject.subscribe(spoLiveObserver);
                                            mCircleRingModeCompositeDisposable.add(spoLiveObserver);

                                            // The monitor stream writes the same oximeterStatus
                                            // fields as the live stream, so whichever emits last
                                            // sets what the view sees.
                                            LambdaObserver<MegaV2LiveSpoMonitor> spoMonitorObserver = new LambdaObserver<MegaV2LiveSpoMonitor>( megaV2LiveSpoMonitor -> {

                                                oximeterStatus.setSpO2(megaV2LiveSpoMonitor.getSpo() == 0x25 ? 0.0f : megaV2LiveSpoMonitor.getSpo());
                                                oximeterStatus.setBpm(megaV2LiveSpoMonitor.getPr());

                                                if(dataSource != null)
                                                {
                                                    output.oximeterStatusSubject.onNext(oximeterStatus);
                                                }

                                            }, throwable -> {
                                                Log.e("///", "MainPageViewModel get megaV2LiveSpoMonitor value error ", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            circleRing.output.megaLiveSpoSubject.subscribe(spoMonitorObserver);
                                            mCircleRingModeCompositeDisposable.add(spoMonitorObserver);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }

                // For example, an online selected iNAP and an offline CircleRing publish true for
                // compliance and false for the ring controls.
                output.enableComplianceSubject.onNext(isComplianceReady);
                output.enableOmniRingSubject.onNext(isCircleRingReady);

            }, (th) -> {
                log.error("onStartEnableSubject error ",th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    /**
     * Public so the view can close the dialog; it also clears isProcessCompliance. It dismisses
     * the dialog only if it is showing, and then drops the reference, so a second call does
     * nothing.
     */
    public void dismissProgressDialog() {

        try
        {
            // The flag is cleared before the dialog check, so the compliance run is marked as
            // finished even when no dialog is showing.
            isProcessCompliance = false;
            if(progress!=null && progress.isShowing()) {
                progress.dismiss();
            }

            progress = null;

        }catch (Exception ex)
        {
            log.error("", ex);
        }

    }

    /**
     * Each compliance click opens a confirmation dialog; OK starts the compliance run for the
     * selected iNAP device, and Cancel does nothing. The run goes through checkNetWorkConnection,
     * stopMonitorForReadCompliance, findTheDevice, readComplianceRecord,
     * findNotUploadedCompliance, uploadComplianceRecord, updateComplianceRecord,
     * checkDeviceConnection, checkErasePermission and processEraseData. Its exits mostly end in
     * startMonitor.
     */
    private void onComplianceClicked()
    {
        try {
            Log.d("/// Compliance","onComplianceClicked");
            LambdaObserver<Unit> observer = new LambdaObserver<Unit>((signal) -> {

                log.info("onComplianceClicked accept . ");

                // The dialog and its strings come from mContext, so setUp must have stored a
                // context that can show dialogs.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle(mContext.getResources().getString(R.string.n_confirm_upload));
                alertDialog.setMessage(mContext.getResources().getString(R.string.msg_inap_will_delete_data));
                // The positive handler runs on the UI thread when OK is tapped, after the click
                // observer has already returned.
                alertDialog.setPositiveButton(R.string.n_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isProcessCompliance = true;

                        // Uses the latest device list the BehaviorSubject holds when OK is tapped,
                        // not a list captured when the dialog opened.
                        List<DeviceWithGeneralDevice> deviceWithBleDevicesList = dataSource.database.deviceWithBleDevicesSubject.getValue();

                        if(!isProcessCompliance)
                        {
                            isProcessCompliance = false;
                            return;
                        }

                        DeviceWithGeneralDevice firstINAPDevice = null;
                        log.info("firstINAPDevice = null");

                        // Same selection rule as onSealingStatusChanged: the first iNAP entry that
                        // has a general device and the selected serial.
                        for(DeviceWithGeneralDevice deviceWithBleDevice : deviceWithBleDevicesList)
                        {
                            if(deviceWithBleDevice.getDeviceCategory().getType() == DeviceType.iNAP.getId() && deviceWithBleDevice.getGeneralDevice() != null )
                            {
                                if(TextUtils.equals(deviceWithBleDevice.getSerialNo(), INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue()))
                                {
                                    firstINAPDevice = deviceWithBleDevice;
                                    break;
                                }
                            }

                        }

                        // With no matching device, or one without a stored Device, the tap ends
                        // here and no wait dialog is shown.
                        if(firstINAPDevice != null)
                        {
                            Log.d("/// Compliance","onComplianceClicked firstINAPDevice != null");
                            Device device = firstINAPDevice.getDevice();
                            if (device != null)
                            {
                                Log.d("/// Compliance","onComplianceClicked firstINAPDevice.getDevice != null");

                                // The wait dialog stays up until a later step closes it:
                                // findTheDevice, or a failure path before it.
                                navigationViewModel.output.waitDialogSubject.onNext(true);

                                setDeviceWithGeneralDeviceCompliance(null);
                                // The chosen device is stored before the asynchronous steps,
                                // because the later steps read it from the field rather than from
                                // a parameter.
                                setDeviceWithGeneralDeviceCompliance(firstINAPDevice);

                                checkNetWorkConnection(firstINAPDevice);
                            }
                        }

                    }
                });
                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.create().show();

            }, (th) -> {
                log.error("",th);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.complianceClicked.subscribe(observer);
            addDisposable(observer);

        } catch (Exception ex) {
            log.error("", ex);
        }

    }

    private void processDismissDialog_after10secend()
    {
        try
        {
            if(dismissDialogThread == null)
            {
                log.info("dismissDialogThread == null");

                dismissDialogThread = new HandlerThread("dismissDialog");
                dismissDialogThread.start();
            }
            else
            {
                log.info("dismissDialogThread != null");
            }

            if(mThreadHandler == null)
            {
                log.info("mThreadHandler == null");

                mThreadHandler = new Handler(dismissDialogThread.getLooper());
                mThreadHandler.post(runnable10s);
            }
            else
            {
                log.info("mThreadHandler != null");
            }

        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    private Runnable runnable10s = new Runnable() {

        @Override
        public void run() {
            log.info("runnable10s . ");

            try {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                log.info("runnable10s before call dismissProgressDialog() . ");
                log.info("isProcessCompliance = " +  isProcessCompliance);

                if(isProcessCompliance)
                {
                    output.messageSubject.onNext(mContext.getResources().getString(R.string.connection_error));
                }
                dismissProgressDialog();

                initHandler();
            }catch (Exception ex)
            {
                log.error("", ex);
            }

        }
    };

    private void initHandler()
    {
        try
        {
            dismissDialogThread.quitSafely();

            dismissDialogThread = null;
            mThreadHandler = null;

        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    /**
     * Checks connectivity and handles the result on the io scheduler. When connected, the run
     * continues by stopping monitoring. When not connected, it closes both dialogs and shows a
     * message. An error closes both dialogs without a message.
     */
    private void checkNetWorkConnection(DeviceWithGeneralDevice device)
    {
        try {
            Log.d("/// Compliance","checkNetWorkConnection");
            Observable<Boolean> observable = checkNetworkConnectionStatus.check(mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());

            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((status) -> {

                        log.info("checkNetWorkConnection accept . status = " + status);
                        if(status)
                        {
                            stopMonitorForReadCompliance(device);
                        }
                        else
                        {
                            dismissProgressDialog();
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            output.messageSubject.onNext(mContext.getResources().getString(R.string.the_network_is_not_connected));
                        }
                    },
                    (error)-> {
                        log.error("checkNetWorkConnection onError . ", error);
                        dismissProgressDialog();
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    /**
     * Stops the device's monitoring before its compliance records are read, and retries on
     * failure. At counts 0 to 3 each call tries stopMonitor; a fourth failure raises the count to
     * 4, which closes both dialogs, shows please_try_again and resets the count. A null device
     * only closes both dialogs.
     */
    private void stopMonitorForReadCompliance(DeviceWithGeneralDevice device)
    {
        try {
            Log.d("/// Compliance","stopMonitorForReadCompliance");

            if(device != null)
            {
                if(stopFailCount <= 3)
                {
                    // A general device that is not an IValritiaDevice throws here. That lands in
                    // the catch, which closes both dialogs.
                    IValritiaDevice valritiaDevice = (IValritiaDevice) device.getGeneralDevice();
                    // A missing general device ends the run here with both dialogs closed.
                    if(valritiaDevice == null)
                    {
                        Log.d("/// Compliance","stopMonitorForReadCompliance valritiaDevice == null");
                        log.info("stopMonitorForReadCompliance , valritiaDevice == null");
                        dismissProgressDialog();
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        return;
                    }

                    valritiaDevice.stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, Integer result) {
                            Log.d("/// Compliance","valritiaDevice.stopMonitor onSuccess DevicePressure: " + device.getTargetPressure());

                            log.info("stopMonitorForReadCompliance onSuccess . ");

                            // Resetting here gives the next compliance run the full four attempts
                            // again.
                            stopFailCount = 0;
                            // The lookup uses the same general device whose monitoring was just
                            // stopped.
                            findTheDevice(device.getGeneralDevice());
                        }

                        @Override
                        public void onFailure(IValritiaDevice valritiaDevice, int error) {
                            Log.d("/// Compliance","valritiaDevice.stopMonitor onFailure error: " + error);

                            log.info("stopMonitorForReadCompliance onFailure . ");

                            stopFailCount += 1;

                            // The retry is immediate, with no delay between attempts.
                            stopMonitorForReadCompliance(device);
                        }
                    });
                }
                else {
                    // Reset before giving up, so the next confirmed run starts with the full set
                    // of attempts.
                    stopFailCount = 0;

                    dismissProgressDialog();
                    navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    output.messageSubject.onNext(mContext.getResources().getString(R.string.please_try_again));

                }
            }
            else{
                dismissProgressDialog();
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }


        }catch (Exception ex)
        {
            log.error("", ex);

            dismissProgressDialog();
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    /**
     * Looks up the stored Device by the general device's serial on the io scheduler. On a result,
     * it closes the wait dialog and reads the compliance records with that Device. On an error, it
     * also signals navigation to close its progress dialog, then restarts monitoring.
     */
    private void findTheDevice(GeneralDevice generalDevice)
    {
        Log.d("/// Compliance","findTheDevice");
        try {
            Observable<Device> observable = deviceDao.find(generalDevice.serialNo())
                    .subscribeOn(Schedulers.io());

            LambdaObserver<Device> observer = new LambdaObserver<Device>((device) -> {

                Log.d("/// Compliance","deviceDao.find accept");

                log.info("Compliance deviceDao.find accept . Pressure: " + device.getPressure());

                // The wait dialog closes here, before record reading starts.
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                readComplianceRecord(generalDevice, device);

            }, (th) -> {
                log.error("findTheDevice",th);

                navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

                startMonitor();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex)
        {
            log.error("", ex);

            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

            startMonitor();
        }

    }

    /**
     * Reads the compliance records from the device through complianceRecordService. The emitted
     * flag is only logged, so any emission moves on to finding the records not yet uploaded. An
     * error restarts monitoring and shows loading_fail.
     */
    private void readComplianceRecord(GeneralDevice generalDevice, Device device)
    {
        Log.d("/// Compliance","readComplianceRecord");
        try {
            Observable<Boolean> observable = complianceRecordService.readComplianceRecord(generalDevice, device)
                    .subscribeOn(Schedulers.io());

            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((succeed) -> {
                Log.d("/// Compliance","complianceRecordService.readComplianceRecord accept " + succeed);

                log.info("ReadComplianceRecord accept . ");

                findNotUploadedCompliance();

            }, (throwable) -> {

                log.error("Compliance readComplianceRecord error ", throwable);

                startMonitor();
                output.messageSubject.onNext(mContext.getResources().getString(R.string.loading_fail));
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("Compliance readComplianceRecord try catch error ", ex);

            startMonitor();
            output.messageSubject.onNext(mContext.getResources().getString(R.string.loading_fail));
        }

    }

    /**
     * Loads the records not yet uploaded. An empty list means there is nothing to send, so
     * monitoring restarts at once; a non-empty list is uploaded.
     */
    private void findNotUploadedCompliance()
    {
        try {
            Log.d("/// Compliance","findNotUploadedCompliance");

            Observable<List<ComplianceRecord>> observable = complianceRecordService.findNotUpload()
                    .subscribeOn(Schedulers.io());

            LambdaObserver<List<ComplianceRecord>> observer = new LambdaObserver<List<ComplianceRecord>>((complianceRecords) -> {

                if(complianceRecords.size() != 0)
                {
                    log.info("complianceRecords in box size() != 0");

                    uploadComplianceRecord(complianceRecords);
                }
                else {
                    log.info("complianceRecords in box size() == 0");

                    startMonitor();
                }

            }, (throwable) -> {
                log.error("Compliance findNotUpload error ", throwable);

                startMonitor();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("Compliance findNotUpload try/catch error", ex);

            startMonitor();
        }
    }

    /**
     * Uploads the records. A true reply moves on to marking them. A false reply or an error
     * restarts monitoring and shows compliance_upload_fail. An exception while setting up the
     * upload restarts monitoring without a message.
     */
    private void uploadComplianceRecord(List<ComplianceRecord> complianceRecords)
    {
        try {
            // dataSource.input.latLng is passed through unchanged together with the records.
            Observable<Boolean> observable = complianceRecordService.upload(dataSource.input.latLng, complianceRecords)
                    .subscribeOn(Schedulers.io());

            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((isSuccess) -> {

                log.info("uploadComplianceRecord accept . " + isSuccess);
                // Only an explicit true reply marks the records as uploaded; any other outcome
                // leaves them unmarked.
                if(isSuccess)
                {
                    updateComplianceRecord(complianceRecords);
                }
                else
                {
                    startMonitor();
                    output.messageSubject.onNext(mContext.getResources().getString(R.string.compliance_upload_fail));
                }

            }, (throwable) -> {
                log.error("", throwable);

                startMonitor();
                output.messageSubject.onNext(mContext.getResources().getString(R.string.compliance_upload_fail));
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex) {
            log.error("", ex);

            startMonitor();
        }
    }

    /**
     * Marks the uploaded records through complianceRecordService.update. Any emission, whatever
     * its value, moves on to the connection check; an error restarts monitoring.
     */
    private void updateComplianceRecord(List<ComplianceRecord> complianceRecords)
    {
        try {

            Observable<Boolean> observable = complianceRecordService.update(complianceRecords)
                    .subscribeOn(Schedulers.io());

            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((o) -> {
                log.info("updateComplianceRecord accept . ");

                // Erasing is attempted only after the records are uploaded and marked, so data is
                // cleared from the device only once it has been sent and recorded.
                checkDeviceConnection();

            }, (throwable) -> {
                log.error("", throwable);

                startMonitor();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);

            startMonitor();
        }
    }

    /**
     * Erasing needs the device to still be connected. If it is online, the run continues to the
     * permission check. If it is offline, the progress dialog closes and device_has_disconnect is
     * shown without restarting monitoring. With no stored device, the same message is shown and
     * startMonitor is called, which then only closes the dialog.
     */
    private void checkDeviceConnection()
    {
        try
        {
            if(mDeviceWithGeneralDevice_Compliance != null)
            {
                // isOnline is read now, after the upload, not when the run began.
                if( mDeviceWithGeneralDevice_Compliance.isOnline.getValue())
                {
                    log.info("device is still online . ");

                    checkErasePermission();
                }
                else
                {
                    log.info("device is disconnect . ");

                    dismissProgressDialog();
                    output.messageSubject.onNext(mContext.getResources().getString(R.string.device_has_disconnect));
                }
            }
            else
            {
                output.messageSubject.onNext(mContext.getResources().getString(R.string.device_has_disconnect));

                startMonitor();
            }

        }catch (Exception ex)
        {
            log.error("", ex);

            startMonitor();
        }

    }

    /**
     * Reads the user's compliance_without_clear_data flag. A value of 0 allows erasing the
     * device's records; any other value, not only 1, skips the erase and restarts monitoring.
     */
    private void checkErasePermission()
    {
        try
        {
            Observable<User> observable = dataSource.getCurrentUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());

            LambdaObserver<User> observer = new LambdaObserver<User>((user) -> {

                // The flag is read from a freshly loaded user on each run, so a change to it takes
                // effect on the next compliance upload.
                if(user.getCompliance_without_clear_data() == 0)
                {
                    log.info("user.getCompliance_without_clear_data() == 0");
                    processEraseData();
                }
                else
                {
                    log.info("user.getCompliance_without_clear_data() == 1");

                    startMonitor();
                }

            }, (throwable) -> {
                log.info("",throwable);

                startMonitor();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);


        }catch (Exception ex)
        {
            log.error("", ex);

            startMonitor();
        }
    }

    /**
     * Asks the stored device to reset its compliance records. Success and failure both restart
     * monitoring; failure also shows erase_data_fail.
     */
    private void processEraseData()
    {
        try
        {
            // Uses the stored compliance device, not the entry from the latest device list.
            IValritiaDevice valritiaDevice = (IValritiaDevice) mDeviceWithGeneralDevice_Compliance.getGeneralDevice();
            if(valritiaDevice != null)
            {
                valritiaDevice.resetComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {
                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, Integer result) {

                        log.info("Erase compliance data onSuccess . ");

                        startMonitor();
                    }

                    @Override
                    public void onFailure(IValritiaDevice valritiaDevice, int error) {

                        log.info("Erase compliance data onFailure . ");

                        startMonitor();
                        output.messageSubject.onNext(mContext.getResources().getString(R.string.erase_data_fail));
                    }
                });
            }

        }catch (Exception ex)
        {
            log.error("", ex);

            startMonitor();
            output.messageSubject.onNext(mContext.getResources().getString(R.string.erase_data_fail));
        }
    }

    /**
     * Final step of the compliance run: it closes the progress dialog and resubscribes the stored
     * device's monitor data. With no stored device it only logs.
     */
    private void startMonitor()
    {
        try
        {
            dismissProgressDialog();
            if(mDeviceWithGeneralDevice_Compliance != null)
            {
                mDeviceWithGeneralDevice_Compliance.subscribeMonitorData();
            }
            else
            {
                log.info("mDeviceWithBleDevice_Compliance == null");
            }

        }catch (Exception ex)
        {
            log.error("", ex);

            dismissProgressDialog();
        }
    }

    /**
     * Starts a progress display for a new read: index 0 of value records, shown under
     * R.string.np_r07 and sent to navigationViewModel. For example, 120 shows 0/120 and stores 120
     * in max_compliance for later updates.
     */
    private void setMaxComplianceSubject()
    {
        try {
            Observable<Integer> observable = input.setMaxComplianceSubject
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver<Integer> observer = new LambdaObserver<Integer>((value) -> {

                log.info("setMaxComplianceSubject accept . " + value);

                if(progressDialogDetail == null)
                {
                    return;
                }

                max_compliance = value;

                progressDialogDetail.setCurrentIndex(0);
                progressDialogDetail.setDeviceModelNameID(R.string.np_r07);
                progressDialogDetail.setSize(value);
                navigationViewModel.input.mReceiveProgressSubject.onNext(progressDialogDetail);

            }, (throwable) -> {
                log.info("",throwable);
                dismissProgressDialog();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);
            dismissProgressDialog();
        }
    }

    /**
     * Updates the progress display to value out of max_compliance; for example, 45 after a max of
     * 120 gives 45/120. It also pings detectTimeoutSubject, so the 5 s timer restarts.
     */
    private void setProgressComplianceSubject()
    {
        try {
            Observable<Integer> observable = input.setProgressComplianceSubject
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver<Integer> observer = new LambdaObserver<Integer>((value) -> {

                log.info("setProgressComplianceSubject accept . " + value);

                if(progressDialogDetail == null)
                {
                    return;
                }

                progressDialogDetail.setCurrentIndex(value);
                progressDialogDetail.setDeviceModelNameID(R.string.np_r07);
                progressDialogDetail.setSize(max_compliance);
                navigationViewModel.input.mReceiveProgressSubject.onNext(progressDialogDetail);

                input.detectTimeoutSubject.onNext(true);

            }, (throwable) -> {
                log.info("",throwable);
                dismissProgressDialog();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);
            dismissProgressDialog();
        }
    }

    /**
     * debounce emits only after 5000 ms pass with no new signal. For example, pings at 0 s, 2 s
     * and 4 s fire once at 9 s. The handler runs on the computation scheduler.
     */
    private void detectTimeoutSubject()
    {
        try {
            Observable<Boolean> observable = input.detectTimeoutSubject
                    .debounce(5000L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.computation());

            LambdaObserver<Boolean> observer = new LambdaObserver<Boolean>((signal) -> {

                // A timeout is treated as the end of the read: the display closes and monitoring
                // restarts, whether the read finished or stalled.
                dismissProgressDialog();
                startMonitor();

            }, (throwable) -> {
                log.info("",throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    private void testDebounce()
    {
        try {
            input.testTimeoutSubject.onNext(1);
            Thread.sleep(90);
            input.testTimeoutSubject.onNext(2);
            Thread.sleep(110);
            input.testTimeoutSubject.onNext(3);
            Thread.sleep(95);
            input.testTimeoutSubject.onNext(4);
            Thread.sleep(200);
            input.testTimeoutSubject.onNext(5);
        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    private void testTimeoutSubject()
    {
        try {

            Observable<Integer> observable = input.testTimeoutSubject
                    .debounce(100L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.computation());

            LambdaObserver<Integer> observer = new LambdaObserver<Integer>((step) -> {

                log.debug(step + "");

            }, (throwable) -> {
                log.info("",throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);

        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    private void showProgressDialog(int max, int current)
    {
        try
        {
            if(progress == null)
            {
                progress = new ComplianceProgressDialog(mContext);
                progress.setCanceledOnTouchOutside(false);
                progress.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {

                        // swallow the back key so the dialog stays open
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            return true;
                        }
                        return false;
                    }
                });

                progress.setTitle(mContext.getResources().getString(R.string.loading));
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                progress.setProgress(current);
                progress.setMax(max);

                progress.show();
            }
            else
            {
                progress.setProgress(current);

                progress.setProgressNumberFormat(String.valueOf(current) + "/" + String.valueOf(max));
            }

        }catch (Exception ex)
        {
            log.error("", ex);
        }
    }

    /**
     * Stores the device that checkDeviceConnection, processEraseData and startMonitor read later.
     */
    private void setDeviceWithGeneralDeviceCompliance(DeviceWithGeneralDevice deviceWithGeneralDevice_compliance)
    {
        this.mDeviceWithGeneralDevice_Compliance = deviceWithGeneralDevice_compliance;
    }
}
