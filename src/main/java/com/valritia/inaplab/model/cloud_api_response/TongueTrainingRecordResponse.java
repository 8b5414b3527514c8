/*
 * Holds one tongue training record as read from a JSON response: Gson fills each private field
 * from the key named in its @SerializedName, and the getters and setters read and replace those
 * fields with no checks or conversion.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class TongueTrainingRecordResponse {
    /**
     * The JSON key is the string in the annotation, not the field name, so a field can be renamed
     * freely but changing the string changes which key is read.
     */
    @SerializedName(value = "id")
    private Long mID;

    @SerializedName(value = "user_id")
    private Integer mUserID;

    @SerializedName(value = "mode")
    private Integer mMode;

    /**
     * Date, time and time zone stay raw strings; nothing here parses or checks their format.
     */
    @SerializedName(value = "t_date")
    private String mDate;

    @SerializedName(value = "t_time")
    private String mTime;

    @SerializedName(value = "timezone")
    private String mTimeZone;

    @SerializedName(value = "timelong")
    private Long mTimeLong;

    @SerializedName(value = "time_flag")
    private Long mTimeFlag;

    /**
     * Declared as Number so that an integral or a fractional JSON value both fit; callers choose
     * intValue or doubleValue themselves.
     */
    @SerializedName(value = "duration")
    private Number mDuration;

    @SerializedName(value = "threshold")
    private Integer mThreshold;

    @SerializedName(value = "max")
    private Number mMax;

    @SerializedName(value = "time_for_quit")
    private Long mTimeForQuit;

    /**
     * Every field is a boxed type, so a getter returns null when its key was absent from the
     * response; unboxing such a value throws NullPointerException.
     */
    public Long getID() {
        return mID;
    }

    public Integer getUserID() {
        return mUserID;
    }

    public Integer getMode() {
        return mMode;
    }

    public String getDate() {
        return mDate;
    }

    public String getTime() {
        return mTime;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public Long getTimeLong() {
        return mTimeLong;
    }

    public Long getTimeFlag() {
        return mTimeFlag;
    }

    public Number getDuration() {
        return mDuration;
    }

    public Integer getThreshold() {
        return mThreshold;
    }

    public Number getMax() {
        return mMax;
    }

    public Long getTimeForQuit() {
        return mTimeForQuit;
    }

    public void setID(Long ID) {
        mID = ID;
    }

    public void setUserID(Integer userID) {
        mUserID = userID;
    }

    public void setMode(Integer mode) {
        mMode = mode;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public void setTimeLong(Long timeLong) {
        mTimeLong = timeLong;
    }

    public void setTimeFlag(Long timeFlag) {
        mTimeFlag = timeFlag;
    }

    public void setDuration(Number duration) {
        mDuration = duration;
    }

    public void setThreshold(Integer threshold) {
        mThreshold = threshold;
    }

    public void setMax(Number max) {
        mMax = max;
    }

    public void setTimeForQuit(Long timeForQuit) {
        mTimeForQuit = timeForQuit;
    }
}
