/*
 * Turns accept and cancel click streams into boolean signals that observers read from the output
 * subjects. The caller assigns the input observables first and then calls setUp. setUp subscribes
 * to each stream that is not null. Every click then emits true on the matching subject, and each
 * subscription is handed to the base class through addDisposable.
 */
package com.valritia.inaplab.view.more.externalshare;

import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class SharePrivacyViewModel extends BaseViewModel {

    /**
     * Both inputs start null and must be assigned before setUp, because setUp only reads them
     * once.
     */
    public Input input = new Input();
    public Output output = new Output();

    NavigationViewModel navigationViewModel;

    public class Input {
        public Observable<Unit> acceptClicked;
        public Observable<Unit> cancelClicked;
    }

    public class Output {
        /**
         * A PublishSubject delivers only to observers already subscribed when it emits, so a click
         * that arrives before the view subscribes is not replayed.
         */
        public PublishSubject<Boolean> acceptSubject = PublishSubject.create();
        public PublishSubject<Boolean> cancelSubject = PublishSubject.create();
    }

    public void onAcceptClicked(Observable<Unit> acceptClickEvent) {
        try {
            // The error callback only logs, and under the Rx contract the stream then ends, so
            // later clicks on that button emit nothing.
            Disposable disposable = acceptClickEvent.subscribe(
                    event -> {
                        log.info("onAccept clicked.");
                        output.acceptSubject.onNext(true);
                    }, error -> {
                        log.info("", error);
                    });

            addDisposable(disposable);
        } catch (Exception e) {
            // This catches only failures thrown by the subscribe call itself; errors inside the
            // stream go to the error callback above.
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(Observable<Unit> cancelClickEvent) {
        try {
            Disposable disposable = cancelClickEvent.subscribe(
                    event -> {
                        log.info("onCancel clicked.");
                        output.cancelSubject.onNext(true);
                    }, error -> {
                        log.info("", error);
                    });

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * The return value shows only whether cancelClicked was present. For example, accept set and
     * cancel null subscribes accept but returns false, while both null returns false with nothing
     * subscribed.
     */
    public boolean setUp() {
        boolean ret = false;
        try {
            if (input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
            }

            if (input.cancelClicked != null) {
                onCancelClicked(input.cancelClicked);
                ret = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return ret;
    }
}
