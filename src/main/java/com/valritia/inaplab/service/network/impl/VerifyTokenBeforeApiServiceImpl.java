package com.valritia.inaplab.service.network.impl;

import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.OathType;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.GoogleTokenRefreshRequestBody;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import retrofit2.Response;

import lombok.Generated;
import lombok.SneakyThrows;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

/**
 * @see VerifyTokenBeforeApiService
 */
public class VerifyTokenBeforeApiServiceImpl implements VerifyTokenBeforeApiService {
  @Generated
  private static final org.slf4j.Logger log = LoggerFactory.getLogger(VerifyTokenBeforeApiServiceImpl.class);

  NetworkService networkService;
  DataSource dataSource;
  AccountService accountService;
  NavigationViewModel navigationViewModel;

  private CompositeDisposable compositeDisposable;


  /*--------------------------------------------------------------------------------------------*\
   * Function
  \*--------------------------------------------------------------------------------------------*/

  @Override public Observable<Boolean> processTokenExpired() {
    return Observable.create(new TokenCheckSource(this, 2));
  }

  @Override public Observable<Boolean> checkTokenExpired() {
    return Observable.create(new TokenCheckSource(this, 1));
  }

  @Override public boolean processTokenToValid(User user) {
    boolean success = false;

    try {
      if (user.getOauthType() == OathType.google.getId()) {
        String refresh_token = user.getRefreshToken();

        GoogleTokenRefreshRequestBody response =
            accountService.refreshAccessToken(refresh_token);
        log.info("refreshExchangeAccessToken accept . ");

        JSONObject o = new JSONObject();
        o.put("userEmail", user.getAccount());
        o.put("clientID", "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
        o.put("accessToken", response.getAccess_token());
        o.put("accessTokenExpirationDate",3600);

        o.put("refreshToken", user.getRefreshToken());
        o.put("idToken",response.getId_token());
        o.put("idTokenExpirationDate",3600);


        RequestBody body = RequestBodyMaker.normalMake(o);

        Response restResp =
            networkService.updateGoogleTokenByCall(dataSource.input.android_device_ID, body).execute();
        if (restResp.isSuccessful()) {
          CloudResponse<LoginRegisterResponse> cloudResponse =
              (CloudResponse<LoginRegisterResponse>) restResp.body();
          log.info(
              "toUpdateGoogleToken accept : "

                  + "\nsuccess : "
                  + cloudResponse.isSuccess()
                  + "\nmessage : "
                  + cloudResponse.getMessage()
                  + "\n");
          navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

          if (cloudResponse.isSuccess()) {
            user.setToken(cloudResponse.getData().getToken().getAccess_token());

            User isSuccessCurrentUser = accountService.updateUser(user);
            if (isSuccessCurrentUser != null) {
              log.info("Update user token accept . ");
              success = true;
            } else {
              log.info("Update user token fail . ");

              navigationViewModel.output.invalidTokenSubject.onNext(true);
            }
          }
        }
      } else {

        // Oauth type only GOOGLE.
        navigationViewModel.output.invalidTokenSubject.onNext(true);
      }
    } catch (Exception e) {
      log.error("processTokenToValid try catch error ", e);
    }
    return success;
  }

  @Override public boolean checkTokenIsValid(User user) {
    boolean isSuccess = false;

    try {
      String  access_token = user.getToken();
      // Get-User call for verify.

      Response restResp = networkService.verifyTokenByCall(access_token).execute();
      if (restResp.isSuccessful()) {
        isSuccess = ((CloudResponse) restResp.body()).isSuccess();
      }
    } catch (Exception e) {
      log.error("CheckTokenIsValid error ", e);
    }
    return isSuccess;
  }

  /*--------------------------------------------------------------------------------------------*\
   * Function Override Override
  \*--------------------------------------------------------------------------------------------*/

  @Override public void finalize() throws Throwable {
    super.finalize();
    if (null != compositeDisposable) {
      compositeDisposable.dispose();
      compositeDisposable = null;
    }
  }

  public void addDisposable(Disposable disposable) {
    if (null == compositeDisposable || compositeDisposable.isDisposed()) {
      compositeDisposable = new CompositeDisposable();
    }
    compositeDisposable.add(disposable);
  }

  /*--------------------------------------------------------------------------------------------*\
   * Function Private
  \*--------------------------------------------------------------------------------------------*/

  void subscribeCheckTokenExpired(final ObservableEmitter emitter) {
    try {
      // With no current user stored the chain completes empty; that counts as false, like a null response.
      LambdaObserver obs = new LambdaObserver(new TokenCheckConsumer(emitter, 0), new TokenCheckConsumer(emitter, 1), () -> onCheckTokenExpiredResponse(emitter, null), Functions.emptyConsumer());

      dataSource.getCurrentUser()
          .flatMap(new TokenCheckSource(this, 0))
          .subscribeOn(Schedulers.io())
          .subscribe(obs);

    } catch (Exception err) {
      log.error("", err);
      emitter.onNext(false);
      emitter.onComplete();
    }
  }

  ObservableSource verifyCurrentUserToken(User user) {
    log.info("checkTokenExpired getCurrentUser");
    return networkService.verifytoken(user.getToken());
  }

  static void onCheckTokenExpiredResponse(ObservableEmitter emitter,
      CloudResponse<Object> cloudResponse) {
    if (cloudResponse != null) {
      log.info("checkTokenExpired cloudResponse isSuccess: " + cloudResponse.isSuccess());
    }
    Boolean isSuccess = cloudResponse != null && cloudResponse.isSuccess();
    emitter.onNext(isSuccess);
    emitter.onComplete();
  }

  static void onCheckTokenExpiredError(ObservableEmitter emitter, Throwable err) {
    log.error("checkTokenExpired error ", err);
    emitter.onNext(false);
    emitter.onComplete();
  }

  void subscribeProcessTokenExpired(final ObservableEmitter emitter) {
    try {

      // Get current user detail
      Observable observable = accountService.current()
          .subscribeOn(Schedulers.io())
          .flatMap(new Function() {
            @Override
            public Object apply(Object o) {
              return apply((User) o);
            }

            @SneakyThrows
            public ObservableSource apply(User user) {

              try {
                log.info("processTokenExpired getCurrentUser oauthType: "
                    + OathType.values()[user.getOauthType()].name());
              } catch (Exception err) {
                // The oauth type is only logged, so a failed lookup is ignored.
              }

              if (user.getOauthType() == OathType.google.getId()) {
                log.info("processTokenExpired oauthType before return");

                return accountService.refreshExchangeAccessToken(user.getRefreshToken());
              } else {
                // Oauth type only GOOGLE.
                throw new Exception("Fail, OauthType != Google");
              }
            }
          })
          .flatMap(new Function() {
            @Override
            public Object apply(Object o) {
              return apply((GoogleTokenRefreshRequestBody) o);
            }

            @SneakyThrows
            public ObservableSource apply(GoogleTokenRefreshRequestBody googleTokenRefreshRequestBody) {
              JSONObject o = new JSONObject();

              if (googleTokenRefreshRequestBody.getUser() != null) {
                User user = googleTokenRefreshRequestBody.getUser();
                o.put("userEmail", user.getAccount());
                o.put("clientID", "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
                o.put("accessToken", googleTokenRefreshRequestBody.getAccess_token());
                o.put("accessTokenExpirationDate",3600);

                o.put("refreshToken", user.getRefreshToken());
                o.put("idToken",googleTokenRefreshRequestBody.getId_token());
                o.put("idTokenExpirationDate",3600);

                RequestBody body = RequestBodyMaker.normalMake(o);
                return networkService.updateGoogleToken(dataSource.input.android_device_ID, body);
              } else {
                throw new Exception("Fail because body.getUser == null");
              }
            }
          });

      Consumer onSuccess = new Consumer() {
        @Override
        public void accept(Object o) {
          accept((CloudResponse<LoginRegisterResponse>) o);
        }

        @SneakyThrows
        public void accept(CloudResponse<LoginRegisterResponse> response) {
          navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

          if (!response.isSuccess()) {
            log.info("update google token fail.");
            throw new Exception("CloudResponse isSuccess = false");
          }

          final String access_token = response.getData().getToken().getAccess_token();
          // Set token and update
          Observable<User> observableThen = dataSource.getCurrentUser().map(
              new Function() { // return Update data.
                @Override
                public Object apply(Object o) {
                  return apply((User) o);
                }

                public User apply(User user) {
                  user.setToken(access_token);
                  return accountService.updateUser(user);
                }
              });

          observableThen.subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
              accept((User) o);
            }

            public void accept(User theUser) {
              log.info("Update user token accept . ");

              // Echo true.
              emitter.onNext(true);
              emitter.onComplete();
            }
          }, new Consumer() {
            @Override
            public void accept(Object o) {
              log.error("Update user token fail . ", (Throwable) o);

              emitter.onNext(false);
              emitter.onComplete();
              navigationViewModel.output.invalidTokenSubject.onNext(true);
            }
          }, new Action() {
            @Override
            public void run() {
              // No current user was found; result is false.
              emitter.onNext(false);
              emitter.onComplete();
            }
          });
        }
      };

      Consumer onError = new Consumer() {
        @Override
        public void accept(Object o) {
          accept((Throwable) o);
        }

        public void accept(Throwable err) {
          log.error("processTokenExpired error ", err);

          emitter.onNext(false);
          emitter.onComplete();
          navigationViewModel.output.invalidTokenSubject.onNext(true);
        }
      };

      // Begin to chain function
      observable.subscribe(onSuccess, onError, new Action() {
        @Override
        public void run() {
          // No current user was found; result is false.
          emitter.onNext(false);
          emitter.onComplete();
        }
      });
    } catch (Exception err) {
      log.error("processTokenExpired try catch", err);
      navigationViewModel.output.invalidTokenSubject.onNext(true);
      emitter.onNext(false);
      emitter.onComplete();
    }
  }
}
