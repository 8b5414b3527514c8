/*
 * Writes RecordHasRemedy link objects, each holding a value string and to-one references to a
 * Record and a Remedy. put first saves any Record or Remedy that was attached but not yet stored,
 * so that its id exists. It then writes the value with both target ids in a single collect call
 * and sets the returned id and the store on the object.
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
public final class RecordHasRemedyCursor extends Cursor<RecordHasRemedy> {

    public static final class Factory implements CursorFactory<RecordHasRemedy> {
        @Override
        public Cursor<RecordHasRemedy> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecordHasRemedyCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final RecordHasRemedy_.RecordHasRemedyIdGetter ID_GETTER = RecordHasRemedy_.__ID_GETTER;


    private final static int __ID_value = RecordHasRemedy_.value.id;
    private final static int __ID_recordId = RecordHasRemedy_.recordId.id;
    private final static int __ID_remedyId = RecordHasRemedy_.remedyId.id;

    public RecordHasRemedyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordHasRemedy_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordHasRemedy entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RecordHasRemedy entity) {
        // Store pending relation targets first so their ids are known.
        {
            ToOne<Record> record = entity.record;
            // Skipped when the ToOne is null or its target already has an id; only an unsaved
            // target is written here.
            if (record != null && record.internalRequiresPutTarget()) {
                Cursor<Record> targetCursor = getRelationTargetCursor(Record.class);
                try {
                    record.internalPutTarget(targetCursor);
                } finally {
                    // The temporary cursor of the target type is closed in finally, whether or not
                    // the nested put succeeds.
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<Remedy> remedy = entity.remedy;
            if (remedy != null && remedy.internalRequiresPutTarget()) {
                Cursor<Remedy> targetCursor = getRelationTargetCursor(Remedy.class);
                try {
                    remedy.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String value = entity.getValue();

        // Passing id 0 for a null value keeps that property out of the stored object.
        int __id6 = value != null ? __ID_value : 0;

        // Flag 3 means one call carries everything. recordId and remedyId fill long slots, and an
        // empty ToOne gives 0 there. The returned id is new when entity.id was 0.
        long __id1 = collect313311(this.cursor, entity.id, 3, __id6, value, 0, null, 0, null,
                0, null, __ID_recordId, entity.record.getTargetId(), __ID_remedyId, entity.remedy.getTargetId(), 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);

        entity.id = __id1;
        // Stores the owning BoxStore so the record and remedy ToOne fields can resolve their
        // targets later.
        entity.__boxStore = boxStoreForEntities;
        return __id1;
    }
}
