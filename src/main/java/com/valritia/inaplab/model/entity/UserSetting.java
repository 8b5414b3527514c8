/*
 * Stores per-user treatment settings as one ObjectBox entity with no relations. Each numeric
 * setting is a boxed type so it can be null, and UserSettingCursor.put writes a property only when
 * its value is non-null. The one primitive, isCompareWithDefaultPressure, is always written, as 1
 * or 0.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 用户设置
 *
 */
@Entity
public class UserSetting {

  /**
   * Zero means the object is not yet stored; UserSettingCursor.put replaces it with the id the
   * store assigns.
   */
  @Id
  public long id;

  private String medicalRecord; // 病历号
  /**
   * A null here leaves the property unwritten on put, so callers of the getter must allow for a
   * null result.
   */
  private Long timeForQuit; // 掉出时长
  private Long timeForCriteria;// 标准使用时长
  private Long timeForBelowEnduranceThreshold; // 低于耐受阈值时长
  private Integer strengthPressureThreshold; // 强度压力阈值
  private Integer totalDetectCount;// 累计感应次数
  private Float pressureOffset; // 压力偏移
  private Double pressurePercent;// 压力百分比
  /**
   * Written apart from pressurePercent at put time: the two doubles go in separate collect calls.
   */
  private Double endurancePressureThresholdPercent; // 耐受压力阈值
  /**
   * Defaults to false and, unlike the boxed fields, cannot be left unset.
   */
  private boolean isCompareWithDefaultPressure; // 是否与默认压力比较

  public Double getEndurancePressureThresholdPercent() {
    return endurancePressureThresholdPercent;
  }

  public String getMedicalRecord() {
    return medicalRecord;
  }

  public Float getPressureOffset() {
    return pressureOffset;
  }

  public Double getPressurePercent() {
    return pressurePercent;
  }

  public Integer getStrengthPressureThreshold() {
    return strengthPressureThreshold;
  }

  public Long getTimeForBelowEnduranceThreshold() {
    return timeForBelowEnduranceThreshold;
  }

  public Long getTimeForCriteria() {
    return timeForCriteria;
  }

  public Long getTimeForQuit() {
    return timeForQuit;
  }

  public Integer getTotalDetectCount() {
    return totalDetectCount;
  }

  public boolean isCompareWithDefaultPressure() { return isCompareWithDefaultPressure; }

  public void setCompareWithDefaultPressure(boolean compareWithDefaultPressure) {
    isCompareWithDefaultPressure = compareWithDefaultPressure;
  }

  public void setEndurancePressureThresholdPercent(
      Double endurancePressureThresholdPercent) {
    this.endurancePressureThresholdPercent = endurancePressureThresholdPercent;
  }

  public void setMedicalRecord(String medicalRecord) {
    this.medicalRecord = medicalRecord;
  }

  public void setPressureOffset(Float pressureOffset) {
    this.pressureOffset = pressureOffset;
  }

  public void setPressurePercent(Double pressurePercent) {
    this.pressurePercent = pressurePercent;
  }

  public void setStrengthPressureThreshold(Integer strengthPressureThreshold) {
    this.strengthPressureThreshold = strengthPressureThreshold;
  }

  public void setTimeForBelowEnduranceThreshold(Long timeForBelowEnduranceThreshold) {
    this.timeForBelowEnduranceThreshold = timeForBelowEnduranceThreshold;
  }

  public void setTimeForCriteria(Long timeForCriteria) {
    this.timeForCriteria = timeForCriteria;
  }

  public void setTimeForQuit(Long timeForQuit) {
    this.timeForQuit = timeForQuit;
  }

  public void setTotalDetectCount(Integer totalDetectCount) {
    this.totalDetectCount = totalDetectCount;
  }
}
