package com.valritia.inaplab.service.ble.bluetooth.o2ring;

public interface IBleRequestHandler
{
    /**
     * Start the device connection
     *
     * @param id The ID of the device
     * @return TRUE is the request is placed successfully. FALSE is otherwise.
     */
    boolean connect(String id);

    /**
     * Write a Characteristic
     *
     * @param id                       The ID of the device
     * @param gattCharacteristicType   The type of the characteristic
     * @return TRUE is the request is placed successfully. FALSE is otherwise.
     */
    boolean writeCharacteristic(String id, O2RingBleGattCharacteristic gattCharacteristicType);

    /**
     * Read a Characteristic
     *
     * @param id                       The ID of the device
     * @param gattCharacteristicType   The type of the characteristic
     * @return TRUE is the request is placed successfully. FALSE is otherwise.
     */
    boolean readCharacteristic(String id, O2RingBleGattCharacteristic gattCharacteristicType);

    /**
     * Subscribe the notification of a characteristic.
     *
     * @param id                       The ID of the device
     * @param gattCharacteristicType   The type of the characteristic
     * @return TRUE is the request is placed successfully. FALSE is otherwise.
     */
    boolean characteristicNotification (String id, O2RingBleGattCharacteristic gattCharacteristicType);
}
