/*
 * Wraps ODI readings for one device with its model and serial, as Gson reads them; unlike the
 * heart-rate, SpO2 and sleep wrappers, value is a flat list of OdiResponse and not a list of
 * lists.
 */
package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OdiDeviceValueResponse {


    @SerializedName("value")
    private List<OdiResponse> mOdiDeviceValueResponseList;

    @SerializedName("model")
    private String mModel;

    @SerializedName("serial")
    private String mSerial;

    public String getModel() {
        return mModel;
    }

    public List<OdiResponse> getOdiDeviceValueResponseList() {
        return mOdiDeviceValueResponseList;
    }

    public String getSerial() {
        return mSerial;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setOdiDeviceValueResponseList(List<OdiResponse> mOdiDeviceValueResponseList) {
        this.mOdiDeviceValueResponseList = mOdiDeviceValueResponseList;
    }

    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }
}
