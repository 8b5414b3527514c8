/*
 * A fragment that shows a device's model, image and running clock, with a sync button. bind gives
 * the button's click stream to the shared DeviceTimeSyncViewModel and lets it set itself up. It
 * then subscribes to two of its outputs: the selected device, which fills the label, name and
 * image, and the ticking device-time string, which is moved to the main thread. Subscriptions are
 * registered through addDisposable.
 */
package com.valritia.inaplab.view.device;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class DeviceTimeSyncViewController extends BaseViewControllerFragment {

    public static final String TAG = "DeviceTimeSyncViewController";

    /**
     * These view fields stay null here. DeviceTimeSyncViewController_.onViewChanged assigns them
     * after inflation, just before it calls bind.
     */
    ImageView ivTimeSyncDeviceTypeItemImage;
    TextView tvTimeSyncSleepTherapy;
    TextView tvTimeSyncDeviceModelName;
    TextView tvDeviceTime;
    TextClock tvCurrentTime;
    Button btnSync;

    //ViewModel
    DeviceTimeSyncViewModel deviceTimeSyncViewModel;


    public DeviceTimeSyncViewController() {
    }

    /**
     * Compares by exact text against localized model strings; TextUtils.equals also accepts null.
     * An unmatched or null model falls back to ic_r07_l. The tongue-training string reuses
     * ic_r03_l, and fitbit gets the small ic_fitbit_s.
     */
    public int getDeviceLargeImage(String deviceModel) {
        if (TextUtils.equals(deviceModel, getResources().getString(R.string.np_r03))) {
            return R.mipmap.ic_r03_l;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.np_r07))) {
            return R.mipmap.ic_r07_l;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.np_r7s))) {
            return R.mipmap.ic_r7s_l;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.forao2))) {
            return R.mipmap.ic_fora_o2_l;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.pc68_b))) {
            return R.mipmap.ic_pc68_l;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.td8255))) {
            return R.mipmap.ic_vtrust_l;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.fitbit_device))) {
            return R.mipmap.ic_fitbit_s;
        } else if (TextUtils.equals(deviceModel, getResources().getString(R.string.tongue_training_device))) {
            return R.mipmap.ic_r03_l;
        }
        return R.mipmap.ic_r07_l;
    }

    @Override
    public void bind() {

        try {
            log.debug("sync : DeviceTimeSyncViewController bind() . ");
            // This must come before setUp. setUp only subscribes, and returns true, when
            // input.SyncClick is non-null; on false nothing below is subscribed.
            deviceTimeSyncViewModel.input.SyncClick = RxView.clicks(btnSync);


            if (deviceTimeSyncViewModel.setUp(getContext())) {
                LambdaObserver<DeviceWithGeneralDevice> deviceObserver = new LambdaObserver<>(new Consumer<DeviceWithGeneralDevice>() {
                    @Override
                    public void accept(DeviceWithGeneralDevice deviceWithGeneralDevice) {
                        // A serial starting with "R7S" overrides the category: the snore label and
                        // the R7S image and name are used. Any other device shows its category's
                        // model name, which also picks the image.
                        if (deviceWithGeneralDevice.getSerialNo().startsWith("R7S")) {
                            tvTimeSyncSleepTherapy
                                    .setText(R.string.inap_snore);
                            ivTimeSyncDeviceTypeItemImage
                                    .setImageResource(getDeviceLargeImage(getResources().getString(R.string.np_r7s)));
                            tvTimeSyncDeviceModelName
                                    .setText(R.string.np_r7s);
                        } else {
                            tvTimeSyncSleepTherapy
                                    .setText(R.string.inap_sleep_therapy);
                            ivTimeSyncDeviceTypeItemImage
                                    .setImageResource(getDeviceLargeImage(deviceWithGeneralDevice.getDeviceCategory().getModelName()));
                            tvTimeSyncDeviceModelName
                                    .setText(deviceWithGeneralDevice.getDeviceCategory().getModelName());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // uiDeviceSubject is a BehaviorSubject, so a device emitted earlier is replayed at
                // once. Without observeOn, this callback runs on whichever thread calls onNext.
                deviceTimeSyncViewModel.output.uiDeviceSubject.subscribe(deviceObserver);
                addDisposable(deviceObserver);


                // The ticker emits from a background handler thread, so observeOn is required
                // before touching tvDeviceTime. On a subject, subscribeOn does not change where
                // items arrive.
                Observable<String> deviceTimeObservable = deviceTimeSyncViewModel.output.deviceTimeSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                LambdaObserver<String> deviceTimeObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String currentTime) {
                        log.info("sync : deviceTimeSubject accept . ");

                        tvDeviceTime.setText(currentTime);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);

                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceTimeObservable.subscribe(deviceTimeObserver);
                addDisposable(deviceTimeObserver);
            }

        } catch (Exception e) {
            // An exception anywhere in setup is logged, and the screen stays partly or fully
            // unbound.
            log.error("", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is a singleton shared through DeviceTimeSyncViewModel_, so this object is
        // reused the next time the screen binds.
        deviceTimeSyncViewModel.onCleared();
    }
}
