/*
 * Describes the ComplianceRecord entity to the store: names, entity id, twelve properties, the id
 * getter, the cursor factory and the deviceToOne relation to Device. ComplianceRecordCursor reads
 * every property id from here. The relation takes deviceToOneId as its key column, which is why
 * that property is declared before the relation. __INSTANCE is declared before every Property and
 * RelationInfo that takes it, since static fields initialize in declaration order.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity {@link ComplianceRecord}.
 */
public final class ComplianceRecord_ implements EntityInfo<ComplianceRecord> {

    public static final String __DB_NAME = "ComplianceRecord";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "ComplianceRecord";

    public static final Class<ComplianceRecord> __ENTITY_CLASS = ComplianceRecord.class;

    /**
     * Shared factory the store uses to open ComplianceRecordCursor instances for a transaction.
     */
    public static final CursorFactory<ComplianceRecord> __CURSOR_FACTORY = new ComplianceRecordCursor.Factory();

    static final ComplianceRecordIdGetter __ID_GETTER = new ComplianceRecordIdGetter();

    public final static ComplianceRecord_ __INSTANCE = new ComplianceRecord_();

    /**
     * In each Property the second number is the position in __ALL_PROPERTIES and the third is the
     * property id the cursor writes with. The two differ here: for example serialNo is at position
     * 1 with id 11, and status at 7 with id 9.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    public final static Property serialNo = new Property(__INSTANCE, 1, 11, String.class, "serialNo", false,
            "serialNo");
    public final static Property start = new Property(__INSTANCE, 2, 2, long.class, "start", false,
            "start");
    public final static Property end = new Property(__INSTANCE, 3, 3, long.class, "end", false,
            "end");
    public final static Property treatment = new Property(__INSTANCE, 4, 4, int.class, "treatment", false,
            "treatment");
    public final static Property sealing = new Property(__INSTANCE, 5, 5, int.class, "sealing", false,
            "sealing");
    public final static Property timezone = new Property(__INSTANCE, 6, 6, int.class, "timezone", false,
            "timezone");
    public final static Property status = new Property(__INSTANCE, 7, 9, int.class, "status", false,
            "status");
    public final static Property pressureSetting = new Property(__INSTANCE, 8, 10, float.class, "pressureSetting", false,
            "pressureSetting");
    public final static Property startBelongDate = new Property(__INSTANCE, 9, 14, String.class, "startBelongDate", false,
            "startBelongDate");
    public final static Property endBelongDate = new Property(__INSTANCE, 10, 15, String.class, "endBelongDate", false,
            "endBelongDate");
    /**
     * Marked as having no Java field: its value is deviceToOne's target id, which the cursor
     * passes directly. It comes last by position but has id 8.
     */
    public final static Property deviceToOneId = new Property<>(__INSTANCE, 11, 8, long.class, "deviceToOneId", false, true, "deviceToOneId", null, null);

    /**
     * Listed in ordinal order, 0 to 11.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            serialNo,
            start,
            end,
            treatment,
            sealing,
            timezone,
            status,
            pressureSetting,
            startBelongDate,
            endBelongDate,
            deviceToOneId
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ComplianceRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ComplianceRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ComplianceRecord> getEntityClass() {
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

    /**
     * Reads the public id field, which the cursor sets after each put.
     */
    public static final class ComplianceRecordIdGetter implements IdGetter<ComplianceRecord> {
        @Override
        public long getId(ComplianceRecord object) {
            return object.id;
        }
    }

    /** To-one relation "deviceToOne" to target entity "Device". */
    public final static RelationInfo<ComplianceRecord, Device> deviceToOne = new RelationInfo<>(__INSTANCE, Device_.__INSTANCE,
            deviceToOneId, new ToOneGetter<ComplianceRecord, Device>() {
        // Returns the entity's own deviceToOne field for the relation descriptor.
        @Override
        public ToOne<Device> getToOne(ComplianceRecord entity) {
            return entity.deviceToOne;
        }
    });

}
