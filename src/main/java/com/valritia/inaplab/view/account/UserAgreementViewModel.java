package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class UserAgreementViewModel extends BaseViewModel {

    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(UserAgreementViewModel.class);

    public class Output {
        public pg.d backSubject = new pg.d();
    }

    public class Input {
        public rf.h_2<kotlin.Unit> backClick;
    }

    Context context;

    public Input input;
    public Output output;

    public UserAgreementViewModel() {
        this.input = new Input();
        this.output = new Output();
    }

    public boolean setUp() {

        try {

            if(this.input.backClick != null) {

                onBackClicked(this.input.backClick);
                return true;
            }
        }
        catch (Exception e) {

            log.error("", e);
        }

        return false;
    }

    public void onBackClicked(rf.h_2<kotlin.Unit> goBackClick) {

        try {

            ag.h_2 observer = new ag.h_2(new wf.f_2<kotlin.Unit>() {
                @Override
                public void accept(kotlin.Unit unit) {
                    log.info("onBack clicked.");

                    output.backSubject.onNext(true);
                }

            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            goBackClick.g(observer);
            addDisposable(observer);
        }
        catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
