/*
 * Writes Spo2EventValue objects into ObjectBox within a transaction. The nested Factory lets the
 * store create a cursor for a transaction. put first stores a DeviceRecord target that still needs
 * saving. It then passes the scalar values and the link id to the native collect call, and copies
 * the assigned id back into the object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class Spo2EventValueCursor extends Cursor<Spo2EventValue> {
    // @formatter:off
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<Spo2EventValue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new Spo2EventValueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    // @formatter:on

    private final static Spo2EventValue_.Spo2EventValueIdGetter ID_GETTER = Spo2EventValue_.__ID_GETTER;

    /**
     * Model property ids that tag each value in the native write. They are read from
     * Spo2EventValue_ once, at class load, rather than on every put.
     */
    private final static int __ID_startTime = Spo2EventValue_.startTime.id;
    private final static int __ID_duration = Spo2EventValue_.duration.id;
    private final static int __ID_deviceRecordId = Spo2EventValue_.deviceRecordId.id;

    public Spo2EventValueCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Spo2EventValue_.__INSTANCE, boxStoreForEntities);
    }

    @SuppressWarnings("unused")
    @Override
    public final long getId(Spo2EventValue entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public final long put(Spo2EventValue entity) {
        ToOne<DeviceRecord> deviceRecord = entity.deviceRecord;
        // An unsaved target is put first, so that getTargetId below returns its real id instead of
        // 0.
        if (deviceRecord != null && deviceRecord.internalRequiresPutTarget()) {
            Cursor relationCursor = getRelationTargetCursor(DeviceRecord.class);
            try {
                deviceRecord.internalPutTarget(relationCursor);
            } finally {
                // Closed in finally so the target cursor is released even when putting the target
                // throws.
                relationCursor.close();
            }
        }
        // Values go in fixed groups: strings, byte array, three longs, three ints, a float and a
        // double. A pair whose id is 0 is skipped. All three values use the long slots, with the
        // int duration widened to long. An entity.id of 0 asks the store for a new id.
        long __assignedId = collect313311(
                cursor,
                entity.id, 3,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_startTime, entity.getStartTime(),
                __ID_deviceRecordId, entity.deviceRecord.getTargetId(),
                __ID_duration, entity.getDuration(),
                0, 0,
                0, 0,
                0, 0
                , 0, 0.0F
                , 0, 0.0
        );
        // Writing the id back makes the next put update this object instead of inserting a new
        // one. The store reference lets its relation be resolved later.
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        return entity.id;
    }
}
