/*
 * Holds one detail row that Gson matches by field name; the float fields read 0 when their keys
 * are absent, while pumping_time, a Number, is null.
 */
package com.valritia.inaplab.model.cloud_api_response;

public class SealPercentDetailResponse {
    String datetime_time;
    float odi;
    float pressure_percent;
    Number pumping_time;
    float seal;
    float treat;

    public String getDatetime_time() {
        return datetime_time;
    }

    public float getOdi() {
        return odi;
    }

    public float getPressure_percent() {
        return pressure_percent;
    }

    public Number getPumping_time() {
        return pumping_time;
    }

    public float getSeal() {
        return seal;
    }

    public float getTreat() {
        return treat;
    }
}
