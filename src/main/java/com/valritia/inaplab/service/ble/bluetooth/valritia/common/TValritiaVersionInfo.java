package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

public class TValritiaVersionInfo {
	private String version = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
