/*
 * Groups SpO2 axis values as an ObjectBox entity. It holds a to-many list of Spo2AxisDataValue and
 * a to-one link to OximeterDeviceData. getGroupList exposes the list to callers through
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
public class Spo2GroupData implements GroupDataValueService<Spo2AxisDataValue> {
    /**
     * Set by the cursor on put and excluded from storage by transient. The relations use it to
     * load their targets.
     */
    public transient BoxStore __boxStore;

    public long id;

    /**
     * Backed by the spo2GroupDataId link on each Spo2AxisDataValue, so the link lives in the
     * children. The list is read from the store when first accessed.
     */
    public ToMany<Spo2AxisDataValue> spo2DataValues = new ToMany<Spo2AxisDataValue>(this, Spo2GroupData_.spo2DataValues);

    public ToOne<OximeterDeviceData> oximeterDeviceData = new ToOne<>(this, Spo2GroupData_.oximeterDeviceData);

    @Override
    public List<Spo2AxisDataValue> getGroupList() {
        // Returns the live ToMany, so edits to the returned list are what the next put of this
        // group writes.
        return getSpo2DataValues();
    }

    public long getId() {
        return id;
    }

    public OximeterDeviceData getOximeterDeviceData() {
        return oximeterDeviceData.getTarget();
    }

    public List<Spo2AxisDataValue> getSpo2DataValues() {
        return spo2DataValues;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Replaces the relation holder itself, not its target; a new holder must be bound to this
     * object to work.
     */
    public void setOximeterDeviceData(ToOne<OximeterDeviceData> oximeterDeviceData) {
        this.oximeterDeviceData = oximeterDeviceData;
    }

    public void setSpo2DataValues(ToMany<Spo2AxisDataValue> spo2DataValues) {
        this.spo2DataValues = spo2DataValues;
    }
}
