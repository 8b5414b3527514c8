package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.User;

import rf.h_2;

import wf.f_2;

class DeviceListMasterViewModel$36 implements f_2<User> {

	final DeviceListMasterViewModel viewModel;

	public DeviceListMasterViewModel$36 (final DeviceListMasterViewModel viewModel) {
		this.viewModel = viewModel;
	}

	/**
	 * Checks token expiry first; the user is passed on so that the follow-up request can read its
	 * token.
	 */
	@Override
	public void accept(final User user) {
		h_2<Boolean> observable = this.viewModel.verifyTokenBeforeApiService.checkTokenExpired();
		ag.h_2 callback = new ag.h_2(new DeviceListMasterViewModel$36$1(this, user),
				new f_2<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						DeviceListMasterViewModel.getLog().info("VerifyTokenValild error ", throwable);
						// Without this the wait dialog stays open when the check itself fails.
						DeviceListMasterViewModel$36.this.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.TRUE);
					}
				});
		observable.g(callback);
		this.viewModel.addDisposable(callback);
	}
}
