/*
 * Callback pair reporting that a device of type T connected or disconnected.
 */
package com.valritia.inaplab.service.ble.bluetooth;

public interface IBleEvent<T> {
    void onConnected(T device);

    void onDisconnected(T device);
}
