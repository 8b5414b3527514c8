/*
 * Describes one remote therapy entry as Gson reads it: a creation date, current therapy,
 * intensity, done and revoked flags, an ID, a device serial and a user email, each with a getter.
 * Every field except createDate also has a setter, so createDate is set only by parsing.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

/**
 * mIsDone and mIsRevoked are Integer, not boolean, so compare their numeric value after a null
 * check. Every field starts null.
 */
public class RemoteTherapyAuthResponse {

    @SerializedName("createdate")
    private Number createDate;

    @SerializedName("current")
    private Number mCurrentTherapy;

    /**
     * Integer here, while TherapyRecordResponse reads the same intensity key as a Number, so
     * copying a value from that class into this one needs intValue().
     */
    @SerializedName("intensity")
    private Integer mIntensity;

    @SerializedName("done")
    private Integer mIsDone;

    @SerializedName("revoked")
    private Integer mIsRevoked;

    /**
     * A Number-typed ID; compare IDs with longValue rather than equals, because two different
     * Number subclasses that hold the same value are not equal.
     */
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

    public Integer getIntensity() {
        return mIntensity;
    }

    public Integer getIsDone() {
        return mIsDone;
    }

    public Integer getIsRevoked() {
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

    public void setIntensity(Integer mIntensity) {
        this.mIntensity = mIntensity;
    }

    public void setIsDone(Integer mIsDone) {
        this.mIsDone = mIsDone;
    }

    public void setIsRevoked(Integer mIsRevoked) {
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
