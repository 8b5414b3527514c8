/*
 * ObjectBox entity holding one pressure reading: a timestamp, a float value and a to-one link to
 * the PressureGroupData that owns it. Through AxisDataValueService it exposes the timestamp as the
 * x value and the pressure as the y value.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.AxisDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class PressureAxisDataValue implements AxisDataValueService {

    /**
     * Set by PressureAxisDataValueCursor.put; transient, so it is not stored as a column.
     */
    public transient BoxStore __boxStore;
    public long id;
    private Long timestamp; //时间戳;
    private Float pressureValue; //数值
    public ToOne<PressureGroupData> pressureGroupData;


    public PressureAxisDataValue() {
        // The relation has to exist before any put, because the cursor reads its target id.
        pressureGroupData = new ToOne<>(this, PressureAxisDataValue_.pressureGroupData);
    }

    public long getId() {
        return id;
    }

    public PressureGroupData getPressureGroupData() {
        return this.pressureGroupData.getTarget();
    }

    public Float getPressureValue() {
        return pressureValue;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public Number getXAxisValue() {
        return getTimestamp();
    }

    @Override
    public Number getYAxisValue() {
        return getPressureValue();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPressureGroupData(ToOne<PressureGroupData> pressureGroupData) {
        this.pressureGroupData = pressureGroupData;
    }

    public void setPressureValue(Float pressureValue) {
        this.pressureValue = pressureValue;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getLabel() {
        // Always null, so readings carry no label.
        return null;
    }
}
