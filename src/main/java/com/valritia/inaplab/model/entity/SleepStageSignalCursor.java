/*
 * Writes SleepStageSignal objects for ObjectBox through the nested Factory. put stores a pending
 * DeviceRecord target so that record has an id. It then writes the record id and the stage in one
 * collect call and copies the assigned id and the store back into the entity.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor implementation for "SleepStageSignal".
 */
public final class SleepStageSignalCursor extends Cursor<SleepStageSignal> {
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<SleepStageSignal> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SleepStageSignalCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SleepStageSignal_.SleepStageSignalIdGetter ID_GETTER = SleepStageSignal_.__ID_GETTER;

    private final static int __ID_stage = SleepStageSignal_.stage.id;
    private final static int __ID_recordId = SleepStageSignal_.recordId.id;


    public SleepStageSignalCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SleepStageSignal_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SleepStageSignal entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public long put(SleepStageSignal entity) {
        ToOne<DeviceRecord> record = entity.record;
        if (record != null && record.internalRequiresPutTarget()) {
            // must be attached before putting entity
            // (relation IDs are required)
            Cursor<DeviceRecord> targetCursor = getRelationTargetCursor(DeviceRecord.class);
            try {
                record.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the target cursor is released even if storing the record
                // fails.
                targetCursor.close();
            }
        }


        // stage is a primitive int, so it is always written under its own id with no null check; a
        // stage of 0 is stored as 0.
        long __assignedId = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __ID_recordId, entity.record.getTargetId(), __ID_stage, entity.getStage(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Later puts of the same object update this row because the id is now set.
        entity.id = __assignedId;

        entity.__boxStore = boxStoreForEntities;

        return __assignedId;
    }
}
