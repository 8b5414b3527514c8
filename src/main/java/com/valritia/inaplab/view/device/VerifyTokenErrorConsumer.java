/*
 * Handles a failure of the token-expiry check itself. It logs the error at info level and
 * dismisses the wait dialog, so neither a token refresh nor a device request runs.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class VerifyTokenErrorConsumer implements Consumer<Throwable> {
    final CheckTokenConsumer checkTokenConsumer;

    public VerifyTokenErrorConsumer(CheckTokenConsumer checkTokenConsumer) {
        this.checkTokenConsumer = checkTokenConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().info("VerifyTokenValild error ", throwable);
        this.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
