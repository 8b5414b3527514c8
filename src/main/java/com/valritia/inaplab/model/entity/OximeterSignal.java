/*
 * Stores one OximeterSignal sample: an at value, spo2 and bpm floats, and a to-one link to a
 * DeviceRecord, written by OximeterSignalCursor and described by OximeterSignal_.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class OximeterSignal {

    /**
     * Set by the cursor on put so the record link can load its target.
     */
    transient BoxStore __boxStore;

    public long id;
    private long at;
    /**
     * Primitive, so an unset value is stored as 0 rather than left absent.
     */
    private float spo2;
    private float bpm;
    public ToOne<DeviceRecord> record = new ToOne<>(this, OximeterSignal_.record);

    public long getAt() {
        return at;
    }

    public float getBpm() {
        return bpm;
    }

    public long getId() {
        return id;
    }

    public float getSpo2() {
        return spo2;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public void setBpm(float bpm) {
        this.bpm = bpm;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSpo2(float spo2) {
        this.spo2 = spo2;
    }

    /**
     * record is left out of the text.
     */
    @Override
    public String toString() {
        return "{id:" + this.id + ",at:" + this.at + ",spo2:" + this.spo2 + ",bpm:" + this.bpm +"}";
    }
}
