/*
 * Writes InapComplianceDetailData entities into the ObjectBox store. The store makes this cursor
 * through Factory, which InapComplianceDetailData_ names as its cursor factory. put first saves a
 * new or changed InapComplianceData target. It then sends the entity's values to the native cursor
 * in three collect calls: the first starts the put, the middle one adds more values, and the last
 * one finishes the put and returns the id. Each value is paired with a property id cached from
 * InapComplianceDetailData_, and an id of 0 marks a slot the store ignores.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor writing {@link InapComplianceDetailData} entities.
 *
 * @see InapComplianceDetailData
 */
public final class InapComplianceDetailDataCursor extends Cursor<InapComplianceDetailData> {

  /**
   * Creates this cursor for a transaction when the store asks for one;
   * InapComplianceDetailData_.__CURSOR_FACTORY holds an instance.
   */
  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<InapComplianceDetailData> createCursor(Transaction tx, long cursorHandle,
        BoxStore boxStoreForEntities) {
      return new InapComplianceDetailDataCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final InapComplianceDetailData_.InapComplianceDetailDataIdGetter ID_GETTER = InapComplianceDetailData_.__ID_GETTER;

  /**
   * Property ids are read once from the metadata class, so put can tag each value without a
   * lookup; for example pressurePercent gets id 2 and inapComplianceDataId gets id 8.
   */
  private static final int __ID_pressurePercent = InapComplianceDetailData_.pressurePercent.id;
  private static final int __ID_timeLabel = InapComplianceDetailData_.timeLabel.id;
  private static final int __ID_treatTime = InapComplianceDetailData_.treatTime.id;
  private static final int __ID_sealTime = InapComplianceDetailData_.sealTime.id;
  private static final int __ID_odiValue = InapComplianceDetailData_.odiValue.id;
  private static final int __ID_pumpingTime = InapComplianceDetailData_.pumpingTime.id;
  private static final int __ID_inapComplianceDataId = InapComplianceDetailData_.inapComplianceDataId.id;

  public InapComplianceDetailDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, InapComplianceDetailData_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(InapComplianceDetailData entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(InapComplianceDetailData entity) {
    // The target is saved before its id is read further down, so a newly created
    // InapComplianceData has an id by the time it goes into the inapComplianceDataId slot.
    ToOne<InapComplianceData> inapComplianceData = entity.inapComplianceData;
    if (inapComplianceData != null && inapComplianceData.internalRequiresPutTarget()) {
      Cursor<InapComplianceData> targetCursor = getRelationTargetCursor(InapComplianceData.class);
      try {
        inapComplianceData.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }

    String timeLabel = entity.getTimeLabel();
    // A null string gets property id 0, so the store skips the slot; for example, timeLabel null
    // gives __id3 = 0 and the value null.
    int __id3 = timeLabel != null ? __ID_timeLabel : 0;
    Float pressurePercent = entity.getPressurePercent();
    int __id2 = pressurePercent != null ? __ID_pressurePercent : 0;
    long __id7 = entity.inapComplianceData.getTargetId();

    // The first call (flag 1) carries one string, the relation id as a long, and pressurePercent
    // as a float. When pressurePercent is null, 0 is passed and ignored because its id is 0.
    collect313311(cursor, 0, 1, __id3, timeLabel, 0, null, 0, null, 0, null, __ID_inapComplianceDataId,
        __id7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id2, __id2 != 0 ? pressurePercent : 0, 0, 0);

    Float treatTime = entity.getTreatTime();
    int __id4 = treatTime != null ? __ID_treatTime : 0;
    Float sealTime = entity.getSealTime();
    int __id5 = sealTime != null ? __ID_sealTime : 0;
    Float odiValue = entity.getOdiValue();
    int __id6 = odiValue != null ? __ID_odiValue : 0;

    // The middle call (flag 0) adds three nullable floats, each with the same null-to-id-0 rule.
    collect002033(cursor, 0, 0, 0, 0, 0, 0, __id4, __id4 != 0 ? treatTime : 0, __id5, __id5 != 0 ? sealTime : 0,
        __id6, __id6 != 0 ? odiValue : 0, 0, 0, 0, 0,
        0, 0);

    Float pumpingTime = entity.getPumpingTime();
    int __id8 = pumpingTime != null ? __ID_pumpingTime : 0;

    // The last call passes entity.id with flag 2 to finish the put, and the store returns the id
    // it kept or assigned.
    long insertedId = collect313311(cursor, entity.id, 2, 0, null, 0,
        null, 0, null, 0, null, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, __id8, __id8 != 0 ? pumpingTime : 0, 0, 0);
    // The id is written back so that later puts of the same object update it, and the store is
    // attached so its relations can load.
    entity.id = insertedId;
    entity.__boxStore = boxStoreForEntities;
    return insertedId;
  }
}
