/*
 * Writes a TrainingReport into the ObjectBox store field by field. Factory lets the store build a
 * cursor for each transaction, and the static __ID_ constants read each property's id from
 * TrainingReport_ once. put reads every field through the entity's getters and passes them to
 * native collect calls in four batches, each with its own fixed set of typed slots. A slot whose
 * id is 0 is left empty. Only the last batch carries the entity's id and returns the stored id,
 * which put writes back before applying pending changes to tongueSignalToMany.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TrainingReportCursor extends Cursor<TrainingReport> {
    /**
     * Holds no state. TrainingReport_ keeps one instance as __CURSOR_FACTORY, and the store calls
     * createCursor with the transaction and the native cursor handle.
     */
    public static final class Factory implements CursorFactory<TrainingReport> {

        @Override
        public Cursor<TrainingReport> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new TrainingReportCursor(transaction, cursor, boxStore);
        }
    }

    /**
     * Shared with TrainingReport_, so getId and the store both read entity.id through the same
     * getter.
     */
    private static final TrainingReport_.TrainingReportIdGetter ID_GETTER = TrainingReport_.__ID_GETTER;

    /**
     * Each constant is the property id, the second number passed to Property, not its position.
     * For example, LoopStartTime sits at position 2 but has id 20, so __ID_LoopStartTime is 20.
     */
    private static final int __ID_medicalRecord = TrainingReport_.medicalRecord.id;
    private static final int __ID_LoopStartTime = TrainingReport_.LoopStartTime.id;
    private static final int __ID_trainingMode = TrainingReport_.trainingMode.id;
    private static final int __ID_startTime = TrainingReport_.startTime.id;
    private static final int __ID_pressureThreshold = TrainingReport_.pressureThreshold.id;
    private static final int __ID_duration = TrainingReport_.duration.id;
    private static final int __ID_maxPressure = TrainingReport_.maxPressure.id;
    private static final int __ID_isSuccess = TrainingReport_.isSuccess.id;
    private static final int __ID_isAlreadyUpload = TrainingReport_.isAlreadyUpload.id;

    private static final int __ID_settingPressurePercent = TrainingReport_.settingPressurePercent.id;
    private static final int __ID_settingTimeForQuit = TrainingReport_.settingTimeForQuit.id;

    private static final int __ID_settingStrengthPressureThreshold = TrainingReport_.settingStrengthPressureThreshold.id;
    private static final int __ID_settingTotalDetectCount = TrainingReport_.settingTotalDetectCount.id;
    private static final int __ID_settingEndurancePressureThresholdPercent = TrainingReport_.settingEndurancePressureThresholdPercent.id;
    private static final int __ID_settingIsCompareWithDefaultMode = TrainingReport_.settingIsCompareWithDefaultMode.id;

    private static final int __ID_settingTimeForCriteria = TrainingReport_.settingTimeForCriteria.id;
    private static final int __ID_settingTimeForBelowEnduranceThreshold = TrainingReport_.settingTimeForBelowEnduranceThreshold.id;

    private static final int __ID_endurancePressureByStrength = TrainingReport_.endurancePressureByStrength.id;

    private static final int __ID_firstMaxPressure = TrainingReport_.firstMaxPressure.id;
    private static final int __ID_secondMaxPressure = TrainingReport_.secondMaxPressure.id;
    private static final int __ID_thirdMaxPressure = TrainingReport_.thirdMaxPressure.id;

    private static final int __ID_uploadTimes = TrainingReport_.uploadTimes.id;

    public TrainingReportCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TrainingReport_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TrainingReport entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TrainingReport entity) {
        String medicalRecord = entity.getMedicalRecord();
        // A null value maps its slot id to 0, and the native side then skips the property. With a
        // non-null medicalRecord the id is 2 and the string is stored.
        int __id2 = medicalRecord != null ? __ID_medicalRecord : 0;
        Long LoopStartTime = entity.getLoopStartTime();
        int __id3 = LoopStartTime != null ? __ID_LoopStartTime : 0;
        Long startTime = entity.getStartTime();
        int __id5 = startTime != null ? __ID_startTime : 0;
        Long duration = entity.getDuration();
        int __id6 = duration != null ? __ID_duration : 0;
        Integer trainingMode = entity.getTrainingMode();
        int __id7 = trainingMode != null ? __ID_trainingMode : 0;
        Integer pressureThreshold = entity.getPressureThreshold();
        int __id8 = pressureThreshold != null ? __ID_pressureThreshold : 0;
        Integer maxPressure = entity.getMaxPressure();
        int __id9 = maxPressure != null ? __ID_maxPressure : 0;
        Double settingPressurePercent = entity.getSettingPressurePercent();
        int __id23 = settingPressurePercent != null ? __ID_settingPressurePercent : 0;

        // First batch. Flag 1 is passed only here and opens the put. The three long slots take
        // LoopStartTime, startTime and duration, and the three int slots take trainingMode,
        // pressureThreshold and maxPressure. The float slot is unused, and the double slot holds
        // settingPressurePercent. Each ternary unboxes only when the id is nonzero, so a null
        // field yields 0 instead of throwing NullPointerException.
        collect313311(this.cursor, 0, 1,
                __id2, medicalRecord,
                0, null,
                0, null,
                0, null,
                __id3, __id3 != 0 ? LoopStartTime : 0,
                __id5, __id5 != 0 ? startTime : 0,
                __id6, __id6 != 0 ? duration : 0,
                __id7, __id7 != 0 ? trainingMode : 0,
                __id8, __id8 != 0 ? pressureThreshold : 0,
                __id9, __id9 != 0 ? maxPressure : 0,
                0, 0.0f,
                __id23, __id23 != 0 ? settingPressurePercent : 0.00f);

        // Same null-to-zero-id pattern as above, applied to the settings fields that fill the
        // second batch.
        Long settingTimeForQuit =  entity.getSettingTimeForQuit();
        int __id24 = settingTimeForQuit != null ? __ID_settingTimeForQuit : 0;
        Long settingTimeForCriteria =  entity.getSettingTimeForCriteria();
        int __id26 = settingTimeForCriteria != null ? __ID_settingTimeForCriteria : 0;
        Long settingTimeForBelowEnduranceThreshold =  entity.getSettingTimeForBelowEnduranceThreshold();
        int __id27 = settingTimeForBelowEnduranceThreshold != null ? __ID_settingTimeForBelowEnduranceThreshold : 0;
        Integer settingStrengthPressureThreshold = entity.getSettingStrengthPressureThreshold();
        int __id28 = settingStrengthPressureThreshold != null ? __ID_settingStrengthPressureThreshold : 0;
        Integer settingTotalDetectCount = entity.getSettingTotalDetectCount();
        int __id29 = settingTotalDetectCount != null ? __ID_settingTotalDetectCount : 0;
        Integer endurancePressureByStrength = entity.getEndurancePressureByStrength();
        int __id30 = endurancePressureByStrength != null ? __ID_endurancePressureByStrength : 0;
        Double settingEndurancePressureThresholdPercent = entity.getSettingEndurancePressureThresholdPercent();
        int __id31 = settingEndurancePressureThresholdPercent != null ? __ID_settingEndurancePressureThresholdPercent : 0;
        // Second batch, with flag 0 and no strings. The three long slots take settingTimeForQuit,
        // settingTimeForCriteria and settingTimeForBelowEnduranceThreshold. The three int slots
        // take settingStrengthPressureThreshold, settingTotalDetectCount and
        // endurancePressureByStrength. The double slot holds
        // settingEndurancePressureThresholdPercent.
        collect313311(this.cursor,
                0,
                0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id24, __id24 != 0 ? settingTimeForQuit : 0,
                __id26, __id26 != 0 ? settingTimeForCriteria : 0,
                __id27, __id27 != 0 ? settingTimeForBelowEnduranceThreshold : 0,
                __id28, __id28 != 0 ? settingStrengthPressureThreshold : 0,
                __id29, __id29 != 0 ? settingTotalDetectCount : 0,
                __id30, __id30 != 0 ? endurancePressureByStrength : 0,
                0, 0.0f,
                __id31, __id31 != 0 ? settingEndurancePressureThresholdPercent : 0.0f
        );

        // uploadTimes starts at 0 but may have been set to null, so it gets the same check.
        // isSuccess, being primitive, is passed below with its real id every time, as 1 or 0.
        Integer uploadTimes = entity.getUploadTimes();
        int __id35 = uploadTimes != null ? __ID_uploadTimes : 0;
        Double firstMaxPressure = entity.getFirstMaxPressure();
        int __id32 = firstMaxPressure != null ? __ID_firstMaxPressure : 0;
        Double secondMaxPressure = entity.getSecondMaxPressure();
        int __id33 = secondMaxPressure != null ? __ID_secondMaxPressure : 0;
        Double thirdMaxPressure = entity.getThirdMaxPressure();
        int __id34 = thirdMaxPressure != null ? __ID_thirdMaxPressure : 0;
        // Third batch. It fills two whole-number slots with uploadTimes and isSuccess, leaves its
        // three float slots empty, and puts the first, second and third max pressures in its three
        // double slots.
        collect002033(this.cursor,
                0,
                0,
                __id35, __id35 != 0 ? uploadTimes : 0,
                __ID_isSuccess, entity.isSuccess() ? 1 : 0,
                0, 0.0f,
                0, 0.0f,
                0, 0.0f,
                __id32, __id32 != 0 ? firstMaxPressure : 0,
                __id33, __id33 != 0 ? secondMaxPressure : 0,
                __id34, __id34 != 0 ? thirdMaxPressure : 0
        );

        // Final batch. It passes entity.id as the key and flag 2 to complete the put, and stores
        // both remaining booleans as 1 or 0. It returns the id the record was stored under, which
        // for a new report with id 0 is a freshly assigned one.
        long id = collect004000(this.cursor,entity.id,2,
                __ID_isAlreadyUpload,entity.isAlreadyUpload() ? 1 : 0,
                __ID_settingIsCompareWithDefaultMode,entity.isSettingIsCompareWithDefaultMode() ? 1 : 0,
                0,0,
                0,0
        );
        // id and __boxStore are written back before checkApplyToManyToDb so that the relation sees
        // a saved owner. TongueSignal entries link back to this report through the id.
        entity.id = id;
        entity.__boxStore = this.boxStoreForEntities;

        // Applies any pending additions or removals in tongueSignalToMany to the store within this
        // same transaction.
        checkApplyToManyToDb(entity.tongueSignalToMany, TongueSignal.class);
        return id;
    }
}
