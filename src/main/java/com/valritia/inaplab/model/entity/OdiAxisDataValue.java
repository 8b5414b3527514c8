/*
 * Chart point stored in ObjectBox: the ODI value as y, an integer position as x and a date-time
 * string as label, linked to one OximeterDeviceData. The AxisDataValueService methods only forward
 * to these fields.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.service.record.AxisDataValueService;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class OdiAxisDataValue implements AxisDataValueService {
    public long id;

    private Float odiValue; // 차트의 y 축 값으로 쓰이는 ODI 값
    /**
     * Starts as an empty string, so a fresh point has a non-null label; setOdiDateTime(null) can
     * still make it null, and the cursor then skips it.
     */
    private String odiDateTime = "";
    private Integer position; // x 축 값으로 쓰이는 정수 값
    public ToOne<OximeterDeviceData> oximeterDeviceData;
    public transient BoxStore __boxStore;

    public long getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return getOdiDateTime();
    }

    public String getOdiDateTime() {
        return odiDateTime;
    }

    public Float getOdiValue() {
        return odiValue;
    }

    public OximeterDeviceData getOximeterDeviceData() {
        // Returns the relation's target object rather than the ToOne itself.
        return oximeterDeviceData.getTarget();
    }

    public Integer getPosition() {
        return position;
    }

    @Override
    public Number getXAxisValue() {
        // May return null, since position is a boxed Integer with no default.
        return getPosition();
    }


    @Override
    public Number getYAxisValue() {
        return getOdiValue();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOdiDateTime(String odiDateTime) {
        this.odiDateTime = odiDateTime;
    }

    public void setOdiValue(Float odiValue) {
        this.odiValue = odiValue;
    }

    public void setOximeterDeviceData(ToOne<OximeterDeviceData> oximeterDeviceData) {
        this.oximeterDeviceData = oximeterDeviceData;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public OdiAxisDataValue(){
        oximeterDeviceData = new ToOne<>(this,OdiAxisDataValue_.oximeterDeviceData);
    }

}
