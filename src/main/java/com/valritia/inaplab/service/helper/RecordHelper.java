package com.valritia.inaplab.service.helper;

import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Record;

import java.util.ArrayList;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@Slf4j
public class RecordHelper {

    private Record record;

    private ArrayList<DeviceRecord> deviceRecords = new ArrayList<>();

    /**
     * Any exception from clearing is discarded.
     */
    public void clear(){
        try {
                deviceRecords.clear();
        } catch (Exception e) {
        }
    }

    public Record getRecord() {
        return record;
    }

    /**
     * Exceptions are logged and not rethrown, so this never throws. A null record is still stored before the
     * loop fails on it.
     */
    public void updateRecord(Record record) {
        try {
                clear();
                this.record = record;
                // Only logs a warning where StringUtils.isEmpty is true for the serial number. Nothing is added,
                // so deviceRecords is always empty afterwards.
                for (DeviceRecord deviceRecord : record.records) {
                    if (StringUtils.isEmpty(deviceRecord.device.getTarget().getSerialNo())) {
                        log.warn("the device record without serialNo");
                    }
                }
        } catch (Exception e) {
                log.error("failed to update record", e);
        }
    }
}
