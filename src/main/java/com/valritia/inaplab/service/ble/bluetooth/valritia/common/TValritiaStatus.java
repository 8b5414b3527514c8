/*
 * Mutable snapshot of a device status: the raw status word, pressure, battery voltage and
 * percentage, and eight boolean flags. No setter derives one field from another. The flags are not
 * computed from status, and batteryPercentage is not computed from battery, so each value is
 * stored exactly as the caller passes it.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

public class TValritiaStatus {
	/**
	 * Raw status word, kept alongside the separate flags. Nothing in this class decodes it into
	 * the booleans.
	 */
	private int     status          = 0x00000000;
	private float   pressure        = 0.0f;
	private float   battery         = 0.0f;
	/**
	 * Kept apart from battery; no conversion is done between the two.
	 */
	private float   batteryPercentage = 0.0f;
	private boolean pwmOn           = false; 
	private boolean batteryOk       = false;
	private boolean treatment       = false;
	private boolean monitorMode     = false;
	private boolean containerFull   = false;
	private boolean leakAlarm       = false;
	private boolean overPressure    = false;
	private boolean wrong           = false;
	
	public TValritiaStatus() { }
	
	public float getBattery() {
		return battery;
	}
	public float getBatteryPercentage() {
		return batteryPercentage;
	}
	public float getPressure() {
		return pressure;
	}
	public int getStatus() {
		return status;
	}
	public boolean isBatteryOk() {
		return batteryOk;
	}
	public boolean isContainerFull() {
		return containerFull;
	}
	public boolean isLeakAlarm() {
		return leakAlarm;
	}
	public boolean isMonitorMode() {
		return monitorMode;
	}
	public boolean isOverPressure() {
		return overPressure;
	}
	public boolean isPwmOn() {
		return pwmOn;
	}
	public boolean isTreatment() {
		return treatment;
	}
	public boolean isWrong() {
		return wrong;
	}
	public void setBattery(float battery) {
		this.battery = battery;
	}
	public void setBatteryOk(boolean batteryOk) {
		this.batteryOk = batteryOk;
	}
	public void setBatteryPercentage(float batteryPercentage) {
		this.batteryPercentage = batteryPercentage;
	}
	public void setContainerFull(boolean containerFull) {
		this.containerFull = containerFull;
	}
	public void setLeakAlarm(boolean leakAlarm) {
		this.leakAlarm = leakAlarm;
	}
	public void setMonitorMode(boolean monitorMode) {
		this.monitorMode = monitorMode;
	}
	public void setOverPressure(boolean overPressure) {
		this.overPressure = overPressure;
	}
	public void setPressure(float pressure) {
		this.pressure = pressure;
	}
	public void setPwmOn(boolean pwmOn) {
		this.pwmOn = pwmOn;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTreatment(boolean treatment) {
		this.treatment = treatment;
	}
	public void setWrong(boolean wrong) {
		this.wrong = wrong;
	}
}
