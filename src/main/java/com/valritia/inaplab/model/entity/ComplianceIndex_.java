/*
 * Describes the ComplianceIndex entity to the store: its names, entity id, three properties, id
 * getter, cursor factory and the deviceToOne relation. Static fields initialize in declaration
 * order. So __INSTANCE exists before the Property and RelationInfo fields that take it, and
 * deviceToOneId exists before the relation that uses it as its key column. ComplianceIndexCursor
 * reads each property id from here when it writes rows.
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
 * Properties for entity {@link ComplianceIndex}.
 */
public final class ComplianceIndex_ implements EntityInfo<ComplianceIndex> {

    public static final String __DB_NAME = "ComplianceIndex";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "ComplianceIndex";

    public static final Class<ComplianceIndex> __ENTITY_CLASS = ComplianceIndex.class;

    public static final CursorFactory<ComplianceIndex> __CURSOR_FACTORY = new ComplianceIndexCursor.Factory();

    static final ComplianceIndexIdGetter __ID_GETTER = new ComplianceIndexIdGetter();

    public final static ComplianceIndex_ __INSTANCE = new ComplianceIndex_();

    /**
     * Arguments are the owning entity, ordinal position, property id, type, name, whether it is
     * the id property, and column name. Only id is marked as the id.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    public final static Property latest = new Property(__INSTANCE, 1, 2, int.class, "latest", false,
            "latest");
    /**
     * The true after false marks a property with no Java field behind it. Its value is
     * deviceToOne's target id, which the cursor passes directly.
     */
    public final static Property deviceToOneId = new Property<>(__INSTANCE, 2, 3, long.class, "deviceToOneId", false, true, "deviceToOneId", null, null);

    /**
     * Listed in ordinal order, 0 to 2.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            latest,
            deviceToOneId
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
    public IdGetter<ComplianceIndex> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ComplianceIndex> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ComplianceIndex> getEntityClass() {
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

    public static final class ComplianceIndexIdGetter implements IdGetter<ComplianceIndex> {
        @Override
        public long getId(ComplianceIndex object) {
            return object.id;
        }
    }

    /** To-one relation "deviceToOne" to target entity "Device". */
    public final static RelationInfo<ComplianceIndex, Device> deviceToOne = new RelationInfo<>(__INSTANCE, Device_.__INSTANCE,
            deviceToOneId, new ToOneGetter<ComplianceIndex, Device>() {
        // Returns the entity's own deviceToOne field for the relation descriptor.
        @Override
        public ToOne<Device> getToOne(ComplianceIndex entity) {
            return entity.deviceToOne;
        }
    });

}
