/*
 * Callback told when a device connects or disconnects.
 */
package com.valritia.inaplab.service.ble.device;

public interface IDeviceStatus<T>
{
	void onStatusChanged(T device, boolean isConnected);
}
