/*
 * Describes RestRating to ObjectBox: its names and entity id, five properties, the id getter, the
 * cursor factory and the to-many records relation. RestRatingCursor reads its property ids from
 * here, and RestRating builds its records field from the RelationInfo at the end. That
 * RelationInfo is declared after __INSTANCE and the properties it uses, so static initialisation
 * finds them already set.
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
 * Property and relation metadata of {@link RestRating}, used by ObjectBox.
 */
public final class RestRating_ implements EntityInfo<RestRating> {

    public final static String __ENTITY_NAME = "RestRating";
    public final static int __ENTITY_ID = 46;

    public final static String __DB_NAME = "RestRating";

    public final static Class<RestRating> __ENTITY_CLASS = RestRating.class;

    public final static CursorFactory<RestRating> __CURSOR_FACTORY = new RestRatingCursor.Factory();
    /**
     * Package-private; RestRatingCursor caches it as its ID_GETTER.
     */
    final static RestRatingIdGetter __ID_GETTER = new RestRatingIdGetter();

    public final static RestRating_ __INSTANCE = new RestRating_();

    /**
     * Here each property id is its position plus one, from id (0 and 1) to restRatingName (4 and
     * 5); the cursor writes under the property id.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property restRatingID = new Property(__INSTANCE, 1, 2, int.class, "restRatingID", false, "restRatingID");

    public final static Property imageLarge = new Property(__INSTANCE, 2, 3, int.class, "imageLarge", false, "imageLarge");

    public final static Property imageSmall = new Property(__INSTANCE, 3, 4, int.class, "imageSmall", false, "imageSmall");

    public final static Property restRatingName = new Property(__INSTANCE, 4, 5, String.class, "restRatingName", false, "restRatingName");

    /**
     * Listed in position order; RestRating's checked field has no entry, so it is not a stored
     * column.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{id, restRatingID, imageLarge, imageSmall, restRatingName};

    public final static Property __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<RestRating>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    public Property<RestRating> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RestRating> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RestRating> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Literal copy of __DB_NAME; getEntityName below repeats __ENTITY_NAME the same way, so
        // keep each equal to its constant.
        return "RestRating";
    }

    @Override
    public Class<RestRating> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "RestRating";
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID; the two must change together.
        return 46;
    }

    public static final class RestRatingIdGetter implements IdGetter<RestRating> {
        @Override
        public long getId(RestRating object) {
            // Reads the public id field, 0 for an unsaved rating.
            return object.id;
        }
    }

    // To-many relations

    /** RestRating(RestRating.id) <- RecordHasRestRating(RecordHasRestRating.restRatingId) */
    public final static RelationInfo records =
            new RelationInfo(RestRating_.__INSTANCE, RecordHasRestRating_.__INSTANCE,
                    new ToManyGetter() {
                        // Hands ObjectBox the rating's records list to load or apply.
                        @Override
                        public List getToMany(Object entity) {
                            return ((RestRating) entity).records;
                        }
                    }, RecordHasRestRating_.restRatingId, new ToOneGetter() {
                // Reads each RecordHasRestRating's restRating ToOne, whose target id is kept in
                // restRatingId.
                @Override
                public ToOne getToOne(Object entity) {
                    return ((RecordHasRestRating) entity).restRating;
                }
            });

}
