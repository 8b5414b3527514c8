/*
 * Writes SleepAxisDataValue objects into an ObjectBox store, created through the nested Factory
 * that SleepAxisDataValue_ registers. put first stores a pending group target so that group has an
 * id. It then sends the timestamp, sleep level and group id to the native collect call in one
 * step. Finally it writes the returned id and the store back into the entity.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor implementation for "SleepAxisDataValue".
 */
public final class SleepAxisDataValueCursor extends Cursor<SleepAxisDataValue> {
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<SleepAxisDataValue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SleepAxisDataValueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SleepAxisDataValue_.SleepAxisDataValueIdGetter ID_GETTER = SleepAxisDataValue_.__ID_GETTER;

    /**
     * Property ids read once from SleepAxisDataValue_; each value in the collect call is tagged
     * with its id, and a 0 id marks an unused slot.
     */
    private final static int __ID_timestamp = SleepAxisDataValue_.timestamp.id;
    private final static int __ID_sleepLevel = SleepAxisDataValue_.sleepLevel.id;
    private final static int __ID_sleepGroupDataId = SleepAxisDataValue_.sleepGroupDataId.id;


    public SleepAxisDataValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SleepAxisDataValue_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SleepAxisDataValue entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public long put(SleepAxisDataValue entity) {
        ToOne<SleepGroupData> sleepGroupData = entity.sleepGroupData;
        if (sleepGroupData != null && sleepGroupData.internalRequiresPutTarget()) {
            // must be attached before putting entity
            // (relation IDs are required)
            Cursor<SleepGroupData> targetCursor = getRelationTargetCursor(SleepGroupData.class);
            try {
                sleepGroupData.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the target cursor is released even if storing the target
                // throws.
                targetCursor.close();
            }
        }

        Long timestamp = entity.getTimestamp();
        // A null timestamp gives id 0 and value 0, so nothing is written for it; a timestamp of
        // 1700 with property id 2 is sent as the pair (2, 1700).
        int __id_timestamp = timestamp != null ? __ID_timestamp : 0;
        Float sleepLevel = entity.getSleepLevel();
        int __id_sleepLevel = sleepLevel != null ? __ID_sleepLevel : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __id_timestamp, __id_timestamp != 0 ? timestamp : 0, __ID_sleepGroupDataId, entity.sleepGroupData.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, __id_sleepLevel, __id_sleepLevel != 0 ? sleepLevel : 0, 0, 0);
        // Writing the assigned id back makes a later put of this same object update the same row.
        entity.id = __assignedId;

        entity.__boxStore = boxStoreForEntities;

        return __assignedId;
    }
}
