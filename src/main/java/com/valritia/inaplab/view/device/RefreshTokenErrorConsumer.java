/*
 * Handles a failure while refreshing an expired token. It logs the error at info level and
 * dismisses the wait dialog, so no user load or device request follows.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class RefreshTokenErrorConsumer implements Consumer<Throwable> {
    final TokenValidConsumer tokenValidConsumer;

    public RefreshTokenErrorConsumer(TokenValidConsumer tokenValidConsumer) {
        this.tokenValidConsumer = tokenValidConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().info("Refresh Token Expired error", throwable);
        this.tokenValidConsumer.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
