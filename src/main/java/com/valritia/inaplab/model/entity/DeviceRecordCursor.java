/*
 * Writes a DeviceRecord into the ObjectBox store. It first stores any new targets of the record
 * and device links, then writes all values in one native call. It then writes back the id and
 * store handle and syncs four to-many lists. Factory lets the store create this cursor for each
 * transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class DeviceRecordCursor extends Cursor<DeviceRecord> {
    private static final DeviceRecord_.DeviceRecordIdGetter ID_GETTER = DeviceRecord_.__ID_GETTER;

    private static final int __ID_recordId = DeviceRecord_.recordId.id;
    private static final int __ID_deviceId = DeviceRecord_.deviceId.id;
    private static final int __ID_odiIndexValue = DeviceRecord_.odiIndexValue.id;
    private static final int __ID_odeIndexFloatValue = DeviceRecord_.odeIndexFloatValue.id;

    public DeviceRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DeviceRecord entity) {
        // to-one target: entity.record
        ToOne<Record> relationToOne = entity.record;
        // Stores the Record target first, and only when the link says it needs it, so that its id
        // is known below. The target cursor is closed even if that put throws.
        if (relationToOne != null && relationToOne.internalRequiresPutTarget()) {
            Cursor<Record> targetCursor = this.getRelationTargetCursor(Record.class);
            try {
                relationToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // to-one target: entity.device
        ToOne<Device> relationToOne2 = entity.device;
        if (relationToOne2 != null && relationToOne2.internalRequiresPutTarget()) {
            Cursor<Device> targetCursor = this.getRelationTargetCursor(Device.class);
            try {
                relationToOne2.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // One call flagged both first and complete is enough because there are no strings. The two
        // link ids and odiIndexValue fill the long slots, and odeIndexFloatValue fills the float
        // slot. An entity.id of 0 gets a new id from the store.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_recordId, entity.record.getTargetId(), __ID_deviceId, entity.device.getTargetId(), __ID_odiIndexValue, entity.getOdiIndexValue(), 0, 0, 0, 0, 0, 0, __ID_odeIndexFloatValue, entity.getOdeIndexFloatValue(), 0, 0.0);
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;

        // Runs only after the id is written back, since the list entries must link to this
        // record's id.
        checkApplyToManyToDb(entity.oximeters, OximeterSignal.class);
        checkApplyToManyToDb(entity.sleepStageSignals, SleepStageSignal.class);
        checkApplyToManyToDb(entity.spo2EventValues, Spo2EventValue.class);
        checkApplyToManyToDb(entity.inaps, InapSignal.class);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<DeviceRecord> {
        @Override
        public Cursor<DeviceRecord> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceRecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
