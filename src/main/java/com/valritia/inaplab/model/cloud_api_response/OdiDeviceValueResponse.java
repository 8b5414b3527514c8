package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import zb.b_2;

/**
 * Unlike the heart rate and SpO2 wrappers, the values here form a flat list. The list is null
 * until set, and the getter returns it without copying.
 */
public class OdiDeviceValueResponse {


    @b_2("value")
    private List<OdiResponse> mOdiDeviceValueResponseList;

    @b_2("model")
    private String mModel;

    @b_2("serial")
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
