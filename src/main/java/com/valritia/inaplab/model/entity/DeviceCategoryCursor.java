/*
 * Writes a DeviceCategory into the ObjectBox store in two native calls and then syncs its Device
 * list. The first call carries four string properties and the second carries the rest. Property
 * ids are read once from DeviceCategory_ into static ints, and Factory lets the store build this
 * cursor for a transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class DeviceCategoryCursor extends Cursor<DeviceCategory> {
    private static final DeviceCategory_.DeviceCategoryIdGetter ID_GETTER = DeviceCategory_.__ID_GETTER;

    /**
     * Each constant caches a Property's id from DeviceCategory_, and the collect calls pass these
     * ids to say which property a value belongs to.
     */
    private static final int __ID_typeName = DeviceCategory_.typeName.id;
    private static final int __ID_modelName = DeviceCategory_.modelName.id;
    private static final int __ID_image = DeviceCategory_.image.id;
    private static final int __ID_guideUrl = DeviceCategory_.guideUrl.id;
    private static final int __ID_videoUrl = DeviceCategory_.videoUrl.id;
    private static final int __ID_type = DeviceCategory_.type.id;
    private static final int __ID_model = DeviceCategory_.model.id;
    private static final int __ID_imageIdSmall = DeviceCategory_.imageIdSmall.id;
    private static final int __ID_imageId = DeviceCategory_.imageId.id;
    private static final int __ID_imageIdLarge = DeviceCategory_.imageIdLarge.id;

    public DeviceCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceCategory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceCategory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DeviceCategory entity) {
        String typeName = entity.getTypeName();
        // A null string gets id 0, which marks its slot as empty, so nothing is written for that
        // property.
        int __id1 = typeName != null ? __ID_typeName : 0;
        String modelName = entity.getModelName();
        int __id2 = modelName != null ? __ID_modelName : 0;
        String image = entity.image;
        int __id3 = image != null ? __ID_image : 0;
        String guideUrl = entity.getGuideUrl();
        int __id4 = guideUrl != null ? __ID_guideUrl : 0;

        // PUT_FLAG_FIRST opens the put with id 0 and returns no result; the remaining values must
        // follow in a call flagged complete.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, typeName, __id2, modelName, __id3, image, __id4, guideUrl);

        String videoUrl = entity.getVideoUrl();
        int __id5 = videoUrl != null ? __ID_videoUrl : 0;
        // Finishes the put and returns the stored id, which is written back; an id of 0 gets a new
        // one from the store. The five ints travel in three long slots and two int slots, and zero
        // ids mark the unused slots.
        entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id5, videoUrl, 0, null, 0, null, 0, null, __ID_type, entity.getType(), __ID_model, entity.getModel(), __ID_imageIdSmall, entity.getImageIdSmall(), __ID_imageId, entity.getImageId(), __ID_imageIdLarge, entity.getImageIdLarge(), 0, 0, 0, 0.0F, 0, 0.0);
        entity.__boxStore = boxStoreForEntities;

        // Runs after the id is set, since the Device links need this category's id.
        checkApplyToManyToDb(entity.deviceToMany, Device.class);

        return entity.id;
    }

    public static final class Factory implements CursorFactory<DeviceCategory> {
        @Override
        public Cursor<DeviceCategory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceCategoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
