/*
 * Carries the latest SpO2, heart rate and battery reading as boxed Number values. Each stays null
 * until set, so callers must null-check before calling intValue or doubleValue.
 */
package com.valritia.inaplab.model;

public class Omni9StatusData {
    private Number mSpo2;
    private Number mHeartRate;
    private Number mBatteryValue;

    public Number getBatteryValue() {
        return mBatteryValue;
    }

    public Number getHeartRate() {
        return mHeartRate;
    }

    public Number getSpo2() {
        return mSpo2;
    }

    public void setBatteryValue(Number batteryValue) {
        mBatteryValue = batteryValue;
    }

    public void setHeartRate(Number heartRate) {
        mHeartRate = heartRate;
    }

    public void setSpo2(Number spo2) {
        mSpo2 = spo2;
    }
}
