package com.valritia.inaplab.service.account.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.UserDAO;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.network.GoogleTokenRefreshRequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands the stored user to userDAO, which AccountServiceImpl_.init_ assigns. Google's token
 * endpoint is the setting google.token.url (a Java system property).
 */
public class AccountServiceImpl implements AccountService {

    UserDAO userDAO;

    @Override
    public Observable<User> current() {
        return userDAO.current();
    }

    @Override
    public User getUser() {
        return userDAO.getUser();
    }

    @Override
    public Single<List<User>> all() {
        return userDAO.all().firstOrError();
    }

    @Override
    public Observable<User> login(int oauthType, User user, Context context, String token) {
        user.setOauthType(oauthType);
        user.setToken(token);
        return userDAO.insert(user);
    }

    @Override
    public Observable<User> register(User user) {
        return userDAO.insert(user);
    }

    @Override
    public Observable<User> update(User user) {
        return userDAO.update(user);
    }

    @Override
    public User updateUser(User user) {
        return userDAO.updateUser(user);
    }

    @Override
    public Observable<User> changePassword(User user) {
        return userDAO.changePassword(user);
    }

    @Override
    public GoogleTokenRefreshRequestBody refreshAccessToken(String refreshToken) throws IOException {
        FormBody body = new FormBody.Builder()
                .add("client_id", INapProperties.GOOGLE_SERVER_ID)
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("google.token.url", "https://oauth2.googleapis.com/token"))
                .post(body)
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Google token refresh failed: HTTP " + response.code());
            }
            return new Gson().fromJson(response.body().string(), GoogleTokenRefreshRequestBody.class);
        }
    }

    @Override
    public Observable<GoogleTokenRefreshRequestBody> refreshExchangeAccessToken(String refreshToken) {
        return Observable.fromCallable(() -> {
            GoogleTokenRefreshRequestBody refreshed = refreshAccessToken(refreshToken);
            refreshed.setUser(userDAO.getUser());
            return refreshed;
        });
    }
}
