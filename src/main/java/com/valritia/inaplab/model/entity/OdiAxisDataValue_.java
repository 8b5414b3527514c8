/*
 * Tells ObjectBox how OdiAxisDataValue maps to the database: its names, entity id, five
 * properties, id getter, cursor factory and the relation to OximeterDeviceData. The store calls
 * the EntityInfo getters, while OdiAxisDataValueCursor and queries use the static Property fields.
 * The ordinals index __ALL_PROPERTIES, and the ids label stored values.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "OdiAxisDataValue".
 */
public final class OdiAxisDataValue_ implements EntityInfo<OdiAxisDataValue> {

    public static final String __DB_NAME = "OdiAxisDataValue";

    public static final int __ENTITY_ID = 37;

    public static final String __ENTITY_NAME = "OdiAxisDataValue";

    public static final Class<OdiAxisDataValue> __ENTITY_CLASS = OdiAxisDataValue.class;

    public static final CursorFactory<OdiAxisDataValue> __CURSOR_FACTORY = new OdiAxisDataValueCursor.Factory();

    static final OdiAxisDataValueIdGetter __ID_GETTER = new OdiAxisDataValueIdGetter();
    /**
     * Declared ahead of the Property fields because they receive it in their constructors; static
     * fields initialise in textual order, so a later position would pass null.
     */
    public static final OdiAxisDataValue_ __INSTANCE = new OdiAxisDataValue_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property position = new Property(__INSTANCE, 1, 2, Integer.class, "position", false, "position");

    public final static Property odiValue = new Property(__INSTANCE, 2, 3, Float.class, "odiValue", false, "odiValue");

    /**
     * Ordinal 3 but id 6, while the relation id below has ordinal 4 and id 5: ids and ordinals are
     * independent, so never derive one from the other.
     */
    public final static Property odiDateTime = new Property(__INSTANCE, 3, 6, String.class, "odiDateTime", false, "odiDateTime");

    /**
     * Virtual relation id (the true flag); OdiAxisDataValue has no such field, so the cursor takes
     * the value from oximeterDeviceData.getTargetId().
     */
    public final static Property oximeterDeviceDataId = new Property(__INSTANCE, 4, 5, long.class, "oximeterDeviceDataId", false, true, "oximeterDeviceDataId", null, null);

    /**
     * Order follows the ordinals 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        position,
        odiValue,
        odiDateTime,
        oximeterDeviceDataId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Binds oximeterDeviceDataId to OximeterDeviceData; the getter gives the library each entity's
     * ToOne.
     */
    public final static RelationInfo<OdiAxisDataValue, OximeterDeviceData> oximeterDeviceData = new RelationInfo<>(__INSTANCE, OximeterDeviceData_.__INSTANCE, oximeterDeviceDataId,new ToOneGetter<OdiAxisDataValue, OximeterDeviceData>() {
                @Override
                public ToOne<OximeterDeviceData> getToOne(OdiAxisDataValue entity) {
                    return entity.oximeterDeviceData;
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
    public IdGetter<OdiAxisDataValue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OdiAxisDataValue> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<OdiAxisDataValue> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public id field; the cursor's getId delegates here.
     */
    public static final class OdiAxisDataValueIdGetter implements IdGetter<OdiAxisDataValue> {
        @Override
        public long getId(OdiAxisDataValue object) {
            return object.id;
        }
    }

}
