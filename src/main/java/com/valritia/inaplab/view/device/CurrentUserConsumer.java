package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import rf.h_2;

import tf.b_2;

import wf.f_2;

/**
 * Last request of the refresh branch: once the current user loads, pair devices are fetched again
 * and handled by PairDeviceRefreshSuccessConsumer or PairDeviceRefreshErrorConsumer.
 */
class CurrentUserConsumer implements f_2<User> {
    final ProcessTokenExpiredConsumer processTokenExpiredConsumer;

    public CurrentUserConsumer(ProcessTokenExpiredConsumer processTokenExpiredConsumer) {
        this.processTokenExpiredConsumer = processTokenExpiredConsumer;
    }

    public void accept(User user) {
        TokenValidConsumer tokenValidConsumer = this.processTokenExpiredConsumer.tokenValidConsumer;
        h_2 pairDeviceRequest = tokenValidConsumer.checkTokenConsumer.viewModel.networkService.getPairDeviceInfo(tokenValidConsumer.user.getToken())
                .i(og.f_2.c).e(b_2.a());
        ag.h_2 observer = new ag.h_2(new PairDeviceRefreshSuccessConsumer(this), new PairDeviceRefreshErrorConsumer(this));
        pairDeviceRequest.g(observer);
        this.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.addDisposable(observer);
    }
}
