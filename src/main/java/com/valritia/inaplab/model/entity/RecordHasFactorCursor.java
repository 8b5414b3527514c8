/*
 * Writes RecordHasFactor link objects, each holding a value string and to-one references to a
 * Record and a Factor. put first stores any Record or Factor target that is still unsaved, using a
 * cursor of the target type that it closes afterwards. It then writes the value and both target
 * ids in one collect call and copies back the id and store.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * A cursor used to access a box.
 */
public final class RecordHasFactorCursor extends Cursor<RecordHasFactor> {

    public static final class Factory implements CursorFactory<RecordHasFactor> {
        @Override
        public Cursor<RecordHasFactor> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecordHasFactorCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final RecordHasFactor_.RecordHasFactorIdGetter ID_GETTER = RecordHasFactor_.__ID_GETTER;


    private final static int __ID_value = RecordHasFactor_.value.id;
    private final static int __ID_recordId = RecordHasFactor_.recordId.id;
    private final static int __ID_factorId = RecordHasFactor_.factorId.id;

    public RecordHasFactorCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordHasFactor_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordHasFactor entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RecordHasFactor entity) {
        // Store pending relation targets first so their ids are known.
        {
            ToOne<Record> record = entity.record;
            // internalRequiresPutTarget is true when a target object was set but has not been
            // stored yet; otherwise nothing is written here.
            if (record != null && record.internalRequiresPutTarget()) {
                Cursor<Record> targetCursor = getRelationTargetCursor(Record.class);
                try {
                    record.internalPutTarget(targetCursor);
                } finally {
                    // Closed in finally, so the target cursor is released even if the nested put
                    // throws.
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<Factor> factor = entity.factor;
            if (factor != null && factor.internalRequiresPutTarget()) {
                Cursor<Factor> targetCursor = getRelationTargetCursor(Factor.class);
                try {
                    factor.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String value = entity.getValue();

        // A null value is passed with property id 0 and left out.
        int __id6 = value != null ? __ID_value : 0;

        // Flag 3 writes the whole object in one call. The two target ids fill long slots, and a
        // ToOne with no target gives 0.
        long __id1 = collect313311(this.cursor, entity.id, 3, __id6, value, 0, null, 0, null,
                0, null, __ID_recordId, entity.record.getTargetId(), __ID_factorId, entity.factor.getTargetId(), 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);

        entity.id = __id1;
        // Gives the ToOne fields access to the store so their targets can be loaded later.
        entity.__boxStore = boxStoreForEntities;
        return __id1;
    }
}
