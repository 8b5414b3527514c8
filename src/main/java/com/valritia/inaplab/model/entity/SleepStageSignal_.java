/*
 * Static ObjectBox metadata for SleepStageSignal: names, entity id, the id, stage and recordId
 * properties, the id getter, the cursor factory and the to-one relation to DeviceRecord. The
 * cursor reads its property ids from here, and __INSTANCE ties each Property and the RelationInfo
 * to this description.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "SleepStageSignal".
 */
public final class SleepStageSignal_ implements EntityInfo {

    public static final String __DB_NAME = "SleepStageSignal";

    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = "SleepStageSignal";

    public static final Class<SleepStageSignal> __ENTITY_CLASS = SleepStageSignal.class;

    public static final CursorFactory __CURSOR_FACTORY = new SleepStageSignalCursor.Factory();

    static final SleepStageSignalIdGetter __ID_GETTER = new SleepStageSignalIdGetter();

    public final static SleepStageSignal_ __INSTANCE = new SleepStageSignal_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * int.class matches the primitive stage field; position 1, property id 2.
     */
    public final static Property stage = new Property(__INSTANCE, 1, 2, int.class, "stage", false, "stage");

    /**
     * Holds the DeviceRecord target id of the record relation; SleepStageSignalCursor passes it to
     * collect next to the stage.
     */
    public final static Property recordId = new Property(__INSTANCE, 2, 3, long.class, "recordId", false, true, "recordId", null, null);

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            stage,
            recordId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Binds the record ToOne to DeviceRecord_ through recordId; the getter gives the library the
     * ToOne field of an entity.
     */
    public final static RelationInfo record = new RelationInfo(__INSTANCE, DeviceRecord_.__INSTANCE, recordId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((SleepStageSignal) entity);
        }

        public ToOne<DeviceRecord> getToOne(SleepStageSignal entity) {
            return entity.record;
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
    public Class<SleepStageSignal> getEntityClass() {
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

    /**
     * Reads the public id field directly; the Object overload casts, so an object of another type
     * throws ClassCastException.
     */
    public static final class SleepStageSignalIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            return getId((SleepStageSignal) object);
        }

        public long getId(SleepStageSignal object) {
            return object.id;
        }
    }
}
