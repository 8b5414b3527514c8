/*
 * ObjectBox entity holding one SpO2 sample with its timestamp, linked to a Spo2GroupData by a
 * to-one relation. As an AxisDataValueService it gives the timestamp as x, the SpO2 value as y and
 * no label. Spo2AxisDataValueCursor.put stores both fields and the group id.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.AxisDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class Spo2AxisDataValue implements AxisDataValueService {
    public long id;
    private Float spo2Value;
    private Long timestamp;

    public ToOne<Spo2GroupData> spo2GroupData;

    public transient BoxStore __boxStore;

    public Spo2AxisDataValue() {
        this.spo2GroupData = new ToOne<>(this, Spo2AxisDataValue_.spo2GroupData);
    }

    @Override
    public Number getXAxisValue() {
        // Null when no timestamp was set, because the field is a boxed Long.
        return getTimestamp();
    }

    @Override
    public Number getYAxisValue() {
        return getSpo2Value();
    }

    @Override
    public String getLabel() {
        return null;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Float getSpo2Value() {
        return this.spo2Value;
    }

    public void setSpo2Value(Float spo2Value) {
        this.spo2Value = spo2Value;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Spo2GroupData getSpo2GroupData() {
        return spo2GroupData.getTarget();
    }

    /**
     * Replaces the relation holder itself, not just its target; the cursor's put reads this field.
     */
    public void setSpo2GroupData(ToOne<Spo2GroupData> spo2GroupData) {
        this.spo2GroupData = spo2GroupData;
    }
}
