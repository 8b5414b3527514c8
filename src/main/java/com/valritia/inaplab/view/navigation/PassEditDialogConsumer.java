package com.valritia.inaplab.view.navigation;

import com.valritia.inaplab.model.custom.RemoteEditDialogDetail;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer of NavigationViewModel.output.mPassEditDialogSubject: each RemoteEditDialogDetail it
 * receives goes to RemoteEditDialogConsumer, which opens the remote-therapy edit dialog.
 */
class PassEditDialogConsumer implements Consumer<Object> {
    private final RemoteEditDialogConsumer remoteEditDialogConsumer;

    PassEditDialogConsumer(NavigationViewController controller) {
        remoteEditDialogConsumer = new RemoteEditDialogConsumer(controller);
    }

    @Override
    public void accept(Object editDialogDetail) throws Throwable {
        remoteEditDialogConsumer.accept((RemoteEditDialogDetail) editDialogDetail);
    }
}
