/*
 * Carries one training session's settings, thresholds, timing values and per-second samples as
 * JSON through Gson. The outer object holds scalar values plus a list of TrainingSecondsData
 * time/value pairs under the key "data". The constructor fills four fields with defaults and
 * leaves the Number fields null, which Gson omits from the output by default. Getters and setters
 * pass values through unchanged, and the list getter returns the live list, so samples are added
 * by appending to it.
 */
package com.valritia.inaplab.model.cloud_api_request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TongueTrainingSecDetailRequest {

    @SerializedName("pressure_percent") private Number mPressurePercent;
    /**
     * Several field names do not match their keys: "threshold_percent" fills mThreshPercent,
     * "pressure_max" fills mThresholdOfStrengthPressureMax, "pressure_preset" fills
     * mThresholdOfPressurePreset, "fail_threshold_pressure" fills mFailThreshold and
     * "success_threshold_pressure" fills mSuccessThreshold.
     */
    @SerializedName("threshold_percent") private Number mThreshPercent;
    @SerializedName("pressure_max") private Number mThresholdOfStrengthPressureMax;
    @SerializedName("pressure_preset") private Number mThresholdOfPressurePreset;
    @SerializedName("fail_threshold_pressure") private Number mFailThreshold;
    @SerializedName("success_threshold_pressure") private Number mSuccessThreshold;
    @SerializedName("start") private Number mStart;
    @SerializedName("end") private Number mEnd;
    /**
     * Likewise "time_flag" fills mLoopStartTime and "time_for_endurance" fills mDuration, so
     * getDuration returns the endurance time.
     */
    @SerializedName("time_flag") private Number mLoopStartTime;
    @SerializedName("time_for_quit") private Number mTimeForQuit;
    @SerializedName("time_for_criteria") private Number mTimeForCriteria;
    @SerializedName("time_for_endurance") private Number mDuration;
    @SerializedName("time_for_below_threshold") private Number mTimeForBelowThreshold;
    @SerializedName("patient_id") private String mPatientID;
    @SerializedName("total_detect_count") private Integer mTotalDetectCount;
    @SerializedName(value = "switch_threshold_basic") private Boolean mSwitchThresholdBasic;

    @SerializedName("data") private List<TrainingSecondsData> mTrainingSecondsDataList;

    /**
     * Represents one sample: a time and a value, both Number and null until set. The class is
     * static, so it can be created without an instance of the outer request.
     */
    public static class TrainingSecondsData {

        @SerializedName(value = "time") private Number mTime;
        @SerializedName(value = "value") private Number mValue;

        public TrainingSecondsData() {

        }

        public Number getTime() {
            return mTime;
        }

        public Number getValue() {
            return mValue;
        }

        public void setTime(Number time) {
            this.mTime = time;
        }

        public void setValue(Number value) {
            this.mValue = value;
        }
    }

    /**
     * Gson calls this constructor before filling fields. A parsed request without patient_id,
     * total_detect_count, switch_threshold_basic or data therefore keeps "", 3, false and an empty
     * list instead of null. A new request sends the same defaults in its JSON.
     */
    public TongueTrainingSecDetailRequest() {
        mPatientID = "";
        mTotalDetectCount = 3;
        mSwitchThresholdBasic = false;
        mTrainingSecondsDataList = new ArrayList<>();
    }

    public Number getDuration() {
        return mDuration;
    }

    public Number getEnd() {
        return mEnd;
    }

    public Number getFailThreshold() {
        return mFailThreshold;
    }

    public Number getLoopStartTime() {
        return mLoopStartTime;
    }

    public String getPatientID() {
        return mPatientID;
    }

    public Number getPressurePercent() {
        return mPressurePercent;
    }

    public Number getStart() {
        return mStart;
    }

    public Number getSuccessThreshold() {
        return mSuccessThreshold;
    }

    public Boolean getSwitchThresholdBasic() {
        return mSwitchThresholdBasic;
    }

    public Number getThreshPercent() {
        return mThreshPercent;
    }

    public Number getThresholdOfPressurePreset() {
        return mThresholdOfPressurePreset;
    }

    public Number getThresholdOfStrengthPressureMax() {
        return mThresholdOfStrengthPressureMax;
    }

    public Number getTimeForBelowThreshold() {
        return mTimeForBelowThreshold;
    }

    public Number getTimeForCriteria() {
        return mTimeForCriteria;
    }

    public Number getTimeForQuit() {
        return mTimeForQuit;
    }

    public Integer getTotalDetectCount() {
        return mTotalDetectCount;
    }

    public List<TrainingSecondsData> getTrainingSecondsDataList() {
        return mTrainingSecondsDataList;
    }

    public void setDuration(Number duration) {
        this.mDuration = duration;
    }

    public void setEnd(Number end) {
        this.mEnd = end;
    }

    public void setFailThreshold(Number failThreshold) {
        this.mFailThreshold = failThreshold;
    }

    public void setLoopStartTime(Number loopStartTime) {
        this.mLoopStartTime = loopStartTime;
    }

    public void setPatientID(String patientID) {
        this.mPatientID = patientID;
    }

    public void setPressurePercent(Number pressurePercent) {
        this.mPressurePercent = pressurePercent;
    }

    public void setStart(Number start) {
        this.mStart = start;
    }

    public void setSuccessThreshold(Number successThreshold) {
        this.mSuccessThreshold = successThreshold;
    }

    public void setSwitchThresholdBasic(Boolean switchThresholdBasic) {
        this.mSwitchThresholdBasic = switchThresholdBasic;
    }

    public void setThreshPercent(Number threshPercent) {
        this.mThreshPercent = threshPercent;
    }

    public void setThresholdOfPressurePreset(Number thresholdOfPressurePreset) {
        this.mThresholdOfPressurePreset = thresholdOfPressurePreset;
    }

    public void setThresholdOfStrengthPressureMax(Number thresholdOfStrengthPressureMax) {
        this.mThresholdOfStrengthPressureMax = thresholdOfStrengthPressureMax;
    }

    public void setTimeForBelowThreshold(Number timeForBelowThreshold) {
        this.mTimeForBelowThreshold = timeForBelowThreshold;
    }

    public void setTimeForCriteria(Number timeForCriteria) {
        this.mTimeForCriteria = timeForCriteria;
    }

    public void setTimeForQuit(Number timeForQuit) {
        this.mTimeForQuit = timeForQuit;
    }

    /**
     * No range check is made: any Integer, including null or a value other than the default 3, is
     * stored as given.
     */
    public void setTotalDetectCount(Integer totalDetectCount) {
        this.mTotalDetectCount = totalDetectCount;
    }

    /**
     * Replaces the list reference itself; passing null drops "data" from Gson's output, since null
     * fields are skipped by default.
     */
    public void setTrainingSecondsDataList(List<TrainingSecondsData> trainingSecondsDataList) {
        this.mTrainingSecondsDataList = trainingSecondsDataList;
    }
}
