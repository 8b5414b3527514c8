/*
 * Supplies ObjectBox with the metadata for Device, model entity id 3: nine Property objects for
 * its columns, two ToOne relations and one backlinked ToMany. Static fields initialise in
 * declaration order, so __INSTANCE precedes everything that names it as owner. DeviceCursor, made
 * by the cursor factory, uses these property ids when writing. The getter objects let the library
 * reach a Device's id field and relation fields directly, and the EntityInfo methods return the
 * same static values.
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

public final class Device_ implements EntityInfo {
    public static final String __DB_NAME = "Device";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Device";
    public static final Class<Device> __ENTITY_CLASS = Device.class;
    public static final CursorFactory __CURSOR_FACTORY = new DeviceCursor.Factory();
    static final DeviceIdGetter __ID_GETTER = new DeviceIdGetter();

    /**
     * Must be built before the Property and RelationInfo fields, which pass it as their owner;
     * declared later, they would hold null.
     */
    public final static Device_ __INSTANCE = new Device_();
    /**
     * The second argument is the index in __ALL_PROPERTIES and the third is the stored model id,
     * and the two differ, for example pcbVersion is ordinal 4 with id 12.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property serialNo = new Property(__INSTANCE, 1, 2, String.class, "serialNo", false, "serialNo");
    public static final Property address = new Property(__INSTANCE, 2, 3, String.class, "address", false, "address");
    public static final Property version = new Property(__INSTANCE, 3, 4, String.class, "version", false, "version");
    public static final Property pcbVersion = new Property(__INSTANCE, 4, 12, String.class, "pcbVersion", false, "pcbVersion");
    public static final Property pressure = new Property(__INSTANCE, 5, 11, int.class, "pressure", false, "pressure");
    /**
     * A plain int column, separate from the long devicecategoryId below, which is the column the
     * devicecategory relation reads.
     */
    public static final Property deviceCategory_id = new Property(__INSTANCE, 6, 5, int.class, "deviceCategory_id", false, "deviceCategory_id");
    /**
     * The longer constructor sets a second true flag on the two long columns that store target ids
     * for the devicecategory and complianceIndex relations.
     */
    public static final Property devicecategoryId = new Property(__INSTANCE, 7, 10, long.class, "devicecategoryId", false, true, "devicecategoryId", null, null);
    public static final Property complianceIndexId = new Property(__INSTANCE, 8, 9, long.class, "complianceIndexId", false, true, "complianceIndexId", null, null);

    /**
     * The array order must follow the ordinals 0 through 8 assigned above.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            serialNo,
            address,
            version,
            pcbVersion,
            pressure,
            deviceCategory_id,
            devicecategoryId,
            complianceIndexId
    };

    public static final Property __ID_PROPERTY = id;


    /**
     * A to-one link to DeviceCategory whose target id is held in devicecategoryId; the getter
     * hands the library the entity's ToOne field.
     */
    public static final RelationInfo devicecategory =
            new RelationInfo(__INSTANCE, DeviceCategory_.__INSTANCE, devicecategoryId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((Device) entity).devicecategory;
                }
            });
    public static final RelationInfo complianceIndex =
            new RelationInfo(__INSTANCE, ComplianceIndex_.__INSTANCE, complianceIndexId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((Device) entity).complianceIndex;
                }
            });
    /**
     * A backlink: it lists each ComplianceRecord whose deviceToOneId column points to this Device,
     * resolved through that record's deviceToOne ToOne, so Device has no column of its own for it.
     */
    public static final RelationInfo complianceRecords =
            new RelationInfo(__INSTANCE, ComplianceRecord_.__INSTANCE, new ToManyGetter() {
                @Override
                public List getToMany(Object entity) {
                    return ((Device) entity).complianceRecords;
                }
            }, ComplianceRecord_.deviceToOneId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((ComplianceRecord) entity).deviceToOne;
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
        return "Device";
    }

    @Override
    public Class<Device> getEntityClass() {
        return Device.class;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Device";
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    /**
     * Casts its argument, so passing anything but a Device throws ClassCastException.
     */
    public static final class DeviceIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            return ((Device) object).id;
        }
    }
}
