/*
 * Writes Factor objects to ObjectBox. put sends the stored fields to the native collect313311 call
 * under property ids cached from Factor_, copies the returned id back onto the entity, then
 * applies pending changes of its records list. The nested factory is what Factor_ registers for
 * creating these cursors within a transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FactorCursor extends Cursor<Factor> {
    private final static Factor_.FactorIdGetter ID_GETTER = Factor_.__ID_GETTER;
    private final static int __ID_factorID = Factor_.factorID.id;
    private final static int __ID_imageLarge = Factor_.imageLarge.id;
    private final static int __ID_imageSmall = Factor_.imageSmall.id;
    private final static int __ID_factorName = Factor_.factorName.id;

    public FactorCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Factor_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Factor entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Factor entity) {
        String factorName = entity.getFactorName();
        // A null name passes property id 0, so no value is written for it; a non-null name goes
        // under the id of Factor_.factorName, which is 4.
        int __id5 = factorName != null ? __ID_factorName : 0;

        int __id1 = __ID_factorID;
        int __id2 = __ID_imageLarge;
        int __id3 = __ID_imageSmall;
        long id = collect313311(cursor, entity.id, 3,
                __id5, factorName, 0, null, 0, null,
                0, null, __id1, entity.getFactorID(), __id2, entity.getImageLarge(), __id3, entity.getImageSmall(),
                0, 0, 0, 0, 0, 0, 0,
                0.0F, 0, 0.0);
        // The id the store returned is written back before the records list is applied below, so
        // that step sees the entity's final id.
        entity.id = id;

        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.records, RecordHasFactor.class);
        return id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<Factor> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FactorCursor(tx, cursor, boxStore);
        }
    }
}
