/*
 * Writes HeartRateGroupData rows for ObjectBox. put stores a new device target first when needed,
 * then writes the id and the device foreign key in one native call. It then records the assigned
 * id and applies pending to-many changes; the Factory hands out this cursor per transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class HeartRateGroupDataCursor extends Cursor<HeartRateGroupData> {
    private final static HeartRateGroupData_.HeartRateGroupDataIdGetter ID_GETTER = HeartRateGroupData_.__ID_GETTER;
    /**
     * Read once from the metadata class; the put call keys its values by this property id, not by
     * field order.
     */
    private final static int __ID_oximeterDeviceDataId = HeartRateGroupData_.oximeterDeviceDataId.id;


    public HeartRateGroupDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HeartRateGroupData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(HeartRateGroupData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(HeartRateGroupData entity) {
        ToOne<OximeterDeviceData> oximeterDeviceData = entity.oximeterDeviceData;
        // The target must be stored before getTargetId is read below, or a new device would be
        // linked by an id it does not have yet; the target cursor is closed even if that put
        // throws.
        if (oximeterDeviceData != null && oximeterDeviceData.internalRequiresPutTarget()) {
            Cursor<OximeterDeviceData> targetCursor = getRelationTargetCursor(OximeterDeviceData.class);
            try {
                oximeterDeviceData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Only the first long slot is used, carrying the device id; FIRST and COMPLETE together
        // make this single call write the whole row and return its id, newly assigned when
        // entity.id is 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_oximeterDeviceDataId, entity.oximeterDeviceData.getTargetId(), 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0.0f, 0, 0);
        entity.id = __assignedId;

        entity.__boxStore = boxStoreForEntities;
        // Must run after the id is known, because the child rows refer to this group by that id
        // through their back-link.
        checkApplyToManyToDb(entity.heartRateDataValues, HeartRateAxisDataValue.class);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<HeartRateGroupData> {
        @Override
        public Cursor<HeartRateGroupData> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new HeartRateGroupDataCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
