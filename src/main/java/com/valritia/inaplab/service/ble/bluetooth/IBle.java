/*
 * Defines the scanner and connection manager contract: permission checks, black and filter MAC
 * lists, timed scans for a device category, a connection cap, an RSSI floor, closing connected
 * devices and status listeners. ABle implements it.
 */
package com.valritia.inaplab.service.ble.bluetooth;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.service.ble.device.IDeviceStatus;
import com.valritia.inaplab.service.ble.device.ITimeout;

import java.util.List;
import java.util.concurrent.BlockingQueue;

public interface IBle {
    /**
     * Codes returned by checkPermission when a permission is missing; 0 means all checked
     * permissions are granted.
     */
    int REQUEST_BLUETOOTH = 100;
    int REQUEST_BLE_ADMIN = 101;
    int REQUEST_LOCATION = 102;

    void addBlackList(String macAddres);

    void addFilterMac(String macAddress);

    void addFilterMacs(List<String> macAddresses);

    void autoConnect(boolean value);

    int checkPermission();

    void clearBlackList();

    void clearFilterMac();

    void close(Object device);

    void closeAll();

    void closeExclusion(Object device);

    void disconnect();

    void enable();

    BlockingQueue<String> getBlackList();

    BlockingQueue<GeneralDevice> getBleDevices();

    IBleEvent<GeneralDevice> getBleDeviceListener();

    BlockingQueue<String> getFilterMacs();

    BlockingQueue<String> getScanConnections();

    boolean isBusy();

    boolean isEnabled();

    /**
     * In ABle, timeout is in seconds and -1 means no timeout; the listener is told when the
     * timeout fires.
     */
    void scan(int timeout, ITimeout<IBle> listener, DeviceCategory deviceCategory);

    void setBlackList(List<String> blacks);

    void setBleDeviceListener(IBleEvent<GeneralDevice> bleDeviceListener);

    void setMaxConnection(int max);

    void setOnStatusChangeListener(IDeviceStatus<IBle> listener);

    void setRssiThreshold(int rssi);

    void stopScan();
}
