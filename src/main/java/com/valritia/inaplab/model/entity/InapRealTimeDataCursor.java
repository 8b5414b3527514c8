/*
 * Writes InapRealTimeData entities into the ObjectBox store. put first saves a new or changed
 * ReportData target. It then sends the values in three collect calls: the first starts the put,
 * the middle one adds more values, and the last one finishes it and returns the id. After the id
 * is written back, the two to-many lists are applied. Each value is tagged with a property id
 * cached from InapRealTimeData_, and a null Float gets id 0 so the store skips it.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor writing {@link InapRealTimeData} entities.
 *
 * @see InapRealTimeData
 */
public final class InapRealTimeDataCursor extends Cursor<InapRealTimeData> {

  /**
   * Creates this cursor for a transaction; InapRealTimeData_.__CURSOR_FACTORY holds an instance.
   */
  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<InapRealTimeData> createCursor(Transaction tx, long cursorHandle,
        BoxStore boxStoreForEntities) {
      return new InapRealTimeDataCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final InapRealTimeData_.InapRealTimeDataIdGetter ID_GETTER = InapRealTimeData_.__ID_GETTER;

  /**
   * Property ids are cached once from the metadata; for example isShow is 2, spo2Avg is 9 and
   * reportDataId is 10.
   */
  private static final int __ID_isShow = InapRealTimeData_.isShow.id;
  private static final int __ID_pressureAvg = InapRealTimeData_.pressureAvg.id;
  private static final int __ID_pressureSetting = InapRealTimeData_.pressureSetting.id;
  private static final int __ID_pumpingTime = InapRealTimeData_.pumpingTime.id;
  private static final int __ID_sealPercent = InapRealTimeData_.sealPercent.id;
  private static final int __ID_odiAvg = InapRealTimeData_.odiAvg.id;
  private static final int __ID_spo2Min = InapRealTimeData_.spo2Min.id;
  private static final int __ID_spo2Avg = InapRealTimeData_.spo2Avg.id;
  private static final int __ID_reportDataId = InapRealTimeData_.reportDataId.id;

  public InapRealTimeDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, InapRealTimeData_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(InapRealTimeData entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(InapRealTimeData entity) {
    ToOne<ReportData> reportData = entity.reportData;
    // Handled before entity.reportData.getTargetId() is read below, whose value goes into the reportDataId
    // slot. The target cursor is closed even if c throws.
    if (reportData != null && reportData.internalRequiresPutTarget()) {
      Cursor<ReportData> targetCursor = getRelationTargetCursor(ReportData.class);
      try {
        reportData.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }

    String pressureSetting = entity.getPressureSetting();
    // A null pressureSetting gets id 0, so its null value is ignored.
    int __id3 = pressureSetting != null ? __ID_pressureSetting : 0;
    Float pressureAvg = entity.getPressureAvg();
    int __id2 = pressureAvg != null ? __ID_pressureAvg : 0;
    long __id10 = entity.reportData.getTargetId();

    // The first call (flag 1) carries pressureSetting, the reportData target id, and isShow as a
    // long. For example, isShow true sends 1 under __ID_isShow, and pressureAvg goes into the
    // float slot.
    collect313311(cursor, 0, 1, __id3, pressureSetting, 0, null, 0, null, 0, null, __ID_reportDataId,
        __id10, __ID_isShow, entity.isShow() ? 1 : 0, 0, 0, 0,
        0, 0, 0, 0, 0, __id2, __id2 != 0 ? pressureAvg : 0, 0, 0);

    Float pumpingTime = entity.getPumpingTime();
    int __id5 = pumpingTime != null ? __ID_pumpingTime : 0;
    Float sealPercent = entity.getSealPercent();
    int __id6 = sealPercent != null ? __ID_sealPercent : 0;
    Float odiAvg = entity.getOdiAvg();
    int __id7 = odiAvg != null ? __ID_odiAvg : 0;

    // The middle call (flag 0) adds pumpingTime, sealPercent and odiAvg, each skipped when null.
    collect002033(cursor, 0, 0, 0, 0, 0, 0, __id5, __id5 != 0 ? pumpingTime : 0, __id6, __id6 != 0 ? sealPercent : 0,
        __id7, __id7 != 0 ? odiAvg : 0, 0, 0, 0, 0,
        0, 0);

    Float spo2Min = entity.getSpo2Min();
    int __id8 = spo2Min != null ? __ID_spo2Min : 0;
    Float spo2Avg = entity.getSpo2Avg();
    int __id9 = spo2Avg != null ? __ID_spo2Avg : 0;

    // The last call passes entity.id with flag 2, adds spo2Min and spo2Avg, and returns the stored
    // id.
    long insertedId = collect002033(cursor, entity.id, 2, 0, 0, 0,
        0, __id8, __id8 != 0 ? spo2Min : 0, __id9, __id9 != 0 ? spo2Avg : 0, 0, 0, 0, 0, 0,
        0, 0, 0);
    // The id is written back before the to-many lists are applied, so the children can link to
    // this entity's id.
    entity.id = insertedId;
    entity.__boxStore = boxStoreForEntities;
    // Saves changes to each to-many list made since the entity was loaded or last saved; a list
    // with no changes is left as it is.
    checkApplyToManyToDb(entity.pressureGroupDataValues, PressureGroupData.class);
    checkApplyToManyToDb(entity.treatDataValues, InapRealTimeDetailData.class);
    return insertedId;
  }
}
