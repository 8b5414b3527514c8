package com.valritia.inaplab.view.account;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;

import http.RequestBody;

import lombok.SneakyThrows;

import org.json.JSONObject;

import reactive.Observable;
import reactive.ObservableSource;

import kotlin.Unit;

import functions.Mapper;
import functions.Consumer2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import subjects.BehaviorSubject;
import subjects.PublishSubject;

import observers.CallbackObserver;

import schedulers.Schedulers;

import mainthread.AndroidSchedulers;

public class SignupViewModel extends BaseViewModel {

    private static final Logger log = LoggerFactory.getLogger(SignupViewModel.class);

    DataSource dataSource;
    NetworkService networkService;
    AccountService accountService;
    DeviceListMasterViewModel deviceListMasterViewModel;
    SignupStep2ViewModel signupStep2ViewModel;


    public Input input = new Input();
    public Output output = new Output();


    private boolean emailLegal;
    private String currentEmail = "";
    private String firstPassword = "";

    private String name = "";
    private String birthday = "1974-05-20";
    private String gender = "M";
    private float weight = 0.0f;
    private float height = 0.0f;
    private String age = "40";
    private String ahi = "30";

    private String secondPassword = "";

    private String correctPassword = "";

    private boolean passwordAgainLegal = false;


    private boolean passwordLegal;
    private boolean phoneNumberLegal = false;


    private boolean acceptPolicy = false;


    @Override
    public void onCleared() {
        super.onCleared();
    }


    private void checkEmailLegal(String email) {
        try {

            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailLegal = true;
                currentEmail = email;
                signupStep2ViewModel.setEmailLegal(emailLegal);
                signupStep2ViewModel.setCurrentEmail(currentEmail);
            }else{
                emailLegal = false;}

            output.emailFormLegalSubject.onNext(emailLegal);
            checkNextEnable();
        } catch (Exception e) {
            log.error("SignupViewModel checkEmailLegal error:", e);
        }
    }

    // 電話
    private boolean checkPhoneNumberLegal(String email) {
        phoneNumberLegal = false;

        try {
            if (!TextUtils.isEmpty(email) && isValidPhoneNumber(email) == true){
                emailLegal = false;
                phoneNumberLegal = true;
                currentEmail = email;
                signupStep2ViewModel.setPhoneNumberLegal(phoneNumberLegal);
                signupStep2ViewModel.setCurrentEmail(email);
            }

            if (!emailLegal && phoneNumberLegal) {
                output.phoneFormLegalSubject.onNext(phoneNumberLegal);
                output.emailFormLegalSubject.onNext(true);
            }
            checkNextEnable();

        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }

        return phoneNumberLegal;
    }


    private static boolean isValidPhoneNumber(String phoneNumber) {
        // Regular expression pattern for a valid phone number
        String pattern = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(pattern);
    }

    //檢查密碼是否符合規則
    private void checkPasswordLegal(String firstPassword) {
        try {
            this.firstPassword = firstPassword;
            if (firstPassword.length() >= 6) {
                passwordLegal = true;
            } else {
                passwordLegal = false;
            }

            output.passwordLegalSubject.onNext(passwordLegal);
            checkPasswordAgainLegal(secondPassword);
            checkNextEnable();
        } catch (Exception e) {
            log.error("SignupViewModel checkPasswordLegal error:", e);
        }
    }



    //判斷第二次輸入密碼 是否符合
    private void checkPasswordAgainLegal(String againPassword) {
        try {
            secondPassword = againPassword;

            if (secondPassword.equals(firstPassword)) {
                passwordAgainLegal = true;
                signupStep2ViewModel.setPasswordLegal(true);
                signupStep2ViewModel.setPasswordAgainLegal(passwordAgainLegal);
                signupStep2ViewModel.setCorrectPassword(firstPassword);

            } else {
                passwordAgainLegal = false;

            }

            output.passwordNotMatchSubject.onNext(passwordAgainLegal);
            checkNextEnable();
        } catch (Exception e) {
            log.error("SignupViewModel checkPasswordAgainLegal error:", e);
        }
    }

    private void checkNextEnable() {
        boolean nextEnable = false;
        try {
            if ((emailLegal || phoneNumberLegal) && passwordLegal && passwordAgainLegal) {
                signupStep2ViewModel.setEmailLegal(true);
                signupStep2ViewModel.setPhoneNumberLegal(true);
                signupStep2ViewModel.setPasswordLegal(true);
                signupStep2ViewModel.setPasswordAgainLegal(true);

                correctPassword = firstPassword;
                nextEnable = true;
            }
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
        output.nextEnableSubject.onNext(nextEnable);
    }

    private void checkSignUpEnable() {
        boolean enable = false;
        try {
            if ((emailLegal || phoneNumberLegal) && passwordLegal && passwordAgainLegal && acceptPolicy) {
                correctPassword = firstPassword;
                enable = true;
            }
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
        output.enableSubject.onNext(enable);
    }


    private void onSignUpClicked(Observable<Unit> signUpClick) {
        try {
            CallbackObserver<Unit> signUpClickCallbackObserver = new CallbackObserver<Unit>(new Consumer2<Unit>() {
                @SneakyThrows
                @Override
                public void accept(Unit unit) {
                    output.mLoadingDialogSubject.onNext(true);

                    JSONObject json = new JSONObject();
                    json.put("email", currentEmail);


                    String encryption_password = correctPassword;
                    json.put("password", TStringUtility.makeMD5String(encryption_password)); // encode password
                    json.put("name", name);
                    json.put("birthday", birthday);
                    json.put("gender", gender);
                    json.put("weight", weight);
                    json.put("height", height);
                    json.put("ahi", ahi);


                    RequestBody requestBody = RequestBodyMaker.normalMake(json);

                    // logged copy without the password hash
                    JSONObject loggedJson = new JSONObject(json.toString());
                    loggedJson.put("password", "***");
                    log.info("SignUp request json: " + new Gson().toJson(loggedJson));

                    Observable<CloudResponse<LoginRegisterResponse>> registerObservable = networkService.register(dataSource.input.android_device_ID, requestBody)
                            .subscribeOn(Schedulers.NEW_THREAD)
                            .observeOn(AndroidSchedulers.mainThread());

                    CallbackObserver<CloudResponse<LoginRegisterResponse>> registerCallbackObserver = new CallbackObserver<CloudResponse<LoginRegisterResponse>>
                            (new Consumer2<CloudResponse<LoginRegisterResponse>>() {
                                @Override
                                public void accept(CloudResponse<LoginRegisterResponse> loginRegisterResponseCloudResponse) {
                                    output.mLoadingDialogSubject.onNext(false);


                                    if (loginRegisterResponseCloudResponse.isSuccess()) {
                                        log.info("cloud register success : \n, "
                                                + "message = " + loginRegisterResponseCloudResponse.getMessage() + "\n, "
                                                + "email = " + loginRegisterResponseCloudResponse.getData().getEmail() + "\n, "
                                                + "username = " + loginRegisterResponseCloudResponse.getData().getUsername() + "\n, "
                                                + "photo_url = " + loginRegisterResponseCloudResponse.getData().getPhoto_url() + "\n, "
                                                + "birthday = " + loginRegisterResponseCloudResponse.getData().getBirthday() + "\n, "
                                                + "gender = " + loginRegisterResponseCloudResponse.getData().getGender() + "\n, "
                                                + "weight = " + loginRegisterResponseCloudResponse.getData().getWeight() + "\n, "
                                                + "height = " + loginRegisterResponseCloudResponse.getData().getHeight() + "\n, "
                                                + "therapy = " + loginRegisterResponseCloudResponse.getData().getTherapy() + "\n, "
                                                + "relief = " + loginRegisterResponseCloudResponse.getData().getRelief() + "\n, "
                                                + "erase = " + loginRegisterResponseCloudResponse.getData().getErase() + "\n, "
                                                + "min = " + loginRegisterResponseCloudResponse.getData().getMin() + "\n, "
                                                + "max = " + loginRegisterResponseCloudResponse.getData().getMax());


                                        User user = new User();
                                        //user header
                                        user.setUsername(loginRegisterResponseCloudResponse.getData().getUsername());
                                        user.setAccount(loginRegisterResponseCloudResponse.getData().getEmail());
                                        user.setPassword(loginRegisterResponseCloudResponse.getData().getPassword());
                                        user.setToken(loginRegisterResponseCloudResponse.getData().getToken().getAccess_token());
                                        user.setPhoto(loginRegisterResponseCloudResponse.getData().getPhoto_url());
                                        //user body
                                        user.setBirthday(loginRegisterResponseCloudResponse.getData().getBirthday());
                                        user.setGender(loginRegisterResponseCloudResponse.getData().getGender());
                                        user.setWeight(loginRegisterResponseCloudResponse.getData().getWeight());
                                        user.setHeight(loginRegisterResponseCloudResponse.getData().getHeight());
                                        //data
                                        user.setIntensityMode(loginRegisterResponseCloudResponse.getData().getIntensityMode());
                                        user.setTherapy(loginRegisterResponseCloudResponse.getData().getTherapy());
                                        user.setRelief(loginRegisterResponseCloudResponse.getData().getRelief());
                                        user.setErase(loginRegisterResponseCloudResponse.getData().getErase());
                                        user.setTimesync(loginRegisterResponseCloudResponse.getData().getTimesync());
                                        user.setReset(loginRegisterResponseCloudResponse.getData().getReset());
                                        user.setMin(loginRegisterResponseCloudResponse.getData().getMin());
                                        user.setMax(loginRegisterResponseCloudResponse.getData().getMax());
                                        user.setCurrent(loginRegisterResponseCloudResponse.getData().getCurrent());
                                        user.setCompliance_without_clear_data(loginRegisterResponseCloudResponse.getData().getCompliance_without_clear_data());
                                        //advance function feature tag
                                        user.setTongue(loginRegisterResponseCloudResponse.getData().getTongue());
                                        user.setEcg_flag(loginRegisterResponseCloudResponse.getData().getTongue());


                                        if (user.getEcg_flag() == 1) {
                                            deviceListMasterViewModel.setSupportEcg(true);
                                        } else {
                                            deviceListMasterViewModel.setSupportEcg(false);
                                        }


                                        Observable<User> registerUserObservable = accountService.register(user);

                                        CallbackObserver<User> registerUserCallbackObserver = new CallbackObserver<User>
                                                (new Consumer2<User>() {
                                                    @Override
                                                    public void accept(User registerUser) {
                                                        log.info("register user success.");
                                                        output.registerUserSuccessSubject.onNext(registerUser);

                                                    }
                                                },
                                                        new Consumer2<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable e) {
                                                                log.error("UserDao insert error ", e);
                                                            }
                                                        }
                                                );
                                        registerUserObservable.subscribe(registerUserCallbackObserver);
                                        addDisposable(registerUserCallbackObserver);

                                    } else {
                                        log.info("cloud register fail : \n, "
                                                + "error = " + loginRegisterResponseCloudResponse.getError() + "\n, "
                                                + "code = " + loginRegisterResponseCloudResponse.getError().getCode() + "\n, "
                                                + "message = " + loginRegisterResponseCloudResponse.getError().getMessage());

                                        output.errorSubject.onNext(AccountSendSmsStatus.fail);
                                        dataSource.errorSubject.onNext(loginRegisterResponseCloudResponse.getMessage());
                                    }
                                }
                            }, new Consumer2<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    output.mLoadingDialogSubject.onNext(false);
                                    log.error("Register error ", throwable);
                                }
                            });
                    registerObservable.subscribe(registerCallbackObserver);
                    addDisposable(registerCallbackObserver);
                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    output.mLoadingDialogSubject.onNext(false);
                    log.error("SignUp Click error ", e);
                }
            });
            signUpClick.subscribe(signUpClickCallbackObserver);
            addDisposable(signUpClickCallbackObserver);
        } catch (Exception e) {
            output.mLoadingDialogSubject.onNext(false);
            log.error("onSignUp Click try/catch error ", e);
        }
    }

    //監看是否有打字
    public void setUpEmailChanged(Observable<CharSequence> email) { //email(or一般電話號碼)
        try {
            CallbackObserver<CharSequence> emailCallbackObserver = new CallbackObserver<CharSequence>(new Consumer2<CharSequence>() {
                @Override
                public void accept(CharSequence text) {
                    output.dismissSubject.onNext(true);
                    checkEmailLegal(text.toString());
                    checkPhoneNumberLegal(text.toString());

                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            email.subscribe(emailCallbackObserver);
            addDisposable(emailCallbackObserver);
        } catch (Exception e) {
            log.error("SignupViewModel setUpEmailChanged error:", e);
        }
    }

    public void setUpPasswordChanged(Observable<CharSequence> password) {
        try {
            CallbackObserver<CharSequence> passwordCallbackObserver = new CallbackObserver<CharSequence>(new Consumer2<CharSequence>() {
                @Override
                public void accept(CharSequence text) {
                    checkPasswordLegal(text.toString());
                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            password.subscribe(passwordCallbackObserver);
            addDisposable(passwordCallbackObserver);
        } catch (Exception e) {
            log.error("SignupViewModel setUpPasswordChanged error:", e);
        }
    }

    public void setUpPasswordAgainChanged(Observable<CharSequence> passwordAgain) {
        try {
            CallbackObserver<CharSequence> passwordAgainCallbackObserver = new CallbackObserver<CharSequence>(new Consumer2<CharSequence>() {
                @Override
                public void accept(CharSequence text) {
                    checkPasswordAgainLegal(text.toString());
                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            passwordAgain.subscribe(passwordAgainCallbackObserver);
            addDisposable(passwordAgainCallbackObserver);
        } catch (Exception e) {
            log.error("SignupViewModel setUpPasswordAgainChanged error:", e);
        }
    }

    public boolean setup() {
        try {
            if (input.emailChanged == null || input.passwordChanged == null || input.passwordAgainChanged == null) {
                return false;
            }

            setUpEmailChanged(input.emailChanged);
            setUpPasswordChanged(input.passwordChanged);
            setUpPasswordAgainChanged(input.passwordAgainChanged);


            onNextClick(input.nextClick);

        } catch (Exception e) {
            log.error("SignupViewModel setup error:", e);
            return false;
        }
        return true;
    }


    public boolean setupStep2() {
        try {
            if (input.signUpClick == null || input.passwordChanged == null || input.passwordAgainChanged == null) {
                return false;
            }
            onSignUpClicked(input.signUpClick);
            setUpAcceptPolicyChanged(input.acceptPolicyChanged);
            onAcceptPolicyTxtClick(input.acceptPolicyTxtClick);

        } catch (Exception e) {
            log.error("SignupViewModel setup error:", e);
            return false;
        }
        return true;
    }


    private void setUpAcceptPolicyChanged(Observable<Boolean> acceptPolicy) {
        try {
            CallbackObserver<Boolean> acceptPolicyCallbackObserver = new CallbackObserver<Boolean>(new Consumer2<Boolean>() {
                @Override
                public void accept(Boolean isChacked) {
                    SignupViewModel.this.acceptPolicy = isChacked;
                    checkSignUpEnable();

                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("Login Accept Policy Change error ", e);
                }
            });
            acceptPolicy.subscribe(acceptPolicyCallbackObserver);
            addDisposable(acceptPolicyCallbackObserver);
        } catch (Exception e) {
            log.error("setUpAcceptPolicyChanged error", e);
        }

    }

    private void onAcceptPolicyTxtClick(Observable<Unit> acceptPolicyTxtClick) {
        try {
            CallbackObserver<Unit> acceptPolicyTxtCallbackObserver = new CallbackObserver<Unit>(new Consumer2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    output.txtAcceptPolicySubject.onNext(true);
                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("Login Accept Policy Change error ", e);
                }
            });
            acceptPolicyTxtClick.subscribe(acceptPolicyTxtCallbackObserver);
            addDisposable(acceptPolicyTxtCallbackObserver);

        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    private void onNextClick(Observable<Unit> nextClick) {
        try {
            CallbackObserver<Unit> nextClickCallbackObserver = new CallbackObserver<Unit>(new Consumer2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    networkService.registercCheckAcountExist(currentEmail)
                            .subscribeOn(Schedulers.IO)
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Mapper<CloudResponse, ObservableSource<AccountSendSmsStatus>>() {
                                @Override
                                public ObservableSource<AccountSendSmsStatus> apply(CloudResponse cloudResponse) {
                                    log.info("register GET API call response");
                                    AccountSendSmsStatus status = AccountSendSmsStatus.fail;
                                    if (cloudResponse.isSuccess()) {
                                        status = AccountSendSmsStatus.register;
                                    } else {
                                        status = AccountSendSmsStatus.unregister;
                                    }
                                    return Observable.just(status);
                                }

                            }).flatMap(new Mapper<AccountSendSmsStatus, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(AccountSendSmsStatus status) {
                                    if (status == AccountSendSmsStatus.register) {
                                        output.errorSubject.onNext(status);
                                    } else {
                                        output.nextSubject.onNext(true);
                                    }
                                    return Observable.just(true);
                                }
                            }).subscribe(new Consumer2<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Send ok.");
                                }
                            });
                }
            }, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("Login Accept Policy Change error ", e);
                }
            });
            nextClick.subscribe(nextClickCallbackObserver);
            addDisposable(nextClickCallbackObserver);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    public String getCurrentEmail() {
        return currentEmail;
    }

    public void setCurrentEmail(String currentEmail) {
        this.currentEmail = currentEmail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAhi() {
        return ahi;
    }

    public void setAhi(String ahi) {
        this.ahi = ahi;
    }

    public static class Input {
        /**
         * <p>
         * STEP1
         * <p>
         * 1.Email/Phone          <<< CharSequence
         * 2.Password             <<< CharSequence
         * 3.Password(again)      <<< CharSequence
         */
        public Observable<CharSequence> emailChanged;
        public Observable<CharSequence> passwordChanged, passwordAgainChanged;
        /**
         * STEP1
         * 1.Next                 <<< Unit
         */
        public Observable<Unit> nextClick;
        /**
         * STEP2
         * 1.Gender               <<< String
         * 2.I accept
         *      A. Policy             <<< Boolean
         *      B. Policy text        <<< Unit
         * 3.Sign up              <<< Unit
         */
        public String gnder;
        public Observable<Unit> signUpClick, acceptPolicyTxtClick;
        public Observable<Boolean> acceptPolicyChanged;
    }

    public static class Output {
        public BehaviorSubject enableSubject = new BehaviorSubject();
        public BehaviorSubject nextEnableSubject = new BehaviorSubject();
        public PublishSubject mLoadingDialogSubject = new PublishSubject();
        public PublishSubject registerUserSuccessSubject = new PublishSubject();
        public PublishSubject errorSubject = new PublishSubject();
        public PublishSubject dismissSubject = new PublishSubject();
        public PublishSubject passwordNotMatchSubject = new PublishSubject();
        public PublishSubject passwordLegalSubject = new PublishSubject();
        public PublishSubject emailFormLegalSubject = new PublishSubject();
        public PublishSubject phoneFormLegalSubject = new PublishSubject();
        public BehaviorSubject txtAcceptPolicySubject = new BehaviorSubject();
        public BehaviorSubject nextSubject = new BehaviorSubject();

    }
}
