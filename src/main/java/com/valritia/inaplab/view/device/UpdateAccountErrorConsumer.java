/*
 * Handles a failed account save after user settings changed. The error is only logged, so no
 * controller update or tongue visibility change is emitted.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class UpdateAccountErrorConsumer implements Consumer<Throwable> {
    final UserInfoSuccessConsumer userInfoSuccessConsumer;

    public UpdateAccountErrorConsumer(UserInfoSuccessConsumer userInfoSuccessConsumer) {
        this.userInfoSuccessConsumer = userInfoSuccessConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().error("UpdateAccount error ", throwable);
    }
}
