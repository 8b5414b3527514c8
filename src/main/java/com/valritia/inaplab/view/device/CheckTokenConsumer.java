/*
 * Starts the device-list refresh chain for a user. It asks the view model's token verifier whether
 * the token has expired and passes the boolean result to TokenValidConsumer, or any error to
 * VerifyTokenErrorConsumer.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class CheckTokenConsumer implements Consumer<User> {
    final DeviceListMasterViewModel viewModel;

    public CheckTokenConsumer(DeviceListMasterViewModel outer) {
        this.viewModel = outer;
    }

    public void accept(final User user) {
        Observable<Boolean> tokenCheck = viewModel.verifyTokenBeforeApiService.checkTokenExpired();
        // The completion action and subscribe callback do nothing. Registering the observer with
        // the view model lets it be disposed with the view model's other subscriptions.
        LambdaObserver observer = new LambdaObserver<>(new TokenValidConsumer(this, user), new VerifyTokenErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        tokenCheck.subscribe(observer);
        viewModel.addDisposable(observer);
    }
}
