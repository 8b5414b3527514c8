/*
 * Writes Provider objects to an ObjectBox store. The nested Factory creates a ProviderCursor for
 * each transaction, and getId reads the id through the getter shared with Provider_. put packs the
 * fields into one native collect call and copies the returned id back onto the object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * A cursor used to access a box.
 */
public final class ProviderCursor extends Cursor<Provider> {

    /**
     * Handed to ObjectBox as Provider_.__CURSOR_FACTORY and called with a live transaction and
     * native cursor handle whenever Provider objects are read or written.
     */
    public static final class Factory implements CursorFactory<Provider> {
        @Override
        public Cursor<Provider> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProviderCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Provider_.ProviderIdGetter ID_GETTER = Provider_.__ID_GETTER;


    private final static int __ID_OauthType = Provider_.OauthType.id;
    private final static int __ID_clientId = Provider_.clientId.id;
    private final static int __ID_url = Provider_.url.id;

    public ProviderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Provider_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Provider entity) {
        return ID_GETTER.getId(entity);
    }


    @Override
    public final long put(Provider entity) {

        String clientId = entity.getClientId();

        // A null string is passed with property id 0, so that slot is skipped and nothing is
        // stored for it.
        int __id3 = clientId != null ? __ID_clientId : 0;
        String url = entity.getUrl();

        int __id4 = url != null ? __ID_url : 0;



        // Flag 3 marks this call as both the first and the last batch, so one call writes the
        // whole object. OauthType, an int, takes the first long slot. The call returns the stored
        // id, which is a new one when entity.id is 0.
        long __id1 = Cursor.collect313311(this.cursor, entity.id,3, __id3, clientId, __id4, url, 0, null,
                0, null,__ID_OauthType, entity.getOauthType(), 0, 0L, 0, 0L,
                0, 0, 0, 0,0, 0, 0, 0.0F,
                0, 0.0);


        // Copying the id back means a later put of the same object updates it instead of inserting
        // a copy.
        entity.id = __id1;

        return __id1;
    }
}
