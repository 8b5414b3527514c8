package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.mega.megableparse.ParsedBPBean;

import lombok.Generated;

import pg.d;

import rf.h_2;

import kotlin.Unit;

import wf.f_2;

public class ECGInstructionViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGInstructionViewModel.class);

    public Input input = new Input();

    public Output output = new Output();

    NavigationViewModel navigationViewModel;

    private DeviceWithGeneralDevice deviceWithGeneralDevice;

    public class Input {
        public h_2<Unit> acceptClicked, cancelClicked;
    }

    public class Output {
        public d acceptSubject = new d();
        public d cancelSubject = new d();
    }

    private boolean bpFlag = false;

    public void onAcceptClicked(h_2<Unit> acceptClicked) {
        try
        {
            ag.h_2 acceptObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit t0) {
                    log.info("onAccept clicked.");
                    output.acceptSubject.onNext(Boolean.TRUE);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            });
            acceptClicked.g(acceptObserver);
            addDisposable(acceptObserver);

            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing)
            {
                // The first blood pressure packet from the ring also counts as accepting
                ag.h_2 bpObserver = new ag.h_2(new f_2<ParsedBPBean>() {
                            @Override
                            public void accept(ParsedBPBean t0) {
                                if (!bpFlag)
                                {
                                    bpFlag = true;
                                    output.acceptSubject.onNext(Boolean.TRUE);
                                    log.info("parsedBPBean.dataNum:==>" + t0.dataNum);
                                }

                            }
                        }, new f_2<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                log.info("", t);
                            }
                        });
                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).output.mReceiveParsedBPBeanSubject.
                        g(bpObserver);
                addDisposable(bpObserver);
            }
        }
        catch (Exception e)
        {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(h_2<Unit> cancelClicked) {
        try
        {
            ag.h_2 cancelObserver = new ag.h_2(new f_2<Unit>() {

                @Override
                public void accept(Unit t0) {
                    log.info("onCancel clicked.");
                    output.cancelSubject.onNext(Boolean.TRUE);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            });
            cancelClicked.g(cancelObserver);
            addDisposable(cancelObserver);
        }
        catch (Exception e)
        {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean setUp() {
        boolean result = false;
        try
        {
            if (input.acceptClicked != null){
                onAcceptClicked(input.acceptClicked);
                result = true;
            }
        }
        catch (Exception e)
        {
            log.error("", e);
        }
        return result;
    }

    public void setDeviceWithGeneralDevice(DeviceWithGeneralDevice deviceWithGeneralDevice) {
        bpFlag = false;
        this.deviceWithGeneralDevice = deviceWithGeneralDevice;
    }

    public void setBpFlag(boolean bpFlag) {
        this.bpFlag = bpFlag;
    }

}
