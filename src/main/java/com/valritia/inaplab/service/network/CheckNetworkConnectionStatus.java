package com.valritia.inaplab.service.network;

import android.content.Context;

import rf.h_2;

/**
 * Returns an h_2 wrapping a Boolean connectivity result for the given Context.
 */
public interface CheckNetworkConnectionStatus {
    h_2<Boolean> check(Context context);
}
