package com.valritia.inaplab.view.device;

import rf.h_2;

import wf.f_2;

/**
 * Runs after the token refresh emits; the Boolean is not read, so any emitted value goes on to
 * load the current user.
 */
class ProcessTokenExpiredConsumer implements f_2<Boolean> {
    final TokenValidConsumer tokenValidConsumer;

    public ProcessTokenExpiredConsumer(TokenValidConsumer tokenValidConsumer) {
        this.tokenValidConsumer = tokenValidConsumer;
    }

    public void accept(Boolean success) {
        h_2 currentUserRequest = this.tokenValidConsumer.checkTokenConsumer.viewModel.dataSource.getCurrentUser().i(og.f_2.c);
        ag.h_2 observer = new ag.h_2(new CurrentUserConsumer(this), new CurrentUserErrorConsumer(this));
        currentUserRequest.g(observer);
        this.tokenValidConsumer.checkTokenConsumer.viewModel.addDisposable(observer);
    }
}
