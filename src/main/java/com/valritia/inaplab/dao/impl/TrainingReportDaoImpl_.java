/*
 * Keeps one process-wide instance of the training report DAO. getInstance_ builds it on the first
 * call with the application context. init_ then fills the database and user-setting DAO fields
 * from their own singletons, so the inherited methods find both set.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class TrainingReportDaoImpl_
	extends TrainingReportDaoImpl
{

	private Context context_;
	private Object rootFragment_;

	private static TrainingReportDaoImpl_ instance_;

	private TrainingReportDaoImpl_(Context context) {
		context_ = context;
	}

	public static TrainingReportDaoImpl_ getInstance_(Context context) {
		if (instance_ == null) {
			// detach the current view-change notifier while the singleton is built
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// The application context is stored rather than the caller's, so the long-lived
			// instance does not hold on to a short-lived component.
			instance_ = new TrainingReportDaoImpl_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		database = ObjectBoxDatabase_.getInstance_(context_);
		mUserSettingDao = UserSettingDaoImpl_.getInstance_(context_);
	}

	private TrainingReportDaoImpl_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

}
