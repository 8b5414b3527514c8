/*
 * Holds one device record for ObjectBox: two index values, links to one Device and one Record, and
 * four lists of signal and event objects, all stored through DeviceRecordCursor.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

@Entity
public class DeviceRecord {
	/**
	 * Set by DeviceRecordCursor.put to the store the record was written to; null before then.
	 */
	transient BoxStore __boxStore;
	public long id;
	private int odiIndexValue;
	private float odeIndexFloatValue;

	public ToMany<Spo2EventValue> spo2EventValues = new ToMany<>(this, DeviceRecord_.spo2EventValues);
	public ToMany<SleepStageSignal> sleepStageSignals = new ToMany<>(this, DeviceRecord_.sleepStageSignals);
	public ToMany<OximeterSignal> oximeters = new ToMany<>(this, DeviceRecord_.oximeters);
	public ToMany<InapSignal> inaps = new ToMany<>(this, DeviceRecord_.inaps);

	/**
	 * Its target id is stored as the deviceId property, and the record link's target id is stored
	 * as recordId.
	 */
	public ToOne<Device> device = new ToOne<>(this, DeviceRecord_.device);
	public ToOne<Record> record = new ToOne<>(this, DeviceRecord_.record);

	public int getOdiIndexValue() {
		return odiIndexValue;
	}

	public void setOdiIndexValue(int odiIndexValue) {
		this.odiIndexValue = odiIndexValue;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public float getOdeIndexFloatValue() {
		return odeIndexFloatValue;
	}

	public void setOdeIndexFloatValue(float odeIndexFloatValue) {
		this.odeIndexFloatValue = odeIndexFloatValue;
	}
}
