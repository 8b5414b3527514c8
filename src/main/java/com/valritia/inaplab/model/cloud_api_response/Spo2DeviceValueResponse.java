/*
 * Wraps SpO2 readings for one device with its model and serial; value is an array of arrays read
 * as a list of lists of Spo2Response, the same layout as in HeartRateDeviceValueResponse.
 */
package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Spo2DeviceValueResponse {

    @SerializedName("model")
    private String mModel;

    @SerializedName("serial")
    private String mSerialNo;

    @SerializedName("value")
    private List<List<Spo2Response>> mSpo2ValueList;

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public List<List<Spo2Response>> getSpo2ValueList() {
        // Null when value is absent, so check it before iterating.
        return mSpo2ValueList;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public void setSpo2ValueList(List<List<Spo2Response>> mSpo2ValueList) {
        this.mSpo2ValueList = mSpo2ValueList;
    }
}
