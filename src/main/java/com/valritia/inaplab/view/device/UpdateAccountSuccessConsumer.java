/*
 * Runs once the changed user has been saved. It tells the controller to refresh, then shows or
 * hides the tongue device based on the saved user.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.functions.Consumer;

class UpdateAccountSuccessConsumer implements Consumer<User> {
    final UserInfoSuccessConsumer userInfoSuccessConsumer;

    public UpdateAccountSuccessConsumer(UserInfoSuccessConsumer userInfoSuccessConsumer) {
        this.userInfoSuccessConsumer = userInfoSuccessConsumer;
    }

    public void accept(User user) {
        DeviceListMasterViewModel.getLog().info("UpdateAccount Success notify Adapter Update");
        this.userInfoSuccessConsumer.parent.checkTokenConsumer.viewModel.output.notifyControllerUpdateSubject.onNext(Boolean.valueOf(true));
        // Only a tongue value of exactly 1 shows the tongue device; any other value hides it.
        this.userInfoSuccessConsumer.parent.checkTokenConsumer.viewModel.output.mTongueDeviceIsShowSubject.onNext(user.getTongue() == 1);
    }
}
