/*
 * Holds one oximeter summary as an ObjectBox entity: a model and serial string, four nullable
 * Float aggregates, a to-one link to a ReportData and five to-many lists of child records.
 * OximeterDeviceDataCursor writes the scalar fields and the report link, then applies the to-many
 * lists once the row has an id. OximeterDeviceData_ supplies the property and relation metadata
 * that the relation objects are built from. The list getters return the live ToMany objects, so
 * edits made through them are stored on the next put.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class OximeterDeviceData {

    /**
     * Assigned by the cursor after each put, so the relations can load their targets from the
     * store that holds this object.
     */
    public transient BoxStore __boxStore;

    /**
     * Zero marks an object not yet stored; the cursor overwrites it with the id the store returns.
     */
    public long id;

    private String model;
    private String serialNumber;
    /**
     * Float rather than float so an absent value stays null; the cursor skips null values instead
     * of storing 0.
     */
    private Float odiAvg;
    private Float heartRateAvg;
    private Float spo2Avg;
    private Float spo2Min;
    /**
     * Each to-many list is the reverse side of a child's oximeterDeviceData to-one, as declared in
     * OximeterDeviceData_.
     */
    public ToMany<OdiAxisDataValue> odiDataValues = new ToMany<>(this, OximeterDeviceData_.odiDataValues);
    public ToMany<SleepGroupData> sleepGroupDataValues = new ToMany<>(this, OximeterDeviceData_.sleepGroupDataValues);
    public ToMany<HeartRateGroupData> heartRateGroupDataValues = new ToMany<>(this, OximeterDeviceData_.heartRateGroupDataValues);
    public ToMany<Spo2GroupData> spo2GroupDataValues = new ToMany<>(this, OximeterDeviceData_.spo2GroupDataValues);
    public ToOne<ReportData> reportData = new ToOne<>(this, OximeterDeviceData_.reportData);

    public ToMany<OmniRingEcgRecord> omniRingEcgRecords = new ToMany<>(this, OximeterDeviceData_.omniRingEcgRecords);

    public Float getHeartRateAvg() {
        return heartRateAvg;
    }

    public List<HeartRateGroupData> getHeartRateGroupDataValues() {
        return heartRateGroupDataValues;
    }

    public long getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public Float getOdiAvg() {
        return odiAvg;
    }

    public List<OdiAxisDataValue> getOdiDataValues() {
        return odiDataValues;
    }

    public List<OmniRingEcgRecord> getOmniRingEcgRecords() {
        return omniRingEcgRecords;
    }

    /**
     * Unwraps the relation and returns its target object, which may be loaded on demand; the
     * matching setter instead swaps the whole ToOne holder.
     */
    public ReportData getReportData() {
        return reportData.getTarget();
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public List<SleepGroupData> getSleepGroupDataValues() {
        return sleepGroupDataValues;
    }

    public Float getSpo2Avg() {
        return spo2Avg;
    }

    public List<Spo2GroupData> getSpo2GroupDataValues() {
        return spo2GroupDataValues;
    }

    public Float getSpo2Min() {
        return spo2Min;
    }

    public void setHeartRateAvg(Float heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    /**
     * Replaces the relation holder itself rather than its contents; the cursor later applies
     * whatever holder this field refers to.
     */
    public void setHeartRateGroupDataValues(ToMany<HeartRateGroupData> heartRateGroupDataValues) {
        this.heartRateGroupDataValues = heartRateGroupDataValues;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOdiAvg(Float odiAvg) {
        this.odiAvg = odiAvg;
    }

    public void setOdiDataValues(ToMany<OdiAxisDataValue> odiDataValues) {
        this.odiDataValues = odiDataValues;
    }

    public void setOmniRingEcgRecords(ToMany<OmniRingEcgRecord> omniRingEcgRecords) {
        this.omniRingEcgRecords = omniRingEcgRecords;
    }

    public void setReportData(ToOne<ReportData> reportData) {
        this.reportData = reportData;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSleepGroupDataValues(ToMany<SleepGroupData> sleepGroupDataValues) {
        this.sleepGroupDataValues = sleepGroupDataValues;
    }

    public void setSpo2Avg(Float spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public void setSpo2GroupDataValues(ToMany<Spo2GroupData> spo2GroupDataValues) {
        this.spo2GroupDataValues = spo2GroupDataValues;
    }

    public void setSpo2Min(Float spo2Min) {
        this.spo2Min = spo2Min;
    }
}
