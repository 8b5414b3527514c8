/*
 * Holds one mutable set of numeric, text and flag settings. Each field starts from the default in
 * its initializer and is read and replaced only through its matching getter and setter. Nothing
 * here validates, converts or links the values, so their ranges and units are whatever callers
 * store.
 */
package com.valritia.inaplab.model;

public class TongueTrainingSettingDetail {
    /**
     * Every field except the boolean is a boxed type, so a setter can store null and the getter
     * hands it back; unboxing such a value in arithmetic throws NullPointerException.
     */
    private Integer mEndurancePressure = 0;
    private Double mEndurancePressureThresholdPercent = 0.5;
    /**
     * Starts null, unlike the other fields, so a fresh instance has no identifier until setID is
     * called.
     */
    private Long mID = null;
    private String mMedicalRecord = "MedicalRecord";
    private boolean mIsCompareWithDefault = true;
    /**
     * Float, while the other fractional settings are Double; mixing them in arithmetic widens the
     * float to double.
     */
    private Float mPressureOffset = 0f;
    private Double mPressurePercent = 2.0;
    private Integer mStrengthPressureThreshold = 60;
    private Long mTimeForBelowEnduranceThreshold = 2L;
    private Long mTimeForCriteria = 15L;
    private Long mTimeForQuit = 120L;
    private Integer mTotalDetectCount = 3;

    public Integer getEndurancePressure() {
        return mEndurancePressure;
    }

    public Double getEndurancePressureThresholdPercent() {
        return mEndurancePressureThresholdPercent;
    }

    public Long getID() {
        return mID;
    }

    public String getMedicalRecord() {
        return mMedicalRecord;
    }

    public Float getPressureOffset() {
        return mPressureOffset;
    }

    public Double getPressurePercent() {
        return mPressurePercent;
    }

    public Integer getStrengthPressureThreshold() {
        return mStrengthPressureThreshold;
    }

    public Long getTimeForBelowEnduranceThreshold() {
        return mTimeForBelowEnduranceThreshold;
    }

    public Long getTimeForCriteria() {
        return mTimeForCriteria;
    }

    public Long getTimeForQuit() {
        return mTimeForQuit;
    }

    public Integer getTotalDetectCount() {
        return mTotalDetectCount;
    }

    /**
     * The is-prefixed getter paired with setCompareWithDefault forms the JavaBeans boolean
     * property compareWithDefault, so bean-based tools see that name rather than
     * isCompareWithDefault.
     */
    public boolean isCompareWithDefault() {
        return mIsCompareWithDefault;
    }

    public void setCompareWithDefault(boolean compareWithDefault) {
        mIsCompareWithDefault = compareWithDefault;
    }

    public void setEndurancePressure(Integer endurancePressure) {
        mEndurancePressure = endurancePressure;
    }

    public void setEndurancePressureThresholdPercent(Double endurancePressureThresholdPercent) {
        mEndurancePressureThresholdPercent = endurancePressureThresholdPercent;
    }

    public void setID(Long ID) {
        mID = ID;
    }

    public void setMedicalRecord(String medicalRecord) {
        mMedicalRecord = medicalRecord;
    }

    public void setPressureOffset(Float pressureOffset) {
        mPressureOffset = pressureOffset;
    }

    public void setPressurePercent(Double pressurePercent) {
        mPressurePercent = pressurePercent;
    }

    public void setStrengthPressureThreshold(Integer strengthPressureThreshold) {
        mStrengthPressureThreshold = strengthPressureThreshold;
    }

    public void setTimeForBelowEnduranceThreshold(Long timeForBelowEnduranceThreshold) {
        mTimeForBelowEnduranceThreshold = timeForBelowEnduranceThreshold;
    }

    public void setTimeForCriteria(Long timeForCriteria) {
        mTimeForCriteria = timeForCriteria;
    }

    public void setTimeForQuit(Long timeForQuit) {
        mTimeForQuit = timeForQuit;
    }

    public void setTotalDetectCount(Integer totalDetectCount) {
        mTotalDetectCount = totalDetectCount;
    }
}
