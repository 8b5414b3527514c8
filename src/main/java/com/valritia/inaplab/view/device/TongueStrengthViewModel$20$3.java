package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;

import rf.h_2;

import wf.f_2;

/**
 * Runs for mode-1 reports once the current user has loaded. The token is checked before any
 * upload.
 */
class TongueStrengthViewModel$20$3 implements f_2<User> {
	final TongueStrengthViewModel$20 this$1;
	final TrainingReport val$trainingReport;

	public TongueStrengthViewModel$20$3(final TongueStrengthViewModel$20 this$1, final TrainingReport val$trainingReport) {
		this.this$1 = this$1;
		this.val$trainingReport = val$trainingReport;
	}

	public void accept(final User user) {
		final h_2<Boolean> checkTokenExpired = this.this$1.viewModel.mVerifyTokenBeforeApiService.checkTokenExpired();
		// The user is passed along because the upload reads its token.
		final TongueStrengthViewModel$20$3$1 onSuccess = new TongueStrengthViewModel$20$3$1(this, user);
		final TongueStrengthViewModel$20$3$2 onError = new TongueStrengthViewModel$20$3$2(this);
		checkTokenExpired.getClass();
		final ag.h_2 bindingAction2 = new ag.h_2(onSuccess, onError);
		checkTokenExpired.g(bindingAction2);
		this.this$1.viewModel.addDisposable(bindingAction2);
	}
}
