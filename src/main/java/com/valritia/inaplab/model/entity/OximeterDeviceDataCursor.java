/*
 * Writes an OximeterDeviceData into ObjectBox. put first stores the linked ReportData if it still
 * needs storing, then sends the scalar fields in two collect calls marked first and complete,
 * takes the returned id, and only then applies the five to-many lists, which need that id. The
 * Factory lets the store create this cursor for a transaction.
 */
package com.valritia.inaplab.model.entity;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class OximeterDeviceDataCursor extends Cursor<OximeterDeviceData> {
    /**
     * Property ids are read once from OximeterDeviceData_, so they follow the declared schema.
     */
    private static final OximeterDeviceData_.OximeterDeviceDataIdGetter ID_GETTER = OximeterDeviceData_.__ID_GETTER;
    private static final int __ID_model = OximeterDeviceData_.model.id;
    private static final int __ID_serialNumber = OximeterDeviceData_.serialNumber.id;
    private static final int __ID_odiAvg = OximeterDeviceData_.odiAvg.id;
    private static final int __ID_heartRateAvg = OximeterDeviceData_.heartRateAvg.id;
    private static final int __ID_spo2Avg = OximeterDeviceData_.spo2Avg.id;
    private static final int __ID_spo2Min = OximeterDeviceData_.spo2Min.id;
    /**
     * The report link is written as a plain id column, read from the ToOne rather than from a
     * field on the entity.
     */
    private static final int __ID_reportDataId = OximeterDeviceData_.reportDataId.id;

    public OximeterDeviceDataCursor( Transaction transaction, long th, BoxStore boxstore) {
        super(transaction, th, OximeterDeviceData_.__INSTANCE, boxstore);
    }

    @Override
    public long getId(OximeterDeviceData object) {
        return ID_GETTER.getId(object);
    }

    @Override
    public long put(OximeterDeviceData object) {
        {
            // The target is put first so that getTargetId below returns its new id instead of 0.
            ToOne<ReportData> th = object.reportData;
            if (th != null && th.internalRequiresPutTarget()) {
                // The target cursor is closed in finally even if its put throws.
                Cursor<ReportData> targetCursor = getRelationTargetCursor(ReportData.class);
                try{
                    th.internalPutTarget((Cursor) targetCursor);
                }finally {
                    targetCursor.close();
                }
            }
        }
        String model = object.getModel();
        // A property id of 0 tells collect to skip that slot, so a null value is left unset
        // instead of being stored as empty or zero.
        int modelId = model != null ? __ID_model : 0;
        String serialNumber = object.getSerialNumber();
        int serialNumberId = serialNumber != null ? __ID_serialNumber : 0;
        Float odiAvg = object.getOdiAvg();
        int odiAvgId = odiAvg != null ? __ID_odiAvg : 0;
        // First of two calls: PUT_FLAG_FIRST opens the row and carries the two strings, the report
        // id and odiAvg; the id argument here is 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST, modelId, model, serialNumberId, serialNumber, 0, null, 0, null,__ID_reportDataId, object.reportData.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0,0, odiAvgId, odiAvgId != 0 ? odiAvg.floatValue() : 0,0, 0);
        Float heartRateAvg = object.getHeartRateAvg();
        int heartRateAvgId = heartRateAvg != null ? __ID_heartRateAvg : 0;
        Float spo2Avg = object.getSpo2Avg();
        int spo2AvgId = spo2Avg != null ? __ID_spo2Avg : 0;
        Float spo2Min = object.getSpo2Min();
        int spo2MinId = spo2Min != null ? __ID_spo2Min : 0;
        // Second call, with PUT_FLAG_COMPLETE, passes the object's id (0 inserts a new row) and
        // the three remaining floats, and returns the row's id.
        long collect2Id = collect002033(cursor, object.id, PUT_FLAG_COMPLETE, 0, 0, 0, 0, heartRateAvgId, heartRateAvgId != 0 ? heartRateAvg.floatValue() : 0,spo2AvgId, spo2AvgId != 0 ? spo2Avg.floatValue() : 0,spo2MinId, spo2MinId != 0 ? spo2Min.floatValue() : 0,0, 0,0, 0,0, 0);
        // Written back so that a later put of the same object updates this row instead of adding
        // one.
        object.id = collect2Id;
        object.__boxStore = boxStoreForEntities;
        // Run only after the id is set, because each child's back-link column takes this id.
        checkApplyToManyToDb(object.odiDataValues, OdiAxisDataValue.class);
        checkApplyToManyToDb(object.spo2GroupDataValues, Spo2GroupData.class);
        checkApplyToManyToDb(object.heartRateGroupDataValues, HeartRateGroupData.class);
        checkApplyToManyToDb(object.sleepGroupDataValues, SleepGroupData.class);
        checkApplyToManyToDb(object.omniRingEcgRecords, OmniRingEcgRecord.class);
        return collect2Id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<OximeterDeviceData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OximeterDeviceDataCursor(tx, cursor, boxStore);
        }
    }
}
