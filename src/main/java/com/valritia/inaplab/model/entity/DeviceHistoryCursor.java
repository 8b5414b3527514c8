/*
 * Writes a DeviceHistory into the ObjectBox store. Four strings go in a first native call, and
 * serial plus the numbers and the flag go in a completing call that returns the id. Unlike the
 * other cursors, it sets no store handle and syncs no relations, since DeviceHistory has neither.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class DeviceHistoryCursor extends Cursor<DeviceHistory> {
    private static final DeviceHistory_.DeviceHistoryIdGetter ID_GETTER = DeviceHistory_.__ID_GETTER;

    private static final int __ID_category = DeviceHistory_.category.id;
    private static final int __ID_uuid = DeviceHistory_.uuid.id;
    private static final int __ID_mediaId = DeviceHistory_.mediaId.id;
    private static final int __ID_type = DeviceHistory_.type.id;
    private static final int __ID_model = DeviceHistory_.model.id;
    private static final int __ID_serial = DeviceHistory_.serial.id;
    private static final int __ID_revoked = DeviceHistory_.revoked.id;
    private static final int __ID_isCheck = DeviceHistory_.isCheck.id;

    public DeviceHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DeviceHistory entity) {
        String uuid = entity.getUuid();
        // A zero id marks a null string as having no value to write.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String mediaId = entity.getMediaId();
        int __id2 = mediaId != null ? __ID_mediaId : 0;
        String type = entity.getType();
        int __id3 = type != null ? __ID_type : 0;
        String model = entity.getModel();
        int __id4 = model != null ? __ID_model : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, uuid, __id2, mediaId, __id3, type, __id4, model);

        String serial = entity.getSerial();
        int __id5 = serial != null ? __ID_serial : 0;
        // Completes the put with entity.deviceHistoryId as the key, and 0 makes the store assign
        // one. category, revoked and isCheck fill the three long slots, with the flag as 1L or 0L,
        // since the call has no boolean slot.
        long __assignedId = collect313311(cursor, entity.deviceHistoryId, PUT_FLAG_COMPLETE, __id5, serial, 0, null, 0, null, 0, null, __ID_category, entity.getCategory(), __ID_revoked, entity.getRevoked(), __ID_isCheck, entity.isCheck() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Written back so that a later put of the same object updates it rather than adding a
        // copy.
        entity.deviceHistoryId = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<DeviceHistory> {
        @Override
        public Cursor<DeviceHistory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceHistoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
