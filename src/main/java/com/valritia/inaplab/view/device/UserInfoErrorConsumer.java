/*
 * Handles a failed user-info request by logging the error and emitting true to dismiss the wait
 * dialog.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class UserInfoErrorConsumer implements Consumer<Throwable> {
    final UserInfoRequestConsumer parent;

    public UserInfoErrorConsumer(UserInfoRequestConsumer userInfoRequestConsumer) {
        this.parent = userInfoRequestConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().error("Get UserInfo error ", throwable);
        this.parent.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
