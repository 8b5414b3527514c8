/*
 * Backs a change-password screen: the view assigns the five Input streams, calls setUp, and then
 * watches the two Output subjects. Text from the three password fields is copied into currentPSW,
 * newPSW and confirmPSW, and every change to the new or confirmation text re-runs the match check.
 * A save click reads the current user and builds a body with both passwords passed through
 * makeMD5String. It then checks the token, refreshing it if needed, and calls the phone or regular
 * change-password endpoint depending on isPhoneAccount. A successful response updates the stored
 * user, clears the three fields and emits true on saveSuccessSubject, while quit clears the fields
 * and asks the navigation view model to show the personal-info page.
 */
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
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import okhttp3.RequestBody;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

@Slf4j
public class ChangePasswordViewModel extends BaseViewModel {

	/**
	 * None of the five dependencies is set in this class; ChangePasswordViewModel_.init_ assigns
	 * them before the instance is handed out.
	 */
	AccountService accountService;

	NetworkService networkService;

	DataSource dataSource;

	NavigationViewModel navigationViewModel;

	VerifyTokenBeforeApiService verifyTokenBeforeApiService;

	// region I/O

	public Input input = new Input();

	/**
	 * The view must assign these streams before calling setUp; setUp returns false and subscribes
	 * to nothing if any of the five is null.
	 */
	public class Input {
		public Observable<CharSequence> currentPassword;
		public Observable<CharSequence> newPassword;
		public Observable<CharSequence> confirmNewPassword;
		public Observable<Unit> saveClicked;
		public Observable<Unit> quitClicked;
	}

	public Output output = new Output();

	/**
	 * Being PublishSubjects, these deliver only to observers subscribed at the moment of emission;
	 * earlier values are not replayed.
	 */
	public class Output {
		/**
		 * Carries true after both the server and the local store accept the change, and false when
		 * the server reports failure. It emits nothing when the request itself errors.
		 */
		public PublishSubject<Boolean> saveSuccessSubject = PublishSubject.create();
		/**
		 * Carries true when the new and confirmation passwords match under checkPSWCorrect, and
		 * false otherwise.
		 */
		public PublishSubject<Boolean> confirmPasswordNotMatchSubject = PublishSubject.create();
	}

	// endregion
	private boolean phoneAccount=false;
	/**
	 * These start empty rather than null so checkPSWCorrect can call length and equals before both
	 * text streams have emitted.
	 */
	private String currentPSW    = "";
	private String newPSW        = "";
	private String confirmPSW    = "";
	
	// region Private Method

	private void onCurrentPassword() {

		try {

			// This only records the text; unlike the other two fields it does not trigger
			// checkPSWCorrect, since the current password takes no part in the match.
			Observable<CharSequence> observable = input.currentPassword;

			LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence)
						throws Exception {

					currentPSW = charSequence.toString();
					
				}
			}, new Consumer<Throwable>() {
				// An error from the input stream is logged and ends this subscription, so later
				// typing in that field is no longer recorded.
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			// Every observer created in this class is registered through addDisposable in the same
			// way.
			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}
	
	private void onNewPasswordChanged() {

		try {

			Observable<CharSequence> observable = input.newPassword;

			LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence)
						throws Exception {

					newPSW = charSequence.toString();
					// Both the new and confirmation streams call this, so the emitted result
					// reflects the latest pair of values after each change.
					checkPSWCorrect();
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}
	
	// Emits true only when the new password has at least 6 characters and matches the confirmation.
	private void checkPSWCorrect() {
		try {
			
			// Example: new "abc123" and confirm "" pass this length test but fail equals, emitting
			// false. Once confirm is also "abc123", true is emitted. Two matching five-character
			// strings fail the length test and emit false.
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

			// Any error here, including a null user from getUser, is caught and logged, and
			// phoneAccount keeps its previous value (false at first).
			phoneAccount=accountService.getUser().isPhoneAccount();



		} catch (Exception e) {

			log.error("", e);
		}
	}
	

	private void onConfirmNewPassword() {

		try {

			Observable<CharSequence> observable = input.confirmNewPassword;

			LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence)
						throws Exception {

					confirmPSW = charSequence.toString();
					checkPSWCorrect();
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}
	

	private void onQuitClicked() {

		try {

			Observable<Unit> observable = input.quitClicked;

			LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
				@Override
				public void accept(Unit unit) throws Exception {

					// Clearing the typed passwords here means a save started after returning does
					// not reuse old values.
					currentPSW = "";
					newPSW     = "";
					confirmPSW = "";
					// Builds the navigation target from PersonalInfoController.TAG,
					// ChangePasswordViewController.TAG and their title strings; the other
					// arguments go to TFragmentInfo as given.
					FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
							PersonalInfoController.TAG,
							ChangePasswordViewController.TAG,
							R.string.personal_info,
							true,
							0, FragmentUtility.PERSONAL_INFO,FragmentUtility.CHANGE_PASSWORD,
							R.string.change_password);
					// Emitting on the navigation view model's subject is what performs the screen
					// change; this class does not navigate itself.
					navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}

	private void onSaveClicked() {

		try {

			Observable<Unit> observable = input.saveClicked;

			LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
				@Override
				public void accept(Unit unit) throws Exception {

					// Each click reads the current user afresh, so the token comes from storage at
					// click time, not from setUp.
					Observable<User> callApi = dataSource.getCurrentUser();

					LambdaObserver callbackObserver = new LambdaObserver<>(new Consumer<User>() {
						@Override
						public void accept(final User user)
								throws Exception {

							final String token = user.getToken();

							// The body is built once here and reused unchanged if the token has to
							// be refreshed, so it holds the passwords as they stood at this
							// moment.
							JSONObject jsonData = new JSONObject();
							jsonData.put("current", TStringUtility.makeMD5String(currentPSW));
							jsonData.put("new", TStringUtility.makeMD5String(newPSW));

							final RequestBody requestBody = RequestBodyMaker.normalMake(jsonData);

							// A true result lets the call go straight out with the current token;
							// false leads to a refresh first.
							Observable<Boolean> checkToken = verifyTokenBeforeApiService.checkTokenExpired();

							LambdaObserver tokenCallbackObserver = new LambdaObserver<>(new Consumer<Boolean>() {
								@Override
								public void accept(Boolean isTokenAlive) throws Exception {

									log.warn("token alive : {}", isTokenAlive);
									if (isTokenAlive) {
										// isPhoneAccount re-reads the account from accountService
										// on every call, which decides between the phone and
										// regular endpoints.
										if(isPhoneAccount()){
											callChangePhonePasswordApi(token, requestBody, user);
										}else{
											callChangePasswordApi(token, requestBody, user);
										}
									} else {

										// On this refresh path the user is reloaded only when
										// processTokenExpired reports success. On false the save
										// stops here and neither Output emits.
										Observable<Boolean> process = verifyTokenBeforeApiService.processTokenExpired();

										LambdaObserver processCallbackObserver = new LambdaObserver<>(new Consumer<Boolean>() {
											@Override
											public void accept(Boolean sussess) throws Exception {

												if (!sussess) {
													return;
												}

												// The stored user is read again instead of reusing
												// user, so the call uses whatever token the stored
												// user holds after the refresh.
												Observable<User> callApi2 = dataSource.getCurrentUser()
														.subscribeOn(Schedulers.io());

												LambdaObserver callbackObserver2 = new LambdaObserver<>(new Consumer<User>() {
													@Override
													public void accept(final User user2)
															throws Exception {

														if(isPhoneAccount()){
															callChangePhonePasswordApi(user2.getToken(), requestBody, user2);
														}else{
															callChangePasswordApi(user2.getToken(), requestBody, user2);
														}
													}
												}, new Consumer<Throwable>() {
													@Override
													public void accept(Throwable throwable) throws Exception {

														log.info("", throwable);
													}
												}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

												callApi2.subscribe(callbackObserver2);

												addDisposable(callbackObserver2);
											}
										}, new Consumer<Throwable>() {
											@Override
											public void accept(Throwable throwable) throws Exception {
												log.info("", throwable);
											}
										}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
										process.subscribe(processCallbackObserver);
										addDisposable(processCallbackObserver);
									}
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {

									log.info("", throwable);

									// Refresh token and try again
									Observable<Boolean> process = verifyTokenBeforeApiService.processTokenExpired();

									// When the token check itself errors, a refresh is attempted
									// and the API is called with the reloaded user whatever the
									// refresh result. The false branch above instead requires
									// success.
									LambdaObserver processCallbackObserver = new LambdaObserver<>(new Consumer<Boolean>() {
										@Override
										public void accept(Boolean sussess) throws Exception {

											Observable<User> callApi2 = dataSource.getCurrentUser()
													.subscribeOn(Schedulers.io());

											LambdaObserver callbackObserver2 = new LambdaObserver<>(new Consumer<User>() {
												@Override
												public void accept(final User user2)
														throws Exception {

													if(isPhoneAccount()){
														callChangePhonePasswordApi(user2.getToken(), requestBody, user2);
													}else{
														callChangePasswordApi(user2.getToken(), requestBody, user2);
													}
												}
											}, new Consumer<Throwable>() {
												@Override
												public void accept(Throwable throwable) throws Exception {

													log.info("", throwable);
												}
											}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

											callApi2.subscribe(callbackObserver2);

											addDisposable(callbackObserver2);
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) throws Exception {
											log.info("", throwable);
										}
									}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
									process.subscribe(processCallbackObserver);
									addDisposable(processCallbackObserver);
								}
							}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
							checkToken.subscribe(tokenCallbackObserver);

							addDisposable(tokenCallbackObserver);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {

							log.info("", throwable);
						}
					}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					// This read has no explicit scheduler, unlike the reloads in the refresh
					// branches, which subscribe on Schedulers.io.
					callApi.subscribe(callbackObserver);

					addDisposable(callbackObserver);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			addDisposable(observer);

		} catch (Exception e) {

			log.error("", e);
		}
	}

	private void callChangePasswordApi(String token, final RequestBody requestBody, final User user) {

		try {

			// The request runs on the io scheduler and the response is delivered on the Android
			// main thread, so the Output and error subjects emit there.
			Observable<CloudResponse> observable = networkService.toChangePassword(token, requestBody)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

			LambdaObserver observer = new LambdaObserver<>(new Consumer<CloudResponse>() {
				@Override
				public void accept(CloudResponse cloudResponse) throws Exception {

					if (cloudResponse.isSuccess()) {

						log.info("changePassword success . ");

						// newPSW is read when the response arrives, not when save was clicked, and
						// is passed to setPassword as typed rather than in the form sent to the
						// server.
						user.setPassword(newPSW);

						// The fields are cleared and success is emitted only after this local
						// update emits a user; a local failure is only logged, and
						// saveSuccessSubject gets nothing.
						Observable<User> localUserApi = accountService.changePassword(user);

						LambdaObserver localObserver = new LambdaObserver<>(new Consumer<User>() {
							@Override
							public void accept(User user) throws Exception {

								log.info("change ObjBox user password success . ");

								currentPSW = "";
								newPSW = "";
								confirmPSW = "";
								output.saveSuccessSubject.onNext(true);
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

								log.info("", throwable);
							}
						}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

						localUserApi.subscribe(localObserver);

						addDisposable(localObserver);
					} else {

						// On a server-side refusal the view gets false, and the server's message
						// goes to the shared dataSource.errorSubject.
						log.info("changePassword fail . ");
						output.saveSuccessSubject.onNext(false);
						dataSource.errorSubject.onNext(cloudResponse.getMessage());

					}
				}
			}, new Consumer<Throwable>() {
				// A request error sends only its message to the shared throwable subject;
				// saveSuccessSubject is not emitted and the fields keep their values.
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
					dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			addDisposable(observer);

		} catch (final Exception e) {

			log.error("", e);
		}
	}

	/**
	 * Same flow as callChangePasswordApi but calls toChangePhonePassword, so any change to the
	 * response handling has to be made in both.
	 */
	private void callChangePhonePasswordApi(String token, final RequestBody requestBody, final User user) {

		try {

			Observable<CloudResponse> observable = networkService.toChangePhonePassword(token, requestBody)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

			LambdaObserver observer = new LambdaObserver<>(new Consumer<CloudResponse>() {
				@Override
				public void accept(CloudResponse cloudResponse) throws Exception {

					if (cloudResponse.isSuccess()) {

						log.info("changePassword success . ");

						user.setPassword(newPSW);

						Observable<User> localUserApi = accountService.changePassword(user);

						LambdaObserver localObserver = new LambdaObserver<>(new Consumer<User>() {
							@Override
							public void accept(User user) throws Exception {

								log.info("change ObjBox user password success . ");

								currentPSW = "";
								newPSW = "";
								confirmPSW = "";
								output.saveSuccessSubject.onNext(true);
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

								log.info("", throwable);
							}
						}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

						localUserApi.subscribe(localObserver);

						addDisposable(localObserver);
					} else {

						log.info("changePassword fail . ");
						output.saveSuccessSubject.onNext(false);
						dataSource.errorSubject.onNext(cloudResponse.getMessage());

					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

					log.info("", throwable);
					dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());

			observable.subscribe(observer);

			addDisposable(observer);

		} catch (final Exception e) {

			log.error("", e);
		}
	}

	// endregion

	public boolean isPhoneAccount() {
		// Refreshes phoneAccount from accountService before returning it, so the answer follows
		// the current stored user rather than the value read in setUp.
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

			// Every subscription below happens only if all five inputs are set. Calling setUp
			// again after a success subscribes a second time, and each event is then handled
			// twice.
			boolean valid = true;

			valid = valid && input.currentPassword != null;
			valid = valid && input.newPassword != null;
			valid = valid && input.confirmNewPassword != null;
			valid = valid && input.saveClicked  != null;
			valid = valid && input.quitClicked  != null;
			
			if (valid) {


				// The account kind is read once here, and isPhoneAccount reads it again at save
				// time.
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
		// Reached when an input is missing or setting up a subscription threw.
		return false;
	}
}
