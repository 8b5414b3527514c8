package com.valritia.inaplab.view.device;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.utility.DbToDetailUtility.INapToDetailUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;
import io.reactivex.rxjava3.internal.functions.Functions;

public class TrainingReportViewModel extends BaseViewModel {

    /** Logger */
    @Generated
    private final static Logger log = LoggerFactory.getLogger(TrainingReportViewModel.class);
    private Integer mCurrentMode = 0; // 0: Strength, 1: Endurance
    public class Input {
        public Observable<Unit> onStrengthModeClick;
        public Observable<Unit> onEnduranceModeClick;
        public Observable<List<TrainingReport>> onTrendButtonClick;
        public PublishSubject mGetTrainingReportSubject = PublishSubject.create();
        public PublishSubject mInsertRefreshDataSubject = PublishSubject.create();
        public PublishSubject mRecyclerViewItemClick  = PublishSubject.create();
    }


    public class Output {
        public PublishSubject mStrengthButtonEnableSubject = PublishSubject.create();
        public PublishSubject mEnduranceEnableSubject = PublishSubject.create();
        public PublishSubject mNotifyUpdateListViewSubject = PublishSubject.create();
        public PublishSubject mChangeTongueTrendFragmentSubject = PublishSubject.create();
    }

    public Input mInput = new Input();
    public Output mOutput = new Output();

    TrainingReportService mTrainingReportService;
    NetworkService mNetworkService;
    UserSettingDao mUserSettingDao;

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean setUp() {
        boolean setUpRet = true;
        try {
            if (mInput.onStrengthModeClick != null) {
                onStrengthModeClick();
            }

            if (mInput != null && mInput.onEnduranceModeClick != null) {
                onEnduranceModeClick();
            }

            if (mInput != null && mInput.onTrendButtonClick != null) {
                onTrendButtonClick();
            }

            Observable<Integer> mGetTrainingReportSubject = mInput.mGetTrainingReportSubject;
            LambdaObserver<Integer> getTrainingReportObserver = new LambdaObserver<>(mode -> {
                try {
                    mCurrentMode = mode;
                    mOutput.mStrengthButtonEnableSubject.onNext(!mode.equals(0));
                    mOutput.mEnduranceEnableSubject.onNext(!mode.equals(1));
                    mUserSettingDao.getUserSetting();
                    mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(mode));
                } catch (Exception e) {
                    log.error("Get Training Report error ", e);
                }
            }, error -> {
                log.error("Get Training Report error ", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mGetTrainingReportSubject.subscribe(getTrainingReportObserver);
            addDisposable(getTrainingReportObserver);

            Observable<Boolean> mInsertRefreshDataSubject = mInput.mInsertRefreshDataSubject;
            LambdaObserver<Boolean> insertRefreshDataObserver = new LambdaObserver<>(result -> {
                try {
                    if (result) {
                        mUserSettingDao.getUserSetting();
                        mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(mCurrentMode));
                    }
                } catch (Exception e) {
                    log.error("Resume " + "Refresh Data" + " error ", e);
                }
            }, error -> {
                log.error("Resume " + "Refresh Data" + " error ", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mInsertRefreshDataSubject.subscribe(insertRefreshDataObserver);
            addDisposable(insertRefreshDataObserver);

            Observable<TrainingReport> mRecyclerViewItemClick = mInput.mRecyclerViewItemClick;
            LambdaObserver<TrainingReport> recyclerViewItemClickObserver = new LambdaObserver<>(trainingReport -> {
                log.info("TrainingReport Gson: " + new Gson().toJson(INapToDetailUtility.TrainingReportAdapter.toItem(trainingReport)));
            }, error -> {
                log.error("RecyclerView Item Click error ", error);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mRecyclerViewItemClick.subscribe(recyclerViewItemClickObserver);
            addDisposable(recyclerViewItemClickObserver);
        } catch (Exception e) {
            setUpRet = false;
            log.error("Get Training Report error ", e);
        }
        return setUpRet;
    }

    private void onStrengthModeClick() {
        Observable<Unit> onStrengthModeClick = mInput.onStrengthModeClick;
        LambdaObserver<Unit> strengthModeClickObserver = new LambdaObserver<>(result -> {
            try {
                mCurrentMode = 0;
                mOutput.mStrengthButtonEnableSubject.onNext(false);
                mOutput.mEnduranceEnableSubject.onNext(true);
                mUserSettingDao.getUserSetting();
                mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(0));
            } catch (Exception e) {
                log.error("Strength Click error ", e);
            }
        }, error -> {
            log.error("Strength Click error ", error);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        onStrengthModeClick.subscribe(strengthModeClickObserver);
        addDisposable(strengthModeClickObserver);
    }

    private void onEnduranceModeClick() {
        Observable<Unit> onEnduranceModeClick = mInput.onEnduranceModeClick;
        LambdaObserver<Unit> enduranceModeClickObserver = new LambdaObserver<>(result -> {
            try {
                mCurrentMode = 1;
                mOutput.mStrengthButtonEnableSubject.onNext(true);
                mOutput.mEnduranceEnableSubject.onNext(false);
                mUserSettingDao.getUserSetting();
                mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(1));
            } catch (Exception e) {
                log.error("Endurance Click error ", e);
            }
        }, error -> {
            log.error("Endurance Click error ", error);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        onEnduranceModeClick.subscribe(enduranceModeClickObserver);
        addDisposable(enduranceModeClickObserver);
    }

    private void onTrendButtonClick() {
        Observable<List<TrainingReport>> onTrendButtonClick = mInput.onTrendButtonClick;
        LambdaObserver<List<TrainingReport>> trendButtonClickObserver = new LambdaObserver<>(trainingReports -> {
            mOutput.mChangeTongueTrendFragmentSubject.onNext(true);
        }, error -> {
            log.error("Trend Button Click error ", error);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        onTrendButtonClick.subscribe(trendButtonClickObserver);
        addDisposable(trendButtonClickObserver);
    }

}
