package com.valritia.inaplab.view.device;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.warkiz.widget.IndicatorSeekBar;

import k8.tf_2;

import lombok.extern.slf4j.Slf4j;

import rf.h_2;

import wf.f_2;

@Slf4j
public class IntensitySettingViewController extends BaseViewControllerFragment {

    public final static String TAG = IntensitySettingViewController.class.getSimpleName();

    Button btnSetting;

    ImageView ivTreatmentDeviceTypeItemImage;

    TextView tvTreatmentSleepTherapy;

    TextView tvTreatmentDeviceModelName;

    IndicatorSeekBar seekBar_pwm;

    IntensitySettingViewModel mIntensitySettingViewModel;

    DeviceSettingViewModel deviceSettingViewModel;

    NavigationViewModel navigationViewModel;

    @Override
    public void bind() {

        try {

            Log.d(TAG, "bind: ");

            mIntensitySettingViewModel.input.settingClick = tf_2.a(btnSetting);

            // Subscriptions are made only when setUp returns true, which needs settingClick set on
            // the line above; otherwise the views keep their layout state.
            if (mIntensitySettingViewModel.setUp(seekBar_pwm)) {

                final h_2<DeviceWithGeneralDevice> uiDeviceObservable = mIntensitySettingViewModel.output.uiDeviceSubject.e(tf.b_2.a());
                final f_2<DeviceWithGeneralDevice> uiDeviceConsumer = new f_2<DeviceWithGeneralDevice>() {
                    @Override
                    public void accept(DeviceWithGeneralDevice deviceWithGeneralDevice) {

                        // Serial numbers starting with "R7S" get the snore title and the R7S name
                        // and image from resources, whatever their category says. All other
                        // devices use the category's model name.
                        if (deviceWithGeneralDevice.getSerialNo().startsWith("R7S")) {

                            tvTreatmentSleepTherapy.setText(R.string.inap_snore);
                            ivTreatmentDeviceTypeItemImage.setImageResource(getDeviceLargeImage(getResources().getString(R.string.np_r7s)));
                            tvTreatmentDeviceModelName.setText(R.string.np_r7s);

                            // Both branches enable the seek bar and show the button, so they stay
                            // unusable until a device arrives.
                            seekBar_pwm.setEnabled(true);
                            btnSetting.setVisibility(View.VISIBLE);

                        } else {

                            tvTreatmentSleepTherapy.setText(R.string.inap_sleep_therapy);
                            ivTreatmentDeviceTypeItemImage.setImageResource(getDeviceLargeImage(deviceWithGeneralDevice.getDeviceCategory().getModelName()));
                            tvTreatmentDeviceModelName.setText(deviceWithGeneralDevice.getDeviceCategory().getModelName());

                            seekBar_pwm.setEnabled(true);
                            btnSetting.setVisibility(View.VISIBLE);

                        }

                    }
                };
                final f_2<Throwable> uiDeviceErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };
                final ag.h_2 uiDeviceCallbackObserver = new ag.h_2(uiDeviceConsumer, uiDeviceErrorConsumer);
                uiDeviceObservable.g(uiDeviceCallbackObserver);
                addDisposable(uiDeviceCallbackObserver);

                final h_2<Boolean> dismissAndBackObservable = mIntensitySettingViewModel.output.dismissAndBackSubject.i(og.f_2.c).e(tf.b_2.a());
                final f_2<Boolean> dismissAndBackConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {

                        log.debug("setting : dismissDialogSubject accept . ");
                        // The wait dialog is closed on both the value and the error path, so it
                        // never stays up after a dismiss signal.
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

                        // Each dismiss signal navigates to the device setting screen with device
                        // list as the back target.
                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceSettingViewController.TAG,
                                DeviceListMasterController.TAG, R.string.device_setting, true, 0, 20,
                                3, R.string.device_list);

                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                    }
                };
                final f_2<Throwable> dismissAndBackErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    }
                };
                final ag.h_2 dismissAndBackCallbackObserver = new ag.h_2(dismissAndBackConsumer, dismissAndBackErrorConsumer);
                dismissAndBackObservable.g(dismissAndBackCallbackObserver);
                addDisposable(dismissAndBackCallbackObserver);

            }

        } catch (Exception ex) {
            // A failure here is only logged, and any subscriptions made before it stay registered.
            log.error("", ex);
        }

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Matches the model name against localized strings, so it depends on the current resources. A
     * null or unknown name falls back to the R07 image, and the tongue training device shares the
     * R03 image.
     */
    public int getDeviceLargeImage(String modelName) {

        if (TextUtils.equals(modelName, getResources().getString(R.string.np_r03))) {

            return R.mipmap.ic_r03_l;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.np_r07))) {

            return R.mipmap.ic_r07_l;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.np_r7s))) {

            return R.mipmap.ic_r7s_l;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.forao2))) {

            return R.mipmap.ic_fora_o2_l;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.pc68_b))) {

            return R.mipmap.ic_pc68_l;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.td8255))) {

            return R.mipmap.ic_vtrust_l;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.fitbit_device))) {

            return R.mipmap.ic_fitbit_s;

        } else if (TextUtils.equals(modelName, getResources().getString(R.string.tongue_training_device))) {

            return R.mipmap.ic_r03_l;

        } else {

            return R.mipmap.ic_r07_l;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs when the fragment is destroyed, not when only its view is destroyed.
        mIntensitySettingViewModel.onCleared();
    }

}
