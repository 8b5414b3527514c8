/*
 * Wraps heart-rate readings for one device together with its model and serial, as Gson reads them;
 * every field starts null, so callers must check each one before use.
 */
package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HeartRateDeviceValueResponse {

    @SerializedName("value")
    private List<List<HeartRateResponse>> mHeartRateValueList;

    @SerializedName("model")
    private String mModel;

    @SerializedName("serial")
    private String mSerialNo;

    public List<List<HeartRateResponse>> getHeartRateValueList() {
        return mHeartRateValueList;
    }

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setHeartRateValueList(List<List<HeartRateResponse>> mHeartRateValueList) {
        this.mHeartRateValueList = mHeartRateValueList;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }
}
