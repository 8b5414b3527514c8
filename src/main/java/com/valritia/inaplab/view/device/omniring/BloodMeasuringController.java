package com.valritia.inaplab.view.device.omniring;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.apache.commons.lang3.StringUtils;
import io.reactivex.rxjava3.internal.functions.Functions;

public class BloodMeasuringController extends BaseViewControllerFragment {
        @Generated
        private static final Logger log = LoggerFactory.getLogger(BloodMeasuringController.class);
        public static final String TAG = BloodMeasuringController.class.getSimpleName();
        Button btn_blood_measuring_submit;
        Button btn_blood_measuring_save;
        EditText edit_high_pressure;
        EditText edit_low_pressure;
        RadioGroup rg_high_blood_pressure;
        RadioButton radio_high_blood_pressure_no;
        RadioButton radio_high_blood_pressure_yes;

        BloodMeasuringViewModel bloodMeasuringViewModel;
        NavigationViewModel navigationViewModel;

        // region EditText
        private void enableInput(boolean isEnable) {
                edit_high_pressure.setFocusable(isEnable);
                edit_high_pressure.setClickable(isEnable);
                edit_high_pressure.setFocusableInTouchMode(isEnable);
                edit_high_pressure.setEnabled(isEnable);
                edit_low_pressure.setFocusable(isEnable);
                edit_low_pressure.setClickable(isEnable);
                edit_low_pressure.setFocusableInTouchMode(isEnable);
                edit_low_pressure.setEnabled(isEnable);

                radio_high_blood_pressure_yes.setClickable(isEnable);
                radio_high_blood_pressure_yes.setFocusable(isEnable);
                radio_high_blood_pressure_no.setClickable(isEnable);
                radio_high_blood_pressure_no.setFocusable(isEnable);
        }

        @Override
        public void bind() {
                try {
                        bloodMeasuringViewModel.input.acceptClicked = RxView.clicks(btn_blood_measuring_submit);
                        bloodMeasuringViewModel.input.saveClicked = RxView.clicks(btn_blood_measuring_save);

                        rg_high_blood_pressure.check(R.id.radio_high_blood_pressure_no);
                        enableInput(false);

                        if (bloodMeasuringViewModel.setUp()) {

                                final LambdaObserver<Boolean> disposableAccept = new LambdaObserver<>(o -> {
                                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ECGInstructionController.TAG, TAG, R.string.ecg, false,
                                                0, FragmentUtility.OMNIRING_ECG_INSTRUCTION, FragmentUtility.OMNIRING_BLOOD_MESSURING, R.string.blood_measuring);
                                        navigationViewModel.output.
                                                fragmentInfoSubject
                                                .onNext(fragmentInfo);
                                }, throwable -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                bloodMeasuringViewModel.output.acceptSubject.subscribe(disposableAccept);
                                addDisposable(disposableAccept);

                                final LambdaObserver<Boolean> disposableSave = new LambdaObserver<>(o -> {
                                        enableInput(false);
                                        String high = edit_high_pressure.getText().toString();
                                        String low = edit_low_pressure.getText().toString();

                                        // 공백 처리 120/80
                                        int high_blood_pressure, low_blood_pressure;
                                        try {
                                        if (StringUtils.isNotBlank(high)) {
                                                high_blood_pressure = Integer.parseInt(high);
                                        } else {
                                                edit_high_pressure.setText("120");
                                                high_blood_pressure = 120;
                                        }

                                        if (StringUtils.isNotBlank(low)) {
                                                low_blood_pressure = Integer.parseInt(low);
                                        } else {
                                                edit_low_pressure.setText("80");
                                                low_blood_pressure = 80;
                                        }
                                        } catch (NumberFormatException e) {
                                                log.info("", e);
                                                enableInput(true);
                                                return;
                                        }

                                        // RadioGroup Check
                                        // high blood pressure Check
                                        boolean isHighBloodPressure = false;
                                        int radioId = rg_high_blood_pressure.getCheckedRadioButtonId();
                                        switch (radioId) {
                                                case R.id.radio_high_blood_pressure_no:
                                                        isHighBloodPressure = false;
                                                        break;
                                                case R.id.radio_high_blood_pressure_yes:
                                                        isHighBloodPressure = true;
                                                        break;
                                        }

                                        bloodMeasuringViewModel.setPressureStatus(high_blood_pressure, low_blood_pressure, isHighBloodPressure);

                                        edit_high_pressure.setBackgroundResource(android.R.color.transparent);
                                        edit_low_pressure.setBackgroundResource(android.R.color.transparent);

                                        btn_blood_measuring_submit.setVisibility(View.VISIBLE);
                                        btn_blood_measuring_save.setVisibility(View.GONE);
                                }, throwable -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                bloodMeasuringViewModel.output.saveSubject
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(disposableSave);

                                final LambdaObserver<Boolean> disposableEdit = new LambdaObserver<>(o -> {
                                        enableInput(true);

                                        edit_high_pressure.setBackgroundResource(android.R.drawable.editbox_background);
                                        edit_low_pressure.setBackgroundResource(android.R.drawable.editbox_background);

                                        btn_blood_measuring_submit.setVisibility(View.GONE);
                                        btn_blood_measuring_save.setVisibility(View.VISIBLE);
                                }, throwable -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                bloodMeasuringViewModel.output.editSubject
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(disposableEdit);

                                addDisposable(disposableAccept);
                                addDisposable(disposableSave);
                                addDisposable(disposableEdit);
                        }
                } catch (Exception e) {
                        log.error("", e);
                }
        }

        @Override
        public CreationExtras getDefaultViewModelCreationExtras() {
                return CreationExtras.Empty.INSTANCE;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                bloodMeasuringViewModel.onCleared();
        }

}
