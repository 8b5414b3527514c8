/*
 * Writes OmniRingEcgRecord objects into an ObjectBox store through a native cursor handle. The
 * nested Factory builds these cursors for the store. put first stores the related
 * OximeterDeviceData through that type's own cursor. It then streams the record's fields through a
 * fixed sequence of collect calls keyed by property ids taken from OmniRingEcgRecord_, and writes
 * the assigned id back into the entity.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.valritia.inaplab.model.entity.OximeterDeviceData;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link OmniRingEcgRecord}.
 */
public final class OmniRingEcgRecordCursor extends Cursor<OmniRingEcgRecord> {
    /**
     * Property ids are cached in static ints when the class loads; chEcg, the float array, carries
     * id 17.
     */
    private static final int __ID_chEcg = OmniRingEcgRecord_.chEcg.id;

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<OmniRingEcgRecord> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new OmniRingEcgRecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final OmniRingEcgRecord_.OmniRingEcgRecordIdGetter ID_GETTER = OmniRingEcgRecord_.__ID_GETTER;

    private static final int __ID_serial = OmniRingEcgRecord_.serial.id;
    private static final int __ID_start_time_original = OmniRingEcgRecord_.start_time_original.id;
    private static final int __ID_start_time = OmniRingEcgRecord_.start_time.id;
    private static final int __ID_timezone = OmniRingEcgRecord_.timezone.id;
    private static final int __ID_cli_sbp = OmniRingEcgRecord_.cli_sbp.id;
    private static final int __ID_cli_dbp = OmniRingEcgRecord_.cli_dbp.id;
    private static final int __ID_dataType = OmniRingEcgRecord_.dataType.id;
    private static final int __ID_protocol = OmniRingEcgRecord_.protocol.id;
    private static final int __ID_frameCount = OmniRingEcgRecord_.frameCount.id;
    private static final int __ID_dataBlockSize = OmniRingEcgRecord_.dataBlockSize.id;
    private static final int __ID_SBP = OmniRingEcgRecord_.SBP.id;
    private static final int __ID_DBP = OmniRingEcgRecord_.DBP.id;
    private static final int __ID_pr = OmniRingEcgRecord_.pr.id;
    private static final int __ID_status = OmniRingEcgRecord_.status.id;
    private static final int __ID_flag = OmniRingEcgRecord_.flag.id;
    private static final int __ID_dataNum = OmniRingEcgRecord_.dataNum.id;
    private static final int __ID_heartRate = OmniRingEcgRecord_.heartRate.id;
    private static final int __ID_oximeterDeviceDataId = OmniRingEcgRecord_.oximeterDeviceDataId.id;

    public OmniRingEcgRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OmniRingEcgRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OmniRingEcgRecord entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(OmniRingEcgRecord entity) {
        // Let the to-one relation store its target through the target's cursor first.
        {
            // The target is put only when the relation reports that it still needs storing, so the
            // target id read in the first collect call below refers to a stored object.
            ToOne<OximeterDeviceData> relation = entity.oximeterDeviceData;
            if (relation != null && relation.internalRequiresPutTarget()) {
                Cursor targetCursor = getRelationTargetCursor(OximeterDeviceData.class);
                try {
                    relation.internalPutTarget(targetCursor);
                } finally {
                    // Closing in finally frees the target cursor even when putting the target
                    // throws, in which case this record is not written either.
                    targetCursor.close();
                }
            }
        }

        String serial = entity.serial;
        // A property id of 0 marks a slot as unused, so a null string or array is left out of the
        // stored object rather than written.
        int __id2 = serial != null ? __ID_serial : 0;
        String timezone = entity.timezone;
        int __id5 = timezone != null ? __ID_timezone : 0;
        float[] chEcg = entity.chEcg;
        int __id17 = chEcg != null ? __ID_chEcg : 0;

        // Order matters: flag 1 here opens the object, the two calls with flag 0 add to it, and
        // the final call with flag 2 completes it. Each collect call has a fixed mix of string,
        // array, long, int, float and double slots, and unused slots get id 0.
        collectFloatArray(cursor, 0, 1, __id17, chEcg);
        collect313311(cursor, 0, 0, __id2, serial, __id5, timezone, 0, null, 0, null,
                __ID_start_time_original, entity.start_time_original, __ID_start_time, entity.start_time,
                __ID_oximeterDeviceDataId, entity.oximeterDeviceData.getTargetId(),
                __ID_cli_sbp, entity.cli_sbp, __ID_cli_dbp, entity.cli_dbp,
                __ID_dataType, entity.dataType, 0, 0, __ID_SBP, entity.SBP);
        // In this call protocol, frameCount and dataBlockSize fill the long slots, pr, status and
        // flag fill the int slots, and DBP fills the double slot.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_protocol, entity.protocol, __ID_frameCount, entity.frameCount,
                __ID_dataBlockSize, entity.dataBlockSize, __ID_pr, entity.pr,
                __ID_status, entity.status, __ID_flag, entity.flag, 0, 0, __ID_DBP, entity.DBP);
        // The entity's current id is the key: 0 makes the store assign a new id, while a non-zero
        // id overwrites that stored object. dataNum and heartRate fill two of the four long slots.
        long __assignedId = collect004000(cursor, entity.id, 2,
                __ID_dataNum, entity.dataNum, __ID_heartRate, entity.heartRate, 0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update it instead of inserting
        // a copy.
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }
}
