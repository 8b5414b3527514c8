/*
 * Holds one chart point as an x and a y value, typed as Number so integer and decimal values share
 * one model; both start null.
 */
package com.valritia.inaplab.model;

public class AxisDataModel {

    private Number mXAxisData ;
    private Number mYAxisData ;

    public Number getXAxisData() {
        return mXAxisData;
    }

    public Number getYAxisData() {
        return mYAxisData;
    }

    public void setXAxisData(Number xAxisData) {
        this.mXAxisData = xAxisData;
    }

    public void setYAxisData(Number yAxisData) {
        this.mYAxisData = yAxisData;
    }
}
