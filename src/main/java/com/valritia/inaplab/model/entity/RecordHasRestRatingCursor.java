/*
 * Writes RecordHasRestRating objects into the store. put first saves any unsaved Record or
 * RestRating target, then sends the value string and both target ids in one call, and finally
 * copies the returned id and the store back onto the entity. The property ids it passes are read
 * once from RecordHasRestRating_ when the class loads. The Factory is what RecordHasRestRating_
 * hands to the store to create these cursors.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * CURSOR class of {@link RecordHasRestRating}.
 * Converts between Java objects and low-level database representation so that the rest of the database code except this file works on Java objects.
 *
 */
public final class RecordHasRestRatingCursor extends Cursor<RecordHasRestRating> {
    private final static RecordHasRestRating_.RecordHasRestRatingIdGetter ID_GETTER = RecordHasRestRating_.__ID_GETTER;


    /**
     * These are property ids, not array positions: value.id is 2 in RecordHasRestRating_, and the
     * id is what the collect call expects beside each value.
     */
    private final static int __ID_value = RecordHasRestRating_.value.id;
    private final static int __ID_recordId = RecordHasRestRating_.recordId.id;
    private final static int __ID_restRatingId = RecordHasRestRating_.restRatingId.id;

	
    public RecordHasRestRatingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordHasRestRating_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordHasRestRating entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(RecordHasRestRating entity) {
        ToOne<Record> record = entity.record;
        // Saves a new target first so getTargetId below returns its assigned id instead of 0; the
        // target cursor is closed even if that put throws.
        if (record != null && record.internalRequiresPutTarget()) {
            Cursor<Record> targetCursor = getRelationTargetCursor(Record.class);
            try {
                record.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<RestRating> restRating = entity.restRating;
        if (restRating != null && restRating.internalRequiresPutTarget()) {
            Cursor<RestRating> targetCursor = getRelationTargetCursor(RestRating.class);
            try {
                restRating.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String value = entity.getValue();
        // A null string is sent with property id 0, so that slot is left unused and no value is
        // written.
        int __id_value = value != null ? __ID_value : 0;
        // Unused string and number slots are passed with id 0; recordId and restRatingId receive
        // the ids the two ToOne fields point at.
        long __assignedId = Cursor.collect313311(cursor, entity.id, 3, __id_value, value, 0, null, 0, null, 0, null, __ID_recordId, entity.record.getTargetId(), __ID_restRatingId, entity.restRating.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back lets a later put of the same object update its row rather than add
        // another.
        entity.id = __assignedId;
        // Attaches the store so the entity's relation fields can reach it after the put.
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }
    /**
     * Created once as RecordHasRestRating_.__CURSOR_FACTORY and returned by its getCursorFactory.
     */
    public static final class Factory implements CursorFactory<RecordHasRestRating> {
        @Override
        public Cursor<RecordHasRestRating> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
    		return new RecordHasRestRatingCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
