/*
 * Holds the validation and saving logic behind the tongue settings form. The controller assigns
 * Input.onSaveClick and then calls isSetUp, which subscribes the save handler to that stream and
 * relays Input's detail BehaviorSubject into Output's init subject. Each saved detail is
 * range-checked and written through the user setting DAO. The answer goes out on the Output
 * subjects: a string id for a toast, the saved detail on success, or the stored setting for
 * redisplay when the write returns false.
 */
package com.valritia.inaplab.view.device;

import android.annotation.SuppressLint;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.utility.DbToDetailUtility.INapToDetailUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Getter;
import lombok.Setter;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

@lombok.extern.slf4j.Slf4j
public class TongueSettingViewModel extends BaseViewModel {

    public Input mInput = new Input();
    public Output mOutput = new Output();

    UserSettingDao mUserSettingDao;

    /**
     * Assumes onSaveClick is non-null; isSetUp checks that before calling here.
     */
    private void onSaveClick() {
        Observable<TongueTrainingSettingDetail> onSaveClick = mInput.getOnSaveClick();

        Consumer saveSettingDetail = item -> {
            TongueTrainingSettingDetail tongueTrainingSettingDetail = (TongueTrainingSettingDetail) item;
            // @formatter:off
            try {

                // Checks run in order and stop at the first failure with its own toast: the
                // percent must be above 0 and the count within 1 to 5. A count of 6 gives the
                // over-limit message, 0 gives the below-limit one, and nothing is saved.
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

                // On a false result the stored setting is reloaded and re-emitted on the init
                // subject, so the form reverts to the saved values.
                boolean isSave = mUserSettingDao.insertOrUpdateSetting(tongueTrainingSettingDetail);
                if (!isSave) {
                    mOutput.getMShowToastSubject().onNext(R.string.save_fail);
                    mOutput.getMInitSettingDetailSubject().onNext(INapToDetailUtility.TongueSetting.toItem(mUserSettingDao.getUserSetting()));
                    return;
                }
                mOutput.getMShowToastSubject().onNext(R.string.save_success);

                // Published only after a successful write.
                mOutput.getMSettingDetailPublishSubject().onNext(tongueTrainingSettingDetail);
            } catch (Exception e) {
                log.error("send settingDetail try catch error ", e);
                mOutput.getMShowToastSubject().onNext(R.string.save_fail);
            }
            // @formatter:on
        };
        Consumer saveClickError = error -> log.error("Save click error ", (Throwable) error);
        LambdaObserver saveClickObserver = new LambdaObserver<>(saveSettingDetail, saveClickError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        onSaveClick.subscribe(saveClickObserver);
        addDisposable(saveClickObserver);
    }

    @SuppressLint("CheckResult")
    public boolean isSetUp() {
        try {
            // With no save stream nothing is subscribed, yet the method still returns true.
            if (mInput.getOnSaveClick() != null) {
                onSaveClick();

                Consumer initSettingDetail = item -> mOutput.getMInitSettingDetailSubject().onNext(item);
                Consumer ignoreError = error -> {
                };
                LambdaObserver settingDetailObserver = new LambdaObserver<>(initSettingDetail, ignoreError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Any detail emitted into the input BehaviorSubject, including one set before this
                // call, is forwarded to the init subject; errors from it are ignored.
                mInput.getMSettingDetailBehaviorSubject().subscribe(settingDetailObserver);
                addDisposable(settingDetailObserver);
            }
            // The method returns false only if one of the subscription steps throws.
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
        public Observable<TongueTrainingSettingDetail> onSaveClick;

        /**
         * Replays its latest detail to each new subscriber.
         */
        public BehaviorSubject mSettingDetailBehaviorSubject = BehaviorSubject.create();
    }

    @Setter
    @Getter
    public class Output {
        /**
         * The init detail is a BehaviorSubject, so a form bound later still gets the latest value;
         * the publish subjects deliver only to their current subscribers.
         */
        public BehaviorSubject mInitSettingDetailSubject = BehaviorSubject.create();
        public PublishSubject mShowToastSubject = PublishSubject.create();

        public PublishSubject mSaveSettingDetailSubject = PublishSubject.create();
        public PublishSubject mSettingDetailPublishSubject = PublishSubject.create();
    }
}
