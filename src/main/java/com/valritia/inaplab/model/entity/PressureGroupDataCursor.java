/*
 * Writes PressureGroupData objects. put first saves a new InapRealTimeData target if needed, then
 * stores the owner id as the only column. Once the group has its id, it applies pending changes to
 * its reading list.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox generated code to handle properties.
 * 
 */
public final class PressureGroupDataCursor extends Cursor<PressureGroupData> {

	private final static PressureGroupData_.PressureGroupDataIdGetter ID_GETTER = PressureGroupData_.__ID_GETTER;

	private final static int __ID_inapRealTimeDataId = PressureGroupData_.inapRealTimeDataId.id;

	public PressureGroupDataCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
		super(tx, cursor, PressureGroupData_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(final PressureGroupData entity) {
		return ID_GETTER.getId(entity);
	}

@Override
public long put(final PressureGroupData entity) {
    ToOne<InapRealTimeData> inapRealTimeData = entity.inapRealTimeData;
    if (inapRealTimeData != null && inapRealTimeData.internalRequiresPutTarget()) {
        Cursor<InapRealTimeData> targetCursor = getRelationTargetCursor(InapRealTimeData.class);
        try {
            inapRealTimeData.internalPutTarget(targetCursor);
        } finally {
            targetCursor.close();
        }
    }

// The only value sent is the owner id in the first long slot; every other slot is skipped with id
// 0.
long __assignedId = collect313311(this.cursor, entity.id,
		3,
		0, null, 0, null, 0,
			null, 0, null,
			__ID_inapRealTimeDataId, entity.inapRealTimeData.getTargetId(),
		0, 0, 0,
			0, 0, 0,
			0, 0, 0, 0,
		0, 0, 0, 0);
	entity.id = __assignedId;
	entity.__boxStore = boxStoreForEntities;

// Must run after the id is assigned, since pending readings are linked to this group by that id.
checkApplyToManyToDb(entity.pressureDataValues, PressureAxisDataValue.class);

	return __assignedId;
}

	public static final class Factory implements CursorFactory<PressureGroupData> {
		@Override
		public Cursor<PressureGroupData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new PressureGroupDataCursor(tx, cursor, boxStore);
		}
	}
}
