package com.valritia.inaplab.view.device;

import ae.h_2;

import com.valritia.inaplab.model.entity.User;

import tf.b_2;

import wf.f_2;

/**
 * Branches on the token check: a valid token goes straight to the pair-device request, otherwise
 * the token is refreshed first and ProcessTokenExpiredConsumer continues.
 */
class TokenValidConsumer implements f_2<Boolean> {
    final CheckTokenConsumer checkTokenConsumer;
    final User user;

    public TokenValidConsumer(CheckTokenConsumer checkTokenConsumer, User user) {
        this.checkTokenConsumer = checkTokenConsumer;
        this.user = user;
    }

    public void accept(Boolean isValid) {
        // Valid token: fetch the paired devices directly; otherwise refresh the token first
        if (h_2.w("Is Token valid: ", isValid, DeviceListMasterViewModel.getLog())) {
            CheckTokenConsumer checkTokenConsumer = this.checkTokenConsumer;
            // Uses the token of the user passed in at the start of the chain.
            rf.h_2 pairDeviceRequest = checkTokenConsumer.viewModel.networkService.getPairDeviceInfo(this.user.getToken())
                    .i(og.f_2.c).e(b_2.a());
            ag.h_2 observer = new ag.h_2(new PairDeviceSuccessConsumer(this), new PairDeviceErrorConsumer(this));
            pairDeviceRequest.g(observer);
            checkTokenConsumer.viewModel.addDisposable(observer);
        } else {
            CheckTokenConsumer checkTokenConsumer = this.checkTokenConsumer;
            // Errors here end in RefreshTokenErrorConsumer, which dismisses the wait dialog.
            rf.h_2<Boolean> tokenRefresh = checkTokenConsumer.viewModel.verifyTokenBeforeApiService.processTokenExpired();
            ag.h_2 observer = new ag.h_2(new ProcessTokenExpiredConsumer(this), new RefreshTokenErrorConsumer(this));
            tokenRefresh.g(observer);
            checkTokenConsumer.viewModel.addDisposable(observer);
        }
    }
}
