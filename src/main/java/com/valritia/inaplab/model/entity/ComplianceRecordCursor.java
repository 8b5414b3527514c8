/*
 * Writes ComplianceRecord objects in two collect calls. The first carries the strings, longs,
 * three ints and the float; the second carries status and returns the id. Before that, put stores
 * a Device that still needs storing so its id is known. Afterwards it sets the assigned id and the
 * store on the object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for DB entity {@link ComplianceRecord}.
 * <p>
 * ID property type: {@code long}.
 * ID property name: {@code id}.
 */
public final class ComplianceRecordCursor extends Cursor<ComplianceRecord> {
    /**
     * Property ids, looked up once from ComplianceRecord_, that tag each value passed to the
     * collect calls.
     */
    private final static int __ID_serialNo = ComplianceRecord_.serialNo.id;
    private final static int __ID_start = ComplianceRecord_.start.id;
    private final static int __ID_end = ComplianceRecord_.end.id;
    private final static int __ID_treatment = ComplianceRecord_.treatment.id;
    private final static int __ID_sealing = ComplianceRecord_.sealing.id;
    private final static int __ID_timezone = ComplianceRecord_.timezone.id;
    private final static int __ID_status = ComplianceRecord_.status.id;
    private final static int __ID_pressureSetting = ComplianceRecord_.pressureSetting.id;
    private final static int __ID_startBelongDate = ComplianceRecord_.startBelongDate.id;
    private final static int __ID_endBelongDate = ComplianceRecord_.endBelongDate.id;
    private final static int __ID_deviceToOneId = ComplianceRecord_.deviceToOneId.id;
    private final static ComplianceRecord_.ComplianceRecordIdGetter ID_GETTER = ComplianceRecord_.__ID_GETTER;

    public ComplianceRecordCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, ComplianceRecord_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(ComplianceRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ComplianceRecord entity) {
        ToOne<Device> deviceToOne = entity.deviceToOne;
        // The device is stored first through its own cursor, closed in finally, so getTargetId
        // below reports its id.
        if (deviceToOne != null && deviceToOne.internalRequiresPutTarget()) {
            Cursor<Device> targetCursor = getRelationTargetCursor(Device.class);
            try {
                deviceToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String serialNo = entity.getSerialNo();
        // A null string gets property id 0, so its slot stays empty. For example, a record with no
        // endBelongDate passes __id7 = 0 and a null value.
        int __id1 = serialNo != null ? __ID_serialNo : 0;
        String startBelongDate = entity.getStartBelongDate();
        int __id6 = startBelongDate != null ? __ID_startBelongDate : 0;
        String endBelongDate = entity.getEndBelongDate();
        int __id7 = endBelongDate != null ? __ID_endBelongDate : 0;
        // First call: it passes 0 in place of the entity id, and its result is not kept. Its three
        // int slots hold treatment, sealing and timezone, so status has to go in the next call.
        collect313311(cursor, 0, 1, __id1, serialNo, __id6, startBelongDate, __id7, endBelongDate, 0, null, __ID_start, entity.getStart(), __ID_end, entity.getEnd(), __ID_deviceToOneId, entity.deviceToOne.getTargetId(), __ID_treatment, entity.getTreatment(), __ID_sealing, entity.getSealing(), __ID_timezone, entity.getTimezone(), __ID_pressureSetting, entity.getPressureSetting(), 0, 0);
        // Second call: it passes the real id and adds status in an int slot. Its result is the id
        // the row was stored under.
        long __assignedId = collect004000(cursor, entity.id, 2, __ID_status, entity.getStatus(), 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<ComplianceRecord> {
        @Override
        public Cursor<ComplianceRecord> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ComplianceRecordCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
