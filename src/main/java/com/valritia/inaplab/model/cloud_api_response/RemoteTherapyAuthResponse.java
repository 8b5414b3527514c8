package com.valritia.inaplab.model.cloud_api_response;

import zb.b_2;

/**
 * mIsDone and mIsRevoked are Number, not boolean, so compare their numeric value after a null
 * check. Every field starts null.
 */
public class RemoteTherapyAuthResponse {

    /**
     * This field has a getter but no setter, and no method in this class assigns it.
     */
    @b_2("createdate")
    private Number createDate;

    @b_2("current")
    private Number mCurrentTherapy;

    @b_2("intensity")
    private Number mIntensity;

    @b_2("done")
    private Number mIsDone;

    @b_2("revoked")
    private Number mIsRevoked;

    @b_2("remote_therapy_id")
    private Number mRemoteTherapyID;

    @b_2("serial")
    private String mSerialNo;

    @b_2("user_email")
    private String mUserEmail;

    public Number getCreateDate() {
        return createDate;
    }

    public Number getCurrentTherapy() {
        return mCurrentTherapy;
    }

    public Number getIntensity() {
        return mIntensity;
    }

    public Number getIsDone() {
        return mIsDone;
    }

    public Number getIsRevoked() {
        return mIsRevoked;
    }

    public Number getRemoteTherapyID() {
        return mRemoteTherapyID;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public String getUserEmail() {
        return mUserEmail;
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

    public void setIsRevoked(Number mIsRevoked) {
        this.mIsRevoked = mIsRevoked;
    }

    public void setRemoteTherapyID(Number mRemoteTherapyID) {
        this.mRemoteTherapyID = mRemoteTherapyID;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public void setUserEmail(String mUserEmail) {
        this.mUserEmail = mUserEmail;
    }
}
