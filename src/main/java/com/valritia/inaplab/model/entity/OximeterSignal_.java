package com.valritia.inaplab.model.entity;

import io.objectbox.c_2;
import io.objectbox.k_2;
import io.objectbox.relation.ToOne;

import lf.a_2;
import lf.h_2;

import pf.b_2;

/**
 * Properties for entity "OximeterSignal".
 */
public final class OximeterSignal_ implements c_2 {
    /**
     * at, spo2 and bpm mirror the primitive fields. recordId has no field on the entity; it stores
     * the DeviceRecord relation key.
     */
    public static final k_2 id = new k_2(1, long.class, "id", false, "id");
    public static final k_2 at = new k_2(2, long.class, "at", false, "at");
    public static final k_2 spo2 = new k_2(3, float.class, "spo2", false, "spo2");
    public static final k_2 bpm = new k_2(4, float.class, "bpm", false, "bpm");
    public static final k_2 recordId = new k_2(5, long.class, "recordId", true, "recordId");
    /**
     * Kept in the same order as the property numbers and returned by getAllProperties.
     */
    public final static k_2[] __ALL_PROPERTIES = {
            id,
            at,
            spo2,
            bpm,
            recordId
    };
    public final static k_2 __ID_PROPERTY = id;
    public static final Class<OximeterSignal> __ENTITY_CLASS = OximeterSignal.class;
    public static final String __DB_NAME = "OximeterSignal";
    public static final String __ENTITY_NAME = "OximeterSignal";
    public static final a_2 __CURSOR_FACTORY = new OximeterSignalCursor.Factory();
    static final OximeterSignalIdGetter __ID_GETTER = new OximeterSignalIdGetter();
    /**
     * Must stay above record, which passes __INSTANCE. Static fields initialize in textual order.
     */
    public static final OximeterSignal_ __INSTANCE = new OximeterSignal_();
    /**
     * The same value 7 is hard-coded in getEntityId. Keep the two equal.
     */
    public static final int __ENTITY_ID = 7;
    /**
     * Links to DeviceRecord through the recordId key, read and written via entity.record.
     */
    public static final b_2 record = new b_2(__INSTANCE, DeviceRecord_.__INSTANCE, recordId, new h_2() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((OximeterSignal) entity);
        }

        public ToOne<DeviceRecord> getToOne(OximeterSignal entity) {
            return entity.record;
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
        return "OximeterSignal";
    }

    @Override
    public Class<OximeterSignal> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "OximeterSignal";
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
        return 7;
    }

    public static final class OximeterSignalIdGetter implements lf.b_2 {
        @Override
        public long getId(Object object) {
            return getId((OximeterSignal) object);
        }

        public long getId(OximeterSignal object) {
            return object.id;
        }
    }

}
