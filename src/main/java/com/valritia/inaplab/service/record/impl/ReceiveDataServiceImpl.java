/*
 * Downloads a page of cloud records with the stored user's token and keeps only those whose flags
 * mark more than iNAP alone. It merges them into the local report data for the account, then reads
 * the same page back from the database and emits it. The network call goes through Retrofit
 * enqueue, so the result arrives later in the callback rather than during subscribe. Dependencies
 * are singletons fetched once in the constructor.
 */
package com.valritia.inaplab.service.record.impl;

import android.util.Log;

import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.impl.ReportDataDaoImpl;
import com.valritia.inaplab.dao.impl.ReportDataDaoImpl_;
import com.valritia.inaplab.model.cloud_api_response.DownloadRecordsResponse;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.ReceiveDataService;

import io.reactivex.rxjava3.core.ObservableEmitter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ReceiveDataServiceImpl
        implements ReceiveDataService {

    private static final String TAG = "ReceiveReportService";

    private DataSource mDataSource;
    private NetworkServiceImpl mNetworkService;
    private ReportDataDaoImpl mReportDataDao;

    /**
     * Resolves the data source, network service and report DAO singletons from the application
     * context once, so every call on this instance shares them.
     */
    public ReceiveDataServiceImpl() {

        mDataSource = DataSource_.getInstance_(ValritiaApplication.getAppContext());
        mNetworkService = NetworkServiceImpl_.getInstance_(ValritiaApplication.getAppContext());
        mReportDataDao = ReportDataDaoImpl_.getInstance_(ValritiaApplication.getAppContext());
    }

    @Override
    public Observable<List<ReportData>> getAndDownloadCloudRecord(String account, String dateType, int offset, int limit) {
        // Nothing runs until subscription, and each subscriber triggers its own download and
        // database merge.
        ObservableOnSubscribe<List<ReportData>> source = emitter -> {

            try {

                Log.d(TAG, "start getAndDownloadCloudRecord");

                Log.d(TAG, "getReportDataList emitter onNext");

                Log.d(TAG, "networkService downloadRecord api start");


                // The caller's dateType, offset and limit are sent with an empty third argument.
                // The account parameter is not sent and only keys the local storage. enqueue
                // returns at once, so the surrounding try only sees failures raised while building
                // the call, for example if getUser() returns null.
                mNetworkService.toDownloadRecordsByCall(mDataSource.getUser().getToken(), dateType, "", offset, limit).enqueue(new Callback<CloudResponse<List<DownloadRecordsResponse>>>() {
                    @Override
                    public void onFailure(Call<CloudResponse<List<DownloadRecordsResponse>>> call, Throwable t) {
                        Log.e(TAG, "toDownloadRecordsByCall onFailure: ", t);
                        emitter.onError(t);
                    }

                    @Override
                    public void onResponse(Call<CloudResponse<List<DownloadRecordsResponse>>> call, Response<CloudResponse<List<DownloadRecordsResponse>>> response) {
                        Log.d(TAG, "downRecordService api success");
                        // A non-2xx status ends the stream with an error naming the code, e.g.
                        // "downloadRecords HTTP 401".
                        if (response.raw().isSuccessful()) {
                            final CloudResponse<List<DownloadRecordsResponse>> cloudResponseList = response.body();

                            // Even a 2xx reply fails the stream unless the body's own success flag
                            // is set.
                            if (cloudResponseList.isSuccess()) {
                                List<DownloadRecordsResponse>responseList= cloudResponseList.getData();
                                List<DownloadRecordsResponse> reportDataList = new ArrayList<>();

                                // skip records that only carry the iNAP flag, then insert & update the rest
                                responseList.forEach(dr -> {
                                    // A record is dropped only when inapFlag is 1 and both
                                    // complianceFlag and fitbit are 0. For example, flags (1,0,0)
                                    // are skipped, while (1,1,0), (1,0,1) or (0,0,0) are kept.
                                    if((dr.getInapFlag() != 1 || dr.getComplianceFlag() != 0 || dr.getFitbit() != 0)) {
                                        reportDataList.add(dr);
                                    }
                                });
                                // The emitted list comes from the local DAO after this merge, not
                                // from the downloaded data. A filtered-out or empty download still
                                // leads to the local page being read and emitted.
                                mReportDataDao.insertAndUpdate(account, reportDataList);

                                // get dataList by account
                                List<ReportData> reportDataDaoList = mReportDataDao.getReportDataList(account, dateType, offset, limit);
                                ((ObservableEmitter) emitter).onNext(reportDataDaoList);
                                ((ObservableEmitter) emitter).onComplete();

                            } else {
                                emitter.onError(new Exception("downloadRecords response not successful"));
                            }
                        } else {
                            emitter.onError(new Exception("downloadRecords HTTP " + response.code()));
                        }
                    }
                });


            } catch (Exception e) {

                // Only errors thrown before enqueue returns reach this block. Errors after that
                // are reported from inside the callback.
                Log.d("///", "getAndDownloadCloudRecord error " ,e);
                emitter.onError(e);

            }
        };

        // The stream either emits one list and then completes, or ends with a single error.
        return Observable.create(source);

    }
}
