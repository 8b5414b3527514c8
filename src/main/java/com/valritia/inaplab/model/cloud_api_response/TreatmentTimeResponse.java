/*
 * Holds treatment time totals and a date-time string, exposed only through getters; with no
 * setters, values are written straight into the package-private fields.
 */
package com.valritia.inaplab.model.cloud_api_response;

public class TreatmentTimeResponse {
    float total;
    float treat;
    float seal;
    float today;
    String datetime_time;

    public float getTotal() {
        return total;
    }

    public float getTreat() {
        return treat;
    }

    public float getSeal() {
        return seal;
    }

    public float getToday() {
        return today;
    }

    public String getDatetime_time() {
        return datetime_time;
    }
}
