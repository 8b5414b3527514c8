/*
 * Fragment controller for the tongue-training settings form. It turns save-button clicks into
 * TongueTrainingSettingDetail objects, feeds them to the settings view model, and shows what that
 * model emits. bind runs after the widget fields are filled in. It first hands the save stream to
 * the model's input, and only then calls isSetUp, which subscribes the model to that stream. When
 * setup succeeds, it subscribes to the model's toast, published-detail and initial-detail outputs
 * and registers each observer with addDisposable. A saved detail is forwarded to the strength and
 * report view models.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.core.Observable;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

@lombok.extern.slf4j.Slf4j
public class TongueSettingViewController extends BaseViewControllerFragment {
    public final static String TAG = TongueSettingViewController.class.getSimpleName();

    /**
     * Form widgets, assigned by the subclass before bind runs; they are null before that and after
     * the view is destroyed.
     */
    EditText mMedicalRecordEditText;
    EditText mPressureValuePercentEditText;
    EditText mPressurePresentEditText;
    EditText mEndurancePressurePercentEditText;
    EditText mTotalDetectCountEditText;
    Switch mCompareWithDefaultPressureSwitch;
    EditText mTimeForEnduranceAutoQuit;
    EditText mTimeForTrainingAutoQuit;
    EditText mPressureOffsetEditText;
    Button mSaveButton;

    /**
     * View models supplied by the subclass in onCreate; bind reads the settings, strength and
     * report models.
     */
    NavigationViewModel mNavigationViewModel;
    TongueSettingViewModel mTongueSettingViewModel;
    TongueStrengthViewModel mTongueStrengthViewModel;
    TrainingReportViewModel mTrainingReportViewModel;

    /**
     * Captured in bind so the toast observer has a context to show messages with.
     */
    private Context mContext;

    private void initView() {
        mContext = getContext();
    }

    /**
     * Copies a settings detail into the form. toString is called directly on the boxed numeric
     * getters, so each of them must be non-null; only the pressure offset is defaulted. The two
     * time values go through intValue, so they appear without a fractional part.
     */
    private void initDetail(TongueTrainingSettingDetail settingDetail) {
        mMedicalRecordEditText.setText(settingDetail.getMedicalRecord());
        mPressureValuePercentEditText.setText(settingDetail.getPressurePercent().toString());
        mPressurePresentEditText.setText(settingDetail.getStrengthPressureThreshold().toString());
        mEndurancePressurePercentEditText.setText(settingDetail.getEndurancePressureThresholdPercent().toString());
        mTotalDetectCountEditText.setText(settingDetail.getTotalDetectCount().toString());
        mTimeForEnduranceAutoQuit.setText(String.valueOf(settingDetail.getTimeForBelowEnduranceThreshold().intValue()));
        mTimeForTrainingAutoQuit.setText(String.valueOf(settingDetail.getTimeForQuit().intValue()));
        mCompareWithDefaultPressureSwitch.setChecked(settingDetail.isCompareWithDefault());
        // A missing offset is set to 0 on the passed object itself, so the caller's detail changes
        // too, and the field shows 0.0.
        if (settingDetail.getPressureOffset() == null) {
            settingDetail.setPressureOffset(0f);
        }
        mPressureOffsetEditText.setText(settingDetail.getPressureOffset().toString());
    }

    @Override
    public void bind() {
        // mContext must be set before any toast observer below can run.
        initView();

        // @formatter:off
        TongueSettingViewModel.Input mInput = mTongueSettingViewModel.mInput;

        // Every tap emits one item; the raw Observable and Function types leave the stream
        // untyped, which is why casts appear downstream.
        Observable clickObservable = RxView.clicks(mSaveButton);
        // Reads every field at click time rather than at bind time. A count field holding "3"
        // parses to 3, while "2.5" makes Integer.parseInt throw NumberFormatException.
        Function mapper = unit -> {
            TongueTrainingSettingDetail detail = new TongueTrainingSettingDetail();
            detail.setMedicalRecord(mMedicalRecordEditText.getText().toString());
            detail.setPressurePercent(
                    Double.parseDouble(mPressureValuePercentEditText.getText().toString()));
            detail.setStrengthPressureThreshold(
                    Integer.parseInt(mPressurePresentEditText.getText().toString()));
            detail.setEndurancePressureThresholdPercent(
                    Double.valueOf(mEndurancePressurePercentEditText.getText().toString()));
            detail.setCompareWithDefault(mCompareWithDefaultPressureSwitch.isChecked());
            detail.setTotalDetectCount(
                    Integer.parseInt(mTotalDetectCountEditText.getText().toString()));
            detail.setTimeForBelowEnduranceThreshold(
                    Long.parseLong(mTimeForEnduranceAutoQuit.getText().toString()));
            detail.setTimeForQuit(
                    Long.parseLong(mTimeForTrainingAutoQuit.getText().toString()));
            detail.setPressureOffset(Float.parseFloat(mPressureOffsetEditText.getText().toString()));
            return detail;
        };
        // each click on the save button is mapped to a setting detail read from the input fields
        mInput.setOnSaveClick(clickObservable.concatMap(unit -> {
            // A bad number drops only that click by returning an empty Observable, so the click
            // stream keeps running and no detail reaches the view model; concatMap keeps results
            // in click order.
            try {
                return Observable.just(mapper.apply(unit));
            } catch (NumberFormatException e) {
                log.warn("Invalid number in setting fields ", e);
                return Observable.empty();
            }
        }));

        // isSetUp subscribes the model to the save stream set just above, so the order matters:
        // called before setOnSaveClick, it would find the input null and skip that subscription.
        if (mTongueSettingViewModel.isSetUp()) {
            // Toast values are string resource ids, cast to Integer and passed to makeText as a
            // resource.
            Consumer showToast = integer -> Toast.makeText(
                    mContext, (Integer) integer, Toast.LENGTH_SHORT).show();
            Consumer showToastError = error -> log.error("Show Toast error ", (Throwable) error);
            // Each observer is added to the fragment's disposables so its subscription can be
            // disposed along with the rest.
            LambdaObserver showToastObserver = new LambdaObserver<>(showToast, showToastError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mTongueSettingViewModel.mOutput.getMShowToastSubject().subscribe(showToastObserver);
            addDisposable(showToastObserver);

            Consumer settingDetailPublished = trainingSettingDetail -> {
                // After a successful save, 0 is emitted into the report model's request subject
                // and the new settings are pushed to the strength model.
                mTrainingReportViewModel.mInput.mGetTrainingReportSubject.onNext(0);
                mTongueStrengthViewModel.mInput.mTrainingSettingSubject.onNext((TongueTrainingSettingDetail) trainingSettingDetail);
            };
            Consumer settingDetailError = error -> log.error("setting detail subject error ", (Throwable) error);
            LambdaObserver settingDetailObserver = new LambdaObserver<>(settingDetailPublished, settingDetailError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mTongueSettingViewModel.mOutput.getMSettingDetailPublishSubject().subscribe(settingDetailObserver);
            addDisposable(settingDetailObserver);

            // The initial-detail output is a BehaviorSubject, so this subscriber at once receives
            // the latest detail, if there is one, and fills the form.
            Consumer initSettingDetail = detail -> initDetail((TongueTrainingSettingDetail) detail);
            Consumer initSettingDetailError = error ->
                    log.error("Init Setting Detail error ", (Throwable) error);
            LambdaObserver initSettingDetailObserver = new LambdaObserver<>(initSettingDetail, initSettingDetailError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mTongueSettingViewModel.mOutput.getMInitSettingDetailSubject().subscribe(initSettingDetailObserver);
            addDisposable(initSettingDetailObserver);
        }
        // @formatter:on
    }

    /**
     * Returns empty creation extras instead of the default ones.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Clears the settings view model when the fragment is destroyed; that model's onCleared only
     * calls its base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTongueSettingViewModel.onCleared();
    }
}
