/*
 * Describes the RecordHasFactor entity to ObjectBox: its names, entity id and four properties,
 * namely id, value and the recordId and factorId target ids. It also provides the cursor factory,
 * the id getter and two RelationInfo objects. Each RelationInfo ties a target id property to the
 * Record_ or Factor_ description and to a getter returning the object's ToOne field, which is how
 * references are resolved. RecordHasFactorCursor caches its property ids and id getter from here.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "RecordHasFactor".
 */
public final class RecordHasFactor_ implements EntityInfo<RecordHasFactor> {

    public static final String __ENTITY_NAME = "RecordHasFactor";

    public static final String __DB_NAME = "RecordHasFactor";

    public static final int __ENTITY_ID = 14;

    public static final Class<RecordHasFactor> __ENTITY_CLASS = RecordHasFactor.class;

    /**
     * Must come before every field built with it. Static fields initialise top to bottom, so
     * moving it down would pass null to those constructors.
     */
    public static final RecordHasFactor_ __INSTANCE = new RecordHasFactor_();

    /**
     * The second number is the property id. RecordHasFactorCursor caches these ids when it loads,
     * so both classes use the same numbers.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property value = new Property(__INSTANCE, 1, 2, String.class, "value", false, "value");

    /** Property to resolve relation to "Record". */
    public static final Property recordId = new Property(__INSTANCE, 2, 3, long.class, "recordId", false, true, "recordId", null, null);

    /** Property to resolve relation to "Factor". */
    public static final Property factorId = new Property(__INSTANCE, 3, 4, long.class, "factorId", false, true, "factorId", null, null);

    /**
     * Ordered by ordinal, 0 to 3, matching the first number of each Property.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            value,
            recordId,
            factorId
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
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<RecordHasFactor> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<RecordHasFactor> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<RecordHasFactor> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Same literal as __ENTITY_ID, so both have to change together.
        return 14;
    }

    public static final class RecordHasFactorIdGetter implements IdGetter<RecordHasFactor> {
        @Override
        public long getId(RecordHasFactor object) {
            // Reads the field directly. RecordHasFactorCursor.getId goes through this getter.
            return object.id;
        }
    }

    public final static CursorFactory<RecordHasFactor> __CURSOR_FACTORY = new RecordHasFactorCursor.Factory();

    static final RecordHasFactorIdGetter __ID_GETTER = new RecordHasFactorIdGetter();


    /**
     * Relation to "Record".
     */
    public final static RelationInfo<RecordHasFactor, Record> record = new RelationInfo(__INSTANCE, Record_.__INSTANCE,
                                                                RecordHasFactor_.recordId,
                                                                new ToOneGetter<RecordHasFactor, Record>() {
                                                                    @Override
                                                                    public ToOne<Record> getToOne(RecordHasFactor entity) {
                                                                        // Returns the ToOne field itself, so the target set
                                                                        // through the relation is the one
                                                                        // RecordHasFactorCursor.put later reads.
                                                                        return entity.record;
                                                                    }
                                                                });

    /**
     * Relation to "Factor".
     */
    public final static RelationInfo<RecordHasFactor, Factor> factor = new RelationInfo(__INSTANCE, Factor_.__INSTANCE,
                                                                RecordHasFactor_.factorId,
                                                                new ToOneGetter<RecordHasFactor, Factor>() {
                                                                    @Override
                                                                    public ToOne<Factor> getToOne(RecordHasFactor entity) {
                                                                        // Returns the live factor field, whose target id the
                                                                        // cursor writes into factorId.
                                                                        return entity.factor;
                                                                    }
                                                                });

}
