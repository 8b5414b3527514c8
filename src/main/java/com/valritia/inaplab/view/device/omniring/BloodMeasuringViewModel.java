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
import io.reactivex.rxjava3.subjects.Subject;

public class BloodMeasuringViewModel extends BaseViewModel {

    /** initializing log **/
    @Generated
    private static final Logger log = LoggerFactory.getLogger(BloodMeasuringViewModel.class);
    private DeviceWithGeneralDevice deviceWithGeneralDevice;
    private int caliSBP = 120;
    private int caliDBP = 80;

    private boolean highPressure = false;

    NavigationViewModel navigationViewModel;


    public Input input = new Input();

    public int getCaliDBP() {
        return caliDBP;
    }

    public int getCaliSBP() {
        return caliSBP;
    }

    public boolean isHighPressure() {
        return highPressure;
    }


    public class Input {
        public Observable<Unit> acceptClicked;
        public Observable<Unit> cancelClicked;
        public PublishSubject editClicked = PublishSubject.create();
        public Observable<Unit> saveClicked;
        public PublishSubject stopBpMode = PublishSubject.create();
    }


    public Output output = new Output();
    public class Output{
        public PublishSubject acceptSubject = PublishSubject.create();
        public PublishSubject saveSubject = PublishSubject.create();
        public PublishSubject editSubject = PublishSubject.create();
    }

    public void onAcceptClicked(Observable<Unit> acceptClicked){
        try {
            final LambdaObserver subscribeOnClick = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onAccept clicked.");
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).input.enableBPModeSubject.onNext(true);
                            }
                            output.acceptSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptClicked.subscribe(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }


    }


    public void onEditClicked(Subject editClicked){
        try {
            final LambdaObserver subscribeOnClick = new LambdaObserver<>(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {

                            log.info("edit clicked.");
                            output.editSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            editClicked.subscribe(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }


    }

    public void onSaveClicked(Observable<Unit> saveClicked){
        try {
            final LambdaObserver subscribeOnClick = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onCancel clicked.");

                            output.saveSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            saveClicked.subscribe(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onCancel clicked error.", e);
        }


    }


    public void onStopBpMode(PublishSubject stopBpMode){


        try {
            final LambdaObserver subscribeOnClick = new LambdaObserver<>(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            log.info("onAccept clicked.");
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).input.enableBPModeSubject.onNext(false);
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            stopBpMode.subscribe(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }



    }

    public boolean setUp(){
        boolean bUse = false;

        try {
            if(input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
                bUse = true;
            }

            if(input.editClicked != null){
                onEditClicked(input.editClicked);
            }

            if(input.saveClicked != null){
                onSaveClicked(input.saveClicked);
            }

            if(input.stopBpMode != null){
                onStopBpMode(input.stopBpMode);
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

    public void setCaliDBP(int caliDBP) {
        this.caliDBP = caliDBP;
    }

    public void setCaliSBP(int caliSBP) {
        this.caliSBP = caliSBP;
    }

    public void setDeviceWithGeneralDevice(DeviceWithGeneralDevice deviceWithGeneralDevice) {
        this.deviceWithGeneralDevice = deviceWithGeneralDevice;
    }

    public void setHighPressure(boolean highPressure) {
        this.highPressure = highPressure;
    }

    public void setPressureStatus(int SBP, int DBP,boolean isHigh) {
        this.caliSBP = SBP;
        this.caliDBP = DBP;
        this.highPressure = isHigh;

        if(deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing){
            CircleRing circleRing = (CircleRing) deviceWithGeneralDevice.getGeneralDevice();
            circleRing.setCaliSBP(caliSBP);
            circleRing.setCaliDBP(caliDBP);
        }



    }

}
