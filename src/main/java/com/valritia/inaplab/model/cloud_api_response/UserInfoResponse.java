/*
 * Holds a user's profile and settings as read from a JSON response: Gson maps each key named in
 * @SerializedName onto a private field, and the getters and setters read and replace those fields
 * with no checks. Text fields and the token start with non-null defaults, while every Number field
 * starts null, so callers must tell a missing number apart from zero.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {
    @SerializedName(value = "id")
    private Number mID = null;

    /**
     * Strings start empty so that, when the key is absent, their getters return an empty string
     * rather than null.
     */
    @SerializedName(value = "email")
    private String mEmail = "";

    /**
     * Starts as a fresh Token_Response, so getTokenResponse gives an object rather than null when
     * the response has no token key.
     */
    @SerializedName(value = "token")
    private Token_Response mTokenResponse = new Token_Response();

    @SerializedName(value = "photo_url")
    private String mPhotoUrl = "";

    /**
     * There is no initializer here, but as a reference field it is null until set, the same as the
     * Number fields given an explicit null.
     */
    @SerializedName(value = "tongue")
    private Number mTongue;

    @SerializedName(value = "birthday")
    private String mBirthday = "";

    @SerializedName(value = "gender")
    private String mGender = "";

    @SerializedName(value = "weight")
    private Number mWeight = null;

    @SerializedName(value = "height")
    private Number mHeight = null;

    /**
     * Unlike the other fields this one has no m prefix, and its accessors are named getEcg_flag
     * and setEcg_flag to match.
     */
    @SerializedName(value = "ecg_flag")
    private Number ecg_flag;

    @SerializedName(value = "therapy")
    private Number mTherapy = null;

    @SerializedName(value = "intensity_mode")
    private Number mIntensityMode = null;

    @SerializedName(value = "relief")
    private Number mRelief = null;

    @SerializedName(value = "erase")
    private Number mErase = null;

    @SerializedName(value = "pairing_all")
    private Number mPairingAll = null;

    @SerializedName(value = "timesync")
    private Number mTimeSync = null;

    @SerializedName(value = "reset")
    private Number mReset = null;

    @SerializedName(value = "min")
    private Number mMin = null;

    @SerializedName(value = "max")
    private Number mMax = null;

    public String getBirthday() {
        return mBirthday;
    }

    public Number getEcg_flag() {
        return ecg_flag;
    }

    public String getEmail() {
        return mEmail;
    }

    public Number getErase() {
        return mErase;
    }

    public String getGender() {
        return mGender;
    }

    public Number getHeight() {
        return mHeight;
    }

    /**
     * Typed as Number so that an integral or a fractional JSON id both fit; convert with longValue
     * or intValue as needed.
     */
    public Number getID() {
        return mID;
    }

    public Number getIntensityMode() {
        return mIntensityMode;
    }

    public Number getMax() {
        return mMax;
    }

    public Number getMin() {
        return mMin;
    }

    public Number getPairingAll() {
        return mPairingAll;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public Number getRelief() {
        return mRelief;
    }

    public Number getReset() {
        return mReset;
    }

    public Number getTherapy() {
        return mTherapy;
    }

    public Number getTimeSync() {
        return mTimeSync;
    }

    /**
     * Returns the held Token_Response itself, so changes made through the result show up in this
     * response.
     */
    public Token_Response getTokenResponse() {
        return mTokenResponse;
    }

    public Number getTongue() {
        return mTongue;
    }

    public Number getWeight() {
        return mWeight;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public void setEcg_flag(Number ecg_flag) {
        // The this qualifier is required because the parameter shares the field's name; without it
        // the line would assign the parameter to itself and leave the field unchanged.
        this.ecg_flag = ecg_flag;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setErase(Number erase) {
        mErase = erase;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setHeight(Number height) {
        mHeight = height;
    }

    public void setID(Number ID) {
        mID = ID;
    }

    public void setIntensityMode(Number intensityMode) {
        mIntensityMode = intensityMode;
    }

    public void setMax(Number max) {
        mMax = max;
    }

    public void setMin(Number min) {
        mMin = min;
    }

    public void setPairingAll(Number pairingAll) {
        mPairingAll = pairingAll;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public void setRelief(Number relief) {
        mRelief = relief;
    }

    public void setReset(Number reset) {
        mReset = reset;
    }

    public void setTherapy(Number therapy) {
        mTherapy = therapy;
    }

    public void setTimeSync(Number timeSync) {
        mTimeSync = timeSync;
    }

    public void setTokenResponse(Token_Response tokenResponse) {
        mTokenResponse = tokenResponse;
    }

    public void setTongue(Number tongue) {
        mTongue = tongue;
    }

    public void setWeight(Number weight) {
        mWeight = weight;
    }
}
