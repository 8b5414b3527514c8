/*
 * Holds one therapy record as Gson reads it: current therapy, intensity, a done flag, the remote
 * therapy ID and serial, plus app_time as a Long. Every field starts null and has both a getter
 * and a setter.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class TherapyRecordResponse {

    @SerializedName("current")
    private Number mCurrentTherapy;

    @SerializedName("intensity")
    private Number mIntensity;

    /**
     * A Number rather than an Integer, so test it with intValue() after a null check instead of
     * comparing it to an Integer with equals.
     */
    @SerializedName("done")
    private Number mIsDone;

    @SerializedName("remote_therapy_id")
    private Number mRemoteTherapyID;

    @SerializedName("serial")
    private String mSerialNo;

    /**
     * A boxed Long that is null when app_time is absent, so unboxing it into a long without a
     * check throws NullPointerException.
     */
    @SerializedName("app_time")
    private Long mTImeLong;

    public Number getCurrentTherapy() {
        return mCurrentTherapy;
    }

    public Number getIntensity() {
        return mIntensity;
    }

    public Number getIsDone() {
        return mIsDone;
    }

    public Number getRemoteTherapyID() {
        return mRemoteTherapyID;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public Long getTImeLong() {
        return mTImeLong;
    }

    public void setCurrentTherapy(Number mCurrentTherapy) {
        this.mCurrentTherapy = mCurrentTherapy;
    }

    public void setIntensity(Number mIntensity) {
        this.mIntensity = mIntensity;
    }

    public void setIsDone(Number mIsDone) {
        this.mIsDone = mIsDone;
    }

    public void setRemoteTherapyID(Number mRemoteTherapyID) {
        this.mRemoteTherapyID = mRemoteTherapyID;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public void setTImeLong(Long mTImeLong) {
        this.mTImeLong = mTImeLong;
    }
}
