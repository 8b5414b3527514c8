/*
 * Static metadata that describes SleepAxisDataValue to ObjectBox: database and entity names, the
 * entity id, the four properties, the id getter, the cursor factory and the to-one relation to
 * SleepGroupData. Cursors and queries read these constants, so the property ids here must match
 * the ones the store's model uses. The single __INSTANCE is passed to each Property and to the
 * RelationInfo, so all of them refer back to the same entity description.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "SleepAxisDataValue".
 */
public final class SleepAxisDataValue_ implements EntityInfo {

    public static final String __DB_NAME = "SleepAxisDataValue";

    public static final int __ENTITY_ID = 40;

    public static final String __ENTITY_NAME = "SleepAxisDataValue";

    public static final Class<SleepAxisDataValue> __ENTITY_CLASS = SleepAxisDataValue.class;

    public static final CursorFactory __CURSOR_FACTORY = new SleepAxisDataValueCursor.Factory();

    static final SleepAxisDataValueIdGetter __ID_GETTER = new SleepAxisDataValueIdGetter();

    public final static SleepAxisDataValue_ __INSTANCE = new SleepAxisDataValue_();

    /**
     * The arguments after __INSTANCE are the position in __ALL_PROPERTIES and the property id that
     * the cursor passes to collect; true marks this as the id property.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property timestamp = new Property(__INSTANCE, 1, 2, Long.class, "timestamp", false, "timestamp");

    public final static Property sleepLevel = new Property(__INSTANCE, 2, 3, Float.class, "sleepLevel", false, "sleepLevel");

    /**
     * Holds the target id of the sleepGroupData relation; both the relation below and the backlink
     * in SleepGroupData_ name this property.
     */
    public final static Property sleepGroupDataId = new Property(__INSTANCE, 3, 4, long.class, "sleepGroupDataId", false, true, "sleepGroupDataId", null, null);

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            timestamp,
            sleepLevel,
            sleepGroupDataId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Ties the sleepGroupData ToOne to SleepGroupData_ through sleepGroupDataId; the getter lets
     * the library reach the ToOne field of any entity instance.
     */
    public final static RelationInfo sleepGroupData = new RelationInfo(__INSTANCE, SleepGroupData_.__INSTANCE, sleepGroupDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            // Casts and delegates; an argument that is not a SleepAxisDataValue throws
            // ClassCastException.
            return getToOne((SleepAxisDataValue) entity);
        }

        public ToOne<SleepGroupData> getToOne(SleepAxisDataValue entity) {
            return entity.sleepGroupData;
        }
    });

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<SleepAxisDataValue> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public static final class SleepAxisDataValueIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            return getId((SleepAxisDataValue) object);
        }

        public long getId(SleepAxisDataValue object) {
            return object.id;
        }
    }
}
