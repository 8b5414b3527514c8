package com.valritia.inaplab.model.cloud_api_request;

import json.JsonKey;

/**
 * One strength record. Every field is boxed and starts null, so anything left unset has no value.
 */
public class StrengthRecord {

    @JsonKey("max") private Number mMax;
    @JsonKey("duration") private Number mDuration;
    @JsonKey("first_max_pressure") private Number mFirstMaxPressure;
    @JsonKey("second_max_pressure") private Number mSecondMaxPressure;
    @JsonKey("third_max_pressure") private Number mThirdMaxPressure;
    /**
     * Mapped to the key timelong, not to a key named after start time.
     */
    @JsonKey("timelong") private Long mStartTime;
    @JsonKey("threshold") private Integer mThreshold;
    /**
     * The loop start time is sent under time_flag, the same key the tongue requests use.
     */
    @JsonKey("time_flag") private Number mLoopStartTime;
    /**
     * time_for_quit is also shared with TongueTrainingSecDetailRequest; keep the spelling in step.
     */
    @JsonKey("time_for_quit") private Number mTimeForQuit;
    @JsonKey("mode") private Integer mMode;
    @JsonKey("result") private Integer mResult;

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
