/*
 * Entity holding one float pressure, an int sealing value and a long at value, linked to a
 * DeviceRecord through a ToOne.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class InapSignal {
    public long id;
    public ToOne<DeviceRecord> record;

    private float pressure;
    private int sealing;
    private long at;

    public long getAt() {
        return at;
    }

    public long getId() {
        return id;
    }

    public float getPressure() {
        return pressure;
    }

    public int getSealing() {
        return sealing;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setSealing(int sealing) {
        this.sealing = sealing;
    }



    public InapSignal(){
        // The ToOne is built with the relation info from InapSignal_, so the cursor can read the
        // record's target id on put.
        this.record = new ToOne<>(this,InapSignal_.record);
    }

    transient BoxStore __boxStore;
}
