/*
 * Turns device-settings screen events into Bluetooth commands on one connected device, and into
 * navigation, dialog and toast requests on the shared NavigationViewModel. setUp must run first:
 * it stores the Context used for dialog text and subscribes a handler to each Input subject, and
 * only then do events reach the device. A device arriving on input.deviceWithBleDeviceSubject is
 * cached in two fields. It also drives a permission emission that combines device flags with the
 * current user's settings, and it is re-published for the view. List clicks either emit a signal
 * on an Output subject or pass the cached device to another screen's view model before requesting
 * a fragment change. The confirmed release, long release, erase and reset actions each chain
 * asynchronous device callbacks. Reset goes on through target pressure, PWM and clock setting
 * before ending in a single success or fail dialog.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.ValritiaPermission;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.ValritiaUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.dialog.CustomDialogParam;
import com.valritia.inaplab.view.dialog.DialogEnum;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.scan.BarCodeScanViewController;
import com.valritia.inaplab.view.scan.BarCodeScanViewModel;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Screen logic for one connected device's settings. Feed a device into
 * input.deviceWithBleDeviceSubject before any action that reads mDeviceWithGeneralDevice or
 * valritiaDevice. Until then, device actions return early or fail.
 */
@Slf4j
public class DeviceSettingViewModel extends BaseViewModel {

    /**
     * Subjects the view pushes events into; each one gets its handler in setUp.
     */
    public Input input = new Input();
    /**
     * Subjects the view observes for state and one-shot signals; this class only emits into them.
     */
    public Output output = new Output();
    /**
     * Field injection fills these after the constructor returns, so setUp and the handlers may use
     * them but the constructor may not.
     */
    @Inject
    NavigationViewModel navigationViewModel;
    /**
     * Receives the cached device just before the time sync screen is requested.
     */
    @Inject
    DeviceTimeSyncViewModel deviceTimeSyncViewModel;
    /**
     * Receives the cached device just before the intensity screen is requested.
     */
    @Inject
    IntensitySettingViewModel mIntensitySettingViewModel;
    /**
     * Receives the cached device at the start of the treatment mode flow, before the barcode scan
     * screen.
     */
    @Inject
    TreatmentModeViewModel treatmentModeViewModel;
    /**
     * Receives the cached device's serial number at the start of the treatment mode flow.
     */
    @Inject
    BarCodeScanViewModel barCodeScanViewModel;
    /**
     * Source of the current user whose values checkPermission combines with the device flags.
     */
    @Inject
    AccountService accountService;
    /**
     * Written only by the device-subject handler and read by the click and confirm handlers; null
     * until the first device arrives.
     */
    private DeviceWithGeneralDevice mDeviceWithGeneralDevice;
    /**
     * The same device's general device cast to IValritiaDevice; every Bluetooth command goes
     * through it, so handlers check it for null before sending.
     */
    private IValritiaDevice valritiaDevice;

    /**
     * Set in setUp and read by the two dialog helpers to resolve their text; those helpers throw
     * if setUp has not run.
     */
    private Context mContext;

    private int mSupport2byte = 0;

    /**
     * Empty because every dependency arrives by field injection and every subscription is made
     * later in setUp.
     */
    @Inject
    public DeviceSettingViewModel(){

    }

    /**
     * Publishes one ValritiaPermission built from the current user and the device passed in, not
     * from the fields. Each call starts a new account lookup, so every device emission yields
     * another permission emission.
     */
    private void checkPermission(DeviceWithGeneralDevice device){
        try {
            // LambdaObserver takes the value consumer, the error consumer, an empty completion
            // action and an empty onSubscribe consumer; an exception thrown inside accept is
            // routed to the error consumer, which only logs it.
            LambdaObserver observer = new LambdaObserver<>(new Consumer<User>() {
                        @Override
                        public void accept(User user) {
                            ValritiaPermission valritiaPermission = new ValritiaPermission();

                            // Logs the raw device flags next to the user's values before they are
                            // combined.
                            log.info(
                                    "Device Permission: \n" +
                                    "isTherapy: " + device.isTherapy() + " " + user.getTherapy() + "\n" +
                                    "isIntensity: " + device.isTherapy() + " " + user.getIntensityMode() + "\n" +
                                    "isDelete: " + device.isDelete() + " " + user.getErase() + "\n" +
                                    "isRelease: " + device.isRelease() + " " + user.getRelief() + "\n" +
                                    "isTimeSync: " + device.isTimeSync() + " " + user.getTimesync() + "\n" +
                                    "isReset: " + user.getReset());
                            // Therapy, erase, relief and time sync need both the device flag and a
                            // user value of 1; intensity and reset ignore the device. Example:
                            // isDelete true with getErase 0 gives erase false, while getReset 1
                            // gives reset true whatever the device reports.
                            valritiaPermission.setTherapy(device.isTherapy() && permissionTrans(user.getTherapy()));
                            valritiaPermission.setIntensity(permissionTrans(user.getIntensityMode()));
                            valritiaPermission.setErase(device.isDelete() && permissionTrans(user.getErase()));
                            valritiaPermission.setRelief(device.isRelease() && permissionTrans(user.getRelief()));
                            valritiaPermission.setTimeSync(device.isTimeSync() && permissionTrans(user.getTimesync()));
                            valritiaPermission.setReset(permissionTrans(user.getReset()));

                            // valritiaPermissionPublishSubject is a BehaviorSubject, so a view
                            // that subscribes later still receives the last permission.
                            output.valritiaPermissionPublishSubject.onNext(valritiaPermission);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // The observer is handed to addDisposable, like every other subscription in this
            // class.
            accountService.current().subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            // A failure while subscribing is logged, and no permission is published for this
            // device.
            log.error("", e);
        }
    }

    /**
     * Only signals the view; the erase itself runs in sureToDelete when input.deleteSubject emits.
     */
    private void onDeleteClick() {
        try {
            output.deleteComplianceSubject.onNext(true);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Subscribes the list-click dispatcher. Each emitted position is matched against the
     * INapProperties.DeviceSetting constants, and any other value is ignored. Every per-action
     * method catches its own exceptions, so one failing click does not end this subscription.
     */
    private void onDeviceSettingRecyclerClick() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer position) {
                            // Example: a position equal to DELETE_RECORDS only emits on
                            // output.deleteComplianceSubject, while TREATMENT_MODE opens the
                            // barcode scan screen rather than the treatment screen.
                            switch (position){
                                case INapProperties.DeviceSetting.TREATMENT_MODE:
                                    onTreatmentModeClick();
                                    break;
                                case INapProperties.DeviceSetting.DELETE_RECORDS:
                                    onDeleteClick();
                                    break;
                                case INapProperties.DeviceSetting.PRESSURE_RELEASE:
                                    onPressureReleaseClick();
                                    break;
                                case INapProperties.DeviceSetting.TIME_SYNC:
                                    onTimeSyncClick();
                                    break;
                                case INapProperties.DeviceSetting.INTENSITY:
                                    onIntensityModeClick();
                                    break;
                                case INapProperties.DeviceSetting.RESET:
                                    onResetClick();
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("DeviceSettingRecyclerViewItemClick error", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.deviceSettingRecyclerItemClick.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("onDeviceSettingRecyclerClick Try Catch error", e);
        }
    }

    /**
     * Subscribes the handler that caches each incoming device. Because
     * input.deviceWithBleDeviceSubject is a BehaviorSubject, a device fed in before setUp is
     * replayed here on subscription.
     */
    private void onDeviceSubject() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<DeviceWithGeneralDevice>() {
                        @Override
                        public void accept(DeviceWithGeneralDevice device) {
                            log.info("setting : deviceWithBleDeviceSubject accept . ");
                            // checkPermission takes the device as an argument, so running it
                            // before the fields are replaced does not change the permission it
                            // computes.
                            checkPermission(device);
                            // If the following cast throws, this field already holds the new
                            // device while valritiaDevice keeps the previous one. LambdaObserver
                            // then sends the error to the logging consumer and stops receiving
                            // devices.
                            DeviceSettingViewModel.this.mDeviceWithGeneralDevice = device;
                            // The general device must implement IValritiaDevice for this cast to
                            // succeed.
                            DeviceSettingViewModel.this.valritiaDevice = (IValritiaDevice) device.getGeneralDevice();
                            // Published only after both fields are set, so a subscriber reacting
                            // to it can trigger actions that already see this device.
                            output.uiDeviceWithBleSubject.onNext(device);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.deviceWithBleDeviceSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Shows the wait dialog, hands the cached device to the intensity view model, then asks the
     * navigation view model for the intensity fragment. This method does not dismiss the wait
     * dialog.
     */
    private void onIntensityModeClick() {
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);
            mIntensitySettingViewModel.output.uiDeviceWithBleSubject.onNext(mDeviceWithGeneralDevice);
            // Built the same way as in onTimeSyncClick and onQRCodeScanResult; it differs only in
            // the target tag, title and FragmentUtility constant.
            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(IntensitySettingViewController.TAG,
                    DeviceSettingViewController.TAG,
                    R.string.flow_setting,
                    true,
                    8,
                    FragmentUtility.INTENSITY_MODE,
                    FragmentUtility.DEVICE_SETTING,
                    R.string.device_setting);

            navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Only signals the view; the release itself runs in sureToRelease when input.releaseSubject
     * emits.
     */
    private void onPressureReleaseClick() {
        try {
            output.pressureReleaseSubject.onNext(true);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Subscribes the step after barcode scanning: any string on input.qrCodeScanSubject requests
     * the treatment mode fragment, and the scanned text itself is not read.
     */
    private void onQRCodeScanResult() {
        try {
            // subscribeOn moves the subscription to the io scheduler, and observeOn delivers each
            // string on the Android main thread, so the fragment request is published from there.
            addDisposable((LambdaObserver) input.qrCodeScanSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LambdaObserver<String>(new Consumer<String>() {
                        @Override
                        public void accept(String qrcode) {
                            FragmentInfo fragmentInfo =
                                    TFragmentInfo.makeFragmentInfo(TreatmentModeViewController.TAG,
                                            DeviceSettingViewController.TAG,
                                            R.string.treatment_mode,
                                            true,
                                            8,
                                            FragmentUtility.TREATMENT_MODE,
                                            FragmentUtility.DEVICE_SETTING,
                                            R.string.device_setting);

                            navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer())));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Only signals the view; the reset chain runs in sureToReset when input.resetSubject emits.
     */
    private void onResetClick() {
        try {
            output.resetSubject.onNext(true);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Subscribes the handler that passes the cached device back to its wrapper's data source; the
     * emitted Boolean is ignored.
     */
    private void onStartMonitorBackSubject() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            // Both fields must be set, since the wrapper supplies the data source
                            // and the cast device is its argument; if either is null, for example
                            // before any device arrives, the call is skipped.
                            if (valritiaDevice != null){
                                if (mDeviceWithGeneralDevice != null){
                                    //重连之后监听数据
                                    mDeviceWithGeneralDevice.dataSource
                                            .processBleDeviceReConnected(valritiaDevice);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.startMonitorBackSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Hands the cached device to the time sync view model and requests that screen; unlike the
     * intensity and treatment handlers, it does not show the wait dialog first.
     */
    private void onTimeSyncClick() {
        try {
            deviceTimeSyncViewModel.output.uiDeviceWithBleSubject.onNext(mDeviceWithGeneralDevice);

            FragmentInfo fragmentInfo =
                    TFragmentInfo.makeFragmentInfo(DeviceTimeSyncViewController.TAG,
                            DeviceSettingViewController.TAG,
                            R.string.device_time_sync,
                            true,
                            8,
                            FragmentUtility.TIME_SYNC,
                            FragmentUtility.DEVICE_SETTING,
                            R.string.device_setting);

            navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Starts the treatment mode flow at the barcode scan screen. It shows the wait dialog, passes
     * the device to the treatment view model and its serial number to the barcode view model, then
     * requests the scan fragment; onQRCodeScanResult requests the treatment screen later.
     */
    private void onTreatmentModeClick() {
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);
            treatmentModeViewModel.output.uiDeviceWithBleSubject.onNext(mDeviceWithGeneralDevice);
            // Requires a cached device; with none, getSerialNo throws and the catch logs it before
            // any fragment request is made.
            barCodeScanViewModel.input.checkSerialNo.onNext(mDeviceWithGeneralDevice.getSerialNo());

            FragmentInfo fragmentInfo =
                    TFragmentInfo.makeFragmentInfo(BarCodeScanViewController.TAG,
                            DeviceSettingViewController.TAG,
                            R.string.treatment_mode,
                            true,
                            0,
                            FragmentUtility.BARCODE_SCAN,
                            FragmentUtility.DEVICE_SETTING,
                            R.string.device_setting);

            navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Last step of the reset chain, called from setPWM's success callback: writes the phone's
     * current time to the device and ends the chain with a success or fail dialog. Each path here
     * dismisses the wait dialog first.
     */
    private void setDeviceTime() {
        try {
            if (valritiaDevice != null
            ){
                // The calendar holds the current instant; switching its zone to GMT+08:00 makes
                // its date fields read as that zone's local time, and setTimeZone(8) gives the
                // TDate the same eight-hour offset.
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                TDate tDate = new TDate(gregorianCalendar);
                tDate.setTimeZone(8);
                // Pause two seconds before the next device command
                try {
                    // An interrupt ends the pause early and is swallowed, so the command is still
                    // sent.
                    Thread.currentThread().sleep(2000);
                }catch (Exception e){

                }

                valritiaDevice
                        .setCurrentTime(
                                tDate,
                                new IDeviceAccess<IValritiaDevice, Integer>() {
                            @Override
                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                // The error code i is not read; every failure is handled alike.
                                log.info("sync : setTime onFailure.");
                                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                showFailDialog();
                            }

                            @Override
                            public void onSuccess(IValritiaDevice valritiaDevice, Integer i) {
                                log.info("sync : setDeviceTime onSuccess(). " + i);
                                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                showSuccessDialog();
                            }
                        });
            }else {
                // Reached when valritiaDevice is null at this point; the user still gets the fail
                // dialog.
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                showFailDialog();
            }
        } catch (Exception e) {
            log.error("", e);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            showFailDialog();
        }
    }

    /**
     * Middle step of the reset chain, run after the target pressure succeeds. It waits, sets PWM
     * to 60 and on success continues to setDeviceTime; a failure ends the chain with the fail
     * dialog.
     */
    private void setPWM() {
        // Pause two seconds before the next device command
        try {
            Thread.currentThread().sleep(2000);

        }catch (Exception e){

        }
        //设置强度
        try {
            if (valritiaDevice != null) {
                valritiaDevice
                        .setPwm(60, new IDeviceAccess<IValritiaDevice, Integer>() {
                            @Override
                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                log.info("setPWM onFailure . ");
                                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                showFailDialog();
                            }

                            @Override
                            public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {
                                log.debug("setting : setPWM onSuccess . ");
                                // The wait dialog stays up on this path because setDeviceTime
                                // dismisses it when the chain finishes.
                                setDeviceTime();
                            }
                        });
            } else {
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                showFailDialog();
            }
        } catch (Exception e) {
            log.error("", e);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            showFailDialog();
        }
    }

    /**
     * First device write after the compliance record reset: sends targetPressure together with a
     * pressure info built from fixed arguments, and on success continues to setPWM.
     */
    private void setTargetPressure(int targetPressure) {
        try {
            // Built before the null check, so a failure in makePressureInfo also lands in the
            // catch and shows the fail dialog.
            TPressureInfo tPressureInfo = ValritiaUtility.makePressureInfo(-40, 10.0f, true);
            if (valritiaDevice != null) {
                log.debug("setTargetPressure , current thread : " + Thread.currentThread().getId() + ", name : " + Thread.currentThread().getName());
                valritiaDevice
                        .setPressureInfo(targetPressure, tPressureInfo, new IDeviceAccess<IValritiaDevice, Boolean>() {
                            @Override
                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                log.info("setTargetPressure onFailure . ");
                                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                showFailDialog();
                            }

                            @Override
                            public void onSuccess(IValritiaDevice valritiaDevice, Boolean aBoolean) {
                                log.debug("setting : setPressureInfo onSuccess() . ");
                                // setPWM is called directly from this callback, so its two-second
                                // sleep blocks whichever thread delivers onSuccess, and
                                // setDeviceTime adds another two seconds on the same path.
                                setPWM();

                            }
                        });
            } else {
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                showFailDialog();
            }
        } catch (Exception e) {
            log.error("", e);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            showFailDialog();
        }
    }

    /**
     * Resolves its text through mContext, so setUp must have run. The text is the reset failure
     * message, and each caller belongs to the reset chain. The dialog appears through whatever
     * observes showDialogSubject.
     */
    private void showFailDialog() {
        CustomDialogParam customDialogParam = new CustomDialogParam();
        customDialogParam.setType(DialogEnum.FAIL_DIALOG);
        customDialogParam.setDescription(mContext.getResources().getString(R.string.device_reset_fail));
        navigationViewModel.output.showDialogSubject.onNext(customDialogParam);
    }
    /**
     * Only setDeviceTime calls this, so it marks the end of a fully successful reset chain.
     */
    private void showSuccessDialog() {
        CustomDialogParam customDialogParam = new CustomDialogParam();
        customDialogParam.setType(DialogEnum.SUCCESS_DIALOG);
        customDialogParam.setDescription(mContext.getResources().getString(R.string.device_reset_success));
        navigationViewModel.output.showDialogSubject.onNext(customDialogParam);
    }
    /**
     * Subscribes the erase action: any value on input.deleteSubject stops monitoring, then clears
     * the compliance record, and the result is reported through toasts rather than dialogs. The
     * Boolean is not read, so false also starts the erase.
     */
    private void sureToDelete() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean confirm) {
                            // With no device, the user gets the erase failure toast at once.
                            if (valritiaDevice == null){
                                navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                                return;
                            }

                            valritiaDevice
                                    .stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                                        @Override
                                        public void onFailure(IValritiaDevice valritiaDevice, int errorCode) {
                                            // No wait dialog has been shown on this path yet, so
                                            // only the toast is needed.
                                            log.info("stopMonitor onFailure . ");
                                            navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                                        }

                                        @Override
                                        public void onSuccess(IValritiaDevice device, Integer result) {
                                            // Rechecks the field because the device may have been
                                            // replaced or cleared while stopMonitor was running.
                                            // The parameter is named device so that valritiaDevice
                                            // here means the field.
                                            if (valritiaDevice == null){
                                                navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                                                return;
                                            }

                                            // The wait dialog is shown only once monitoring has
                                            // stopped, and both outcomes of resetComplianceRecord
                                            // dismiss it.
                                            navigationViewModel.output.waitDialogSubject.onNext(true);

                                            valritiaDevice
                                                    .resetComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {
                                                        @Override
                                                        public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                            log.info("resetComplianceRecord onFailure . ");
                                                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                            navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                                                        }

                                                        @Override
                                                        public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {
                                                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                            navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_success);
                                                            log.info("resetComplianceRecord onSuccess . ");
                                                        }
                                                    });
                                        }
                                    });

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Reached only on an error in this subscription; the failure toast is
                            // shown, and LambdaObserver has already ended the subscription, so
                            // later values on deleteSubject are not handled.
                            log.info("", throwable);
                            navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.deleteSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Subscribes the custom release: the Integer from input.longReleaseSubject goes straight to
     * setCustomReliefValveStart. Unlike sureToRelease, it neither checks support nor stops
     * monitoring first. Both outcomes are only logged, and a missing device drops the request
     * silently.
     */
    private void sureToLongRelease() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer releaseValue) {
                            if (valritiaDevice == null) return;

                            valritiaDevice
                                    .setCustomReliefValveStart(releaseValue, new IDeviceAccess<IValritiaDevice, Integer>() {
                                        @Override
                                        public void onFailure(IValritiaDevice valritiaDevice, int errorCode) {
                                            log.info("sureToLongRelease onFailure . ");
                                        }

                                        @Override
                                        public void onSuccess(IValritiaDevice valritiaDevice, Integer result) {
                                            log.info("sureToLongRelease onSuccess . ");
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.longReleaseSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Subscribes the standard release in three steps: ask whether the device supports release,
     * stop monitoring, then open the relief valve. Each failure shows the n_fail toast, and
     * success is only logged.
     */
    private void sureToRelease() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean confirm) {
                            if (valritiaDevice == null) return;

                            valritiaDevice
                                    .getSupportReleaseOrNot(new IDeviceAccess<IValritiaDevice, Boolean>() {
                                        @Override
                                        public void onFailure(IValritiaDevice valritiaDevice, int errorCode) {
                                            log.info("onPressureReleaseClick onFailure . ");

                                            navigationViewModel.output.showToastSubject.onNext(R.string.n_fail);
                                        }

                                        @Override
                                        public void onSuccess(IValritiaDevice device, Boolean support) {
                                            // Example: support false skips everything below and
                                            // nothing reaches the user; support true followed by a
                                            // stopMonitor failure shows one n_fail toast.
                                            if (support) {
                                                if (valritiaDevice == null) return;

                                                valritiaDevice
                                                        .stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                                                            @Override
                                                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                                log.info("stopMonitor onFailure . ");
                                                                navigationViewModel.output.showToastSubject.onNext(R.string.n_fail);
                                                            }

                                                            @Override
                                                            public void onSuccess(IValritiaDevice device, Integer integer) {
                                                                valritiaDevice
                                                                        .setReliefValveStart(new IDeviceAccess<IValritiaDevice, Integer>() {
                                                                            @Override
                                                                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                                                log.info("setReliefValveStart onFailure . ");
                                                                                navigationViewModel.output.showToastSubject.onNext(R.string.n_fail);
                                                                            }

                                                                            @Override
                                                                            public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {
                                                                                // Success gives the view no confirmation; only the
                                                                                // log records it.
                                                                                log.info("setReliefValveStart onSuccess . ");
                                                                            }
                                                                        });
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.releaseSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Subscribes the reset chain: stopMonitor, resetComplianceRecord, setTargetPressure, setPWM
     * and setDeviceTime run in that order, each started from the previous step's success callback.
     * Failures end the chain with the fail dialog, except a device found null after stopMonitor,
     * which shows the erase failure toast instead.
     */
    private void sureToReset() {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean confirmed) {
                            // Returns silently with no device, so the view gets no dialog in that
                            // case.
                            if (valritiaDevice == null) return;

                            valritiaDevice
                                    .stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                                        @Override
                                        public void onFailure(IValritiaDevice valritiaDevice, int errorCode) {
                                            log.info("stopMonitor onFailure . ");
                                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                            showFailDialog();
                                        }

                                        @Override
                                        public void onSuccess(IValritiaDevice device, Integer result) {

                                            if (valritiaDevice == null){
                                                navigationViewModel.output.showToastSubject.onNext(R.string.erase_data_fail);
                                                return;
                                            }
                                            // From here the wait dialog stays up across the later
                                            // steps and is dismissed by whichever step ends the
                                            // chain.
                                            navigationViewModel.output.waitDialogSubject.onNext(true);

                                            valritiaDevice
                                                    .resetComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {
                                                        @Override
                                                        public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                            log.info("resetComplianceRecord onFailure . ");
                                                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                            showFailDialog();
                                                        }

                                                        @Override
                                                        public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {
                                                            // The pressure sent to the device is whatever the
                                                            // cached wrapper's getSupport2byte returns when this
                                                            // callback runs.
                                                            int targetPressure = mDeviceWithGeneralDevice.getSupport2byte();

                                                            setTargetPressure(targetPressure);

                                                            log.info("resetComplianceRecord onSuccess . ");
                                                        }
                                                    });
                                        }
                                    });

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                            // An error in this subscription dismisses any wait dialog and shows
                            // the fail dialog.
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            showFailDialog();
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.resetSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Delegates to the base class only; no field here is reset.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Call once, after injection and before the view sends events: stores the Context and
     * subscribes every input handler, the device handler first. Each registration method catches
     * its own exceptions, so false is returned only if something escapes them. A second call would
     * subscribe every handler again and run each action twice per event.
     */
    public boolean setUp(Context context) {
        boolean isSetUp = true;
        // Stored before any subscription, because dialog helpers reached from the handlers read
        // it.
        mContext = context;
        try {
            onDeviceSubject();
            sureToRelease();
            sureToLongRelease();
            sureToDelete();
            sureToReset();
            onStartMonitorBackSubject();
            onDeviceSettingRecyclerClick();
            onQRCodeScanResult();
        } catch (Exception e) {
            log.error("", e);
            isSetUp = false;
        }

        return isSetUp;
    }

    /**
     * Maps a user permission value to a flag: 1 gives true, and every other value, for example 0,
     * 2 or -1, gives false.
     */
    private boolean permissionTrans(int permission){
        if (permission == 1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Raw-typed subjects; what this class emits into them is a ValritiaPermission, a
     * DeviceWithGeneralDevice, or Boolean true as a one-shot signal.
     */
    public static class Output {
        /**
         * A BehaviorSubject despite its name, so a late subscriber still gets the last permission.
         */
        public BehaviorSubject valritiaPermissionPublishSubject = BehaviorSubject.create();
        /**
         * Replays the last device, so a view that subscribes after the device arrived still
         * receives it.
         */
        public BehaviorSubject uiDeviceWithBleSubject = BehaviorSubject.create();
        /**
         * This subject and the delete and reset subjects below only carry click signals; the
         * matching device actions wait for the Input subjects.
         */
        public PublishSubject pressureReleaseSubject = PublishSubject.create();
        public PublishSubject releaseLongSubject = PublishSubject.create();
        public PublishSubject deleteComplianceSubject = PublishSubject.create();
        public PublishSubject resetSubject = PublishSubject.create();
        public PublishSubject messageSubject = PublishSubject.create();
    }

    /**
     * Raw-typed, so element types are not checked at compile time; a value of the wrong type fails
     * the handler's cast, LambdaObserver routes it to the error consumer and that subscription
     * ends. Expected types: Boolean for release, delete, reset and startMonitorBack, Integer for
     * longRelease and list clicks, String for scan results.
     */
    public static class Input {
        /**
         * The only BehaviorSubject input, so a device pushed before setUp is still delivered; the
         * PublishSubjects below drop events sent before setUp subscribes.
         */
        public BehaviorSubject deviceWithBleDeviceSubject = BehaviorSubject.create();

        public PublishSubject releaseSubject = PublishSubject.create();
        /**
         * Its Integer is passed unchanged to setCustomReliefValveStart.
         */
        public PublishSubject longReleaseSubject = PublishSubject.create();
        public PublishSubject deleteSubject = PublishSubject.create();
        public PublishSubject resetSubject = PublishSubject.create();
        public PublishSubject startMonitorBackSubject = PublishSubject.create();

        /**
         * Carries list positions that are compared against the INapProperties.DeviceSetting
         * constants.
         */
        public PublishSubject deviceSettingRecyclerItemClick = PublishSubject.create();
        /**
         * Any String here opens the treatment mode screen; its contents are not read.
         */
        public PublishSubject qrCodeScanSubject = PublishSubject.create();
    }
}
