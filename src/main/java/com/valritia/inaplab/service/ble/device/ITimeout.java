/*
 * Callback invoked with an object when its timeout fires.
 */
package com.valritia.inaplab.service.ble.device;

public interface ITimeout<T>
{
	void onTimeout(T object);
}
