package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;

import pg.d;

import rf.h_2;

import kotlin.Unit;

import wf.f_2;

public class ECGFailureViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGFailureViewModel.class);

    public Input input = new Input();
    public Output output = new Output();

    NavigationViewModel navigationViewModel;
    BloodMeasuringViewModel bloodMeasuringViewModel;

    public class Input {
        public h_2<Unit> acceptClicked;

        public h_2<Unit> cancelClicked;
        public d bpSubject = new d();
    }

    public class Output {
        public d acceptSubject = new d();
        public d cancelSubject = new d();
        public d drawBpSubject = new d();
    }

    public void onAcceptClicked(h_2<Unit> acceptClicked) {
        try {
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
        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onBpSubject(d bpSubject) {
        try {
            ag.h_2 callbackObserver = new ag.h_2(new f_2<OmniRingEcgRecord>() {
                @Override
                public void accept(OmniRingEcgRecord t0) {
                    log.info("bpSubject onAccept clicked chEcg Length=>" + t0.getChEcg().length);

                    bloodMeasuringViewModel.input.stopBpMode.onNext(Boolean.TRUE);
                    output.drawBpSubject.onNext(t0);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            });
            bpSubject.i(og.f_2.c).g(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(h_2<Unit> cancelClicked) {
        try {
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
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean setUp() {
        boolean result = false;
        try {
            if (input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
                onCancelClicked(input.cancelClicked);
            }
            if (input.bpSubject != null) {
                onBpSubject(input.bpSubject);
                result = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return result;
    }
}
