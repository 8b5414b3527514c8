/*
 * Writes a UserSetting into the store over two collect313311 calls. The first, with flags 1,
 * carries the medical record and every numeric setting but one. The second, with flags 2 and the
 * entity's id, carries endurancePressureThresholdPercent, finishes the object and returns the
 * assigned id. Each nullable value is paired with its property id, or with 0 when it is null, so
 * that its slot writes nothing.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link UserSetting}.
 */
public final class UserSettingCursor extends Cursor<UserSetting> {
  private static final UserSetting_.UserSettingIdGetter ID_GETTER = UserSetting_.__ID_GETTER;

  /**
   * Property ids from UserSetting_, used as the keys of the value slots in put.
   */
  private final static int __ID_medicalRecord = UserSetting_.medicalRecord.id;
  private final static int __ID_pressurePercent = UserSetting_.pressurePercent.id;//压力百分比
  private final static int __ID_timeForQuit = UserSetting_.timeForQuit.id;
  private final static int __ID_strengthPressureThreshold = UserSetting_.strengthPressureThreshold.id;
  private final static int __ID_totalDetectCount = UserSetting_.totalDetectCount.id;
  private final static int __ID_endurancePressureThresholdPercent = UserSetting_.endurancePressureThresholdPercent.id;//耐受压力阈值
  private final static int __ID_isCompareWithDefaultPressure = UserSetting_.isCompareWithDefaultPressure.id; // 是否与默认值比较
  private final static int __ID_timeForCriteria = UserSetting_.timeForCriteria.id;
  private final static int __ID_timeForBelowEnduranceThreshold = UserSetting_.timeForBelowEnduranceThreshold.id;//低于阈值时长
  private final static int __ID_pressureOffset = UserSetting_.pressureOffset.id;

  public UserSettingCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserSetting_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(UserSetting entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(UserSetting entity) {
    String medicalRecord = entity.getMedicalRecord();
    // A null value gives key 0, so its string slot is skipped; each boxed value below follows the
    // same rule.
    int __id = medicalRecord != null ? __ID_medicalRecord : 0;
    
    Long timeForQuit = entity.getTimeForQuit();
    int __id2 = timeForQuit != null ? __ID_timeForQuit : 0;
    
    Long timeForCriteria = entity.getTimeForCriteria();
    int __id4 = timeForCriteria != null ? __ID_timeForCriteria : 0;

    Long timeForBelowEnduranceThreshold = entity.getTimeForBelowEnduranceThreshold();
    int __id5 = timeForBelowEnduranceThreshold != null ? __ID_timeForBelowEnduranceThreshold : 0;
    Integer strengthPressureThreshold = entity.getStrengthPressureThreshold();
    int __id6 = strengthPressureThreshold != null ? __ID_strengthPressureThreshold : 0;

    Integer totalDetectCount = entity.getTotalDetectCount();
    int __id7 = totalDetectCount != null ? __ID_totalDetectCount : 0;
    Float pressureOffset = entity.getPressureOffset();
    int __id8 = pressureOffset != null ? __ID_pressureOffset : 0;
    Double pressurePercent = entity.getPressurePercent();
    int __id9 = pressurePercent != null ? __ID_pressurePercent : 0;
    // Each ternary unboxes a value only when its key is nonzero, which keeps a null from throwing
    // on unboxing. A null timeForQuit sends the pair (0, 0), which writes nothing, while a value
    // of 300 sends (__ID_timeForQuit, 300).
    collect313311(cursor, 0, 1,
        __id, medicalRecord, 0, null, 0, null, 0, null,
        __id2, __id2 != 0 ? timeForQuit : 0,
        __id4, __id4 != 0 ? timeForCriteria : 0,
        __id5, __id5 != 0 ? timeForBelowEnduranceThreshold : 0,
        __id6, __id6 != 0 ? strengthPressureThreshold : 0,
        __id7, __id7 != 0 ? totalDetectCount : 0,
        __ID_isCompareWithDefaultPressure, entity.isCompareWithDefaultPressure() ? 1 : 0,
        __id8, __id8 != 0 ? pressureOffset : 0,
        __id9, __id9 != 0 ? pressurePercent : 0
    );
    // Needs a second call because the single double slot of the first call is already taken by
    // pressurePercent.
    Double endurancePressureThresholdPercent = entity.getEndurancePressureThresholdPercent();
    int __id10 = endurancePressureThresholdPercent != null ? __ID_endurancePressureThresholdPercent : 0;
    // Every other slot is zeroed so that only this double is added; 0F fills the float slot with
    // the float type.
    long __assignedId = collect313311(cursor, entity.id, 2,
        0, null, 0, null, 0, null, 0, null,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0F,
        __id10, __id10 != 0 ? endurancePressureThresholdPercent : 0
    );
    // Written back so that later puts of this instance update the same row. No store reference is
    // set, since UserSetting has no relations.
    entity.id = __assignedId;
    return __assignedId;
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<UserSetting> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new UserSettingCursor(tx, cursor, boxStore);
    }
  }
}
