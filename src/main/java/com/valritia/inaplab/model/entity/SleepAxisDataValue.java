/*
 * ObjectBox entity holding one sleep-level sample with its timestamp, linked to its owning
 * SleepGroupData through a to-one relation. Through AxisDataValueService it exposes the timestamp
 * as the x value and the sleep level as the y value, with no label. SleepAxisDataValueCursor.put
 * persists both fields and the group's id.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.AxisDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class SleepAxisDataValue implements AxisDataValueService {
    /**
     * Row id; SleepAxisDataValueCursor.put writes the store-assigned id back here after each put.
     */
    public long id;
    private Float sleepLevel;
    private Long timestamp;

    public ToOne<SleepGroupData> sleepGroupData;

    /**
     * Set by the cursor after each put to the store the entity was written to.
     */
    public transient BoxStore __boxStore;

    public SleepAxisDataValue() {
        this.sleepGroupData = new ToOne<>(this, SleepAxisDataValue_.sleepGroupData);
    }

    @Override
    public Number getXAxisValue() {
        return getTimestamp();
    }

    @Override
    public Number getYAxisValue() {
        return getSleepLevel();
    }

    @Override
    public String getLabel() {
        // Always null: sleep samples carry no label.
        return null;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Float getSleepLevel() {
        return this.sleepLevel;
    }

    public void setSleepLevel(Float sleepLevel) {
        this.sleepLevel = sleepLevel;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public SleepGroupData getSleepGroupData() {
        return sleepGroupData.getTarget();
    }

    public void setSleepGroupData(ToOne<SleepGroupData> sleepGroupData) {
        this.sleepGroupData = sleepGroupData;
    }
}
