package com.valritia.inaplab.model.cloud_api_response;

import java.util.List;

import zb.b_2;

/**
 * Same layout as the heart rate wrapper: a nested list of readings, null until set and returned
 * without copying.
 */
public class Spo2DeviceValueResponse {

    @b_2("model")
    private String mModel;

    @b_2("serial")
    private String mSerialNo;

    @b_2("value")
    private List<List<Spo2Response>> mSpo2ValueList;

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public List<List<Spo2Response>> getSpo2ValueList() {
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
