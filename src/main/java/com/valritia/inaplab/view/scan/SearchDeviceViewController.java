package com.valritia.inaplab.view.scan;

import logging.LogUtils;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.felipecsl.gifimageview.library.GifImageView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.utility.TRawUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.device.PairingDeviceViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdapterDevicePairing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import k8.tf_2;

import l8.o_2;

import lombok.Generated;

import wf.f_2;

public class SearchDeviceViewController extends BaseViewControllerFragment {

    ListView lvDeviceScanResult;

    GifImageView ivPairAnimate;

    ImageView ivPairingStatus;

    TextView tvPairingStatus;

    Button btnPairContinue;

    Button btnTryAgain;

    TextView tvCancelPair;

    @Generated
    private static final Logger log =
            LoggerFactory.getLogger(SearchDeviceViewController.class);

    public static final String TAG = "SearchDeviceViewController";

    BluetoothDeviceViewModel bluetoothDeviceViewModel;

    SearchDeviceViewModel searchDeviceViewModel;

    PairingDeviceViewModel pairingDeviceViewModel;

    AdapterDevicePairing adapterDevicePairing;

    DataSource dataSource;

    private List<Device> devices = new ArrayList();
    private ArrayList<DeviceWithGeneralDevice> mDeviceWithGeneralDeviceList = new ArrayList();

    @Override
    public void bind() {
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                log.debug("SearchDeviceViewController hidden . ");
                dataSource.bluetoothDevice.stopScanSubject.onNext(true);
                try {
                    Thread.sleep(500);
                } catch (Exception e){
                    log.error("", e);
                }
                dataSource.bluetoothDevice.scanInfinitySubject.onNext(true);
            } else {
                log.debug("SearchDeviceViewController show . ");

            }
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void initStatus() {
        try {
            if (getContext() == null) {
                Log.e("yferr", "SearchDevcieViewController: initStatus failed, detail: context is null");
                adapterDevicePairing.hidden(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                        , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                return;
            }
            adapterDevicePairing.initView(getContext(), lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                    , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
        } catch (Exception e) {
            LogUtils.logException(e, "SearchDevcieViewController: initStatus failed, detail: ", "yferr");
        }
    }

    private void initView() {
        final AdapterDeviceScan adapterDeviceScan = new AdapterDeviceScan();
        lvDeviceScanResult.setAdapter(adapterDeviceScan);
        lvDeviceScanResult.invalidate();

        try {
            ivPairAnimate.setBytes(TRawUtility.loadRawResource(getContext(),R.raw.gif_loading));
        } catch (IOException e) {
            ivPairAnimate = null;
            e.printStackTrace();
        }

        try {
            initStatus();

            searchDeviceViewModel.input.deviceSelected = o_2.a(lvDeviceScanResult);
            searchDeviceViewModel.input.continueClicked = tf_2.a(btnPairContinue);
            searchDeviceViewModel.input.tryAgainClicked = tf_2.a(btnTryAgain);
            searchDeviceViewModel.input.cancelClicked = tf_2.a(tvCancelPair);

            if (searchDeviceViewModel.setUpScan()) {

                // bind asyn response
                rf.h_2 multCastSearchDeviceWithBleDevicesSubject =
                        searchDeviceViewModel.output.searchDeviceWithBleDevicesSubject.e(tf.b_2.a());


                f_2 devicesConsumer = new f_2<List<DeviceWithGeneralDevice>>() {
                    @Override
                    public void accept(List<DeviceWithGeneralDevice> devices) {
                        log.info("searchDeviceController searchDeviceWithBleDevicesSubject accept. " + devices.size());

                        mDeviceWithGeneralDeviceList.clear();
                        for(DeviceWithGeneralDevice device: devices){
                            Log.d("///SearchList", "Device detail: Model: " + device.getDeviceCategory().getModelName()
                                    + " SerialNo: " + device.getSerialNo());

                            mDeviceWithGeneralDeviceList.add(device);
                        }
                        adapterDeviceScan.notifyDataSetChanged();

                    }
                };

                f_2 devicesErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("searchDeviceController searchDeviceWithBleDevicesSubject accept. Exception = ", throwable);
                    }
                };

                ag.h_2 devicesObserver = new ag.h_2(devicesConsumer, devicesErrorConsumer);

                multCastSearchDeviceWithBleDevicesSubject.g(devicesObserver);
                addDisposable(devicesObserver);


                rf.h_2 busySubject =
                        searchDeviceViewModel.output.busySubject.e(tf.b_2.a());

                f_2 busyConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        log.info("onPairingSubject.");
                        devices.clear();
                        adapterDevicePairing.showParing(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                    }
                };

                f_2 busyErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 busyObserver = new ag.h_2(busyConsumer, busyErrorConsumer);

                busySubject.g(busyObserver);
                addDisposable(busyObserver);


                rf.h_2 failedSubject =
                        searchDeviceViewModel.output.failedSubject.e(tf.b_2.a());

                f_2 failedConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        log.info("timeout : failedSubject.");
                        try {
                            if (getContext() == null) {
                                Log.e("yferr", "SearchDevcieViewController: initView failedSubject failed, detail: context is null");
                                adapterDevicePairing.hidden(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                        , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                                return;
                            }

                            if (!searchDeviceViewModel.isScanHasResult()) {
                                adapterDevicePairing.failed(getContext(), lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                        , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e, "SearchDevcieViewController: initView failedSubject failed, detail: ", "yferr");
                        }
                    }
                };

                f_2 failedErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 failedObserver = new ag.h_2(failedConsumer, failedErrorConsumer);

                failedSubject.g(failedObserver);
                addDisposable(failedObserver);


                rf.h_2 successedSubject =
                        searchDeviceViewModel.output.successedSubject.e(tf.b_2.a());

                f_2 successedConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        log.info("successedSubject.");
                        try {
                            if (getContext() == null) {
                                Log.e("yferr", "SearchDevcieViewController: initView successedSubject failed, detail: context is null");
                                adapterDevicePairing.hidden(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                        , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                                return;
                            }
                            adapterDevicePairing.successed(getContext(), lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                    , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                        } catch (Exception e) {
                            LogUtils.logException(e, "SearchDevcieViewController: initView successedSubject failed, detail: ", "yferr");
                        }
                    }
                };

                f_2 successedErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 successedObserver = new ag.h_2(successedConsumer, successedErrorConsumer);

                successedSubject.g(successedObserver);
                addDisposable(successedObserver);

                rf.h_2 hiddenGifView =
                        searchDeviceViewModel.output.hiddenGifView.e(tf.b_2.a());

                f_2 hiddenConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        try {
                            adapterDevicePairing.hidden(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                    , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                        } catch (Exception e) {
                            LogUtils.logException(e, "SearchDeviceViewController: initView hiddenGifView failed, detail: ", "yferr");
                        }
                    }
                };

                f_2 hiddenErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 hiddenObserver = new ag.h_2(hiddenConsumer, hiddenErrorConsumer);

                hiddenGifView.g(hiddenObserver);
                addDisposable(hiddenObserver);

                rf.h_2 scanSubject = searchDeviceViewModel.output.scanSubject.e(tf.b_2.a());

                f_2 scanConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        try {
                            if (getContext() == null) {
                                Log.e("yferr", "SearchDevcieViewController: initView scanSubject failed, detail: context is null");
                                adapterDevicePairing.hidden(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                        , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                                return;
                            }
                            adapterDevicePairing.initView(getContext(), lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                    , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                        } catch (Exception e) {
                            LogUtils.logException(e, "SearchDevcieViewController: initView scanSubject failed, detail: ", "yferr");
                        }
                    }
                };

                f_2 scanErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 scanObserver = new ag.h_2(scanConsumer, scanErrorConsumer);

                scanSubject.g(scanObserver);
                addDisposable(scanObserver);

                rf.h_2 initSubject = searchDeviceViewModel.output.initSubject.e(tf.b_2.a());

                f_2 initConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        initStatus();
                    }
                };

                f_2 initErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 initObserver = new ag.h_2(initConsumer, initErrorConsumer);

                initSubject.g(initObserver);
                addDisposable(initObserver);

                rf.h_2 nullScanListSubject =
                        searchDeviceViewModel.input.nullScanListSubject
                                .e(tf.b_2.a());

                f_2 nullScanListConsumer = new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean x) {
                        initStatus();
                        mDeviceWithGeneralDeviceList.clear();
                        adapterDeviceScan.notifyDataSetChanged();
                        lvDeviceScanResult.invalidate();
                    }
                };

                f_2 nullScanListErrorConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 nullScanListObserver = new ag.h_2(nullScanListConsumer, nullScanListErrorConsumer);

                nullScanListSubject.g(nullScanListObserver);
                addDisposable(nullScanListObserver);

            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public class AdapterDeviceScan extends BaseAdapter {

        @Override
        public int getCount() {
            return mDeviceWithGeneralDeviceList.size();
        }

        @Override
        public DeviceWithGeneralDevice getItem(int i) {
            return mDeviceWithGeneralDeviceList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_scan_item, viewGroup, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ((ViewHolder) convertView.getTag()).setItem(i, getItem(i));

            return convertView;
        }
    }

    public class ViewHolder {

        ImageView ivScanDeviceImage;
        TextView tvScanDeviceModel;
        TextView tvScanDeviceSerialNo;
        ImageView ivScanDeviceAdd;


        public ViewHolder(View view) {
            ivScanDeviceImage = (ImageView) view.findViewById(R.id.ivScanDeviceImage);
            tvScanDeviceModel = (TextView) view.findViewById(R.id.tvScanDeviceModel);
            tvScanDeviceSerialNo = (TextView) view.findViewById(R.id.tvScanDeviceSerialNo);
            ivScanDeviceAdd = (ImageView) view.findViewById(R.id.ivScanDeviceAdd);
        }

        public void setItem(int i, DeviceWithGeneralDevice deviceWithGeneralDevice) {

            if (deviceWithGeneralDevice.getSerialNo().startsWith("R7S")) {
                ivScanDeviceImage.setImageResource(DefineDeviceUtility.getDeviceSmallResource(11));
                tvScanDeviceModel.setText(DefineDeviceUtility.getDeviceStringResource(11));
            } else {
                int modelId = deviceWithGeneralDevice.getGeneralDevice().deviceModel().getId();
                ivScanDeviceImage.setImageResource(DefineDeviceUtility.getDeviceSmallResource(modelId));
                tvScanDeviceModel.setText(DefineDeviceUtility.getDeviceStringResource(modelId));
            }
            tvScanDeviceSerialNo.setText(deviceWithGeneralDevice.getSerialNo());
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchDeviceViewModel.onCleared();
    }
}
