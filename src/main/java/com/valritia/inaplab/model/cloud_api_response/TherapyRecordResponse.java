package com.valritia.inaplab.model.cloud_api_response;

import zb.b_2;

/**
 * mIsDone is a Number rather than a boolean, so read it numerically after a null check.
 */
public class TherapyRecordResponse {

    @b_2("current")
    private Number mCurrentTherapy;

    @b_2("intensity")
    private Number mIntensity;

    @b_2("done")
    private Number mIsDone;

    @b_2("remote_therapy_id")
    private Number mRemoteTherapyID;

    @b_2("serial")
    private String mSerialNo;

    /**
     * A boxed Long, unlike the Number fields. It starts null, and unboxing getTImeLong() into a
     * long throws NullPointerException.
     */
    @b_2("app_time")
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
