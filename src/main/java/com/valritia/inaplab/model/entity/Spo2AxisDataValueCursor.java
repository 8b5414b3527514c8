/*
 * Writes Spo2AxisDataValue objects for ObjectBox, created through the nested Factory that
 * Spo2AxisDataValue_ registers. put stores a pending Spo2GroupData target first so the group id is
 * known. It then sends the timestamp, SpO2 value and group id in one collect call and copies the
 * assigned id and the store back into the entity.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor implementation for "Spo2AxisDataValue".
 */
public final class Spo2AxisDataValueCursor extends Cursor<Spo2AxisDataValue> {
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<Spo2AxisDataValue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new Spo2AxisDataValueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Spo2AxisDataValue_.Spo2AxisDataValueIdGetter ID_GETTER = Spo2AxisDataValue_.__ID_GETTER;

    private final static int __ID_timestamp = Spo2AxisDataValue_.timestamp.id;
    private final static int __ID_spo2Value = Spo2AxisDataValue_.spo2Value.id;
    /**
     * Property ids read once from Spo2AxisDataValue_ and used to tag each value in the collect
     * call.
     */
    private final static int __ID_spo2GroupDataId = Spo2AxisDataValue_.spo2GroupDataId.id;


    public Spo2AxisDataValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Spo2AxisDataValue_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Spo2AxisDataValue entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public long put(Spo2AxisDataValue entity) {
        ToOne<Spo2GroupData> spo2GroupData = entity.spo2GroupData;
        if (spo2GroupData != null && spo2GroupData.internalRequiresPutTarget()) {
            // must be attached before putting entity
            // (relation IDs are required)
            Cursor<Spo2GroupData> targetCursor = getRelationTargetCursor(Spo2GroupData.class);
            try {
                spo2GroupData.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the target cursor is freed even when storing the group
                // fails.
                targetCursor.close();
            }
        }

        Long timestamp = entity.getTimestamp();
        int __id_timestamp = timestamp != null ? __ID_timestamp : 0;
        Float spo2Value = entity.getSpo2Value();
        // A null SpO2 value yields id 0, so its slot is skipped; otherwise a value such as 97.5f
        // is unboxed with floatValue and sent with its property id.
        int __id_spo2Value = spo2Value != null ? __ID_spo2Value : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __id_timestamp, __id_timestamp != 0 ? timestamp : 0, __ID_spo2GroupDataId, entity.spo2GroupData.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, __id_spo2Value, __id_spo2Value != 0 ? spo2Value.floatValue() : 0, 0, 0);
        entity.id = __assignedId;

        // Attaches the entity to the store it was written to.
        entity.__boxStore = boxStoreForEntities;

        return __assignedId;
    }
}
