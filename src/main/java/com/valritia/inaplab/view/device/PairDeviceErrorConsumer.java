/*
 * Handles a failed paired-device request on the valid-token path. It logs the error and emits true
 * through the navigation output so the wait dialog is dismissed, which ends the chain.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class PairDeviceErrorConsumer implements Consumer<Throwable> {
    final TokenValidConsumer tokenValidConsumer;

    public PairDeviceErrorConsumer(TokenValidConsumer tokenValidConsumer) {
        this.tokenValidConsumer = tokenValidConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().error("Get Pair error ", throwable);
        this.tokenValidConsumer.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
