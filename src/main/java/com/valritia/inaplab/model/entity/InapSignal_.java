/*
 * Metadata that lets ObjectBox map InapSignal: its names, entity id, five properties, id access,
 * cursor factory and the to-one link to DeviceRecord. EntityInfo methods return the static fields,
 * and InapSignalCursor reads the Property ids to label the values it writes.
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
 * Properties for entity "InapSignal".
 */
public final class InapSignal_ implements EntityInfo<InapSignal> {

    public static final String __DB_NAME = "InapSignal";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "InapSignal";

    public static final Class<InapSignal> __ENTITY_CLASS = InapSignal.class;

    public static final CursorFactory<InapSignal> __CURSOR_FACTORY = new InapSignalCursor.Factory();

    static final InapSignalIdGetter __ID_GETTER = new InapSignalIdGetter();
    /**
     * __INSTANCE precedes the Property fields that pass it to their constructors; static
     * initialisers run top to bottom, so placing it later would give them null.
     */
    public static final InapSignal_ __INSTANCE = new InapSignal_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property at = new Property(__INSTANCE, 1, 2, long.class, "at", false, "at");

    public final static Property pressure = new Property(__INSTANCE, 2, 3, float.class, "pressure", false, "pressure");

    public final static Property sealing = new Property(__INSTANCE, 3, 4, int.class, "sealing", false, "sealing");

    /**
     * Ordinal 4 but property id 7: ids need not be contiguous or follow the ordinals, so code
     * should reference this constant rather than count positions. The true flag marks it virtual,
     * since InapSignal has no recordId field; the cursor supplies the value from
     * record.getTargetId().
     */
    public final static Property recordId = new Property(__INSTANCE, 4, 7, long.class, "recordId", false, true, "recordId", null, null);

    /**
     * Listed in ordinal order, 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        at,
        pressure,
        sealing,
        recordId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Relation from InapSignal to DeviceRecord, stored through recordId; the getter returns each
     * signal's ToOne so the library can reach the link.
     */
    public final static RelationInfo<InapSignal, DeviceRecord> record = new RelationInfo<>(__INSTANCE, DeviceRecord_.__INSTANCE, recordId,new ToOneGetter<InapSignal, DeviceRecord>() {
                @Override
                public ToOne<DeviceRecord> getToOne(InapSignal entity) {
                    return entity.record;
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
    public IdGetter<InapSignal> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InapSignal> getCursorFactory() {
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
    public Class<InapSignal> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Used both by this metadata and by InapSignalCursor.getId.
     */
    public static final class InapSignalIdGetter implements IdGetter<InapSignal> {
        @Override
        public long getId(InapSignal object) {
            return object.id;
        }
    }

}
