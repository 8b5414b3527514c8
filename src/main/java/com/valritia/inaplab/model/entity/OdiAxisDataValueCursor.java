/*
 * Saves OdiAxisDataValue entities to ObjectBox with one native call per put. A pending
 * OximeterDeviceData target is stored first so its id is known. The label, relation id, position
 * and ODI value then go out with their property ids from OdiAxisDataValue_, and the returned id
 * and store reference are written back to the entity.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * OdiAxisDataValue 엔터티를 DB에 저장하는 Cursor
 */
public final class OdiAxisDataValueCursor extends Cursor<OdiAxisDataValue> {
    private final static OdiAxisDataValue_.OdiAxisDataValueIdGetter ID_GETTER = OdiAxisDataValue_.__ID_GETTER;

    private final static int __ID_oximeterDeviceDataId = OdiAxisDataValue_.oximeterDeviceDataId.id;
    private final static int __ID_position = OdiAxisDataValue_.position.id;
    private final static int __ID_odiValue = OdiAxisDataValue_.odiValue.id;
    private final static int __ID_odiDateTime = OdiAxisDataValue_.odiDateTime.id;

    public OdiAxisDataValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OdiAxisDataValue_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OdiAxisDataValue entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(OdiAxisDataValue entity) {
        ToOne<OximeterDeviceData> oximeterDeviceData = entity.oximeterDeviceData;
        // Putting a new target first makes getTargetId below return its assigned id; the finally
        // block releases the target cursor even on failure.
        if (oximeterDeviceData != null && oximeterDeviceData.internalRequiresPutTarget()) {
            Cursor<OximeterDeviceData> targetCursor__oximeterDeviceData = getRelationTargetCursor(OximeterDeviceData.class);
            try {
                oximeterDeviceData.internalPutTarget(targetCursor__oximeterDeviceData);
            } finally {
                targetCursor__oximeterDeviceData.close();
            }
        }

        String odiDateTime = entity.getOdiDateTime();
        // Nulls become property id 0, which marks the slot unused; for example, a point with
        // odiValue null sends id 0 with 0.0F, so no ODI value is written.
        int __id2 = odiDateTime != null ? __ID_odiDateTime : 0;

        Integer position = entity.getPosition();
        int __id3 = position != null ? __ID_position : 0;

        Float odiValue = entity.getOdiValue();
        int __id4 = odiValue != null ? __ID_odiValue : 0;

        // Flag 3 opens and completes the put at once. The Integer position goes into the second
        // long slot, widened by the 0L branch, and the float takes the only float slot.
        long __inserted = collect313311(this.cursor, entity.id, 3, __id2, odiDateTime, 0, null, 0, null, 0, null, __ID_oximeterDeviceDataId, entity.oximeterDeviceData.getTargetId(), __id3, __id3 != 0 ? position : 0L, 0, 0, 0, 0, 0, 0, 0, 0, __id4, __id4 != 0 ? odiValue : 0.0F, 0, 0.0);
        // Writing the id back lets a second put of the same object address the same row.
        entity.id = __inserted;



        entity.__boxStore = boxStoreForEntities;
        return __inserted;
    }

    public static final class Factory implements CursorFactory<OdiAxisDataValue> {
        @Override
        public Cursor<OdiAxisDataValue> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OdiAxisDataValueCursor(tx, cursor, boxStore);
        }
    }
}
