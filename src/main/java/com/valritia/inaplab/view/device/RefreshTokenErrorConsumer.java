package com.valritia.inaplab.view.device;

import wf.f_2;

/**
 * A failed token refresh stops the chain before any device request; only the dialog is dismissed.
 */
class RefreshTokenErrorConsumer implements f_2<Throwable> {
    final TokenValidConsumer tokenValidConsumer;

    public RefreshTokenErrorConsumer(TokenValidConsumer tokenValidConsumer) {
        this.tokenValidConsumer = tokenValidConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().info("Refresh Token Expired error", throwable);
        this.tokenValidConsumer.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
