/*
 * Applies the user-info response to the user held by the requesting consumer. After dismissing the
 * wait dialog, it compares eight settings with the stored user. Only on a difference does it copy
 * ten values, update ECG support and save the user. The saved result goes to
 * UpdateAccountSuccessConsumer, or the error to UpdateAccountErrorConsumer. Any exception thrown
 * along the way is logged and swallowed, leaving the user unchanged from that point.
 */
package com.valritia.inaplab.view.device;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_response.UserInfoResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.network.CloudResponse;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class UserInfoSuccessConsumer implements Consumer<CloudResponse<UserInfoResponse>> {
    final UserInfoRequestConsumer parent;

    public UserInfoSuccessConsumer(UserInfoRequestConsumer userInfoRequestConsumer) {
        this.parent = userInfoRequestConsumer;
    }

    public void accept(CloudResponse<UserInfoResponse> userInfoResponse) {
        // The dialog is dismissed before the response is examined, so it closes whatever the
        // response holds.
        this.parent.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
        // The catch also covers the NullPointerException thrown when a missing Integer field is
        // unboxed by intValue, which skips the rest of the update.
        try {
            DeviceListMasterViewModel.getLog().info("Get UserInfo Response: " + new Gson().toJson(userInfoResponse));
            if (userInfoResponse.isSuccess()) {
                UserInfoResponse userInfo = userInfoResponse.getData();
                DeviceListMasterViewModel.getLog().info("DbUser GetTongue: " + this.parent.user.getTongue() + " UserInfo GetTongue: " + userInfo.getTongue());
                // Only store and push the user when a server-side setting differs
                if (!(this.parent.user.getTherapy() == userInfo.getTherapy().intValue()
                        && this.parent.user.getIntensityMode() == userInfo.getIntensityMode().intValue()
                        && this.parent.user.getRelief() == userInfo.getRelief().intValue()
                        && this.parent.user.getErase() == userInfo.getErase().intValue()
                        && this.parent.user.getTimesync() == userInfo.getTimeSync().intValue()
                        && this.parent.user.getReset() == userInfo.getReset().intValue()
                        && this.parent.user.getTongue() == userInfo.getTongue().intValue()
                        && this.parent.user.getEcg_flag() == userInfo.getEcg_flag().intValue())) {
                    // Max and min are copied but not compared, so a change only in those two
                    // leaves the user unsaved. Example: stored therapy 1 and server therapy 2 fail
                    // the equality test, so every field below is overwritten from the response.
                    this.parent.user.setTherapy(userInfo.getTherapy().intValue());
                    this.parent.user.setIntensityMode(userInfo.getIntensityMode().intValue());
                    this.parent.user.setRelief(userInfo.getRelief().intValue());
                    this.parent.user.setErase(userInfo.getErase().intValue());
                    this.parent.user.setTimesync(userInfo.getTimeSync().intValue());
                    this.parent.user.setReset(userInfo.getReset().intValue());
                    this.parent.user.setTongue(userInfo.getTongue().intValue());
                    this.parent.user.setMax(userInfo.getMax().intValue());
                    this.parent.user.setMin(userInfo.getMin().intValue());
                    this.parent.user.setEcg_flag(userInfo.getEcg_flag().intValue());
                    // ECG support is enabled only when the newly copied flag equals 1.
                    boolean supportEcg = false;
                    if (this.parent.user.getEcg_flag() == 1) {
                        supportEcg = true;
                    }
                    this.parent.checkTokenConsumer.viewModel.setSupportEcg(supportEcg);
                    // No schedulers are applied, so the save runs on the subscribing thread unless
                    // the account service's observable sets one. The observer is tracked by the
                    // view model.
                    Observable<User> updateRequest = this.parent.checkTokenConsumer.viewModel.mAccountService.update(this.parent.user);
                    LambdaObserver observer = new LambdaObserver<>(new UpdateAccountSuccessConsumer(this), new UpdateAccountErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    updateRequest.subscribe(observer);
                    this.parent.checkTokenConsumer.viewModel.addDisposable(observer);
                }
            }
        } catch (Exception exception) {
            DeviceListMasterViewModel.getLog().error("UserInfo error ", (Throwable) exception);
        }
    }
}
