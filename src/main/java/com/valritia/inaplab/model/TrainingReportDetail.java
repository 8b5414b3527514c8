/*
 * Collects the outcome of one training run as a mutable bean, with one getter and setter per
 * field: timing and identifiers, pressure results, the setting values in force, and a list of
 * per-signal details. The setting-prefixed fields mirror names in TongueTrainingSettingDetail, but
 * nothing in this class copies them, so whoever builds a report must fill them in. Values are
 * stored exactly as given, with no checks on ranges, order or consistency between fields.
 */
package com.valritia.inaplab.model;

import java.util.ArrayList;
import java.util.List;

public class TrainingReportDetail {
    /**
     * Explicitly null, and every other boxed field here is null by default, so a report built
     * field by field reads null for anything not yet set, and unboxing such a value throws
     * NullPointerException.
     */
    private Long id = null;

    private String medicalRecord;
    private Long startTime;
    private Long duration;

    /**
     * A bare Integer with no named constants in this class, so the valid codes are fixed only by
     * the callers that write and read it.
     */
    private Integer trainingMode;

    /**
     * Primitive flags default to false, so an untouched report reads as not uploaded and not
     * successful.
     */
    private boolean alreadyUpload;
    private boolean success;

    private Integer pressureThreshold;
    private Integer maxPressure;
    private Integer endurancePressureByStrength;

    /**
     * The first, second and third maximum values are Double while maxPressure is Integer, so
     * comparing them with maxPressure needs unboxing and widening to double.
     */
    private Double firstMaxPressure;
    private Double secondMaxPressure;
    private Double thirdMaxPressure;

    private Double settingEndurancePressureThresholdPercent;
    private Integer settingStrengthPressureThreshold;
    private Integer settingTotalDetectCount;
    private Long settingTimeForCriteria;
    private Long settingTimeForQuit;
    private Long settingTimeForBelowEnduranceThreshold;
    private Double settingPressurePercent;

    /**
     * Primitive boolean, so unlike the other setting fields it can never be null; its getter
     * isSettingIsCompareWithDefaultPressure gives the bean property name
     * settingIsCompareWithDefaultPressure.
     */
    private boolean settingIsCompareWithDefaultPressure;

    /**
     * Starts as an empty list, so getTongueSignalDetailList returns non-null until
     * setTongueSignalDetailList replaces it, and that setter accepts null.
     */
    private List<TongueSignalDetail> tongueSignalDetailList = new ArrayList<>();


    public Long getDuration() {
        return duration;
    }

    public Integer getEndurancePressureByStrength() {
        return endurancePressureByStrength;
    }

    public Double getFirstMaxPressure() {
        return firstMaxPressure;
    }

    public Long getId() {
        return id;
    }

    public Integer getMaxPressure() {
        return maxPressure;
    }

    public String getMedicalRecord() {
        return medicalRecord;
    }

    public Integer getPressureThreshold() {
        return pressureThreshold;
    }

    public Double getSecondMaxPressure() {
        return secondMaxPressure;
    }

    public Double getSettingEndurancePressureThresholdPercent() {
        return settingEndurancePressureThresholdPercent;
    }

    public Double getSettingPressurePercent() {
        return settingPressurePercent;
    }

    public Integer getSettingStrengthPressureThreshold() {
        return settingStrengthPressureThreshold;
    }

    public Long getSettingTimeForBelowEnduranceThreshold() {
        return settingTimeForBelowEnduranceThreshold;
    }

    public Long getSettingTimeForCriteria() {
        return settingTimeForCriteria;
    }

    public Long getSettingTimeForQuit() {
        return settingTimeForQuit;
    }

    public Integer getSettingTotalDetectCount() {
        return settingTotalDetectCount;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Double getThirdMaxPressure() {
        return thirdMaxPressure;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this report.
     */
    public List<TongueSignalDetail> getTongueSignalDetailList() {
        return tongueSignalDetailList;
    }

    public Integer getTrainingMode() {
        return trainingMode;
    }

    public boolean isAlreadyUpload() {
        return alreadyUpload;
    }

    public boolean isSettingIsCompareWithDefaultPressure() {
        return settingIsCompareWithDefaultPressure;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAlreadyUpload(boolean alreadyUpload) {
        this.alreadyUpload = alreadyUpload;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setEndurancePressureByStrength(Integer endurancePressureByStrength) {
        this.endurancePressureByStrength = endurancePressureByStrength;
    }

    public void setFirstMaxPressure(Double firstMaxPressure) {
        this.firstMaxPressure = firstMaxPressure;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxPressure(Integer maxPressure) {
        this.maxPressure = maxPressure;
    }

    public void setMedicalRecord(String medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public void setPressureThreshold(Integer pressureThreshold) {
        this.pressureThreshold = pressureThreshold;
    }

    public void setSecondMaxPressure(Double secondMaxPressure) {
        this.secondMaxPressure = secondMaxPressure;
    }

    public void setSettingEndurancePressureThresholdPercent(Double settingEndurancePressureThresholdPercent) {
        this.settingEndurancePressureThresholdPercent = settingEndurancePressureThresholdPercent;
    }

    public void setSettingIsCompareWithDefaultPressure(boolean settingIsCompareWithDefaultPressure) {
        this.settingIsCompareWithDefaultPressure = settingIsCompareWithDefaultPressure;
    }

    public void setSettingPressurePercent(Double settingPressurePercent) {
        this.settingPressurePercent = settingPressurePercent;
    }

    public void setSettingStrengthPressureThreshold(Integer settingStrengthPressureThreshold) {
        this.settingStrengthPressureThreshold = settingStrengthPressureThreshold;
    }

    public void setSettingTimeForBelowEnduranceThreshold(Long settingTimeForBelowEnduranceThreshold) {
        this.settingTimeForBelowEnduranceThreshold = settingTimeForBelowEnduranceThreshold;
    }

    public void setSettingTimeForCriteria(Long settingTimeForCriteria) {
        this.settingTimeForCriteria = settingTimeForCriteria;
    }

    public void setSettingTimeForQuit(Long settingTimeForQuit) {
        this.settingTimeForQuit = settingTimeForQuit;
    }

    public void setSettingTotalDetectCount(Integer settingTotalDetectCount) {
        this.settingTotalDetectCount = settingTotalDetectCount;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setThirdMaxPressure(Double thirdMaxPressure) {
        this.thirdMaxPressure = thirdMaxPressure;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up in this report.
     */
    public void setTongueSignalDetailList(List<TongueSignalDetail> tongueSignalDetailList) {
        this.tongueSignalDetailList = tongueSignalDetailList;
    }

    public void setTrainingMode(Integer trainingMode) {
        this.trainingMode = trainingMode;
    }
}
