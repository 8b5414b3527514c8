/*
 * Runs once the current user arrives for an endurance-mode report. It subscribes to the
 * token-expiry check and passes each Boolean result to EnduranceTokenValidConsumer, sending errors
 * to EnduranceVerifyTokenErrorConsumer. Both child consumers keep a reference back to this object,
 * so they can reach the view model and the report.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class EnduranceCheckTokenConsumer implements Consumer<User> {
	final TrainingReportInsertSuccessConsumer parent;
	final TrainingReport trainingReport;

	public EnduranceCheckTokenConsumer(final TrainingReportInsertSuccessConsumer parent, final TrainingReport trainingReport) {
		this.parent = parent;
		this.trainingReport = trainingReport;
	}

	public void accept(final User user) {
		final Observable<Boolean> checkTokenExpired = this.parent.viewModel.mVerifyTokenBeforeApiService.checkTokenExpired();
		final EnduranceTokenValidConsumer onSuccess = new EnduranceTokenValidConsumer(this, user);
		final EnduranceVerifyTokenErrorConsumer onError = new EnduranceVerifyTokenErrorConsumer(this);
		// Completion and subscribe callbacks do nothing, so only emitted values and errors lead to
		// further work.
		final LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		checkTokenExpired.subscribe(observer);
		// The observer is registered only after subscribe, so the subscription is already live
		// when the view model takes it.
		this.parent.viewModel.addDisposable(observer);
	}
}
