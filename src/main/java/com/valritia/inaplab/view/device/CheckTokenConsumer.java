package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import rf.h_2;

import wf.f_2;

/**
 * First link of the device-list chain; it receives the user whose token later authorizes the
 * pair-device request.
 */
class CheckTokenConsumer implements f_2<User> {
    final DeviceListMasterViewModel viewModel;

    public CheckTokenConsumer(DeviceListMasterViewModel outer) {
        this.viewModel = outer;
    }

    public void accept(final User user) {
        h_2<Boolean> tokenCheck = viewModel.verifyTokenBeforeApiService.checkTokenExpired();
        ag.h_2 observer = new ag.h_2(new TokenValidConsumer(this, user), new VerifyTokenErrorConsumer(this));
        tokenCheck.g(observer);
        viewModel.addDisposable(observer);
    }
}
