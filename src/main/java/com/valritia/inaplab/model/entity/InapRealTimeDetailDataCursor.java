/*
 * Writes InapRealTimeDetailData entities into the ObjectBox store inside a transaction. put first
 * stores a pending relation target. It then sends the entity's label, relation id and five
 * nullable floats to native code over three collect calls, because one collect313311 call has only
 * a single float slot. Property ids come from InapRealTimeDetailData_, and the returned id is
 * written back onto the entity together with the store reference.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * 상세데이터(구간별) 엔터티의 Cursor
 */
public final class InapRealTimeDetailDataCursor extends Cursor<InapRealTimeDetailData> {
    private final static InapRealTimeDetailData_.InapRealTimeDetailDataIdGetter ID_GETTER = InapRealTimeDetailData_.__ID_GETTER;

    /**
     * Property ids, not ordinals, label each value passed to the collect calls; they are read once
     * from the metadata class.
     */
    private final static int __ID_pressurePercent = InapRealTimeDetailData_.pressurePercent.id;
    private final static int __ID_timeLabel = InapRealTimeDetailData_.timeLabel.id;
    private final static int __ID_treatTime = InapRealTimeDetailData_.treatTime.id;
    private final static int __ID_sealTime = InapRealTimeDetailData_.sealTime.id;
    private final static int __ID_odiValue = InapRealTimeDetailData_.odiValue.id;
    private final static int __ID_pumpingTime = InapRealTimeDetailData_.pumpingTime.id;
    private final static int __ID_inapRealTimeDataId = InapRealTimeDetailData_.inapRealTimeDataId.id;


    public InapRealTimeDetailDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InapRealTimeDetailData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InapRealTimeDetailData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(InapRealTimeDetailData entity) {
        ToOne<InapRealTimeData> inapRealTimeData = entity.inapRealTimeData;
        // A ToOne whose target object is new must be stored first, so the target id read below is
        // the assigned one; the target cursor shares this transaction and is closed even if that
        // put throws.
        if (inapRealTimeData != null && inapRealTimeData.internalRequiresPutTarget()) {
            Cursor<InapRealTimeData> targetCursor__inapRealTimeData = getRelationTargetCursor(InapRealTimeData.class);
            try {
                inapRealTimeData.internalPutTarget(targetCursor__inapRealTimeData);
            } finally {
                targetCursor__inapRealTimeData.close();
            }
        }

        String timeLabel = entity.getTimeLabel();
        // A property id of 0 marks a slot unused, so a null label or float goes out as id 0 with a
        // placeholder value instead of a stored value.
        int __id14 = timeLabel != null?__ID_timeLabel:0;

        Float pressurePercent = entity.getPressurePercent();
        int __id13 = pressurePercent != null ? __ID_pressurePercent : 0;

        // Flag 1 opens the put with key 0. This call carries the label, the relation id and
        // pressurePercent, the only float that fits here.
        collect313311(this.cursor, 0L, 1,
                __id14, __id14 != 0 ? timeLabel : null, 0, null, 0, null, 0, null,
                __ID_inapRealTimeDataId, entity.inapRealTimeData.getTargetId(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                __id13, (float) (__id13 != 0 ? pressurePercent : 0), 0, 0.0);

        Float treatTime = entity.getTreatTime();
        int __id15 = treatTime != null ? __ID_treatTime : 0;

        Float sealTime = entity.getSealTime();
        int __id16 = sealTime != null ? __ID_sealTime : 0;

        Float odiValue = entity.getOdiValue();
        int __id17 = odiValue != null ? __ID_odiValue : 0;

        // Middle call with flags 0 puts treatTime, sealTime and odiValue into its three float
        // slots and marks every long and double slot unused.
        collect002033(this.cursor, 0, 0, 0, 0, 0, 0,
                __id15, __id15 != 0 ? treatTime : 0, __id16, __id16 != 0 ? sealTime : 0, __id17, __id17 != 0 ? odiValue : 0, 0, 0, 0, 0, 0, 0
        );

        Float pumpingTime = entity.getPumpingTime();
        int __id18 = pumpingTime != null ? __ID_pumpingTime : 0;

        // Flag 2 completes the put under entity.id and carries pumpingTime, the fifth float; the
        // returned id is stored back so a later put of the same object targets the same row.
        long __inserted = collect313311(this.cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                __id18, __id18 != 0 ? pumpingTime : 0, 0, 0);
        entity.id = __inserted;

        entity.__boxStore = boxStoreForEntities;
        return __inserted;
    }

    public static final class Factory implements CursorFactory<InapRealTimeDetailData> {
        @Override
        public Cursor<InapRealTimeDetailData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InapRealTimeDetailDataCursor(tx, cursor, boxStore);
        }
    }
}
