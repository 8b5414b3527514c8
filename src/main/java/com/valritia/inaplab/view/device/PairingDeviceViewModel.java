package com.valritia.inaplab.view.device;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.scan.PairBarCodeScanViewController;
import com.valritia.inaplab.view.scan.SearchDeviceViewController;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;
import com.valritia.inaplab.viewadaptor.AdaptorPairingDeviceSwitchButton;

import lombok.Generated;

import pg.d;
import pg.g_2;

import rf.h_2;

import kotlin.Unit;

import wf.f_2;

public class PairingDeviceViewModel
        extends BaseViewModel
{
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PairingDeviceViewModel.class);

    SearchDeviceViewModel searchDeviceViewModel;

    DataSource dataSource;

    NavigationViewModel navigationViewModel;

    AddDeviceListViewModel addDeviceListViewModel;

    public Input input = new Input();
    public Output output = new Output();

    private DeviceCategory mDeviceCategory;

    private AdaptorPairingDeviceSwitchButton adaptorPairingDeviceSwitchButton =
            new AdaptorPairingDeviceSwitchButton();


    @Override
    public void onCleared() {
        super.onCleared();
    }


    public void onScanBarCodeClicked(){

        try {
            h_2<Unit> scanBarCodeSubject = input.scanBarCodeSubject;
            f_2<Unit> unitConsumer = new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    log.info("scanBarCodeSubject accept . ");

                    searchDeviceViewModel.input.clearSearchingDeviceListSubject.onNext(true);

                    dataSource.bluetoothDevice.stopScanSubject.onNext(true);
                    dataSource.input.isPairing = true;

                    log.info("dataSource.input.isPairing = " + dataSource.input.isPairing);
                    searchDeviceViewModel.setScanHasResult(false);
                    searchDeviceViewModel.input.deviceCategory = mDeviceCategory;
                    searchDeviceViewModel.input.isBarcodeMode = true;

                    navigationViewModel.input.currentFragmentID = 18;
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            PairBarCodeScanViewController.TAG,
                            PairingDeviceViewController.TAG,
                            R.string.scan_qr_code,
                            true,
                            0,
                            45,
                            17,
                            R.string.pairing_device);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                    searchDeviceViewModel.input.nullScanListSubject.onNext(true);

                }
            };
            f_2<Throwable> mThrowableConsumer = new f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 unitCallbackObserver = new ag.h_2(unitConsumer, mThrowableConsumer);
            scanBarCodeSubject.g(unitCallbackObserver);
            addDisposable(unitCallbackObserver);


        }catch (Exception e) {
            log.error("", e);
        }
    }


    public void onScanBluetoothClicked(h_2<Unit> scanBluetoothObservable){

        try {

            f_2<Unit> unitConsumer = new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    log.info("scan PairingDeviceViewModel onScanBluetoothClicked accept. ");
                    Log.d("///BleStep", "onScanBlueToothClick");

                    dataSource.input.isPairing = true;
                    log.info("dataSource.input.isPairing = " + dataSource.input.isPairing);
                    searchDeviceViewModel.setScanHasResult(false);
                    searchDeviceViewModel.input.deviceCategory = mDeviceCategory;

                    searchDeviceViewModel.input.clearSearchingDeviceListSubject.onNext(true);
                    log.info("category = " + mDeviceCategory.getId() +" Model: "+ mDeviceCategory.getModelName() +" "+ mDeviceCategory.getModel() +" onScanBluetoothClicked accept . ");

                    searchDeviceViewModel.input.isBarcodeMode = false;
                    dataSource.bluetoothDevice.scanBluetoothSubject.onNext(mDeviceCategory);
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            SearchDeviceViewController.TAG,
                            PairingDeviceViewController.TAG,
                            R.string.search_device,
                            true,
                            0,
                            19,
                            17,
                            R.string.pairing_device);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                    searchDeviceViewModel.input.nullScanListSubject.onNext(true);
                }
            };
            f_2<Throwable> mThrowableConsumer = new f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 unitCallbackObserver = new ag.h_2(unitConsumer, mThrowableConsumer);
            scanBluetoothObservable.g(unitCallbackObserver);
            addDisposable(unitCallbackObserver);

        }catch (Exception e) {
            log.error("", e);
        }finally {

        }
    }


    public void onSwitchButtonClicked(h_2<Unit> switchButtonClickedObservable){

        try {
            f_2<Unit> unitConsumer = new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    adaptorPairingDeviceSwitchButton.switchMode();
                    output.switchButtonSubject.onNext(adaptorPairingDeviceSwitchButton);

                }
            };

            f_2<Throwable> mThrowableConsumer = new f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 unitCallbackObserver = new ag.h_2(unitConsumer, mThrowableConsumer);
            switchButtonClickedObservable.g(unitCallbackObserver);
            addDisposable(unitCallbackObserver);

        }catch (Exception e) {
            log.error("", e);
        }finally {

        }
    }

    public boolean setUp(){
        boolean isSuccess = false;
        try {
            if (input.scanBarCodeSubject != null && input.scanBluetoothClicked!= null) {

                h_2 deviceCategoryObservable = addDeviceListViewModel.output.deviceCategoryReplaySubject;

                f_2<DeviceCategory> unitConsumer = new f_2<DeviceCategory>() {
                    @Override
                    public void accept(DeviceCategory deviceCategory) {


                        mDeviceCategory = deviceCategory;
                        log.info("category : " + deviceCategory.getModel());
                        log.info("category = " + deviceCategory.getId() + " deviceCategoryReplaySubject accept . ");

                        if(mDeviceCategory.getType() != DeviceType.FITBIT.getId()) {
                            output.deviceCategorySubject.onNext(deviceCategory);
                        }
                    }
                };

                f_2<Throwable> mThrowableConsumer = new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                ag.h_2 deviceCategoryCallbackObserver = new ag.h_2(unitConsumer, mThrowableConsumer);
                deviceCategoryObservable.g(deviceCategoryCallbackObserver);
                addDisposable(deviceCategoryCallbackObserver);

                onScanBarCodeClicked();
                onScanBluetoothClicked(input.scanBluetoothClicked);
                onSwitchButtonClicked(input.switchButtonClicked);

                isSuccess = true;
            }
        }catch (Exception e) {
            log.error("", e);
        }finally {

        }

        return isSuccess;
    }

    public static class Input {
        public h_2<Unit> scanBarCodeSubject;
        public h_2<Unit> scanBluetoothClicked;
        public h_2<Unit> switchButtonClicked;

    }

    public static class Output {
        public d deviceSubject;
        public g_2 deviceCategorySubject;
        public g_2 scanBluetoothSubject;
        public d switchButtonSubject;


        public Output(){
            deviceSubject = new d();
            deviceCategorySubject = new g_2(new pg.f_2(1));
            scanBluetoothSubject = new g_2(new pg.f_2(1));
            switchButtonSubject = new d();
        }

    }

}
