/*
 * Holds one time and value pair; with no annotations, Gson matches the JSON keys to the field
 * names.
 */
package com.valritia.inaplab.model.cloud_api_response;

public class FitbitHeartLogResponse {
    Number time;
    Number value;

    public Number getTime() {
        return time;
    }

    public Number getValue() {
        return value;
    }
}
