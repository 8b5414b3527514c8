package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * CURSOR class of {@link Remedy}.
 * Converts between Java objects and low-level database representation so that the rest of the database code except this file works on Java objects.
 *
 */
public final class RemedyCursor extends Cursor<Remedy> {
    private final static Remedy_.RemedyIdGetter ID_GETTER = Remedy_.__ID_GETTER;


    private final static int __ID_remedyID = Remedy_.remedyID.id;
    private final static int __ID_imageLarge = Remedy_.imageLarge.id;
    private final static int __ID_imageSmall = Remedy_.imageSmall.id;
    private final static int __ID_remedyName = Remedy_.remedyName.id;

	
    public RemedyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Remedy_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Remedy entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Remedy entity) {
        String remedyName = entity.getRemedyName();
        int __id_remedyName = remedyName != null ? __ID_remedyName : 0;
        long __assignedId = Cursor.collect313311(cursor, entity.id, 3, __id_remedyName, remedyName, 0, null, 0, null, 0, null, __ID_remedyID, entity.getRemedyID(), __ID_imageLarge, entity.getImageLarge(), __ID_imageSmall, entity.getImageSmall(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.records, RecordHasRemedy.class);
        return __assignedId;
    }
    public static final class Factory implements CursorFactory<Remedy> {
        @Override
        public Cursor<Remedy> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
    		return new RemedyCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
