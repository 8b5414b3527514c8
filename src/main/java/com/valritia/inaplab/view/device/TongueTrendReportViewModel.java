package com.valritia.inaplab.view.device;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

import rf.h_2;

import wf.f_2;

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
			final h_2<Integer> mGetShouldRefreshLineChart = this.mInput.mGetShouldRefreshLineChart;
			final f_2<Integer> onSuccess = new f_2<Integer>() {
				public void accept(final Integer trainingMode) {
					TongueTrendReportViewModel.this.mUserSettingDao.getUserSetting().getMedicalRecord();
					TongueTrendReportViewModel.this.mOutput.mShowTrendLineChartSubject.onNext(TongueTrendReportViewModel.this.mTrainingReportService.getReportByMode(trainingMode));
				}
			};
			final f_2<Throwable> onError = new f_2<Throwable>() {
				public void accept(final Throwable throwable) {
					TongueTrendReportViewModel.log.error("Get Training Report List error ", throwable);
				}
			};
			mGetShouldRefreshLineChart.getClass();
			final ag.h_2 bindingAction = new ag.h_2(onSuccess, onError);
			mGetShouldRefreshLineChart.g(bindingAction);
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
		public pg.b_2 mShowTrendLineChartSubject = new pg.b_2();
	}

	public class Input {
		public pg.b_2 mGetShouldRefreshLineChart = new pg.b_2();
	}
}
