/*
 * Handles a failed paired-device request issued after a token refresh. It logs the error and
 * dismisses the wait dialog by emitting true through the navigation view model's output.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class PairDeviceRefreshErrorConsumer implements Consumer<Throwable> {
    final CurrentUserConsumer currentUserConsumer;

    public PairDeviceRefreshErrorConsumer(CurrentUserConsumer currentUserConsumer) {
        this.currentUserConsumer = currentUserConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().error("Get PairDevice error ", throwable);
        this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
