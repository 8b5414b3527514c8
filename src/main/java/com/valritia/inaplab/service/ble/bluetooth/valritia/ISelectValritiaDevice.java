/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia;

public interface ISelectValritiaDevice {
}
