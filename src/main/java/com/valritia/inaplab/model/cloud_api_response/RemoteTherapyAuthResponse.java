package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

/**
 * mIsDone and mIsRevoked are Number, not boolean, so compare their numeric value after a null
 * check. Every field starts null.
 */
public class RemoteTherapyAuthResponse {

    /**
     * This field has a getter but no setter, and no method in this class assigns it.
     */
    @SerializedName("createdate")
    private Number createDate;

    @SerializedName("current")
    private Number mCurrentTherapy;

    @SerializedName("intensity")
    private Number mIntensity;

    @SerializedName("done")
    private Number mIsDone;

    @SerializedName("revoked")
    private Number mIsRevoked;

    @SerializedName("remote_therapy_id")
    private Number mRemoteTherapyID;

    @SerializedName("serial")
    private String mSerialNo;

    @SerializedName("user_email")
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
