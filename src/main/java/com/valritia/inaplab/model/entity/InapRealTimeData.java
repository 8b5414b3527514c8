/*
 * An ObjectBox entity that holds one real-time summary. It stores nullable Float statistics, a
 * pressure setting string and an isShow flag. It also holds a to-one link to ReportData and two
 * to-many lists, one of InapRealTimeDetailData and one of PressureGroupData. The relation fields
 * are public and built from InapRealTimeData_ metadata. InapRealTimeDataCursor reads them when it
 * saves the entity, together with the getters. The cursor also assigns id and __boxStore.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class InapRealTimeData {

    /**
     * transient, so it is not stored; InapRealTimeDataCursor.put sets it to the store after a
     * save.
     */
    public transient BoxStore __boxStore;

    /**
     * put sends this value and overwrites it with the id the store kept or assigned.
     */
    public long id;

    /**
     * Each list is bound to this object and its InapRealTimeData_ relation. A child belongs to it
     * when the child's inapRealTimeDataId holds this entity's id.
     */
    public ToMany<InapRealTimeDetailData> treatDataValues = new ToMany<>(this, InapRealTimeData_.treatDataValues);

    public ToMany<PressureGroupData> pressureGroupDataValues = new ToMany<>(this, InapRealTimeData_.pressureGroupDataValues);

    public ToOne<ReportData> reportData = new ToOne<>(this, InapRealTimeData_.reportData);

    /**
     * A null in any Float field is written with property id 0, so the store leaves that value
     * unset.
     */
    private Float pressureAvg;

    private String pressureSetting;

    private Float pumpingTime;

    private Float sealPercent;

    private Float odiAvg;

    private Float spo2Min;

    private Float spo2Avg;

    /**
     * Unlike the Float fields it is always written, as 1 for true and 0 for false.
     */
    private boolean isShow;

    public long getId() {
        return id;
    }

    /**
     * Returns the related entity itself, not the ToOne that wraps it.
     */
    public ReportData getReportData() {
        return reportData.getTarget();
    }

    /**
     * The live ToMany is returned as a List; changes made through it are saved on the next put
     * through checkApplyToManyToDb.
     */
    public List<InapRealTimeDetailData> getTreatDataValues() {
        return this.treatDataValues;
    }

    public List<PressureGroupData> getPressureGroupDataValues() {
        return pressureGroupDataValues;
    }

    public Float getPressureAvg() {
        return pressureAvg;
    }

    public String getPressureSetting() {
        return pressureSetting;
    }

    public Float getPumpingTime() {
        return pumpingTime;
    }

    public Float getSealPercent() {
        return sealPercent;
    }

    public Float getOdiAvg() {
        return odiAvg;
    }

    public Float getSpo2Min() {
        return spo2Min;
    }

    public Float getSpo2Avg() {
        return spo2Avg;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * put saves whatever ToMany is held here when the entity is next saved.
     */
    public void setPressureGroupDataValues(ToMany<PressureGroupData> pressureGroupDataValues) {
        this.pressureGroupDataValues = pressureGroupDataValues;
    }

    public void setReportData(ToOne<ReportData> reportData) {
        this.reportData = reportData;
    }

    public void setPressureAvg(Float pressureAvg) {
        this.pressureAvg = pressureAvg;
    }

    public void setPressureSetting(String pressureSetting) {
        this.pressureSetting = pressureSetting;
    }

    public void setPumpingTime(Float pumpingTime) {
        this.pumpingTime = pumpingTime;
    }

    public void setSealPercent(Float sealPercent) {
        this.sealPercent = sealPercent;
    }

    public void setOdiAvg(Float odiAvg) {
        this.odiAvg = odiAvg;
    }

    public void setSpo2Min(Float spo2Min) {
        this.spo2Min = spo2Min;
    }

    public void setSpo2Avg(Float spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setTreatDataValues(ToMany<InapRealTimeDetailData> treatDataValues) {
        this.treatDataValues = treatDataValues;
    }

    /**
     * Prints only isShow and five of the statistics; id, sealPercent and the relations are left
     * out, and null values print as null.
     */
    @Override
    public String toString() {
        return "InapRealTimeData{" +
                "\"isShow\": " + isShow() +
                ",\"pressureAvg\": " + getPressureAvg() +
                ",\"pressureSetting\": " + getPressureSetting() +
                ",\"pumpingTime\": " + getPumpingTime() +
                ",\"odiAvg\": " + getOdiAvg() +
                ",\"spo2Min\": " + getSpo2Min() +
                ",\"spo2Avg\": " + getSpo2Avg() +
                '}';
    }
}
