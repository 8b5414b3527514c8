/*
 * Plain holder for one pulse oximeter reading plus a flag byte whose low bits tell which optional
 * fields are present, with legalLength giving the expected byte length for a given flag.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter.common;

import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TMathUtility;

public class TOximeterRecord {

    // SpO2 Value %
    private float spO2 = 0.0f;

    // PR bpm
    private float beatsPerMinute = 0.0f;

    private TDate timestamp = null;

    private short measurementStatus = 0;

    private int deviceSensorStatus = 0;

    private float amplitudeIndex = 0.0f;

    /**
     * Bits 0 to 3 mark timestamp, measurement status, sensor status and amplitude index; bit 4
     * marks clock set and does not change the length.
     */
    private byte flag = 0;

    /**
     * Caller-owned extra object that nothing in this class reads.
     */
    private Object tag;

    /**
     * Starts from 5 bytes and adds 7, 2, 4 and 2 for bits 0 to 3. For example, flag 0x05 sets bits
     * 0 and 2, giving 5 + 7 + 4 = 16, and flag 0x0F gives the maximum of 20.
     */
    public static int legalLength(byte flag) {
        int length = 5;

        if (TMathUtility.isSet(flag, 0)) {
            length += 7;
        }

        if (TMathUtility.isSet(flag, 1)) {
            length += 2;
        }

        if (TMathUtility.isSet(flag, 2)) {
            length += 4;
        }

        if (TMathUtility.isSet(flag, 3)) {
            length += 2;
        }

        return length;
    }

    public float getAmplitudeIndex() {
        return amplitudeIndex;
    }

    public float getBeatsPerMinute() {
        return beatsPerMinute;
    }

    public int getDeviceSensorStatus() {
        return deviceSensorStatus;
    }

    public byte getFlag() {
        return flag;
    }

    public short getMeasurementStatus() {
        return measurementStatus;
    }

    public float getSpO2() {
        return spO2;
    }

    public Object getTag() {
        return tag;
    }

    public TDate getTimestamp() {
        return timestamp;
    }

    public boolean hasAmplitudeIndex() {
        return TMathUtility.isSet(flag, 3);
    }

    public boolean hasClockSet() {
        return TMathUtility.isSet(flag, 4);
    }

    public boolean hasDeviceSensorStatus() {
        return TMathUtility.isSet(flag, 2);
    }

    public boolean hasMeasurementStatus() {
        return TMathUtility.isSet(flag, 1);
    }

    public boolean hasTimestamp() {
        return TMathUtility.isSet(flag, 0);
    }

    public void setAmplitudeIndex(float amplitudeIndex) {
        this.amplitudeIndex = amplitudeIndex;
    }

    public void setBeatsPerMinute(float beatsPerMinute) {
        this.beatsPerMinute = beatsPerMinute;
    }

    public void setDeviceSensorStatus(int deviceSensorStatus) {
        this.deviceSensorStatus = deviceSensorStatus;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setMeasurementStatus(short measurementStatus) {
        this.measurementStatus = measurementStatus;
    }

    public void setSpO2(float spO2) {
        this.spO2 = spO2;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTimestamp(TDate timestamp) {
        this.timestamp = timestamp;
    }
}
