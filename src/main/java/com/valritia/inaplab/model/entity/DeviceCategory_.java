/*
 * Describes the DeviceCategory entity to ObjectBox: its names, model entity id, eleven stored
 * properties, cursor factory, id getter and the deviceToMany relation. DeviceCategoryCursor reads
 * its property ids from the static Property fields, and its getId goes through the id getter,
 * which reads the public id field.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

public final class DeviceCategory_ implements EntityInfo<DeviceCategory> {

    public final static String __DB_NAME = "DeviceCategory";
    public final static int __ENTITY_ID = 4;
    public final static String __ENTITY_NAME = "DeviceCategory";
    public final static Class<DeviceCategory> __ENTITY_CLASS = DeviceCategory.class;
    /**
     * Single factory instance handed to the store, which calls it to open a DeviceCategoryCursor
     * for each transaction.
     */
    public final static CursorFactory<DeviceCategory> __CURSOR_FACTORY = new DeviceCategoryCursor.Factory();

    /**
     * Shared with DeviceCategoryCursor, whose getId delegates here.
     */
    static final DeviceCategoryIdGetter __ID_GETTER = new DeviceCategoryIdGetter();

    // Created before the properties so that the relation below gets a non-null source
    public final static DeviceCategory_ __INSTANCE = new DeviceCategory_();

    /**
     * Arguments are the owner, position in __ALL_PROPERTIES, stored property id, Java type, name,
     * whether it is the id, and database name; id is the only property flagged as the id.
     */
    public static final Property<DeviceCategory> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<DeviceCategory> type = new Property<>(__INSTANCE, 1, 2, int.class, "type", false, "type");

    public static final Property<DeviceCategory> typeName = new Property<>(__INSTANCE, 2, 3, String.class, "typeName", false, "typeName");

    public static final Property<DeviceCategory> model = new Property<>(__INSTANCE, 3, 4, int.class, "model", false, "model");

    public static final Property<DeviceCategory> modelName = new Property<>(__INSTANCE, 4, 5, String.class, "modelName", false, "modelName");

    public static final Property<DeviceCategory> image = new Property<>(__INSTANCE, 5, 6, String.class, "image", false, "image");

    /**
     * Position and stored id differ from here on: imageIdSmall is at position 6 but has id 10, and
     * the cursor uses the id, not the position.
     */
    public static final Property<DeviceCategory> imageIdSmall = new Property<>(__INSTANCE, 6, 10, int.class, "imageIdSmall", false, "imageIdSmall");

    public static final Property<DeviceCategory> imageId = new Property<>(__INSTANCE, 7, 9, int.class, "imageId", false, "imageId");

    public static final Property<DeviceCategory> imageIdLarge = new Property<>(__INSTANCE, 8, 11, int.class, "imageIdLarge", false, "imageIdLarge");

    public static final Property<DeviceCategory> guideUrl = new Property<>(__INSTANCE, 9, 7, String.class, "guideUrl", false, "guideUrl");

    public static final Property<DeviceCategory> videoUrl = new Property<>(__INSTANCE, 10, 8, String.class, "videoUrl", false, "videoUrl");

    /**
     * Order matches each Property's position argument, from 0 for id through 10 for videoUrl.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DeviceCategory>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            typeName,
            model,
            modelName,
            image,
            imageIdSmall,
            imageId,
            imageIdLarge,
            guideUrl,
            videoUrl
    };

    public static final Property<DeviceCategory> __ID_PROPERTY = id;

    /**
     * Backlink relation: it fills DeviceCategory.deviceToMany from the Devices whose
     * devicecategoryId property holds this category's id. When Devices are added to the list, it
     * uses the Device.devicecategory getter to set that link.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<DeviceCategory, Device> deviceToMany = new RelationInfo<>(__INSTANCE,
            Device_.__INSTANCE, new ToManyGetter<DeviceCategory, Device>() {
        @Override
        public List<Device> getToMany(DeviceCategory entity) {
            return entity.deviceToMany;
        }
    }, Device_.devicecategoryId, new ToOneGetter<Device, DeviceCategory>() {
        @Override
        public ToOne<DeviceCategory> getToOne(Device entity) {
            return entity.devicecategory;
        }
    });

    public Property<DeviceCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<DeviceCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DeviceCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<DeviceCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public id field directly; 0 means the object has not been stored yet.
     */
    public static final class DeviceCategoryIdGetter implements IdGetter<DeviceCategory> {
        @Override
        public long getId(DeviceCategory entity) {
            return entity.id;
        }
    }
}
