/*
 * Writes an OximeterSignal in a single collect call. Any DeviceRecord target that still needs
 * saving is put first, then the id, at, record id, spo2 and bpm go out together, and the returned
 * id is written back onto the object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class OximeterSignalCursor extends Cursor<OximeterSignal> {
    private static final OximeterSignal_.OximeterSignalIdGetter ID_GETTER = OximeterSignal_.__ID_GETTER;
    private static final int __ID_at = OximeterSignal_.at.id;
    private static final int __ID_spo2 = OximeterSignal_.spo2.id;
    private static final int __ID_bpm = OximeterSignal_.bpm.id;
    private static final int __ID_recordId = OximeterSignal_.recordId.id;

    public OximeterSignalCursor( Transaction transaction, long th, BoxStore boxstore) {
        super(transaction, th, OximeterSignal_.__INSTANCE, boxstore);
    }

    @Override
    public long getId(OximeterSignal object) {
        return ID_GETTER.getId(object);
    }

    @Override
    public long put(OximeterSignal object) {
        {
            ToOne<DeviceRecord> th = object.record;
            if (th != null && th.internalRequiresPutTarget()) {
                // try-with-resources closes the target cursor even when its put throws.
                try (Cursor targetCursor = getRelationTargetCursor(DeviceRecord.class)){
                    th.internalPutTarget(targetCursor);
                }
            }
        }
        // One call carries both flags because all four values fit in it; every property id is
        // non-zero, so zero values are written too, and an id of 0 inserts a new row.
        long collect002033Id = collect002033(cursor, object.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __ID_at, object.getAt(), __ID_recordId, object.record.getTargetId(), __ID_spo2, object.getSpo2(), __ID_bpm, object.getBpm(), 0, 0, 0, 0, 0, 0, 0, 0);
        // Later puts of the same object then update this row instead of adding one.
        object.id = collect002033Id;
        object.__boxStore = boxStoreForEntities;
        return collect002033Id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<OximeterSignal> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OximeterSignalCursor(tx, cursor, boxStore);
        }
    }
}
