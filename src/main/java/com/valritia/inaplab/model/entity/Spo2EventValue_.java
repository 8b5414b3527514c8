/*
 * Describes the Spo2EventValue entity to ObjectBox: its stored name, model id, four properties, id
 * reader, cursor factory and to-one link to a DeviceRecord. Spo2EventValueCursor reads the
 * property ids from here to tag the values it writes. The interface methods return the static
 * instances built when the class loads.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

public final class Spo2EventValue_ implements EntityInfo {
    // @formatter:off
    public static final String __DB_NAME = "Spo2EventValue";

    /**
     * getEntityId returns 21 as a literal rather than reading this field, so both must be kept
     * equal.
     */
    public static final int __ENTITY_ID = 21;

    public static final String __ENTITY_NAME = "Spo2EventValue";

    public static final Class<Spo2EventValue> __ENTITY_CLASS = Spo2EventValue.class;

    public static final CursorFactory __CURSOR_FACTORY = new Spo2EventValueCursor.Factory();

    static final Spo2EventValueIdGetter __ID_GETTER = new Spo2EventValueIdGetter();

    /**
     * Declared before the properties because each Property is built with this instance; declaring
     * it after them would leave them holding null.
     */
    public final static Spo2EventValue_ __INSTANCE = new Spo2EventValue_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * startTime and duration are primitives, so the cursor writes them on every put without a null
     * check.
     */
    public final static Property startTime = new Property(__INSTANCE, 1, 2, long.class, "startTime", false, "startTime");

    public final static Property duration = new Property(__INSTANCE, 2, 3, int.class, "duration", false, "duration");

    /**
     * Virtual property (the second true) whose value is the deviceRecord ToOne's target id; the
     * cursor writes it from getTargetId.
     */
    public final static Property deviceRecordId = new Property(__INSTANCE, 3, 4, long.class, "deviceRecordId", false, true, "deviceRecordId", null, null);

    /**
     * Array order has to follow the ordinals 0 to 3.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            startTime,
            duration,
            deviceRecordId
    };

    public final static Property __ID_PROPERTY = id;
    // @formatter:on

    public final static RelationInfo deviceRecord =
            new RelationInfo(__INSTANCE, DeviceRecord_.__INSTANCE,
                    deviceRecordId,
                    new ToOneGetter<Spo2EventValue, DeviceRecord>() {
                        // Gives the store access to the ToOne so it can resolve the DeviceRecord
                        // stored under deviceRecordId.
                        @Override public ToOne<DeviceRecord> getToOne(Spo2EventValue entity) {
                            return entity.deviceRecord;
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
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Spo2EventValue> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return 21;
    }

    public static final class Spo2EventValueIdGetter implements IdGetter<Spo2EventValue> {
        @Override
        public long getId(Spo2EventValue object) {
            // Returns the raw field; 0 until the object has been put.
            return object.id;
        }
    }

}
