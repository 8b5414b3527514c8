package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

public class DoubtViewModel extends BaseViewModel {

    /** initializing log **/
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DoubtViewModel.class);
    private DeviceWithGeneralDevice deviceWithGeneralDevice;

    NavigationViewModel navigationViewModel;

    public Input input = new Input();

    public class Input {
        public Observable<Unit> reMeasureClicked;
        public Observable<Unit> reCalibrationClicked;
    }

    public Output output = new Output();
    public class Output{
        public PublishSubject reMeasureSubject = PublishSubject.create();
        public PublishSubject reCalibrationSubject = PublishSubject.create();
    }

    public void onReMeasureClicked(Observable<Unit> reMeasuredClicked){
        try {
            final LambdaObserver subscribeOnClick = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onAccept clicked.");
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).input.enableBPModeSubject.onNext(true);
                            }
                            output.reMeasureSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            reMeasuredClicked.subscribe(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }


    }

    public void onReCalibration(Observable<Unit> reCalibrationClicked){
        try {
            final LambdaObserver subscribeOnClick = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onCancel clicked.");

                            output.reCalibrationSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            reCalibrationClicked.subscribe(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onCancel clicked error.", e);
        }


    }

    public boolean setUp(){
        boolean bUse = false;

        try {
            if(input.reMeasureClicked != null) {
                onReMeasureClicked(input.reMeasureClicked);
                bUse = true;
            }

            if(input.reCalibrationClicked != null){
                onReCalibration(input.reCalibrationClicked);
                bUse = true;
            }


        }catch (Exception e){
            log.error("",e);
        }

        return bUse;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }


    public void setDeviceWithGeneralDevice(DeviceWithGeneralDevice deviceWithGeneralDevice) {
        this.deviceWithGeneralDevice = deviceWithGeneralDevice;
    }
}
