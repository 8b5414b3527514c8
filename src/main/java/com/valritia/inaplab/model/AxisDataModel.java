package com.valritia.inaplab.model;

/**
 * Number accepts both whole and fractional values for either axis.
 */
public class AxisDataModel {

    private Number mXAxisData ;
    private Number mYAxisData ;

    public Number getXAxisData() {
        return mXAxisData;
    }

    public Number getYAxisData() {
        return mYAxisData;
    }

    /**
     * The parameter names call X a duration and Y a pressure.
     */
    public void setXAxisData(Number duration) {
        this.mXAxisData = duration;
    }

    public void setYAxisData(Number pressure) {
        this.mYAxisData = pressure;
    }
}
