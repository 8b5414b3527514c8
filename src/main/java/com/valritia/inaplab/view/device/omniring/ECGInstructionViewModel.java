package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.mega.megableparse.ParsedBPBean;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

public class ECGInstructionViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGInstructionViewModel.class);

    public Input input = new Input();

    public Output output = new Output();

    NavigationViewModel navigationViewModel;

    private DeviceWithGeneralDevice deviceWithGeneralDevice;

    public class Input {
        public Observable<Unit> acceptClicked, cancelClicked;
    }

    public class Output {
        public PublishSubject acceptSubject = PublishSubject.create();
        public PublishSubject cancelSubject = PublishSubject.create();
    }

    private boolean bpFlag = false;

    public void onAcceptClicked(Observable<Unit> acceptClicked) {
        try
        {
            LambdaObserver acceptObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    log.info("onAccept clicked.");
                    output.acceptSubject.onNext(Boolean.TRUE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptClicked.subscribe(acceptObserver);
            addDisposable(acceptObserver);

            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing)
            {
                // The first blood pressure packet from the ring also counts as accepting
                LambdaObserver bpObserver = new LambdaObserver<>(new Consumer<ParsedBPBean>() {
                            @Override
                            public void accept(ParsedBPBean parsedBPBean) {
                                if (!bpFlag)
                                {
                                    bpFlag = true;
                                    output.acceptSubject.onNext(Boolean.TRUE);
                                    log.info("parsedBPBean.dataNum:==>" + parsedBPBean.dataNum);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                log.info("", t);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).output.mReceiveParsedBPBeanSubject.
                        subscribe(bpObserver);
                addDisposable(bpObserver);
            }
        }
        catch (Exception e)
        {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(Observable<Unit> cancelClicked) {
        try
        {
            LambdaObserver cancelObserver = new LambdaObserver<>(new Consumer<Unit>() {

                @Override
                public void accept(Unit unit) {
                    log.info("onCancel clicked.");
                    output.cancelSubject.onNext(Boolean.TRUE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            cancelClicked.subscribe(cancelObserver);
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
