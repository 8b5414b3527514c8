/*
 * Runs after a token refresh, once the current user has loaded. It requests the paired-device list
 * again and routes the response to PairDeviceRefreshSuccessConsumer or
 * PairDeviceRefreshErrorConsumer. Those handlers reach the view model by walking back through the
 * chain of outer consumers.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

class CurrentUserConsumer implements Consumer<User> {
    final ProcessTokenExpiredConsumer processTokenExpiredConsumer;

    public CurrentUserConsumer(ProcessTokenExpiredConsumer processTokenExpiredConsumer) {
        this.processTokenExpiredConsumer = processTokenExpiredConsumer;
    }

    public void accept(User user) {
        TokenValidConsumer tokenValidConsumer = this.processTokenExpiredConsumer.tokenValidConsumer;
        // The token comes from the user held by TokenValidConsumer, not from the user passed in.
        // The request runs on the IO scheduler and its result arrives on the Android main thread.
        Observable pairDeviceRequest = tokenValidConsumer.checkTokenConsumer.viewModel.networkService.getPairDeviceInfo(tokenValidConsumer.user.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(new PairDeviceRefreshSuccessConsumer(this), new PairDeviceRefreshErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        pairDeviceRequest.subscribe(observer);
        // The observer is tracked by the view model so it is disposed with it.
        this.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.addDisposable(observer);
    }
}
