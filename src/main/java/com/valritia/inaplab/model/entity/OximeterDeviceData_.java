/*
 * Describes OximeterDeviceData to ObjectBox: one Property per stored column, the cursor factory,
 * an id getter, and the RelationInfo objects that the entity's ToOne and ToMany fields are
 * constructed with. The cursor reads its property ids from here when writing. Each to-many entry
 * ties a list on this entity to a column and a to-one on the child type, so both sides share one
 * stored link.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord_;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "OximeterDeviceData".
 */
public final class OximeterDeviceData_ implements EntityInfo {
    /**
     * Created before the properties that pass it as their entity, so this static field must stay
     * first.
     */
    public static final OximeterDeviceData_ __INSTANCE = new OximeterDeviceData_();
    /**
     * Arguments are entity, ordinal, property id, type, name, id flag and column name; ordinals
     * count up from 0 in the order of __ALL_PROPERTIES.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property model = new Property(__INSTANCE, 1, 2, String.class, "model", false, "model");
    public static final Property serialNumber = new Property(__INSTANCE, 2, 3, String.class, "serialNumber", false, "serialNumber");
    public static final Property odiAvg = new Property(__INSTANCE, 3, 4, Float.class, "odiAvg", false, "odiAvg");
    public static final Property heartRateAvg = new Property(__INSTANCE, 4, 5, Float.class, "heartRateAvg", false, "heartRateAvg");
    public static final Property spo2Avg = new Property(__INSTANCE, 5, 6, Float.class, "spo2Avg", false, "spo2Avg");
    public static final Property spo2Min = new Property(__INSTANCE, 6, 7, Float.class, "spo2Min", false, "spo2Min");
    /**
     * Marked virtual because the entity has no reportDataId field; the value is read from and
     * written through the reportData ToOne.
     */
    public static final Property reportDataId = new Property(__INSTANCE, 7, 8, long.class, "reportDataId", false, true, "reportDataId", null, null);
    /**
     * Order must follow the ordinals given to each property above.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            model,
            serialNumber,
            odiAvg,
            heartRateAvg,
            spo2Avg,
            spo2Min,
            reportDataId
    };
    public final static Property __ID_PROPERTY = id;
    public static final Class<OximeterDeviceData> __ENTITY_CLASS = OximeterDeviceData.class;
    /**
     * getDbName and getEntityName return the same literal again, so a rename has to change every
     * copy.
     */
    public static final String __DB_NAME = "OximeterDeviceData";
    public static final String __ENTITY_NAME = "OximeterDeviceData";
    public static final CursorFactory __CURSOR_FACTORY = new OximeterDeviceDataCursor.Factory();
    static final OximeterDeviceDataIdGetter __ID_GETTER = new OximeterDeviceDataIdGetter();
    /**
     * getEntityId returns this number as a separate literal; the two must stay equal.
     */
    public static final int __ENTITY_ID = 28;
    /**
     * To-one: the link value lives in reportDataId, and the getter hands ObjectBox the ToOne field
     * of a given entity.
     */
    public static final RelationInfo reportData = new RelationInfo(__INSTANCE, ReportData_.__INSTANCE, reportDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            // Casts and delegates to the typed overload below.
            return getToOne((OximeterDeviceData) entity);
        }

        public ToOne<ReportData> getToOne(OximeterDeviceData entity) {
            return entity.reportData;
        }
    });
    /**
     * To-many backed by a column on the child rather than one here: each OdiAxisDataValue stores
     * the parent's id in oximeterDeviceDataId, and its oximeterDeviceData ToOne is the matching
     * side.
     */
    public static final RelationInfo odiDataValues = new RelationInfo(__INSTANCE, OdiAxisDataValue_.__INSTANCE, new ToManyGetter() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<OdiAxisDataValue> getToMany(OximeterDeviceData entity) {
            return entity.odiDataValues;
        }
    }, OdiAxisDataValue_.oximeterDeviceDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OdiAxisDataValue) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(OdiAxisDataValue entity) {
            return entity.oximeterDeviceData;
        }
    });
    /**
     * Same pattern as odiDataValues, with Spo2GroupData as the child.
     */
    public static final RelationInfo spo2GroupDataValues = new RelationInfo(__INSTANCE, Spo2GroupData_.__INSTANCE, new ToManyGetter() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<Spo2GroupData> getToMany(OximeterDeviceData entity) {
            return entity.spo2GroupDataValues;
        }
    }, Spo2GroupData_.oximeterDeviceDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Spo2GroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(Spo2GroupData entity) {
            return entity.oximeterDeviceData;
        }
    });
    /**
     * Same pattern again, with HeartRateGroupData children pointing back through their own
     * oximeterDeviceDataId.
     */
    public static final RelationInfo heartRateGroupDataValues = new RelationInfo(__INSTANCE, HeartRateGroupData_.__INSTANCE, new ToManyGetter() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<HeartRateGroupData> getToMany(OximeterDeviceData entity) {
            return entity.heartRateGroupDataValues;
        }
    }, HeartRateGroupData_.oximeterDeviceDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((HeartRateGroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(HeartRateGroupData entity) {
            return entity.oximeterDeviceData;
        }
    });
    public static final RelationInfo sleepGroupDataValues = new RelationInfo(__INSTANCE, SleepGroupData_.__INSTANCE, new ToManyGetter() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<SleepGroupData> getToMany(OximeterDeviceData entity) {
            return entity.sleepGroupDataValues;
        }
    }, SleepGroupData_.oximeterDeviceDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((SleepGroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(SleepGroupData entity) {
            return entity.oximeterDeviceData;
        }
    });
    /**
     * OmniRingEcgRecord lives in another package but links back through its own
     * oximeterDeviceDataId in the same way.
     */
    public static final RelationInfo omniRingEcgRecords = new RelationInfo(__INSTANCE, OmniRingEcgRecord_.__INSTANCE, new ToManyGetter() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<OmniRingEcgRecord> getToMany(OximeterDeviceData entity) {
            return entity.omniRingEcgRecords;
        }
    }, OmniRingEcgRecord_.oximeterDeviceDataId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OmniRingEcgRecord) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(OmniRingEcgRecord entity) {
            return entity.oximeterDeviceData;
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
        return "OximeterDeviceData";
    }

    @Override
    public Class<OximeterDeviceData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "OximeterDeviceData";
    }

    @Override
    public io.objectbox.internal.IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the same id Property that is listed first in __ALL_PROPERTIES.
     */
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 28;
    }

    /**
     * Lets ObjectBox read an id from an untyped object; the cast throws ClassCastException for any
     * other type.
     */
    public static final class OximeterDeviceDataIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            return getId((OximeterDeviceData) object);
        }

        public long getId(OximeterDeviceData object) {
            return object.id;
        }
    }

}
