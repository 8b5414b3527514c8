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
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.utility.TRawUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.device.PairingDeviceViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdapterDevicePairing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxAdapterView;

import lombok.Generated;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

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
                // A scan or stop asked for within the half second drops this start, which would undo it.
                addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .takeUntil(Observable.merge(dataSource.bluetoothDevice.stopScanSubject, dataSource.bluetoothDevice.scanBluetoothSubject))
                        .subscribe(t -> dataSource.bluetoothDevice.scanInfinitySubject.onNext(true),
                                e -> log.error("", e)));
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

            searchDeviceViewModel.input.deviceSelected = RxAdapterView.itemClickEvents(lvDeviceScanResult);
            searchDeviceViewModel.input.continueClicked = RxView.clicks(btnPairContinue);
            searchDeviceViewModel.input.tryAgainClicked = RxView.clicks(btnTryAgain);
            searchDeviceViewModel.input.cancelClicked = RxView.clicks(tvCancelPair);

            if (searchDeviceViewModel.setUpScan()) {

                // bind asyn response
                Observable multCastSearchDeviceWithBleDevicesSubject =
                        searchDeviceViewModel.output.searchDeviceWithBleDevicesSubject.observeOn(AndroidSchedulers.mainThread());


                Consumer devicesConsumer = new Consumer<List<DeviceWithGeneralDevice>>() {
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

                Consumer devicesErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("searchDeviceController searchDeviceWithBleDevicesSubject accept. Exception = ", throwable);
                    }
                };

                LambdaObserver devicesObserver = new LambdaObserver<>(devicesConsumer, devicesErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                multCastSearchDeviceWithBleDevicesSubject.subscribe(devicesObserver);
                addDisposable(devicesObserver);


                Observable busySubject =
                        searchDeviceViewModel.output.busySubject.observeOn(AndroidSchedulers.mainThread());

                Consumer busyConsumer = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        log.info("onPairingSubject.");
                        devices.clear();
                        adapterDevicePairing.showParing(lvDeviceScanResult, ivPairAnimate, ivPairingStatus
                                , tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                    }
                };

                Consumer busyErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver busyObserver = new LambdaObserver<>(busyConsumer, busyErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                busySubject.subscribe(busyObserver);
                addDisposable(busyObserver);


                Observable failedSubject =
                        searchDeviceViewModel.output.failedSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer failedConsumer = new Consumer<Boolean>() {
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

                Consumer failedErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver failedObserver = new LambdaObserver<>(failedConsumer, failedErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                failedSubject.subscribe(failedObserver);
                addDisposable(failedObserver);


                Observable successedSubject =
                        searchDeviceViewModel.output.successedSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer successedConsumer = new Consumer<Boolean>() {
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

                Consumer successedErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver successedObserver = new LambdaObserver<>(successedConsumer, successedErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                successedSubject.subscribe(successedObserver);
                addDisposable(successedObserver);

                Observable hiddenGifView =
                        searchDeviceViewModel.output.hiddenGifView.observeOn(AndroidSchedulers.mainThread());

                Consumer hiddenConsumer = new Consumer<Boolean>() {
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

                Consumer hiddenErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver hiddenObserver = new LambdaObserver<>(hiddenConsumer, hiddenErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                hiddenGifView.subscribe(hiddenObserver);
                addDisposable(hiddenObserver);

                Observable scanSubject = searchDeviceViewModel.output.scanSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer scanConsumer = new Consumer<Boolean>() {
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

                Consumer scanErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver scanObserver = new LambdaObserver<>(scanConsumer, scanErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                scanSubject.subscribe(scanObserver);
                addDisposable(scanObserver);

                Observable initSubject = searchDeviceViewModel.output.initSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer initConsumer = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        initStatus();
                    }
                };

                Consumer initErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver initObserver = new LambdaObserver<>(initConsumer, initErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                initSubject.subscribe(initObserver);
                addDisposable(initObserver);

                Observable nullScanListSubject =
                        searchDeviceViewModel.input.nullScanListSubject
                                .observeOn(AndroidSchedulers.mainThread());

                Consumer nullScanListConsumer = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean x) {
                        initStatus();
                        mDeviceWithGeneralDeviceList.clear();
                        adapterDeviceScan.notifyDataSetChanged();
                        lvDeviceScanResult.invalidate();
                    }
                };

                Consumer nullScanListErrorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver nullScanListObserver = new LambdaObserver<>(nullScanListConsumer, nullScanListErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                nullScanListSubject.subscribe(nullScanListObserver);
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
                ivScanDeviceImage.setImageResource(DefineDeviceUtility.getDeviceSmallResource(DeviceModel.r7s.getId()));
                tvScanDeviceModel.setText(DefineDeviceUtility.getDeviceStringResource(DeviceModel.r7s.getId()));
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
