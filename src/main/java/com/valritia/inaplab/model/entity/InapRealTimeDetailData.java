/*
 * An ObjectBox entity for one real-time detail sample. It stores nullable Float readings and a
 * time label, and it links to a parent InapRealTimeData through a ToOne. Its getters implement
 * InapDataService, so other code can read the readings through that type. The parent's
 * treatDataValues relation names this ToOne as its back-link, so the target set here decides which
 * parent's list the sample appears in.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.InapDataService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class InapRealTimeDetailData implements InapDataService {

    /**
     * transient, so it is never stored.
     */
    public transient BoxStore __boxStore;

    /**
     * This entity's store id.
     */
    public long id;

    private Float pressurePercent;

    private String timeLabel;

    private Float treatTime;

    private Float pumpingTime;

    private Float sealTime;

    private Float odiValue;

    /**
     * Built with this entity's relation metadata from InapRealTimeDetailData_.
     * InapRealTimeData_.treatDataValues reads this field as its reverse link.
     */
    public ToOne<InapRealTimeData> inapRealTimeData = new ToOne<>(this, InapRealTimeDetailData_.inapRealTimeData);

    public long getId() {
        return id;
    }

    @Override
    public Float getPressurePercent() {
        return pressurePercent;
    }

    @Override
    public String getTimeLabel() {
        return timeLabel;
    }

    @Override
    public Float getTreatTime() {
        return treatTime;
    }

    @Override
    public Float getPumpingTime() {
        return pumpingTime;
    }

    @Override
    public Float getSealTime() {
        return sealTime;
    }

    @Override
    public Float getOdiValue() {
        return odiValue;
    }

    /**
     * Returns inapRealTimeData.getTarget() as an InapRealTimeData. A value of any other type
     * throws ClassCastException.
     */
    public InapRealTimeData getInapRealTimeData() {
        return inapRealTimeData.getTarget();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPressurePercent(Float pressurePercent) {
        this.pressurePercent = pressurePercent;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public void setTreatTime(Float treatTime) {
        this.treatTime = treatTime;
    }

    public void setPumpingTime(Float pumpingTime) {
        this.pumpingTime = pumpingTime;
    }

    public void setSealTime(Float sealTime) {
        this.sealTime = sealTime;
    }

    public void setOdiValue(Float odiValue) {
        this.odiValue = odiValue;
    }

    /**
     * Replaces the whole ToOne object. The parent link then comes from whatever the new object
     * targets.
     */
    public void setInapRealTimeData(ToOne<InapRealTimeData> inapRealTimeData) {
        this.inapRealTimeData = inapRealTimeData;
    }
}
