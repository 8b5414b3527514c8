/*
 * Describes the DeviceHistory entity to ObjectBox: its names, model entity id, nine stored
 * properties with deviceHistoryId as the id, the cursor factory and an id getter.
 * DeviceHistoryCursor takes its property ids from the static Property fields and its id getter
 * from __ID_GETTER.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DeviceHistory_ implements EntityInfo<DeviceHistory> {

    public final static String __DB_NAME = "DeviceHistory";
    public final static int __ENTITY_ID = 19;
    public final static String __ENTITY_NAME = "DeviceHistory";
    public final static Class<DeviceHistory> __ENTITY_CLASS = DeviceHistory.class;
    /**
     * Factory instance the store uses to open a DeviceHistoryCursor for each transaction.
     */
    public final static CursorFactory<DeviceHistory> __CURSOR_FACTORY = new DeviceHistoryCursor.Factory();

    static final DeviceHistoryIdGetter __ID_GETTER = new DeviceHistoryIdGetter();

    /**
     * Must come before the Property fields, which pass it as their owner; static fields are
     * initialized in textual order, so if it were placed later they would get null.
     */
    public final static DeviceHistory_ __INSTANCE = new DeviceHistory_();

    /**
     * Arguments are owner, position in __ALL_PROPERTIES, stored id, type, name, id flag and
     * database name. The id property sits at position 0 but has stored id 11, and the cursor uses
     * the stored id.
     */
    public static final Property<DeviceHistory> deviceHistoryId = new Property<>(__INSTANCE, 0, 11, long.class, "deviceHistoryId", true, "deviceHistoryId");

    public static final Property<DeviceHistory> category = new Property<>(__INSTANCE, 1, 2, int.class, "category", false, "category");

    public static final Property<DeviceHistory> uuid = new Property<>(__INSTANCE, 2, 3, String.class, "uuid", false, "uuid");

    public static final Property<DeviceHistory> mediaId = new Property<>(__INSTANCE, 3, 4, String.class, "mediaId", false, "mediaId");

    public static final Property<DeviceHistory> type = new Property<>(__INSTANCE, 4, 5, String.class, "type", false, "type");

    public static final Property<DeviceHistory> model = new Property<>(__INSTANCE, 5, 6, String.class, "model", false, "model");

    public static final Property<DeviceHistory> serial = new Property<>(__INSTANCE, 6, 7, String.class, "serial", false, "serial");

    public static final Property<DeviceHistory> revoked = new Property<>(__INSTANCE, 7, 8, int.class, "revoked", false, "revoked");

    /**
     * Java boolean property; DeviceHistoryCursor writes it as a long 1 or 0.
     */
    public static final Property<DeviceHistory> isCheck = new Property<>(__INSTANCE, 8, 9, boolean.class, "isCheck", false, "isCheck");

    /**
     * Order follows each Property's position argument, from 0 to 8.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DeviceHistory>[] __ALL_PROPERTIES = new Property[]{
            deviceHistoryId,
            category,
            uuid,
            mediaId,
            type,
            model,
            serial,
            revoked,
            isCheck
    };

    public static final Property<DeviceHistory> __ID_PROPERTY = deviceHistoryId;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns deviceHistoryId, the property the store keys objects by.
     */
    public Property<DeviceHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DeviceHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DeviceHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<DeviceHistory> getEntityClass() {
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
     * Reads deviceHistoryId, not a field named id; DeviceHistoryCursor.getId relies on it.
     */
    public static final class DeviceHistoryIdGetter implements IdGetter<DeviceHistory> {
        @Override
        public long getId(DeviceHistory entity) {
            return entity.deviceHistoryId;
        }
    }
}
