/*
 * Writes a RestRating to ObjectBox in one collect call, because its single string and three ints
 * fit into one call's slots, then applies pending changes to its records list. Property ids are
 * cached from RestRating_ when the class loads.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation, called by ObjectBox internally to work with entities.
 */
public final class RestRatingCursor extends Cursor<RestRating> {
    public final static class Factory implements CursorFactory<RestRating> {
        @Override
        public Cursor<RestRating> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RestRatingCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Package-private getter from RestRating_, reused by getId below.
     */
    private final static RestRating_.RestRatingIdGetter ID_GETTER = RestRating_.__ID_GETTER;

    private final static int __ID_restRatingID = RestRating_.restRatingID.id;
    private final static int __ID_imageLarge = RestRating_.imageLarge.id;
    private final static int __ID_imageSmall = RestRating_.imageSmall.id;
    private final static int __ID_restRatingName = RestRating_.restRatingName.id;


    public RestRatingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RestRating_.__INSTANCE, boxStore);
    }


    @Override
    public long getId(RestRating entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * PUT_FLAG_FIRST | PUT_FLAG_COMPLETE makes this one call both the start and the end of the
     * put. A null name gets property id 0 and is left unwritten. The returned id replaces
     * entity.id, so an object put with id 0 comes back holding its new id.
     */
    @Override
    public long put(RestRating entity) {
        String restRatingName = entity.getRestRatingName();
        int __id3 = restRatingName != null ? __ID_restRatingName : 0;

        long id = entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, restRatingName, 0, null, 0, null, 0, null,
                __ID_restRatingID, entity.getRestRatingID(), __ID_imageLarge, entity.getImageLarge(), __ID_imageSmall, entity.getImageSmall(), 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Done after the id is set, because the RecordHasRestRating links need this rating's id
        // for their restRatingId.
        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.records, RecordHasRestRating.class);
        return id;
    }
}
