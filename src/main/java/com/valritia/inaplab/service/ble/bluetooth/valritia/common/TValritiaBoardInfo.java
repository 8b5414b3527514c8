/*
 * Mutable holder for a board's firmware version, PCB version and PCB serial number. Each starts as
 * an empty string, and each setter stores its value as given.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

public class TValritiaBoardInfo {
	private String fwVersion   = "";
	private String pcbVersion  = "";
	private String pcbSerialNo = "";
	
	public String getFwVersion() {
		return fwVersion;
	}
	
	public String getPcbSerialNo() {
		return pcbSerialNo;
	}
	
	public String getPcbVersion() {
		return pcbVersion;
	}
	
	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}
	
	public void setPcbSerialNo(String pcbSerialNo) {
		this.pcbSerialNo = pcbSerialNo;
	}
	
	public void setPcbVersion(String pcbVersion) {
		this.pcbVersion = pcbVersion;
	}
	
	@Override
	public String toString() {
		// Joins the values as PCB version, serial number and firmware version with dashes. Fields
		// that were never set show as empty parts, so the result is just "--".
		return this.pcbVersion + "-" + this.pcbSerialNo + "-" + this.fwVersion; 
	} 
}
