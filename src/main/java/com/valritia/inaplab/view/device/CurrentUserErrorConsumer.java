/*
 * Handles a failure to load the current user after a token refresh. It logs the error at info
 * level and emits true to dismiss the wait dialog, which ends the chain with no device request.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class CurrentUserErrorConsumer implements Consumer<Throwable> {
    final ProcessTokenExpiredConsumer processTokenExpiredConsumer;

    public CurrentUserErrorConsumer(ProcessTokenExpiredConsumer processTokenExpiredConsumer) {
        this.processTokenExpiredConsumer = processTokenExpiredConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().info("Get current User Disposable error ", throwable);
        this.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
