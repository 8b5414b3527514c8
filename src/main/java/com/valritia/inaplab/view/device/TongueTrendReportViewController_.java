package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTongueTrendReport_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class TongueTrendReportViewController_ extends TongueTrendReportViewController
		implements HasViews, OnViewChangedListener {
	@Generated
	private static final org.slf4j.Logger log;
	private View contentView_;
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	public void onCreate(final Bundle savedInstanceState) {
		final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		this.init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(final Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.mTongueTrendReportViewModel = TongueTrendReportViewModel_.getInstance_(this.getActivity());
		this.mAdapterViewTongueTrendReport = AdapterViewTongueTrendReport_.getInstance_(this.getActivity(), this);
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View _superResult = super.onCreateView(inflater, container, savedInstanceState);
		if (_superResult == null) {
			_superResult = inflater.inflate(R.layout.tongue_trend_report_view_controller, container, false);
		}
		return this.contentView_ = _superResult;
	}

	public void onDestroyView() {
		super.onDestroyView();
		this.contentView_ = null;
		this.mTongueTrendLineChart = null;
	}

	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

	public <T extends View> T internalFindViewById(final int id) {
		return (T) ((this.contentView_ == null) ? null : this.contentView_.findViewById(id));
	}

	public void onViewChanged(final HasViews hasViews) {
		this.mTongueTrendLineChart = (LineChart) hasViews.internalFindViewById(R.id.tongue_trend_line_chart);
		this.bind();
	}

	public <T> void putBean(final Class<T> beanClass, final T bean) {
		this.beans_.put(beanClass, bean);
	}

	public <T> T getBean(final Class<T> beanClass) {
		return (T) this.beans_.get(beanClass);
	}

	static {
		log = LoggerFactory.getLogger(TongueTrendReportViewController_.class);
	}

	public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
		public TongueTrendReportViewController build() {
			final TongueTrendReportViewController_ fragment_ = new TongueTrendReportViewController_();
			fragment_.setArguments(this.args);
			return fragment_;
		}
	}
}
