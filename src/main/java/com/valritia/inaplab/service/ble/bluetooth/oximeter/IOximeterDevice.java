/*
 * Declares the callback-based operations an oximeter BLE device offers, each reporting through an
 * IDeviceAccess listener typed with its result. It also declares a synchronous serial-number
 * getter, numeric model codes and a simple holder for one reading.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter;

import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TOximeterRecord;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;

@SuppressWarnings("unused")
public interface IOximeterDevice extends IBleDevice {

    /**
     * The model codes are not contiguous: 5 and 6 are not assigned here.
     */
    int MODEL_TBPC = 0;
    int MODEL_NONIN_3230 = 1;
    int MODEL_PC68B = 2;
    int MODEL_TD8255 = 3;

    int MODEL_FORAO2 = 4;
    int MODEL_O2RING = 7;
    int MODEL_CIRCLE_RING = 8;
    int MODEL_OMNI9 = 9;

    void getSerialNo(IDeviceAccess<IOximeterDevice, String> listener);

    void getSpotCheck(IDeviceAccess<IOximeterDevice, TOximeterRecord> listener);

    void getContinuous(IDeviceAccess<IOximeterDevice, TOximeterRecord> listener);

    void stopSpotCheck(IDeviceAccess<IOximeterDevice, Integer> listener);

    void getVersion(IDeviceAccess<IOximeterDevice, String> listener);

    String getSerialNo();

    class OximeterData {
        public float spo2  = 0.0f;
        public float bpm = 0.0f;
        public float battery = 0f;

        public double batteryPercentage = 0.0f;


        /**
         * The text leaves out batteryPercentage.
         */
        public String description() {
            return "SpO2: " + spo2 + ", BPM: " + bpm + ", Battery: " + battery;
        }
    }

}
