/*
 * Receives the token-check result for an endurance report and chooses one of two subscriptions. On
 * true, it builds the seconds-detail request from the view model and report, logs it as JSON, and
 * uploads it with the user's token and the local time-zone number. On false, it subscribes to the
 * token-expired processing instead. Each branch hands this object to its own success and error
 * consumers and reaches the view model through parent.parent.
 */
package com.valritia.inaplab.view.device;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.utility.TTimeUtility;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class EnduranceTokenValidConsumer implements Consumer<Boolean> {
	final EnduranceCheckTokenConsumer parent;
	final User user;

	public EnduranceTokenValidConsumer(final EnduranceCheckTokenConsumer parent, final User user) {
		this.parent = parent;
		this.user = user;
	}

	public void accept(final Boolean isTokenValid) {
		if (isTokenValid) {
			final TongueTrainingSecDetailRequest trainingSecDetailRequest = TongueStrengthViewModel
					.createTrainingSecDetailRequest(this.parent.parent.viewModel, this.parent.trainingReport);
			// The time-zone number is read when the upload is made, not when the report was
			// recorded.
			final Number timeZone = TTimeUtility.getTimeZoneNumber();
			TongueStrengthViewModel.getLogger()
					.info("TrainingSecondsData Request: " + new Gson().toJson(trainingSecDetailRequest));
			final Observable<CloudResponse> enduranceSecondsAfterTraining = this.parent.parent.viewModel.mTrainingReportService
					.toUploadEnduranceSecondsData(this.user.getToken(), timeZone, trainingSecDetailRequest);
			final TrainingReportUploadConsumer onSuccess = new TrainingReportUploadConsumer(this);
			final EnduranceUploadErrorConsumer onError = new EnduranceUploadErrorConsumer(this);
			// A null source throws NullPointerException at its subscribe call below.
			final LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			enduranceSecondsAfterTraining.subscribe(observer);
			this.parent.parent.viewModel.addDisposable(observer);
		} else {
			// No upload is made on this path; the refresh result goes to EnduranceUploadConsumer,
			// which receives this object and so can reach the user and report.
			final Observable<Boolean> tokenRefresh = this.parent.parent.viewModel.mVerifyTokenBeforeApiService
					.processTokenExpired();
			final EnduranceUploadConsumer onSuccess = new EnduranceUploadConsumer(this);
			final ExpiredTokenErrorConsumer onError = new ExpiredTokenErrorConsumer(this);
			final LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			tokenRefresh.subscribe(observer);
			// The observer is registered in the same way as in the true branch, so exactly one
			// subscription is added per result.
			this.parent.parent.viewModel.addDisposable(observer);
		}
	}
}
