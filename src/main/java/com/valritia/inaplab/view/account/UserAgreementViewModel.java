package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class UserAgreementViewModel extends BaseViewModel {

    @Generated
    private static final cj.b_2 log = cj.c_2.c(UserAgreementViewModel.class);

    public class Output {
        public pg.d backSubject = new pg.d();
    }

    public class Input {
        public rf.h_2<sg.o_2> backClick;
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

    public void onBackClicked(rf.h_2<sg.o_2> goBackClick) {

        try {

            ag.h_2 observer = new ag.h_2(new wf.f_2<sg.o_2>() {
                @Override
                public void accept(sg.o_2 unit) {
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
