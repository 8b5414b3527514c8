/*
 * Describes ReportData to ObjectBox: its names and entity id, one Property per stored column, an
 * id getter, the cursor factory and three relations. ReportDataCursor takes each property id from
 * here when writing, and ReportData builds its relation fields from the RelationInfo objects here.
 * A change to a column or relation therefore has to be made in all three classes. Declaration
 * order matters for static initialisation: __INSTANCE is created before the Property fields that
 * receive it, and the relations come last because they use __INSTANCE and the id properties.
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

/**
 * Property and relation metadata of {@link ReportData}, used by ObjectBox.
 */
public final class ReportData_ implements EntityInfo<ReportData> {

    public final static String __ENTITY_NAME = "ReportData";
    /**
     * Must match the literal that getEntityId returns.
     */
    public final static int __ENTITY_ID = 30;

    public final static String __DB_NAME = "ReportData";

    public final static Class<ReportData> __ENTITY_CLASS = ReportData.class;

    public final static CursorFactory<ReportData> __CURSOR_FACTORY = new ReportDataCursor.Factory();
    /**
     * Package-private; ReportDataCursor caches it in its ID_GETTER field.
     */
    final static ReportDataIdGetter __ID_GETTER = new ReportDataIdGetter();

    public final static ReportData_ __INSTANCE = new ReportData_();

    /**
     * Arguments: owner, position in __ALL_PROPERTIES, property id, Java type, field name,
     * primary-key flag, column name; only id passes true for the key flag.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position and property id differ: cloudID sits at index 1 of __ALL_PROPERTIES but has
     * property id 17, and the cursor writes it under 17.
     */
    public final static Property cloudID = new Property(__INSTANCE, 1, 17, long.class, "cloudID", false, "cloudID");

    public final static Property account = new Property(__INSTANCE, 2, 2, String.class, "account", false, "account");

    public final static Property dateFull = new Property(__INSTANCE, 3, 12, String.class, "dateFull", false, "dateFull");

    public final static Property dateForShow = new Property(__INSTANCE, 4, 4, String.class, "dateForShow", false, "dateForShow");

    public final static Property dateType = new Property(__INSTANCE, 5, 5, String.class, "dateType", false, "dateType");

    public final static Property timestamp = new Property(__INSTANCE, 6, 6, long.class, "timestamp", false, "timestamp");

    public final static Property sleepNote = new Property(__INSTANCE, 7, 7, String.class, "sleepNote", false, "sleepNote");

    public final static Property restRating = new Property(__INSTANCE, 8, 19, String.class, "restRating", false, "restRating");

    public final static Property remedies = new Property(__INSTANCE, 9, 20, String.class, "remedies", false, "remedies");

    public final static Property memo = new Property(__INSTANCE, 10, 8, String.class, "memo", false, "memo");

    public final static Property inapSerialNumber = new Property(__INSTANCE, 11, 9, String.class, "inapSerialNumber", false,
            "inapSerialNumber");

    public final static Property odiAvg = new Property(__INSTANCE, 12, 13, Float.class, "odiAvg", false, "odiAvg");

    public final static Property spo2Min = new Property(__INSTANCE, 13, 14, Float.class, "spo2Min", false, "spo2Min");

    public final static Property spo2Avg = new Property(__INSTANCE, 14, 15, Float.class, "spo2Avg", false, "spo2Avg");

    public final static Property isContainsInap = new Property(__INSTANCE, 15, 18, boolean.class, "isContainsInap", false, "isContainsInap");

    /**
     * Id columns for the two ToOne relations. ReportData has no fields with these names; the
     * cursor fills them from each ToOne's target id. They use the longer constructor, with an
     * extra flag set to true and null for both trailing arguments.
     */
    public final static Property inapComplianceDataId = new Property(__INSTANCE, 16, 10, long.class, "inapComplianceDataId", false, true, "inapComplianceDataId", null, null);

    public final static Property inapRealTimeDataId = new Property(__INSTANCE, 17, 11, long.class, "inapRealTimeDataId", false, true, "inapRealTimeDataId", null, null);

    /**
     * Order must follow each property's position argument, 0 through 17.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{id, cloudID, account, dateFull, dateForShow, dateType, timestamp,
            sleepNote, restRating, remedies, memo, inapSerialNumber, odiAvg, spo2Min, spo2Avg, isContainsInap,
            inapComplianceDataId, inapRealTimeDataId};

    public final static Property __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<ReportData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    public Property<ReportData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ReportData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ReportData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Repeats __DB_NAME as a literal, so change both together; getEntityName below does the
        // same for __ENTITY_NAME.
        return "ReportData";
    }

    @Override
    public Class<ReportData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "ReportData";
    }

    @Override
    public int getEntityId() {
        return 30;
    }

    /**
     * Reads the public id field directly, which is 0 for a report that has not been saved.
     */
    public static final class ReportDataIdGetter implements IdGetter<ReportData> {
        @Override
        public long getId(ReportData object) {
            return object.id;
        }
    }

    // Relations

    /** ReportData(ReportData.id) -> OximeterDeviceData(OximeterDeviceData.reportDataId) */
    public final static RelationInfo oximeterDevices =
            new RelationInfo(ReportData_.__INSTANCE, OximeterDeviceData_.__INSTANCE,
                    new ToManyGetter() {
                        // Hands ObjectBox the report's device list to load or apply.
                        @Override
                        public List getToMany(Object entity) {
                            return ((ReportData) entity).oximeterDevices;
                        }
                    }, OximeterDeviceData_.reportDataId, new ToOneGetter() {
                // Back-pointer on each OximeterDeviceData; its target id lives in reportDataId,
                // the property passed just before this getter.
                @Override
                public ToOne getToOne(Object entity) {
                    return ((OximeterDeviceData) entity).reportData;
                }
            });

    /** ReportData(ReportData.inapComplianceDataId) <- InapComplianceData(InapComplianceData.id) */
    public final static RelationInfo inapComplianceData =
            new RelationInfo(ReportData_.__INSTANCE, InapComplianceData_.__INSTANCE, inapComplianceDataId,
                    new ToOneGetter() {
                        // The ToOne whose target id is kept in inapComplianceDataId on this
                        // entity.
                        @Override
                        public ToOne getToOne(Object entity) {
                            return ((ReportData) entity).inapComplianceData;
                        }
                    });

    /** ReportData(ReportData.inapRealTimeDataId) <- InapRealTimeData(InapRealTimeData.id) */
    public final static RelationInfo inapRealTimeData =
            new RelationInfo(ReportData_.__INSTANCE, InapRealTimeData_.__INSTANCE, inapRealTimeDataId,
                    new ToOneGetter() {
                        // The ToOne whose target id is kept in inapRealTimeDataId on this entity.
                        @Override
                        public ToOne getToOne(Object entity) {
                            return ((ReportData) entity).inapRealTimeData;
                        }
                    });

}
