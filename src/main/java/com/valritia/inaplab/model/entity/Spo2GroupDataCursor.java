/*
 * Writes Spo2GroupData objects into ObjectBox within a transaction. put stores a pending
 * OximeterDeviceData target first, so that its id is known. It then writes that link id through
 * the native collect call and records the assigned id. Last, it applies pending changes to the
 * spo2DataValues list, which need that id.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Java cursor implementation for entity : 'Spo2GroupData'.
 */
@SuppressWarnings("unused")
public final class Spo2GroupDataCursor extends Cursor<Spo2GroupData> {
    // @formatter:off
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<Spo2GroupData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new Spo2GroupDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    // @formatter:on

    private final static Spo2GroupData_.Spo2GroupDataIdGetter ID_GETTER = Spo2GroupData_.__ID_GETTER;

    /**
     * The only tagged value this entity writes besides its id.
     */
    private final static int __ID_oximeterDeviceDataId = Spo2GroupData_.oximeterDeviceDataId.id;

    public Spo2GroupDataCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Spo2GroupData_.__INSTANCE, boxStoreForEntities);
    }

    @SuppressWarnings("unused")
    @Override
    public final long getId(Spo2GroupData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Spo2GroupData entity) {
        ToOne<OximeterDeviceData> oximeterDeviceData = entity.oximeterDeviceData;
        // Puts an unsaved target first, so getTargetId below returns its real id rather than 0.
        if (oximeterDeviceData != null && oximeterDeviceData.internalRequiresPutTarget()) {
            Cursor relationCursor = getRelationTargetCursor(OximeterDeviceData.class);
            try {
                oximeterDeviceData.internalPutTarget(relationCursor);
            } finally {
                relationCursor.close();
            }
        }
        // Only the link id is written, in the first long slot. Every other pair carries id 0 and
        // is skipped. With entity.id 0 the store assigns a new id, which is returned here.
        long __assignedId = collect313311(
                cursor,
                entity.id, 3,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_oximeterDeviceDataId, entity.oximeterDeviceData.getTargetId(),
                0, 0L,
                0, 0L,
                0, 0
                , 0, 0
                , 0, 0
                , 0, 0.0F
                , 0, 0.0
        );
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        // Must run after the id is set, because each child stores this group's id. Pending
        // additions or removals in spo2DataValues are written in the same transaction.
        checkApplyToManyToDb(entity.spo2DataValues, Spo2AxisDataValue.class);
        return entity.id;
    }
}
