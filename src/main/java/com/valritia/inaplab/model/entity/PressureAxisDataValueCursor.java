/*
 * Writes PressureAxisDataValue objects to the store. put first saves a new related
 * PressureGroupData when the ToOne needs it, so the group has an id. It then sends the timestamp,
 * group id and pressure value in one native call. Finally it records the assigned id and attaches
 * the BoxStore to the entity for later relation loading.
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
public final class PressureAxisDataValueCursor extends Cursor<PressureAxisDataValue> {

	private final static PressureAxisDataValue_.PressureAxisDataValueIdGetter ID_GETTER = PressureAxisDataValue_.__ID_GETTER;

	private final static int __ID_timestamp = PressureAxisDataValue_.timestamp.id;
	private final static int __ID_pressureValue = PressureAxisDataValue_.pressureValue.id;
	private final static int __ID_pressureGroupDataId = PressureAxisDataValue_.pressureGroupDataId.id;

	public PressureAxisDataValueCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
		super(tx, cursor, PressureAxisDataValue_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(final PressureAxisDataValue entity) {
		return ID_GETTER.getId(entity);
	}

@Override
public long put(final PressureAxisDataValue entity) {
    ToOne<PressureGroupData> pressureGroupData = entity.pressureGroupData;
    // internalRequiresPutTarget is true when the target was set as an object not yet saved.
    // Putting it here gives it the id that getTargetId reads below, which would otherwise be 0.
    if (pressureGroupData != null && pressureGroupData.internalRequiresPutTarget()) {
        Cursor<PressureGroupData> targetCursor = getRelationTargetCursor(PressureGroupData.class);
        try {
            pressureGroupData.internalPutTarget(targetCursor);
        } finally {
            // The target cursor is closed even if the put throws.
            targetCursor.close();
        }
    }

	Long timestamp = entity.getTimestamp();
	int __id2 = timestamp != null ? __ID_timestamp : 0;
	Float pressureValue = entity.getPressureValue();
	int __id3 = pressureValue != null ? __ID_pressureValue : 0;

	// Slot layout: three strings and a byte array, all unused here; then three longs (timestamp,
	// group id, unused); three unused ints; one float (pressure); and one unused double. The group
	// id is always sent with its property id, so a missing target is stored as 0.
	long __assignedId = collect313311(this.cursor, entity.id,
			3,
			0, null, 0, null, 0, null,
			0, null,
			__id2, __id2 != 0 ? timestamp : 0,
			__ID_pressureGroupDataId, entity.pressureGroupData.getTargetId(),
			0, 0,
			0, 0, 0, 0, 0, 0,
			__id3, __id3 != 0 ? pressureValue : 0,
			0, 0);
	entity.id = __assignedId;
	entity.__boxStore = boxStoreForEntities;

	return __assignedId;
}

	public static final class Factory implements CursorFactory<PressureAxisDataValue> {
		@Override
		public Cursor<PressureAxisDataValue> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new PressureAxisDataValueCursor(tx, cursor, boxStore);
		}
	}
}
