/*
 * Describes a received device packet through its op code, its response-or-notify type and its raw
 * payload. Accessors read a float, short, byte or string at a given position. Others turn the
 * payload into typed results: compliance records, status, dates, start treatment time, serial
 * number, version info and board info.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia;

import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaVersionInfo;
import com.valritia.inaplab.service.ble.utility.TDate;

import java.util.List;

public interface IValritiaPacket {
    int TYPE_RESPONSE = 0;
    int TYPE_NOTIFY = 1;

    byte getOpCode();

    int getPacketType();// indicate it is response or notify

    byte[] getPayload();

    float toFloat(int pos);

    short toShort(int pos);

    byte toByte(int pos);

    String toString(int pos);

    List<TComplianceRecord> toComplianceRecords(int count);

    TComplianceRecord toComplianceRecord();

    TValritiaStatus toStatus();

    TDate toDate();

    TDate toStartTreatmentTime();

    String toSerialNo();

    TValritiaVersionInfo toVersionInfo();

    TValritiaBoardInfo toBoardInfo();

}
