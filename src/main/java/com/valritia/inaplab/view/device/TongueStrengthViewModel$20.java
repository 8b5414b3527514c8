package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;

import rf.h_2;

import wf.f_2;

class TongueStrengthViewModel$20 implements f_2<TrainingReport> {
	final TongueStrengthViewModel viewModel;

	public TongueStrengthViewModel$20(final TongueStrengthViewModel viewModel) {
		this.viewModel = viewModel;
	}

	public void accept(final TrainingReport trainingReport) {
		// Success is signalled before any upload starts, so it reaches listeners even if a later
		// upload fails.
		this.viewModel.mOutput.mInsertSuccessSubject.onNext(Boolean.TRUE);
		// Modes 0 and 1 each load the user on their own path. Any other mode only signals the
		// insert.
		if (trainingReport.getTrainingMode().equals(0)) {
			final h_2<User> currentUserIn = this.viewModel.mDataSource.getCurrentUser();
			final TongueStrengthViewModel$20$1 onSuccess = new TongueStrengthViewModel$20$1(this, trainingReport);
			final TongueStrengthViewModel$20$2 onError = new TongueStrengthViewModel$20$2(this);
			currentUserIn.getClass();
			final ag.h_2 bindingAction2 = new ag.h_2(onSuccess, onError);
			currentUserIn.g(bindingAction2);
			this.viewModel.addDisposable(bindingAction2);
		}
		if (trainingReport.getTrainingMode().equals(1)) {
			final h_2<User> currentUserIn2 = this.viewModel.mDataSource.getCurrentUser();
			final TongueStrengthViewModel$20$3 onSuccess2 = new TongueStrengthViewModel$20$3(this, trainingReport);
			final TongueStrengthViewModel$20$4 onError2 = new TongueStrengthViewModel$20$4(this);
			currentUserIn2.getClass();
			final ag.h_2 bindingAction3 = new ag.h_2(onSuccess2, onError2);
			currentUserIn2.g(bindingAction3);
			this.viewModel.addDisposable(bindingAction3);
		}
	}
}
