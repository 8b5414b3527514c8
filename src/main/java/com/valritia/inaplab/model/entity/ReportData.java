/*
 * Holds one saved report for an account: date strings and a timestamp, free-text notes, an
 * optional device serial number, nullable oximetry averages, and links to compliance data,
 * real-time data and a list of oximeter devices. ReportDataCursor reads these values when saving,
 * mostly through the getters, and ReportData_ describes them to ObjectBox. A new column has to be
 * written in the cursor and listed in ReportData_ before it is stored. The three relation objects
 * are tied to this instance when it is built, so they can load their targets once __boxStore is
 * set.
 */
package com.valritia.inaplab.model.entity;

import logging.LogUtils;

import android.util.Log;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class ReportData {
    /**
     * Primary key, 0 on a new object; ReportDataCursor.put overwrites it with the id the store
     * returns.
     */
    public long id;

    /**
     * To-many backlink: each OximeterDeviceData points here through its reportDataId, so this list
     * comes from those children, not from a column of this entity.
     */
    public ToMany<OximeterDeviceData> oximeterDevices = new ToMany<OximeterDeviceData>(this, ReportData_.oximeterDevices);
    /**
     * Saved as the target id in the inapComplianceDataId property, which has no field of its own
     * in this class.
     */
    public ToOne<InapComplianceData> inapComplianceData = new ToOne<>(this, ReportData_.inapComplianceData);
    public ToOne<InapRealTimeData> inapRealTimeData = new ToOne<>(this, ReportData_.inapRealTimeData);
    /**
     * Plain long column defaulting to 0; the cursor reads this public field directly rather than
     * through getCloudID.
     */
    public long cloudID = 0;
    private String account;

    private String dateFull;
    private String dateForShow;

    private String dateType;

    private long timestamp;

    private String sleepNote;
    private String restRating;
    private String remedies;
    private String memo;

    private String inapSerialNumber;

    /**
     * Boxed Float so an absent value stays null; the cursor leaves a null float unwritten instead
     * of storing 0.
     */
    private Float odiAvg;
    private Float spo2Min;
    private Float spo2Avg;

    /**
     * Written by the cursor as the int 1 or 0.
     */
    private boolean isContainsInap = false;

    public String getAccount() {
        return account;
    }

    public long getCloudID() {
        return cloudID;
    }

    public String getDateForShow() {
        return dateForShow;
    }

    public String getDateFull() {
        return dateFull;
    }

    public String getDateType() {
        return dateType;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns null and logs an error when the relation object is missing or has no target;
     * otherwise getTarget resolves the InapComplianceData. If the check itself throws, the
     * exception is logged through LogUtils and control falls through to getTarget.
     */
    public InapComplianceData getInapComplianceData() {
        String tag = "ReportData: getInapComplianceData failed, detail: ";
        try {
            if (inapComplianceData == null || inapComplianceData.isNull()) {
                Log.e("yferr", tag + "inapComplianceData is null");
                return null;
            }
        } catch (Exception e) {
            LogUtils.logException(e, tag, "yferr");
        }
        return inapComplianceData.getTarget();
    }

    /**
     * Resolves the target directly, with no check or logging, and gives null when no target is
     * linked.
     */
    public InapRealTimeData getInapRealTimeData() {
        return inapRealTimeData.getTarget();
    }

    public String getInapSerialNumber() {
        return inapSerialNumber;
    }

    public String getMemo() {
        // Maps null to an empty string, so the cursor always sees a non-null memo and stores ""
        // where the memo was never set.
        if (memo == null) {
            return "";
        } else {
            return memo;
        }
    }

    public Float getOdiAvg() {
        return odiAvg;
    }

    public List<OximeterDeviceData> getOximeterDevices() {
        return oximeterDevices;
    }

    public String getRemedies() {
        return remedies;
    }

    public String getRestRating() {
        return restRating;
    }

    public String getSleepNote() {
        return sleepNote;
    }

    public Float getSpo2Avg() {
        return spo2Avg;
    }

    public Float getSpo2Min() {
        return spo2Min;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isContainsInap() {
        return isContainsInap;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCloudID(long cloudID) {
        this.cloudID = cloudID;
    }

    public void setContainsInap(boolean containsInap) {
        isContainsInap = containsInap;
    }

    public void setDateForShow(String dateForShow) {
        this.dateForShow = dateForShow;
    }

    public void setDateFull(String dateFull) {
        this.dateFull = dateFull;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Replaces the relation object itself; when saving, the cursor reads whichever ToOne this
     * field holds.
     */
    public void setInapComplianceData(ToOne<InapComplianceData> inapComplianceData) {
        this.inapComplianceData = inapComplianceData;
    }

    public void setInapRealTimeData(ToOne<InapRealTimeData> inapRealTimeData) {
        this.inapRealTimeData = inapRealTimeData;
    }

    public void setInapSerialNumber(String inapSerialNumber) {
        this.inapSerialNumber = inapSerialNumber;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOdiAvg(Float odiAvg) {
        this.odiAvg = odiAvg;
    }

    public void setOximeterDevices(ToMany<OximeterDeviceData> oximeterDevices) {
        this.oximeterDevices = oximeterDevices;
    }

    public void setRemedies(String remedies) {
        this.remedies = remedies;
    }

    public void setRestRating(String restRating) {
        this.restRating = restRating;
    }

    public void setSleepNote(String sleepNote) {
        this.sleepNote = sleepNote;
    }

    public void setSpo2Avg(Float spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public void setSpo2Min(Float spo2Min) {
        this.spo2Min = spo2Min;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // **********************************************************************
    // Internal (accessed by generated code)
    // **********************************************************************
    /**
     * Used to resolve relations
     */
    public transient BoxStore __boxStore;
}
