package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/** One SpO2 event of a DeviceRecord: when it started and how long it lasted. */
@Entity
public class Spo2EventValue {
    public long id;

    private long startTime;
    private int duration;

    public ToOne<DeviceRecord> deviceRecord = new ToOne<>(this, Spo2EventValue_.deviceRecord);

    // objectbox obj
    transient BoxStore __boxStore;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
