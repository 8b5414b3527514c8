/*
 * Pairs a ReportData with a position and a times count; position and report data start null while
 * times starts at 0.
 */
package com.valritia.inaplab.model.custom;

import com.valritia.inaplab.model.entity.ReportData;

public class UpdateReportItem {
    private ReportData mReportData;
    private Integer mPosition;
    /**
     * Starting at 0 means getTimes returns a count rather than null before any set call.
     */
    private Integer mTimes = 0;

    public Integer getPosition() {
        return mPosition;
    }

    public ReportData getReportData() {
        return mReportData;
    }

    public Integer getTimes() {
        return mTimes;
    }

    public void setPosition(Integer position) {
        mPosition = position;
    }

    public void setReportData(ReportData reportData) {
        mReportData = reportData;
    }

    public void setTimes(Integer times) {
        mTimes = times;
    }
}
