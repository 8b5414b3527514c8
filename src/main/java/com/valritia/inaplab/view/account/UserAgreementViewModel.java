package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class UserAgreementViewModel extends BaseViewModel {

    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(UserAgreementViewModel.class);

    public class Output {
        public PublishSubject backSubject = PublishSubject.create();
    }

    public class Input {
        public Observable<kotlin.Unit> backClick;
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

    public void onBackClicked(Observable<kotlin.Unit> goBackClick) {

        try {

            LambdaObserver observer = new LambdaObserver<>(new Consumer<kotlin.Unit>() {
                @Override
                public void accept(kotlin.Unit unit) {
                    log.info("onBack clicked.");

                    output.backSubject.onNext(true);
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            goBackClick.subscribe(observer);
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
