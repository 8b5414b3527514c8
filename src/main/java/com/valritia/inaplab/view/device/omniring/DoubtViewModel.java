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

public class DoubtViewModel extends BaseViewModel {

    /** initializing log **/
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DoubtViewModel.class);
    private DeviceWithGeneralDevice deviceWithGeneralDevice;

    NavigationViewModel navigationViewModel;

    public Input input = new Input();

    public class Input {
        public h_2<Unit> reMeasureClicked;
        public h_2<Unit> reCalibrationClicked;
    }

    public Output output = new Output();
    public class Output{
        public d reMeasureSubject = new d();
        public d reCalibrationSubject = new d();
    }

    public void onReMeasureClicked(h_2<Unit> reMeasuredClicked){
        try {
            final ag.h_2 subscribeOnClick = new ag.h_2(
                    new f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onAccept clicked.");
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).input.enableBPModeSubject.onNext(true);
                            }
                            output.reMeasureSubject.onNext(true);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            );
            reMeasuredClicked.g(subscribeOnClick);
            addDisposable(subscribeOnClick);


        }catch (Exception e){
            log.error("textChange", "onAccept clicked error.", e);
        }


    }

    public void onReCalibration(h_2<Unit> reCalibrationClicked){
        try {
            final ag.h_2 subscribeOnClick = new ag.h_2(
                    new f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            log.info("onCancel clicked.");

                            output.reCalibrationSubject.onNext(true);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            );
            reCalibrationClicked.g(subscribeOnClick);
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
