package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;

import pg.d;

import rf.h_2;

import kotlin.Unit;

import wf.f_2;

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
        public h_2<Unit> acceptClicked;
        public h_2<Unit> cancelClicked;
        public d editClicked = new d();
        public h_2<Unit> saveClicked;
        public d stopBpMode = new d();
    }


    public Output output = new Output();
    public class Output{
        public d acceptSubject = new d();
        public d saveSubject = new d();
        public d editSubject = new d();
    }

    public void onAcceptClicked(h_2<Unit> acceptClicked){
        try {
            final ag.h_2 subscribeOnClick = new ag.h_2(
                    new f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onAccept clicked.");
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).input.enableBPModeSubject.onNext(true);
                            }
                            output.acceptSubject.onNext(true);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            );
            acceptClicked.g(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }


    }


    public void onEditClicked(pg.h_2 editClicked){
        try {
            final ag.h_2 subscribeOnClick = new ag.h_2(
                    new f_2<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {

                            log.info("edit clicked.");
                            output.editSubject.onNext(true);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            );
            editClicked.g(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }


    }

    public void onSaveClicked(h_2<Unit> saveClicked){
        try {
            final ag.h_2 subscribeOnClick = new ag.h_2(
                    new f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onCancel clicked.");

                            output.saveSubject.onNext(true);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            );
            saveClicked.g(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onCancel clicked error.", e);
        }


    }


    public void onStopBpMode(d stopBpMode){


        try {
            final ag.h_2 subscribeOnClick = new ag.h_2(
                    new f_2<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            log.info("onAccept clicked.");
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).input.enableBPModeSubject.onNext(false);
                            }
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            );
            stopBpMode.g(subscribeOnClick);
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
