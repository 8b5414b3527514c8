/*
 * Static metadata for InapComplianceData: names, entity id, ten properties with their ordinals and
 * ids, the cursor factory, the id getter and both relations. The cursor reads its property ids and
 * id getter from here, and the entity's ToOne and ToMany fields are built from the two
 * RelationInfo constants. Static fields refer to one another, so their textual order matters.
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

public final class InapComplianceData_ implements EntityInfo<InapComplianceData> {

    // Leave initializing properties here, on top, so that they are accessible below (Java does not
    // allow referring to static fields which are defined further down).
    public static final String __DB_NAME = "InapComplianceData";

    /**
     * getEntityId returns the same literal, so both must change together.
     */
    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "InapComplianceData";

    public static final Class<InapComplianceData> __ENTITY_CLASS = InapComplianceData.class;

    public static final CursorFactory<InapComplianceData> __CURSOR_FACTORY = new InapComplianceDataCursor.Factory();

    static final InapComplianceDataIdGetter __ID_GETTER = new InapComplianceDataIdGetter();

    public final static InapComplianceData_ __INSTANCE = new InapComplianceData_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property isShow = new Property(__INSTANCE, 1, 2, boolean.class, "isShow", false, "isShow");

    public final static Property pressureSettingMax = new Property(__INSTANCE, 2, 3, Float.class, "pressureSettingMax", false, "pressureSettingMax");

    public final static Property pressureSettingMin = new Property(__INSTANCE, 3, 4, Float.class, "pressureSettingMin", false, "pressureSettingMin");

    /**
     * Ordinal 4 but property id 10: ordinals follow array position while ids need not, and the
     * cursor keys its writes by id.
     */
    public final static Property pressureSetting = new Property(__INSTANCE, 4, 10, String.class, "pressureSetting", false, "pressureSetting");

    public final static Property sealTime = new Property(__INSTANCE, 5, 5, Float.class, "sealTime", false, "sealTime");

    public final static Property sealPercent = new Property(__INSTANCE, 6, 6, Float.class, "sealPercent", false, "sealPercent");

    public final static Property usageTimeInFormat = new Property(__INSTANCE, 7, 7, String.class, "usageTimeInFormat", false, "usageTimeInFormat");

    public final static Property usageTimeInNumber = new Property(__INSTANCE, 8, 8, Float.class, "usageTimeInNumber", false, "usageTimeInNumber");

    /**
     * The entity has no field by this name and only this property sets the extra true flag; its
     * value comes from the reportData ToOne's target id.
     */
    public final static Property reportDataId = new Property(__INSTANCE, 9, 9, long.class, "reportDataId", false, true, "reportDataId", null, null);

    /**
     * Order matches the ordinals 0 to 9 given above.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            isShow,
            pressureSettingMax,
            pressureSettingMin,
            pressureSetting,
            sealTime,
            sealPercent,
            usageTimeInFormat,
            usageTimeInNumber,
            reportDataId
    };

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Must stay below id: statics initialize top to bottom, so an earlier place would leave it
     * null.
     */
    public static final Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "InapComplianceData";
    }

    @Override
    public Class<InapComplianceData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "InapComplianceData";
    }

    @Override
    public CursorFactory<InapComplianceData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 23;
    }

    @Override
    public IdGetter<InapComplianceData> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * To-one link stored in reportDataId; the getter hands ObjectBox the entity's own ToOne field.
     */
    public final static RelationInfo<InapComplianceData, ReportData> reportData =
            new RelationInfo<InapComplianceData, ReportData>(__INSTANCE, ReportData_.__INSTANCE,
                    reportDataId, new ToOneGetter<InapComplianceData, ReportData>() {
                @Override
                public ToOne<ReportData> getToOne(InapComplianceData entity) {
                    return entity.reportData;
                }
            });

    /**
     * Back-link to-many with no column here: each InapComplianceDetailData row points at its
     * summary through inapComplianceDataId, and that row's inapComplianceData ToOne is the other
     * side of the same link.
     */
    public final static RelationInfo<InapComplianceData, InapComplianceDetailData> treatDataValues =
            new RelationInfo<InapComplianceData, InapComplianceDetailData>(__INSTANCE, InapComplianceDetailData_.__INSTANCE,
                    new ToManyGetter<InapComplianceData, InapComplianceDetailData>() {
                        @Override
                        public List<InapComplianceDetailData> getToMany(InapComplianceData entity) {
                            return entity.treatDataValues;
                        }
                    }, InapComplianceDetailData_.inapComplianceDataId, new ToOneGetter<InapComplianceDetailData, InapComplianceData>() {
                @Override
                public ToOne<InapComplianceData> getToOne(InapComplianceDetailData entity) {
                    return entity.inapComplianceData;
                }
            });

    /**
     * Reads the public id field; used by the cursor and through getIdGetter.
     */
    public static final class InapComplianceDataIdGetter implements IdGetter<InapComplianceData> {
        @Override
        public long getId(InapComplianceData object) {
            return object.id;
        }
    }

}
