/*
 * Describes the TongueSignal entity to ObjectBox: its stored name, model id, four properties, id
 * reader, cursor factory and to-one link to a TrainingReport. TongueSignalCursor tags each written
 * value with the property ids defined here. The interface methods return static instances built
 * once at class load.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

public final class TongueSignal_ implements EntityInfo {
    // @formatter:off
    public static final String __DB_NAME = "TongueSignal";

    /**
     * Kept equal to the literal that getEntityId returns.
     */
    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "TongueSignal";

    public static final Class<TongueSignal> __ENTITY_CLASS = TongueSignal.class;

    public static final CursorFactory __CURSOR_FACTORY = new TongueSignalCursor.Factory();

    static final TongueSignalIdGetter __ID_GETTER = new TongueSignalIdGetter();

    /**
     * Must precede the properties, since each Property is constructed with this instance.
     */
    public final static TongueSignal_ __INSTANCE = new TongueSignal_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Boxed types mark timeLong and pressure as nullable, which is why the cursor checks them for
     * null before writing.
     */
    public final static Property timeLong = new Property(__INSTANCE, 1, 2, Long.class, "timeLong", false, "timeLong");

    public final static Property pressure = new Property(__INSTANCE, 2, 3, Float.class, "pressure", false, "pressure");

    /**
     * TongueSignal has no field with this name. The value is the trainingReportToOne target id,
     * and the second true marks the property as virtual.
     */
    public final static Property trainingReportToOneId = new Property(__INSTANCE, 3, 4, long.class, "trainingReportToOneId", false, true, "trainingReportToOneId", null, null);

    /**
     * Entries must follow ordinals 0 to 3.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            timeLong,
            pressure,
            trainingReportToOneId
    };

    public final static Property __ID_PROPERTY = id;
    // @formatter:on

    public final static RelationInfo trainingReportToOne =
            new RelationInfo(__INSTANCE, TrainingReport_.__INSTANCE,
                    trainingReportToOneId,
                    new ToOneGetter<TongueSignal, TrainingReport>() {
                        // Exposes the ToOne so the store can resolve the TrainingReport stored
                        // under trainingReportToOneId.
                        @Override public ToOne<TrainingReport> getToOne(TongueSignal entity) {
                            return entity.trainingReportToOne;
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
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<TongueSignal> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID.
        return 18;
    }

    public static final class TongueSignalIdGetter implements IdGetter<TongueSignal> {
        @Override
        public long getId(TongueSignal object) {
            // Reads the public id field; 0 before the first put.
            return object.id;
        }
    }

}
