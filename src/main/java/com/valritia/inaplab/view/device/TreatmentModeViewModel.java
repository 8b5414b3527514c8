/*
 * Drives a treatment-pressure settings screen. It reads the device's intensity and pressure
 * through device-access callbacks, sizes a seek bar from the current user's limits and the
 * device's byte support, and writes a new target pressure back to the device, then to the cloud
 * and the local device store. setUp wires four reactive chains. A value on
 * output.uiDeviceWithBleSubject triggers the user lookup, the range setup and then the read chain
 * of PWM, pressure and PCB version, while a setting click starts the write chain of device, then
 * cloud, then local store. The fields target, intensityLevel, mSupport2byte, mDevice and
 * valritiaDevice are written by the read chain and the seek bar, and read by the write chain.
 */
package com.valritia.inaplab.view.device;

import logging.LogUtils;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.PressureInfo;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.utility.ValritiaUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

import com.warkiz.widget.SeekParams;
import com.warkiz.widget.OnSeekChangeListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * View model for one device's pressure screen. The view talks to it only through the input and
 * output subject holders and the views handed to setUp.
 */
public class TreatmentModeViewModel extends BaseViewModel {

    private static final Logger log = LoggerFactory.getLogger(TreatmentModeViewModel.class);

    /**
     * savePressureSubject carries the signal sent after a successful cloud save. settingClick must
     * be assigned before setUp is called, or setUp returns false and wires nothing.
     */
    public static class Input{
        public PublishSubject savePressureSubject = PublishSubject.create();
        public Observable<Unit> settingClick;
    }

    /**
     * uiDeviceWithBleSubject is a BehaviorSubject, so a device pushed before setUp subscribes is
     * still delivered. pressureSubject carries the positive magnitude shown to the user, and
     * dismissAndBackSubject asks the screen to close.
     */
    public static class Output{
        public BehaviorSubject uiDeviceSubject = BehaviorSubject.create();
        public PublishSubject pressureSubject = PublishSubject.create();
        public PublishSubject dismissAndBackSubject = PublishSubject.create();
        public BehaviorSubject uiDeviceWithBleSubject = BehaviorSubject.create();
    }

    public Input input = new Input();
    public Output output = new Output();

    /**
     * These collaborators are used without null checks inside callbacks, so they must be assigned
     * before any chain wired by setUp emits.
     */
    DeviceService deviceService;
    AccountService accountService;
    NavigationViewModel navigationViewModel;
    DeviceSettingViewModel deviceSettingViewModel;
    DataSource dataSource;
    NetworkService networkService;

    /**
     * Set only by setUp, then read by the range setup, the seek listener and the pressure read.
     */
    private TextView mMinPressure, mMaxPressure;
    private IndicatorSeekBar mSeekBar_Pressure;

    /**
     * target is the pressure sent to the device. It is filled from the device read and later set
     * to the negated seek progress, and its absolute value is what the UI shows. thresh and hyper
     * are only stored from the read.
     */
    private float target, thresh, hyper;

    /**
     * MAX_S caps the seek range on 2-byte devices, and MAX caps it on 1-byte devices, reset per
     * model on each range setup. USER_MIN and USER_MAX are replaced by the user's limits.
     */
    private float MAX_S = 200f, MAX = 90f, USER_MIN = 20f, USER_MAX = 200f;

    /**
     * Taken from the device emission. Value 1 selects the 2-byte range branch and 0 the 1-byte
     * branch, and the same value is passed to the device on save; any other value leaves the seek
     * range unchanged.
     */
    private int mSupport2byte = 0;

    private Device mDevice;
    /**
     * True when the device's PCB version string contains "V20". It feeds makePressureInfo when
     * saving.
     */
    private boolean isR07A = false;
    /**
     * One less than the intensity value decoded from the device PWM reading.
     */
    private int intensityLevel = 0;

    private IValritiaDevice valritiaDevice;

    public boolean isR07A() { return isR07A; }

    public void setR07A(boolean isR07A){ this.isR07A = isR07A;}

    /**
     * The view casts run before the try block, so passing views of the wrong type throws out of
     * setUp rather than returning false. Any exception while wiring makes it return false. The
     * device chain is subscribed last, so the seek listener and the save and click chains exist
     * before reads can start.
     */
    public boolean setUp(View seekBar,View minPressure,View maxPressure){
        mSeekBar_Pressure = (IndicatorSeekBar) seekBar;
        mMinPressure = (TextView) minPressure;
        mMaxPressure = (TextView) maxPressure;

        boolean isInitSuccess = true;

        try{
            if(input.settingClick!=null) {
                onSavePressure();
                onSeekBarPressureTouch();
                onSettingClick();
                onUIDeviceWithBleSubject();
            }else
                isInitSuccess = false;
        }catch (Exception e){
            isInitSuccess = false;
            log.error("",e);
        }
        return  isInitSuccess;
    }


    /**
     * isR07A is reset to false first, so any failure leaves it false. Success dismisses the wait
     * dialog. A failed read or a missing device closes the screen with a toast, but an exception
     * here only shows the toast.
     */
    private void onDevicePCBVersion(){
        try {
            setR07A(false);
            if (valritiaDevice!=null) {
                valritiaDevice.getPCBVersion(new IDeviceAccess<IValritiaDevice, String>() {
                    @Override
                    public void onSuccess(IValritiaDevice device, String data) {
                        setR07A(data.contains("V20"));
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        log.info("onDevicePCBVersion: " + data + " isR07A: " + isR07A());
                    }

                    @Override
                    public void onFailure(IValritiaDevice device, int errorCode) {
                        LogUtils.logWithValue("getDevicePCBVersion error: ", errorCode, log);
                        output.dismissAndBackSubject.onNext(true);
                        navigationViewModel.output.showToastSubject.onNext(R.string.get_pcb_fail);
                    }
                });
            }else{
                navigationViewModel.output.showToastSubject.onNext(R.string.get_pcb_fail);
                output.dismissAndBackSubject.onNext(true);
            }
        }catch (Exception e){
            log.error("getDevicePCBVersion error ",e);
            navigationViewModel.output.showToastSubject.onNext(R.string.get_pcb_fail);
        }
    }

    /**
     * Reads PWM first, then pressure with the given byte mode, then the PCB version. Each step
     * starts inside the previous step's success callback, so a failure stops the chain at that
     * step.
     */
    private void getTargetPressure(int support2byte){

        try{
            if(valritiaDevice!=null) {
                valritiaDevice.getPwm(new IDeviceAccess<IValritiaDevice, Integer>() {
                    @Override
                    public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {

                        log.info("setting : getPWM onSuccess() . ");

                        ValritiaUtility.Intensity intensity =
                                ValritiaUtility.toIntensity(valritiaDevice.getModel(), integer);

                        // Example: if toIntensity yields a value of 3 for this model and reading,
                        // intensityLevel becomes 2.
                        intensityLevel = intensity.getValue() - 1;

                        // The outer field is used here because the callback parameter shadows it
                        // with the same name.
                        TreatmentModeViewModel.this.valritiaDevice.getPressureInfo(support2byte, new IDeviceAccess<IValritiaDevice, TPressureInfo>() {
                            @Override
                            public void onSuccess(IValritiaDevice valritiaDevice, TPressureInfo pressureInfo) {

                                log.info("setting : getTargetPressure onSuccess() Gson: " + new Gson().toJson(pressureInfo));

                                target = pressureInfo.getTarget();
                                hyper = pressureInfo.getHyper();
                                thresh = pressureInfo.getThresh();

                                // Absolute value, so a stored target of -60 shows as 60 on both
                                // the label stream and the seek bar, which was already sized by
                                // the range setup.
                                output.pressureSubject.onNext(Math.abs(target));
                                mSeekBar_Pressure.setProgress(Math.abs(target));

                                try {
                                    // Blocks the callback thread for 300 ms before the PCB version
                                    // request is sent.
                                    Thread.sleep(300);
                                } catch (Exception e) {
                                    log.error("", e);
                                }
                                onDevicePCBVersion();
                            }

                            @Override
                            public void onFailure(IValritiaDevice valritiaDevice, int i) {

                                log.info("setting : getTargetPressure onFailure() . ");
                                // A failed pressure read still requests the PCB version, whose
                                // success dismisses the wait dialog, and then shows the failure
                                // toast.
                                onDevicePCBVersion();

                                navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
                            }
                        });
                    }

                    @Override
                    public void onFailure(IValritiaDevice valritiaDevice, int i) {

                        // When the PWM read fails, the chain stops here and the screen closes.
                        // Neither the pressure nor the PCB version is requested.
                        log.info("setting : getPWM onFailure() . ");
                        output.dismissAndBackSubject.onNext(true);
                        navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);

                    }
                });
            }else{
                output.dismissAndBackSubject.onNext(true);
                navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
            }
        }catch (Exception e){
            // An exception anywhere in the chain setup still asks for the PCB version and shows
            // the pressure-failure toast.
            log.error("getTargetPressure error ",e);
            onDevicePCBVersion();
            navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
        }
    }

    /**
     * Subscribes once to the device stream. Each device emission republishes the device, stores
     * it, and starts a fresh lookup of the current user that configures the seek bar and then
     * reads the device.
     */
    private void onUIDeviceWithBleSubject(){

        try {

            // The observer runs on the main thread because of observeOn below, which the view
            // updates in the nested user callback rely on.
            LambdaObserver disposable = new LambdaObserver<>(
                            (Consumer<DeviceWithGeneralDevice>) deviceWithBleDevice -> {

                                output.uiDeviceSubject.onNext(deviceWithBleDevice);
                                mDevice = deviceWithBleDevice.getDevice();
                                // The general device is cast to IValritiaDevice. Any other type
                                // throws inside this handler.
                                valritiaDevice = (IValritiaDevice) deviceWithBleDevice.getGeneralDevice();

                                // A new user subscription is created and added to the disposables
                                // for every device emission.
                                LambdaObserver userObserver = new LambdaObserver<>(
                                                (Consumer<User>) user -> {
                                                    // Limits are kept as positive magnitudes, whatever
                                                    // sign the user record stores.
                                                    USER_MIN = Math.abs(user.getMin());
                                                    if (USER_MIN < 0) USER_MIN = 0f;

                                                    USER_MAX = Math.abs(user.getMax());

                                                    // Read again here so the click chain later sends the
                                                    // same byte mode that sized the range.
                                                    mSupport2byte = deviceWithBleDevice.getSupport2byte();

                                                    //support 2 byte
                                                    switch (mSupport2byte) {
                                                        // 2-byte mode: the minimum is the user minimum and
                                                        // the maximum is the user maximum capped at MAX_S.
                                                        // Example: a user max of 250 sets the seek max to
                                                        // 200 and the label to -200, or to -272 when US_FLAG
                                                        // is set (200 × 1.3595 = 271.9, rounded).
                                                        case 1:
                                                            mSeekBar_Pressure.setMin(USER_MIN);

                                                            if (INapProperties.Country.US_FLAG) {
                                                                // With US_FLAG the label is the minimum times
                                                                // 1.3595, negated and rounded. Example: 20 becomes
                                                                // -27.19 and shows -27.
                                                                mMinPressure.setText(String.valueOf(Math.round(USER_MIN * 1.3595 * -1)));
                                                            } else {
                                                                mMinPressure.setText(String.valueOf(USER_MIN * -1));
                                                            }
                                                            // The cap applies only when the user max reaches
                                                            // MAX_S. Below it, the user max is truncated to int
                                                            // for both the label and the seek max.
                                                            if (USER_MAX >= MAX_S) {
                                                                if (INapProperties.Country.US_FLAG) {
                                                                    mMaxPressure.setText(String.valueOf(Math.round(MAX_S * 1.3595) * -1));
                                                                } else {
                                                                    mMaxPressure.setText(String.valueOf(((int) MAX_S * -1)));
                                                                }
                                                                mSeekBar_Pressure.setMax(MAX_S);
                                                            } else {
                                                                if (INapProperties.Country.US_FLAG) {
                                                                    mMaxPressure.setText(String.valueOf(Math.round(USER_MAX * 1.3595) * -1));
                                                                } else {
                                                                    mMaxPressure.setText(String.valueOf(((int) USER_MAX) * -1));
                                                                }
                                                                mSeekBar_Pressure.setMax((int) USER_MAX);
                                                            }
                                                            log.info("YES_SUPPORT , max = "+ mSeekBar_Pressure.getMax() + " , min = " + mSeekBar_Pressure.getMin());
                                                            break;
                                                        // 1-byte mode: same min handling, but the cap
                                                        // depends on the device model. Model 0 allows 200
                                                        // and every other model 90. Example: a user max of
                                                        // 120 on model 1 is capped, giving a seek max of 90
                                                        // and a label of -90.
                                                        case 0:
                                                            //support 1 byte
                                                            mSeekBar_Pressure.setMin((int) USER_MIN);
                                                            if (INapProperties.Country.US_FLAG) {
                                                                mMinPressure.setText(String.valueOf(Math.round(USER_MIN * 1.3595 * -1)));
                                                            } else {
                                                                mMinPressure.setText(String.valueOf(USER_MIN * -1));
                                                            }

                                                            // MAX is rewritten on each setup, so switching to a
                                                            // device of another model re-derives the cap.
                                                            if (valritiaDevice.getModel() == 0) {
                                                                MAX = 200f;
                                                            } else {
                                                                MAX = 90f;
                                                            }

                                                            if (USER_MAX >= MAX) {
                                                                if (INapProperties.Country.US_FLAG) {
                                                                    mMaxPressure.setText(String.valueOf(Math.round(MAX * 1.3595) * -1));
                                                                } else {
                                                                    mMaxPressure.setText(String.valueOf(((int) MAX) * -1));
                                                                }
                                                                mSeekBar_Pressure.setMax(MAX);
                                                            } else {
                                                                if (INapProperties.Country.US_FLAG) {
                                                                    mMaxPressure.setText(String.valueOf(Math.round(USER_MAX * 1.3595) * -1));
                                                                } else {
                                                                    mMaxPressure.setText(String.valueOf(((int) USER_MAX) * -1));
                                                                }
                                                                mSeekBar_Pressure.setMax((int) USER_MAX);
                                                            }
                                                            log.info("NOT_SUPPORT , max = " + mSeekBar_Pressure.getMax() + " , min = " + mSeekBar_Pressure.getMin() + " User_Max: " + USER_MAX + " Device_Max: " + MAX);

                                                            break;
                                                    }
                                                    // The pressure read starts only after the range is
                                                    // set, so setProgress in the read callback lands
                                                    // inside the new bounds. It runs once per user
                                                    // emission.
                                                    getTargetPressure(deviceWithBleDevice.getSupport2byte());
                                                },
                                                (Consumer<Throwable>) throwable -> {
                                                    log.info("", throwable);
                                                    navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
                                                }
                                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                // accountService.current() supplies the user whose limits bound
                                // the seek bar.
                                accountService.current().subscribe(userObserver);
                                addDisposable(userObserver);
                            },
                            (Consumer<Throwable>) throwable -> {
                                log.info("",throwable);
                                navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
                            }
                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            // Subscribing on the BehaviorSubject replays the latest device, if any, to this
            // observer.
            output.uiDeviceWithBleSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disposable);
            addDisposable(disposable);
        }catch (Exception e){
            log.error("",e);
            navigationViewModel.output.showToastSubject.onNext(R.string.get_pressure_fail);
        }
    }


    /**
     * Listens for the post-cloud-save signal and writes target into the stored Device through
     * deviceService. It needs mDevice to have been set by the device chain first.
     */
    private void onSavePressure(){


        try {

            LambdaObserver disposableSave = new LambdaObserver<>(
                    (Consumer<Boolean>) aBoolean -> {

                        // The float target is truncated toward zero, so -60.7 is stored as -60.
                        mDevice.setPressure((int) target);

                        LambdaObserver deviceUpdateObserver = new LambdaObserver<>(
                                (Consumer<Device>) device -> {
                                            log.info("update device pressure success . " + device.getPressure());
                                        },
                                        (Consumer<Throwable>) throwable -> {
                                            log.info("", throwable);
                                        }
                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        // Update results are only logged, and a failure does not change what the
                        // user sees.
                        deviceService.update(mDevice).subscribe(deviceUpdateObserver);
                        addDisposable(deviceUpdateObserver);

                    }, (Consumer<Throwable>) throwable -> {

                        log.info("", throwable);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            // This emits only after a successful cloud save. The local update runs on the Schedulers.io()
            // scheduler.
            input.savePressureSubject
                    .observeOn(Schedulers.io())
                    .subscribe(disposableSave);
            addDisposable(disposableSave);
        }catch (Exception e){
            log.error("",e);
        }
    }

    /**
     * Builds a PressureInfo for the current user from the device serial, target, intensity, time
     * zone, time, OS, device model and location, then posts it with the user's token. Called only
     * after the device accepted the new pressure.
     */
    private void savePressure(){


        dataSource.getCurrentUser()
                .subscribe(new LambdaObserver<>(
                        (Consumer<User>) user -> {

                            PressureInfo info = new PressureInfo();

                            String app_timezone = TTimeUtility.getTimeZoneStringFormat();

                            long app_time_original = TTimeUtility.getCurrentTimeInSeconds();

                            // valritiaDevice is read without a null check. setTargetPressure only
                            // reaches here through the device's success callback.
                            String device_serialno = valritiaDevice.getSerialNo();
                            float current_pressure = target;
                            // Example: a PWM intensity value of 3 gives intensityLevel 2, and 1 is
                            // sent here.
                            int intensity = intensityLevel -1;
                            String device_type = Build.MODEL;
                            String os_version = Build.VERSION.RELEASE;
                            String app_version = "1.0.5.3";

                            // Location stays 0 unless dataSource holds at least two entries. A
                            // null entry at either position becomes 0.0.
                            Number latitude = 0;
                            Number longitude  = 0;

                            String token = user.getToken();

                            if(dataSource.input.latLng!=null && dataSource.input.latLng.size()>1){
                                latitude = dataSource.input.latLng.get(0)!=null ? dataSource.input.latLng.get(0) : 0.0;
                                longitude = dataSource.input.latLng.get(1)!=null ? dataSource.input.latLng.get(1) : 0.0;
                            }

                            info.setApp_timezone(app_timezone);
                            info.setApp_time_original(app_time_original);
                            info.setSerial(device_serialno);
                            info.setCurrent(current_pressure);
                            info.setIntensity(intensity);
                            info.setDevice_type(device_type);
                            info.setOs_version(os_version);
                            info.setApp_version(app_version);

                            info.setLatitude(latitude);
                            info.setLongitude(longitude);


                            LambdaObserver savePressureObserver = new LambdaObserver<>(
                                            (Consumer<CloudResponse>) response -> {
                                                // The save signal is sent before closing, so the
                                                // local Device update is started even though the
                                                // screen is dismissed right after.
                                                if(response.isSuccess()) {
                                                    log.info("Save Pressure success . ");
                                                    input.savePressureSubject.onNext(true);
                                                    output.dismissAndBackSubject.onNext(true);
                                                    deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_success_pressure);
                                                }
                                                else{
                                                    // A non-success response closes the screen with a
                                                    // failure message.
                                                    log.info("Save Pressure fail . ");
                                                    output.dismissAndBackSubject.onNext(true);
                                                    deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_fail_pressure);
                                                }
                                            },
                                            (Consumer<Throwable>) throwable -> {
                                                log.error("Save Pressure  error ",throwable);
                                                // The error message goes to the shared cloud error
                                                // subject, and the screen closes with a failure
                                                // message.
                                                dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
                                                output.dismissAndBackSubject.onNext(true);
                                                deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_fail_pressure);
                                            }
                                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            // The network call is subscribed on the io scheduler, so this
                            // observer's callbacks may run off the main thread.
                            networkService.savePressure(token,info)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(savePressureObserver);
                            addDisposable(savePressureObserver);
                        },
                        (Consumer<Throwable>) throwable -> {

                            // If the current user cannot be loaded, only the wait dialog is
                            // dismissed. Nothing is posted and the screen stays open.
                            log.info("",throwable);
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Hooks the seek bar so dragging updates the shown pressure live, while target changes only
     * when the drag ends.
     */
    private void onSeekBarPressureTouch(){
        try {

            mSeekBar_Pressure.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    log.info("pressure onSeeking , seekParams = " + seekParams.progress);
                    // Progress is shown as a positive magnitude and does not touch target, so a
                    // save during a drag uses the last released value.
                    output.pressureSubject.onNext(Math.abs((float) seekParams.progress));
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    log.info("pressure onStartTrackingTouch , " + seekBar.getProgress());
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // Stored negated. Example: releasing at 75 sets target to -75, which the UI
                    // later shows as 75.
                    target = seekBar.getProgress() * -1;

                    log.info("pressure onStopTrackingTouch , " + seekBar.getProgress() + " target = " +target);
                }
            });
        }catch (Exception e){
            log.error("",e);
        }
    }



    /**
     * Each setting click shows the wait dialog and sends the current target to the device in the
     * byte mode recorded by the range setup.
     */
    private void onSettingClick(){
        try {

            LambdaObserver disposable = new LambdaObserver<>(
                            (Consumer<Unit>) unit -> {
                                log.info("onSettingClick accept . ");
                                log.debug("settingClick , thread : " + Thread.currentThread().getId());
                                navigationViewModel.output.waitDialogSubject.onNext(true);
                                // Before any device emission, mSupport2byte is still 0 and
                                // valritiaDevice is null, so setTargetPressure just closes the
                                // screen.
                                setTargetPressure(mSupport2byte);
                            },
                            (Consumer<Throwable>) throwable -> {
                                log.info("", throwable);
                            }
                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            // Subscription and delivery are both on the main thread, so the click handler runs
            // there.
            input.settingClick
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disposable);
            addDisposable(disposable);
        }catch (Exception e){
            log.error("",e);
        }

    }

    /**
     * Converts target into device pressure info with the R07A flag and writes it. Success moves on
     * to the cloud save, and failure or an exception closes the screen with the failure message.
     */
    private void setTargetPressure(int support2byte){
        try{

            // The pressure info is built before the null check, so an exception from
            // makePressureInfo takes the catch path and shows the failure message.
            TPressureInfo pressureInfo = ValritiaUtility.makePressureInfo(target, 10f, isR07A());

            if(valritiaDevice!=null) {
                log.debug("setTargetPressure , current thread : " + Thread.currentThread().getId()+", name : "+Thread.currentThread().getName() );

                valritiaDevice.setPressureInfo(support2byte, pressureInfo, new IDeviceAccess<IValritiaDevice, Boolean>() {
                    @Override
                    public void onSuccess(IValritiaDevice valritiaDevice, Boolean aBoolean) {

                        log.debug("setting : setPressureInfo onSuccess() . ");
                        // The cloud save runs only after the device confirms the write, so the
                        // cloud record follows the device state.
                        savePressure();

                    }

                    @Override
                    public void onFailure(IValritiaDevice valritiaDevice, int i) {

                        log.info("setTargetPressure onFailure . ");
                        output.dismissAndBackSubject.onNext(true);
                        deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_fail_pressure);
                    }
                });
            }else{
                // With no device, the screen closes without a failure message and the wait dialog
                // is not dismissed here.
                output.dismissAndBackSubject.onNext(true);
            }
        }catch (Exception e){
            log.error("",e);
            output.dismissAndBackSubject.onNext(true);
            deviceSettingViewModel.output.messageSubject.onNext(R.string.setting_fail_pressure);
        }


    }


    /**
     * Adds nothing beyond the base class's clearing.
     */
    @Override
    public void onCleared() {
        super.onCleared();


    }
}
