/*
 * ObjectBox entity grouping sleep samples. It holds a to-many list of SleepAxisDataValue, filled
 * from each value's sleepGroupData link, and a to-one link to an OximeterDeviceData. Through
 * GroupDataValueService it hands out that list as its group list. SleepGroupDataCursor.put stores
 * the device link and applies any pending changes to the list.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.GroupDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class SleepGroupData implements GroupDataValueService<SleepAxisDataValue> {
    public long id;
    // TO-MANY inverse-side refers to the backpointer in SleepAxisDataValue
    public ToMany<SleepAxisDataValue> sleepDataValues;
    /**
     * Relation holder; getOximeterDeviceData resolves it to the target object.
     */
    public ToOne<OximeterDeviceData> oximeterDeviceData;

    public transient BoxStore __boxStore;

    public SleepGroupData() {
        this.sleepDataValues = new ToMany<>(this, SleepGroupData_.sleepDataValues);
        this.oximeterDeviceData = new ToOne<>(this, SleepGroupData_.oximeterDeviceData);
    }

    @Override
    public List<SleepAxisDataValue> getGroupList() {
        // Returns the ToMany itself, so callers see the backlinked values as the library loads
        // them.
        return getSleepDataValues();
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }



    public List<SleepAxisDataValue> getSleepDataValues() {
        return sleepDataValues;
    }

    public void setSleepDataValues(ToMany<SleepAxisDataValue> sleepDataValues) {
        this.sleepDataValues = sleepDataValues;
    }

    public OximeterDeviceData getOximeterDeviceData() {
        return oximeterDeviceData.getTarget();
    }

    public void setOximeterDeviceData(ToOne<OximeterDeviceData> oximeterDeviceData) {
        this.oximeterDeviceData = oximeterDeviceData;
    }
}
