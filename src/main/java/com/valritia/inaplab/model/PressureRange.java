/*
 * Holds a pair of integer pressure bounds, both 0 by default; the setters do not check that min
 * stays at or below max.
 */
package com.valritia.inaplab.model;

public class PressureRange {
	int pressure_min = 0;
	int pressure_max = 0;
	public int getPressure_min() {
		return pressure_min;
	}
	public int getPressure_max() {
		return pressure_max;
	}
	public void setPressure_min(int pressure_min) {
		this.pressure_min = pressure_min;
	}
	public void setPressure_max(int pressure_max) {
		this.pressure_max = pressure_max;
	}

	
}
