/*
 * Describes the Compliance entity to the store: names, entity id, the Id property, two
 * relation-key properties, and the two to-one relations to Record and to ComplianceRecord.
 * ComplianceCursor takes the relation-key property ids from here. Each RelationInfo uses one of
 * those properties as its key column, so the properties are declared before the relations. Static
 * fields initialize top to bottom, so __INSTANCE is built before any field that takes it.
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
 * Properties for entity {@link Compliance}.
 */
public final class Compliance_ implements EntityInfo<Compliance> {

    public static final String __DB_NAME = "Compliance";

    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "Compliance";

    public static final Class<Compliance> __ENTITY_CLASS = Compliance.class;

    /**
     * Factory the store uses to open ComplianceCursor, which writes the two relation ids.
     */
    public static final CursorFactory<Compliance> __CURSOR_FACTORY = new ComplianceCursor.Factory();

    static final ComplianceIdGetter __ID_GETTER = new ComplianceIdGetter();

    public final static Compliance_ __INSTANCE = new Compliance_();

    /**
     * The id property keeps the capitalized name Id, matching the Compliance field, and is the
     * only one marked as the id.
     */
    public final static Property Id = new Property(__INSTANCE, 0, 1, long.class, "Id", true,
            "Id");
    /**
     * Both relation keys are flagged as having no Java field. Their values are the target ids of
     * record and complianceRecord, which the cursor reads.
     */
    public final static Property recordId = new Property<>(__INSTANCE, 1, 2, long.class, "recordId", false, true, "recordId", null, null);
    public final static Property complianceRecordId = new Property<>(__INSTANCE, 2, 3, long.class, "complianceRecordId", false, true, "complianceRecordId", null, null);

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            Id,
            recordId,
            complianceRecordId
    };

    public final static Property __ID_PROPERTY = Id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Compliance> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Compliance> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Compliance> getEntityClass() {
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
     * This getter calls getId, where the other id getters read a public id field, because the Id
     * field here is private.
     */
    public static final class ComplianceIdGetter implements IdGetter<Compliance> {
        @Override
        public long getId(Compliance object) {
            return object.getId();
        }
    }

    /** To-one relation "record" to target entity "Record". */
    public final static RelationInfo<Compliance, Record> record = new RelationInfo<>(__INSTANCE, Record_.__INSTANCE,
            recordId, new ToOneGetter<Compliance, Record>() {
        @Override
        public ToOne<Record> getToOne(Compliance entity) {
            return entity.record;
        }
    });

    /** To-one relation "complianceRecord" to target entity "ComplianceRecord". */
    public final static RelationInfo<Compliance, ComplianceRecord> complianceRecord = new RelationInfo<>(__INSTANCE, ComplianceRecord_.__INSTANCE,
            complianceRecordId, new ToOneGetter<Compliance, ComplianceRecord>() {
        @Override
        public ToOne<ComplianceRecord> getToOne(Compliance entity) {
            return entity.complianceRecord;
        }
    });

}
