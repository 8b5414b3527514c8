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

import fg.f_2;
import fg.u_2;

import k8.tf_2;

import wf.n_2;

@lombok.extern.slf4j.Slf4j
public class TongueSettingViewController extends BaseViewControllerFragment {
    public final static String TAG = TongueSettingViewController.class.getSimpleName();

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

    NavigationViewModel mNavigationViewModel;
    TongueSettingViewModel mTongueSettingViewModel;
    TongueStrengthViewModel mTongueStrengthViewModel;
    TrainingReportViewModel mTrainingReportViewModel;

    private Context mContext;

    private void initView() {
        mContext = getContext();
    }

    private void initDetail(TongueTrainingSettingDetail settingDetail) {
        mMedicalRecordEditText.setText(settingDetail.getMedicalRecord());
        mPressureValuePercentEditText.setText(settingDetail.getPressurePercent().toString());
        mPressurePresentEditText.setText(settingDetail.getStrengthPressureThreshold().toString());
        mEndurancePressurePercentEditText.setText(settingDetail.getEndurancePressureThresholdPercent().toString());
        mTotalDetectCountEditText.setText(settingDetail.getTotalDetectCount().toString());
        mTimeForEnduranceAutoQuit.setText(String.valueOf(settingDetail.getTimeForBelowEnduranceThreshold().intValue()));
        mTimeForTrainingAutoQuit.setText(String.valueOf(settingDetail.getTimeForQuit().intValue()));
        mCompareWithDefaultPressureSwitch.setChecked(settingDetail.isCompareWithDefault());
        if (settingDetail.getPressureOffset() == null) {
            settingDetail.setPressureOffset(0f);
        }
        mPressureOffsetEditText.setText(settingDetail.getPressureOffset().toString());
    }

    @Override
    public void bind() {
        initView();

        // @formatter:off
        TongueSettingViewModel.Input mInput = mTongueSettingViewModel.mInput;

        f_2 clickObservable = tf_2.a(mSaveButton);
        n_2 mapper = unit -> {
            TongueTrainingSettingDetail detail = new TongueTrainingSettingDetail();
            detail.setMedicalRecord("MedicalRecord");
            detail.setPressurePercent(
                    Double.parseDouble(mPressureValuePercentEditText.getText().toString()));
            detail.setStrengthPressureThreshold(
                    Integer.parseInt(mPressurePresentEditText.getText().toString()));
            detail.setEndurancePressureThresholdPercent(
                    Double.valueOf(mEndurancePressurePercentEditText.getText().toString()));
            detail.setCompareWithDefault(mCompareWithDefaultPressureSwitch.isChecked());
            detail.setTotalDetectCount(3);
            detail.setTimeForBelowEnduranceThreshold(
                    Long.parseLong(mTimeForEnduranceAutoQuit.getText().toString()));
            detail.setTimeForQuit(
                    Long.parseLong(mTimeForTrainingAutoQuit.getText().toString()));
            detail.setPressureOffset(Float.parseFloat(mPressureOffsetEditText.getText().toString()));
            return detail;
        };
        // each click on the save button is mapped to a setting detail read from the input fields
        mInput.setOnSaveClick(new u_2(clickObservable, mapper, 0));

        if (mTongueSettingViewModel.isSetUp()) {
            wf.f_2 showToast = integer -> Toast.makeText(
                    mContext, (Integer) integer, Toast.LENGTH_SHORT).show();
            wf.f_2 showToastError = error -> log.error("Show Toast error ", (Throwable) error);
            ag.h_2 showToastObserver = new ag.h_2(showToast, showToastError);
            mTongueSettingViewModel.mOutput.getMShowToastSubject().g(showToastObserver);
            addDisposable(showToastObserver);

            wf.f_2 settingDetailPublished = trainingSettingDetail -> {
                mTrainingReportViewModel.mInput.mGetTrainingReportSubject.onNext(0);
                mTongueStrengthViewModel.mInput.mTrainingSettingSubject.onNext((TongueTrainingSettingDetail) trainingSettingDetail);
            };
            wf.f_2 settingDetailError = error -> log.error("setting detail subject error ", (Throwable) error);
            ag.h_2 settingDetailObserver = new ag.h_2(settingDetailPublished, settingDetailError);
            mTongueSettingViewModel.mOutput.getMSettingDetailPublishSubject().g(settingDetailObserver);
            addDisposable(settingDetailObserver);

            wf.f_2 initSettingDetail = detail -> initDetail((TongueTrainingSettingDetail) detail);
            wf.f_2 initSettingDetailError = error ->
                    log.error("Init Setting Detail error ", (Throwable) error);
            ag.h_2 initSettingDetailObserver = new ag.h_2(initSettingDetail, initSettingDetailError);
            mTongueSettingViewModel.mOutput.getMInitSettingDetailSubject().g(initSettingDetailObserver);
            addDisposable(initSettingDetailObserver);
        }
        // @formatter:on
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTongueSettingViewModel.onCleared();
    }
}
