/*
 * Holds one device's summary figures as Gson reads them: the average heart rate, ODI and SpO2, the
 * minimum SpO2, and the model and serial. No field has an initializer, so a key missing from the
 * JSON leaves its getter returning null.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class OximetetOdiResponse {

    @SerializedName("avg_heartrate")
    private Number mAvgHeartRate;

    @SerializedName("avg_odi")
    private Number mAvgOdi;

    @SerializedName("avg_spo2")
    private Number mAvgSpo2;

    @SerializedName("min_spo2")
    private Number mMinSpo2;

    @SerializedName("model")
    private String mModel;

    @SerializedName("serial")
    private String mSerialNo;

    public Number getAvgHeartRate() {
        return mAvgHeartRate;
    }

    public Number getAvgOdi() {
        return mAvgOdi;
    }

    public Number getAvgSpo2() {
        return mAvgSpo2;
    }

    public Number getMinSpo2() {
        return mMinSpo2;
    }

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setAvgHeartRate(Number mAvgHeartRate) {
        this.mAvgHeartRate = mAvgHeartRate;
    }

    public void setAvgOdi(Number mAvgOdi) {
        this.mAvgOdi = mAvgOdi;
    }

    public void setAvgSpo2(Number mAvgSpo2) {
        this.mAvgSpo2 = mAvgSpo2;
    }

    public void setMinSpo2(Number mMinSpo2) {
        this.mMinSpo2 = mMinSpo2;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }
}
