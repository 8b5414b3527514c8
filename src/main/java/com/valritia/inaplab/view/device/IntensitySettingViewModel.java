/*
 * View model that reads a connected device's PWM value, shows it as an intensity step on a seek
 * bar, and writes the chosen step back when the setting button is clicked. setUp keeps the seek
 * bar and installs three handlers. Releasing the seek bar updates mIntensity. A click opens the
 * wait dialog and calls setPWM. Each device pushed to uiDeviceWithBleSubject is forwarded to
 * uiDeviceSubject and stored, then getPWM runs, followed by onDevicePCBVersion. Results and
 * failures reach other screens through the navigation and device setting view models' subjects and
 * through dismissAndBackSubject.
 */
package com.valritia.inaplab.view.device;

import android.view.View;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.utility.ValritiaUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.warkiz.widget.IndicatorSeekBar;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

@Slf4j
public class IntensitySettingViewModel extends BaseViewModel {

    NavigationViewModel navigationViewModel;

    DeviceSettingViewModel deviceSettingViewModel;

    AccountService accountService;

    DeviceService deviceService;

    /**
     * Input holds streams supplied by the view and Output holds subjects that the fragment
     * subscribes to directly.
     */
    public Input input = new Input();
    public Output output = new Output();

    /**
     * Replaced by each device that arrives on uiDeviceWithBleSubject; getPWM, onDevicePCBVersion
     * and setPWM all act on it.
     */
    private IValritiaDevice valritiaDevice;

    private IndicatorSeekBar mSeekBar_PWM;

    /**
     * Ordinal of a ValritiaUtility.Intensity constant that also serves as the seek bar progress.
     * getPWM sets it from the device reading, and it is set from the seek bar when a drag ends.
     */
    private int mIntensity;

    /**
     * True only after a PCB version string containing "V20" was read; every PCB query first resets
     * it to false.
     */
    private boolean isR07A = false;

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Converts mIntensity back to an enum constant by ordinal. A negative or too-large index, e.g.
     * -1, throws inside the try and yields NOT_SUPPORT.
     */
    private ValritiaUtility.Intensity indexToIntensity() {

        ValritiaUtility.Intensity intensity = ValritiaUtility.Intensity.NOT_SUPPORT;

        try {

            intensity = ValritiaUtility.Intensity.values()[mIntensity];

        } catch (Exception ex) {

            log.error("", ex);

        }

        return intensity;

    }

    /**
     * The view is cast to IndicatorSeekBar before the try, so a wrong view type throws to the
     * caller. Returns true only when input.settingClick was set. The three subscribe steps catch
     * their own exceptions, so a failure in one of them does not change the result.
     */
    public boolean setUp(View parentView) {

        mSeekBar_PWM = (IndicatorSeekBar) parentView;


        boolean isSetupSuccess = false;

        try {

            if (input.settingClick != null) {

                onSeekBarPWMTouch();
                onSettingClick();
                onUIDeviceWithBleSubject();

                isSetupSuccess = true;

            }

        } catch (Exception ex) {
            log.error("", ex);
        }

        return isSetupSuccess;
    }

    public boolean isR07A() {
        return isR07A;
    }

    public void setR07A(boolean r07A) {
        isR07A = r07A;
    }

    /**
     * Device 已連線直接取值
     */
    private void onUIDeviceWithBleSubject() {

        try {

            // Because the subject is a BehaviorSubject, a device pushed before setUp is delivered
            // as soon as this subscribes, which starts the reads below.
            final Observable<DeviceWithGeneralDevice> uiDeviceWithBleObservable = output.uiDeviceWithBleSubject.observeOn(AndroidSchedulers.mainThread());
            final Consumer<DeviceWithGeneralDevice> uiDeviceWithBleConsumer = new Consumer<DeviceWithGeneralDevice>() {
                @Override
                public void accept(DeviceWithGeneralDevice deviceWithGeneralDevice) {

                    // Re-emitting on uiDeviceSubject lets the fragment update its labels and
                    // picture before the device is queried.
                    output.uiDeviceSubject.onNext(deviceWithGeneralDevice);

                    // The general device must be an IValritiaDevice, or the cast fails inside the
                    // consumer.
                    valritiaDevice = (IValritiaDevice) deviceWithGeneralDevice.getGeneralDevice();

                    // getPWM calls onDevicePCBVersion on both success and failure, so each device
                    // arrival runs both reads.
                    getPWM();

                }
            };
            final Consumer<Throwable> uiDeviceWithBleErrorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                    // An error here ends this subscription, so devices pushed later are no longer
                    // handled.
                    navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
                }
            };
            final LambdaObserver uiDeviceWithBleCallbackObserver = new LambdaObserver<>(uiDeviceWithBleConsumer, uiDeviceWithBleErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            uiDeviceWithBleObservable.subscribe(uiDeviceWithBleCallbackObserver);
            addDisposable(uiDeviceWithBleCallbackObserver);

        } catch (Exception ex) {
            log.error("", ex);
            navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
        }

    }

    private void onSettingClick() {

        try {

            final Observable<Unit> settingClickObservable = input.settingClick.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
            final Consumer<Unit> settingClickConsumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {

                    log.info("onSettingClick accept . ");
                    log.debug("settingClick , thread : " + Thread.currentThread().getId());

                    // The wait dialog opens before the write. Every outcome of setPWM emits on
                    // dismissAndBackSubject, and the fragment's handler for that closes the
                    // dialog.
                    navigationViewModel.output.waitDialogSubject.onNext(true);
                    setPWM();

                }
            };
            final Consumer<Throwable> settingClickErrorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };
            final LambdaObserver settingClickCallbackObserver = new LambdaObserver<>(settingClickConsumer, settingClickErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            settingClickObservable.subscribe(settingClickCallbackObserver);
            addDisposable(settingClickCallbackObserver);

        } catch (Exception ex) {
            log.error("", ex);
        }

    }

    private void getPWM() {

        try {

            // With no device, the screen is closed through dismissAndBackSubject and a
            // read-failure toast is shown, and the PCB query is skipped.
            if (valritiaDevice != null) {

                valritiaDevice.getPwm(new IDeviceAccess<IValritiaDevice, Integer>() {
                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int i) {
                        log.info("setting : getPWM onFailure() . ");

                        onDevicePCBVersion();
                        navigationViewModel.output.showToastSubject.onNext(R.string.get_flow_fail);
                    }

                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, Integer pwm) {

                        log.info("setting : getPWM onSuccess() . ");

                        // The raw PWM is mapped to an intensity step for the device's model. The
                        // step's ordinal is stored and used directly as the seek bar position, so
                        // progress values and enum ordinals are treated as the same scale.
                        ValritiaUtility.Intensity intensity = ValritiaUtility.toIntensity(iValritiaDevice.getModel(), pwm);


                        mIntensity = intensity.ordinal();

                        mSeekBar_PWM.setProgress(mIntensity);

                        //取得 R07 PCB
                        onDevicePCBVersion();
                        
                    }
                });

            } else {

                // Device is null , can not get PWM .

                output.dismissAndBackSubject.onNext(true);
                navigationViewModel.output.showToastSubject.onNext(R.string.get_flow_fail);

            }

        } catch (Exception ex) {
            log.error("getPWM error ", ex);

            // After an exception the PCB query still runs and the toast is shown, as on the
            // onFailure path.
            onDevicePCBVersion();
            navigationViewModel.output.showToastSubject.onNext(R.string.get_flow_fail);

        }

    }

    private void onDevicePCBVersion() {

        try {

            setR07A(false);

            if (valritiaDevice != null) {

                valritiaDevice.getPCBVersion(new IDeviceAccess<IValritiaDevice, String>() {
                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int i) {

                        log.error("getDevicePCBVersion error: " + i);

                        // A PCB read failure sends the screen back even when the PWM read
                        // succeeded.
                        output.dismissAndBackSubject.onNext(true);
                        navigationViewModel.output.showToastSubject.onNext(R.string.get_pcb_fail);

                    }

                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, String pcb) {

                        // For example, a version containing "V20" sets the flag to true, and one
                        // containing "V10" leaves it false. The wait dialog is closed here on
                        // success; the other paths close it through dismiss-and-back.
                        setR07A(pcb.contains("V20"));
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

                        log.info("onDevicePCBVersion: " + pcb + " isR07A: " + isR07A());

                    }
                });

            } else {

                // Device is null , can not get PCBVersion .
                navigationViewModel.output.showToastSubject.onNext(R.string.get_pcb_fail);
                output.dismissAndBackSubject.onNext(true);

            }

        } catch (Exception ex) {
            log.error("getDevicePCBVersion error ", ex);
            navigationViewModel.output.showToastSubject.onNext(R.string.get_pcb_fail);
        }

    }

    private void setPWM() {

        try {

            // The current step from indexToIntensity is converted to a PWM value for the device's
            // model before it is written.
            int pwm = ValritiaUtility.intensity(valritiaDevice.getModel(), indexToIntensity());

            if (valritiaDevice != null) {

                valritiaDevice.setPwm(pwm, new IDeviceAccess<IValritiaDevice, Integer>() {
                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int i) {
                        log.info("setPWM onFailure . ");
                        output.dismissAndBackSubject.onNext(true);
                        deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_fail_intensity);
                    }

                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, Integer pwmCurrent) {

                        log.debug("setting : setPWM onSuccess . ");

                        // On success, savePressureSubject receives true before the screen is
                        // dismissed and the success message is posted to the device setting view
                        // model.
                        input.savePressureSubject.onNext(true);
                        output.dismissAndBackSubject.onNext(true);

                        deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_success_intensity);

                    }
                });

            } else {

                // Device is null , can not set PWM .

                output.dismissAndBackSubject.onNext(true);

            }

        } catch (Exception ex) {
            log.error("", ex);
            output.dismissAndBackSubject.onNext(true);
            deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_fail_intensity);
        }

    }

    private void onSeekBarPWMTouch() {

        try {

            // Only onStopTrackingTouch updates mIntensity, so the stored step changes when the
            // finger lifts and not during a drag; the other callbacks only log.
            mSeekBar_PWM.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {

                    log.info("pwm onSeeking , seekParams = " + seekParams.progress);
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    log.info("pwm onStartTrackingTouch , " + seekBar.getProgress());

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                    log.info("pwm onStopTrackingTouch , " + seekBar.getProgress());
                    mIntensity = seekBar.getProgress();

                }
            });

        } catch (Exception ex) {
            log.error("", ex);
        }

    }

    /**
     * settingClick is supplied by the fragment before setUp, and savePressureSubject receives true
     * after a successful write.
     */
    public static class Input {

        public Observable<Unit> inPressure;
        public Observable<Unit> dePressure;
        public Observable<Unit> settingClick;

        public PublishSubject savePressureSubject = PublishSubject.create();
    }

    /**
     * uiDeviceWithBleSubject receives the connected device, uiDeviceSubject re-emits it for the
     * fragment, and dismissAndBackSubject tells the fragment to close the wait dialog and
     * navigate. Both BehaviorSubjects replay their latest value to new subscribers.
     */
    public static class Output {

        public BehaviorSubject uiDeviceSubject = BehaviorSubject.create();

        public PublishSubject pressureSubject = PublishSubject.create();

        public PublishSubject intensitySubject = PublishSubject.create();

        public PublishSubject dismissAndBackSubject = PublishSubject.create();
        public BehaviorSubject uiDeviceWithBleSubject = BehaviorSubject.create();
    }

}
