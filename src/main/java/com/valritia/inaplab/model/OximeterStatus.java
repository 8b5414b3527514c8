/*
 * Pairs an SpO2 reading with a pulse rate in bpm as floats, both 0 until set.
 */
package com.valritia.inaplab.model;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class OximeterStatus {

	private float spO2;	
	private float bpm;	

	public float getBpm() {
		return bpm;
	}

	public float getSpO2() {
		return spO2;
	}

	public void setBpm(float bpm) {
		this.bpm = bpm;
	}

	public void setSpO2(float spO2) {
		this.spO2 = spO2;
	}
}
