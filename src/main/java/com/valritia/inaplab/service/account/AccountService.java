package com.valritia.inaplab.service.account;

import android.content.Context;

import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.network.GoogleTokenRefreshRequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.util.List;

/**
 * The signed-in user stored on the phone, and the refresh of a Google account's token.
 */
public interface AccountService {

    Observable<User> current();

    User getUser();

    Single<List<User>> all();

    /**
     * Stores the user who signed in with the given OathType id and access token as the current user.
     */
    Observable<User> login(int oauthType, User user, Context context, String token);

    Observable<User> register(User user);

    Observable<User> update(User user);

    /**
     * Returns the stored user, or null when it could not be stored.
     */
    User updateUser(User user);

    Observable<User> changePassword(User user);

    GoogleTokenRefreshRequestBody refreshAccessToken(String refreshToken) throws IOException;

    /**
     * The refresh of refreshAccessToken, with the current user set on the result.
     */
    Observable<GoogleTokenRefreshRequestBody> refreshExchangeAccessToken(String refreshToken);
}
