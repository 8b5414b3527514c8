package com.valritia.inaplab.model.cloud_api_response;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public class HistoryRecordResponse {

    @Generated
    private static final b_2 log = c_2.c(HistoryRecordResponse.class);

    String serial;

    int done;

    String period;

    long start;

    public int getDone() {
        return done;
    }

    public String getPeriod() {
        return period;
    }

    public String getSerial() {
        return serial;
    }

    public long getStart() {
        return start;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStart(long start) {
        this.start = start;
    }
}
