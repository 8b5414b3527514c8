/*
 * Gives ObjectBox the schema for OximeterSignal: five Property constants with their ordinals and
 * ids, the cursor factory, an id getter and the record relation. OximeterSignalCursor takes its
 * property ids from these constants, and the entity's record ToOne is built from the RelationInfo
 * here.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "OximeterSignal".
 */
public final class OximeterSignal_ implements EntityInfo {
    /**
     * Must be created before the Property fields, which pass it as their entity.
     */
    public static final OximeterSignal_ __INSTANCE = new OximeterSignal_();
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property at = new Property(__INSTANCE, 1, 2, long.class, "at", false, "at");
    public static final Property spo2 = new Property(__INSTANCE, 2, 3, float.class, "spo2", false, "spo2");
    public static final Property bpm = new Property(__INSTANCE, 3, 4, float.class, "bpm", false, "bpm");
    /**
     * Virtual: the entity has no recordId field, so the value comes from the record ToOne.
     */
    public static final Property recordId = new Property(__INSTANCE, 4, 5, long.class, "recordId", false, true, "recordId", null, null);
    public final static Property[] __ALL_PROPERTIES = {
            id,
            at,
            spo2,
            bpm,
            recordId
    };
    public final static Property __ID_PROPERTY = id;
    public static final Class<OximeterSignal> __ENTITY_CLASS = OximeterSignal.class;
    public static final String __DB_NAME = "OximeterSignal";
    public static final String __ENTITY_NAME = "OximeterSignal";
    public static final CursorFactory __CURSOR_FACTORY = new OximeterSignalCursor.Factory();
    static final OximeterSignalIdGetter __ID_GETTER = new OximeterSignalIdGetter();
    /**
     * getEntityId repeats this value as a literal; the two must stay equal.
     */
    public static final int __ENTITY_ID = 7;
    /**
     * The link is stored in recordId; the getter returns the entity's record field for ObjectBox
     * to resolve.
     */
    public static final RelationInfo record = new RelationInfo(__INSTANCE, DeviceRecord_.__INSTANCE, recordId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OximeterSignal) entity);
        }

        public ToOne<DeviceRecord> getToOne(OximeterSignal entity) {
            return entity.record;
        }
    });

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same string as __DB_NAME, written again, so both change together.
        return "OximeterSignal";
    }

    @Override
    public Class<OximeterSignal> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "OximeterSignal";
    }

    @Override
    public io.objectbox.internal.IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 7;
    }

    /**
     * The typed overload avoids a cast for callers that already hold an OximeterSignal.
     */
    public static final class OximeterSignalIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            return getId((OximeterSignal) object);
        }

        public long getId(OximeterSignal object) {
            return object.id;
        }
    }

}
