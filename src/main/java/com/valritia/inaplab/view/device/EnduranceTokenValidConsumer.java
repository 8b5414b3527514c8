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

/**
 * Runs with the token-expiry check result and carries the user, so the upload can send that user's
 * token.
 */
class EnduranceTokenValidConsumer implements Consumer<Boolean> {
	final EnduranceCheckTokenConsumer parent;
	final User user;

	public EnduranceTokenValidConsumer(final EnduranceCheckTokenConsumer parent, final User user) {
		this.parent = parent;
		this.user = user;
	}

	public void accept(final Boolean isUseTokenWhenTokenExpirate) {
		// True means the current token is used as is and the endurance-seconds data for the report
		// is uploaded. False sends the request through processTokenExpired instead, and no upload
		// starts here.
		if (isUseTokenWhenTokenExpirate) {
			final TongueTrainingSecDetailRequest iTongueTrainingSecDetailRequest = TongueStrengthViewModel
					.createTrainingSecDetailRequest(this.parent.parent.viewModel, this.parent.trainingReport);
			// The time-zone number goes with the token on every upload call.
			final Number t_ts = TTimeUtility.getTimeZoneNumber();
			TongueStrengthViewModel.getLogger()
					.info("TrainingSecondsData Request: " + new Gson().toJson(iTongueTrainingSecDetailRequest));
			final Observable<CloudResponse> enduranceSecondsAfterTraining = this.parent.parent.viewModel.mTrainingReportService
					.toUploadEnduranceSecondsData(this.user.getToken(), t_ts, iTongueTrainingSecDetailRequest);
			final TrainingReportUploadConsumer onSuccess = new TrainingReportUploadConsumer(this);
			final EnduranceUploadErrorConsumer onError = new EnduranceUploadErrorConsumer(this);
			// A null source throws NullPointerException here, before any observer is built.
			enduranceSecondsAfterTraining.getClass();
			final LambdaObserver bindingAction3 = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			enduranceSecondsAfterTraining.subscribe(bindingAction3);
			// Each subscription is handed to the view model, which holds it with its other
			// disposables.
			this.parent.parent.viewModel.addDisposable(bindingAction3);
		} else {
			final Observable<Boolean> processTokenExpirateIn = this.parent.parent.viewModel.mVerifyTokenBeforeApiService
					.processTokenExpired();
			final EnduranceUploadConsumer onSuccess2 = new EnduranceUploadConsumer(this);
			final ExpiredTokenErrorConsumer onError2 = new ExpiredTokenErrorConsumer(this);
			processTokenExpirateIn.getClass();
			final LambdaObserver bindingAction4 = new LambdaObserver<>(onSuccess2, onError2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			processTokenExpirateIn.subscribe(bindingAction4);
			this.parent.parent.viewModel.addDisposable(bindingAction4);
		}
	}
}
