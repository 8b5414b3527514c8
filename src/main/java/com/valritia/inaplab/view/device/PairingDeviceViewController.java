package com.valritia.inaplab.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.button.SwitchButton;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.AdaptorPairingDeviceSwitchButton;

import k2.a_2;

import k8.tf_2;

import lombok.Generated;

import rf.h_2;

import wf.f_2;

import org.apache.commons.lang3.StringUtils;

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

            pairingDeviceViewModel.input.scanBarCodeSubject = tf_2.a(ivQRscan);
            pairingDeviceViewModel.input.scanBluetoothClicked = tf_2.a(ivBleScan);
            pairingDeviceViewModel.input.switchButtonClicked = tf_2.a(btnSwitchMode);

            if (pairingDeviceViewModel.setUp()) {

                h_2 deviceCategoryObservable = pairingDeviceViewModel.output.deviceCategorySubject.e(tf.b_2
                        .a());

                f_2<DeviceCategory> deviceCategoryConsumer = new f_2<DeviceCategory>() {
                    @Override
                    public void accept(DeviceCategory deviceCategory) {
                        btnSwitchMode.setMode(1);
                        String modelName = getString(DefineDeviceUtility.getDeviceStringResource(deviceCategory.getModel()));
                        int imageRes = DefineDeviceUtility.getDeviceLargeResource(deviceCategory.getModel());
                        ivDeviceTypeItemImage.setImageResource(imageRes);
                        tvDeviceModelName.setText(modelName);

                        switch (deviceCategory.getType()) {
                            case 0:
                                tvSleepTherapy.setText(getContext().getResources().getString(R.string
                                        .inap_sleep_therapy));
                                if(StringUtils.equals(getContext().getResources().getString(R.string
                                        .np_r7s), modelName)){
                                    tvSleepTherapy.setText(getContext().getResources().getString(R.string
                                            .inap_snore));
                                }
                                break;
                            case 1:
                                tvSleepTherapy.setText(getContext().getResources().getString(R.string
                                        .oximeter_type));
                                break;
                            case 2:
                                tvSleepTherapy.setText(R.string.fitbit_type);
                                break;
                            case 3:
                                tvSleepTherapy.setText(R.string.other_type);
                                break;
                            default:
                                break;
                        }

                        deviceType = deviceCategory.getType();
                        if (btnSwitchMode.getModeState() == 2) {
                            llqrcodeLayout.setVisibility(View.VISIBLE);
                            llscanDeviceLayout.setVisibility(View.GONE);
                            btnSwitchMode.setText(getResources().getString(R.string.scan));

                        } else if (btnSwitchMode.getModeState() == 1) {
                            llqrcodeLayout.setVisibility(View.GONE);
                            llscanDeviceLayout.setVisibility(View.VISIBLE);
                            btnSwitchMode.setText(getResources().getString(R.string.qrcode));
                        }

                        if (deviceType == 0) {
                            btnSwitchMode.setVisibility(View.VISIBLE);
                        } else {
                            btnSwitchMode.setVisibility(View.GONE);
                        }

                    }
                };

                f_2<Throwable> mThrowableConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };
                ag.h_2 deviceCategoryObserver = new ag.h_2(deviceCategoryConsumer, mThrowableConsumer);

                deviceCategoryObservable.g(deviceCategoryObserver);
                addDisposable(deviceCategoryObserver);


                h_2 switchButtonObservable = pairingDeviceViewModel.output.switchButtonSubject.e
                        (tf.b_2.a());
                f_2<AdaptorPairingDeviceSwitchButton> switchButtonConsumer = new f_2<AdaptorPairingDeviceSwitchButton>() {
                    @Override
                    public void accept(AdaptorPairingDeviceSwitchButton adaptorPairingDeviceSwitchButton) {
                        if (deviceType == 0) {
                            if (adaptorPairingDeviceSwitchButton.getModeState() != btnSwitchMode.getModeState()) {
                                btnSwitchMode.switchMode();
                            }

                            if (btnSwitchMode.getModeState() == 2) {
                                llqrcodeLayout.setVisibility(View.VISIBLE);
                                llscanDeviceLayout.setVisibility(View.GONE);
                                btnSwitchMode.setText(getResources().getString(R.string.scan));

                            } else if (btnSwitchMode.getModeState() == 1) {
                                llqrcodeLayout.setVisibility(View.GONE);
                                llscanDeviceLayout.setVisibility(View.VISIBLE);
                                btnSwitchMode.setText(getResources().getString(R.string.qrcode));
                            }
                        }
                    }


                };

                f_2<Throwable> mThrowableConsumer2 = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                };

                ag.h_2 adaptorPairingDeviceSwitchButtonObserver = new ag.h_2(switchButtonConsumer, mThrowableConsumer2);
                switchButtonObservable.g(adaptorPairingDeviceSwitchButtonObserver);
                addDisposable(adaptorPairingDeviceSwitchButtonObserver);

            }
        } catch (Exception e) {
            log.error("PairingDeviceViewController bind error:" ,e);
        }

    }

    @Override
    public k2.b_2 getDefaultViewModelCreationExtras() {
        return a_2.b;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pairingDeviceViewModel.onCleared();
    }

}
