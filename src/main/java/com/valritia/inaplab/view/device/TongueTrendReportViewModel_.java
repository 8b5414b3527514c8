package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.UserSettingDaoImpl_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;

import lombok.Generated;

public final class TongueTrendReportViewModel_ extends TongueTrendReportViewModel {
	private static TongueTrendReportViewModel_ instance_;
	private Object rootFragment_;
	private Context context_;
	@Generated
	private static final Logger log;

	private TongueTrendReportViewModel_(final Context context) {
		this.context_ = context;
	}

	private TongueTrendReportViewModel_(final Context context, final Object rootFragment) {
		this.context_ = context;
		this.rootFragment_ = rootFragment;
	}

	public static TongueTrendReportViewModel_ getInstance_(final Context context) {
		if (TongueTrendReportViewModel_.instance_ == null) {
			final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
			TongueTrendReportViewModel_.instance_ = new TongueTrendReportViewModel_(context.getApplicationContext());
			TongueTrendReportViewModel_.instance_.init_();
			org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return TongueTrendReportViewModel_.instance_;
	}

	private void init_() {
		this.mTrainingReportService = TrainingReportServiceImpl_.getInstance_(this.context_);
		this.mUserSettingDao = UserSettingDaoImpl_.getInstance_(this.context_);
	}

	static {
		log = LoggerFactory.getLogger(TongueTrendReportViewModel_.class);
	}
}
