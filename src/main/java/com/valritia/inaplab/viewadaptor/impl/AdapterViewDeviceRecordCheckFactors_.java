/*
 * Supplies one shared AdapterViewDeviceRecordCheckFactors, built on first request with the
 * application context and returned unchanged on later calls whatever context they pass. Its init
 * step is empty because the parent class has no fields to fill in.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class AdapterViewDeviceRecordCheckFactors_ extends AdapterViewDeviceRecordCheckFactors {

	private Context context_;

	private Object rootFragment_;

	private static AdapterViewDeviceRecordCheckFactors_ instance_;

	public static AdapterViewDeviceRecordCheckFactors_ getInstance_(Context context) {
		if (instance_ == null) {
			// The active view-change notifier is set aside while the instance is built and
			// restored afterwards, leaving it as the caller had it.
			OnViewChangedNotifier old_ = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new AdapterViewDeviceRecordCheckFactors_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(old_);
		}
		return instance_;
	}

	private AdapterViewDeviceRecordCheckFactors_(Context context) {
		context_ = context;
	}

	private AdapterViewDeviceRecordCheckFactors_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	private void init_() {
	}

}
