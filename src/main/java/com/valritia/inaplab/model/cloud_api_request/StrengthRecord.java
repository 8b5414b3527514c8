/*
 * Holds one strength measurement exchanged as JSON through Gson: peak values, the first three
 * maximum pressures, timing values, a threshold, a mode and a result, each with a plain getter and
 * setter. All fields are boxed and start as null, and Gson leaves null fields out by default, so
 * only values that were set appear in the output.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class StrengthRecord {

    /**
     * Fields typed Number accept any numeric subclass. When Gson parses into a Number it produces
     * a lazily parsed number rather than an Integer or Double, so callers should read it with
     * intValue(), longValue() or doubleValue() instead of casting.
     */
    @SerializedName("max") private Number mMax;
    @SerializedName("duration") private Number mDuration;
    @SerializedName("first_max_pressure") private Number mFirstMaxPressure;
    @SerializedName("second_max_pressure") private Number mSecondMaxPressure;
    @SerializedName("third_max_pressure") private Number mThirdMaxPressure;
    /**
     * Key and field names differ here: "timelong" fills mStartTime and "time_flag" fills
     * mLoopStartTime.
     */
    @SerializedName("timelong") private Long mStartTime;
    @SerializedName("threshold") private Integer mThreshold;
    @SerializedName("time_flag") private Number mLoopStartTime;
    @SerializedName("time_for_quit") private Number mTimeForQuit;
    @SerializedName("mode") private Integer mMode;
    @SerializedName("result") private Integer mResult;

    public StrengthRecord() {

    }

    public Number getDuration() {
        return mDuration;
    }

    public Number getFirstMaxPressure() {
        return mFirstMaxPressure;
    }

    public Number getLoopStartTime() {
        return mLoopStartTime;
    }

    public Number getMax() {
        return mMax;
    }

    public Integer getMode() {
        return mMode;
    }

    public Integer getResult() {
        return mResult;
    }

    public Number getSecondMaxPressure() {
        return mSecondMaxPressure;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public Number getThirdMaxPressure() {
        return mThirdMaxPressure;
    }

    public Integer getThreshold() {
        return mThreshold;
    }

    public Number getTimeForQuit() {
        return mTimeForQuit;
    }

    public void setDuration(Number duration) {
        this.mDuration = duration;
    }

    public void setFirstMaxPressure(Number firstMaxPressure) {
        this.mFirstMaxPressure = firstMaxPressure;
    }

    public void setLoopStartTime(Number loopStartTime) {
        this.mLoopStartTime = loopStartTime;
    }

    public void setMax(Number max) {
        this.mMax = max;
    }

    public void setMode(Integer mode) {
        this.mMode = mode;
    }

    public void setResult(Integer result) {
        this.mResult = result;
    }

    public void setSecondMaxPressure(Number secondMaxPressure) {
        this.mSecondMaxPressure = secondMaxPressure;
    }

    public void setStartTime(Long startTime) {
        this.mStartTime = startTime;
    }

    public void setThirdMaxPressure(Number thirdMaxPressure) {
        this.mThirdMaxPressure = thirdMaxPressure;
    }

    public void setThreshold(Integer threshold) {
        this.mThreshold = threshold;
    }

    public void setTimeForQuit(Number timeForQuit) {
        this.mTimeForQuit = timeForQuit;
    }
}
