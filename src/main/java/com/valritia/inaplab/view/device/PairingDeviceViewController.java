package com.valritia.inaplab.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.button.SwitchButton;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.AdaptorPairingDeviceSwitchButton;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import org.apache.commons.lang3.StringUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

public class PairingDeviceViewController extends BaseViewControllerFragment {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PairingDeviceViewController.class);

    private int deviceType = 0;

    public static final String TAG = PairingDeviceViewController.class.getSimpleName();

    PairingDeviceViewModel pairingDeviceViewModel;

    ImageView ivDeviceTypeItemImage;
    TextView tvSleepTherapy;
    TextView tvDeviceModelName;
    LinearLayout llqrcodeLayout;
    ImageView ivQRscan;
    LinearLayout llscanDeviceLayout;
    ImageView ivBleScan;
    SwitchButton btnSwitchMode;

    @Override
    public void bind() {

        try {

            pairingDeviceViewModel.input.scanBarCodeSubject = RxView.clicks(ivQRscan);
            pairingDeviceViewModel.input.scanBluetoothClicked = RxView.clicks(ivBleScan);
            pairingDeviceViewModel.input.switchButtonClicked = RxView.clicks(btnSwitchMode);

            if (pairingDeviceViewModel.setUp()) {

                Observable deviceCategoryObservable = pairingDeviceViewModel.output.deviceCategorySubject.observeOn(AndroidSchedulers
                        .mainThread());

                Consumer<DeviceCategory> deviceCategoryConsumer = new Consumer<DeviceCategory>() {
                    @Override
                    public void accept(DeviceCategory deviceCategory) {
                        btnSwitchMode.setMode(AdaptorPairingDeviceSwitchButton.MODE_BLE);
                        String modelName = getString(DefineDeviceUtility.getDeviceStringResource(deviceCategory.getModel()));
                        int imageRes = DefineDeviceUtility.getDeviceLargeResource(deviceCategory.getModel());
                        ivDeviceTypeItemImage.setImageResource(imageRes);
                        tvDeviceModelName.setText(modelName);

                        switch (deviceCategory.getType()) {
                            case INapProperties.DeviceType.INAP:
                                tvSleepTherapy.setText(getContext().getResources().getString(R.string
                                        .inap_sleep_therapy));
                                if(StringUtils.equals(getContext().getResources().getString(R.string
                                        .np_r7s), modelName)){
                                    tvSleepTherapy.setText(getContext().getResources().getString(R.string
                                            .inap_snore));
                                }
                                break;
                            case INapProperties.DeviceType.OXIMETER:
                                tvSleepTherapy.setText(getContext().getResources().getString(R.string
                                        .oximeter_type));
                                break;
                            case INapProperties.DeviceType.FITBIT:
                                tvSleepTherapy.setText(R.string.fitbit_type);
                                break;
                            case INapProperties.DeviceType.OTHER:
                                tvSleepTherapy.setText(R.string.other_type);
                                break;
                            default:
                                break;
                        }

                        deviceType = deviceCategory.getType();
                        if (btnSwitchMode.getModeState() == AdaptorPairingDeviceSwitchButton.MODE_QR_CODE) {
                            llqrcodeLayout.setVisibility(View.VISIBLE);
                            llscanDeviceLayout.setVisibility(View.GONE);
                            btnSwitchMode.setText(getResources().getString(R.string.scan));

                        } else if (btnSwitchMode.getModeState() == AdaptorPairingDeviceSwitchButton.MODE_BLE) {
                            llqrcodeLayout.setVisibility(View.GONE);
                            llscanDeviceLayout.setVisibility(View.VISIBLE);
                            btnSwitchMode.setText(getResources().getString(R.string.qrcode));
                        }

                        if (deviceType == INapProperties.DeviceType.INAP) {
                            btnSwitchMode.setVisibility(View.VISIBLE);
                        } else {
                            btnSwitchMode.setVisibility(View.GONE);
                        }

                    }
                };

                Consumer<Throwable> mThrowableConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };
                LambdaObserver deviceCategoryObserver = new LambdaObserver<>(deviceCategoryConsumer, mThrowableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                deviceCategoryObservable.subscribe(deviceCategoryObserver);
                addDisposable(deviceCategoryObserver);


                Observable switchButtonObservable = pairingDeviceViewModel.output.switchButtonSubject.observeOn
                        (AndroidSchedulers.mainThread());
                Consumer<AdaptorPairingDeviceSwitchButton> switchButtonConsumer = new Consumer<AdaptorPairingDeviceSwitchButton>() {
                    @Override
                    public void accept(AdaptorPairingDeviceSwitchButton adaptorPairingDeviceSwitchButton) {
                        if (deviceType == INapProperties.DeviceType.INAP) {
                            if (adaptorPairingDeviceSwitchButton.getModeState() != btnSwitchMode.getModeState()) {
                                btnSwitchMode.switchMode();
                            }

                            if (btnSwitchMode.getModeState() == AdaptorPairingDeviceSwitchButton.MODE_QR_CODE) {
                                llqrcodeLayout.setVisibility(View.VISIBLE);
                                llscanDeviceLayout.setVisibility(View.GONE);
                                btnSwitchMode.setText(getResources().getString(R.string.scan));

                            } else if (btnSwitchMode.getModeState() == AdaptorPairingDeviceSwitchButton.MODE_BLE) {
                                llqrcodeLayout.setVisibility(View.GONE);
                                llscanDeviceLayout.setVisibility(View.VISIBLE);
                                btnSwitchMode.setText(getResources().getString(R.string.qrcode));
                            }
                        }
                    }


                };

                Consumer<Throwable> mThrowableConsumer2 = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("", throwable);
                    }
                };

                LambdaObserver adaptorPairingDeviceSwitchButtonObserver = new LambdaObserver<>(switchButtonConsumer, mThrowableConsumer2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                switchButtonObservable.subscribe(adaptorPairingDeviceSwitchButtonObserver);
                addDisposable(adaptorPairingDeviceSwitchButtonObserver);

            }
        } catch (Exception e) {
            log.error("PairingDeviceViewController bind error:" ,e);
        }

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pairingDeviceViewModel.onCleared();
    }

}
