/*
 * Declares token checks, two emitting a Boolean through an Observable and two returning one
 * directly for a User.
 */
package com.valritia.inaplab.service.network;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.Observable;

public interface VerifyTokenBeforeApiService {

    Observable<Boolean> checkTokenExpired();

    Observable<Boolean> processTokenExpired();

    boolean checkTokenIsValid(User user);

    boolean processTokenToValid(User user);
}
