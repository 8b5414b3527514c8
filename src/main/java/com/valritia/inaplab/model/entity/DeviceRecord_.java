/*
 * Supplies ObjectBox with the metadata for DeviceRecord. This covers its table and entity names,
 * model entity id 5, one Property per stored column, and RelationInfo objects for its links to
 * other entities. Static fields are built in declaration order when the class loads, so __INSTANCE
 * has to exist before the Property and RelationInfo fields that take it as owner. The cursor
 * factory creates DeviceRecordCursor instances that write entities. The id getter and the relation
 * getters let the library read a DeviceRecord's id and its ToOne and ToMany fields directly. The
 * EntityInfo methods return the same static values.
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

public final class DeviceRecord_ implements EntityInfo {
    public static final String __DB_NAME = "DeviceRecord";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "DeviceRecord";
    public static final Class<DeviceRecord> __ENTITY_CLASS = DeviceRecord.class;
    public static final CursorFactory __CURSOR_FACTORY = new DeviceRecordCursor.Factory();
    /**
     * A single shared, stateless getter, returned by getIdGetter; it reads the public id field
     * directly.
     */
    static final DeviceRecordIdGetter __ID_GETTER = new DeviceRecordIdGetter();

    /**
     * Declared before the properties because each Property and RelationInfo below receives it as
     * its owning entity; placed lower, they would capture null.
     */
    public final static DeviceRecord_ __INSTANCE = new DeviceRecord_();
    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the property id in
     * the stored model, so odiIndexValue sits at position 1 but has id 6; the true flag marks this
     * as the id property.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property odiIndexValue = new Property(__INSTANCE, 1, 6, int.class, "odiIndexValue", false, "odiIndexValue");
    public static final Property odeIndexFloatValue = new Property(__INSTANCE, 2, 7, float.class, "odeIndexFloatValue", false, "odeIndexFloatValue");
    /**
     * The longer constructor sets a second true flag on the two long columns that hold target ids
     * for the record and device relations declared below.
     */
    public static final Property recordId = new Property(__INSTANCE, 3, 4, long.class, "recordId", false, true, "recordId", null, null);
    public static final Property deviceId = new Property(__INSTANCE, 4, 5, long.class, "deviceId", false, true, "deviceId", null, null);

    /**
     * The order must match the ordinal each Property was given, 0 through 4.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            odiIndexValue,
            odeIndexFloatValue,
            recordId,
            deviceId
    };

    public static final Property __ID_PROPERTY = id;


    public static final RelationInfo record =
            new RelationInfo(__INSTANCE, Record_.__INSTANCE, recordId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((DeviceRecord) entity).record;
                }
            });
    public static final RelationInfo device =
            new RelationInfo(__INSTANCE, Device_.__INSTANCE, deviceId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((DeviceRecord) entity).device;
                }
            });
    /**
     * The trailing number is the model's relation id for a standalone to-many link to
     * OximeterSignal. The same form is used with ids 7 and 8 below, so these lists are not backed
     * by a target-id column on either entity.
     */
    public static final RelationInfo oximeters =
            new RelationInfo(__INSTANCE, OximeterSignal_.__INSTANCE, new ToManyGetter() {
                @Override
                public List getToMany(Object entity) {
                    return ((DeviceRecord) entity).oximeters;
                }
            }, 4);
    public static final RelationInfo sleepStageSignals =
            new RelationInfo(__INSTANCE, SleepStageSignal_.__INSTANCE, new ToManyGetter() {
                @Override
                public List getToMany(Object entity) {
                    return ((DeviceRecord) entity).sleepStageSignals;
                }
            }, 7);
    public static final RelationInfo spo2EventValues =
            new RelationInfo(__INSTANCE, Spo2EventValue_.__INSTANCE, new ToManyGetter() {
                @Override
                public List getToMany(Object entity) {
                    return ((DeviceRecord) entity).spo2EventValues;
                }
            }, 8);
    /**
     * A backlink: the list holds the InapSignal objects whose recordId column points at this
     * DeviceRecord, and it is resolved through each signal's record ToOne, so DeviceRecord stores
     * no column for it.
     */
    public static final RelationInfo inaps =
            new RelationInfo(__INSTANCE, InapSignal_.__INSTANCE, new ToManyGetter() {
                @Override
                public List getToMany(Object entity) {
                    return ((DeviceRecord) entity).inaps;
                }
            }, InapSignal_.recordId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((InapSignal) entity).record;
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
    public String getEntityName() {
        return "DeviceRecord";
    }

    @Override
    public Class<DeviceRecord> getEntityClass() {
        return DeviceRecord.class;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "DeviceRecord";
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    public static final class DeviceRecordIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            return ((DeviceRecord) object).id;
        }
    }
}
