/*
 * Default implementation of IValritiaPacket: every accessor returns 0, 0.0f or null and reads no
 * data. A subclass such as AR03Parser overrides only the conversions its packet supports. Callers
 * must therefore be ready for a null result from any to... method the concrete packet does not
 * override.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.utility.TDate;

import java.util.List;

public class TValritiaPacket implements IValritiaPacket {
	public TValritiaPacket() {}
	
	@Override
	public byte getOpCode() {
		return 0;
	}
	
	@Override
	public int getPacketType() {
		return 0;
	}
	
	@Override
	public byte[] getPayload() {
		return null;
	}
	
	@Override
	public TValritiaBoardInfo toBoardInfo() {
		return null;
	}
	
	@Override
	public byte toByte(int offset) {
		return 0;
	}
	
	@Override
	public TComplianceRecord toComplianceRecord() {
		return null;
	}
	
	@Override
	public List<TComplianceRecord> toComplianceRecords(int len) {
		return null;
	}
	
	@Override
	public TDate toDate() {
		return null;
	}
	
	@Override
	public float toFloat(int offset) {
		return 0.0f;
	}
	
	@Override
	public String toSerialNo() {
		return null;
	}
	
	@Override
	public short toShort(int offset) {
		return 0;
	}
	
	@Override
	public TDate toStartTreatmentTime() {
		return null;
	}
	
	@Override
	public TValritiaStatus toStatus() {
		return null;
	}
	
	@Override
	public String toString(int offset) {
		return null;
	}
	
	@Override
	public TValritiaVersionInfo toVersionInfo() {
		return null;
	}
}
