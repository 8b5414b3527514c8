/*
 * Describes the Spo2GroupData entity to ObjectBox. It has two properties, the own id and the
 * virtual oximeterDeviceDataId, plus two relations. The to-one relation points at
 * OximeterDeviceData. The to-many relation has no property of its own: it is resolved through the
 * spo2GroupDataId link stored on each Spo2AxisDataValue. Spo2GroupDataCursor reads its property
 * ids from here, and the interface methods return the static instances.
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

public final class Spo2GroupData_ implements EntityInfo {
    // @formatter:off
    public static final String __DB_NAME = "Spo2GroupData";

    /**
     * Same number as the literal returned by getEntityId; change both together.
     */
    public static final int __ENTITY_ID = 43;

    public static final String __ENTITY_NAME = "Spo2GroupData";

    public static final Class<Spo2GroupData> __ENTITY_CLASS = Spo2GroupData.class;

    public static final CursorFactory __CURSOR_FACTORY = new Spo2GroupDataCursor.Factory();

    static final Spo2GroupDataIdGetter __ID_GETTER = new Spo2GroupDataIdGetter();

    /**
     * Built before the properties and relations below, which all receive it.
     */
    public final static Spo2GroupData_ __INSTANCE = new Spo2GroupData_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Virtual (second true), since its value comes from the oximeterDeviceData ToOne's target id;
     * ordinal 1, model id 2.
     */
    public final static Property oximeterDeviceDataId = new Property(__INSTANCE, 1, 2, long.class, "oximeterDeviceDataId", false, true, "oximeterDeviceDataId", null, null);

    /**
     * Entries must stay in ordinal order, 0 then 1.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            oximeterDeviceDataId
    };

    public final static Property __ID_PROPERTY = id;
    // @formatter:on

    public final static RelationInfo oximeterDeviceData =
            new RelationInfo(__INSTANCE, OximeterDeviceData_.__INSTANCE,
                    oximeterDeviceDataId,
                    new ToOneGetter<Spo2GroupData, OximeterDeviceData>() {
                        // Lets the store reach the ToOne that owns the link kept in
                        // oximeterDeviceDataId.
                        @Override public ToOne<OximeterDeviceData> getToOne(Spo2GroupData entity) {
                            return entity.oximeterDeviceData;
                        }
                    });

    /**
     * To-many described by the children's spo2GroupDataId. Reading the list queries
     * Spo2AxisDataValue by this group's id.
     */
    public final static RelationInfo spo2DataValues =
            new RelationInfo(__INSTANCE, Spo2AxisDataValue_.__INSTANCE,
                    new ToManyGetter<Spo2GroupData, Spo2AxisDataValue>() {
                        // Hands the store the ToMany so it can load or apply changes to the list.
                        @Override public List<Spo2AxisDataValue> getToMany(Spo2GroupData entity) {
                            return entity.spo2DataValues;
                        }
                    },
                    Spo2AxisDataValue_.spo2GroupDataId,
                    new ToOneGetter<Spo2AxisDataValue, Spo2GroupData>() {
                        // Gives the store each child's ToOne, so that applying the list can point
                        // each child at this group.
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
    public Class<Spo2GroupData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID.
        return 43;
    }

    public static final class Spo2GroupDataIdGetter implements IdGetter<Spo2GroupData> {
        @Override
        public long getId(Spo2GroupData object) {
            // Reads the field; 0 until the object is stored.
            return object.id;
        }
    }

}
