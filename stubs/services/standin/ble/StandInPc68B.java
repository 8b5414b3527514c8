package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TPc68BUtility;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the PC-68B pulse oximeter ("PC-68B" and a separator before the serial number, which
 * the app takes from the name). One characteristic, FFB2 in service FFB0, carries the commands and
 * the notified answers, both framed as TPc68BUtility.makePacket frames (0xAA 0x55 token length
 * type data CRC-8). It answers the version query and, while spot check is enabled, sends a
 * measurement frame a second: type 1, SpO2, pulse rate, perfusion index, two reserved bytes and a
 * status byte.
 */
public class StandInPc68B extends StandInBleDevice {
    public static final UUID SERVICE = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");

    private final Random random = new Random();
    private ScheduledFuture<?> spotCheck;

    public StandInPc68B(String address, String serialNo) {
        super("PC-68B " + serialNo, address);
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE, characteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    @Override
    protected void onDisconnected() {
        stopSpotCheck();
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] frame) {
        if (!DATA.equals(characteristic) || frame.length < 5 || frame[0] != (byte) 0xAA || frame[1] != 0x55
                || frame.length != (frame[3] & 0xFF) + 4
                || TPc68BUtility.crc8(frame, frame.length - 1) != frame[frame.length - 1]) {
            return;
        }
        int token = frame[2] & 0xFF;
        int type = frame[4] & 0xFF;
        if (token == 0xFF && type == 0x02) {
            send(new byte[]{(byte) 0xFF, 0x02, 0x12, 0x01});
        } else if (token == 0x0F && type == 0x01 && frame.length > 6) {
            if (frame[5] == 1) {
                if (spotCheck == null) spotCheck = every(1000, this::sendMeasurement);
            } else {
                stopSpotCheck();
                send(new byte[]{0x0F, 0x01, 0x00});
            }
        }
    }

    private synchronized void stopSpotCheck() {
        if (spotCheck != null) {
            spotCheck.cancel(false);
            spotCheck = null;
        }
    }

    private void sendMeasurement() {
        send(new byte[]{0x0F, 0x01, (byte) (95 + random.nextInt(4)), (byte) (64 + random.nextInt(10)), 30, 0, 0, 0x01});
    }

    private void send(byte[] data) {
        notifyApp(DATA, TPc68BUtility.makePacket(data));
    }
}
