/*
 * Describes the RecordHasRemedy entity to the ObjectBox store: its name, its model id, four
 * properties for queries and cursors, and two to-one relations that point from each row to one
 * Record and one Remedy. One shared instance, __INSTANCE, is handed to every Property and
 * RelationInfo. The getters return the same static values, so the class keeps no per-call state.
 * RecordHasRemedyCursor.Factory supplies the cursors that read and write rows.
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
 * Properties for entity "RecordHasRemedy". Can also be used in Java queries.
 *
 */
public final class RecordHasRemedy_ implements EntityInfo<RecordHasRemedy> {
    public static final String __DB_NAME = "RecordHasRemedy";
    /**
     * Must equal the literal returned by getEntityId; both say 45 and are kept in step by hand.
     */
    public static final int __ENTITY_ID = 45;
    public static final String __ENTITY_NAME = "RecordHasRemedy";
    public static final Class<RecordHasRemedy> __ENTITY_CLASS = RecordHasRemedy.class;
    public static final CursorFactory<RecordHasRemedy> __CURSOR_FACTORY = new RecordHasRemedyCursor.Factory();
    static final RecordHasRemedyIdGetter __ID_GETTER = new RecordHasRemedyIdGetter();
    /**
     * Declared before the Property fields because static fields initialize in textual order;
     * placed lower, every Property below would receive a null entity.
     */
    public static final RecordHasRemedy_ __INSTANCE = new RecordHasRemedy_();

    /**
     * After __INSTANCE come the position in __ALL_PROPERTIES (0) and the property id (1); the true
     * flag marks the key that __ID_PROPERTY points to.
     */
    public static final Property<RecordHasRemedy> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<RecordHasRemedy> value = new Property<>(__INSTANCE, 1, 2, String.class, "value",false,
            "value");
    /**
     * Holds the id of the linked Record; the record relation below is bound to this property.
     */
    public static final Property<RecordHasRemedy> recordId = new Property<>(__INSTANCE, 2, 3, Long.TYPE, "recordId", false, true,
            "recordId", null, null);
    public static final Property<RecordHasRemedy> remedyId = new Property<>(__INSTANCE, 3, 4, Long.TYPE, "remedyId", false, true,
            "remedyId", null, null);

    @SuppressWarnings("unchecked")
    public static final Property<RecordHasRemedy>[] __ALL_PROPERTIES = new Property[]{
            id,
            value,
            recordId,
            remedyId
    };

    public final static Property<RecordHasRemedy> __ID_PROPERTY = id;

    /**
     * Ties the entity's record field to recordId and to Record_, so the link is stored and queried
     * through that column.
     */
    public final static RelationInfo<RecordHasRemedy, Record> record =
            new RelationInfo<>(__INSTANCE, Record_.__INSTANCE,
            recordId, new ToOneGetter<RecordHasRemedy, Record>() {
        @Override
        public ToOne<Record> getToOne(RecordHasRemedy entity) {
            return entity.record;
        }
    });

    /**
     * The same pattern for remedy; Remedy_.records reuses remedyId and an equivalent getter to
     * list the rows that point at one Remedy.
     */
    public final static RelationInfo<RecordHasRemedy, Remedy> remedy =
            new RelationInfo<>(__INSTANCE, Remedy_.__INSTANCE,
            remedyId, new ToOneGetter<RecordHasRemedy, Remedy>() {
        @Override
        public ToOne<Remedy> getToOne(RecordHasRemedy entity) {
            return entity.remedy;
        }
    });

    @Override
    public String getEntityName() {
        return "RecordHasRemedy";
    }

    @Override
    public int getEntityId() {
        return 45;
    }

    @Override
    public Class<RecordHasRemedy> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "RecordHasRemedy";
    }

    @Override
    public Property<RecordHasRemedy>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecordHasRemedy> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<RecordHasRemedy> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<RecordHasRemedy> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field as it stands, so an object that was never put and never given an
     * id reports 0.
     */
    public static final class RecordHasRemedyIdGetter implements IdGetter<RecordHasRemedy> {
        @Override
        public long getId(RecordHasRemedy object) {
            return object.id;
        }
    }

}
