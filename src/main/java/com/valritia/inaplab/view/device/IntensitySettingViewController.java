/*
 * Fragment screen that shows the selected treatment device and applies an intensity the user picks
 * on a seek bar. bind passes the setting button's click stream to the view model, asks it to set
 * up its seek-bar listener and streams, and then subscribes on the main thread to two outputs. The
 * device stream fills in the picture and labels and enables the controls. The dismiss-and-back
 * stream closes the wait dialog and moves to the device settings page. bind reads the widget
 * fields directly, so they must be assigned before it runs, and each subscription is passed to
 * addDisposable.
 */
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
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.warkiz.widget.IndicatorSeekBar;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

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

            // The click stream must be assigned before setUp, because setUp only subscribes when
            // settingClick is non-null; otherwise it returns false and none of the subscriptions
            // below are made.
            mIntensitySettingViewModel.input.settingClick = RxView.clicks(btnSetting);

            if (mIntensitySettingViewModel.setUp(seekBar_pwm)) {

                // uiDeviceSubject is a BehaviorSubject, so this subscriber also receives the
                // latest device already emitted; observeOn moves delivery to the main thread
                // because the consumer changes views.
                final Observable<DeviceWithGeneralDevice> uiDeviceObservable = mIntensitySettingViewModel.output.uiDeviceSubject.observeOn(AndroidSchedulers.mainThread());
                final Consumer<DeviceWithGeneralDevice> uiDeviceConsumer = new Consumer<DeviceWithGeneralDevice>() {
                    @Override
                    public void accept(DeviceWithGeneralDevice deviceWithGeneralDevice) {

                        // Serial numbers starting with "R7S" get the snore label and the fixed R7S
                        // model name and image; every other device gets the sleep-therapy label
                        // and its category's model name. Both branches enable the seek bar and
                        // show the button.
                        if (deviceWithGeneralDevice.getSerialNo().startsWith("R7S")) {

                            tvTreatmentSleepTherapy.setText(R.string.inap_snore);
                            ivTreatmentDeviceTypeItemImage.setImageResource(getDeviceLargeImage(getResources().getString(R.string.np_r7s)));
                            tvTreatmentDeviceModelName.setText(R.string.np_r7s);

                            seekBar_pwm.setEnabled(true);
                            btnSetting.setVisibility(View.VISIBLE);

                        } else {

                            tvTreatmentSleepTherapy.setText(R.string.inap_sleep_therapy);
                            // The category's model name is compared with string resources in
                            // getDeviceLargeImage, and a name that matches none gets the fallback
                            // image.
                            ivTreatmentDeviceTypeItemImage.setImageResource(getDeviceLargeImage(deviceWithGeneralDevice.getDeviceCategory().getModelName()));
                            tvTreatmentDeviceModelName.setText(deviceWithGeneralDevice.getDeviceCategory().getModelName());

                            seekBar_pwm.setEnabled(true);
                            btnSetting.setVisibility(View.VISIBLE);

                        }

                    }
                };
                final Consumer<Throwable> uiDeviceErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };
                // LambdaObserver joins the two consumers with a no-op completion action and a
                // no-op subscribe hook; being a Disposable, it can then be passed to
                // addDisposable.
                final LambdaObserver uiDeviceCallbackObserver = new LambdaObserver<>(uiDeviceConsumer, uiDeviceErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                uiDeviceObservable.subscribe(uiDeviceCallbackObserver);
                addDisposable(uiDeviceCallbackObserver);

                // subscribeOn(Schedulers.io()) only affects where the subscription is made;
                // observeOn delivers each emission on the main thread, so the wait dialog and the
                // fragment switch are driven from there.
                final Observable<Boolean> dismissAndBackObservable = mIntensitySettingViewModel.output.dismissAndBackSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                final Consumer<Boolean> dismissAndBackConsumer = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {

                        log.debug("setting : dismissDialogSubject accept . ");
                        // The wait dialog opened by the setting click is closed first, then a
                        // FragmentInfo built from the device setting and device list tags, titles
                        // and ids is pushed to the navigation view model.
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceSettingViewController.TAG,
                                DeviceListMasterController.TAG, R.string.device_setting, true, 0, FragmentUtility.DEVICE_SETTING,
                                FragmentUtility.DEVICE_LIST, R.string.device_list);

                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                    }
                };
                final Consumer<Throwable> dismissAndBackErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                        // An error ends this subscription, so after the dialog is closed no later
                        // dismiss events reach this screen.
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    }
                };
                final LambdaObserver dismissAndBackCallbackObserver = new LambdaObserver<>(dismissAndBackConsumer, dismissAndBackErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                dismissAndBackObservable.subscribe(dismissAndBackCallbackObserver);
                addDisposable(dismissAndBackCallbackObserver);

            }

        } catch (Exception ex) {
            log.error("", ex);
        }

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Empty extras mean view model factories using this fragment's defaults receive no extras
        // from it.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Compares the model name with string resources in a fixed order and returns the first match's
     * large image. TextUtils.equals treats null against a string as unequal, so a null name falls
     * through to the last branch. The tongue training device reuses the R03 image, one branch
     * returns a small (_s) image, and any unmatched name gets the R07 image.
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
        // Runs after super.onDestroy. The view model comes from
        // IntensitySettingViewModel_.getInstance_, which keeps one instance in a static field, so
        // a later fragment receives this same object after onCleared.
        mIntensitySettingViewModel.onCleared();
    }

}
