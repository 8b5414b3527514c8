/*
 * Writes ComplianceIndex objects. put stores the linked Device first if it still needs storing,
 * then writes the device id and latest in one collect call. Finally it sets the returned id and
 * the store on the object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for DB entity {@link ComplianceIndex}.
 * <p>
 * ID property type: {@code long}.
 * ID property name: {@code id}.
 */
public final class ComplianceIndexCursor extends Cursor<ComplianceIndex> {
    private final static int __ID_latest = ComplianceIndex_.latest.id;
    private final static int __ID_deviceToOneId = ComplianceIndex_.deviceToOneId.id;
    private final static ComplianceIndex_.ComplianceIndexIdGetter ID_GETTER = ComplianceIndex_.__ID_GETTER;

    public ComplianceIndexCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, ComplianceIndex_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(ComplianceIndex entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ComplianceIndex entity) {
        ToOne<Device> deviceToOne = entity.deviceToOne;
        // The device is put through its own cursor, closed in finally, so getTargetId below
        // returns the device's id.
        if (deviceToOne != null && deviceToOne.internalRequiresPutTarget()) {
            Cursor<Device> targetCursor = getRelationTargetCursor(Device.class);
            try {
                deviceToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // deviceToOneId goes in a long slot and latest, an int, in an int slot. All other slots
        // are zero or null and so stay empty.
        long id = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __ID_deviceToOneId, entity.deviceToOne.getTargetId(), __ID_latest, entity.getLatest(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);
        entity.id = id;
        // Set directly on the field, so later relation access from this object can reach the
        // store.
        entity.__boxStore = boxStoreForEntities;
        return id;
    }

    public static final class Factory implements CursorFactory<ComplianceIndex> {
        @Override
        public Cursor<ComplianceIndex> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ComplianceIndexCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
