/*
 * Supplies one shared AdapterSealingBar, built on first request with the application context, and
 * fills in its account service and data source from their own shared instances. Later calls return
 * the same object whatever context they pass.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class AdapterSealingBar_ extends AdapterSealingBar {

	private Context context_;

	private Object rootFragment_;

	private static AdapterSealingBar_ instance_;

	public static AdapterSealingBar_ getInstance_(Context context) {
		if (instance_ == null) {
			// The active view-change notifier is set aside while the instance is built and put
			// back afterwards, leaving it as the caller had it.
			OnViewChangedNotifier old_ = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new AdapterSealingBar_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(old_);
		}
		return instance_;
	}

	private AdapterSealingBar_(Context context) {
		context_ = context;
	}

	private AdapterSealingBar_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	private void init_() {
		accountService = AccountServiceImpl_.getInstance_(context_);
		dataSource = DataSource_.getInstance_(context_);
	}

}
