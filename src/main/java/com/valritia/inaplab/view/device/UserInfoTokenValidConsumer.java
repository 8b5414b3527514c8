/*
 * Fetches user settings from the cloud and, when they differ from the user passed in, writes the
 * server values into that user, saves it and tells the device list to refresh. A true token-check
 * result leads straight to a user-info request with the user's token; otherwise the view model's
 * token service refreshes the token, the current user is reloaded, and the same request is retried
 * with the loaded token. Each user-info response or error, and each failure of the refresh or
 * reload steps, asks the navigation view model to dismiss the wait dialog; the later account save
 * does not. Every subscription is added to the view model's disposables.
 */
package com.valritia.inaplab.view.device;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_response.UserInfoResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.network.CloudResponse;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import logging.LogUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Created per user by UserInfoCheckTokenConsumer and fed the Boolean its token check emits; it
 * reaches every service through the view model held by that consumer.
 */
class UserInfoTokenValidConsumer implements Consumer<Boolean> {

	/**
	 * The consumer that created this one; its view model supplies the services and output subjects
	 * used throughout.
	 */
	final UserInfoCheckTokenConsumer userConsumer;
	/**
	 * The local user record; the comparison reads it and the update writes server values into it,
	 * so the object is changed in place before being saved.
	 */
	final User user;

	public UserInfoTokenValidConsumer(UserInfoCheckTokenConsumer userConsumer, final User user) {
		this.userConsumer = userConsumer;
		this.user = user;
	}

	@Override
	public void accept(Boolean isTokenValid) {
		// logAndReturn is used as the branch test, so its returned Boolean decides the path: true
		// skips the refresh and requests user info at once.
		if (LogUtils.logAndReturn("Is Token valid: ", isTokenValid, DeviceListMasterViewModel.getLog())) {
			// The request runs on the IO scheduler and results are delivered on the Android main
			// thread, where the dialog subject and view-model output are updated.
			Observable<CloudResponse<UserInfoResponse>> userInfoObservable = this.userConsumer.viewModel.networkService
					.getUserInfo(this.user.getToken()).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());
			Consumer<CloudResponse<UserInfoResponse>> onUserInfo = new Consumer<CloudResponse<UserInfoResponse>>() {
				@Override
				public void accept(CloudResponse<UserInfoResponse> cloudResponse) {
					// Dismissed before the try block, so the wait dialog closes even when the
					// response is unsuccessful or its handling throws.
					UserInfoTokenValidConsumer.this.userConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject
							.onNext(Boolean.TRUE);
					// Any exception here, such as a null boxed field making intValue() throw, is
					// logged and ends the handling with no save.
					try {
						DeviceListMasterViewModel.getLog()
								.info("Get UserInfo Response: " + new Gson().toJson(cloudResponse));
						// An unsuccessful response leaves the local user untouched.
						if (cloudResponse.isSuccess()) {
							UserInfoResponse userInfoResponse = cloudResponse.getData();
							DeviceListMasterViewModel.getLog().info(
									"DbUser GetTongue: " + UserInfoTokenValidConsumer.this.user.getTongue()
											+ " UserInfo GetTongue: " + userInfoResponse.getTongue());
							// Eight fields are compared; max and min are copied below but not
							// compared, so a server change to only those two does not trigger a
							// save. Example: local therapy 1 and server therapy 2 make this true
							// and all ten fields are copied.
							if (UserInfoTokenValidConsumer.this.user.getTherapy() != userInfoResponse.getTherapy()
									.intValue()
									|| UserInfoTokenValidConsumer.this.user.getIntensityMode() != userInfoResponse
									.getIntensityMode().intValue()
									|| UserInfoTokenValidConsumer.this.user.getRelief() != userInfoResponse
									.getRelief().intValue()
									|| UserInfoTokenValidConsumer.this.user.getErase() != userInfoResponse
									.getErase().intValue()
									|| UserInfoTokenValidConsumer.this.user.getTimesync() != userInfoResponse
									.getTimeSync().intValue()
									|| UserInfoTokenValidConsumer.this.user.getReset() != userInfoResponse.getReset()
									.intValue()
									|| UserInfoTokenValidConsumer.this.user.getTongue() != userInfoResponse
									.getTongue().intValue()
									|| UserInfoTokenValidConsumer.this.user.getEcg_flag() != userInfoResponse
									.getEcg_flag().intValue()) {
								UserInfoTokenValidConsumer.this.user.setTherapy(userInfoResponse.getTherapy().intValue());
								UserInfoTokenValidConsumer.this.user.setIntensityMode(userInfoResponse.getIntensityMode().intValue());
								UserInfoTokenValidConsumer.this.user.setRelief(userInfoResponse.getRelief().intValue());
								UserInfoTokenValidConsumer.this.user.setErase(userInfoResponse.getErase().intValue());
								UserInfoTokenValidConsumer.this.user.setTimesync(userInfoResponse.getTimeSync().intValue());
								UserInfoTokenValidConsumer.this.user.setReset(userInfoResponse.getReset().intValue());
								UserInfoTokenValidConsumer.this.user.setTongue(userInfoResponse.getTongue().intValue());
								UserInfoTokenValidConsumer.this.user.setMax(userInfoResponse.getMax().intValue());
								UserInfoTokenValidConsumer.this.user.setMin(userInfoResponse.getMin().intValue());
								UserInfoTokenValidConsumer.this.user.setEcg_flag(userInfoResponse.getEcg_flag().intValue());
								DeviceListMasterViewModel.getLog()
										.info("dataSource.getCurrentUser user.getEcg_flag()===>" + UserInfoTokenValidConsumer.this.user
												.getEcg_flag());
								// Only an ECG flag of exactly 1 turns ECG support on; 0 or any
								// other value turns it off.
								boolean isEcg = false;
								if (UserInfoTokenValidConsumer.this.user.getEcg_flag() == 1) {
									isEcg = true;
								}
								if (isEcg) {
									UserInfoTokenValidConsumer.this.userConsumer.viewModel.setSupportEcg(true);
								} else {
									UserInfoTokenValidConsumer.this.userConsumer.viewModel.setSupportEcg(false);
								}
								// The edited user is persisted through the account service; the
								// view is told to refresh only after that save succeeds.
								Observable<User> updateObservable = UserInfoTokenValidConsumer.this.userConsumer.viewModel.mAccountService
										.update(UserInfoTokenValidConsumer.this.user);

								LambdaObserver callback = new LambdaObserver<>(new Consumer<User>() {
									@Override
									public void accept(User user) {
										DeviceListMasterViewModel.getLog().info("UpdateAccount Success notify Adapter Update");
										// Signals the controller to reload, then shows the tongue
										// device only when the saved user's tongue value is 1; a
										// value of 0 hides it.
										UserInfoTokenValidConsumer.this.userConsumer.viewModel.output.notifyControllerUpdateSubject
												.onNext(Boolean.TRUE);
										UserInfoTokenValidConsumer.this.userConsumer.viewModel.output.mTongueDeviceIsShowSubject
												.onNext(user.getTongue() == 1);
									}
								},
										new Consumer<Throwable>() {
											@Override
											public void accept(Throwable throwable) {
												// A failed save is only logged; the wait dialog was
												// already dismissed and the in-memory user keeps the
												// server values.
												DeviceListMasterViewModel.getLog().error("UpdateAccount error ", throwable);
											}
										}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
								updateObservable.subscribe(callback);
								// Registering with the view model lets its disposal cancel a save
								// still in flight.
								UserInfoTokenValidConsumer.this.userConsumer.viewModel.addDisposable(callback);
							}
						}
					} catch (Exception e) {
						DeviceListMasterViewModel.getLog().error("UserInfo error ", e);
					}
				}
			};
			Consumer<Throwable> onUserInfoError = new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					// A network or transport error skips any comparison, so the local user stays
					// as it was.
					DeviceListMasterViewModel.getLog().error("Get UserInfo error ", throwable);
					UserInfoTokenValidConsumer.this.userConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject
							.onNext(Boolean.TRUE);
				}
			};
			// Completion and subscription events are ignored; only items and errors are handled.
			LambdaObserver callback = new LambdaObserver<>(onUserInfo, onUserInfoError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			userInfoObservable.subscribe(callback);
			this.userConsumer.viewModel.addDisposable(callback);
			// Returning here keeps the refresh path below from also running for a valid token.
			return;
		}
		// Reached when the token check is false: the token service's refresh runs first and user
		// info is requested only after it emits.
		Observable<Boolean> processObservable = this.userConsumer.viewModel.verifyTokenBeforeApiService.processTokenExpired();

		// The emitted Boolean is not inspected, so any emitted value, true or false, proceeds to
		// reload the current user.
		Consumer<Boolean> onTokenRefreshed = new Consumer<Boolean>() {
			@Override
			public void accept(Boolean refreshed) {
				// The user is reloaded from the data source on the IO scheduler to obtain the
				// token held after the refresh.
				Observable<User> currentUserObservable = UserInfoTokenValidConsumer.this.userConsumer.viewModel.dataSource.getCurrentUser().subscribeOn(Schedulers.io());
				Consumer<User> onCurrentUser = new Consumer<User>() {
					// The request uses the token of the loaded user. The update below uses the user this callback was created with,
					// given the loaded user's token so that the refreshed token is not overwritten with the expired one
					@Override
					public void accept(User user) {
						UserInfoTokenValidConsumer.this.user.setToken(user.getToken());
						Observable<CloudResponse<UserInfoResponse>> retryObservable = UserInfoTokenValidConsumer.this.userConsumer.viewModel.networkService
								.getUserInfo(user.getToken()).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread());
						// Handles the retried response the same way as the first request: dismiss
						// the dialog, compare the eight fields, copy ten, set ECG support and
						// save.
						Consumer<CloudResponse<UserInfoResponse>> onRetriedUserInfo = new Consumer<CloudResponse<UserInfoResponse>>() {
							@Override
							public void accept(CloudResponse<UserInfoResponse> cloudResponse) {
								UserInfoTokenValidConsumer.this.userConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject
										.onNext(Boolean.TRUE);
								try {
									DeviceListMasterViewModel.getLog().info("Get UserInfo Response: " + new Gson().toJson(cloudResponse));
									if (cloudResponse.isSuccess()) {
										UserInfoResponse userInfoResponse = cloudResponse.getData();
										DeviceListMasterViewModel.getLog().info(
												"DbUser GetTongue: " + UserInfoTokenValidConsumer.this.user.getTongue() + " UserInfo GetTongue: " + userInfoResponse.getTongue());
										// Compares against the callback's user, whose fields still
										// hold local values; only its token was replaced above.
										if (UserInfoTokenValidConsumer.this.user.getTherapy() != userInfoResponse.getTherapy().intValue()
												|| UserInfoTokenValidConsumer.this.user.getIntensityMode() != userInfoResponse.getIntensityMode().intValue()
												|| UserInfoTokenValidConsumer.this.user.getRelief() != userInfoResponse.getRelief().intValue()
												|| UserInfoTokenValidConsumer.this.user.getErase() != userInfoResponse.getErase().intValue()
												|| UserInfoTokenValidConsumer.this.user.getTimesync() != userInfoResponse.getTimeSync().intValue()
												|| UserInfoTokenValidConsumer.this.user.getReset() != userInfoResponse.getReset().intValue()
												|| UserInfoTokenValidConsumer.this.user.getTongue() != userInfoResponse.getTongue().intValue()
												|| UserInfoTokenValidConsumer.this.user.getEcg_flag() != userInfoResponse.getEcg_flag().intValue()) {
											UserInfoTokenValidConsumer.this.user.setTherapy(userInfoResponse.getTherapy().intValue());
											UserInfoTokenValidConsumer.this.user.setIntensityMode(userInfoResponse.getIntensityMode().intValue());
											UserInfoTokenValidConsumer.this.user.setRelief(userInfoResponse.getRelief().intValue());
											UserInfoTokenValidConsumer.this.user.setErase(userInfoResponse.getErase().intValue());
											UserInfoTokenValidConsumer.this.user.setTimesync(userInfoResponse.getTimeSync().intValue());
											UserInfoTokenValidConsumer.this.user.setReset(userInfoResponse.getReset().intValue());
											UserInfoTokenValidConsumer.this.user.setTongue(userInfoResponse.getTongue().intValue());
											UserInfoTokenValidConsumer.this.user.setMax(userInfoResponse.getMax().intValue());
											UserInfoTokenValidConsumer.this.user.setMin(userInfoResponse.getMin().intValue());
											UserInfoTokenValidConsumer.this.user.setEcg_flag(userInfoResponse.getEcg_flag().intValue());
											DeviceListMasterViewModel.getLog()
													.info("dataSource.getCurrentUser user.getEcg_flag()===>" + UserInfoTokenValidConsumer.this.user.getEcg_flag());
											boolean isEcg = false;
											if (UserInfoTokenValidConsumer.this.user.getEcg_flag() == 1) {
												isEcg = true;
											}
											if (isEcg) {
												UserInfoTokenValidConsumer.this.userConsumer.viewModel.setSupportEcg(true);
											} else {
												UserInfoTokenValidConsumer.this.userConsumer.viewModel.setSupportEcg(false);
											}
											// The save goes through the account service with the
											// refreshed token already set on this user.
											Observable<User> updateObservable = UserInfoTokenValidConsumer.this.userConsumer.viewModel.mAccountService
													.update(UserInfoTokenValidConsumer.this.user);

											LambdaObserver callback = new LambdaObserver<>(new Consumer<User>() {
												@Override
												public void accept(User user) {
													DeviceListMasterViewModel.getLog().info("UpdateAccount Success notify Adapter Update");
													UserInfoTokenValidConsumer.this.userConsumer.viewModel.output.notifyControllerUpdateSubject
															.onNext(Boolean.TRUE);
													UserInfoTokenValidConsumer.this.userConsumer.viewModel.output.mTongueDeviceIsShowSubject
															.onNext(user.getTongue() == 1);
												}
											},
													new Consumer<Throwable>() {
														@Override
														public void accept(Throwable throwable) {
															DeviceListMasterViewModel.getLog()
																	.error("UpdateAccount error ", throwable);
														}
													}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
											updateObservable.subscribe(callback);
											UserInfoTokenValidConsumer.this.userConsumer.viewModel.addDisposable(callback);
										}
									}
								} catch (Exception e2) {
									DeviceListMasterViewModel.getLog().error("UserInfo error ", e2);
								}
							}
						};
						Consumer<Throwable> onRetriedUserInfoError = new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) {
								// A failed retry is logged and closes the dialog; no further
								// refresh is attempted.
								DeviceListMasterViewModel.getLog().error("Get UserInfo error ", throwable);
								UserInfoTokenValidConsumer.this.userConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject
										.onNext(Boolean.TRUE);
							}
						};
						LambdaObserver callback = new LambdaObserver<>(onRetriedUserInfo, onRetriedUserInfoError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
						retryObservable.subscribe(callback);
						UserInfoTokenValidConsumer.this.userConsumer.viewModel.addDisposable(callback);
					}
				};
				Consumer<Throwable> onCurrentUserError = new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						// If the current user cannot be loaded, no user-info request is made and
						// the dialog is dismissed.
						DeviceListMasterViewModel.getLog().info("Get current User Disposable error ", throwable);
						UserInfoTokenValidConsumer.this.userConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject
								.onNext(Boolean.TRUE);
					}
				};

				LambdaObserver currentUserCallback = new LambdaObserver<>(onCurrentUser, onCurrentUserError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				currentUserObservable.subscribe(currentUserCallback);
				UserInfoTokenValidConsumer.this.userConsumer.viewModel.addDisposable(currentUserCallback);
			}
		};

		Consumer<Throwable> onTokenRefreshError = new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				// A failed refresh ends the flow without requesting user info.
				DeviceListMasterViewModel.getLog().info("Refresh Token Expired error", throwable);
				UserInfoTokenValidConsumer.this.userConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject
						.onNext(Boolean.TRUE);
			}
		};
		// The refresh subscription is the outer link of a chain; each nested step adds its own
		// observer to the view model as it starts.
		LambdaObserver tokenCallback = new LambdaObserver<>(onTokenRefreshed, onTokenRefreshError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

		processObservable.subscribe(tokenCallback);
		this.userConsumer.viewModel.addDisposable(tokenCallback);
	}
}
