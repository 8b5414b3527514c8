/*
 * Describes TrainingReport to ObjectBox: its entity id and name, one Property per stored field,
 * the id getter, the cursor factory, and the backlink joining reports to TongueSignal objects.
 * Static fields initialise top to bottom, so __INSTANCE exists before the Property constants that
 * take it. TrainingReportCursor reads its property ids from those constants. The EntityInfo
 * methods at the end only return these static values, and __ALL_PROPERTIES lists the properties by
 * position.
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

public final class TrainingReport_ implements EntityInfo<TrainingReport> {
    /**
     * getEntityId and getEntityName return the literals 16 and "TrainingReport" rather than
     * reading these constants, so a change here has to be copied there.
     */
    public static final String __DB_NAME = "TrainingReport";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "TrainingReport";
    public static final Class<TrainingReport> __ENTITY_CLASS = TrainingReport.class;
    public static final CursorFactory<TrainingReport> __CURSOR_FACTORY = new TrainingReportCursor.Factory();
    /**
     * Created ahead of __INSTANCE. TrainingReportCursor also copies it into its own ID_GETTER.
     */
    static final TrainingReportIdGetter __ID_GETTER = new TrainingReportIdGetter();
    /**
     * Must come before the Property constants below. Static fields initialise in order, so a
     * Property built earlier would receive a null entity.
     */
    public static final TrainingReport_ __INSTANCE = new TrainingReport_();
    /**
     * Property arguments are the entity info, position, property id, Java type, name, an is-id
     * flag and the stored name. This one has position 0 and property id 1, and it is the only one
     * flagged as the id.
     */
    public static final Property<TrainingReport> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<TrainingReport> medicalRecord = new Property<>(__INSTANCE, 1, 2, String.class, "medicalRecord", false, "medicalRecord");
    /**
     * Position and property id need not match. LoopStartTime is position 2 with id 20, and across
     * the 23 properties the ids run up to 26 for uploadTimes.
     */
    public static final Property<TrainingReport> LoopStartTime = new Property<>(__INSTANCE, 2, 20, Long.class, "LoopStartTime", false, "LoopStartTime");
    public static final Property<TrainingReport> trainingMode = new Property<>(__INSTANCE, 3, 9, Integer.class, "trainingMode", false, "trainingMode");
    public static final Property<TrainingReport> startTime = new Property<>(__INSTANCE, 4, 3, Long.class, "startTime", false, "startTime");
    public static final Property<TrainingReport> pressureThreshold = new Property<>(__INSTANCE, 5, 4, Integer.class, "pressureThreshold", false, "pressureThreshold");
    public static final Property<TrainingReport> duration = new Property<>(__INSTANCE, 6, 5, Long.class, "duration", false, "duration");
    public static final Property<TrainingReport> maxPressure = new Property<>(__INSTANCE, 7, 6, Integer.class, "maxPressure", false, "maxPressure");
    public static final Property<TrainingReport> isSuccess = new Property<>(__INSTANCE, 8, 10, boolean.class, "isSuccess", false, "isSuccess");
    public static final Property<TrainingReport> isAlreadyUpload = new Property<>(__INSTANCE, 9, 11, boolean.class, "isAlreadyUpload", false, "isAlreadyUpload");


    public static final Property<TrainingReport> settingPressurePercent = new Property<>(__INSTANCE, 10, 12, Double.class, "settingPressurePercent", false, "settingPressurePercent");

    public static final Property<TrainingReport> settingTimeForQuit = new Property<>(__INSTANCE, 11, 13, Long.class, "settingTimeForQuit", false, "settingTimeForQuit");


    public static final Property<TrainingReport> settingStrengthPressureThreshold = new Property<>(__INSTANCE, 12, 14, Integer.class, "settingStrengthPressureThreshold", false, "settingStrengthPressureThreshold");
    public static final Property<TrainingReport> settingTotalDetectCount = new Property<>(__INSTANCE, 13, 15, Integer.class, "settingTotalDetectCount", false, "settingTotalDetectCount");
    public static final Property<TrainingReport> settingEndurancePressureThresholdPercent = new Property<>(__INSTANCE, 14, 16, Double.class, "settingEndurancePressureThresholdPercent", false, "settingEndurancePressureThresholdPercent");
    public static final Property<TrainingReport> settingIsCompareWithDefaultMode = new Property<>(__INSTANCE, 15, 21, boolean.class, "settingIsCompareWithDefaultMode", false, "settingIsCompareWithDefaultMode");


    public static final Property<TrainingReport> settingTimeForCriteria = new Property<>(__INSTANCE, 16, 18, Long.class, "settingTimeForCriteria", false, "settingTimeForCriteria");
    public static final Property<TrainingReport> settingTimeForBelowEnduranceThreshold = new Property<>(__INSTANCE, 17, 19, Long.class, "settingTimeForBelowEnduranceThreshold", false, "settingTimeForBelowEnduranceThreshold");


    public static final Property<TrainingReport> endurancePressureByStrength = new Property<>(__INSTANCE, 18, 22, Integer.class, "endurancePressureByStrength", false, "endurancePressureByStrength");


    public static final Property<TrainingReport> firstMaxPressure = new Property<>(__INSTANCE, 19, 23, Double.class, "firstMaxPressure", false, "firstMaxPressure");
    public static final Property<TrainingReport> secondMaxPressure = new Property<>(__INSTANCE, 20, 24, Double.class, "secondMaxPressure", false, "secondMaxPressure");
    public static final Property<TrainingReport> thirdMaxPressure = new Property<>(__INSTANCE, 21, 25, Double.class, "thirdMaxPressure", false, "thirdMaxPressure");

    public static final Property<TrainingReport> uploadTimes = new Property<>(__INSTANCE, 22, 26, Integer.class, "uploadTimes", false, "uploadTimes");

    /**
     * Order follows each Property's position argument, from 0 for id through 22 for uploadTimes,
     * so the entry at index n is the property at position n.
     */
    public static final Property<TrainingReport>[] __ALL_PROPERTIES = new Property[]{
            id,
            medicalRecord,
            LoopStartTime,
            trainingMode,
            startTime,
            pressureThreshold,
            duration,
            maxPressure,
            isSuccess,
            isAlreadyUpload,

            settingPressurePercent, //10
            settingTimeForQuit,

            settingStrengthPressureThreshold,
            settingTotalDetectCount,
            settingEndurancePressureThresholdPercent,
            settingIsCompareWithDefaultMode,
            settingTimeForCriteria,
            settingTimeForBelowEnduranceThreshold,

            endurancePressureByStrength,

            firstMaxPressure,
            secondMaxPressure,
            thirdMaxPressure,

            uploadTimes
    };
    public static final Property<TrainingReport> __ID_PROPERTY = id;
    /**
     * Defines tongueSignalToMany as a backlink. The link is stored on each TongueSignal in
     * trainingReportToOneId and reached through its trainingReportToOne, while the report side
     * gets its list through the ToManyGetter.
     */
    public static final RelationInfo<TrainingReport, TongueSignal> tongueSignalToMany = new RelationInfo<>(__INSTANCE, TongueSignal_.__INSTANCE,
            new ToManyGetter<TrainingReport, TongueSignal>() {
                public List<TongueSignal> getToMany(TrainingReport entity) {
                    return entity.tongueSignalToMany;
                }
            }, TongueSignal_.trainingReportToOneId
            , new ToOneGetter<TongueSignal, TrainingReport>() {
        @Override
        public ToOne<TrainingReport> getToOne(TongueSignal entity) {
            return entity.trainingReportToOne;
        }
    }
    );

    public Class<TrainingReport> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public int getEntityId() {
        return 16;
    }

    public String getEntityName() {
        return "TrainingReport";
    }

    public String getDbName() {
        return "TrainingReport";
    }

    public CursorFactory<TrainingReport> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<TrainingReport> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<TrainingReport>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<TrainingReport> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the public id field directly. TrainingReportCursor.getId uses this getter, and
     * getIdGetter hands the same instance to the store.
     */
    public static final class TrainingReportIdGetter implements IdGetter<TrainingReport> {
        public long getId(TrainingReport entity) {
            return entity.id;
        }
    }
}
