/*
 * ObjectBox entity for one compliance summary: pressure bounds and setting, seal time and percent,
 * usage time as text and as a number, a show flag, a to-one link to a ReportData and a to-many
 * list of InapComplianceDetailData. The Float and String fields are object types so each can be
 * null, and InapComplianceDataCursor writes only the non-null ones. The relation getters return
 * the live ToMany or the resolved ReportData target.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class InapComplianceData {
    public transient BoxStore __boxStore;
    /**
     * Its property name in InapComplianceData_ is "isShow", while the accessors are isShow() and
     * setShow().
     */
    private boolean isShow;
    public long id;
    private Float pressureSettingMax;
    private Float pressureSettingMin;
    private String pressureSetting;
    private Float sealTime;
    private Float sealPercent;
    private String usageTimeInFormat;
    private Float usageTimeInNumber;
    public ToMany<InapComplianceDetailData> treatDataValues = new ToMany<>(this, InapComplianceData_.treatDataValues);
    /**
     * Built with the relation info so the cursor can read this holder's target id on put and store
     * a new report first.
     */
    public ToOne<ReportData> reportData = new ToOne<>(this, InapComplianceData_.reportData);

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Float getPressureSettingMax() {
        return pressureSettingMax;
    }

    public void setPressureSettingMax(Float pressureSettingMax) {
        this.pressureSettingMax = pressureSettingMax;
    }

    public Float getPressureSettingMin() {
        return pressureSettingMin;
    }

    public void setPressureSettingMin(Float pressureSettingMin) {
        this.pressureSettingMin = pressureSettingMin;
    }

    public String getPressureSetting() {
        return pressureSetting;
    }

    public void setPressureSetting(String pressureSetting) {
        this.pressureSetting = pressureSetting;
    }

    public Float getSealTime() {
        return sealTime;
    }

    public void setSealTime(Float sealTime) {
        this.sealTime = sealTime;
    }

    public Float getSealPercent() {
        return sealPercent;
    }

    public void setSealPercent(Float sealPercent) {
        this.sealPercent = sealPercent;
    }

    public String getUsageTimeInFormat() {
        return usageTimeInFormat;
    }

    public void setUsageTimeInFormat(String usageTimeInFormat) {
        this.usageTimeInFormat = usageTimeInFormat;
    }

    public Float getUsageTimeInNumber() {
        return usageTimeInNumber;
    }

    public void setUsageTimeInNumber(Float usageTimeInNumber) {
        this.usageTimeInNumber = usageTimeInNumber;
    }

    /**
     * Yields null when no report is linked; getTarget may load the report from the store.
     */
    public ReportData getReportData() {
        return reportData.getTarget();
    }

    /**
     * Replaces the whole ToOne holder rather than only changing its target.
     */
    public void setReportData(ToOne<ReportData> reportData) {
        this.reportData = reportData;
    }

    public List<InapComplianceDetailData> getTreatDataValues() {
        return treatDataValues;
    }

    public void setTreatDataValues(ToMany<InapComplianceDetailData> treatDataValues) {
        this.treatDataValues = treatDataValues;
    }

    @Override
    public String toString() {
        // Gives a JSON-shaped text of the seven value fields only: id, isShow and both relations
        // are left out, nulls print as null and String values appear without quotes.
        return "InapComplianceData{" +
                "\"pressureSettingMax\": " + getPressureSettingMax() +
                ",\"pressureSettingMin\": " + getPressureSettingMin() +
                ",\"pressureSetting\": " + getPressureSetting() +
                ",\"sealTime\": " + getSealTime() +
                ",\"sealPercent\": " + getSealPercent() +
                ",\"usageTimeInFormat\": " + getUsageTimeInFormat() +
                ",\"usageTimeInNumber\": " + getUsageTimeInNumber() +
                "}";
    }
}
