package com.valritia.inaplab.model.cloud_api_response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public class HistoryRecordResponse {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(HistoryRecordResponse.class);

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
