/*
 * Describes the Remedy entity to the ObjectBox store: five stored properties and one to-many
 * relation, records, that lists the RecordHasRemedy rows whose remedyId holds this Remedy's id.
 * One shared __INSTANCE is built first and then handed to every Property and to the relation.
 * RemedyCursor reads the property ids and the id getter from here. The overridden getters return
 * only these static values.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "Remedy". Can also be used in Java queries.
 *
 */
public final class Remedy_ implements EntityInfo<Remedy> {
    public static final String __DB_NAME = "Remedy";
    /**
     * getEntityId returns 48 as a separate literal, so the two numbers must be changed together.
     */
    public static final int __ENTITY_ID = 48;
    public static final String __ENTITY_NAME = "Remedy";
    public static final Class<Remedy> __ENTITY_CLASS = Remedy.class;
    public static final CursorFactory<Remedy> __CURSOR_FACTORY = new RemedyCursor.Factory();
    static final RemedyIdGetter __ID_GETTER = new RemedyIdGetter();
    /**
     * Placed before the properties because static fields initialize top to bottom; a Property
     * declared earlier would capture null.
     */
    public static final Remedy_ __INSTANCE = new Remedy_();

    /**
     * Position 0 and property id 1; true makes this the key property, which __ID_PROPERTY also
     * exposes.
     */
    public static final Property<Remedy> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * A stored int with property id 2, separate from the key id above.
     */
    public static final Property<Remedy> remedyID = new Property<>(__INSTANCE, 1, 2, Integer.TYPE, "remedyID", false, "remedyID");
    public static final Property<Remedy> imageLarge = new Property<>(__INSTANCE, 2, 3, Integer.TYPE, "imageLarge", false, "imageLarge");
    public static final Property<Remedy> imageSmall = new Property<>(__INSTANCE, 3, 4, Integer.TYPE, "imageSmall", false, "imageSmall");
    /**
     * RemedyCursor sends this value with property id 5, or with id 0 when the name is null.
     */
    public static final Property<Remedy> remedyName = new Property<>(__INSTANCE, 4, 5, String.class, "remedyName", false, "remedyName");

    /**
     * The index of each entry equals its position argument: remedyName is at index 4.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Remedy>[] __ALL_PROPERTIES = new Property[]{
            id,
            remedyID,
            imageLarge,
            imageSmall,
            remedyName
    };

    public final static Property<Remedy> __ID_PROPERTY = id;

    /**
     * Built on RecordHasRemedy_.remedyId and RecordHasRemedy.remedy, the same pair that
     * RecordHasRemedy_.remedy uses, so both sides read one column.
     */
    public final static RelationInfo<Remedy, RecordHasRemedy> records = new RelationInfo<>(__INSTANCE, RecordHasRemedy_.__INSTANCE, new ToManyGetter<Remedy, RecordHasRemedy>() {
        @Override
        public List<RecordHasRemedy> getToMany(Remedy entity) {
            return entity.records;
        }
    }, RecordHasRemedy_.remedyId, new ToOneGetter<RecordHasRemedy, Remedy>() {
        @Override
        public ToOne<Remedy> getToOne(RecordHasRemedy entity) {
            return entity.remedy;
        }
    });

    @Override
    public String getEntityName() {
        return "Remedy";
    }

    @Override
    public int getEntityId() {
        // Must match __ENTITY_ID.
        return 48;
    }

    @Override
    public Class<Remedy> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "Remedy";
    }

    @Override
    public Property<Remedy>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Remedy> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Remedy> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Remedy> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * RemedyCursor.getId delegates here, and it reads the public id field directly.
     */
    public static final class RemedyIdGetter implements IdGetter<Remedy> {
        @Override
        public long getId(Remedy object) {
            return object.id;
        }
    }

}
