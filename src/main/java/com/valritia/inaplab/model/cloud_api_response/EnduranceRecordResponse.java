/*
 * Holds one endurance result as Gson builds it from a JSON object. Each private field is filled by
 * reflection from the key in its @SerializedName annotation, and the getters and setters only read
 * or replace those fields.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is boxed, so any key the JSON omits leaves null. Unbox mode, threshold or result
 * into an int only after a null check.
 */
public class EnduranceRecordResponse
{
    //--- Variables ---
    @SerializedName(value = "mode")  private Integer mMode;
    @SerializedName(value = "threshold") private Integer mThreshold;
    /**
     * The date and time arrive as two separate strings, t_date and t_time, and are neither parsed
     * nor combined here.
     */
    @SerializedName(value = "t_date") private String  mDate;
    @SerializedName(value = "t_time") private String  mTime;
    /**
     * max and duration are Number, so they accept integer or decimal JSON. Read them through
     * intValue() or doubleValue().
     */
    @SerializedName(value = "max") private Number  mMax;
    @SerializedName(value = "result") private Integer mResult;
    @SerializedName(value = "duration") private Number  mDuration;

    //------------------------------------------------------------------------------------------------------------------------


    //--- Getters ---
    public Integer getMode() { return mMode; }
    public Integer getThreshold() { return mThreshold; }
    public String getDate() { return mDate; }
    public String getTime() { return mTime; }
    public Number getMax() { return mMax; }
    public Integer getResult() { return mResult; }
    public Number getDuration() { return mDuration; }
    //------------------------------------------------------------------------------------------------------------------------


    //--- Setters ---
    public void setMode(Integer mode) { mMode = mode; }
    public void setThreshold(Integer threshold) { mThreshold = threshold; }
    public void setDate(String date) { mDate = date; }
    public void setTime(String time) { mTime = time; }
    public void setMax(Number max) { mMax = max; }
    public void setResult(Integer result) { mResult = result; }
    public void setDuration(Number duration) { mDuration = duration; }
    //------------------------------------------------------------------------------------------------------------------------
}
