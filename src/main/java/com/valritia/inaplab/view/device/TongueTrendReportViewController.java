package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTongueTrendReport;

import java.util.List;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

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
			final Observable<List<TrainingReport>> mShowTrendLineChartSubject = this.mTongueTrendReportViewModel.mOutput.mShowTrendLineChartSubject;
			final Consumer<List<TrainingReport>> onSuccess = new Consumer<List<TrainingReport>>() {
				public void accept(final List<TrainingReport> trainingReportList) {
					TongueTrendReportViewController.log.info("Show Tongue Trend Line Chart");
					TongueTrendReportViewController.this.mAdapterViewTongueTrendReport.setLineDataValue(TongueTrendReportViewController.getControllerContext(TongueTrendReportViewController.this), TongueTrendReportViewController.this.mTongueTrendLineChart, trainingReportList, 0);
				}
			};
			final Consumer<Throwable> onError = new Consumer<Throwable>() {
				public void accept(final Throwable throwable) {
					TongueTrendReportViewController.log.error("Show Trend Line Chart error ", throwable);
				}
			};
			final LambdaObserver bindingAction = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			mShowTrendLineChartSubject.subscribe(bindingAction);
			this.addDisposable(bindingAction);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		this.mTongueTrendReportViewModel.onCleared();
	}

	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	static {
		log = LoggerFactory.getLogger(TongueTrendReportViewController.class);
		TAG = TongueTrendReportViewController.class.getSimpleName();
	}
}
