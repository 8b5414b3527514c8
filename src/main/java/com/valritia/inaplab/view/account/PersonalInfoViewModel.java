package com.valritia.inaplab.view.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.ComplianceRecordDao;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.dao.DeviceRecordDao;
import com.valritia.inaplab.dao.InapSignalDao;
import com.valritia.inaplab.dao.OximeterSignalDao;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.dao.RecordDao;
import com.valritia.inaplab.dao.RecordHasFactorDao;
import com.valritia.inaplab.dao.ReportDataDao;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import lombok.Generated;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonalInfoViewModel extends BaseViewModel {

	@Generated
	private static final Logger log = LoggerFactory.getLogger(PersonalInfoViewModel.class);

	@Inject Database database;
	@Inject DataSource dataSource;
	@Inject RecordDao recordDao;
	@Inject RecordHasFactorDao recordHasFactorDao;
	@Inject InapSignalDao inapSignalDao;
	@Inject OximeterSignalDao oximeterSignalDao;
	@Inject DeviceDao deviceDao;
	@Inject DeviceRecordDao deviceRecordDao;
	@Inject ComplianceRecordDao complianceRecordDao;
	@Inject NavigationViewModel navigationViewModel;
	@Inject ReportDataDao mReportDataDao;
	@Inject TrainingReportService mTrainingReportService;
	@Inject AccountService accountService;
	@Inject NetworkService networkService;
	@Inject VerifyTokenBeforeApiService verifyTokenBeforeApiService;
	@Inject PreferenceDao preferenceDao;

	private Context context;
	private CircleImageView ivPersonalInfoIcon;
	private TextView tvPersonalInfoAccount;
	private EditText etPersonalInfoName;

	private TextView etPersonalInfoWeight;
	private TextView etPersonalInfoHeight;
	private TextView tvPersonalInfoBirthday;
	private EditText etPersonalInfoGender;
	private EditText etAHI;
	private Button btnChangePassword;

	private SegmentedGroup mGenderSegment;
	private boolean theirPartAccount = false;

	@Inject
	public PersonalInfoViewModel() {
	}

	private void callGetPhotoApi(String pToken) {
		try {
			Observable<ResponseBody> invokeGetPhotoObservable = networkService.toGetPhoto(pToken)
					.subscribeOn(Schedulers.io());

			Disposable selectedPhotoTask = invokeGetPhotoObservable.subscribe(response->{
				InputStream is = response.byteStream();

				ByteArrayOutputStream ous = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				try {
					while ((len = is.read(buffer)) != -1) {
						ous.write(buffer, 0, len);
					}
				} finally {
					ous.close();
					is.close();
				}

				byte[] contentByte = ous.toByteArray();
				Bitmap bm = BitmapFactory.decodeByteArray(contentByte, 0, contentByte.length);

				log.info("bitmap = " + bm);

				File appDir = new File(ValritiaApplication.getAppContext().getFilesDir() + "/iNAP_lab");
				if (!appDir.exists()) {
					appDir.mkdir();
				}
				File file = new File( appDir+ "/Avatar.jpg");
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				try {
					bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
				} finally {
					bos.close();
				}
				output.imageIconSubject.onNext(file);



			}, throwable -> {
				log.info("",throwable);
				dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
			});

			addDisposable(selectedPhotoTask);
		} catch (Exception e) {
			log.error("", e);
		}
	}

	private void callUploadPhotoApi(String pToken, MultipartBody.Part pMultipartBody) {
		try {
			Observable<CloudResponse> uploadPhotoObservable = networkService.toUploadPhoto(pToken, pMultipartBody)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

			Disposable uploadPhotoTask = uploadPhotoObservable.subscribe(cloudResponse->{

						if(cloudResponse.isSuccess()){
							log.info("upload photo success . ");
						}else{
							log.info("upload photo fail . ");
							dataSource.errorSubject.onNext(cloudResponse.getMessage());
						}

					}, throwable -> {
						log.info("",throwable);
						dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
					});

			addDisposable(uploadPhotoTask);

		} catch (Exception e) {
			log.error("callUploadPhotoApi", e);
		}
	}

	private void callUploadUserInfoApi(String pToken, RequestBody pRequestBody) {
		try {
			Observable<CloudResponse> uploadPhotoObservable = networkService.toUploadUserInfo(pToken, pRequestBody)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

			Disposable uploadUserInfoTask = uploadPhotoObservable.subscribe(cloudResponse->{

						if(cloudResponse.isSuccess()){
							log.info("upload user info success . ");
						}else{
							log.info("upload user info fail . ");
							dataSource.errorSubject.onNext(cloudResponse.getMessage());
						}
					}, throwable -> {
							log.info("",throwable);
							dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
						});
			addDisposable(uploadUserInfoTask);
		} catch (Exception e) {
			log.error("", e);
		}
	}

	private void deleteConfirmInit() {
		try {
			Observable<Boolean> deleteConfirmInitObservable = input.deleteConfirmSubject;
			Consumer<Boolean> okCallback = isDeleteAccount -> {

				navigationViewModel.output.waitDialogSubject.onNext(true);

				networkService.deleteUserAccount(dataSource.getUser().getToken())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new DisposableObserver<CloudResponse>() {
							@Override
							public void onComplete() {
								log.info("deleteUserAccount onComplete");
							}

							@Override
							public void onError(Throwable e) {
								log.error("deleteUserAccount error ", e);
								navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
							}

							@Override
							public void onNext(CloudResponse pCloudResponse) {
								navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

								log.info("CloudResponse isSuccess: " + pCloudResponse.isSuccess());

								if (pCloudResponse.isSuccess()) {
									input.logoutInitObjectBox.onNext(true);
								} else {
									navigationViewModel.input.mShowToastSubject.onNext(R.string.delete_data_fail);
								}
							}
						});
			};

			Consumer<Throwable> errorCallback = throwable->{
				log.error("deleteConfirmSubject error ", throwable);
			};

			Disposable deleteConfirmInitObserver = deleteConfirmInitObservable.subscribe(okCallback, errorCallback);
			addDisposable(deleteConfirmInitObserver);
		} catch (Exception e) {
			log.error("deleteConfirmInit try catch error ", e);
		}
	}

	private String saveImage(Bitmap pImageBimap) {
		String absoutePath = "";
		try {
			//Save File Storage
			//save folder
			File appDir = new File(ValritiaApplication.getAppContext().getFilesDir() + "/iNAP_lab");
			if (!appDir.exists()) {
				appDir.mkdir();
			}

			//save file
			File file = new File(appDir, "Avatar.jpg");
			FileOutputStream fos = new FileOutputStream(file);

			pImageBimap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			absoutePath = file.getAbsolutePath();

		} catch (Exception e) {
			log.error("", e);
		}
		return absoutePath;
	}

	public synchronized boolean delAllSharedPreferences(){
		boolean result = false;

			if ( INapProperties.INapShared.iNAPSharedPreference == null){
				Log.e("yferr: ","PersonalInfoViewModel: delAllSharedPreferences failed, detail: SharedPreference not exist");
				return result;
			}else {
					INapProperties.INapShared.iNAPSharedPreference.edit().clear().commit();
					result = true;
			}

		return result;
	}

	public synchronized boolean delDatabaseFile(){
		boolean result = false;
		try {
			HashMap<String, File> path = new HashMap<>();
			path.put("objectbox/data.mdb", new File(context.getFilesDir() + "/objectbox/valritia/data.mdb"));
			path.put("objectbox/lock.mdb", new File(context.getFilesDir() + "/objectbox/valritia/lock.mdb"));

			if (path.get("objectbox/data.mdb").exists() && path.get("objectbox/lock.mdb").exists()) {
				if(path.get("objectbox/data.mdb").exists()){
					path.get("objectbox/data.mdb").delete();
				}
				if(path.get("objectbox/lock.mdb").exists()){
					path.get("objectbox/lock.mdb").delete();
				}
				if(path.get("objectbox/data.mdb").exists()||path.get("objectbox/lock.mdb").exists()){
					Log.e("yferr: ","PersonalInfoViewModel: delDatabaseFile failed, detail: db not del");
					return result;
				}else {
					path.clear();
					result = true;
				}
			} else {
				Log.e("yferr: ","PersonalInfoViewModel: delDatabaseFile failed, detail: db not found");
				return result;
			}
		}
		catch (Exception e){
			Log.e("yferr: ","PersonalInfoViewModel: delDatabaseFile failed, detail: "+e);
			result = false;
		}
		return result;
	}

	public void initView(
	View iv_personal_info_icon, View tv_personal_info_account
	, View et_personal_info_name, View tv_personal_info_birthday
	, View et_personal_info_gender, View et_personal_info_weight
	, View et_personal_info_height, View et_ahi
	, View btnChangePassword, SegmentedGroup mGenderSegment) {

		try {
			this.ivPersonalInfoIcon = (CircleImageView) iv_personal_info_icon;
			this.tvPersonalInfoAccount = (TextView) tv_personal_info_account;
			this.etPersonalInfoName = (EditText) et_personal_info_name;
			this.tvPersonalInfoBirthday = (TextView) tv_personal_info_birthday;
			this.etPersonalInfoGender = (EditText) et_personal_info_gender;
			this.etPersonalInfoWeight = (TextView) et_personal_info_weight;
			this.etPersonalInfoHeight = (TextView) et_personal_info_height;
			this.etAHI = (EditText) et_ahi;
			this.btnChangePassword = (Button) btnChangePassword;
			this.mGenderSegment = mGenderSegment;

			Observable<User> currentObservable = accountService.current()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

			Disposable currentTask = currentObservable.subscribe(user->{
				tvPersonalInfoAccount.setText(user.getAccount());
				etPersonalInfoName.setText(user.getUsername());
				tvPersonalInfoBirthday.setText(user.getBirthday());

				if (Objects.equals("M", user.getGender()) || Objects.equals("男", user.getGender())) {
					etPersonalInfoGender.setText(context.getResources().getString(R.string.male));
				} else {
					etPersonalInfoGender.setText(context.getResources().getString(R.string.female));
				}

				etPersonalInfoWeight.setText(String.valueOf(Float.valueOf(user.getWeight()).intValue()));
				etPersonalInfoHeight.setText(String.valueOf(Float.valueOf(user.getHeight()).intValue()));
				etAHI.setText(String.valueOf(user.getAhi()));

				output.birthDaySubject.onNext(user.getBirthday());

				if (user.getOauthType() != 0) { //Other User
					log.info("user.getOauthType() != 0 : " + user.getOauthType());
					//Other Icon
					output.pathIconSubject.onNext(user.getPhoto());
					//Other Change Password
					this.btnChangePassword.setVisibility(View.INVISIBLE);
				} else {
					log.info("user.getOauthType() == 0 : " + user.getOauthType());

					this.btnChangePassword.setVisibility(View.VISIBLE);

					addDisposable(verifyTokenBeforeApiService.checkTokenExpired().subscribe(
							isTokenAlive -> {

								log.info("token alive : " + isTokenAlive);
								if(isTokenAlive){

									String token = user.getToken();
									callGetPhotoApi(token);
								}else {
									addDisposable(
											verifyTokenBeforeApiService.processTokenExpired().subscribe(

											processSuccessed->{

												addDisposable(dataSource.getCurrentUser()
														.subscribeOn(Schedulers.io()).subscribe(
														currentUser-> {
															callGetPhotoApi(currentUser.getToken());
														},
														throwable ->
																log.info("",throwable)));

											},throwable -> {
												log.info("",throwable);
									}));

								}
							},
							throwable -> {log.info("",throwable);
								addDisposable(
										verifyTokenBeforeApiService.processTokenExpired().subscribe(

										processSuccessed->{

											addDisposable(dataSource.getCurrentUser()
													.subscribeOn(Schedulers.io()).subscribe(
													currentUser-> {
														callGetPhotoApi(currentUser.getToken());
													},
													err ->
															log.info("",err)));
										},err -> {
										log.info("",err);
								}));

							}));
				}

			}, throwable -> {
				log.info("",throwable);
			});

			addDisposable(currentTask);


		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void logoutInitObjectBox(){
		try {

			Observable<Boolean> logoutInitObjectBoxObservable = input.logoutInitObjectBox;
			Consumer<Boolean> okCallback = isLogoutInitObjectBox -> {

				processLogoutObjectBox();

			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable logoutInitObjectBoxObserver = logoutInitObjectBoxObservable.subscribe(okCallback, errorCallback);
			addDisposable(logoutInitObjectBoxObserver);

		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onAgeClicked(Observable<CharSequence> pObservable) {
		try {
			Observable<CharSequence> onAgeClickedObservable = pObservable;
			Consumer<CharSequence> okCallback = isAge -> {
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onAgeClickedObserver = onAgeClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onAgeClickedObserver);

		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onChangePasswordClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onChangePasswordClickedObservable = pObservable;
			Consumer<Unit> okCallback = isChangePassword -> {

				FragmentInfo changePasswordViewInfo = TFragmentInfo.makeFragmentInfo(
						ChangePasswordViewController.TAG,
						PersonalInfoController.TAG,
						R.string.change_password,
						true,
						0,
						FragmentUtility.CHANGE_PASSWORD,
						FragmentUtility.PERSONAL_INFO,
						R.string.personal_info);

				navigationViewModel.output.fragmentInfoSubject.onNext(changePasswordViewInfo);

			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onChangePasswordClickedObserver = onChangePasswordClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onChangePasswordClickedObserver);

		} catch (Exception e) {
			log.error("", e);
		}
	}

	@Override
	public void onCleared(){
		super.onCleared();
	}

	public void onDeleteClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onDeleteClickedObservable = pObservable;
			Consumer<Unit> okCallback = isDelete -> {
				output.deleteDialogSubject.onNext(true);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onDeleteClickedObserver = onDeleteClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onDeleteClickedObserver);
		} catch (Exception e) {
			log.error("", e);
		}
	}



	public void onEditClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onEditClickedObservable = pObservable;
			Consumer<Unit> okCallback = isEdit -> output.enableEditSubject.onNext(true);

			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onEditClickedObserver = onEditClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onEditClickedObserver);

		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onHeightClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onClickedObservable = pObservable;
			Consumer<Unit> okCallback = isClicked -> {
				log.info("onHeightClick");
				output.mHeightClickSubject.onNext(true);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.error("onHeight Click error ",throwable);
			};
			Disposable onClickedObserver = onClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onClickedObserver);

		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onIconChanged(PublishSubject pPublishSubject) {
		try {
			PublishSubject onMaleClickedObservable = pPublishSubject;
			Consumer<File> okCallback = fileIcon -> {
				log.info("Personal icon changed : "+fileIcon);

				Observable<User> currentUserObservable = dataSource.getCurrentUser();

				Disposable currentUserTask = currentUserObservable.subscribe(user-> {

					String token = user.getToken();
					log.info("token = "+(token == null ? "null" : "***"));

					RequestBody requestBody = RequestBody.create(fileIcon,MediaType.parse("multipart/form-data"));
					MultipartBody.Part filePart = MultipartBody.Part.createFormData("profileImage", fileIcon.getName(), requestBody);

					addDisposable(verifyTokenBeforeApiService.checkTokenExpired().subscribe(
							isTokenAlive-> {

								log.info("token alive : " + isTokenAlive);
								if (isTokenAlive) {
								callUploadPhotoApi(token, filePart);
								} else {
									addDisposable(
											verifyTokenBeforeApiService.processTokenExpired().subscribe(

											processSuccessed -> {

													addDisposable(dataSource.getCurrentUser()
															.subscribeOn(Schedulers.io()).subscribe(
															currentUser2 -> {
																callUploadPhotoApi(currentUser2.getToken(), filePart);
															},
															throwable2 ->
																	log.info("", throwable2)));

											}, throwable -> {
										log.info("", throwable);
									}));

								}
							},
							throwable -> {
								log.info("",throwable);
								addDisposable(
										verifyTokenBeforeApiService.processTokenExpired().subscribe(

										processSuccessed->{

											addDisposable(dataSource.getCurrentUser()
													.subscribeOn(Schedulers.io()).subscribe(
													currentUser2-> {
														callUploadPhotoApi(currentUser2.getToken(), filePart);
													},
													err ->
															log.info("",err)));
										},err -> {
									log.info("",err);
								}));

							}));

					}, throwable -> {
						log.info("",throwable);
					});

				addDisposable(currentUserTask);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onMaleClickedObserver = onMaleClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onMaleClickedObserver);

		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onLogoutClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onLogoutClickedObservable = pObservable;
			Consumer<Unit> okCallback = isLogout -> {
				output.logoutSubject.onNext(true);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onLogoutClickedObserver = onLogoutClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onLogoutClickedObserver);
		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onNameClicked(Observable<CharSequence> pObservable) {
		try {
			Observable<CharSequence> onNameClickedObservable = pObservable;
			Consumer<CharSequence> okCallback = isName -> {
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("",throwable);
			};
			Disposable onNameClickedObserver = onNameClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onNameClickedObserver);
		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void onQuitClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onMaleClickedObservable = pObservable;
			Consumer<Unit> okCallback = isMale -> {

				log.info("onQuitClicked");

				Observable<User> userObservable = dataSource.getCurrentUser();
				Consumer<User> getSuccessCallback = user -> {
					etPersonalInfoName.setText(user.getUsername());
					tvPersonalInfoBirthday.setText(user.getBirthday());

					if(Objects.equals("M", user.getGender())||Objects.equals("男", user.getGender())){
						mGenderSegment.check(R.id.rbtnMale);
					}else {
						mGenderSegment.check(R.id.rbtnFemal);
					}

					etPersonalInfoHeight.setText(String.valueOf(Float.valueOf(user.getHeight()).intValue()));
					etPersonalInfoWeight.setText(String.valueOf(Float.valueOf(user.getWeight()).intValue()));
					etAHI.setText(String.valueOf(user.getAhi()));

				};
				Consumer<Throwable> getFailCallback = throwable -> {
					log.error("Get Current User error ", throwable);
				};
				Disposable userObserver = userObservable.subscribe(getSuccessCallback, getFailCallback);
				addDisposable(userObserver);

				output.enableEditSubject.onNext(false);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("onQuitClicked onError");
			};
			Disposable onMaleClickedObserver = onMaleClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onMaleClickedObserver);
		} catch (Exception e) {
			log.error("onQuitClicked error : ", e);
		}
	}

	public void onSaveClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onMaleClickedObservable = pObservable;
			Consumer<Unit> okCallback = isMale -> {

				log.info("///onSaveClicked");

				Observable<User> userObservable = dataSource.getCurrentUser();
				Consumer<User> getSuccessCallback = user -> {
					user.setUsername(etPersonalInfoName.getText().toString());
					user.setBirthday(tvPersonalInfoBirthday.getText().toString());
					user.setGender(input.gnder);
					user.setWeight(Float.parseFloat(etPersonalInfoWeight.getText().toString()));
					user.setHeight(Float.parseFloat(etPersonalInfoHeight.getText().toString()));

					log.info("///userInfo : "+"\nUsername : "+user.getUsername()
							+"\nBirthday : "+user.getBirthday()
							+"\nGender : "+user.getGender()
							+"\nWeight : "+user.getWeight()
							+"\nHeight : "+user.getHeight()
							+"\nAHI : "+user.getAhi());

					Observable<User> updateObservable = accountService.update(user);
					Consumer<User> updateSuccessCallback = mUser -> {
						log.info("///update user info success . ");

						String token = mUser.getToken();
						log.info("token = "+(token == null ? "null" : "***"));

						JSONObject js = new JSONObject();
						js.put("name", mUser.getUsername());
						js.put("birthday", mUser.getBirthday());
						js.put("gender", mUser.getGender());
						js.put("weight", mUser.getWeight());
						js.put("height", mUser.getHeight());
						js.put("ahi", mUser.getAhi());

						log.info("///uploadUserInfo js = "+js.toString());

						RequestBody requestBody = RequestBodyMaker.normalMake(js);

						addDisposable(verifyTokenBeforeApiService.checkTokenExpired().subscribe(
								isTokenAlive-> {

								log.info("token alive : " + isTokenAlive);
								if (isTokenAlive) {
									callUploadUserInfoApi(token, requestBody);
								} else {

									addDisposable(
											verifyTokenBeforeApiService.processTokenExpired().subscribe(

											processSuccessed -> {

												addDisposable(dataSource.getCurrentUser()
														.subscribeOn(Schedulers.io()).subscribe(

														currentUser-> {
													callUploadUserInfoApi(currentUser.getToken(), requestBody);
												},
														throwable2 ->
																log.info("", throwable2)));

											}, throwable -> {
										log.info("", throwable);
									}));

								}},
								throwable -> {
									log.info("", throwable);
									addDisposable(
											verifyTokenBeforeApiService.processTokenExpired().subscribe(

											processSuccessed -> {

												addDisposable(dataSource.getCurrentUser()
														.subscribeOn(Schedulers.io()).subscribe(

														currentUser-> {
													callUploadUserInfoApi(currentUser.getToken(), requestBody);
												},
														throwable2 ->
																log.info("", throwable2)));

											}, throwable2 -> {
										log.info("", throwable2);
									}));
								}));


						};
					Consumer<Throwable> updateErrorCallback = Throwable -> {
						log.info("",Throwable);
					};
					Disposable updateObserver = updateObservable.subscribe(updateSuccessCallback, updateErrorCallback);
					addDisposable(updateObserver);

				};
				Consumer<Throwable> getFailCallback = throwable -> {
					log.info("",throwable);
				};
				Disposable userObserver = userObservable.subscribe(getSuccessCallback, getFailCallback);
				addDisposable(userObserver);

				output.enableEditSubject.onNext(false);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.info("onSaveClicked onError");
			};
			Disposable onMaleClickedObserver = onMaleClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onMaleClickedObserver);
		} catch (Exception e) {
			log.error("onSaveClicked error :", e);
		}
	}

	public void onWeightClicked(Observable<Unit> pObservable) {
		try {
			Observable<Unit> onClickedObservable = pObservable;
			Consumer<Unit> okCallback = isClicked -> {
				log.info("onWeightClick");
				output.mWeightClickSubject.onNext(true);
			};
			Consumer<Throwable> errorCallback = throwable->{
				log.error("onWeight Click error ",throwable);
			};
			Disposable onClickedObserver = onClickedObservable.subscribe(okCallback, errorCallback);
			addDisposable(onClickedObserver);
		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void processLogoutObjectBox() {
		try {

			if (delDatabaseFile() && delAllSharedPreferences()) {
				navigationViewModel.output.intentToLoginViewSubject.onNext(true);
			} else {
				if(context != null) {
					Toast.makeText(context, context.getString(R.string.logout_error), Toast.LENGTH_SHORT).show();
				}
			}

		} catch (Exception e) {
			Log.e("yferr: ", "PersonalInfoViewModel: processLogoutObjectBox failed, detail: " + e);
		}
	}
	public boolean setUp(Context pContext) {
		boolean result = false;

		this.context = pContext;

		try {
			if (input.changePasswordClicked == null || input.editClicked == null || input.logoutClicked == null
					|| input.deleteClicked == null || input.name == null || input.weight == null
					|| input.height == null || input.saveClick == null || input.quitClick == null) {
			}
			else {

				onChangePasswordClicked(input.changePasswordClicked);
				onEditClicked(input.editClicked);
				onLogoutClicked(input.logoutClicked);
				onDeleteClicked(input.deleteClicked);
				onIconChanged(input.iconChanged);
				onNameClicked(input.name);
				onHeightClicked(input.height);
				onWeightClicked(input.weight);
				onSaveClicked(input.saveClick);
				onQuitClicked(input.quitClick);
				logoutInitObjectBox();
				deleteConfirmInit();

				result = true;
			}
		} catch (Exception e) {
			log.error("", e);
		}

		return result;
	}

	public PersonalInfoViewModel.Input input = new PersonalInfoViewModel.Input();


	public class Input {

		public Observable<Unit> changePasswordClicked, editClicked, logoutClicked, deleteClicked, saveClick, quitClick;
		public PublishSubject iconChanged = PublishSubject.create();
		public Observable<CharSequence> name;
		public Observable<Unit> height;
		public Observable<Unit> weight;
		public String gnder;
		public PublishSubject logoutInitObjectBox = PublishSubject.create();
		public PublishSubject deleteConfirmSubject = PublishSubject.create();
	}


	public PersonalInfoViewModel.Output output = new PersonalInfoViewModel.Output();

	public class Output {
		public PublishSubject pathIconSubject = PublishSubject.create();
		public PublishSubject imageIconSubject = PublishSubject.create();
		public PublishSubject logoutSubject = PublishSubject.create();
		public PublishSubject deleteDialogSubject = PublishSubject.create();
		public PublishSubject birthDaySubject = PublishSubject.create();
		public PublishSubject enableSaveClickSubject = PublishSubject.create();
		public PublishSubject enableChangePasswordSubject = PublishSubject.create();
		public PublishSubject enableEditSubject = PublishSubject.create();
		public PublishSubject error = PublishSubject.create();
		public PublishSubject mHeightClickSubject = PublishSubject.create();
		public PublishSubject mWeightClickSubject = PublishSubject.create();
	}
}
