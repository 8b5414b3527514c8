package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord_;

import io.objectbox.c_2;
import io.objectbox.k_2;
import io.objectbox.relation.ToOne;

import java.util.List;

import lf.a_2;
import lf.g_2;
import lf.h_2;

import pf.b_2;

/**
 * Properties for entity "OximeterDeviceData".
 */
public final class OximeterDeviceData_ implements c_2 {
    /**
     * Numbers 1 to 8 match the order of __ALL_PROPERTIES. reportDataId has no field on the entity;
     * it stores the ReportData relation key.
     */
    public static final k_2 id = new k_2(1, long.class, "id", false, "id");
    public static final k_2 model = new k_2(2, String.class, "model", false, "model");
    public static final k_2 serialNumber = new k_2(3, String.class, "serialNumber", false, "serialNumber");
    public static final k_2 odiAvg = new k_2(4, Float.class, "odiAvg", false, "odiAvg");
    public static final k_2 heartRateAvg = new k_2(5, Float.class, "heartRateAvg", false, "heartRateAvg");
    public static final k_2 spo2Avg = new k_2(6, Float.class, "spo2Avg", false, "spo2Avg");
    public static final k_2 spo2Min = new k_2(7, Float.class, "spo2Min", false, "spo2Min");
    public static final k_2 reportDataId = new k_2(8, long.class, "reportDataId", true, "reportDataId");
    /**
     * Every property in number order, returned by getAllProperties. A new property needs an entry
     * here as well as in the cursor.
     */
    public final static k_2[] __ALL_PROPERTIES = {
            id,
            model,
            serialNumber,
            odiAvg,
            heartRateAvg,
            spo2Avg,
            spo2Min,
            reportDataId
    };
    public final static k_2 __ID_PROPERTY = id;
    public static final Class<OximeterDeviceData> __ENTITY_CLASS = OximeterDeviceData.class;
    /**
     * Must equal the strings hard-coded in getDbName and getEntityName. Change them together.
     */
    public static final String __DB_NAME = "OximeterDeviceData";
    public static final String __ENTITY_NAME = "OximeterDeviceData";
    public static final a_2 __CURSOR_FACTORY = new OximeterDeviceDataCursor.Factory();
    static final OximeterDeviceDataIdGetter __ID_GETTER = new OximeterDeviceDataIdGetter();
    /**
     * Must stay above the relation definitions that pass __INSTANCE. Static initializers run in
     * textual order, so moving it below them would pass null.
     */
    public static final OximeterDeviceData_ __INSTANCE = new OximeterDeviceData_();
    /**
     * The same value 28 is hard-coded in getEntityId. Keep the two equal.
     */
    public static final int __ENTITY_ID = 28;
    /**
     * Links to ReportData through the reportDataId key, read and written via entity.reportData.
     */
    public static final b_2 reportData = new b_2(__INSTANCE, ReportData_.__INSTANCE, reportDataId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OximeterDeviceData) entity);
        }

        public ToOne<ReportData> getToOne(OximeterDeviceData entity) {
            return entity.reportData;
        }
    });
    /**
     * Each to-many is stored on the child side. The child's oximeterDeviceDataId and its
     * oximeterDeviceData ToOne point back here, so the list accessor and the back-link must name
     * the same child type.
     */
    public static final b_2 odiDataValues = new b_2(__INSTANCE, OdiAxisDataValue_.__INSTANCE, new g_2() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<OdiAxisDataValue> getToMany(OximeterDeviceData entity) {
            return entity.odiDataValues;
        }
    }, OdiAxisDataValue_.oximeterDeviceDataId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OdiAxisDataValue) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(OdiAxisDataValue entity) {
            return entity.oximeterDeviceData;
        }
    });
    public static final b_2 spo2GroupDataValues = new b_2(__INSTANCE, Spo2GroupData_.__INSTANCE, new g_2() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<Spo2GroupData> getToMany(OximeterDeviceData entity) {
            return entity.spo2GroupDataValues;
        }
    }, Spo2GroupData_.oximeterDeviceDataId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Spo2GroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(Spo2GroupData entity) {
            return entity.oximeterDeviceData;
        }
    });
    public static final b_2 heartRateGroupDataValues = new b_2(__INSTANCE, HeartRateGroupData_.__INSTANCE, new g_2() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<HeartRateGroupData> getToMany(OximeterDeviceData entity) {
            return entity.heartRateGroupDataValues;
        }
    }, HeartRateGroupData_.oximeterDeviceDataId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((HeartRateGroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(HeartRateGroupData entity) {
            return entity.oximeterDeviceData;
        }
    });
    public static final b_2 sleepGroupDataValues = new b_2(__INSTANCE, SleepGroupData_.__INSTANCE, new g_2() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<SleepGroupData> getToMany(OximeterDeviceData entity) {
            return entity.sleepGroupDataValues;
        }
    }, SleepGroupData_.oximeterDeviceDataId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((SleepGroupData) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(SleepGroupData entity) {
            return entity.oximeterDeviceData;
        }
    });
    /**
     * Same pattern with a child from the cloud_api_request package. OmniRingEcgRecord_ must supply
     * oximeterDeviceDataId.
     */
    public static final b_2 omniRingEcgRecords = new b_2(__INSTANCE, OmniRingEcgRecord_.__INSTANCE, new g_2() {
        public List getToMany(Object entity) {
            return getToMany((OximeterDeviceData) entity);
        }

        public List<OmniRingEcgRecord> getToMany(OximeterDeviceData entity) {
            return entity.omniRingEcgRecords;
        }
    }, OmniRingEcgRecord_.oximeterDeviceDataId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OmniRingEcgRecord) entity);
        }

        public ToOne<OximeterDeviceData> getToOne(OmniRingEcgRecord entity) {
            return entity.oximeterDeviceData;
        }
    });

    @Override
    public k_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public a_2 getCursorFactory() {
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
    public lf.b_2 getIdGetter() {
        return __ID_GETTER;
    }

    public k_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 28;
    }

    /**
     * Reads the public id field directly. The cursor's getId goes through this getter.
     */
    public static final class OximeterDeviceDataIdGetter implements lf.b_2 {
        @Override
        public long getId(Object object) {
            return getId((OximeterDeviceData) object);
        }

        public long getId(OximeterDeviceData object) {
            return object.id;
        }
    }

}
