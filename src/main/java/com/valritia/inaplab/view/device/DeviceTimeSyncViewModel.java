/*
 * Reads a device's clock over BLE, shows it as a ticking string and, on request, writes the
 * current time in GMT+8 back to the device. setUp subscribes to the sync clicks and to
 * uiDeviceWithBleSubject. Each device from that subject is copied to uiDeviceSubject for display
 * and asked for its time. A successful read seeds deviceMilliseconds and starts a handler thread
 * whose loop publishes and advances it each second while isShowing holds. A successful write
 * toasts, navigates to the device list and calls init to stop the ticker.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class DeviceTimeSyncViewModel extends BaseViewModel {

    /**
     * The controller fills input before setUp and subscribes to the output subjects.
     */
    public Input input = new Input();
    public Output output = new Output();
    private Context mContext;
    DeviceSettingViewModel deviceSettingViewModel;

    private IValritiaDevice valritiaDevice;

    NavigationViewModel navigationViewModel;

    /**
     * Volatile because the ticker loop reads these on its handler thread, while processDeviceTime,
     * init and setShowing write them from other threads.
     */
    private volatile boolean isShowing = false;

    private volatile long deviceMilliseconds = 0;

    private HandlerThread deviceTimeThread;
    private Handler mThreadHandler;
    /**
     * Paired with the hour offset 8 that onSyncClick passes to TDate.setTimeZone.
     */
    private String mGMT_8_TimeZone = "GMT+08:00";

    public DeviceTimeSyncViewModel() {/*nonarg constructor*/}

    /**
     * The result arrives later in the callback. A null TDate is dropped with no toast. A failure,
     * or an exception thrown while making the request, pushes sync_fail to the navigation toast
     * subject.
     */
    private void getDeviceTime(IValritiaDevice device) {
        try {
            device.getCurrentTime(new IDeviceAccess<IValritiaDevice, TDate>() {
                @Override
                public void onFailure(IValritiaDevice device, int errCode) {
                    log.error("sync : getCurrentTime onFailure", errCode);

                    navigationViewModel.output.showToastSubject.onNext(R.string.sync_fail);
                }

                @Override
                public void onSuccess(IValritiaDevice device, TDate data) {
                    if (data == null) {
                        return;
                    }

                    int deviceTimezone = data.getTimeZone();

                    log.info("sync : deviceTimezone = " + deviceTimezone);

                    log.info("sync : device Time = " + data);

                    log.info("sync : device Millisecond = " + data.getMilliSecond());

                    // The device timezone is only logged; the raw millisecond value alone seeds
                    // the ticker.
                    long deviceMillisecond = data.getMilliSecond();

                    processDeviceTime(deviceMillisecond);
                }
            });
        } catch (Exception e) {
            log.error("sync Device Get current error ", e);
            navigationViewModel.output.showToastSubject.onNext(R.string.sync_fail);
        }
    }

    /**
     * Clicks do nothing until a device has been received, because valritiaDevice stays null until
     * then.
     */
    private void onSyncClick() {
        try {
            Observable<Unit> syncClick = input.SyncClick;
            LambdaObserver<Unit> syncClickObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    if (valritiaDevice != null) {
                        // the device clock is always set in GMT+8
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTimeZone(TimeZone.getTimeZone(mGMT_8_TimeZone));
                        // The calendar holds the current instant with its fields read in GMT+8;
                        // for example, at 02:00 UTC its hour field is 10.
                        TDate tDate = new TDate(calendar);
                        tDate.setTimeZone(8);
                        setDeviceTime(tDate);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            syncClick.subscribe(syncClickObserver);
            addDisposable(syncClickObserver);
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Each device emitted replaces valritiaDevice and starts a new time read. Being a
     * BehaviorSubject, it delivers the latest device at once on subscribe.
     */
    private void onUIDeviceWithBleSubject() {
        try {
            log.debug("sync : onUIDeviceWithBleSubject() . ");
            LambdaObserver<DeviceWithGeneralDevice> deviceObserver = new LambdaObserver<>(new Consumer<DeviceWithGeneralDevice>() {
                @Override
                public void accept(DeviceWithGeneralDevice deviceWithBleDevice) {
                    output.uiDeviceSubject.onNext(deviceWithBleDevice);

                    // Throws ClassCastException if the general device is not an IValritiaDevice.
                    valritiaDevice = (IValritiaDevice) deviceWithBleDevice.getGeneralDevice();

                    log.info("sync : deviceWithBleDevice.getBleDevice() = " + deviceWithBleDevice.getGeneralDevice());

                    if (valritiaDevice != null) {

                        getDeviceTime(valritiaDevice);
                    } else {
                        log.info("sync : valritiaDevice == null . ");
                        // Reached when the general device is null, since a null casts without
                        // error.
                        navigationViewModel.output.showToastSubject.onNext(R.string.sync_fail);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // If accept throws, for example on a failed cast, the LambdaObserver disposes
                    // itself and passes the error here. This subscription then handles no further
                    // devices.
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            output.uiDeviceWithBleSubject.subscribe(deviceObserver);
            addDisposable(deviceObserver);
        } catch (Exception e) {
            log.error("", e);
        }

    }

    // publishes the running device time once per second while it is shown
    private Runnable timeTickRunnable = new Runnable() {
        @Override
        public void run() {
            log.info("sync : isShowing = " + isShowing);
            try {
                // Blocks the handler thread for as long as isShowing is true. For example, seeded
                // with 5,000,000 it publishes that value, then 5,001,000 a second later, and so
                // on. Clearing the flag stops it within about one sleep.
                while (isShowing) {
                    output.deviceTimeSubject.onNext(TTimeUtility.secondsToDateTimeString(deviceMilliseconds));
                    deviceMilliseconds += 1000;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop keeps running while the flag
                        // is set.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                log.error("", e);
            }
        }
    };

    /**
     * A read while the ticker is running only replaces deviceMilliseconds. The handler already
     * exists, so the runnable is not posted again, and the running loop picks up the new value on
     * its next pass.
     */
    private void processDeviceTime(long milliSecond) {
        try {
            isShowing = true;

            deviceMilliseconds = milliSecond;
            if (deviceTimeThread == null) {
                log.info("sync : deviceTimeThread == null");
                deviceTimeThread = new HandlerThread("dt");
                deviceTimeThread.start();
            } else {
                log.info("sync : deviceTimeThread != null");
            }

            if (mThreadHandler == null) {
                log.info("sync : mThreadHandler == null");
                // getLooper is valid here because the thread was started just above or on an
                // earlier call.
                mThreadHandler = new Handler(deviceTimeThread.getLooper());
                mThreadHandler.post(timeTickRunnable);
            } else {
                log.info("sync : mThreadHandler != null");
            }

        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Does nothing without a device. Both callbacks call init and toast through mContext, which
     * setUp must have stored. Only success also navigates from device settings to the device list.
     */
    private void setDeviceTime(TDate deviceTime) {
        try {
            if (valritiaDevice != null) {
                valritiaDevice.setCurrentTime(deviceTime, new IDeviceAccess<IValritiaDevice, Integer>() {
                    @Override
                    public void onFailure(IValritiaDevice device, int errCode) {
                        log.info("sync : setTime onFailure.");
                        init();
                        Toast.makeText(mContext, R.string.sync_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(IValritiaDevice device, Integer ret) {
                        log.info("sync : setDeviceTime onSuccess(). " + ret);
                        Toast.makeText(mContext, R.string.sync_success, Toast.LENGTH_SHORT).show();

                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceSettingViewController.TAG, DeviceListMasterController.TAG, R.string.device_setting, true, 0, FragmentUtility.DEVICE_SETTING, FragmentUtility.DEVICE_LIST, R.string.device_list);
                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                        init(); //清除動態時間的資料
                    }
                });
            }
        } catch (Exception e) {
            log.error("", e);
        }

    }


    /**
     * Clearing isShowing ends the loop at its next check. Dropping the thread and handler lets the
     * next successful read create a fresh thread and post the runnable again. If no thread exists,
     * quit throws and the catch logs it.
     */
    public void init() {
        try {
            isShowing = false;
            deviceTimeThread.quit();
            deviceTimeThread = null;
            mThreadHandler = null;
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Returns false and subscribes nothing when the click stream is absent. Each call that has one
     * adds a new pair of subscriptions to this shared object.
     */
    public boolean setUp(Context context) {
        boolean isSuccess = false;

        try {
            this.mContext = context;
            if (input.SyncClick != null) {
                onSyncClick();
                onUIDeviceWithBleSubject();
                isSuccess = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return isSuccess;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Changes only the flag; releasing the thread and handler is left to init.
     */
    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public static class Input {
        public Observable<Unit> SyncClick;
    }

    public static class Output {

        /**
         * All three replay their latest value to new subscribers. Within this class,
         * uiDeviceWithBleSubject is only subscribed to, while the other two are emitted into for
         * the controller.
         */
        public BehaviorSubject<DeviceWithGeneralDevice> uiDeviceSubject = BehaviorSubject.create();

        public BehaviorSubject<String> deviceTimeSubject = BehaviorSubject.create();

        public BehaviorSubject<DeviceWithGeneralDevice> uiDeviceWithBleSubject = BehaviorSubject.create();
    }
}
