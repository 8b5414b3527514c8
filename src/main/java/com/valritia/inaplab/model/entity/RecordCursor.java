/*
 * Writes Record objects to the store in five native calls, because one call holds only four
 * strings and one double. Three collect400000 calls carry the twelve string properties, and two
 * collect313311 calls carry the numbers, the last of them returning the id. After that the id and
 * store are copied onto the object and each of the five ToMany lists is applied. Property ids are
 * cached from Record_ when the class loads.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * A cursor used to access a box.
 */
public final class RecordCursor extends Cursor<Record> {

    public static final class Factory implements CursorFactory<Record> {
        @Override
        public Cursor<Record> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Record_.RecordIdGetter ID_GETTER = Record_.__ID_GETTER;

    private final static int __ID_start = Record_.start.id;
    private final static int __ID_end = Record_.end.id;
    private final static int __ID_memo = Record_.memo.id;
    private final static int __ID_status = Record_.status.id;
    private final static int __ID_done = Record_.done.id;
    private final static int __ID_recordType = Record_.recordType.id;
    private final static int __ID_serialNO = Record_.serialNO.id;
    private final static int __ID_period = Record_.period.id;
    private final static int __ID_deviceType = Record_.deviceType.id;
    private final static int __ID_osVersion = Record_.osVersion.id;
    private final static int __ID_appVersion = Record_.appVersion.id;
    private final static int __ID_firmwareVersion = Record_.firmwareVersion.id;
    private final static int __ID_modelName = Record_.modelName.id;
    private final static int __ID_oximeter_serialNO = Record_.oximeter_serialNO.id;
    private final static int __ID_oximeter_firmwareVersion = Record_.oximeter_firmwareVersion.id;
    private final static int __ID_oximeter_modelName = Record_.oximeter_modelName.id;
    private final static int __ID_latitude = Record_.latitude.id;
    private final static int __ID_longitude = Record_.longitude.id;
    private final static int __ID_pressureSetting = Record_.pressureSetting.id;

    private final static int __ID_webDone = Record_.webDone.id;

    private final static int __ID_webSerial = Record_.webSerial.id;

    private final static int __ID_odiIndexW = Record_.odiIndexW.id;

    private final static int __ID_uploadTimes = Record_.uploadTimes.id;

    public RecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Record_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Record entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Record entity) {
        // getMemo never returns null, so __id5 is always __ID_memo and an unset memo is stored as
        // "".
        String memo = entity.getMemo();
        int __id5 = memo != null ? __ID_memo : 0;
        String serialNO = entity.getSerialNO();
        // Each null string gets property id 0, so its slot is skipped rather than stored.
        int __id6 = serialNO != null ? __ID_serialNO : 0;
        String period = entity.getPeriod();
        int __id7 = period != null ? __ID_period : 0;
        String deviceType = entity.getDeviceType();
        int __id8 = deviceType != null ? __ID_deviceType : 0;
        // Flag 1 opens the put for this object. The id argument is 0 here, and only the final
        // call's return value is used.
        collect400000(this.cursor, 0, 1, __id5, memo, __id6, serialNO, __id7, period, __id8, deviceType);
        String osVersion = entity.getOsVersion();
        int __id9 = osVersion != null ? __ID_osVersion : 0;
        String appVersion = entity.getAppVersion();
        int __id10 = appVersion != null ? __ID_appVersion : 0;
        String firmwareVersion = entity.getFirmwareVersion();
        int __id11 = firmwareVersion != null ? __ID_firmwareVersion : 0;
        String modelName = entity.getModelName();
        int __id12 = modelName != null ? __ID_modelName : 0;
        // Flag 0 marks a middle batch that adds to the data opened above. These calls have to stay
        // between the opening and closing calls.
        collect400000(this.cursor, 0, 0, __id9, osVersion, __id10, appVersion, __id11, firmwareVersion, __id12, modelName);
        String oximeter_serialNO = entity.getOximeter_serialNO();
        int __id13 = oximeter_serialNO != null ? __ID_oximeter_serialNO : 0;
        String oximeter_firmwareVersion = entity.getOximeter_firmwareVersion();
        int __id14 = oximeter_firmwareVersion != null ? __ID_oximeter_firmwareVersion : 0;
        String oximeter_modelName = entity.getOximeter_modelName();
        int __id15 = oximeter_modelName != null ? __ID_oximeter_modelName : 0;
        String webSerial = entity.getWebSerial();
        int __id16 = webSerial != null ? __ID_webSerial : 0;
        // webSerial takes the fourth slot. A record whose webSerial was set to null leaves it out.
        collect400000(this.cursor, 0, 0, __id13, oximeter_serialNO, __id14, oximeter_firmwareVersion, __id15,
                oximeter_modelName, __id16, webSerial);
        // All string and byte-array slots are empty. status, an int, goes in the third long slot,
        // done, recordType and pressureSetting fill the three int slots, odiIndexW the float slot,
        // and latitude the only double slot.
        collect313311(this.cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_start, entity.getStart(), __ID_end,  entity.getEnd(), __ID_status, entity.getStatus(),
                __ID_done, entity.getDone(), __ID_recordType, entity.getRecordType(),
                __ID_pressureSetting, entity.getPressureSetting(),
                __ID_odiIndexW, entity.getOdiIndexW(),
                __ID_latitude, entity.getLatitude());
        // Flag 2 closes the put, and entity.id decides between insert (when it is 0) and update.
        // The call returns the stored id. webDone and uploadTimes use long slots, and longitude
        // gets this batch's double slot.
        long __id1 = collect313311(this.cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_webDone, entity.getWebDone(),__ID_uploadTimes, entity.getUploadTimes(), 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F,
                __ID_longitude, entity.getLongitude());
        entity.id = __id1;
        // Lets the object's ToMany lists reach the store for later loads.
        entity.__boxStore = boxStoreForEntities;
        // Runs only after the id is set, because the relation entries written here refer to this
        // record's id. Each list is applied on its own.
        checkApplyToManyToDb(entity.factors, RecordHasFactor.class);
        checkApplyToManyToDb(entity.restRatings, RecordHasRestRating.class);
        checkApplyToManyToDb(entity.remedies, RecordHasRemedy.class);
        checkApplyToManyToDb(entity.compliances, Compliance.class);
        checkApplyToManyToDb(entity.records, DeviceRecord.class);
        return __id1;
    }
}
