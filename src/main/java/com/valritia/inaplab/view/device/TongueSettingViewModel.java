package com.valritia.inaplab.view.device;

import android.annotation.SuppressLint;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.utility.DbToDetailUtility.INapToDetailUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Getter;
import lombok.Setter;

import pg.b_2;
import pg.d;

import rf.h_2;

import wf.f_2;

@lombok.extern.slf4j.Slf4j
public class TongueSettingViewModel extends BaseViewModel {

    public Input mInput = new Input();
    public Output mOutput = new Output();

    UserSettingDao mUserSettingDao;

    private void onSaveClick() {
        h_2<TongueTrainingSettingDetail> onSaveClick = mInput.getOnSaveClick();

        f_2 saveSettingDetail = item -> {
            TongueTrainingSettingDetail tongueTrainingSettingDetail = (TongueTrainingSettingDetail) item;
            // @formatter:off
            try {

                if (tongueTrainingSettingDetail.getPressurePercent() <= 0) {
                    mOutput.getMShowToastSubject().onNext(R.string.msg_pressure_percent_cant_below_value);
                    return;
                }

                if (tongueTrainingSettingDetail.getTotalDetectCount() > 5) {
                    mOutput.getMShowToastSubject().onNext(R.string.msg_total_detect_count_cant_over_value);
                    return;
                }

                if (tongueTrainingSettingDetail.getTotalDetectCount() < 1) {
                    mOutput.getMShowToastSubject().onNext(R.string.msg_total_detect_count_cant_below_value);
                    return;
                }

                boolean isSave = mUserSettingDao.insertOrUpdateSetting(tongueTrainingSettingDetail);
                if (!isSave) {
                    mOutput.getMShowToastSubject().onNext(R.string.save_fail);
                    mOutput.getMInitSettingDetailSubject().onNext(INapToDetailUtility.TongueSetting.toItem(mUserSettingDao.getUserSetting()));
                    return;
                }
                mOutput.getMShowToastSubject().onNext(R.string.save_success);

                mOutput.getMSettingDetailPublishSubject().onNext(tongueTrainingSettingDetail);
            } catch (Exception e) {
                log.error("send settingDetail try catch error ", e);
            }
            // @formatter:on
        };
        f_2 saveClickError = error -> log.error("Save click error ", (Throwable) error);
        ag.h_2 saveClickObserver = new ag.h_2(saveSettingDetail, saveClickError);
        onSaveClick.g(saveClickObserver);
        addDisposable(saveClickObserver);
    }

    @SuppressLint("CheckResult")
    public boolean isSetUp() {
        try {
            if (mInput.getOnSaveClick() != null) {
                onSaveClick();

                f_2 initSettingDetail = item -> mOutput.getMInitSettingDetailSubject().onNext(item);
                f_2 ignoreError = error -> {
                };
                ag.h_2 settingDetailObserver = new ag.h_2(initSettingDetail, ignoreError);
                mInput.getMSettingDetailBehaviorSubject().g(settingDetailObserver);
                addDisposable(settingDetailObserver);
            }
            return true;
        } catch (Exception e) {
            log.error("Setting set up error ", e);
            return false;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    @Setter
    @Getter
    public class Input {
        public h_2<TongueTrainingSettingDetail> onSaveClick;

        public b_2 mSettingDetailBehaviorSubject = new b_2();
    }

    @Setter
    @Getter
    public class Output {
        public b_2 mInitSettingDetailSubject = new b_2();
        public d mShowToastSubject = new d();

        public d mSaveSettingDetailSubject = new d();
        public d mSettingDetailPublishSubject = new d();
    }
}
