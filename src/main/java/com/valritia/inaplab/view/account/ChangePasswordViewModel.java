package com.valritia.inaplab.view.account;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import di.c0_2;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

import rf.h_2;

import kotlin.Unit;

@Slf4j
public class ChangePasswordViewModel extends BaseViewModel {

	AccountService accountService;

	NetworkService networkService;

	DataSource dataSource;

	NavigationViewModel navigationViewModel;

	VerifyTokenBeforeApiService verifyTokenBeforeApiService;

	// region I/O

	public Input input = new Input();

	public class Input {
		public h_2<CharSequence> currentPassword;
		public h_2<CharSequence> newPassword;
		public h_2<CharSequence> confirmNewPassword;
		public h_2<Unit> saveClicked;
		public h_2<Unit> quitClicked;
	}

	public Output output = new Output();

	public class Output {
		public pg.d<Boolean> saveSuccessSubject = new pg.d<>();
		public pg.d<Boolean> confirmPasswordNotMatchSubject = new pg.d<>();
	}

	// endregion
	private boolean phoneAccount=false;
	private String currentPSW    = "";
	private String newPSW        = "";
	private String confirmPSW    = "";
	
	// region Private Method

	private void onCurrentPassword() {

		try {

			h_2<CharSequence> observable = input.currentPassword;

			ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence)
						throws Exception {

					currentPSW = charSequence.toString();
					
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}
	
	private void onNewPasswordChanged() {

		try {

			h_2<CharSequence> observable = input.newPassword;

			ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence)
						throws Exception {

					newPSW = charSequence.toString();
					checkPSWCorrect();
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}
	
	// Emits true only when the new password has at least 6 characters and matches the confirmation.
	private void checkPSWCorrect() {
		try {
			
			if((newPSW.length() >= 6) || (confirmPSW.length() >= 6)) {
				
				if(newPSW.equals(confirmPSW)) {
					output.confirmPasswordNotMatchSubject.onNext(true);
					
				} else {
					output.confirmPasswordNotMatchSubject.onNext(false);
				}
				
			} else {
				output.confirmPasswordNotMatchSubject.onNext(false);
			}
			
		} catch (Exception e) {
			log.error("", e);
		}
	}
	

	private void  onPhoneAccount() {

		try {

			phoneAccount=accountService.getUser().isPhoneAccount();



		} catch (Exception e) {

			log.error("", e);
		}
	}
	

	private void onConfirmNewPassword() {

		try {

			h_2<CharSequence> observable = input.confirmNewPassword;

			ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence)
						throws Exception {

					confirmPSW = charSequence.toString();
					checkPSWCorrect();
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}
	

	private void onQuitClicked() {

		try {

			h_2<Unit> observable = input.quitClicked;

			ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
				@Override
				public void accept(Unit unit) throws Exception {

					currentPSW = "";
					newPSW     = "";
					confirmPSW = "";
					FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
							PersonalInfoController.TAG,
							ChangePasswordViewController.TAG,
							R.string.personal_info,
							true,
							0, 9,10,
							R.string.change_password);
					navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}

	private void onSaveClicked() {

		try {

			h_2<Unit> observable = input.saveClicked;

			ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
				@Override
				public void accept(Unit unit) throws Exception {

					h_2<User> callApi = dataSource.getCurrentUser();

					ag.h_2 callbackObserver = new ag.h_2(new wf.f_2<User>() {
						@Override
						public void accept(final User user)
								throws Exception {

							final String token = user.getToken();

							JSONObject jsonData = new JSONObject();
							jsonData.put("current", TStringUtility.makeMD5String(currentPSW));
							jsonData.put("new", TStringUtility.makeMD5String(newPSW));

							final c0_2 requestBody = RequestBodyMaker.normalMake(jsonData);

							h_2<Boolean> checkToken = verifyTokenBeforeApiService.checkTokenExpired();

							ag.h_2 tokenCallbackObserver = new ag.h_2(new wf.f_2<Boolean>() {
								@Override
								public void accept(Boolean sussess) throws Exception {

									boolean isTokenAlive = sussess;
									log.warn("token alive : ", isTokenAlive);
									if (isTokenAlive) {
										if(isPhoneAccount()){
											callChangePhonePasswordApi(token, requestBody, user);
										}else{
											callChangePasswordApi(token, requestBody, user);
										}
									} else {

										h_2<Boolean> process = verifyTokenBeforeApiService.processTokenExpired();

										ag.h_2 processCallbackObserver = new ag.h_2(new wf.f_2<Boolean>() {
											@Override
											public void accept(Boolean sussess) throws Exception {

												h_2<User> callApi2 = dataSource.getCurrentUser()
														.i(og.f_2.c);

												ag.h_2 callbackObserver2 = new ag.h_2(new wf.f_2<User>() {
													@Override
													public void accept(final User user2)
															throws Exception {

														if(isPhoneAccount()){
															callChangePhonePasswordApi(user2.getToken(), requestBody, user2);
														}else{
															callChangePasswordApi(user2.getToken(), requestBody, user2);
														}
													}
												}, new wf.f_2<Throwable>() {
													@Override
													public void accept(Throwable throwable) throws Exception {

														log.info("", throwable);
													}
												});

												callApi2.g(callbackObserver2);

												addDisposable(callbackObserver2);
											}
										}, new wf.f_2<Throwable>() {
											@Override
											public void accept(Throwable throwable) throws Exception {
												log.info("", throwable);
											}
										});
										process.g(processCallbackObserver);
										addDisposable(processCallbackObserver);
									}
								}
							}, new wf.f_2<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {

									log.info("", throwable);

									// Refresh token and try again
									h_2<Boolean> process = verifyTokenBeforeApiService.processTokenExpired();

									ag.h_2 processCallbackObserver = new ag.h_2(new wf.f_2<Boolean>() {
										@Override
										public void accept(Boolean sussess) throws Exception {

											h_2<User> callApi2 = dataSource.getCurrentUser()
													.i(og.f_2.c);

											ag.h_2 callbackObserver2 = new ag.h_2(new wf.f_2<User>() {
												@Override
												public void accept(final User user2)
														throws Exception {

													if(isPhoneAccount()){
														callChangePhonePasswordApi(user2.getToken(), requestBody, user2);
													}else{
														callChangePasswordApi(user2.getToken(), requestBody, user2);
													}
												}
											}, new wf.f_2<Throwable>() {
												@Override
												public void accept(Throwable throwable) throws Exception {

													log.info("", throwable);
												}
											});

											callApi2.g(callbackObserver2);

											addDisposable(callbackObserver2);
										}
									}, new wf.f_2<Throwable>() {
										@Override
										public void accept(Throwable throwable) throws Exception {
											log.info("", throwable);
										}
									});
									process.g(processCallbackObserver);
									addDisposable(processCallbackObserver);
								}
							});
							checkToken.g(tokenCallbackObserver);

							addDisposable(tokenCallbackObserver);
						}
					}, new wf.f_2<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {

							log.info("", throwable);
						}
					});
					callApi.g(callbackObserver);

					addDisposable(callbackObserver);
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}

	private void callChangePasswordApi(String token, final c0_2 requestBody, final User user) {

		try {

			h_2<CloudResponse> observable = networkService.toChangePassword(token, requestBody)
					.i(og.f_2.c)
					.e(tf.b_2.a());

			ag.h_2 observer = new ag.h_2(new wf.f_2<CloudResponse>() {
				@Override
				public void accept(CloudResponse cloudResponse) throws Exception {

					if (cloudResponse.isSuccess()) {

						log.info("changePassword success . ");

						user.setPassword(newPSW);

						h_2<User> localUserApi = accountService.changePassword(user);

						ag.h_2 localObserver = new ag.h_2(new wf.f_2<User>() {
							@Override
							public void accept(User user) throws Exception {

								log.info("change ObjBox user password success . ");

								currentPSW = "";
								newPSW = "";
								confirmPSW = "";
								output.saveSuccessSubject.onNext(true);
							}
						}, new wf.f_2<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

								log.info("", throwable);
							}
						});

						localUserApi.g(localObserver);

						addDisposable(localObserver);
					} else {

						log.info("changePassword fail . ");
						output.saveSuccessSubject.onNext(false);
						dataSource.errorSubject.onNext(cloudResponse.getMessage());

					}
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
					dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (final Exception e) {

			log.error("", e);
		}
	}

	private void callChangePhonePasswordApi(String token, final c0_2 requestBody, final User user) {

		try {

			h_2<CloudResponse> observable = networkService.toChangePhonePassword(token, requestBody)
					.i(og.f_2.c)
					.e(tf.b_2.a());

			ag.h_2 observer = new ag.h_2(new wf.f_2<CloudResponse>() {
				@Override
				public void accept(CloudResponse cloudResponse) throws Exception {

					if (cloudResponse.isSuccess()) {

						log.info("changePassword success . ");

						user.setPassword(newPSW);

						h_2<User> localUserApi = accountService.changePassword(user);

						ag.h_2 localObserver = new ag.h_2(new wf.f_2<User>() {
							@Override
							public void accept(User user) throws Exception {

								log.info("change ObjBox user password success . ");

								currentPSW = "";
								newPSW = "";
								confirmPSW = "";
								output.saveSuccessSubject.onNext(true);
							}
						}, new wf.f_2<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

								log.info("", throwable);
							}
						});

						localUserApi.g(localObserver);

						addDisposable(localObserver);
					} else {

						log.info("changePassword fail . ");
						output.saveSuccessSubject.onNext(false);
						dataSource.errorSubject.onNext(cloudResponse.getMessage());

					}
				}
			}, new wf.f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
					dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
				}
			});

			observable.g(observer);

			addDisposable(observer);

		} catch (final Exception e) {

			log.error("", e);
		}
	}

	// endregion

	public boolean isPhoneAccount() {
		onPhoneAccount();
		return phoneAccount;
	}

	// region Lifecycle

	@Override
	public void onCleared() {
		super.onCleared();
	}

	// endregion

	public boolean setUp() {

		try {

			boolean valid = true;

			valid = valid && input.currentPassword != null;
			valid = valid && input.newPassword != null;
			valid = valid && input.confirmNewPassword != null;
			valid = valid && input.saveClicked  != null;
			valid = valid && input.quitClicked  != null;
			
			if (valid) {


				onPhoneAccount();
				onNewPasswordChanged();
				onCurrentPassword();
				onConfirmNewPassword();
				onSaveClicked();
				onQuitClicked();
				
				return true;
			}
		} catch (Exception e) {
			log.error("", e);
		}
		return false;
	}
}
