/*
 * Supplies ObjectBox with the metadata for Factor, model entity id 12: five Property objects, a
 * backlinked ToMany of RecordHasFactor, the FactorCursor factory and an id getter. FactorCursor
 * reads the property ids from here when writing, and the EntityInfo methods return the same static
 * values. Static fields initialise in declaration order, so __INSTANCE comes before the fields
 * that name it as owner.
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

/** Properties of entity {@link Factor}. */
public final class Factor_ implements EntityInfo {
    public static final String __DB_NAME = "Factor";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "Factor";
    public static final Class<Factor> __ENTITY_CLASS = Factor.class;
    public static final CursorFactory __CURSOR_FACTORY = new FactorCursor.Factory();
    static final FactorIdGetter __ID_GETTER = new FactorIdGetter();

    /**
     * Has to precede the Property and RelationInfo fields, which take it as owner; otherwise they
     * would capture null.
     */
    public final static Factor_ __INSTANCE = new Factor_();
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 but model id 5, so FactorCursor writes factorID under id 5 while __ALL_PROPERTIES
     * keeps it at index 1.
     */
    public static final Property factorID = new Property(__INSTANCE, 1, 5, int.class, "factorID", false, "factorID");
    public static final Property imageLarge = new Property(__INSTANCE, 2, 2, int.class, "imageLarge", false, "imageLarge");
    public static final Property imageSmall = new Property(__INSTANCE, 3, 3, int.class, "imageSmall", false, "imageSmall");
    public static final Property factorName = new Property(__INSTANCE, 4, 4, String.class, "factorName", false, "factorName");

    /**
     * The index of each entry must equal its ordinal, 0 through 4.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            factorID,
            imageLarge,
            imageSmall,
            factorName
    };

    public static final Property __ID_PROPERTY = id;


    /**
     * A backlink: the list holds each RecordHasFactor whose factorId column points at this Factor,
     * resolved through that row's factor ToOne, so Factor stores no column for it.
     */
    public static final RelationInfo records =
            new RelationInfo(__INSTANCE, RecordHasFactor_.__INSTANCE, new ToManyGetter() {
                @Override
                public List getToMany(Object entity) {
                    return ((Factor) entity).records;
                }
            }, RecordHasFactor_.factorId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((RecordHasFactor) entity).factor;
                }
    });

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "Factor";
    }

    @Override
    public Class<Factor> getEntityClass() {
        return Factor.class;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Factor";
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 12;
    }

    /**
     * Reads the public id field directly, so an object that has not yet been put reports whatever
     * id it currently holds, 0 by default.
     */
    public static final class FactorIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            return ((Factor) object).id;
        }
    }
}
