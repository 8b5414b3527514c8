package com.valritia.inaplab.service.record;

import com.valritia.inaplab.model.entity.ReportData;

import java.util.List;

import rf.h_2;

/**
 * 下載 Cloud 端的 Record 資料
 */
public interface ReceiveDataService {

    /**
     * The implementation reads these parameters as account, date type, offset and limit.
     */
    h_2<List<ReportData>> getAndDownloadCloudRecord(String token, String dataType, int page, int limit);
}
