/*
 * Entity for one record tied to a device: a serial number, start and end times, several integer
 * values, a pressure setting, two date strings and a to-one link to a Device. Most fields are
 * private behind plain getters and setters, which ComplianceRecordCursor calls when writing. Only
 * id and deviceToOne are public, and the cursor reads and sets those directly. toString lists
 * every stored value except id and the device link.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class ComplianceRecord {
    /**
     * Holds the Java default of 0 until ComplianceRecordCursor.put writes the assigned id back
     * here.
     */
    public long id;
    private String serialNo;// 设备序列号
    private long start;// 开始时间
    private long end;    // 结束时间
    private int treatment;
    private int sealing;
    private int timezone;
    private int status;
    private float pressureSetting;
    /**
     * Either date string may be null, and the cursor then leaves that column out of the write.
     */
    private String startBelongDate;
    private String endBelongDate;
    /**
     * Link to a Device; the cursor stores its target id in the deviceToOneId column.
     */
    public ToOne<Device> deviceToOne;
    transient BoxStore __boxStore;

    public ComplianceRecord() {
        deviceToOne = new ToOne<>(this, ComplianceRecord_.deviceToOne);
    }
    public long getEnd() {
        return end;
    }

    public String getEndBelongDate() {
        return endBelongDate;
    }

    public long getId() {
        return id;
    }

    public float getPressureSetting() {
        return pressureSetting;
    }

    public int getSealing() {
        return sealing;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public long getStart() {
        return start;
    }

    public String getStartBelongDate() {
        return startBelongDate;
    }

    public int getStatus() {
        return status;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getTreatment() {
        return treatment;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setEndBelongDate(String endBelongDate) {
        this.endBelongDate = endBelongDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPressureSetting(float pressureSetting) {
        this.pressureSetting = pressureSetting;
    }

    public void setSealing(int sealing) {
        this.sealing = sealing;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStartBelongDate(String startBelongDate) {
        this.startBelongDate = startBelongDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setTreatment(int treatment) {
        this.treatment = treatment;
    }

    /**
     * Builds a brace-wrapped list of quoted keys. Values, strings included, are inserted unquoted,
     * so a null string prints as null.
     */
    @Override
    public String toString() {

        return "ComplianceRecord {" +
                "\"serialNo\": " + getSerialNo() +
                ",\"start\": " + getStart() +
                ",\"end\": " + getEnd() +
                ",\"treatment\": " + getTreatment() +
                ",\"sealing\": " + getSealing() +
                ",\"timezone\": " + getTimezone() +
                ",\"status\": " + getStatus() +
                ",\"pressureSetting\": " + getPressureSetting() +
                ",\"startBelongDate\": " + getStartBelongDate() +
                ",\"endBelongDate\": " + getEndBelongDate() +
                "}";
    }
}
