/*
 * Holds one sleep-level segment as Gson reads it: a numeric dateTime, a level string and a seconds
 * count, each with a plain getter and setter.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class FitbitSleepLogResponse {
    @SerializedName("dateTime")
    private Number dateTime;
    @SerializedName("level")
    private String level;
    @SerializedName("seconds")
    private Number seconds;

    public Number getDateTime() {
        return dateTime;
    }

    public String getLevel() {
        return level;
    }

    public Number getSeconds() {
        return seconds;
    }

    public void setDateTime(Number dateTime) {
        this.dateTime = dateTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSeconds(Number seconds) {
        this.seconds = seconds;
    }
}
