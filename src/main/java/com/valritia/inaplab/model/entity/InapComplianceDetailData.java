/*
 * ObjectBox entity for one detail row under an InapComplianceData: a time label and nullable Float
 * readings for pumping, seal and treatment time, odiValue and pressure percent. Its getters
 * implement InapDataService. Its to-one field is the stored side of InapComplianceData's
 * treatDataValues list, so the summary id kept through it decides which list contains the row.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.InapDataService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class InapComplianceDetailData implements InapDataService {
    public transient BoxStore __boxStore;
    public long id;
    private Float pumpingTime;
    private Float sealTime;
    private String timeLabel;
    private Float treatTime;
    private Float odiValue;
    private Float pressurePercent;
    /**
     * Reverse side of InapComplianceData.treatDataValues; getInapComplianceData returns its
     * target, or null when unset.
     */
    public ToOne<InapComplianceData> inapComplianceData = new ToOne<>(this, InapComplianceDetailData_.inapComplianceData);

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public InapComplianceData getInapComplianceData() {
        return inapComplianceData.getTarget();
    }

    /**
     * Replaces the ToOne holder itself rather than changing its target.
     */
    public void setInapComplianceData(ToOne<InapComplianceData> inapComplianceData) {
        this.inapComplianceData = inapComplianceData;
    }

    @Override
    public Float getPumpingTime() {
        return pumpingTime;
    }

    public void setPumpingTime(Float pumpingTime) {
        this.pumpingTime = pumpingTime;
    }

    @Override
    public Float getSealTime() {
        return sealTime;
    }

    public void setSealTime(Float sealTime) {
        this.sealTime = sealTime;
    }

    @Override
    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    @Override
    public Float getTreatTime() {
        return treatTime;
    }

    public void setTreatTime(Float treatTime) {
        this.treatTime = treatTime;
    }

    @Override
    public Float getOdiValue() {
        return odiValue;
    }

    public void setOdiValue(Float odiValue) {
        this.odiValue = odiValue;
    }

    @Override
    public Float getPressurePercent() {
        return pressurePercent;
    }

    public void setPressurePercent(Float pressurePercent) {
        this.pressurePercent = pressurePercent;
    }
}
