/*
 * Describes the RecordHasRestRating entity to the ObjectBox store: a value string plus two foreign
 * ids, recordId and restRatingId, each bound to a ToOne field through a RelationInfo. Static
 * fields build one shared __INSTANCE, then the properties and relations that reference it.
 * RecordHasRestRatingCursor reads the property ids and the id getter from here when it writes
 * rows. The overridden getters only return these static values.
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
 * Properties for entity "RecordHasRestRating". Can also be used in Java queries.
 *
 */
public final class RecordHasRestRating_ implements EntityInfo<RecordHasRestRating> {
    public static final String __DB_NAME = "RecordHasRestRating";
    /**
     * getEntityId returns the same 49 as a separate literal, so a change must be made in both
     * places.
     */
    public static final int __ENTITY_ID = 49;
    public static final String __ENTITY_NAME = "RecordHasRestRating";
    public static final Class<RecordHasRestRating> __ENTITY_CLASS = RecordHasRestRating.class;
    public static final CursorFactory<RecordHasRestRating> __CURSOR_FACTORY = new RecordHasRestRatingCursor.Factory();
    static final RecordHasRestRatingIdGetter __ID_GETTER = new RecordHasRestRatingIdGetter();
    /**
     * Must stay above the Property fields: static initializers run top to bottom, and each
     * Property captures __INSTANCE when it is built.
     */
    public static final RecordHasRestRating_ __INSTANCE = new RecordHasRestRating_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the id that cursors
     * use; true marks this as the key property.
     */
    public static final Property<RecordHasRestRating> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<RecordHasRestRating> value = new Property<>(__INSTANCE, 1, 2, String.class, "value",false,
            "value");
    /**
     * RecordHasRestRatingCursor fills this slot with entity.record.getTargetId(), so the stored
     * number is the linked Record's id.
     */
    public static final Property<RecordHasRestRating> recordId = new Property<>(__INSTANCE, 2, 3, Long.TYPE, "recordId", false, true,
            "recordId", null, null);
    /**
     * Filled the same way from entity.restRating.getTargetId(); property id 4 is what the cursor
     * sends with it.
     */
    public static final Property<RecordHasRestRating> restRatingId = new Property<>(__INSTANCE, 3, 4, Long.TYPE,
            "restRatingId", false, true,
            "restRatingId", null, null);

    /**
     * Array order must follow each property's first number: index 3 holds restRatingId, whose
     * position argument is 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<RecordHasRestRating>[] __ALL_PROPERTIES = new Property[]{
            id,
            value,
            recordId,
            restRatingId
    };

    public final static Property<RecordHasRestRating> __ID_PROPERTY = id;

    /**
     * Binds the record field to recordId and Record_, so queries and the ToOne resolve the link
     * through that column.
     */
    public final static RelationInfo<RecordHasRestRating, Record> record =
            new RelationInfo<>(__INSTANCE, Record_.__INSTANCE,
            recordId, new ToOneGetter<RecordHasRestRating, Record>() {
        @Override
        public ToOne<Record> getToOne(RecordHasRestRating entity) {
            return entity.record;
        }
    });

    /**
     * The same binding for restRating over restRatingId and RestRating_.
     */
    public final static RelationInfo<RecordHasRestRating, RestRating> restRating =
            new RelationInfo<>(__INSTANCE, RestRating_.__INSTANCE,
            restRatingId, new ToOneGetter<RecordHasRestRating, RestRating>() {
        @Override
        public ToOne<RestRating> getToOne(RecordHasRestRating entity) {
            return entity.restRating;
        }
    });

    @Override
    public String getEntityName() {
        // Returns a literal rather than __ENTITY_NAME, so the two strings must be kept equal by
        // hand.
        return "RecordHasRestRating";
    }

    @Override
    public int getEntityId() {
        return 49;
    }

    @Override
    public Class<RecordHasRestRating> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "RecordHasRestRating";
    }

    @Override
    public Property<RecordHasRestRating>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecordHasRestRating> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<RecordHasRestRating> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<RecordHasRestRating> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Used by RecordHasRestRatingCursor.getId, which just reads the public id field.
     */
    public static final class RecordHasRestRatingIdGetter implements IdGetter<RecordHasRestRating> {
        @Override
        public long getId(RecordHasRestRating object) {
            return object.id;
        }
    }

}
