/*
 * Holds a connection flag and per-feature enable switches for device settings (therapy mode,
 * intensity, pressure relief, record erase, time sync, reset), plus pressure limits. Every boolean
 * starts false, so every feature reads as disabled until set. @Slf4j adds a static SLF4J logger
 * field named log.
 */
package com.valritia.inaplab.model;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ValritiaPermission {
	private boolean therapy = false;
	private boolean intensity = false;
	private boolean relief = false;
	private boolean erase = false;
	private boolean timeSync = false;
	private boolean reset = false;
	private boolean isConnect = false;
	private boolean disable_pressure_flag = false;
	/**
	 * The pressure defaults are negative: minPressure -30 is nearer zero than maxPressure -90. A
	 * stepPressure of 10 splits the 60-unit gap into 6 steps: -30, -40, … -90.
	 */
	private int minPressure = -30;
	private int maxPressure = -90;
	private int stepPressure = 10;

	public boolean isConnect() {
		return isConnect;
	}

	public boolean isDisable_pressure_flag() {
		return disable_pressure_flag;
	}

	public boolean isErase() {
		return erase;
	}

	public boolean isIntensity() {
		return intensity;
	}

	public boolean isRelief() {
		return relief;
	}

	public boolean isReset() {
		return reset;
	}

	public boolean isTherapy() {
		return therapy;
	}

	public boolean isTimeSync() {
		return timeSync;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public void setDisable_pressure_flag(boolean disable_pressure_flag) {
		this.disable_pressure_flag = disable_pressure_flag;
	}

	public void setErase(boolean erase) {
		this.erase = erase;
	}

	public void setIntensity(boolean intensity) {
		this.intensity = intensity;
	}

	public void setRelief(boolean relief) {
		this.relief = relief;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	public void setTherapy(boolean therapy) {
		this.therapy = therapy;
	}

	public void setTimeSync(boolean timeSync) {
		this.timeSync = timeSync;
	}
}
