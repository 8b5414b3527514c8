/*
 * ObjectBox entity grouping pressure readings. It holds a to-one link to an InapRealTimeData and a
 * to-many list of PressureAxisDataValue. That list is resolved through each reading's
 * pressureGroupData link rather than stored on this object. getGroupList exposes the list through
 * GroupDataValueService.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.GroupDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class PressureGroupData implements GroupDataValueService<PressureAxisDataValue> {
    public transient BoxStore __boxStore;
    public long id;
    public ToMany<PressureAxisDataValue> pressureDataValues; // backlink of PressureAxisDataValue.pressureGroupData

    public ToOne<InapRealTimeData> inapRealTimeData; // 所属. fk 外键


    public PressureGroupData() {
        // Both relations are bound to this entity here, and the accessors below dereference them
        // directly.
        pressureDataValues = new ToMany<>(this, PressureGroupData_.pressureDataValues);
        inapRealTimeData = new ToOne<>(this, PressureGroupData_.inapRealTimeData);
    }


    @Override
    public List<PressureAxisDataValue> getGroupList() {
        // Returns the live ToMany itself, not a copy, so edits to the list are edits to the
        // relation that a put applies.
        return getPressureDataValues();
    }

    public long getId() {
        return id;
    }

    public InapRealTimeData getInapRealTimeData() {
        return inapRealTimeData.getTarget();
    }

    public List<PressureAxisDataValue> getPressureDataValues() {
        return pressureDataValues;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInapRealTimeData(ToOne<InapRealTimeData> inapRealTimeData) {
        this.inapRealTimeData = inapRealTimeData;
    }

    public void setPressureDataValues(ToMany<PressureAxisDataValue> pressureDataValues) {
        this.pressureDataValues = pressureDataValues;
    }
}
