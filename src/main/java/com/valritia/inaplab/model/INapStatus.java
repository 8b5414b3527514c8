/*
 * Holds one snapshot of sealing state and pressure. isSealing returns the raw int, not a boolean,
 * and both fields start at zero.
 */
package com.valritia.inaplab.model;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class INapStatus {

	private int sealing;
	private float pressure;

	public float getPressure() {
		return pressure;
	}

	public int isSealing() {
		return sealing;
	}

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public void setSealing(int sealing) {
		this.sealing = sealing;
	}
}
