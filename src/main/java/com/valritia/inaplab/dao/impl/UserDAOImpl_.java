/*
 * Holds one UserDAOImpl instance for the process, created on the first getInstance_ call with the
 * application context. init_ then sets the database field from the ObjectBox database singleton
 * before the instance is returned.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class UserDAOImpl_
	extends UserDAOImpl
{

	private Context context_;
	private Object rootFragment_;

	private static UserDAOImpl_ instance_;

	private UserDAOImpl_(Context context) {
		context_ = context;
	}

	public static UserDAOImpl_ getInstance_(Context context) {
		if (instance_== null) {
			// detach the current view-change notifier while the singleton is built
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new UserDAOImpl_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		database = ObjectBoxDatabase_.getInstance_(context_);
	}

	private UserDAOImpl_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

}
