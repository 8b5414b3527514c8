/*
 * Describes the Record entity to the ObjectBox store: twenty-four stored properties and five
 * to-many relations. Each Property carries a position, matching its index in __ALL_PROPERTIES, and
 * a separate property id that need not follow the same order. Four relations point at other
 * entities and are identified only by a trailing number. The fifth, records, is the reverse of
 * DeviceRecord's own ToOne field over DeviceRecord.recordId. The getters hand the store these
 * static values; RecordCursor.Factory creates the cursors.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "Record". Can also be used in Java queries.
 *
 */
public final class Record_ implements EntityInfo<Record> {
    public static final String __DB_NAME = "Record";
    /**
     * getEntityId repeats this 10 as its own literal; both must change together.
     */
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "Record";
    public static final Class<Record> __ENTITY_CLASS = Record.class;
    public static final CursorFactory<Record> __CURSOR_FACTORY = new RecordCursor.Factory();
    static final RecordIdGetter __ID_GETTER = new RecordIdGetter();
    /**
     * Built before any Property because static fields initialize in order; properties declared
     * above it would be handed null.
     */
    public static final Record_ __INSTANCE = new Record_();

    /**
     * The arguments after __INSTANCE are the position (0) and the property id (1); true marks the
     * key that __ID_PROPERTY points to.
     */
    public static final Property<Record> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true,
            "id");
    public static final Property<Record> start = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "start", false,
            "start");
    public static final Property<Record> end = new Property<>(__INSTANCE, 2, 3, Long.TYPE, "end", false,
            "end");
    public static final Property<Record> memo = new Property<>(__INSTANCE, 3, 4, String.class, "memo",false,
            "memo");
    public static final Property<Record> status = new Property<>(__INSTANCE, 4, 5, Integer.TYPE, "status",
            false
            , "status");
    public static final Property<Record> done = new Property<>(__INSTANCE, 5, 6, Integer.TYPE, "done", false
            , "done");
    public static final Property<Record> recordType = new Property<>(__INSTANCE, 6, 7, Integer.TYPE,
            "recordType", false,
            "recordType");
    public static final Property<Record> serialNO = new Property<>(__INSTANCE, 7, 8, String.class, "serialNO",
            false, "serialNO");
    public static final Property<Record> period = new Property<>(__INSTANCE, 8, 9, String.class, "period",
            false, "period");
    public static final Property<Record> deviceType = new Property<>(__INSTANCE, 9, 10, String.class,
            "deviceType", false, "deviceType");
    public static final Property<Record> osVersion = new Property<>(__INSTANCE, 10, 11, String.class,
            "osVersion", false, "osVersion");
    public static final Property<Record> appVersion = new Property<>(__INSTANCE, 11, 12, String.class,
            "appVersion", false, "appVersion");
    /**
     * Position and id diverge from here on: firmwareVersion sits at position 12 but has id 17,
     * while latitude at position 17 has id 13, so neither number can be derived from the other.
     */
    public static final Property<Record> firmwareVersion = new Property<>(__INSTANCE, 12, 17, String.class,
            "firmwareVersion", false, "firmwareVersion");
    public static final Property<Record> modelName = new Property<>(__INSTANCE, 13, 18, String.class,
            "modelName", false, "modelName");
    public static final Property<Record> oximeter_serialNO = new Property<>(__INSTANCE, 14, 19, String.class,
            "oximeter_serialNO", false, "oximeter_serialNO");
    public static final Property<Record> oximeter_firmwareVersion = new Property<>(__INSTANCE, 15, 20,
            String.class, "oximeter_firmwareVersion", false
            , "oximeter_firmwareVersion");
    public static final Property<Record> oximeter_modelName = new Property<>(__INSTANCE, 16, 21, String.class,
            "oximeter_modelName", false, "oximeter_modelName");
    /**
     * The position (17) sets the index in __ALL_PROPERTIES; the id (13) is the number a cursor
     * sends when it writes the field.
     */
    public static final Property<Record> latitude = new Property<>(__INSTANCE, 17, 13, Double.TYPE,
            "latitude", false, "latitude");
    public static final Property<Record> longitude = new Property<>(__INSTANCE, 18, 14, Double.TYPE,
            "longitude", false, "longitude");
    public static final Property<Record> pressureSetting = new Property<>(__INSTANCE, 19, 15, Integer.TYPE,
            "pressureSetting", false, "pressureSetting");
    public static final Property<Record> webDone = new Property<>(__INSTANCE, 20, 16, Integer.TYPE, "webDone"
            , false,
            "webDone");
    public static final Property<Record> webSerial = new Property<>(__INSTANCE, 21, 23, String.class,
            "webSerial", false, "webSerial");
    /**
     * Another out-of-order pair: odiIndexW has position 22 and id 25, while uploadTimes after it
     * has position 23 and id 24.
     */
    public static final Property<Record> odiIndexW = new Property<>(__INSTANCE, 22, 25, Float.TYPE,
            "odiIndexW", false, "odiIndexW");
    public static final Property<Record> uploadTimes = new Property<>(__INSTANCE, 23, 24, Integer.TYPE,
            "uploadTimes", false, "uploadTimes");

    /**
     * Each entry must sit at the index given by its position argument, for example latitude at
     * index 17 and uploadTimes at index 23; reordering the array breaks that match.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Record>[] __ALL_PROPERTIES = new Property[]{
            id,
            start,
            end,
            memo,
            status,
            done,
            recordType,
            serialNO,
            period,
            deviceType,
            osVersion,
            appVersion,
            firmwareVersion,
            modelName,
            oximeter_serialNO,
            oximeter_firmwareVersion,
            oximeter_modelName,
            latitude,
            longitude,
            pressureSetting,
            webDone,
            webSerial,
            odiIndexW,
            uploadTimes
    };

    /**
     * The same object as id, exposed for getIdProperty.
     */
    public final static Property<Record> __ID_PROPERTY = id;

    /**
     * A to-many link to RecordHasFactor identified by the number 5, not by a property of the
     * target entity.
     */
    public final static RelationInfo<Record, RecordHasFactor> factors =
            new RelationInfo<>(__INSTANCE, RecordHasFactor_.__INSTANCE,
                    new ToManyGetter<Record, RecordHasFactor>() {
        @Override
        public List<RecordHasFactor> getToMany(Record entity) {
            return entity.factors;
        }
    }, 5);

    /**
     * Identified by the number 9. It is declared apart from RecordHasRestRating_.recordId, so this
     * list is a separate link from RecordHasRestRating's own record field.
     */
    public final static RelationInfo<Record, RecordHasRestRating> restRatings =
            new RelationInfo<>(__INSTANCE, RecordHasRestRating_.__INSTANCE,
                    new ToManyGetter<Record, RecordHasRestRating>() {
        @Override
        public List<RecordHasRestRating> getToMany(Record entity) {
            return entity.restRatings;
        }
    }, 9);

    /**
     * Identified by the number 10 and, like restRatings, not built on the join entity's recordId
     * column.
     */
    public final static RelationInfo<Record, RecordHasRemedy> remedies =
            new RelationInfo<>(__INSTANCE, RecordHasRemedy_.__INSTANCE,
                    new ToManyGetter<Record, RecordHasRemedy>() {
        @Override
        public List<RecordHasRemedy> getToMany(Record entity) {
            return entity.remedies;
        }
    }, 10);

    /**
     * A to-many link to Compliance, identified by the number 6.
     */
    public final static RelationInfo<Record, Compliance> compliances =
            new RelationInfo<>(__INSTANCE, Compliance_.__INSTANCE,
                    new ToManyGetter<Record, Compliance>() {
        @Override
        public List<Compliance> getToMany(Record entity) {
            return entity.compliances;
        }
    }, 6);

    /**
     * Unlike the four above, this list has no number of its own: it holds the DeviceRecord rows
     * whose recordId, set through their record ToOne, equals this Record's id.
     */
    public final static RelationInfo<Record, DeviceRecord> records =
            new RelationInfo<>(__INSTANCE, DeviceRecord_.__INSTANCE,
                    new ToManyGetter<Record, DeviceRecord>() {
        @Override
        public List<DeviceRecord> getToMany(Record entity) {
            return entity.records;
        }
    }, DeviceRecord_.recordId, new ToOneGetter<DeviceRecord, Record>() {
        // Gives the relation access to the DeviceRecord side, so changes to this list can be
        // written through each row's record field.
        @Override
        public ToOne<Record> getToOne(DeviceRecord entity) {
            return entity.record;
        }
    });

    /**
     * Returns a literal that must match __ENTITY_NAME and __DB_NAME.
     */
    @Override
    public String getEntityName() {
        return "Record";
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public Class<Record> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "Record";
    }

    @Override
    public Property<Record>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Record> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Record> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Record> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field; the shared instance is exposed through __ID_GETTER and
     * getIdGetter.
     */
    public static final class RecordIdGetter implements IdGetter<Record> {
        @Override
        public long getId(Record object) {
            return object.id;
        }
    }

}
