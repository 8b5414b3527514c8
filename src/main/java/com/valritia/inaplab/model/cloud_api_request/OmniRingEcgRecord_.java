/*
 * Describes the OmniRingEcgRecord entity to ObjectBox: its names, its entity id, the twenty
 * properties with their types and ids, the id property, the cursor factory, the id getter and the
 * to-one relation to OximeterDeviceData. The store reads this through the EntityInfo getters,
 * while OmniRingEcgRecordCursor reads the property ids and the id getter straight from the static
 * fields. Static fields are initialized top to bottom, so the single __INSTANCE must exist before
 * the Property and RelationInfo fields that receive it.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.valritia.inaplab.model.entity.OximeterDeviceData;
import com.valritia.inaplab.model.entity.OximeterDeviceData_;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

public final class OmniRingEcgRecord_ implements EntityInfo {

    public static final Class<OmniRingEcgRecord> __ENTITY_CLASS = OmniRingEcgRecord.class;
    public static final String __DB_NAME = "OmniRingEcgRecord";

    public static final String __ENTITY_NAME = "OmniRingEcgRecord";
    public static final int __ENTITY_ID = 50;
    public static final CursorFactory __CURSOR_FACTORY = new OmniRingEcgRecordCursor.Factory();
    static final OmniRingEcgRecordIdGetter __ID_GETTER = new OmniRingEcgRecordIdGetter();
    /**
     * If this line moved below the Property fields, each of them would receive null as its entity,
     * because static initializers run in source order.
     */
    public static final OmniRingEcgRecord_ __INSTANCE = new OmniRingEcgRecord_();


    /**
     * The arguments are the entity, the ordinal (its position in __ALL_PROPERTIES), the property
     * id, the Java type, the name, whether it is the id property, and the stored name. Ids run one
     * above the ordinal, from 1 for id to 20 for oximeterDeviceDataId.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");


    public final static Property serial = new Property(__INSTANCE, 1, 2, String.class, "serial", false, "serial");
    public final static Property start_time_original = new Property(__INSTANCE, 2, 3, long.class, "start_time_original", false, "start_time_original");
    public final static Property start_time = new Property(__INSTANCE, 3, 4, long.class, "start_time", false, "start_time");
    public final static Property timezone = new Property(__INSTANCE, 4, 5, String.class , "timezone", false, "timezone");
    public final static Property cli_sbp = new Property(__INSTANCE, 5, 6, int.class, "cli_sbp", false, "cli_sbp");
    public final static Property cli_dbp = new Property(__INSTANCE, 6, 7, int.class, "cli_dbp", false, "cli_dbp");
    public final static Property dataType = new Property(__INSTANCE, 7, 8, int.class, "dataType", false, "dataType");
    public final static Property protocol = new Property(__INSTANCE, 8, 9, int.class, "protocol", false, "protocol");
    public final static Property frameCount = new Property(__INSTANCE, 9, 10, int.class, "frameCount", false, "frameCount");
    public final static Property dataBlockSize = new Property(__INSTANCE, 10, 11, int.class, "dataBlockSize", false, "dataBlockSize");
    public final static Property SBP = new Property(__INSTANCE, 11, 12, double.class, "SBP", false, "SBP");
    public final static Property DBP = new Property(__INSTANCE, 12, 13, double.class, "DBP", false, "DBP");
    public final static Property pr = new Property(__INSTANCE, 13, 14, int.class, "pr", false, "pr");
    public final static Property status = new Property(__INSTANCE, 14, 15, int.class, "status", false, "status");
    public final static Property flag = new Property(__INSTANCE, 15, 16, int.class, "flag", false, "flag");
    /**
     * The float[] samples; the cursor writes them through its own collectFloatArray call and
     * leaves them out when the array is null.
     */
    public final static Property chEcg = new Property(__INSTANCE, 16, 17, float[].class, "chEcg", false, "chEcg");
    public final static Property dataNum = new Property(__INSTANCE, 17, 18, int.class, "dataNum", false, "dataNum");
    public final static Property heartRate = new Property(__INSTANCE, 18, 19, int.class, "heartRate", false, "heartRate");
    /**
     * The extra true marks this property as virtual: the entity has no field for it, and the
     * cursor takes its value from the relation's target id.
     */
    public final static Property oximeterDeviceDataId = new Property(__INSTANCE, 19, 20, long.class, "oximeterDeviceDataId", false, true, "oximeterDeviceDataId", null, null);

    /**
     * Listed in ordinal order, so index i holds the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            serial,
            start_time_original,
            start_time,
            timezone,
            cli_sbp,
            cli_dbp,
            dataType,
            protocol,
            frameCount,
            dataBlockSize,
            SBP,
            DBP,
            pr,
            status,
            flag,
            chEcg,
            dataNum,
            heartRate,
            oximeterDeviceDataId
    };

    public final static Property __ID_PROPERTY = id;



    /**
     * Links this entity to OximeterDeviceData through the oximeterDeviceDataId property; the
     * getter hands ObjectBox the ToOne held in each record's oximeterDeviceData field.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo oximeterDeviceData = new RelationInfo(__INSTANCE,
            OximeterDeviceData_.__INSTANCE,
            oximeterDeviceDataId,
            new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    // Any object that is not an OmniRingEcgRecord makes this cast throw
                    // ClassCastException.
                    return getToOne((OmniRingEcgRecord) entity);
                }

                public ToOne<OximeterDeviceData> getToOne(OmniRingEcgRecord entity) {
                    return entity.oximeterDeviceData;
                }
            });


    @Override
    public Class<OmniRingEcgRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the id field directly with no conversion; the cursor reaches it through its ID_GETTER.
     */
    public static final class OmniRingEcgRecordIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((OmniRingEcgRecord) object);
        }

        public long getId(OmniRingEcgRecord object) {
            return object.id;
        }
    }

}
