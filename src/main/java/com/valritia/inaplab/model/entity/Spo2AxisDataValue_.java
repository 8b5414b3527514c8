/*
 * Describes the Spo2AxisDataValue entity to ObjectBox. It gives the entity's stored name and model
 * id, its four typed properties, how to read an object's id, which cursor factory writes it, and
 * its to-one link to a Spo2GroupData. All of these are static finals built once, in declaration
 * order. The interface methods only return them, so the store, the cursors and queries all share
 * the same Property objects.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

public final class Spo2AxisDataValue_ implements EntityInfo {
    // @formatter:off
    public static final String __DB_NAME = "Spo2AxisDataValue";

    /**
     * Model id of the entity. getEntityId returns the same number as a literal, so the two must
     * change together.
     */
    public static final int __ENTITY_ID = 42;

    public static final String __ENTITY_NAME = "Spo2AxisDataValue";

    public static final Class<Spo2AxisDataValue> __ENTITY_CLASS = Spo2AxisDataValue.class;

    public static final CursorFactory __CURSOR_FACTORY = new Spo2AxisDataValueCursor.Factory();

    static final Spo2AxisDataValueIdGetter __ID_GETTER = new Spo2AxisDataValueIdGetter();

    /**
     * Must be created before any Property below, because each Property constructor receives this
     * instance. Declaring it lower would hand those constructors null.
     */
    public final static Spo2AxisDataValue_ __INSTANCE = new Spo2AxisDataValue_();

    /**
     * Arguments are the ordinal (position in __ALL_PROPERTIES), the model property id, the Java
     * type, the name, whether it is the id, and the stored name. Cursors tag values by the model
     * id, which is 1 here.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property timestamp = new Property(__INSTANCE, 1, 2, Long.class, "timestamp", false, "timestamp");

    public final static Property spo2Value = new Property(__INSTANCE, 2, 3, Float.class, "spo2Value", false, "spo2Value");

    /**
     * Holds the id of the linked Spo2GroupData. The extra true marks the property as virtual: its
     * value comes from the spo2GroupData ToOne's target id.
     */
    public final static Property spo2GroupDataId = new Property(__INSTANCE, 3, 4, long.class, "spo2GroupDataId", false, true, "spo2GroupDataId", null, null);

    /**
     * Order must match the ordinals 0 to 3 given above.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            timestamp,
            spo2Value,
            spo2GroupDataId
    };

    public final static Property __ID_PROPERTY = id;
    // @formatter:on

    public final static RelationInfo spo2GroupData =
            new RelationInfo(__INSTANCE, Spo2GroupData_.__INSTANCE,
                    spo2GroupDataId,
                    new ToOneGetter<Spo2AxisDataValue, Spo2GroupData>() {
                        // Lets the store reach an object's ToOne when it reads or writes the link
                        // kept in spo2GroupDataId.
                        @Override public ToOne<Spo2GroupData> getToOne(Spo2AxisDataValue entity) {
                            return entity.spo2GroupData;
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
    public Class<Spo2AxisDataValue> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return 42;
    }

    public static final class Spo2AxisDataValueIdGetter implements IdGetter<Spo2AxisDataValue> {
        @Override
        public long getId(Spo2AxisDataValue object) {
            // Reads the field directly. An id of 0 means the object has not yet been put.
            return object.id;
        }
    }

}
