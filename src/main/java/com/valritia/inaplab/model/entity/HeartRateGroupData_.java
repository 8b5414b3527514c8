/*
 * Static metadata ObjectBox reads to map HeartRateGroupData: its names and entity id, its two
 * stored properties, the cursor factory, the id getter and both relation descriptions.
 * HeartRateGroupDataCursor takes its property ids and id getter from here, and the entity's ToOne
 * and ToMany fields are built from the two RelationInfo constants at the end.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class HeartRateGroupData_ implements EntityInfo<HeartRateGroupData> {

    // Leave initializing properties here, on top, so that they are accessible below (Java does not
    // allow referring to static fields which are defined further down).
    public static final String __DB_NAME = "HeartRateGroupData";

    /**
     * getEntityId below returns the same literal, so the two must change together.
     */
    public static final int __ENTITY_ID = 34;

    public static final String __ENTITY_NAME = "HeartRateGroupData";

    public static final Class<HeartRateGroupData> __ENTITY_CLASS = HeartRateGroupData.class;

    public static final CursorFactory<HeartRateGroupData> __CURSOR_FACTORY = new HeartRateGroupDataCursor.Factory();

    /**
     * Package-private because the cursor reuses it as its ID_GETTER.
     */
    static final HeartRateGroupDataIdGetter __ID_GETTER = new HeartRateGroupDataIdGetter();

    public final static HeartRateGroupData_ __INSTANCE = new HeartRateGroupData_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The extra true flag is set only here, where the entity has no field of this name; the cursor
     * supplies the value from the oximeterDeviceData ToOne's target id.
     */
    public final static Property oximeterDeviceDataId = new Property(__INSTANCE, 1, 2, long.class, "oximeterDeviceDataId", false, true, "oximeterDeviceDataId", null, null);

    /**
     * Array order follows the ordinals passed above.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            oximeterDeviceDataId
    };

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Aliases id, so it must stay below it: static fields initialize in textual order, and an
     * earlier place would leave this null.
     */
    public static final Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Both this literal and the one in getDbName must stay equal to __ENTITY_NAME and
        // __DB_NAME.
        return "HeartRateGroupData";
    }

    @Override
    public Class<HeartRateGroupData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "HeartRateGroupData";
    }

    @Override
    public CursorFactory<HeartRateGroupData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 34;
    }

    @Override
    public IdGetter<HeartRateGroupData> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The to-one is stored in oximeterDeviceDataId; the getter returns the entity's own ToOne
     * field, so a holder swapped in through setOximeterDeviceData is the one ObjectBox reads.
     */
    public final static RelationInfo<HeartRateGroupData, OximeterDeviceData> oximeterDeviceData =
            new RelationInfo<HeartRateGroupData, OximeterDeviceData>(__INSTANCE, OximeterDeviceData_.__INSTANCE,
                    oximeterDeviceDataId, new ToOneGetter<HeartRateGroupData, OximeterDeviceData>() {
                @Override
                public ToOne<OximeterDeviceData> getToOne(HeartRateGroupData entity) {
                    return entity.oximeterDeviceData;
                }
            });

    /**
     * This to-many has no column of its own: it is the reverse of HeartRateAxisDataValue's
     * heartRateGroupData to-one, kept in that entity's heartRateGroupDataId property, so a value
     * belongs to a group when that key holds the group's id.
     */
    public final static RelationInfo<HeartRateGroupData, HeartRateAxisDataValue> heartRateDataValues =
            new RelationInfo<HeartRateGroupData, HeartRateAxisDataValue>(__INSTANCE, HeartRateAxisDataValue_.__INSTANCE,
                    new ToManyGetter<HeartRateGroupData, HeartRateAxisDataValue>() {
                        @Override
                        public List<HeartRateAxisDataValue> getToMany(HeartRateGroupData entity) {
                            return entity.heartRateDataValues;
                        }
                    }, HeartRateAxisDataValue_.heartRateGroupDataId, new ToOneGetter<HeartRateAxisDataValue, HeartRateGroupData>() {
                @Override
                public ToOne<HeartRateGroupData> getToOne(HeartRateAxisDataValue entity) {
                    return entity.heartRateGroupData;
                }
            });

    /**
     * Reads the public id field directly; shared by the cursor and getIdGetter.
     */
    public static final class HeartRateGroupDataIdGetter implements IdGetter<HeartRateGroupData> {
        @Override
        public long getId(HeartRateGroupData object) {
            return object.id;
        }
    }

}
