package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.model.cloud_api_response.UserInfoResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Second link of the user-info refresh: with the token-check result, asks the cloud for the user's
 * settings (after refreshing an expired token) and hands the answer to UserInfoSuccessConsumer.
 */
class UserInfoRequestConsumer implements Consumer<Boolean> {
    final CheckTokenConsumer checkTokenConsumer;
    final User user;

    public UserInfoRequestConsumer(CheckTokenConsumer checkTokenConsumer, User user) {
        this.checkTokenConsumer = checkTokenConsumer;
        this.user = user;
    }

    public void accept(Boolean isValid) {
        DeviceListMasterViewModel viewModel = checkTokenConsumer.viewModel;
        if (isValid) {
            requestUserInfo();
        } else {
            LambdaObserver<Boolean> refreshObserver = new LambdaObserver<>(refreshed -> requestUserInfo(),
                    new UserInfoErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            viewModel.verifyTokenBeforeApiService.processTokenExpired().subscribe(refreshObserver);
            viewModel.addDisposable(refreshObserver);
        }
    }

    private void requestUserInfo() {
        DeviceListMasterViewModel viewModel = checkTokenConsumer.viewModel;
        Observable<CloudResponse<UserInfoResponse>> userInfoRequest = viewModel.networkService.getUserInfo(user.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver<CloudResponse<UserInfoResponse>> observer = new LambdaObserver<>(new UserInfoSuccessConsumer(this),
                new UserInfoErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        userInfoRequest.subscribe(observer);
        viewModel.addDisposable(observer);
    }
}
