/*
 * Holds the result of one training session as an ObjectBox entity. It records when the session
 * started and how long it ran, the training mode, the measured and top-three peak pressures, the
 * success and upload state, and the settings in force, plus a to-many link to its TongueSignal
 * samples. TrainingReportCursor reads every stored field through the getters below on put, and
 * TrainingReport_ describes the same fields to the store, so a new stored field needs matching
 * entries in both. On put the cursor writes back id and __boxStore, and after that
 * tongueSignalToMany can resolve its signals.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import java.util.List;

@Entity
public class TrainingReport {

    /**
     * Public because TrainingReport_'s id getter reads it and the cursor assigns it directly. It
     * is 0 on a new object and is replaced by the id the store returns from put.
     */
    public long id;
    /**
     * Most fields are boxed types. When one is null, the cursor leaves that property out of the
     * record instead of storing 0 for it.
     */
    private String medicalRecord;
    private Long LoopStartTime;
    private Integer trainingMode;
    private Long startTime;
    private Integer pressureThreshold;
    private Long duration;
    private Integer maxPressure;
    /**
     * Primitive flags, unlike the boxed fields, are written on every put, with false stored as 0
     * and true as 1.
     */
    private boolean isSuccess;
    private boolean isAlreadyUpload;

    /**
     * The setting fields hold the configuration the session ran with. The cursor writes most of
     * them in its second batch, but settingIsCompareWithDefaultMode goes in the final one.
     */
    private Double settingPressurePercent;
    private Long settingTimeForQuit;

    private Integer settingStrengthPressureThreshold;

    private Integer settingTotalDetectCount;

    private Double settingEndurancePressureThresholdPercent;

    private boolean settingIsCompareWithDefaultMode;

    private Long settingTimeForCriteria;

    private Long settingTimeForBelowEnduranceThreshold;

    private Integer endurancePressureByStrength;

    //최대압력 1,2,3순위.
    private Double firstMaxPressure;
    private Double secondMaxPressure;
    private Double thirdMaxPressure;

    /**
     * Starts at 0 for a new report. setUploadTimes accepts null, though, and then put leaves the
     * property out.
     */
    private Integer uploadTimes = 0; //업로드된 횟수

    /*
     * 트레이닝 결과 db 관계도 중 TO MANY 관계
     * 한 트레이닝 결과에 여러개의 혀신호
     * */
    public ToMany<TongueSignal> tongueSignalToMany = new ToMany<>(this, TrainingReport_.tongueSignalToMany);

    // 저장 시 Cursor가 설정
    transient BoxStore __boxStore;


    /**
     * No-argument constructor, which ObjectBox needs to create instances when it reads records
     * back.
     */
    public TrainingReport() {
    }

    public Long getDuration() {
        return duration;
    }

    public Integer getEndurancePressureByStrength() {
        return endurancePressureByStrength;
    }

    public Double getFirstMaxPressure() {
        return firstMaxPressure;
    }

    public long getId() {
        return id;
    }

    public Long getLoopStartTime() {
        return LoopStartTime;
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
     * Spans index 0 to size(), so it covers every linked TongueSignal. An empty relation gives an
     * empty list.
     */
    public List<TongueSignal> getTongueSignalList() {
        return tongueSignalToMany.subList(0, tongueSignalToMany.size());
    }

    public Integer getTrainingMode() {
        return trainingMode;
    }

    public Integer getUploadTimes() {
        return uploadTimes;
    }

    public boolean isAlreadyUpload() {
        return isAlreadyUpload;
    }

    public boolean isSettingIsCompareWithDefaultMode() {
        return settingIsCompareWithDefaultMode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAlreadyUpload(boolean alreadyUpload) {
        isAlreadyUpload = alreadyUpload;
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

    /**
     * The cursor overwrites id after each put, so a value set here matters only as the key passed
     * to that put. An id of 0 inserts a new record, and a nonzero id targets the record stored
     * under it.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLoopStartTime(Long loopStartTime) {
        LoopStartTime = loopStartTime;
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

    public void setSettingIsCompareWithDefaultMode(boolean settingIsCompareWithDefaultMode) {
        this.settingIsCompareWithDefaultMode = settingIsCompareWithDefaultMode;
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
        isSuccess = success;
    }

    public void setThirdMaxPressure(Double thirdMaxPressure) {
        this.thirdMaxPressure = thirdMaxPressure;
    }

    public void setTrainingMode(Integer trainingMode) {
        this.trainingMode = trainingMode;
    }

    /**
     * Null is allowed here and makes the next put skip the property, even though the field starts
     * at 0.
     */
    public void setUploadTimes(Integer uploadTimes) {
        this.uploadTimes = uploadTimes;
    }
}
