/*
 * Drives a tongue-pressure training screen. Device readings arrive through Input subjects and are
 * converted to kPa. Each reading is then handled according to the current mode: as part of a
 * strength attempt, as part of an endurance attempt, or as rest time between strength attempts.
 * Every strength or endurance attempt gets a TrainingReport, created when it starts and filled and
 * saved through TrainingReportService when autoQuitRecord ends it; each sample is also stored as a
 * TongueSignal. The peak list is shared by the device handler, the click handlers and the dialogs,
 * and its best value becomes the endurance pressure whenever the list is reset. setUp must run
 * after the Input streams and services are assigned, and a setting must arrive before device
 * values, because the handlers read mTongueTrainingSettingDetail without checks.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.TongueSignalDao;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecord;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueStrengthLoopRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.entity.TongueSignal;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.DbToDetailUtility.INapToDetailUtility;
import com.valritia.inaplab.utility.TMathUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxrelay3.BehaviorRelay;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

@Slf4j
public class TongueStrengthViewModel extends BaseViewModel {

    /**
     * Replaced each time mTrainingSettingSubject emits. initMaxStrengthValueList and the device
     * handler also write into it (endurance pressure, pressure offset), and the same object is
     * passed to the view through mOutput.mTrainingSettingSubject, so the view sees those changes.
     */
    private TongueTrainingSettingDetail mTongueTrainingSettingDetail;
    /**
     * The view assigns the click streams and context on mInput before setUp, and reads results
     * from mOutput.
     */
    public Input mInput = new Input();
    public Output mOutput = new Output();
    // 模式：0 壓力測驗、1 耐力測驗、3 未訓練
    private Integer mCurrentMode = INapProperties.TongueTrainingMode.STOP_RECORD;
    /**
     * Peaks of the strength attempts in the current set, one slot per detect count, sorted
     * descending after each attempt ends. Strength mode only ever writes slot 2, so at most the
     * top three peaks are kept and any later slots stay 0.
     */
    private List<Double> mMaxStrengthValueList = new ArrayList<>();


    /**
     * Start of the current strength or endurance attempt, in seconds from TTimeUtility. Both the
     * attempt timeout and the report start time are measured from it.
     */
    private Long mStartTime;


    /**
     * Endurance count. It stays 0 until the first sample at or above the threshold, then grows by
     * one for each later sample, whether that sample is above the threshold or not.
     */
    private Long mDuration = 0L;
    /**
     * Endurance count of consecutive samples below the failure threshold. Null means the threshold
     * has not been reached yet in this attempt, which stops the below-threshold count from
     * starting early.
     */
    private Long mFailDuration = null;
    /**
     * Time the last attempt ended, set by makeTrainingReportRecord and used for the strength
     * duration.
     */
    private Long mEndTime;
    /**
     * Peak kPa of the current endurance attempt. autoQuitRecord resets it to 0 only after the
     * report has read it.
     */
    private Double mEnduranceMaxValue = 0.0;
    /**
     * Highest kPa seen in the current strength attempt. Reset when a strength attempt starts.
     */
    private Double mStrengthAttemptMaxValue = 0.0;
    /**
     * Rest counter between strength attempts. It is set to 0 when a strength attempt starts and
     * counts up once per device value while in STOP_RECORD. It is null when no rest timeout
     * applies: after an endurance start, after a timeout, or after a reset.
     */
    private Long mLoopDuration = null;
    /**
     * Start time of the first strength attempt in the current set. Null means no set is open, so
     * nothing is uploaded when the set is closed.
     */
    private Long mStrengthLoopStartTime = null;


    /**
     * Report for the attempt in progress, replaced by the saved copy once its insert emits; each
     * TongueSignal is pointed at it.
     */
    private TrainingReport mTrainingReport;

    /**
     * Holds in-flight TongueSignal inserts, whose DAO uses RxJava 2 types, so this is an RxJava 2
     * composite rather than the base class's disposables. Each insert removes itself when it ends,
     * so the set does not grow with every sample.
     */
    private final io.reactivex.disposables.CompositeDisposable mSignalInsertDisposables =
        new io.reactivex.disposables.CompositeDisposable();

    /**
     * These collaborators are package-private fields assigned from outside the class. setUp and
     * the handlers use them without null checks, so they must be set first.
     */
    TrainingReportService mTrainingReportService;
    VerifyTokenBeforeApiService mVerifyTokenBeforeApiService;
    TongueSignalDao mTongueSignalDao;
    DataSource mDataSource;
    NavigationViewModel mNavigationViewModel;

    @Override
    public void onCleared() {
        super.onCleared();
    }


    /**
     * Wires every Input stream to its handler and registers each observer with the base
     * disposables. Returns false if any step throws; any streams wired before the throw stay
     * subscribed. The three click streams are optional, while the device, setting, reset and
     * dispose subjects are always subscribed.
     */
    public boolean setUp() {


        boolean isSuccess = true;
        try {


            // A click stream left null gets no observer, so that button does nothing.
            if (mInput.onStrengthModeClick != null) {
                onStrengthClickSubscribe();
            }
            if (mInput.onEnduranceModeClick != null) {
                onEnduranceClickSubscribe();
            }
            if (mInput.onQuitClick != null) {
                onQuitClickSubscribe();
            }

            deviceValueSubscribe();
            // Disposing the base disposables also clears the pending signal inserts, which are
            // held outside them.
            addDisposable(Disposable.fromAction(mSignalInsertDisposables::clear));

            trainingSettingSubscribe();

            initMaxValueListSubscribe();

            // Any value on mDisposeSubject, true or false, runs onCleared. An exception thrown
            // there is logged and does not end this observer.
            LambdaObserver disposeObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {

                    try {
                        log.info("Dispose Subject onCleared()");
                        onCleared();
                    } catch (Exception exception) {
                        log.error("Dispose Subject Try Catch error ", exception);
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("Dispose Subject error ", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // mDisposeSubject is a PublishSubject, so a value sent before this subscription is
            // dropped.
            mInput.mDisposeSubject.subscribe(disposeObserver);
            addDisposable(disposeObserver);



        } catch (Exception exception) {
            log.error("Tongue Strength setUp error ", exception);
            isSuccess = false;
        }


        return isSuccess;
    }

    /**
     * Handles a back request from the screen. If any strength peak is above 0, a non-cancelable
     * dialog asks for confirmation; otherwise back navigation is signalled at once. The emitted
     * flag only decides whether confirming also closes the open set.
     */
    private void initMaxValueListSubscribe() {
        LambdaObserver initMaxValueListObserver = new LambdaObserver<>(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isNeedInit) {
                // Collections.max needs a non-empty list, which holds once a setting has filled it
                // with totalDetectCount zeros.
                if (mMaxStrengthValueList != null &&
                    Collections.max(mMaxStrengthValueList) > 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mInput.mContext);
                    builder.setTitle(R.string.n_back_to_ex_page);
                    builder.setMessage(R.string.msg_back_page_notice);

                    builder.setPositiveButton(R.string.n_sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With isNeedInit true, confirming ends the rest timer, resets the
                                // chart guide line, uploads the top three peaks if a set is open,
                                // and then clears the list. With false, the peaks are kept.
                                if (isNeedInit) {
                                    mLoopDuration = null;
                                    mOutput.mLineChartGuideLineSubject
                                        .onNext(INapProperties.TongueTrainingMode.STOP_RECORD);
                                    if (mStrengthLoopStartTime != null) {
                                        // The three peaks are read before initMaxStrengthValueList
                                        // clears the list. They are passed as double values, so
                                        // the upload keeps them.
                                        uploadStrengthLoopResult(mStrengthLoopStartTime,
                                            mMaxStrengthValueList.get(0),
                                            mMaxStrengthValueList.get(1),
                                            mMaxStrengthValueList.get(2));
                                    }
                                    initMaxStrengthValueList();
                                }
                                // Back navigation is signalled after the reset, whatever the flag.
                                mNavigationViewModel.input.mBackFromTongueStrengthSubject
                                    .onNext(true);
                            }
                        });

                    builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog; the peaks and the open set stay as
                            // they were.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    // Without cancel-on-outside-touch, the user must choose one of the two
                    // buttons.
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    mNavigationViewModel.input.mBackFromTongueStrengthSubject.onNext(true);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("init max value List subscribe error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.mInitMaxValueListSubject.subscribe(initMaxValueListObserver);
        addDisposable(initMaxValueListObserver);
    }

    /**
     * Each new setting replaces the current one, resets the peak list to its detect count, and is
     * then passed on to the view. The reset writes the best old peak into the new setting's
     * endurance pressure, so a setting sent while peaks exist inherits that value.
     */
    private void trainingSettingSubscribe() {
        LambdaObserver trainingSettingObserver = new LambdaObserver<>(new Consumer<TongueTrainingSettingDetail>() {
            @Override
            public void accept(TongueTrainingSettingDetail tongueTrainingSettingDetail) {
                log.info("Input TrainingSetting Subject accept");

                mTongueTrainingSettingDetail = tongueTrainingSettingDetail;

                initMaxStrengthValueList();

                mOutput.mTrainingSettingSubject
                    .onNext(mTongueTrainingSettingDetail);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Tongue Setting Detail error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.mTrainingSettingSubject.subscribe(trainingSettingObserver);
        addDisposable(trainingSettingObserver);
    }

    /**
     * Closes the current set of strength attempts. When a peak above 0 exists, its whole-number
     * part becomes the setting's endurance pressure; for example, peaks 32.7, 28.0 and 20.4 set
     * 32. Then the loop start is cleared and the list is refilled with totalDetectCount zeros; a
     * count of 3 gives [0.0, 0.0, 0.0], which is emitted for display.
     */
    private void initMaxStrengthValueList() {
        // The size check keeps Collections.max away from the empty list that exists before the
        // first setting arrives.
        if (mMaxStrengthValueList != null && mMaxStrengthValueList.size() > 0 &&
            Collections.max(mMaxStrengthValueList) > 0) {
            mTongueTrainingSettingDetail
                .setEndurancePressure(Collections.max(mMaxStrengthValueList).intValue());
        }
        // Clearing the loop start marks the set as closed, which is why callers upload the peaks
        // before calling this method and not after.
        mStrengthLoopStartTime = null;
        // The list is cleared and refilled rather than replaced, so the reference already sent
        // through mShowStrengthMaxSubject sees the new contents.
        mMaxStrengthValueList.clear();
        for (int i = 0; i < mTongueTrainingSettingDetail.getTotalDetectCount(); i++) {
            mMaxStrengthValueList.add((double) 0);
        }
        log.info("initMaxStrengthValueList: " + new Gson().toJson(mMaxStrengthValueList));
        mOutput.mShowStrengthMaxSubject.onNext(mMaxStrengthValueList);

    }


    /**
     * Streams and context supplied by the view. The click observables must be assigned before
     * setUp; the subjects can be fed at any time after it.
     */
    public class Input {
        public Observable<Unit> onStrengthModeClick;
        public Observable<Unit> onEnduranceModeClick;
        public Observable<Unit> onQuitClick;
        /**
         * A BehaviorSubject, so a setting sent before setUp is still delivered when setUp
         * subscribes.
         */
        public BehaviorSubject<TongueTrainingSettingDetail> mTrainingSettingSubject =
            BehaviorSubject.create();
        public BehaviorRelay<TongueTrainingSettingDetail> mTrainingSettingRelay =
            BehaviorRelay.create();
        /**
         * Each device pushed here gets its own online and value subscriptions in
         * deviceValueSubscribe. This is a PublishSubject, so devices sent before setUp are lost.
         */
        public PublishSubject<DeviceWithGeneralDevice> mCurrentDeviceSubject =
            PublishSubject.create();
        /**
         * A position in mMaxStrengthValueList, read by recyclerViewItemClickSubscribe.
         */
        public PublishSubject<Integer> mRecyclerViewItemClick = PublishSubject.create();
        /**
         * A back request; the Boolean decides whether confirming also closes and uploads the open
         * set.
         */
        public PublishSubject<Boolean> mInitMaxValueListSubject = PublishSubject.create();
        public PublishSubject<Boolean> mDisposeSubject = PublishSubject.create();

        /**
         * Used to build the AlertDialogs and their message strings, so it must be a context that
         * can show a dialog.
         */
        public Context mContext;
    }

    /**
     * Streams the view observes. The BehaviorSubjects replay their last value to a late
     * subscriber; the PublishSubjects do not.
     */
    public class Output {
        /**
         * Emits STRENGTH_MODE, ENDURANCE_MODE, STOP_RECORD or IS_OFFLINE when the mode changes.
         */
        public BehaviorSubject<Integer> mModeChangeSubject = BehaviorSubject.create();
        public BehaviorSubject<TongueTrainingSettingDetail> mTrainingSettingSubject =
            BehaviorSubject.create();
        /**
         * Carries the peak list itself, not a copy, so later in-place changes reach holders of the
         * last value.
         */
        public BehaviorSubject<List<Double>> mShowStrengthMaxSubject =
            BehaviorSubject.create();
        /**
         * Every converted kPa value, in every mode, for drawing the chart. A sample that times out
         * an attempt is not sent.
         */
        public PublishSubject<Double> mNotifyLineChartSetDataSubject =
            PublishSubject.create();
        /**
         * Which guide line the chart shows, using the same mode constants.
         */
        public PublishSubject<Integer> mLineChartGuideLineSubject = PublishSubject.create();
        /**
         * The endurance count after each endurance sample.
         */
        public PublishSubject<Long> mTimeDurationSubject = PublishSubject.create();
        /**
         * Asks the chart to refresh after an attempt ends.
         */
        public PublishSubject<Boolean> mRefreshLineChartSubject = PublishSubject.create();
        /**
         * True or false for each finished report that insertRecord saves.
         */
        public PublishSubject<Boolean> mInsertSuccessSubject = PublishSubject.create();



    }


    /**
     * For each device received, subscribes to its online flag and its value stream. Both run on
     * the io scheduler and are observed on the main thread, because their handlers show dialogs
     * and drive UI subjects. The value handler is where every mode does its per-sample work.
     */
    private void deviceValueSubscribe() {
        LambdaObserver currentDeviceObserver = new LambdaObserver<>(new Consumer<DeviceWithGeneralDevice>() {
            @Override public void accept(DeviceWithGeneralDevice device) {


                LambdaObserver isOnlineObserver = new LambdaObserver<>(
                    new Consumer<Boolean>() {
                        @Override public void accept(Boolean isOnline) {
                            // Only a change to offline is handled here; coming back online does
                            // nothing.
                            if (!isOnline) {

                                // The progress dialog is dismissed first, so it does not stay on
                                // screen over the offline state.
                                mNavigationViewModel.input
                                    .mReceiveDismissProgressDialogSubject
                                    .onNext(true);

                                // An attempt in progress is ended and saved. Passing true stops
                                // autoQuitRecord from announcing STOP_RECORD, since IS_OFFLINE is
                                // sent next.
                                if (mCurrentMode != INapProperties.TongueTrainingMode.STOP_RECORD) {
                                    autoQuitRecord(true);
                                }

                                log.info("Change on Device isOffline");
                                mOutput.mModeChangeSubject
                                    .onNext(INapProperties.TongueTrainingMode.IS_OFFLINE);

                                mOutput.mLineChartGuideLineSubject
                                    .onNext(INapProperties.TongueTrainingMode.STOP_RECORD);



                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) {
                            log.error("Device isOnline subscribe error ", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                device.isOnline
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isOnlineObserver);
                addDisposable(isOnlineObserver);


                LambdaObserver valueObserver = new LambdaObserver<>(new Consumer<Double>() {
                        @Override public void accept(Double pressure) {
                            /* 解析壓力 */
                            if (pressure == null) {
                                pressure = (double) 0;
                            }
                            Double receiveValue = pressure;
                            log.info("Device receive value: " + receiveValue);
                            // 特定序號裝置的數值取絕對值
                            if (TextUtils.equals(device.getSerialNo(), "R0316E33031")) {
                                receiveValue = Math.abs(receiveValue);
                            }


                            // A missing offset is written back into the shared setting as 0, so
                            // later samples and the view also see it set.
                            if (mTongueTrainingSettingDetail.getPressureOffset() == null) {
                                mTongueTrainingSettingDetail
                                    .setPressureOffset(0.0f);
                            }

                            // Converted using the setting's percent and offset. Every later
                            // comparison, stored signal and chart point uses this kPa value.
                            double kPaValue = TMathUtility.mmHgTokPa(receiveValue,
                                mTongueTrainingSettingDetail.getPressurePercent(),
                                mTongueTrainingSettingDetail.getPressureOffset());





                            /*
                             *   依目前模式處理：壓力測驗、耐力測驗、未訓練時的休息計時。
                             */
                            switch (mCurrentMode) {

                                // 壓力測驗
                                case INapProperties.TongueTrainingMode.STRENGTH_MODE:
                                    // Timeout check. When the attempt has lasted more than
                                    // timeForQuit seconds (for example, start 100, now 131, limit
                                    // 30), the attempt is ended and this sample is neither stored
                                    // nor charted.
                                    Long receiveTime = TTimeUtility.getCurrentTimeInSeconds();
                                    if (receiveTime - mStartTime >
                                        mTongueTrainingSettingDetail.getTimeForQuit()) {
                                        autoQuitRecord(false);
                                        return;
                                    }
                                    // Each sample is stored as a TongueSignal tied to the current
                                    // report, holding the converted kPa and the receive time in
                                    // seconds.
                                    TongueSignal tongueSignal =
                                        mTongueSignalDao.setTongueSignalTarget(mTrainingReport);
                                    tongueSignal.setPressure((float) kPaValue);

                                    tongueSignal.setTimeLong(receiveTime);

                                    io.reactivex.Observable<TongueSignal> insertTongueSignalObservable =
                                        mTongueSignalDao.insertAndUpdateItem(tongueSignal);


                                    io.reactivex.internal.observers.LambdaObserver<TongueSignal> insertTongueSignalObserver = new io.reactivex.internal.observers.LambdaObserver<>(
                                        new io.reactivex.functions.Consumer<TongueSignal>() {
                                            @Override public void accept(TongueSignal tongueSignal) {
                                                log.info("TongueSignal insert success  TongueSignal: " +
                                                         new Gson().toJson(
                                                             INapToDetailUtility.TongueSignalAdapter
                                                                 .toItem(tongueSignal)));
                                            }
                                        },
                                        new io.reactivex.functions.Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                log.error("TongueSignal insert error ", throwable);
                                            }
                                        }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                                    // Added before subscribing and removed in doFinally. A
                                    // still-running insert is disposed with the view model, and a
                                    // finished one drops out of the set.
                                    mSignalInsertDisposables.add(insertTongueSignalObserver);
                                    insertTongueSignalObservable
                                        .doFinally(() -> mSignalInsertDisposables.delete(insertTongueSignalObserver))
                                        .subscribe(insertTongueSignalObserver);



                                    // Only slot 2, the lowest of the top three once sorted, is
                                    // raised here; autoQuitRecord later sorts the list descending
                                    // so the new peak moves into place. With [15, 10, 0], an
                                    // attempt reaching 12 gives [15, 10, 12], sorted to [15, 12,
                                    // 10]; a later attempt reaching 8 changes nothing. The size
                                    // check skips this step when the detect count is below 3.
                                    if (mMaxStrengthValueList != null &&
                                        mMaxStrengthValueList.size() > 2 &&
                                        kPaValue > mMaxStrengthValueList.get(2)) {
                                        mMaxStrengthValueList.set(2, kPaValue);
                                    }
                                    if (kPaValue > mStrengthAttemptMaxValue) {
                                        mStrengthAttemptMaxValue = kPaValue;
                                    }
                                    log.info("MaxValueList: " +
                                             new Gson().toJson(mMaxStrengthValueList));
                                    // Emitted on every sample, so the view can show the running
                                    // best while the attempt is still going.
                                    mOutput.mShowStrengthMaxSubject
                                        .onNext(mMaxStrengthValueList);

                                    break;

                                // 耐力測驗
                                case INapProperties.TongueTrainingMode.ENDURANCE_MODE:
                                    // Same timeout as strength mode, measured from mStartTime, and
                                    // the sample is dropped the same way.
                                    Long getCurrentTime = TTimeUtility.getCurrentTimeInSeconds();
                                    if (getCurrentTime - mStartTime >
                                        mTongueTrainingSettingDetail.getTimeForQuit()) {
                                        autoQuitRecord(false);
                                        return;
                                    }
                                    TongueSignal tongueSignal1 =
                                        mTongueSignalDao.setTongueSignalTarget(mTrainingReport);
                                    tongueSignal1.setPressure((float) kPaValue);

                                    tongueSignal1.setTimeLong(getCurrentTime);

                                    io.reactivex.Observable<TongueSignal> insertTongueSignalObservable1 =
                                        mTongueSignalDao.insertAndUpdateItem(tongueSignal1);


                                    io.reactivex.internal.observers.LambdaObserver<TongueSignal> insertTongueSignalObserver1 = new io.reactivex.internal.observers.LambdaObserver<>(
                                        new io.reactivex.functions.Consumer<TongueSignal>() {
                                            @Override public void accept(TongueSignal tongueSignal) {
                                                log.info("TongueSignal insert success  TongueSignal: " +
                                                         new Gson().toJson(
                                                             INapToDetailUtility.TongueSignalAdapter
                                                                 .toItem(tongueSignal)));
                                            }
                                        },
                                        new io.reactivex.functions.Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                log.error("TongueSignal insert error ", throwable);
                                            }
                                        }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                                    mSignalInsertDisposables.add(insertTongueSignalObserver1);
                                    insertTongueSignalObservable1
                                        .doFinally(() -> mSignalInsertDisposables.delete(insertTongueSignalObserver1))
                                        .subscribe(insertTongueSignalObserver1);
                                    /*
                                     *   耐力測驗計算自動結束的邏輯 (時間)
                                     * */
                                    double threshold =
                                        (double) mTongueTrainingSettingDetail.getStrengthPressureThreshold()
                                        * mTongueTrainingSettingDetail
                                            .getEndurancePressureThresholdPercent();

                                    double failureThreshold =
                                        (double) mTongueTrainingSettingDetail.getStrengthPressureThreshold()
                                        * mTongueTrainingSettingDetail
                                            .getEndurancePressureThresholdPercent();

                                    log.info("TongueSettingDetail Endurance Pressure Threshold " +
                                             mTongueTrainingSettingDetail.getEndurancePressure());

                                    // Only threshold moves up here; failureThreshold keeps the
                                    // strength-based value, so staying above the lower bar is
                                    // enough once counting has started.
                                    if (mTongueTrainingSettingDetail.getEndurancePressure() >
                                        mTongueTrainingSettingDetail
                                            .getStrengthPressureThreshold()) {
                                        threshold =
                                            (double) mTongueTrainingSettingDetail.getEndurancePressure() *
                                            mTongueTrainingSettingDetail
                                                .getEndurancePressureThresholdPercent();
                                    }
                                    // In the reverse case, an endurance pressure below the
                                    // strength threshold lowers only failureThreshold. An
                                    // endurance pressure of 0 is ignored, which leaves both bars
                                    // at the strength-based value.
                                    if (mTongueTrainingSettingDetail.getEndurancePressure() > 0 &&
                                        mTongueTrainingSettingDetail.getStrengthPressureThreshold() >
                                        mTongueTrainingSettingDetail.getEndurancePressure()) {
                                        failureThreshold =
                                            (double) mTongueTrainingSettingDetail.getEndurancePressure() *
                                            mTongueTrainingSettingDetail
                                                .getEndurancePressureThresholdPercent();
                                    }

                                    // When not comparing with the default, the endurance pressure
                                    // alone sets both bars, provided it has been set above 0.
                                    if (!mTongueTrainingSettingDetail.isCompareWithDefault() &&
                                        mTongueTrainingSettingDetail.getEndurancePressure() >
                                        0) {
                                        threshold =
                                            (double) mTongueTrainingSettingDetail.getEndurancePressure() *
                                            mTongueTrainingSettingDetail
                                                .getEndurancePressureThresholdPercent();
                                        failureThreshold =
                                            (double) mTongueTrainingSettingDetail.getEndurancePressure() *
                                            mTongueTrainingSettingDetail
                                                .getEndurancePressureThresholdPercent();
                                    }

                                    // Peak of this endurance attempt, which
                                    // makeTrainingReportRecord later reports.
                                    if (kPaValue > mEnduranceMaxValue) {
                                        mEnduranceMaxValue = kPaValue;
                                    }

                                    // Once started, the count grows on every sample, whether above
                                    // or below the bars. A sample at or above failureThreshold
                                    // resets the below-count to 0, so only an unbroken run of low
                                    // samples can fail the attempt.
                                    if (mDuration >= 1) {
                                        mDuration += 1;
                                        if (kPaValue >= failureThreshold) {
                                            mFailDuration  = 0L;
                                        }

                                    }

                                    // The first sample at or above threshold starts the count at 1
                                    // and arms the below-count; before that, low samples are
                                    // ignored. Trace with both bars at 20 and a below limit of 3:
                                    // samples 25, 18, 18, 18 give counts 1, 2, 3, 4 and
                                    // below-counts 0, 1, 2, 3, so the fourth sample ends the
                                    // attempt.
                                    if (mFailDuration == null && kPaValue >= threshold) {
                                        mDuration += 1;
                                        mFailDuration = 0L;
                                    } else if (mFailDuration != null && kPaValue < failureThreshold) {
                                        mFailDuration += 1;

                                        if (mFailDuration >=
                                            mTongueTrainingSettingDetail
                                                .getTimeForBelowEnduranceThreshold()) {
                                            // The attempt ends without a return, so this sample's
                                            // count and chart point are still emitted after
                                            // autoQuitRecord has saved the report.
                                            autoQuitRecord(false);
                                        }
                                    }

                                    mOutput.mTimeDurationSubject.onNext(mDuration);

                                    break;

                                // 未訓練：壓力測驗之間的休息計時
                                case INapProperties.TongueTrainingMode.STOP_RECORD:
                                    // Rest timer between strength attempts. It is null outside a
                                    // strength set and while the timeout dialog is open, so the
                                    // dialog appears only once per timeout.
                                    if (mLoopDuration != null) {
                                        mLoopDuration += 1;
                                        // Uses the same timeForQuit limit as an attempt, but
                                        // counted in received values rather than clock seconds.
                                        if (mLoopDuration >=
                                            mTongueTrainingSettingDetail.getTimeForQuit()) {
                                            mLoopDuration = null;
                                            AlertDialog.Builder builder =
                                                new AlertDialog.Builder(mInput.mContext);
                                            builder.setTitle(R.string.n_over_time);
                                            // The message embeds timeForQuit as text.
                                            String messageString = mInput.mContext.getString(
                                                R.string.msg_already_over,
                                                mTongueTrainingSettingDetail
                                                    .getTimeForQuit().toString());
                                            builder.setMessage(messageString);

                                            builder.setPositiveButton(
                                                R.string.n_start_new_record,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                        // Starting a new record closes the set: the open
                                                        // set's peaks are uploaded first, then the list is
                                                        // reset, which also writes the best peak into the
                                                        // endurance pressure.
                                                        mLoopDuration = null;
                                                        if (mStrengthLoopStartTime != null) {
                                                            uploadStrengthLoopResult(
                                                                mStrengthLoopStartTime,
                                                                mMaxStrengthValueList.get(0),
                                                                mMaxStrengthValueList.get(1),
                                                                mMaxStrengthValueList.get(2));
                                                        }
                                                        initMaxStrengthValueList();
                                                        mOutput.mLineChartGuideLineSubject
                                                            .onNext(INapProperties.TongueTrainingMode.STOP_RECORD);
                                                    }
                                                });

                                            builder.setNegativeButton(
                                                R.string.n_keep_rest,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                        // Keep resting restarts the rest count from 0, so
                                                        // the dialog returns after another timeForQuit
                                                        // values.
                                                        mLoopDuration = 0L;
                                                    }
                                                });
                                            builder.setCancelable(false);
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.show();

                                        }


                                    }
                                    break;

                            }

                            // Sent for every sample in every mode once the mode work is done,
                            // unless a timeout returned early.
                            mOutput.mNotifyLineChartSetDataSubject.onNext(kPaValue);


                        }
                    }, new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) {
                            log.error("Device value change error ", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                device.value
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(valueObserver);
                addDisposable(valueObserver);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {
                log.error("Current Device error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.mCurrentDeviceSubject.subscribe(currentDeviceObserver);
        addDisposable(currentDeviceObserver);
    }


    /**
     * Removes one peak from the list when the view reports a click. Values below 0.5 count as
     * empty slots and are ignored; otherwise the entry is removed and a 0 is appended, which keeps
     * the length the same. Clicking position 1 of [15, 12, 10] gives [15, 10, 0].
     */
    private void recyclerViewItemClickSubscribe() {
        LambdaObserver itemClickObserver = new LambdaObserver<>(new Consumer<Integer>() {

            @Override public void accept(Integer position) {
                if (mMaxStrengthValueList.get(position) < 0.5) {
                    return;
                }
                // The int cast selects remove(int index); passing the Integer would select
                // remove(Object), which searches for an equal element.
                mMaxStrengthValueList.remove((int) position);
                mMaxStrengthValueList.add(0.0);
                mOutput.mShowStrengthMaxSubject
                    .onNext(mMaxStrengthValueList);

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("RecyclerView Item Click error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.mRecyclerViewItemClick.subscribe(itemClickObserver);
        addDisposable(itemClickObserver);

    }

    /**
     * Starts a strength attempt. It switches the mode, stamps the start time, resets the attempt
     * peak, opens a set if none is open, and arms the rest timer for after the attempt. It then
     * creates the report before telling the view.
     */
    private void onStrengthClickSubscribe() {
        LambdaObserver strengthClickObserver = new LambdaObserver<>(new Consumer<Unit>() {
            @Override public void accept(Unit unit) {
                mCurrentMode = INapProperties.TongueTrainingMode.STRENGTH_MODE;
                mStartTime = TTimeUtility.getCurrentTimeInSeconds();
                mStrengthAttemptMaxValue = 0.0;

                // Only the first attempt of a set sets the loop start, so every attempt in the set
                // shares it.
                if (mStrengthLoopStartTime == null) {
                    mStrengthLoopStartTime = mStartTime;
                }
                // The rest count only advances in STOP_RECORD, so it begins counting once this
                // attempt ends.
                mLoopDuration = 0L;

                // Reads mStrengthLoopStartTime, so it must come after the loop start assignment
                // above.
                createTrainingReport(mStartTime);

                log.info("Change on StrengthClick");
                mOutput.mModeChangeSubject
                    .onNext(INapProperties.TongueTrainingMode.STRENGTH_MODE);

                mOutput.mLineChartGuideLineSubject
                    .onNext(INapProperties.TongueTrainingMode.STRENGTH_MODE);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {

            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.onStrengthModeClick.subscribe(strengthClickObserver);
        addDisposable(strengthClickObserver);

    }

    /**
     * Starts an endurance attempt. Any open strength set is closed first: its top three peaks are
     * uploaded, and initMaxStrengthValueList writes the best peak into the endurance pressure
     * before the report is created. That way the report and the live thresholds use that peak.
     */
    private void onEnduranceClickSubscribe() {
        LambdaObserver enduranceClickObserver = new LambdaObserver<>(new Consumer<Unit>() {
            @Override public void accept(Unit unit) {



                try {

                    mCurrentMode = INapProperties.TongueTrainingMode.ENDURANCE_MODE;
                    mStartTime = TTimeUtility.getCurrentTimeInSeconds();
                    // The count restarts at 0, and the below-count stays null until the threshold
                    // is reached.
                    mDuration = 0L;
                    // No rest timer runs during or after an endurance attempt.
                    mLoopDuration = null;
                    if (mFailDuration != null) {
                        mFailDuration = null;
                    }
                    // The upload reads slots 0 to 2, so the detect count must be at least 3.
                    if (mStrengthLoopStartTime != null) {
                        uploadStrengthLoopResult(mStrengthLoopStartTime,
                            mMaxStrengthValueList.get(0),
                            mMaxStrengthValueList.get(1),
                            mMaxStrengthValueList.get(2));
                    }
                    // Must come before createTrainingReport, which reads the endurance pressure
                    // set here and the loop start cleared here. As a result, the report's loop
                    // start falls back to its own start time.
                    initMaxStrengthValueList();
                    createTrainingReport(mStartTime);

                    log.info("Change on EnduranceClick");
                    mOutput.mModeChangeSubject
                        .onNext(INapProperties.TongueTrainingMode.ENDURANCE_MODE);
                    mOutput.mLineChartGuideLineSubject
                        .onNext(INapProperties.TongueTrainingMode.ENDURANCE_MODE);
                } catch (Exception exception) {
                    log.error("onEnduranceModeClick Disposable Try Catch error ", exception);
                }


            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {

            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.onEnduranceModeClick.subscribe(enduranceClickObserver);
        addDisposable(enduranceClickObserver);

    }


    /**
     * A quit click ends the attempt the same way a timeout does.
     */
    private void onQuitClickSubscribe() {
        LambdaObserver quitClickObserver = new LambdaObserver<>(new Consumer<Unit>() {
            @Override public void accept(Unit unit) {
                autoQuitRecord(false);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {

            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mInput.onQuitClick.subscribe(quitClickObserver);
        addDisposable(quitClickObserver);

    }

    /**
     * Ends the current attempt: saves its report while mCurrentMode still names it, then switches
     * to STOP_RECORD. If no attempt is running, the report step does nothing, and the call only
     * resets state and notifies the view.
     */
    private void autoQuitRecord(boolean isOffline) {
        mFailDuration = null;
        makeTrainingReportRecord(mCurrentMode);

        // Must follow makeTrainingReportRecord, which switches on the old mode.
        mCurrentMode = INapProperties.TongueTrainingMode.STOP_RECORD;
        mEnduranceMaxValue = 0.0;
        // Sorted descending, so slot 2 holds the value the next strength attempt must beat.
        Collections.sort(mMaxStrengthValueList, new Comparator<Double>() {
            public int compare(Double lhs, Double rhs) {
                return Double.compare(rhs,lhs);
            }


        });

        mOutput.mRefreshLineChartSubject.onNext(true);
        // Offline callers send IS_OFFLINE themselves, so STOP_RECORD is not announced here.
        if (isOffline) {
            return;
        }
        log.info("Change on AutoQuit");
        mOutput.mModeChangeSubject
            .onNext(INapProperties.TongueTrainingMode.STOP_RECORD);
        mOutput.mLineChartGuideLineSubject
            .onNext(INapProperties.TongueTrainingMode.STOP_RECORD);


    }

    /**
     * Creates and saves the report for a new attempt. It stores the setting's endurance pressure
     * (0 when null) and the loop start, falling back to the attempt's own start when no set is
     * open. The saved copy returned by the service then replaces mTrainingReport.
     */
    private void createTrainingReport(Long startTime) {

        mTrainingReport = new TrainingReport();
        mTrainingReport.setStartTime(startTime);
        int endurancePressure = 0;
        if (mTongueTrainingSettingDetail.getEndurancePressure() != null) {
            endurancePressure = mTongueTrainingSettingDetail.getEndurancePressure();
        }
        log.info(
            "Create TrainingReport endurancePressure: " +
            endurancePressure);
        mTrainingReport.setEndurancePressureByStrength(endurancePressure);

        log.info("create Training Report :  Loop Start Time: " + mStrengthLoopStartTime);
        if (mStrengthLoopStartTime != null) {
            mTrainingReport.setLoopStartTime(mStrengthLoopStartTime);
        } else {
            mTrainingReport.setLoopStartTime(startTime);
        }
        Observable<TrainingReport> reportObservable =
            mTrainingReportService.insertAndUpdate(mTrainingReport);

        LambdaObserver reportObserver = new LambdaObserver<>(new Consumer<TrainingReport>() {
            @Override
            public void accept(TrainingReport trainingReport) {
                // Replacing the field means later signals and the final record use the report
                // returned by the service.
                mTrainingReport = trainingReport;

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Create TrainingReport error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        reportObservable.subscribe(reportObserver);
        addDisposable(reportObserver);

    }

    /**
     * Sends the top three peaks of a closed strength set with its loop start time. It reads the
     * current user and checks the token. It then either uploads at once or first runs
     * processTokenExpired and then uploads, whatever value that emits. Each chain is added to the
     * base disposables, and the response is only logged.
     */
    private void uploadStrengthLoopResult(long loopStartTime, double firstMax,
                                          double secondMax, double thirdMax) {

        Observable<User> observable = mDataSource.getCurrentUser();

        LambdaObserver currentUserObserver = new LambdaObserver<>(new Consumer<User>() {
            @Override
            public void accept(User user) {
                // A true value leads straight to the upload; false goes through
                // processTokenExpired first.
                Observable<Boolean> isTokenExpired =
                    mVerifyTokenBeforeApiService.checkTokenExpired();
                LambdaObserver tokenCheckObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNotExpired) {
                        if (isNotExpired) {
                            TongueStrengthLoopRequest request = new TongueStrengthLoopRequest();
                            request.setLoopStartTime(loopStartTime);
                            request.setFirstMaxPressure(firstMax);
                            request.setSecondMaxPressure(secondMax);
                            request.setThirdMaxPressure(thirdMax);
                            // The device's time zone number is sent along with the token and the
                            // request.
                            Number timezone = TTimeUtility.getTimeZoneNumber();
                            log.info("Strength Loop Request: " +
                                     new Gson().toJson(request));

                            Observable<CloudResponse> uploadObservable =
                                mTrainingReportService.toUploadStrengthLoopResult(
                                    user.getToken(), timezone, request);
                            LambdaObserver uploadObserver = new LambdaObserver<>(new Consumer<CloudResponse>() {
                                @Override
                                public void accept(CloudResponse cloudResponse) {
                                    log.info("Strength Loop Upload: " + cloudResponse.isSuccess() +
                                             " Message: " + cloudResponse.getMessage() +
                                             " Error: " + cloudResponse.getError());
                                    if (cloudResponse.isSuccess()) {

                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override public void accept(Throwable throwable) {
                                    log.error("Upload Strength Loop error ", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            uploadObservable.subscribe(uploadObserver);
                            addDisposable(uploadObserver);
                        } else {
                            Observable<Boolean> observable = mVerifyTokenBeforeApiService.processTokenExpired();

                            LambdaObserver processTokenObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    TongueStrengthLoopRequest request = new TongueStrengthLoopRequest();
                                    request.setLoopStartTime(loopStartTime);
                                    request.setFirstMaxPressure(firstMax);
                                    request.setSecondMaxPressure(secondMax);
                                    request.setThirdMaxPressure(thirdMax);
                                    Number timezone = TTimeUtility.getTimeZoneNumber();

                                    Observable<CloudResponse> uploadObservable =
                                        mTrainingReportService.toUploadStrengthLoopResult(
                                            user.getToken(), timezone, request);
                                    LambdaObserver uploadObserver = new LambdaObserver<>(new Consumer<CloudResponse>() {
                                        @Override
                                        public void accept(CloudResponse cloudResponse) {
                                            log.info("Strength Loop Upload: " + cloudResponse.isSuccess() +
                                                     " Message: " + cloudResponse.getMessage() +
                                                     " Error: " + cloudResponse.getError());
                                            if (cloudResponse.isSuccess()) {

                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override public void accept(Throwable throwable) {
                                            log.error("Upload Strength Loop error ", throwable);
                                        }
                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    uploadObservable.subscribe(uploadObserver);
                                    addDisposable(uploadObserver);


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.error("Expired Token error ", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            observable.subscribe(processTokenObserver);
                            addDisposable(processTokenObserver);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Check Token Expired error ", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                isTokenExpired.subscribe(tokenCheckObserver);
                addDisposable(tokenCheckObserver);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Get Current User error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(currentUserObserver);
        addDisposable(currentUserObserver);


    }


    /**
     * Fills in and saves the report of the attempt that just ended, for the given mode;
     * STOP_RECORD or any other value does nothing. The end time is taken first, and only the
     * strength branch uses it.
     */
    private void makeTrainingReportRecord(Integer tongueStrengthMode) {

        double strengthPressureThreshold;
        boolean isStrengthSuccess;
        double enduranceThreshold;
        mEndTime = TTimeUtility.getCurrentTimeInSeconds();

        Integer maxPressure;
        switch (tongueStrengthMode) {

            // 耐力測驗
            case INapProperties.TongueTrainingMode.ENDURANCE_MODE:
                // Endurance bar for the report: the larger of strength threshold and endurance
                // pressure, or the endurance pressure alone when compareWithDefault is false and
                // it is above 0, times the percent and rounded. With strength 30, endurance 40 and
                // percent 0.5, the bar is 20. A peak of 22.6 rounds to 23, so a count of 12
                // against a timeForCriteria of 10 succeeds.
                Integer pressureCompare =
                    mTongueTrainingSettingDetail.getStrengthPressureThreshold()
                    > mTongueTrainingSettingDetail.getEndurancePressure()
                    ? mTongueTrainingSettingDetail.getStrengthPressureThreshold()
                    : mTongueTrainingSettingDetail.getEndurancePressure();

                boolean setting = mTongueTrainingSettingDetail.isCompareWithDefault();
                float has_set_pressure = pressureCompare;
                if (!setting && mTongueTrainingSettingDetail.getEndurancePressure() > 0) {
                    has_set_pressure = mTongueTrainingSettingDetail.getEndurancePressure();
                }

                int enduranceSufficientPressure = (int) Math.round(
                    has_set_pressure *
                    mTongueTrainingSettingDetail.getEndurancePressureThresholdPercent());
                enduranceThreshold = enduranceSufficientPressure;
                maxPressure = Long.valueOf(Math.round(mEnduranceMaxValue)).intValue();
                // Success needs both the rounded peak at or above the bar and a count of at least
                // timeForCriteria.
                boolean isEnduranceSuccess =
                    maxPressure >= enduranceThreshold
                    && mDuration >= mTongueTrainingSettingDetail.getTimeForCriteria();

                mTrainingReport.setMedicalRecord(mTongueTrainingSettingDetail.getMedicalRecord());

                Long duration = mDuration > 0 ? mDuration : 0;
                mTrainingReport.setDuration(duration);
                mTrainingReport
                    .setPressureThreshold(Long.valueOf(Math.round(enduranceThreshold)).intValue());
                mTrainingReport.setMaxPressure(maxPressure);
                // Mode code 1 marks endurance and 0 marks strength in the saved report.
                mTrainingReport.setTrainingMode(1);
                mTrainingReport.setSuccess(isEnduranceSuccess);
                // Saved as not yet uploaded.
                mTrainingReport.setAlreadyUpload(false);

                insertRecord(mTrainingReport);




                break;
            // 壓力測驗
            case INapProperties.TongueTrainingMode.STRENGTH_MODE:

                strengthPressureThreshold =
                    mTongueTrainingSettingDetail.getStrengthPressureThreshold();

                // This attempt's own peak is used, since index 2 only changes when the attempt
                // beats the value already there.
                maxPressure = Long.valueOf(Math.round(mStrengthAttemptMaxValue)).intValue();
                // The attempt succeeds when its rounded peak reaches the threshold; for example,
                // with threshold 30, a peak of 29.6 rounds to 30 and succeeds.
                isStrengthSuccess = maxPressure >=
                                    mTongueTrainingSettingDetail.getStrengthPressureThreshold();


                mTrainingReport.setMedicalRecord(mTongueTrainingSettingDetail.getMedicalRecord());

                // Duration is end minus start in seconds, falling back to 0 when the end is not
                // after the start; for example, start 100 and end 112 give 12.
                Long endTime = mTrainingReport.getStartTime();
                if(mEndTime > 0 && mEndTime - mTrainingReport.getStartTime() > 0) {
                    endTime = mEndTime;
                }

                mTrainingReport.setDuration(endTime - mTrainingReport.getStartTime());

                // The threshold is truncated to an int for the report.
                mTrainingReport
                    .setPressureThreshold(Long.valueOf((long) strengthPressureThreshold).intValue());
                mTrainingReport.setSuccess(isStrengthSuccess);
                mTrainingReport.setMaxPressure(maxPressure);

                mTrainingReport.setTrainingMode(0);
                mTrainingReport.setAlreadyUpload(false);

                // Sorted descending before copying, so the report gets the set's top three peaks
                // in order; this needs at least three entries.
                Collections.sort(mMaxStrengthValueList, new Comparator<Double>() {
                    public int compare(Double lhs, Double rhs) {
                        return Double.compare(rhs,lhs);
                    }
                });

                mTrainingReport.setFirstMaxPressure(mMaxStrengthValueList.get(0));
                mTrainingReport.setSecondMaxPressure(mMaxStrengthValueList.get(1));
                mTrainingReport.setThirdMaxPressure(mMaxStrengthValueList.get(2));

                insertRecord(mTrainingReport);
                break;

            // Nothing is recorded when no attempt was running.
            case INapProperties.TongueTrainingMode.STOP_RECORD:
            default:
                break;


        }

    }



    /**
     * Saves the finished report on the io scheduler and reports the outcome on the main thread, as
     * true or false through mInsertSuccessSubject.
     */
    private void insertRecord(TrainingReport trainingReport) {
        LambdaObserver insertObserver = new LambdaObserver<>(new Consumer<TrainingReport>() {
                @Override
                public void accept(TrainingReport trainingReport) {
                    log.info("Training Report insert success");
                    mOutput.mInsertSuccessSubject.onNext(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    mOutput.mInsertSuccessSubject.onNext(false);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mTrainingReportService
            .insertAndUpdate(trainingReport)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(insertObserver);
        addDisposable(insertObserver);
    }

    /** The log, for the upload consumers of this view model. */
    static org.slf4j.Logger getLogger() {
        return log;
    }

    /**
     * Package-level entry point to the private request builders, so other classes in this package
     * can build upload requests from a view model instance.
     */
    static StrengthRecordsRequest createStrengthRecordsRequest(TongueStrengthViewModel viewModel, List<TrainingReport> trainingReports) {
        return viewModel.makeStrengthRecordRequest(trainingReports);
    }

    /**
     * Same pattern, for the per-second detail of one report.
     */
    static TongueTrainingSecDetailRequest createTrainingSecDetailRequest(TongueStrengthViewModel viewModel, TrainingReport trainingReport) {
        return viewModel.makeTrainingSecRequest(trainingReport);
    }

    /**
     * Builds the per-second upload for one report. It contains the time span covered by the
     * signals, the two candidate bars, the setting values stored with the report, the chosen
     * success and failure bars, and one data point per signal in time order.
     */
    private TongueTrainingSecDetailRequest makeTrainingSecRequest(TrainingReport trainingReport) {

        TongueTrainingSecDetailRequest request = new TongueTrainingSecDetailRequest();
        request.setPatientID(trainingReport.getMedicalRecord());
        List<TongueSignal> signalList = trainingReport.getTongueSignalList();
        // Sorted by time, ascending, so the first and last signals give the span and the data
        // points go out in order.
        Collections.sort(signalList, new Comparator<TongueSignal>() {
            public int compare(TongueSignal lhs, TongueSignal rhs) {
                return Long.compare(lhs.getTimeLong(), rhs.getTimeLong());
            }
        });


        // With no signals, both start and end fall back to the report's start time.
        long startTime = trainingReport.getStartTime();
        long endTime = trainingReport.getStartTime();
        if (signalList.size() > 0) {
            startTime = signalList.get(0).getTimeLong();
            endTime = signalList.get(signalList.size() - 1).getTimeLong();
        }
        request.setStart(startTime);
        request.setEnd(endTime);

        // Bar from the endurance pressure taken from strength peaks, for example 40 times percent
        // 0.5 gives 20. The preset bar below uses the strength threshold, for example 30 times 0.5
        // gives 15.
        double strengthCompareWithEndurance =
            trainingReport.getEndurancePressureByStrength();
        Double endurancePressure1 = strengthCompareWithEndurance *
                                    trainingReport.getSettingEndurancePressureThresholdPercent();
        request.setThresholdOfStrengthPressureMax(endurancePressure1);


        Double endurancePressure2 =
            (double) trainingReport.getSettingStrengthPressureThreshold() *
            trainingReport.getSettingEndurancePressureThresholdPercent();
        request.setThresholdOfPressurePreset(endurancePressure2);


        request.setSwitchThresholdBasic(trainingReport.isSettingIsCompareWithDefaultMode());
        request.setThreshPercent(trainingReport.getSettingEndurancePressureThresholdPercent());
        request.setTimeForBelowThreshold(trainingReport.getSettingTimeForBelowEnduranceThreshold());
        request.setTimeForCriteria(trainingReport.getSettingTimeForCriteria());
        request.setTimeForQuit(trainingReport.getSettingTimeForQuit());
        request.setTotalDetectCount(trainingReport.getSettingTotalDetectCount());

        log.info("Training Report LoopStartTime: " + trainingReport.getLoopStartTime());
        request.setLoopStartTime(trainingReport.getLoopStartTime());
        request.setDuration(trainingReport.getDuration());

        // Both bars default to the preset value. When the strength-based bar is non-zero,
        // compare-with-default mode takes the larger as success and the smaller as failure (20 and
        // 15 in the example above); otherwise both use the strength-based bar. This matches how
        // the endurance handler picks its live thresholds.
        Number successThreshold = request.getThresholdOfPressurePreset();
        Number failedThreshold = request.getThresholdOfPressurePreset();
        if (request.getThresholdOfStrengthPressureMax().doubleValue() != 0.0) {
            if (request.getSwitchThresholdBasic()) {
                if (request.getThresholdOfStrengthPressureMax().doubleValue()
                    > request.getThresholdOfPressurePreset().doubleValue()) {
                    successThreshold = request.getThresholdOfStrengthPressureMax();
                    failedThreshold = request.getThresholdOfPressurePreset();
                } else {
                    successThreshold = request.getThresholdOfPressurePreset();
                    failedThreshold = request.getThresholdOfStrengthPressureMax();
                }


            } else {
                successThreshold = request.getThresholdOfStrengthPressureMax();
                failedThreshold = request.getThresholdOfStrengthPressureMax();

            }
        }
        request.setSuccessThreshold(successThreshold);
        request.setFailThreshold(failedThreshold);

        List<TongueTrainingSecDetailRequest.TrainingSecondsData> dataList = new ArrayList<>();

        // Each signal becomes one time and pressure point.
        for (TongueSignal tongueSignal : signalList) {
            TongueTrainingSecDetailRequest.TrainingSecondsData data =
                new TongueTrainingSecDetailRequest.TrainingSecondsData();

            data.setTime(tongueSignal.getTimeLong());
            data.setValue(tongueSignal.getPressure());

            dataList.add(data);

        }
        request.setTrainingSecondsDataList(dataList);

        log.info("Making TongueStrength request: " +
                 new Gson().toJson(request));
        return request;
    }

    /**
     * Turns each report into one StrengthRecord in list order, with result 1 for success and 0
     * otherwise. An empty list gives a request with an empty record list.
     */
    private StrengthRecordsRequest makeStrengthRecordRequest(List<TrainingReport> trainingReports) {
        StrengthRecordsRequest request = new StrengthRecordsRequest();
        ArrayList<StrengthRecord> records = new ArrayList<>();

        for (TrainingReport report : trainingReports) {
            StrengthRecord strengthRecord = new StrengthRecord();
            strengthRecord.setMode(report.getTrainingMode());
            strengthRecord.setDuration(report.getDuration());
            strengthRecord.setMax(report.getMaxPressure());
            strengthRecord.setThreshold(report.getPressureThreshold());
            strengthRecord.setResult(report.isSuccess() ? 1 : 0);
            strengthRecord.setStartTime(report.getStartTime());
            log.info("Training Report LoopStartTime: " + report.getLoopStartTime());
            strengthRecord.setLoopStartTime(report.getLoopStartTime());
            strengthRecord.setTimeForQuit(report.getSettingTimeForQuit());
            strengthRecord.setFirstMaxPressure(report.getFirstMaxPressure());
            strengthRecord.setSecondMaxPressure(report.getSecondMaxPressure());
            strengthRecord.setThirdMaxPressure(report.getThirdMaxPressure());

            records.add(strengthRecord);


        }
        request.setStrengthRecordList(records);

        return request;
    }
}
