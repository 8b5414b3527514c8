/*
 * Describes the InapRealTimeDetailData entity to ObjectBox: its database names, entity id, eight
 * properties, id access, cursor factory and its to-one link to InapRealTimeData. The store reads
 * this through the EntityInfo methods, and the cursor class reads the static Property ids to label
 * the values it writes. Queries can use the static Property and RelationInfo fields directly.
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
 * Properties for entity "InapRealTimeDetailData".
 */
public final class InapRealTimeDetailData_ implements EntityInfo<InapRealTimeDetailData> {

    public static final String __DB_NAME = "InapRealTimeDetailData";

    public static final int __ENTITY_ID = 36;

    public static final String __ENTITY_NAME = "InapRealTimeDetailData";

    public static final Class<InapRealTimeDetailData> __ENTITY_CLASS = InapRealTimeDetailData.class;

    public static final CursorFactory<InapRealTimeDetailData> __CURSOR_FACTORY = new InapRealTimeDetailDataCursor.Factory();

    static final InapRealTimeDetailDataIdGetter __ID_GETTER = new InapRealTimeDetailDataIdGetter();
    /**
     * Must be declared before the Property fields, which pass __INSTANCE to their constructors;
     * Java runs static initialisers in textual order, so moving it below them would hand them
     * null.
     */
    public static final InapRealTimeDetailData_ __INSTANCE = new InapRealTimeDetailData_();

    /**
     * Arguments are owner, ordinal (position in __ALL_PROPERTIES), property id, Java type, name,
     * is-id flag and database name; the ids, not the ordinals, are what the cursor sends with each
     * value.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Boxed Float, so the cursor checks it for null and skips the slot when it is.
     */
    public final static Property pressurePercent = new Property(__INSTANCE, 1, 2, Float.class, "pressurePercent", false, "pressurePercent");

    public final static Property timeLabel = new Property(__INSTANCE, 2, 3, String.class, "timeLabel", false, "timeLabel");

    public final static Property treatTime = new Property(__INSTANCE, 3, 4, Float.class, "treatTime", false, "treatTime");

    public final static Property sealTime = new Property(__INSTANCE, 4, 5, Float.class, "sealTime", false, "sealTime");

    public final static Property odiValue = new Property(__INSTANCE, 5, 6, Float.class, "odiValue", false, "odiValue");

    public final static Property pumpingTime = new Property(__INSTANCE, 6, 7, Float.class, "pumpingTime", false, "pumpingTime");

    /**
     * Holds the id of the linked InapRealTimeData; the extra true flag marks it virtual, and the
     * cursor takes its value from the ToOne's target id rather than from a plain field.
     */
    public final static Property inapRealTimeDataId = new Property(__INSTANCE, 7, 8, long.class, "inapRealTimeDataId", false, true, "inapRealTimeDataId", null, null);

    /**
     * Order must match the ordinals above, 0 to 7.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        pressurePercent,
        timeLabel,
        treatTime,
        sealTime,
        odiValue,
        pumpingTime,
        inapRealTimeDataId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Ties the inapRealTimeDataId property to the InapRealTimeData entity; the getter hands the
     * library an entity's ToOne field.
     */
    public final static RelationInfo<InapRealTimeDetailData, InapRealTimeData> inapRealTimeData = new RelationInfo<>(__INSTANCE, InapRealTimeData_.__INSTANCE, inapRealTimeDataId,new ToOneGetter<InapRealTimeDetailData, InapRealTimeData>() {
                @Override
                public ToOne<InapRealTimeData> getToOne(InapRealTimeDetailData entity) {
                    return entity.inapRealTimeData;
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
    public IdGetter<InapRealTimeDetailData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InapRealTimeDetailData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<InapRealTimeDetailData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public id field directly; the cursor's getId delegates here.
     */
    public static final class InapRealTimeDetailDataIdGetter implements IdGetter<InapRealTimeDetailData> {
        @Override
        public long getId(InapRealTimeDetailData object) {
            return object.id;
        }
    }

}
