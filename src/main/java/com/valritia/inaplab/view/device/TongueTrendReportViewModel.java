package com.valritia.inaplab.view.device;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class TongueTrendReportViewModel extends BaseViewModel {
	@Generated
	private static final Logger log;
	UserSettingDao mUserSettingDao;
	TrainingReportService mTrainingReportService;
	public Input mInput;
	public Output mOutput;

	public TongueTrendReportViewModel() {
		this.mInput = new Input();
		this.mOutput = new Output();
	}

	public void onCleared() {
		super.onCleared();
	}

	public boolean setUp() {
		boolean result = true;
		try {
			final Observable<Integer> mGetShouldRefreshLineChart = this.mInput.mGetShouldRefreshLineChart;
			final Consumer<Integer> onSuccess = new Consumer<Integer>() {
				public void accept(final Integer trainingMode) {
					TongueTrendReportViewModel.this.mUserSettingDao.getUserSetting().getMedicalRecord();
					TongueTrendReportViewModel.this.mOutput.mShowTrendLineChartSubject.onNext(TongueTrendReportViewModel.this.mTrainingReportService.getReportByMode(trainingMode));
				}
			};
			final Consumer<Throwable> onError = new Consumer<Throwable>() {
				public void accept(final Throwable throwable) {
					TongueTrendReportViewModel.log.error("Get Training Report List error ", throwable);
				}
			};
			final LambdaObserver bindingAction = new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			mGetShouldRefreshLineChart.subscribe(bindingAction);
			this.addDisposable(bindingAction);
		} catch (final Exception e) {
			TongueTrendReportViewModel.log.error("Tongue Trend SetUp error ", e);
			result = false;
		}
		return result;
	}

	static {
		log = LoggerFactory.getLogger(TongueTrendReportViewModel.class);
	}

	public class Output {
		public BehaviorSubject mShowTrendLineChartSubject = BehaviorSubject.create();
	}

	public class Input {
		public BehaviorSubject mGetShouldRefreshLineChart = BehaviorSubject.create();
	}
}
