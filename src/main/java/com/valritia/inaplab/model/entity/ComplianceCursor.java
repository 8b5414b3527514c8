/*
 * Writes Compliance objects to the store. put first stores any related Record or ComplianceRecord
 * that still needs storing, then writes the row in one collect call carrying both target ids. It
 * then copies the returned id back and attaches the store to the object. The Factory lets the
 * store open this cursor for a transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for DB entity {@link Compliance}.
 * <p>
 * ID property type: {@code long}.
 * ID property name: {@code Id}.
 */
public final class ComplianceCursor extends Cursor<Compliance> {
    /**
     * Property ids of the two relation columns, read once from Compliance_, that tag the values
     * passed to collect313311.
     */
    private final static int __ID_recordId = Compliance_.recordId.id;
    private final static int __ID_complianceRecordId = Compliance_.complianceRecordId.id;
    private final static Compliance_.ComplianceIdGetter ID_GETTER = Compliance_.__ID_GETTER;

    public ComplianceCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Compliance_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(Compliance entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Compliance entity) {
        // A target that still has to be stored is put through a cursor for its own type, which is
        // closed in finally even if the put throws, so the getTargetId calls below can report its
        // id.
        ToOne<Record> record = entity.record;
        if (record != null && record.internalRequiresPutTarget()) {
            Cursor<Record> targetCursor = getRelationTargetCursor(Record.class);
            try {
                record.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<ComplianceRecord> complianceRecord = entity.complianceRecord;
        if (complianceRecord != null && complianceRecord.internalRequiresPutTarget()) {
            Cursor<ComplianceRecord> targetCursor = getRelationTargetCursor(ComplianceRecord.class);
            try {
                complianceRecord.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // One call writes the whole row. Only two long slots carry values, the relation target ids
        // keyed by their property ids. Every other slot is zero or null and stays empty.
        long id = collect313311(cursor, entity.getId(), 3, 0, null, 0, null, 0, null, 0, null, __ID_recordId, entity.record.getTargetId(), __ID_complianceRecordId, entity.complianceRecord.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);
        entity.setId(id);
        // Giving the object the store lets its relations reach the store after the put.
        attachEntity(entity);
        return id;
    }

    private void attachEntity(Compliance entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<Compliance> {
        @Override
        public Cursor<Compliance> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ComplianceCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
