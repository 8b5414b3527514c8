package com.valritia.inaplab.service.ble.bluetooth.ecg;

import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;

/**
 * Abstraction of BLE electrocardiogram devices
 */
public interface IEcgDevice extends IBleDevice {
	/**
	 * Model no.s
	 */
	int MODEL_MI_VIA = 0;
}
