package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTongueTrendReport;

import java.util.List;

import k2.a_2;

import lombok.Generated;

import rf.h_2;

import wf.f_2;

public class TongueTrendReportViewController extends BaseViewControllerFragment {
	@Generated
	private static final Logger log;
	public static final String TAG;
	AdapterViewTongueTrendReport mAdapterViewTongueTrendReport;
	LineChart mTongueTrendLineChart;
	TongueTrendReportViewModel mTongueTrendReportViewModel;
	private Context mContext;

	public static Context getControllerContext(final TongueTrendReportViewController controller) {
		return controller.mContext;
	}

	private void initView() {
		TongueTrendReportViewController.log.info("init view");
		this.mContext = this.getContext();
		this.mAdapterViewTongueTrendReport.initChart(this.mContext, this.mTongueTrendLineChart);
	}

	@Override
	public void bind() {
		this.initView();
		if (this.mTongueTrendReportViewModel.setUp()) {
			final h_2<List<TrainingReport>> mShowTrendLineChartSubject = this.mTongueTrendReportViewModel.mOutput.mShowTrendLineChartSubject;
			final f_2<List<TrainingReport>> onSuccess = new f_2<List<TrainingReport>>() {
				public void accept(final List<TrainingReport> trainingReportList) {
					TongueTrendReportViewController.log.info("Show Tongue Trend Line Chart");
					TongueTrendReportViewController.this.mAdapterViewTongueTrendReport.setLineDataValue(TongueTrendReportViewController.getControllerContext(TongueTrendReportViewController.this), TongueTrendReportViewController.this.mTongueTrendLineChart, trainingReportList, 0);
				}
			};
			final f_2<Throwable> onError = new f_2<Throwable>() {
				public void accept(final Throwable throwable) {
					TongueTrendReportViewController.log.error("Show Trend Line Chart error ", throwable);
				}
			};
			mShowTrendLineChartSubject.getClass();
			final ag.h_2 bindingAction = new ag.h_2(onSuccess, onError);
			mShowTrendLineChartSubject.g(bindingAction);
			this.addDisposable(bindingAction);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		this.mTongueTrendReportViewModel.onCleared();
	}

	public k2.b_2 getDefaultViewModelCreationExtras() {
		return a_2.b;
	}

	static {
		log = LoggerFactory.getLogger(TongueTrendReportViewController.class);
		TAG = TongueTrendReportViewController.class.getSimpleName();
	}
}
