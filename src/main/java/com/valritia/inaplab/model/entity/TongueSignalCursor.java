/*
 * Writes TongueSignal objects into ObjectBox within a transaction. put first stores a
 * TrainingReport target that still needs saving. It then packs the optional time and pressure
 * values with the report id into the native collect call, and copies the assigned id back into the
 * object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Java cursor implementation for entity : 'TongueSignal'.
 */
@SuppressWarnings("unused")
public final class TongueSignalCursor extends Cursor<TongueSignal> {
    // @formatter:off
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<TongueSignal> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TongueSignalCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    // @formatter:on

    private final static TongueSignal_.TongueSignalIdGetter ID_GETTER = TongueSignal_.__ID_GETTER;

    /**
     * Model property ids, read once from TongueSignal_; an id set to 0 later means "skip this
     * value".
     */
    private final static int __ID_timeLong = TongueSignal_.timeLong.id;
    private final static int __ID_pressure = TongueSignal_.pressure.id;
    private final static int __ID_trainingReportToOneId = TongueSignal_.trainingReportToOneId.id;

    public TongueSignalCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, TongueSignal_.__INSTANCE, boxStoreForEntities);
    }

    @SuppressWarnings("unused")
    @Override
    public final long getId(TongueSignal entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TongueSignal entity) {
        ToOne<TrainingReport> trainingReportToOne = entity.trainingReportToOne;
        // A new TrainingReport is put first so that getTargetId below returns its real id instead
        // of 0.
        if (trainingReportToOne != null && trainingReportToOne.internalRequiresPutTarget()) {
            Cursor relationCursor = getRelationTargetCursor(TrainingReport.class);
            try {
                trainingReportToOne.internalPutTarget(relationCursor);
            } finally {
                // Released in finally even if putting the target throws.
                relationCursor.close();
            }
        }
        // A null boxed value sets its tag to 0 so the native call skips it. For example, pressure
        // null gives __id4 0 and nothing is stored for pressure. timeLong 1500 gives __id3 2 (the
        // model id of timeLong), so 1500 is stored.
        Long timeLong = entity.getTimeLong();
        int __id3 = timeLong != null ? __ID_timeLong : 0;
        Float pressure = entity.getPressure();
        int __id4 = pressure != null ? __ID_pressure : 0;
        // timeLong takes the first long slot, the report id the second, and pressure the float
        // slot. The ternaries only unbox when the tag is non-zero, which avoids unboxing null.
        long __assignedId = collect313311(
                cursor,
                entity.id, 3,
                0, null,
                0, null,
                0, null,
                0, null,
                __id3, __id3 != 0 ? timeLong.longValue() : 0L,
                __ID_trainingReportToOneId, entity.trainingReportToOne.getTargetId(),
                0, 0L,
                0, 0
                , 0, 0
                , 0, 0
                , __id4, __id4 != 0 ? pressure.floatValue() : 0.0F
                , 0, 0.0
        );
        // Writing the id back makes a later put update this row instead of adding one; the store
        // reference allows the ToOne to load its target.
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        return entity.id;
    }
}
