/*
 * Branches the device refresh on the token-check result and holds the user that later steps use. A
 * valid token leads straight to the paired-device request handled by PairDeviceSuccessConsumer.
 * Otherwise the token is refreshed first, and ProcessTokenExpiredConsumer reloads the user before
 * the request is repeated. In both branches the observer is added to the view model's disposables.
 */
package com.valritia.inaplab.view.device;

import logging.LogUtils;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

class TokenValidConsumer implements Consumer<Boolean> {
    final CheckTokenConsumer checkTokenConsumer;
    /**
     * Later consumers read this user's token and write the fetched therapy settings into it before
     * it is saved.
     */
    final User user;

    public TokenValidConsumer(CheckTokenConsumer checkTokenConsumer, User user) {
        this.checkTokenConsumer = checkTokenConsumer;
        this.user = user;
    }

    public void accept(Boolean isValid) {
        // Valid token: fetch the paired devices directly; otherwise refresh the token first
        if (LogUtils.logAndReturn("Is Token valid: ", isValid, DeviceListMasterViewModel.getLog())) {
            CheckTokenConsumer checkTokenConsumer = this.checkTokenConsumer;
            Observable pairDeviceRequest = checkTokenConsumer.viewModel.networkService.getPairDeviceInfo(this.user.getToken())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver observer = new LambdaObserver<>(new PairDeviceSuccessConsumer(this), new PairDeviceErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            pairDeviceRequest.subscribe(observer);
            checkTokenConsumer.viewModel.addDisposable(observer);
        } else {
            CheckTokenConsumer checkTokenConsumer = this.checkTokenConsumer;
            // No schedulers are applied to the refresh here, so its threading is whatever the
            // verifier's observable uses.
            Observable<Boolean> tokenRefresh = checkTokenConsumer.viewModel.verifyTokenBeforeApiService.processTokenExpired();
            LambdaObserver observer = new LambdaObserver<>(new ProcessTokenExpiredConsumer(this), new RefreshTokenErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            tokenRefresh.subscribe(observer);
            checkTokenConsumer.viewModel.addDisposable(observer);
        }
    }
}
