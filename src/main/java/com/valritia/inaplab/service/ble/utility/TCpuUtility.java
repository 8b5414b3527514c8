package com.valritia.inaplab.service.ble.utility;

public class TCpuUtility {
	public static int getNumberOfCore() {
		return Runtime.getRuntime().availableProcessors();
	}
}
