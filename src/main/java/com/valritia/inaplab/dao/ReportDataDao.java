package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.cloud_api_response.DownloadRecordsResponse;
import com.valritia.inaplab.model.entity.ReportData;

import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface ReportDataDao {

    ReportData getReportData(long id);

    /**
     * Takes the account and the downloaded responses, and returns nothing to report failure.
     */
    void insertAndUpdate(String account, List<DownloadRecordsResponse> results);

    /**
     * Argument order is account, dateType, offset, limit. Same-typed pairs swap
     * silently.
     */
    List<ReportData> getReportDataList(String account, String dateType, int offset, int limit);

    /** 删除所有Report类型的数据 */
    Observable<Boolean> deleteAllReportObservable();
    boolean updateFromComplianceData(Iterator<String> belongDates);

    /**
     * Plain boolean counterpart of deleteAllReportObservable.
     */
    boolean deleteAllReport();
}
