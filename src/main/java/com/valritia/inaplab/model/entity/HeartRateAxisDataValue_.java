/*
 * Supplies ObjectBox with the metadata for HeartRateAxisDataValue, model entity id 33. This covers
 * four Property objects, a ToOne relation to HeartRateGroupData, the cursor factory and an id
 * getter. HeartRateAxisDataValueCursor caches the property ids from here, and the getter objects
 * let the library reach an entity's id and ToOne field directly. Static fields initialise in
 * declaration order, so __INSTANCE comes first among those that name it.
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
 * Properties of entity {@link HeartRateAxisDataValue}.
 */
public final class HeartRateAxisDataValue_ implements EntityInfo {
    public static final String __DB_NAME = "HeartRateAxisDataValue";
    public static final int __ENTITY_ID = 33;
    public static final String __ENTITY_NAME = "HeartRateAxisDataValue";
    public static final Class<HeartRateAxisDataValue> __ENTITY_CLASS = HeartRateAxisDataValue.class;
    public static final CursorFactory __CURSOR_FACTORY = new HeartRateAxisDataValueCursor.Factory();
    static final HeartRateAxisDataValueIdGetter __ID_GETTER = new HeartRateAxisDataValueIdGetter();

    /**
     * Precedes the fields below because each takes it as owner; declared later, they would hold
     * null.
     */
    public final static HeartRateAxisDataValue_ __INSTANCE = new HeartRateAxisDataValue_();
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The boxed Long and Float types match the entity's nullable fields, whose null values the
     * cursor leaves unwritten.
     */
    public static final Property timestamp = new Property(__INSTANCE, 1, 2, Long.class, "timestamp", false, "timestamp");
    public static final Property heartRateValue = new Property(__INSTANCE, 2, 3, Float.class, "heartRateValue", false, "heartRateValue");
    /**
     * The longer constructor sets a second true flag on this column, which holds the target id for
     * the heartRateGroupData relation.
     */
    public static final Property heartRateGroupDataId = new Property(__INSTANCE, 3, 4, long.class, "heartRateGroupDataId", false, true, "heartRateGroupDataId", null, null);

    /**
     * The order must follow the ordinals 0 through 3.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            timestamp,
            heartRateValue,
            heartRateGroupDataId
    };

    public static final Property __ID_PROPERTY = id;


    /**
     * A to-one link whose target id lives in heartRateGroupDataId; the getter returns the entity's
     * ToOne so the library can read or set it.
     */
    public static final RelationInfo heartRateGroupData =
      new RelationInfo(__INSTANCE, HeartRateGroupData_.__INSTANCE, heartRateGroupDataId, new ToOneGetter() {
          @Override
          public ToOne getToOne(Object entity) {
              return ((HeartRateAxisDataValue) entity).heartRateGroupData;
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
        return "HeartRateAxisDataValue";
    }

    @Override
    public Class<HeartRateAxisDataValue> getEntityClass() {
        return HeartRateAxisDataValue.class;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "HeartRateAxisDataValue";
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 33;
    }

    public static final class HeartRateAxisDataValueIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            return ((HeartRateAxisDataValue) object).id;
        }
    }
}
