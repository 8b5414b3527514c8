/*
 * Pairs one DeviceWithGeneralDevice with a checked flag, so a list entry can record whether that
 * device is selected; the flag starts false and the device null.
 */
package com.valritia.inaplab.model;

public class CircleRingModeDetail {

    private DeviceWithGeneralDevice mDeviceWithGeneralDevice ;
    private boolean isCheck ;

    public DeviceWithGeneralDevice getDeviceWithGeneralDevice() {
        return mDeviceWithGeneralDevice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDeviceWithGeneralDevice(DeviceWithGeneralDevice deviceGeneralDevice) {
        this.mDeviceWithGeneralDevice = deviceGeneralDevice;
    }
}
