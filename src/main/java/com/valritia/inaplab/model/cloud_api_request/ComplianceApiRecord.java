/*
 * Describes one record exchanged as JSON through Gson. @SerializedName binds each private field to
 * a snake_case key, so the Java names never reach the wire. The getters and setters only read and
 * replace fields; nothing here validates or links them.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class ComplianceApiRecord {
    @SerializedName("app_version")
    private String mAppVersion;
    /**
     * Every field starts null; with Gson's default settings null fields are left out of the output
     * entirely, so an unset value is omitted rather than sent as null.
     */
    @SerializedName("device_type")
    private String mDeviceType;
    /**
     * The Number fields accept any numeric box such as Integer, Long or Double, and Gson writes
     * the value of whichever subtype was set, so Integer 5 is written as 5 and Double 5.0 as 5.0.
     */
    @SerializedName("end")
    private Number mEnd;
    @SerializedName("firmware_version")
    private String mFirmwareVersion;
    @SerializedName("latitude")
    private Number mLatitude;
    @SerializedName("longitude")
    private Number mLongitude;
    @SerializedName("os_version")
    private String mOsVersion;
    @SerializedName("pressure_setting")
    private Number mPressureSetting;
    @SerializedName("seal")
    private Number mSeal;
    @SerializedName("serial")
    private String mSerialNo;
    @SerializedName("start")
    private Number mStart;
    /**
     * Typed as Number rather than String, so only a numeric value can be stored here, not a
     * textual zone name.
     */
    @SerializedName("timezone")
    private Number mTimeZone;
    @SerializedName("treat")
    private Number mTreat;

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public Number getEnd() {
        return mEnd;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public Number getLatitude() {
        return mLatitude;
    }

    public Number getLongitude() {
        return mLongitude;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public Number getPressureSetting() {
        return mPressureSetting;
    }

    public Number getSeal() {
        return mSeal;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public Number getStart() {
        return mStart;
    }

    public Number getTimeZone() {
        return mTimeZone;
    }

    public Number getTreat() {
        return mTreat;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public void setEnd(Number end) {
        mEnd = end;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }

    public void setLatitude(Number latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(Number longitude) {
        mLongitude = longitude;
    }

    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    public void setPressureSetting(Number pressureSetting) {
        mPressureSetting = pressureSetting;
    }

    public void setSeal(Number seal) {
        mSeal = seal;
    }

    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    public void setStart(Number start) {
        mStart = start;
    }

    public void setTimeZone(Number timeZone) {
        mTimeZone = timeZone;
    }

    public void setTreat(Number treat) {
        mTreat = treat;
    }
}
