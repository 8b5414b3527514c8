/*
 * Persistent ObjectBox entity that groups heart-rate axis values under one oximeter device record:
 * the to-many list holds the values and the to-one points at the device. getGroupList exposes that
 * same live relation list through GroupDataValueService, so callers that read or edit it act on
 * the relation itself.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.GroupDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class HeartRateGroupData implements GroupDataValueService<HeartRateAxisDataValue> {
    /**
     * Set by the cursor on put; transient, so Java serialization leaves it out.
     */
    public transient BoxStore __boxStore;
    public long id;
    public ToMany<HeartRateAxisDataValue> heartRateDataValues = new ToMany<>(this, HeartRateGroupData_.heartRateDataValues);
    public ToOne<OximeterDeviceData> oximeterDeviceData = new ToOne<>(this, HeartRateGroupData_.oximeterDeviceData);

    @Override
    public List<HeartRateAxisDataValue> getGroupList() {
        return getHeartRateDataValues();
    }

    public List<HeartRateAxisDataValue> getHeartRateDataValues() {
        return heartRateDataValues;
    }

    public long getId() {
        return id;
    }

    /**
     * Resolves the to-one through getTarget, which can read from the store and yields null when no
     * device is linked.
     */
    public OximeterDeviceData getOximeterDeviceData() {
        return oximeterDeviceData.getTarget();
    }

    public void setHeartRateDataValues(ToMany<HeartRateAxisDataValue> heartRateDataValues) {
        this.heartRateDataValues = heartRateDataValues;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOximeterDeviceData(ToOne<OximeterDeviceData> oximeterDeviceData) {
        this.oximeterDeviceData = oximeterDeviceData;
    }
}
