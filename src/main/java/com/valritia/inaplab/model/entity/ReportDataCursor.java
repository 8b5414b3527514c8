/*
 * Saves a ReportData to ObjectBox in a fixed order. Compliance and real-time targets that still
 * need saving are put first, then the scalar columns go out in four collect calls, and last the
 * pending to-many changes for the oximeter devices are applied. The first collect call carries
 * PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE with the entity id, and the id it returns
 * is written back into the entity. Every property id comes from ReportData_, so the two classes
 * must stay in step.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor implementation, called by ObjectBox internally to work with entities.
 */
public final class ReportDataCursor extends Cursor<ReportData> {
    /**
     * Reached through ReportData_.__CURSOR_FACTORY; builds a cursor for the given transaction and
     * cursor handle.
     */
    public final static class Factory implements CursorFactory<ReportData> {
        @Override
        public Cursor<ReportData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ReportDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static ReportData_.ReportDataIdGetter ID_GETTER = ReportData_.__ID_GETTER;

    /**
     * Property ids cached once from ReportData_; the collect calls pass these ids, not field
     * positions, to name the column each value fills.
     */
    private final static int __ID_cloudID = ReportData_.cloudID.id;
    private final static int __ID_account = ReportData_.account.id;
    private final static int __ID_dateFull = ReportData_.dateFull.id;
    private final static int __ID_dateForShow = ReportData_.dateForShow.id;
    private final static int __ID_dateType = ReportData_.dateType.id;
    private final static int __ID_timestamp = ReportData_.timestamp.id;
    private final static int __ID_sleepNote = ReportData_.sleepNote.id;
    private final static int __ID_restRating = ReportData_.restRating.id;
    private final static int __ID_remedies = ReportData_.remedies.id;
    private final static int __ID_memo = ReportData_.memo.id;
    private final static int __ID_inapSerialNumber = ReportData_.inapSerialNumber.id;
    private final static int __ID_odiAvg = ReportData_.odiAvg.id;
    private final static int __ID_spo2Min = ReportData_.spo2Min.id;
    private final static int __ID_spo2Avg = ReportData_.spo2Avg.id;
    private final static int __ID_isContainsInap = ReportData_.isContainsInap.id;
    private final static int __ID_inapComplianceDataId = ReportData_.inapComplianceDataId.id;
    private final static int __ID_inapRealTimeDataId = ReportData_.inapRealTimeDataId.id;

    public ReportDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReportData_.__INSTANCE, boxStore);
    }


    @Override
    public long getId(ReportData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ReportData entity) {
        // A ToOne whose target still needs saving is put before this entity, so getTargetId below
        // returns a real id. The target cursor is closed in finally even if that put throws.
        ToOne<InapComplianceData> inapComplianceData = entity.inapComplianceData;
        if(inapComplianceData != null) {
            if (inapComplianceData.internalRequiresPutTarget()) {
                Cursor<InapComplianceData> targetCursor = getRelationTargetCursor(InapComplianceData.class);
                try {
                    inapComplianceData.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }


        ToOne<InapRealTimeData> inapRealTimeData = entity.inapRealTimeData;
        if(inapRealTimeData != null) {
            if (inapRealTimeData.internalRequiresPutTarget()) {
                Cursor<InapRealTimeData> targetCursor = getRelationTargetCursor(InapRealTimeData.class);
                try {
                    inapRealTimeData.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String account = entity.getAccount();
        // Each value goes with its property id; a null string gets id 0, which leaves that slot
        // unused, so nothing is written for the property.
        int __id2 = account != null ? __ID_account : 0;
        String dateFull = entity.getDateFull();
        int __id3 = dateFull != null ? __ID_dateFull : 0;
        String dateForShow = entity.getDateForShow();
        int __id4 = dateForShow != null ? __ID_dateForShow : 0;
        String dateType = entity.getDateType();
        int __id5 = dateType != null ? __ID_dateType : 0;

        // First chunk of the put: four string slots, flagged PUT_FLAG_FIRST, with key 0 because
        // the entity id is only passed on the completing call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id2, account, __id3, dateFull, __id4, dateForShow, __id5, dateType);

        String sleepNote = entity.getSleepNote();
        int __id7 = sleepNote != null ? __ID_sleepNote : 0;
        String restRating = entity.getRestRating();
        int __id8 = restRating != null ? __ID_restRating : 0;
        String remedies = entity.getRemedies();
        int __id9 = remedies != null ? __ID_remedies : 0;
        String memo = entity.getMemo();
        // Because getMemo maps null to "", this id is always __ID_memo and an empty memo is stored
        // rather than skipped.
        int __id10 = memo != null ? __ID_memo : 0;
        collect400000(this.cursor, 0, 0, __id7, sleepNote, __id8, restRating, __id9, remedies, __id10, memo);

        String inapSerialNumber = entity.getInapSerialNumber();
        int __id11 = inapSerialNumber != null ? __ID_inapSerialNumber : 0;
        Float odiAvg = entity.getOdiAvg();
        int __id12 = odiAvg != null ? __ID_odiAvg : 0;
        // Slots used here are one string, three longs (cloudID, timestamp, compliance target id),
        // one int for the boolean and one float for odiAvg; pairs given as 0, null or 0, 0 are
        // unused. Example: with odiAvg null, __id12 is 0 and the value 0, so no odiAvg is written.
        collect313311(this.cursor, 0, 0, __id11, inapSerialNumber, 0, null, 0, null, 0, null, __ID_cloudID, entity.cloudID, __ID_timestamp,
                entity.getTimestamp(), __ID_inapComplianceDataId, entity.inapComplianceData.getTargetId(), __ID_isContainsInap, ((entity.isContainsInap() ? 1 : 0)), 0, 0, 0, 0, __id12, __id12 != 0 ? ((Float)
                        odiAvg).floatValue() : 0, 0, 0);

        Float spo2Min = entity.getSpo2Min();
        int __id13 = spo2Min != null ? __ID_spo2Min : 0;
        Float spo2Avg = entity.getSpo2Avg();
        int __id14 = spo2Avg != null ? __ID_spo2Avg : 0;
        // Completing call: passes entity.id (0 for a new object) with PUT_FLAG_COMPLETE, and the
        // returned id is stored back, so a newly inserted report receives its id here.
        entity.id = collect002033(this.cursor, entity.id, PUT_FLAG_COMPLETE, __ID_inapRealTimeDataId, entity.inapRealTimeData.getTargetId(), 0, 0, __id13, __id13 != 0 ? ((Float)
                spo2Min).floatValue() : 0, __id14, __id14 != 0 ? ((Float) spo2Avg).floatValue() : 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Set once the id exists so the entity's relations can resolve through the store. The
        // device list is applied only now because each child's reportDataId needs this report's
        // id.
        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.oximeterDevices, OximeterDeviceData.class);
        return entity.id;
    }
}
