package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.TongueSignalDaoImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class TongueStrengthViewModel_ extends TongueStrengthViewModel {
	private static TongueStrengthViewModel_ instance_;
	private Object rootFragment_;
	private Context context_;
	@Generated
	private static final Logger log;

	private TongueStrengthViewModel_(final Context context) {
		this.context_ = context;
	}

	private TongueStrengthViewModel_(final Context context, final Object rootFragment) {
		this.context_ = context;
		this.rootFragment_ = rootFragment;
	}

	public static TongueStrengthViewModel_ getInstance_(final Context context) {
		if (TongueStrengthViewModel_.instance_ == null) {
			final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
			TongueStrengthViewModel_.instance_ = new TongueStrengthViewModel_(context.getApplicationContext());
			TongueStrengthViewModel_.instance_.init_();
			org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return TongueStrengthViewModel_.instance_;
	}

	private void init_() {
		this.mTrainingReportService = TrainingReportServiceImpl_.getInstance_(this.context_);
		this.mNavigationViewModel = NavigationViewModel_.getInstance_(this.context_);
		this.mDataSource = DataSource_.getInstance_(this.context_);
		this.mVerifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(this.context_);
		this.mTongueSignalDao = TongueSignalDaoImpl_.getInstance_(this.context_);
	}

	static {
		log = LoggerFactory.getLogger(TongueStrengthViewModel_.class);
	}
}
