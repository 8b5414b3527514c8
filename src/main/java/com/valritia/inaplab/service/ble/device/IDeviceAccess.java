/*
 * Callback reporting a device access result: an int error code or a typed result object.
 */
package com.valritia.inaplab.service.ble.device;

public interface IDeviceAccess<T1, T2>
{
	void onFailure(T1 device, int error);

	void onSuccess(T1 device, T2 object);
}
