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

import di.c0_2;

import fg.e_2;
import fg.u_2;

import ij.m0_2;

import lombok.Generated;
import lombok.SneakyThrows;

import og.f_2;

import org.json.JSONObject;

import rf.h_2;
import rf.i_2;
import rf.k_2;

import wf.n_2;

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

  private uf.a_2 compositeDisposable;


  /*--------------------------------------------------------------------------------------------*\
   * Function
  \*--------------------------------------------------------------------------------------------*/

  @Override public h_2<Boolean> processTokenExpired() {
    return new fg.f_2(0, new TokenCheckSource(this, 2));
  }

  @Override public h_2<Boolean> checkTokenExpired() {
    return new fg.f_2(0, new TokenCheckSource(this, 1));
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


        c0_2 body = RequestBodyMaker.normalMake(o);

        m0_2 restResp =
            networkService.updateGoogleTokenByCall(dataSource.input.android_device_ID, body).c();
        if (restResp.a.i()) {
          CloudResponse<LoginRegisterResponse> cloudResponse =
              (CloudResponse<LoginRegisterResponse>) restResp.b;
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

      m0_2 restResp = networkService.verifyTokenByCall(access_token).c();
      if (restResp.a.i()) {
        isSuccess = ((CloudResponse) restResp.b).isSuccess();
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

  public void addDisposable(uf.b_2 disposable) {
    if (null == compositeDisposable || compositeDisposable.r) {
      compositeDisposable = new uf.a_2();
    }
    compositeDisposable.c(disposable);
  }

  /*--------------------------------------------------------------------------------------------*\
   * Function Private
  \*--------------------------------------------------------------------------------------------*/

  void subscribeCheckTokenExpired(final i_2 emitter) {
    try {
      ag.h_2 obs = new ag.h_2(new TokenCheckConsumer(emitter, 0), new TokenCheckConsumer(emitter, 1));

      dataSource.getCurrentUser()
          .b(new TokenCheckSource(this, 0))
          .i(f_2.c)
          .g(obs);

    } catch (Exception err) {
      log.error("", err);
      ((e_2) emitter).c(false);
      ((e_2) emitter).a();
    }
  }

  k_2 verifyCurrentUserToken(User user) {
    log.info("checkTokenExpired getCurrentUser");
    return networkService.verifytoken(user.getToken());
  }

  static void onCheckTokenExpiredResponse(i_2 emitter,
      CloudResponse<Object> cloudResponse) {
    if (cloudResponse != null) {
      log.info("checkTokenExpired cloudResponse isSuccess: " + cloudResponse.isSuccess());
    }
    Boolean isSuccess = cloudResponse != null && cloudResponse.isSuccess();
    ((e_2) emitter).c(isSuccess);
    ((e_2) emitter).a();
  }

  static void onCheckTokenExpiredError(i_2 emitter, Throwable err) {
    log.error("checkTokenExpired error ", err);
    ((e_2) emitter).c(false);
    ((e_2) emitter).a();
  }

  void subscribeProcessTokenExpired(final i_2 emitter) {
    try {

      // Get current user detail
      h_2 observable = accountService.current()
          .i(f_2.c)
          .b(new n_2() {
            @Override
            public Object apply_2(Object o) {
              return apply((User) o);
            }

            @SneakyThrows
            public k_2 apply(User user) {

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
          .b(new n_2() {
            @Override
            public Object apply_2(Object o) {
              return apply((GoogleTokenRefreshRequestBody) o);
            }

            @SneakyThrows
            public k_2 apply(GoogleTokenRefreshRequestBody googleTokenRefreshRequestBody) {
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

                c0_2 body = RequestBodyMaker.normalMake(o);
                return networkService.updateGoogleToken(dataSource.input.android_device_ID, body);
              } else {
                throw new Exception("Fail because body.getUser == null");
              }
            }
          });

      wf.f_2 onSuccess = new wf.f_2() {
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
          h_2<User> observableThen = new u_2(dataSource.getCurrentUser(),
              new n_2() { // return Update data.
                @Override
                public Object apply_2(Object o) {
                  return apply((User) o);
                }

                public User apply(User user) {
                  user.setToken(access_token);
                  return accountService.updateUser(user);
                }
              }, 0);

          observableThen.f(new wf.f_2() {
            @Override
            public void accept(Object o) {
              accept((User) o);
            }

            public void accept(User theUser) {
              log.info("Update user token accept . ");

              // Echo true.
              ((e_2) emitter).c(true);
              ((e_2) emitter).a();
            }
          });
        }
      };

      wf.f_2 onError = new wf.f_2() {
        @Override
        public void accept(Object o) {
          accept((Throwable) o);
        }

        public void accept(Throwable err) {
          log.error("processTokenExpired error ", err);

          ((e_2) emitter).c(false);
          ((e_2) emitter).a();
          navigationViewModel.output.invalidTokenSubject.onNext(true);
        }
      };

      // Begin to chain function
      observable.g(new ag.h_2(onSuccess, onError));
    } catch (Exception err) {
      log.error("processTokenExpired try catch", err);
      navigationViewModel.output.invalidTokenSubject.onNext(true);
      ((e_2) emitter).c(false);
      ((e_2) emitter).a();
    }
  }
}
