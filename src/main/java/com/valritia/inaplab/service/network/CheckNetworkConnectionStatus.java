package com.valritia.inaplab.service.network;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

/**
 * Returns an Observable wrapping a Boolean connectivity result for the given Context.
 */
public interface CheckNetworkConnectionStatus {
    Observable<Boolean> check(Context context);
}
