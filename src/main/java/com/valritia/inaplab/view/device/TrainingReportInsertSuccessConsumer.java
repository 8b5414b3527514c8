/*
 * Reacts to a saved training report. It first pushes true to the view model's insert-success
 * subject, then subscribes to the current user and chains the upload flow that matches the
 * training mode. Mode 0 goes to the strength consumers and mode 1 to the endurance token check;
 * any other mode stops after the insert signal. Child consumers keep this object so they can reach
 * the view model.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class TrainingReportInsertSuccessConsumer implements Consumer<TrainingReport> {
	final TongueStrengthViewModel viewModel;

	public TrainingReportInsertSuccessConsumer(final TongueStrengthViewModel viewModel) {
		this.viewModel = viewModel;
	}

	public void accept(final TrainingReport trainingReport) {
		// The insert signal is sent before any upload and does not depend on one, so observers see
		// it even if the upload later fails.
		this.viewModel.mOutput.mInsertSuccessSubject.onNext(Boolean.TRUE);
		// A null training mode throws NullPointerException here, after the insert signal has
		// already been sent.
		if (trainingReport.getTrainingMode().equals(0)) {
			final Observable<User> currentUser = this.viewModel.mDataSource.getCurrentUser();
			final StrengthRecordsUploadConsumer onSuccess = new StrengthRecordsUploadConsumer(this, trainingReport);
			final StrengthCurrentUserErrorConsumer onError = new StrengthCurrentUserErrorConsumer(this);
			final LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			currentUser.subscribe(observer);
			this.viewModel.addDisposable(observer);
		}
		// These are separate if blocks, but since a mode holds one value, at most one branch runs
		// for each report.
		if (trainingReport.getTrainingMode().equals(1)) {
			final Observable<User> currentUser = this.viewModel.mDataSource.getCurrentUser();
			final EnduranceCheckTokenConsumer onSuccess = new EnduranceCheckTokenConsumer(this, trainingReport);
			final EnduranceCurrentUserErrorConsumer onError = new EnduranceCurrentUserErrorConsumer(this);
			final LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			currentUser.subscribe(observer);
			this.viewModel.addDisposable(observer);
		}
	}
}
