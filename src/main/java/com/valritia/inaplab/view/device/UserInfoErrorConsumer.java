package com.valritia.inaplab.view.device;

import wf.f_2;

/**
 * A failed user-info request logs the error and dismisses the wait dialog.
 */
class UserInfoErrorConsumer implements f_2<Throwable> {
    final UserInfoRequestConsumer parent;

    public UserInfoErrorConsumer(UserInfoRequestConsumer userInfoRequestConsumer) {
        this.parent = userInfoRequestConsumer;
    }

    public void accept(Throwable throwable) {
        DeviceListMasterViewModel.getLog().error("Get UserInfo error ", throwable);
        this.parent.userInfoConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
    }
}
