package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;

/**
 * Receives one bulk transfer from the ring: the permission indicate that opens it, the control
 * indicates and the notify packets that carry the data.
 */
interface IMegaBleBigDataManager {
    void setDevice(MegaBleDevice device);

    void handleTransmitPermitted(int[] data);

    void handleCtrlIndicate(int[] data);

    void handleNotify(byte[] data);

    void clear();
}
