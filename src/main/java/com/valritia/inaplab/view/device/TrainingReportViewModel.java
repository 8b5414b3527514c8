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

import observables.Observable;

import observers.CallbackObserver;

import subjects.PublishSubject;

import kotlin.Unit;

public class TrainingReportViewModel extends BaseViewModel {

    /** Logger */
    @Generated
    private final static Logger log = LoggerFactory.getLogger(TrainingReportViewModel.class);
    private Integer mCurrentMode = 0; // 0: Strength, 1: Endurance
    public class Input {
        public Observable<Unit> onStrengthModeClick;
        public Observable<Unit> onEnduranceModeClick;
        public Observable<List<TrainingReport>> onTrendButtonClick;
        public PublishSubject mGetTrainingReportSubject = new PublishSubject();
        public PublishSubject mInsertRefreshDataSubject = new PublishSubject();
        public PublishSubject mRecyclerViewItemClick  = new PublishSubject();
    }


    public class Output {
        public PublishSubject mStrengthButtonEnableSubject = new PublishSubject();
        public PublishSubject mEnduranceEnableSubject = new PublishSubject();
        public PublishSubject mNotifyUpdateListViewSubject = new PublishSubject();
        public PublishSubject mChangeTongueTrendFragmentSubject = new PublishSubject();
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
            CallbackObserver<Integer> getTrainingReportObserver = new CallbackObserver<>(mode -> {
                mCurrentMode = mode;
                mOutput.mStrengthButtonEnableSubject.onNext(!mode.equals(0));
                mOutput.mEnduranceEnableSubject.onNext(!mode.equals(1));
                mUserSettingDao.getUserSetting();
                mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(mode));
            }, error -> {
                log.error("Get Training Report error ", error);
            });
            mGetTrainingReportSubject.subscribe(getTrainingReportObserver);
            addDisposable(getTrainingReportObserver);

            Observable<Boolean> mInsertRefreshDataSubject = mInput.mInsertRefreshDataSubject;
            CallbackObserver<Boolean> insertRefreshDataObserver = new CallbackObserver<>(result -> {
                if (result) {
                    mUserSettingDao.getUserSetting();
                    mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(mCurrentMode));
                }
            }, error -> {
                log.error("Resume " + "Refresh Data" + " error ", error);
            });
            mInsertRefreshDataSubject.subscribe(insertRefreshDataObserver);
            addDisposable(insertRefreshDataObserver);

            Observable<TrainingReport> mRecyclerViewItemClick = mInput.mRecyclerViewItemClick;
            CallbackObserver<TrainingReport> recyclerViewItemClickObserver = new CallbackObserver<>(trainingReport -> {
                log.info("TrainingReport Gson: " + new Gson().toJson(INapToDetailUtility.TrainingReportAdapter.toItem(trainingReport)));
            }, error -> {
                log.error("RecyclerView Item Click error ", error);
            });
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
        CallbackObserver<Unit> strengthModeClickObserver = new CallbackObserver<>(result -> {
            mCurrentMode = 0;
            mOutput.mStrengthButtonEnableSubject.onNext(false);
            mOutput.mEnduranceEnableSubject.onNext(true);
            mUserSettingDao.getUserSetting();
            mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(0));
        }, error -> {
            log.error("Strength Click error ", error);
        });
        onStrengthModeClick.subscribe(strengthModeClickObserver);
        addDisposable(strengthModeClickObserver);
    }

    private void onEnduranceModeClick() {
        Observable<Unit> onEnduranceModeClick = mInput.onEnduranceModeClick;
        CallbackObserver<Unit> enduranceModeClickObserver = new CallbackObserver<>(result -> {
            mCurrentMode = 1;
            mOutput.mStrengthButtonEnableSubject.onNext(true);
            mOutput.mEnduranceEnableSubject.onNext(false);
            mUserSettingDao.getUserSetting();
            mOutput.mNotifyUpdateListViewSubject.onNext(mTrainingReportService.getReportByMode(1));
        }, error -> {
            log.error("Endurance Click error ", error);
        });
        onEnduranceModeClick.subscribe(enduranceModeClickObserver);
        addDisposable(enduranceModeClickObserver);
    }

    private void onTrendButtonClick() {
        Observable<List<TrainingReport>> onTrendButtonClick = mInput.onTrendButtonClick;
        CallbackObserver<List<TrainingReport>> trendButtonClickObserver = new CallbackObserver<>(trainingReports -> {
            mOutput.mChangeTongueTrendFragmentSubject.onNext(true);
        }, error -> {
            log.error("Trend Button Click error ", error);
        });
        onTrendButtonClick.subscribe(trendButtonClickObserver);
        addDisposable(trendButtonClickObserver);
    }

}
