/*
 * Starts the user-info sync for a given user: it subscribes to the view model's token check and
 * passes each emitted Boolean, with the user, to UserInfoTokenValidConsumer. If the check fails,
 * the error is logged and the navigation view model is told to dismiss the wait dialog.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class UserInfoCheckTokenConsumer implements Consumer<User> {

	final DeviceListMasterViewModel viewModel;

	public UserInfoCheckTokenConsumer (final DeviceListMasterViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void accept(final User user) {
		Observable<Boolean> observable = this.viewModel.verifyTokenBeforeApiService.checkTokenExpired();
		LambdaObserver callback = new LambdaObserver<>(new UserInfoTokenValidConsumer(this, user),
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						DeviceListMasterViewModel.getLog().info("VerifyTokenValild error ", throwable);
						UserInfoCheckTokenConsumer.this.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.TRUE);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		observable.subscribe(callback);
		// Kept with the view model's disposables so the check can be cancelled together with the
		// view model's other work.
		this.viewModel.addDisposable(callback);
	}
}
