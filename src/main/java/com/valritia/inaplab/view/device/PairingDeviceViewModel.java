package com.valritia.inaplab.view.device;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.scan.PairBarCodeScanViewController;
import com.valritia.inaplab.view.scan.SearchDeviceViewController;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;
import com.valritia.inaplab.viewadaptor.AdaptorPairingDeviceSwitchButton;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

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
            Observable<Unit> scanBarCodeSubject = input.scanBarCodeSubject;
            Consumer<Unit> unitConsumer = new Consumer<Unit>() {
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

                    navigationViewModel.input.currentFragmentID = FragmentUtility.BARCODE_SCAN;
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            PairBarCodeScanViewController.TAG,
                            PairingDeviceViewController.TAG,
                            R.string.scan_qr_code,
                            true,
                            0,
                            FragmentUtility.PAIR_BARCODE_SCAN,
                            FragmentUtility.PAIRING_DEVICE,
                            R.string.pairing_device);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                    searchDeviceViewModel.input.nullScanListSubject.onNext(true);

                }
            };
            Consumer<Throwable> mThrowableConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver unitCallbackObserver = new LambdaObserver<>(unitConsumer, mThrowableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            scanBarCodeSubject.subscribe(unitCallbackObserver);
            addDisposable(unitCallbackObserver);


        }catch (Exception e) {
            log.error("", e);
        }
    }


    public void onScanBluetoothClicked(Observable<Unit> scanBluetoothObservable){

        try {

            Consumer<Unit> unitConsumer = new Consumer<Unit>() {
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
                            FragmentUtility.SEARCH_DEVICE,
                            FragmentUtility.PAIRING_DEVICE,
                            R.string.pairing_device);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                    searchDeviceViewModel.input.nullScanListSubject.onNext(true);
                }
            };
            Consumer<Throwable> mThrowableConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver unitCallbackObserver = new LambdaObserver<>(unitConsumer, mThrowableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            scanBluetoothObservable.subscribe(unitCallbackObserver);
            addDisposable(unitCallbackObserver);

        }catch (Exception e) {
            log.error("", e);
        }finally {

        }
    }


    public void onSwitchButtonClicked(Observable<Unit> switchButtonClickedObservable){

        try {
            Consumer<Unit> unitConsumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    adaptorPairingDeviceSwitchButton.switchMode();
                    output.switchButtonSubject.onNext(adaptorPairingDeviceSwitchButton);

                }
            };

            Consumer<Throwable> mThrowableConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver unitCallbackObserver = new LambdaObserver<>(unitConsumer, mThrowableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            switchButtonClickedObservable.subscribe(unitCallbackObserver);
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

                Observable deviceCategoryObservable = addDeviceListViewModel.output.deviceCategoryReplaySubject;

                Consumer<DeviceCategory> unitConsumer = new Consumer<DeviceCategory>() {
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

                Consumer<Throwable> mThrowableConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver deviceCategoryCallbackObserver = new LambdaObserver<>(unitConsumer, mThrowableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceCategoryObservable.subscribe(deviceCategoryCallbackObserver);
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
        public Observable<Unit> scanBarCodeSubject;
        public Observable<Unit> scanBluetoothClicked;
        public Observable<Unit> switchButtonClicked;

    }

    public static class Output {
        public PublishSubject deviceSubject;
        public ReplaySubject deviceCategorySubject;
        public ReplaySubject scanBluetoothSubject;
        public PublishSubject switchButtonSubject;


        public Output(){
            deviceSubject = PublishSubject.create();
            deviceCategorySubject = ReplaySubject.create(1);
            scanBluetoothSubject = ReplaySubject.create(1);
            switchButtonSubject = PublishSubject.create();
        }

    }

}
