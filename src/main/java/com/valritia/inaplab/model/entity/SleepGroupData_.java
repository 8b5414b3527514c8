/*
 * Static ObjectBox metadata for SleepGroupData: names, entity id, its two stored properties, the
 * id getter, the cursor factory and two relations. oximeterDeviceData is an ordinary to-one stored
 * in oximeterDeviceDataId. sleepDataValues stores nothing on this side and is rebuilt from
 * SleepAxisDataValue_.sleepGroupDataId. Cursors and queries for this entity read these constants
 * through the shared __INSTANCE.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "SleepGroupData".
 */
public final class SleepGroupData_ implements EntityInfo {

    public static final String __DB_NAME = "SleepGroupData";

    public static final int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "SleepGroupData";

    public static final Class<SleepGroupData> __ENTITY_CLASS = SleepGroupData.class;

    public static final CursorFactory __CURSOR_FACTORY = new SleepGroupDataCursor.Factory();

    static final SleepGroupDataIdGetter __ID_GETTER = new SleepGroupDataIdGetter();

    public final static SleepGroupData_ __INSTANCE = new SleepGroupData_();

    /**
     * Position 0 in __ALL_PROPERTIES with property id 1; true marks it as the id.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Holds the device target id that SleepGroupDataCursor.put writes from the oximeterDeviceData
     * relation.
     */
    public final static Property oximeterDeviceDataId = new Property(__INSTANCE, 1, 2, long.class, "oximeterDeviceDataId", false, true, "oximeterDeviceDataId", null, null);

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            oximeterDeviceDataId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Connects the oximeterDeviceData ToOne to OximeterDeviceData_ through oximeterDeviceDataId.
     */
    public final static RelationInfo oximeterDeviceData = new RelationInfo(__INSTANCE, OximeterDeviceData_.__INSTANCE, oximeterDeviceDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((SleepGroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(SleepGroupData entity) {
            return entity.oximeterDeviceData;
        }
    });

    // Backlink: the values point to their group through SleepAxisDataValue.sleepGroupData
    public final static RelationInfo sleepDataValues = new RelationInfo(__INSTANCE, SleepAxisDataValue_.__INSTANCE, new ToManyGetter() {
        // Library-facing getter for the backlink list; this Object overload casts and delegates to
        // the typed one.
        public List getToMany(Object entity) {
            return getToMany((SleepGroupData) entity);
        }

        public List<SleepAxisDataValue> getToMany(SleepGroupData entity) {
            return entity.sleepDataValues;
        }
    }, SleepAxisDataValue_.sleepGroupDataId, new ToOneGetter() {
        // Reaches the ToOne on the value side, whose id property names this group, so the library
        // can read or set each value's group link when it applies the list.
        @Override
        public ToOne getToOne(Object entity) {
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
    public Class<SleepGroupData> getEntityClass() {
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

    public static final class SleepGroupDataIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            return getId((SleepGroupData) object);
        }

        public long getId(SleepGroupData object) {
            return object.id;
        }
    }
}
