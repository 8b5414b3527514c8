package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import zb.b_2;

/**
 * Stages are held as a list of lists, null until set. The getter returns the stored list, so edits
 * by the caller change this object.
 */
public class SleepDeviceResponse {

    @b_2("model")
    private String mModel;

    @b_2("serial")
    private String mSerialNo;

    @b_2("value")
    private List<List<SleepStageResponse>> mSleepStageResponseList;

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public List<List<SleepStageResponse>> getSleepStageResponseList() {
        return mSleepStageResponseList;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public void setSleepStageResponseList(List<List<SleepStageResponse>> mSleepStageResponseList) {
        this.mSleepStageResponseList = mSleepStageResponseList;
    }
}
