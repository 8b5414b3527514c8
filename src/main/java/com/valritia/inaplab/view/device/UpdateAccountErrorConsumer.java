package com.valritia.inaplab.view.device;

import wf.f_2;

/**
 * Only logs; the wait dialog was already dismissed by UserInfoSuccessConsumer.
 */
class UpdateAccountErrorConsumer implements f_2<Throwable> {
    final UserInfoSuccessConsumer userInfoSuccessConsumer;

    public UpdateAccountErrorConsumer(UserInfoSuccessConsumer userInfoSuccessConsumer) {
        this.userInfoSuccessConsumer = userInfoSuccessConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().error("UpdateAccount error ", throwable);
    }
}
