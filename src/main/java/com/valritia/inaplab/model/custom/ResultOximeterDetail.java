/*
 * Gathers the data of one oximeter result: a type and serial string, result items, average SpO2,
 * heart rate and ODI, and lists of ODI events, SpO2, heart rate, sleep log and ECG records. The
 * constructor fills every list with an empty ArrayList, and the setters swap in the caller's list.
 */
package com.valritia.inaplab.model.custom;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.model.entity.HeartRateGroupData;
import com.valritia.inaplab.model.entity.OdiAxisDataValue;
import com.valritia.inaplab.model.entity.SleepGroupData;
import com.valritia.inaplab.model.entity.Spo2GroupData;

import java.util.ArrayList;
import java.util.List;

public class ResultOximeterDetail {
    private String mTypeAndSerialNo;
    private List<ResultItemDetail> mItemDetailList;
    /**
     * Averages are Number and stay null until set, unlike the lists.
     */
    private Number mAvgSpo2;
    private Number mAvgHeartRate;
    private Number mAvgOdi;
    private List<OdiAxisDataValue> mOdiEventList;
    private List<Spo2GroupData> mSpo2AxisList;
    private List<HeartRateGroupData> mHeartRateAxisList;
    private List<SleepGroupData> mSleepLogAxisList;
    private List<OmniRingEcgRecord> mOmniRingEcgList;

    /**
     * Starting each list empty lets callers iterate or add through a getter without a null check,
     * until a setter passes null.
     */
    public ResultOximeterDetail() {
        mItemDetailList = new ArrayList<>();
        mSpo2AxisList = new ArrayList<>();
        mHeartRateAxisList = new ArrayList<>();
        mOdiEventList = new ArrayList<>();
        mSleepLogAxisList = new ArrayList<>();
        mOmniRingEcgList= new ArrayList<>();
    }
    public Number getAvgHeartRate() {
        return mAvgHeartRate;
    }

    public Number getAvgOdi() {
        return mAvgOdi;
    }

    public Number getAvgSpo2() {
        return mAvgSpo2;
    }

    /**
     * Getters return the held list itself, so adding or removing through the result changes this
     * detail.
     */
    public List<HeartRateGroupData> getHeartRateAxisList() {
        return mHeartRateAxisList;
    }

    public List<ResultItemDetail> getItemDetailList() {
        return mItemDetailList;
    }

    public List<OdiAxisDataValue> getOdiEventList() {
        return mOdiEventList;
    }

    public List<SleepGroupData> getSleepLogAxisList() {
        return mSleepLogAxisList;
    }

    public List<Spo2GroupData> getSpo2AxisList() {
        return mSpo2AxisList;
    }

    public String getTypeAndSerialNo() {
        return mTypeAndSerialNo;
    }

    public void setAvgHeartRate(Number avgHeartRate) {
        mAvgHeartRate = avgHeartRate;
    }

    public void setAvgOdi(Number avgOdi) {
        mAvgOdi = avgOdi;
    }

    public void setAvgSpo2(Number avgSpo2) {
        mAvgSpo2 = avgSpo2;
    }

    /**
     * Setters keep the caller's list rather than copying it, so later changes the caller makes to
     * that list show here too.
     */
    public void setHeartRateAxisList(List<HeartRateGroupData> heartRateAxisList) {
        mHeartRateAxisList = heartRateAxisList;
    }

    public void setItemDetailList(List<ResultItemDetail> itemDetailList) {
        mItemDetailList = itemDetailList;
    }

    public void setOdiEventList(List<OdiAxisDataValue> odiEventList) {
        mOdiEventList = odiEventList;
    }

    public void setSleepLogAxisList(List<SleepGroupData> sleepLogAxisList) {
        mSleepLogAxisList = sleepLogAxisList;
    }

    public void setSpo2AxisList(List<Spo2GroupData> spo2AxisList) {
        mSpo2AxisList = spo2AxisList;
    }

    public void setTypeAndSerialNo(String typeAndSerialNo) {
        mTypeAndSerialNo = typeAndSerialNo;
    }
    /**
     * Unlike the other accessors, the getter and setter for the ECG list keep the m prefix of the
     * field name.
     */
    public List<OmniRingEcgRecord> getmOmniRingEcgList() {return mOmniRingEcgList; }

    public void setmOmniRingEcgList(List<OmniRingEcgRecord> omniRingEcgRecordList) {
        mOmniRingEcgList = omniRingEcgRecordList;
    }
}
