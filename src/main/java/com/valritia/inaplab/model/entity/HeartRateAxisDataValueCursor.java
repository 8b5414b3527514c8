/*
 * Writes HeartRateAxisDataValue objects to ObjectBox. put first saves the HeartRateGroupData
 * target when the ToOne reports that it needs to be put. It then sends the timestamp, the value
 * and the target id to the native collect313311 call under ids cached from
 * HeartRateAxisDataValue_, and copies the returned id back onto the entity. The nested factory
 * creates these cursors for a transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class HeartRateAxisDataValueCursor extends Cursor<HeartRateAxisDataValue> {
    private final static HeartRateAxisDataValue_.HeartRateAxisDataValueIdGetter ID_GETTER = HeartRateAxisDataValue_.__ID_GETTER;

    private final static int __ID_timestamp = HeartRateAxisDataValue_.timestamp.id;
    private final static int __ID_heartRateValue = HeartRateAxisDataValue_.heartRateValue.id;
    private final static int __ID_heartRateGroupDataId = HeartRateAxisDataValue_.heartRateGroupDataId.id;

    public HeartRateAxisDataValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HeartRateAxisDataValue_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(HeartRateAxisDataValue entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(HeartRateAxisDataValue entity) {
        ToOne<HeartRateGroupData> heartRateGroupData = entity.heartRateGroupData;
        // Saving the target first gives it an id, so the getTargetId read below stores a real link
        // instead of 0; the target cursor is closed in finally even if that put fails.
        if (heartRateGroupData != null && heartRateGroupData.internalRequiresPutTarget()) {
            Cursor<HeartRateGroupData> targetCursor = getRelationTargetCursor(HeartRateGroupData.class);
            try {
                heartRateGroupData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        Long timestamp = entity.getTimestamp();
        // A null timestamp passes property id 0 and a placeholder 0L, so nothing is written for it
        // rather than a stored 0; heartRateValue follows the same rule in the float slot.
        int __id3 = timestamp != null ? __ID_timestamp : 0;
        Float heartRateValue = entity.getHeartRateValue();
        int __id4 = heartRateValue != null ? __ID_heartRateValue : 0;

        long __assignedId = entity.heartRateGroupData.getTargetId();
        // The relation column is always written; with no target it carries id 0.
        int __id5 = __ID_heartRateGroupDataId;
        long id = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null,
                __id3, __id3 != 0 ? timestamp.longValue() : 0L, __id5, __assignedId, 0, 0L,
                0, 0, 0, 0, 0, 0,
                __id4, __id4 != 0 ? heartRateValue.floatValue() : 0.0F, 0, 0.0);
        entity.id = id;

        entity.__boxStore = boxStoreForEntities;

        return id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<HeartRateAxisDataValue> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HeartRateAxisDataValueCursor(tx, cursor, boxStore);
        }
    }
}
