/*
 * Writes a Device into the ObjectBox store. Before writing its own values, it stores any new
 * targets of its devicecategory and complianceIndex links so that their ids are known. It then
 * sends four strings in one native call and the link ids and numbers in a second call. Last, it
 * writes back the assigned id and store handle and syncs the complianceRecords list.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class DeviceCursor extends Cursor<Device> {
    private static final Device_.DeviceIdGetter ID_GETTER = Device_.__ID_GETTER;

    /**
     * Property ids are cached from Device_ so that each put need not look them up.
     */
    private static final int __ID_serialNo = Device_.serialNo.id;
    private static final int __ID_address = Device_.address.id;
    private static final int __ID_version = Device_.version.id;
    private static final int __ID_pcbVersion = Device_.pcbVersion.id;
    private static final int __ID_devicecategoryId = Device_.devicecategoryId.id;
    private static final int __ID_complianceIndexId = Device_.complianceIndexId.id;
    private static final int __ID_pressure = Device_.pressure.id;
    private static final int __ID_deviceCategory_id = Device_.deviceCategory_id.id;

    public DeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Device_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Device entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Device entity) {
        // to-one target: entity.devicecategory
        ToOne<DeviceCategory> relationToOne = entity.devicecategory;
        // Only a link whose target still needs storing is put. The target cursor is closed in
        // finally, so it is released even if that put throws.
        if (relationToOne != null && relationToOne.internalRequiresPutTarget()) {
            Cursor<DeviceCategory> targetCursor = this.getRelationTargetCursor(DeviceCategory.class);
            try {
                relationToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // to-one target: entity.complianceIndex
        ToOne<ComplianceIndex> relationToOne2 = entity.complianceIndex;
        // Same step for the compliance index link, done before the Device values are collected so
        // that its target id is final.
        if (relationToOne2 != null && relationToOne2.internalRequiresPutTarget()) {
            Cursor<ComplianceIndex> targetCursor = this.getRelationTargetCursor(ComplianceIndex.class);
            try {
                relationToOne2.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String serialNo = entity.getSerialNo();
        int __id1 = serialNo != null ? __ID_serialNo : 0;
        String address = entity.getAddress();
        int __id2 = address != null ? __ID_address : 0;
        String version = entity.getVersion();
        int __id3 = version != null ? __ID_version : 0;
        String pcbVersion = entity.getPcbVersion();
        int __id4 = pcbVersion != null ? __ID_pcbVersion : 0;

        // First half of the put: four strings, with null ones given id 0 so they are skipped; the
        // put is not finished yet.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, serialNo, __id2, address, __id3, version, __id4, pcbVersion);

        // Completes the put: the two link target ids and pressure fill the three long slots, and
        // deviceCategory_id fills the first int slot. An entity.id of 0 asks the store for a new
        // id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_devicecategoryId, entity.devicecategory.getTargetId(), __ID_complianceIndexId, entity.complianceIndex.getTargetId(), __ID_pressure, entity.getPressure(), __ID_deviceCategory_id, entity.getDeviceCategory_id(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;

        // Runs after the id is known, so that ComplianceRecord links can point at this Device.
        checkApplyToManyToDb(entity.complianceRecords, ComplianceRecord.class);

        return __assignedId;
    }

    public static final class Factory implements CursorFactory<Device> {
        @Override
        public Cursor<Device> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
