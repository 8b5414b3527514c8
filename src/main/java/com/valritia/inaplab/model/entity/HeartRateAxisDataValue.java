/*
 * Stores one heart-rate sample, made of a nullable timestamp and a nullable value, linked to a
 * HeartRateGroupData. Through AxisDataValueService it serves as a chart point, with the timestamp
 * as x and the value as y.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.AxisDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class HeartRateAxisDataValue implements AxisDataValueService {
    // Set by the cursor when the entity is put
    public transient BoxStore __boxStore;

    public long id;

    private Long timestamp;

    private Float heartRateValue;

    /**
     * Created in the constructor against HeartRateAxisDataValue_.heartRateGroupData; its target id
     * is stored in the heartRateGroupDataId column.
     */
    public ToOne<HeartRateGroupData> heartRateGroupData;

    public HeartRateAxisDataValue() {

        heartRateGroupData = new ToOne<>(this, HeartRateAxisDataValue_.heartRateGroupData);
    }

    public HeartRateGroupData getHeartRateGroupData() {
        return heartRateGroupData.getTarget();
    }

    public Float getHeartRateValue() {
        return heartRateValue;
    }

    public long getId() {
        return id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the relation object itself rather than its target; HeartRateAxisDataValueCursor.put
     * reads this field's target id, so it must be non-null when the entity is saved.
     */
    public void setHeartRateGroupData(ToOne<HeartRateGroupData> heartRateGroupData) {
        this.heartRateGroupData = heartRateGroupData;
    }

    public void setHeartRateValue(Float heartRateValue) {
        this.heartRateValue = heartRateValue;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Number getXAxisValue() {
        return getTimestamp();
    }

    @Override
    public Number getYAxisValue() {
        return getHeartRateValue();
    }

    @Override
    public String getLabel() {
        // No label is supplied; callers of AxisDataValueService get null.
        return null;
    }

}
