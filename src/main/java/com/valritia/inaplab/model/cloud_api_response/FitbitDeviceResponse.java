/*
 * Holds one Fitbit device record as Gson reads it through the @SerializedName keys, with a getter
 * and setter for each field. The strings start empty and the features list starts as an empty
 * ArrayList, so a key missing from the JSON leaves those defaults in place, while the battery
 * level starts as null.
 */
package com.valritia.inaplab.model.cloud_api_response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FitbitDeviceResponse {
    @SerializedName("battery")
    private String mBattery = "";
    @SerializedName("batteryLevel")
    private Integer mBatteryLevel = null;
    @SerializedName("deviceVersion")
    private String mDeviceVersion = "";
    @SerializedName("id")
    private String mDeviceID = "";
    @SerializedName("lastSyncTime")
    private String mLastSyncTime = "";
    @SerializedName("mac")
    private String mMacAddress = "";
    @SerializedName("type")
    private String mType = "";
    @SerializedName("features")
    private List<FitbitDeviceFeatures> mFitbitDeviceFeaturesList = new ArrayList<>();

    /**
     * Declares no fields and has a private constructor, so no other class can create one, and an
     * element of the list carries no values of its own.
     */
    public class FitbitDeviceFeatures {
        private FitbitDeviceFeatures() {}
    }

    public String getBattery() {
        return mBattery;
    }

    public Integer getBatteryLevel() {
        return mBatteryLevel;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public String getLastSyncTime() {
        return mLastSyncTime;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the stored list itself, so any change made through it changes this object.
     */
    public List<FitbitDeviceFeatures> getFitbitDeviceFeaturesList() {
        return mFitbitDeviceFeaturesList;
    }

    public void setBattery(String mBattery) {
        this.mBattery = mBattery;
    }

    public void setBatteryLevel(Integer mBatteryLevel) {
        this.mBatteryLevel = mBatteryLevel;
    }

    public void setDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public void setDeviceVersion(String mDeviceVersion) {
        this.mDeviceVersion = mDeviceVersion;
    }

    public void setLastSyncTime(String mLastSyncTime) {
        this.mLastSyncTime = mLastSyncTime;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * Stores the reference passed in as it is, and a null here replaces the empty default list.
     */
    public void setFitbitDeviceFeaturesList(List<FitbitDeviceFeatures> mFitbitDeviceFeaturesList) {
        this.mFitbitDeviceFeaturesList = mFitbitDeviceFeaturesList;
    }
}
