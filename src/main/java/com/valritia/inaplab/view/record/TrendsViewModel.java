package com.valritia.inaplab.view.record;

import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.RecordChartData;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ReceiveDataService;
import com.valritia.inaplab.utility.TMathUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public class TrendsViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(TrendsViewModel.class);
    public Input input = new Input();
    public Output output = new Output();

    NavigationViewModel navigationViewModel;
    DataSource dataSource;
    NetworkService networkService;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    ReceiveDataService mReceiveDataService;

    public class Output{

        public BehaviorSubject odiSubject = BehaviorSubject.create();
        public BehaviorSubject sealingPercentSubject = BehaviorSubject.create();
        public BehaviorSubject pressureSubject = BehaviorSubject.create();
        public BehaviorSubject treatmentTimeSubject = BehaviorSubject.create();
        public BehaviorSubject sealingTimeSubject = BehaviorSubject.create();
        public BehaviorSubject spo2Subject = BehaviorSubject.create();
        public BehaviorSubject avgSpo2Subject = BehaviorSubject.create();

        public PublishSubject complianceDataList = PublishSubject.create();
        public PublishSubject inapComplianceDataList = PublishSubject.create();
        public PublishSubject inapODIDataList = PublishSubject.create();
        public BehaviorSubject complianceDatetimeFullSubject = BehaviorSubject.create();
        public BehaviorSubject oxiDatetimeFullSubject = BehaviorSubject.create();

        public PublishSubject initViewSubject = PublishSubject.create();

        //iNap
        public BehaviorSubject iNapSealingPercentSubject = BehaviorSubject.create();
        public BehaviorSubject iNapPressureSubject = BehaviorSubject.create();
        public BehaviorSubject iNapTreatmentTimeSubject = BehaviorSubject.create();
        public BehaviorSubject iNapSealingTimeSubject = BehaviorSubject.create();
        public BehaviorSubject iNapComplianceDatetimeFullSubject = BehaviorSubject.create();

    }

    public class Input{

        public boolean alreadyBuild = false;

        public PublishSubject complianceRecordChanged = PublishSubject.create();
        public PublishSubject oximeterRecordChanged = PublishSubject.create();
        public PublishSubject inapComplianceRecordChanged = PublishSubject.create();

        public PublishSubject callQueryRecords = PublishSubject.create();

    }


    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean setUp() {
        try {
            onComplianceRecordChanged();
            onOximeterRecordChanged();
            onINapComplianceRecordChanged();
            onSubscribeQueryRecords();
            input.alreadyBuild = true;

            queryRecords("day");

            return true;

        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    private void onComplianceRecordChanged() {

        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<RecordChartData>() {
                @Override
                public void accept(RecordChartData recordData) {
                    log.info("onINapRecordChange Pressure Setting: " + recordData.getPressure_setting());

                    output.sealingPercentSubject.onNext(String.valueOf(recordData.getSeal_percent()));
                    output.treatmentTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(recordData.getTreat())));
                    output.sealingTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(recordData.getSeal())));

                    String pressure = "0.0";
                    if (!TextUtils.isEmpty(recordData.getPressure_setting()) && !recordData.getPressure_setting().equals("None")) {
                        pressure = recordData.getPressure_setting();
                    }
                    output.pressureSubject.onNext(pressure);

                    output.complianceDatetimeFullSubject.onNext(recordData.getDatetime_full());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.complianceRecordChanged.subscribe(observer);
            addDisposable(observer);

        } catch (Exception e) {
            log.error("", e);
        }

   }

   private void onOximeterRecordChanged() {

        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<RecordChartData>() {
                @Override
                public void accept(RecordChartData recordData) {

                    output.odiSubject.onNext(String.valueOf(recordData.getAvg_odi()));

                    output.sealingPercentSubject.onNext(String.valueOf(recordData.getSeal_percent()));
                    output.pressureSubject.onNext(String.valueOf(recordData.getPressure_setting()));
                    output.sealingTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(recordData.getSeal())));

                    output.spo2Subject.onNext(String.valueOf(recordData.getMin_spo2()));
                    output.avgSpo2Subject.onNext(String.valueOf(recordData.getAvg_spo2()));

                    output.oxiDatetimeFullSubject.onNext(recordData.getDatetime_full());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("oximeterRecordChanged error ", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.oximeterRecordChanged.subscribe(observer);
            addDisposable(observer);

        } catch (Exception e) {
            log.error("", e);
        }

   }

   private void onINapComplianceRecordChanged() {

        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<RecordChartData>() {
                @Override
                public void accept(RecordChartData recordData) {
                    log.info("onINapRecordChange Pressure Setting: " + recordData.getPressure_setting());

                    output.iNapSealingPercentSubject.onNext(String.valueOf(recordData.getSeal_percent()));
                    output.iNapTreatmentTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(recordData.getTreat())));
                    output.iNapSealingTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(recordData.getSeal())));

                    String pressure = "0.0";
                    if (!TextUtils.isEmpty(recordData.getPressure_setting()) && !recordData.getPressure_setting().equals("None")) {
                        pressure = recordData.getPressure_setting();
                    }
                    output.iNapPressureSubject.onNext(pressure);

                    output.iNapComplianceDatetimeFullSubject.onNext(recordData.getDatetime_full());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.inapComplianceRecordChanged.subscribe(observer);
            addDisposable(observer);

        } catch (Exception e) {
            log.error("", e);
        }

   }

    private void onSubscribeQueryRecords() {
        LambdaObserver observer = new LambdaObserver<>(new Consumer<String>() {
            @Override
            public void accept(String range) {
                queryRecords(range);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("callQueryRecords error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.callQueryRecords.subscribe(observer);
        addDisposable(observer);
    }

    public void queryRecords(String type) {
        try {

            log.info("queryRecords() call . ");
            navigationViewModel.output.waitDialogSubject.onNext(true);

            callDownloadRecordsApi(type);

        } catch (Exception e) {
            log.error("", e);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    private void callDownloadRecordsApi(String type) {
        try {

            addDisposable(mReceiveDataService.getAndDownloadCloudRecord(dataSource.getUser().getAccount(), type, 0, 30)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ReportData>>() {
                        @Override
                        public void accept(List<ReportData> response) {
                            android.util.Log.d("ReportData", "getAndDownloadCloudRecord success" );
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            processDownloadRecordsResponseList(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("", throwable);
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        }
                    }));

        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void processDownloadRecordsResponseList(List<ReportData> reportDataList) {
        try {

            if (reportDataList.size() != 0) {
                ReportData latestData = reportDataList.get(0);
                if (latestData.getInapComplianceData() != null ) {
                    output.sealingPercentSubject.onNext(String.valueOf(latestData.getInapComplianceData().getSealPercent()));
                    output.treatmentTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(latestData.getInapComplianceData().getUsageTimeInNumber().floatValue())));
                    output.sealingTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(latestData.getInapComplianceData().getSealTime().floatValue())));
                    output.pressureSubject.onNext(latestData.getInapComplianceData().getPressureSetting());
                }

                if (latestData.getInapRealTimeData() != null ) {
                    output.iNapPressureSubject.onNext(latestData.getInapRealTimeData().getPressureSetting());
                    output.iNapSealingPercentSubject.onNext(String.valueOf(latestData.getInapRealTimeData().getSealPercent()));
                    output.iNapSealingTimeSubject.onNext(String.valueOf(TMathUtility.excuteFloat(latestData.getInapRealTimeData().getSealPercent().floatValue())));
                }

                output.odiSubject.onNext(String.valueOf(latestData.getOdiAvg()));
                output.spo2Subject.onNext(String.valueOf(latestData.getSpo2Min()));
                output.avgSpo2Subject.onNext(String.valueOf(latestData.getSpo2Avg()));

                output.complianceDatetimeFullSubject.onNext(TTimeUtility.transformToDateByTimestamp(latestData.getTimestamp(), "yyyy/MM/dd"));
                output.oxiDatetimeFullSubject.onNext(TTimeUtility.transformToDateByTimestamp(latestData.getTimestamp(), "yyyy/MM/dd"));
                output.iNapComplianceDatetimeFullSubject.onNext(TTimeUtility.transformToDateByTimestamp(latestData.getTimestamp(), "yyyy/MM/dd"));
            }


            List<RecordChartData> recordChartDataList = new ArrayList<>();
            List<RecordChartData> oximeterChartDataList = new ArrayList<>();
            for (ReportData reportData : reportDataList) {
                String date = reportData.getDateForShow();

                //compliance
                if (reportData.getCloudID() != 0 && reportData.getInapComplianceData() != null
                        && reportData.getInapComplianceData().isShow()) {
                    RecordChartData recordChartData = new RecordChartData();
                    recordChartData.init(date, reportData.getInapComplianceData().getUsageTimeInNumber().doubleValue(),
                            reportData.getInapComplianceData().getSealTime().doubleValue());

                    recordChartData.setId(reportData.getCloudID());
                    recordChartData.setDatetime_full(reportData.getDateFull());
                    recordChartData.setTreat(TMathUtility.excuteFloat(reportData.getInapComplianceData().getUsageTimeInNumber()));
                    recordChartData.setSeal(TMathUtility.excuteFloat(reportData.getInapComplianceData().getSealTime()));
                    recordChartData.setSeal_percent(TMathUtility.excuteFloat(reportData.getInapComplianceData().getSealPercent()));
                    recordChartData.setPressure_setting(reportData.getInapComplianceData().getPressureSetting());
                    recordChartData.setTimeStamp(reportData.getTimestamp());
                    recordChartDataList.add(recordChartData);
                }

                //iNap real-time data with oximeter values
                if (reportData.getCloudID() != 0 && reportData.getInapRealTimeData() != null
                        && reportData.getInapRealTimeData().isShow()) {
                    RecordChartData recordChartData = new RecordChartData();
                    recordChartData.init(date, reportData.getInapRealTimeData().getSealPercent().doubleValue(),
                            reportData.getOdiAvg().doubleValue());
                    recordChartData.setId(reportData.getCloudID());
                    recordChartData.setDatetime_full(reportData.getDateFull());
                    recordChartData.setAvg_odi(TMathUtility.excuteFloat(reportData.getOdiAvg()));
                    recordChartData.setSeal_percent(TMathUtility.excuteFloat(reportData.getInapRealTimeData().getSealPercent()));
                    recordChartData.setPressure_setting(reportData.getInapRealTimeData().getPressureSetting());
                    recordChartData.setMin_spo2(TMathUtility.excuteFloat(reportData.getSpo2Min()));
                    recordChartData.setAvg_spo2(TMathUtility.excuteFloat(reportData.getSpo2Avg()));
                    recordChartData.setTimeStamp(reportData.getTimestamp());
                    oximeterChartDataList.add(recordChartData);
                }
            }

            Collections.sort(recordChartDataList, new Comparator<RecordChartData>() {
                @Override
                public int compare(RecordChartData o1, RecordChartData o2) {
                    return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
                }
            });
            Collections.sort(oximeterChartDataList, new Comparator<RecordChartData>() {
                @Override
                public int compare(RecordChartData o1, RecordChartData o2) {
                    return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
                }
            });

            android.util.Log.d("ReportData", "output RecordChartData List" );
            try{
                output.complianceDataList.onNext(recordChartDataList);
                output.inapODIDataList.onNext(oximeterChartDataList);
            }catch (Exception ex){
                android.util.Log.e("kzerr: ", "TrendsViewModel: processDownloadRecordsResponseList failed, detail: " + ex);

            }

        } catch (Exception e) {
            log.error("processDownloadRecordsResponseList error ", e);
        }


    }
}
