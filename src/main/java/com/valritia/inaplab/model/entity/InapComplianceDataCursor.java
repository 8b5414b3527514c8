/*
 * Writes InapComplianceData rows for ObjectBox in three chained native calls, since each call has
 * a fixed number of slots per value type. The first carries the two strings, the report id, the
 * show flag and pressureSettingMax; the second carries three more floats; the third carries
 * usageTimeInNumber and the key. A new ReportData target is stored before its id is read, and
 * pending detail-list changes are applied once the row id is known.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class InapComplianceDataCursor extends Cursor<InapComplianceData> {
    private final static InapComplianceData_.InapComplianceDataIdGetter ID_GETTER = InapComplianceData_.__ID_GETTER;
    private final static int __ID_isShow = InapComplianceData_.isShow.id;
    private final static int __ID_pressureSettingMax = InapComplianceData_.pressureSettingMax.id;
    private final static int __ID_pressureSettingMin = InapComplianceData_.pressureSettingMin.id;
    private final static int __ID_pressureSetting = InapComplianceData_.pressureSetting.id;
    private final static int __ID_sealTime = InapComplianceData_.sealTime.id;
    private final static int __ID_sealPercent = InapComplianceData_.sealPercent.id;
    private final static int __ID_usageTimeInFormat = InapComplianceData_.usageTimeInFormat.id;
    private final static int __ID_usageTimeInNumber = InapComplianceData_.usageTimeInNumber.id;
    /**
     * Each id comes from InapComplianceData_; pressureSetting's id is 10 while its ordinal is 4,
     * so writes must use these ids, not positions.
     */
    private final static int __ID_reportDataId = InapComplianceData_.reportDataId.id;


    public InapComplianceDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InapComplianceData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InapComplianceData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(InapComplianceData entity) {
        ToOne<ReportData> reportData = entity.reportData;
        // Stores a not-yet-saved report first, so getTargetId below returns its real id; the
        // target cursor is closed in finally even when that put fails.
        if (reportData != null && reportData.internalRequiresPutTarget()) {
            Cursor<ReportData> targetCursor = getRelationTargetCursor(ReportData.class);
            try {
                reportData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A property id of 0 makes the collect call skip that slot, so null fields are not
        // written; for example a null pressureSetting gives __id6 = 0 and passes null.
        int __id6 = entity.getPressureSetting() != null ? __ID_pressureSetting : 0;
        int __id7 = entity.getUsageTimeInFormat() != null ? __ID_usageTimeInFormat : 0;
        int __id3 = entity.getPressureSettingMax() != null ? __ID_pressureSettingMax : 0;

        // Opens the put with key 0 and PUT_FLAG_FIRST; isShow goes into a long slot as 1 or 0
        // beside the report id, and pressureSettingMax fills the single float slot.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id6, __id6 != 0 ? entity.getPressureSetting() : null, __id7, __id7 != 0 ? entity.getUsageTimeInFormat() : null,
                0, null, 0, null,
                __ID_reportDataId, entity.reportData.getTargetId(), __ID_isShow, entity.isShow() ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                __id3, __id3 != 0 ? entity.getPressureSettingMax() : 0, 0, 0);

        int __id4 = entity.getPressureSettingMin() != null ? __ID_pressureSettingMin : 0;
        int __id5 = entity.getSealTime() != null ? __ID_sealTime : 0;
        int __id16 = entity.getSealPercent() != null ? __ID_sealPercent : 0;

        // Middle call, with no flags, adds the other three floats; each one that is null is
        // skipped by the same zero-id rule.
        collect002033(cursor, 0, 0,
                0, 0, 0, 0,
                __id4, __id4 != 0 ? entity.getPressureSettingMin() : 0, __id5, __id5 != 0 ? entity.getSealTime() : 0,
                __id16, __id16 != 0 ? entity.getSealPercent() : 0, 0, 0,
                0, 0, 0, 0);

        int __id8 = entity.getUsageTimeInNumber() != null ? __ID_usageTimeInNumber : 0;

        // Ends the put with the real key and PUT_FLAG_COMPLETE; only this call's return is kept as
        // the id, newly assigned when entity.id was 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                __id8, __id8 != 0 ? entity.getUsageTimeInNumber() : 0, 0, 0);
        entity.id = __assignedId;

        entity.__boxStore = boxStoreForEntities;
        // Must follow the id assignment, because detail rows point back to this summary through
        // inapComplianceDataId.
        checkApplyToManyToDb(entity.treatDataValues, InapComplianceDetailData.class);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<InapComplianceData> {
        @Override
        public Cursor<InapComplianceData> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new InapComplianceDataCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
