package standin.ble;

import android.bluetooth.BluetoothAdapter;

/**
 * The BLE stand-in devices in range of the app: an iNAP R03, a PC-68B and an O2Ring oximeter and
 * the multi-function ring, each advertising at -50 dBm. start() makes a new set (call it inside the
 * Robolectric environment, after the application exists); shared() keeps one set per phone: each
 * Robolectric test is a new phone (a new Bluetooth adapter), so it switches the old set off and
 * puts a new one in range of the new adapter.
 */
public final class StandInBleDevices {
    public static final int RSSI = -50;

    public final StandInR03 inapR03 = new StandInR03("C4:BE:84:00:00:03", "R0321110001");
    public final StandInPc68B pc68b = new StandInPc68B("C4:BE:84:00:00:68", "2103001");
    public final StandInO2Ring o2ring = new StandInO2Ring("C4:BE:84:00:00:02", "2111000201");
    public final StandInMegaRing ring = new StandInMegaRing("MR3001", "C4:BE:84:00:00:30",
            new byte[]{21, 3, 0x01, (byte) 0xE2, 0x40, 0x08});

    private static StandInBleDevices shared;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    private StandInBleDevices() {
        for (StandInBleDevice device : new StandInBleDevice[]{inapR03, pc68b, o2ring, ring}) {
            device.advertise(RSSI);
        }
    }

    public static StandInBleDevices start() {
        return new StandInBleDevices();
    }

    public static synchronized StandInBleDevices shared() {
        if (shared != null && shared.adapter != BluetoothAdapter.getDefaultAdapter()) {
            for (StandInBleDevice device : new StandInBleDevice[]{shared.inapR03, shared.pc68b, shared.o2ring, shared.ring}) {
                device.switchOff();
            }
            shared = null;
        }
        if (shared == null) shared = start();
        return shared;
    }
}
