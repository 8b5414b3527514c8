/*
 * Writes SleepGroupData objects for ObjectBox, created through the nested Factory. put stores a
 * pending device target first and writes the group row with only its device link id. It then
 * records the assigned id and the store in the entity before applying changes to its list of sleep
 * values. The group has no scalar fields, so the collect call fills just the one relation slot.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor implementation for "SleepGroupData".
 */
public final class SleepGroupDataCursor extends Cursor<SleepGroupData> {
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<SleepGroupData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SleepGroupDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SleepGroupData_.SleepGroupDataIdGetter ID_GETTER = SleepGroupData_.__ID_GETTER;

    private final static int __ID_oximeterDeviceDataId = SleepGroupData_.oximeterDeviceDataId.id;


    public SleepGroupDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SleepGroupData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SleepGroupData entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public long put(SleepGroupData entity) {
        ToOne<OximeterDeviceData> oximeterDeviceData = entity.oximeterDeviceData;
        if (oximeterDeviceData != null && oximeterDeviceData.internalRequiresPutTarget()) {
            // must be attached before putting entity
            // (relation IDs are required)
            Cursor<OximeterDeviceData> targetCursor = getRelationTargetCursor(OximeterDeviceData.class);
            try {
                oximeterDeviceData.internalPutTarget(targetCursor);
            } finally {
                // Released in finally even when storing the device target fails.
                targetCursor.close();
            }
        }


        long __assignedId = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __ID_oximeterDeviceDataId, entity.oximeterDeviceData.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The group needs its id before the to-many step below, because the values it links point
        // back to that id.
        entity.id = __assignedId;

        entity.__boxStore = boxStoreForEntities;

        // Writes any pending additions or removals in sleepDataValues; for this backlink that
        // means updating each value's sleepGroupDataId.
        checkApplyToManyToDb(entity.sleepDataValues, SleepAxisDataValue.class);
        return __assignedId;
    }
}
