package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for a BLE peripheral, for the app running under Robolectric (tests and the start
 * command). It is built on Robolectric's Bluetooth shadows: the device advertises through
 * ShadowBluetoothLeScanner, and when the app calls connectGatt it takes over the new
 * ShadowBluetoothGatt, offers its GATT services for discovery, receives what the app writes and
 * answers with notifications. The device side runs on one "radio" thread; as Android's binder
 * threads do, the callbacks reach the app in order on threads of their own, and one that the app
 * keeps busy (it may sleep in a callback) does not hold up the next. Each subclass is one device
 * protocol.
 */
public abstract class StandInBleDevice implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final BluetoothDevice device;
    protected final String name;
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-radio");
        thread.setDaemon(true);
        return thread;
    });
    private final ExecutorService binder = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "standin-binder");
        thread.setDaemon(true);
        return thread;
    });
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private volatile boolean away;

    protected StandInBleDevice(String name, String address) {
        this.name = name;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
    }

    /** The GATT services the device offers; built once per connection. */
    protected abstract List<BluetoothGattService> services();

    /** Handles the bytes the app wrote to a characteristic. */
    protected abstract void onWrite(UUID characteristic, byte[] value);

    /** Called once the app is connected. */
    protected void onConnected() {
    }

    /** Called once the app has disconnected. */
    protected void onDisconnected() {
    }

    /** The advertising data: flags and the complete local name; subclasses may add to it. */
    protected byte[] advertisingData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] nameBytes = name.getBytes();
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        return out.toByteArray();
    }

    /** Makes the device seen by LE scans, those running now and those started later. */
    public void advertise(int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), rssi,
                System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            radio.execute(() -> toApp(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)));
        }
    }

    /** Switches the device off: its radio stops and no callback reaches the app any more. */
    public void switchOff() {
        radio.shutdownNow();
        binder.shutdownNow();
    }

    /** Taken out of reach (switched off by its user): the link drops, the app is told, and no new connection is taken. */
    public void goAway() {
        away = true;
        radio.execute(() -> {
            if (gatt != null) shadowOf(gatt).notifyDisconnection(device.getAddress());
        });
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** Sends a notification (or indication) of the characteristic with the given value. */
    protected void notifyApp(UUID characteristic, byte[] value) {
        byte[] copy = value.clone();
        radio.execute(() -> {
            if (app == null) return;
            BluetoothGattCharacteristic changed = new BluetoothGattCharacteristic(characteristic,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            changed.setValue(copy);
            toApp(() -> app.onCharacteristicChanged(gatt, changed));
        });
    }

    /** Runs one callback of the app on a binder thread; waits for it 100 ms at most, so a busy app does not stop the radio. */
    private void toApp(Runnable callback) {
        Future<?> done = binder.submit(callback);
        try {
            done.get(100, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // still running (or failed, as a callback may): the radio goes on
        }
    }

    protected ScheduledFuture<?> every(long periodMs, Runnable task) {
        return radio.scheduleAtFixedRate(task, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    protected ScheduledFuture<?> after(long delayMs, Runnable task) {
        return radio.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    protected static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        if (away) return;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattCallback callback = shadowGatt.getGattCallback();
        for (BluetoothGattService service : services()) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadowGatt.allowCharacteristicNotification(characteristic);
            }
        }
        gatt = newGatt;
        app = callback;
        shadowGatt.setGattCallback(new Link());
        // the link comes up a moment later, as a radio's does: the app holds the BluetoothGatt that connectGatt returned by then
        after(50, () -> shadowGatt.notifyConnection(device.getAddress()));
    }

    /** What the shadow reports to the app passes through here, onto the radio thread. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            radio.execute(() -> {
                toApp(() -> app.onConnectionStateChange(g, status, newState));
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    onConnected();
                } else {
                    onDisconnected();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.execute(() -> toApp(() -> app.onServicesDiscovered(g, status)));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            radio.execute(() -> toApp(() -> app.onDescriptorWrite(g, descriptor, status)));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            radio.execute(() -> toApp(() -> app.onCharacteristicRead(g, characteristic, status)));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] written = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            radio.execute(() -> {
                toApp(() -> app.onCharacteristicWrite(g, characteristic, status));
                onWrite(characteristic.getUuid(), written);
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            radio.execute(() -> toApp(() -> app.onReadRemoteRssi(g, rssi, status)));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            radio.execute(() -> toApp(() -> app.onMtuChanged(g, mtu, status)));
        }
    }
}
