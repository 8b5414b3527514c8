/*
 * Contract for paging a user's cloud records by account, date type, offset and limit.
 */
package com.valritia.inaplab.service.record;

import com.valritia.inaplab.model.entity.ReportData;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * 下載 Cloud 端的 Record 資料
 */
public interface ReceiveDataService {

    Observable<List<ReportData>> getAndDownloadCloudRecord(String account, String dateType, int offset, int limit);
}
