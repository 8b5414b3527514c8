/*
 * Builds a new chart adaptor on every getInstance_ call, unlike the shared single instances
 * elsewhere, and copies the given context into the inherited context field. rebind swaps that
 * context on an existing object without touching its chart state.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class AdapterTongueRecordChart_ extends AdapterTongueRecordChart {

	private Context context_;

	private Object rootFragment_;

	private AdapterTongueRecordChart_(Context context) {
		context_ = context;
		init_();
	}

	public static AdapterTongueRecordChart_ getInstance_(Context context) {
		return new AdapterTongueRecordChart_(context);
	}

	/**
	 * Only the context changes; the queue and data sets from earlier calls are kept.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public static AdapterTongueRecordChart_ getInstance_(Context context, Object rootFragment) {
		return new AdapterTongueRecordChart_(context, rootFragment);
	}

	private AdapterTongueRecordChart_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	private void init_() {
		context = context_;
	}

}
