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
class TongueStrengthViewModel$20$3$1 implements Consumer<Boolean> {
	final TongueStrengthViewModel$20$3 this$2;
	final User val$user;

	public TongueStrengthViewModel$20$3$1(final TongueStrengthViewModel$20$3 this$2, final User user) {
		this.this$2 = this$2;
		this.val$user = user;
	}

	public void accept(final Boolean isUseTokenWhenTokenExpirate) {
		// True means the current token is used as is and the endurance-seconds data for the report
		// is uploaded. False sends the request through processTokenExpired instead, and no upload
		// starts here.
		if (isUseTokenWhenTokenExpirate) {
			final TongueTrainingSecDetailRequest iTongueTrainingSecDetailRequest = TongueStrengthViewModel
					.makeTrainingSecRequestFor(this.this$2.this$1.viewModel, this.this$2.val$trainingReport);
			// The time-zone number goes with the token on every upload call.
			final Number t_ts = TTimeUtility.getTimeZoneNumber();
			TongueStrengthViewModel.getLogger()
					.info("TrainingSecondsData Request: " + new Gson().toJson(iTongueTrainingSecDetailRequest));
			final Observable<CloudResponse> enduranceSecondsAfterTraining = this.this$2.this$1.viewModel.mTrainingReportService
					.toUploadEnduranceSecondsData(this.val$user.getToken(), t_ts, iTongueTrainingSecDetailRequest);
			final TongueStrengthViewModel$20$3$1$1 onSuccess = new TongueStrengthViewModel$20$3$1$1(this);
			final TongueStrengthViewModel$20$3$1$2 onError = new TongueStrengthViewModel$20$3$1$2(this);
			// A null source throws NullPointerException here, before any observer is built.
			enduranceSecondsAfterTraining.getClass();
			final LambdaObserver bindingAction3 = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			enduranceSecondsAfterTraining.subscribe(bindingAction3);
			// Each subscription is handed to the view model, which holds it with its other
			// disposables.
			this.this$2.this$1.viewModel.addDisposable(bindingAction3);
		} else {
			final Observable<Boolean> processTokenExpirateIn = this.this$2.this$1.viewModel.mVerifyTokenBeforeApiService
					.processTokenExpired();
			final TongueStrengthViewModel$20$3$1$3 onSuccess2 = new TongueStrengthViewModel$20$3$1$3(this);
			final TongueStrengthViewModel$20$3$1$4 onError2 = new TongueStrengthViewModel$20$3$1$4(this);
			processTokenExpirateIn.getClass();
			final LambdaObserver bindingAction4 = new LambdaObserver<>(onSuccess2, onError2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			processTokenExpirateIn.subscribe(bindingAction4);
			this.this$2.this$1.viewModel.addDisposable(bindingAction4);
		}
	}
}
