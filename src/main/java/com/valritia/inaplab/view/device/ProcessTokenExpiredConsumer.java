/*
 * Continues the chain after the token verifier handles an expired token. It loads the current user
 * from the data source on the IO scheduler, then passes it to CurrentUserConsumer, which repeats
 * the paired-device request. A load failure goes to CurrentUserErrorConsumer.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

class ProcessTokenExpiredConsumer implements Consumer<Boolean> {
    final TokenValidConsumer tokenValidConsumer;

    public ProcessTokenExpiredConsumer(TokenValidConsumer tokenValidConsumer) {
        this.tokenValidConsumer = tokenValidConsumer;
    }

    /**
     * The emitted boolean is not inspected; any emission starts the user load.
     */
    public void accept(Boolean success) {
        // No observeOn is applied here, so the callbacks run on whichever thread the source emits
        // on.
        Observable currentUserRequest = this.tokenValidConsumer.checkTokenConsumer.viewModel.dataSource.getCurrentUser().subscribeOn(Schedulers.io());
        LambdaObserver observer = new LambdaObserver<>(new CurrentUserConsumer(this), new CurrentUserErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        currentUserRequest.subscribe(observer);
        this.tokenValidConsumer.checkTokenConsumer.viewModel.addDisposable(observer);
    }
}
