/*
 * Writes InapSignal entities to ObjectBox. put stores a pending DeviceRecord target first, then
 * sends all four values in one collect313311 call and writes the returned id and store reference
 * back onto the entity.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * 압력값 엔터티의 Cursor
 */
public final class InapSignalCursor extends Cursor<InapSignal> {
    private final static InapSignal_.InapSignalIdGetter ID_GETTER = InapSignal_.__ID_GETTER;

    private final static int __ID_pressure = InapSignal_.pressure.id;
    private final static int __ID_sealing = InapSignal_.sealing.id;
    private final static int __ID_at = InapSignal_.at.id;
    private final static int __ID_recordId = InapSignal_.recordId.id;

    public InapSignalCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InapSignal_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InapSignal entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(InapSignal entity) {
        ToOne<DeviceRecord> record = entity.record;
        // Storing a new DeviceRecord first gives it an id before getTargetId is read below; the
        // target cursor is closed in finally even if that put fails.
        if (record != null && record.internalRequiresPutTarget()) {
            Cursor<DeviceRecord> targetCursor__record = getRelationTargetCursor(DeviceRecord.class);
            try {
                record.internalPutTarget(targetCursor__record);
            } finally {
                targetCursor__record.close();
            }
        }

        // Flag 3 opens and completes the put in one call. at, the record id and sealing fill the
        // three long slots, with the int sealing widened to long, and pressure takes the single
        // float slot; all four are primitives, so none is null-checked.
        long __inserted = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __ID_at, entity.getAt(), __ID_recordId, entity.record.getTargetId(), __ID_sealing, entity.getSealing(), 0, 0, 0, 0, 0, 0, __ID_pressure, entity.getPressure(), 0, 0);
        entity.id = __inserted;



        entity.__boxStore = boxStoreForEntities;
        return __inserted;
    }

    public static final class Factory implements CursorFactory<InapSignal> {
        @Override
        public Cursor<InapSignal> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InapSignalCursor(tx, cursor, boxStore);
        }
    }
}
