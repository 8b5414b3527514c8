/*
 * Wraps sleep-stage readings for one device with its model and serial; value arrives as an array
 * of arrays read as lists of SleepStageResponse, and every field is null until Gson or a setter
 * fills it.
 */
package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SleepDeviceResponse {

    @SerializedName("model")
    private String mModel;

    @SerializedName("serial")
    private String mSerialNo;

    @SerializedName("value")
    private List<List<SleepStageResponse>> mSleepStageResponseList;

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public List<List<SleepStageResponse>> getSleepStageResponseList() {
        // Returns the stored outer list, so edits to it or to its inner lists change this object.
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
