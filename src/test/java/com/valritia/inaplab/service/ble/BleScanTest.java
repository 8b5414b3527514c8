package com.valritia.inaplab.service.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.IBleEvent;
import com.valritia.inaplab.service.ble.bluetooth.TValritiaBluetooth;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.Td8255;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03Device;
import com.valritia.inaplab.service.database.DataSource_;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ble.StandInR03;

@RunWith(RobolectricTestRunner.class)
public class BleScanTest {

    /** While pairing, the scan finds an iNAP R03 by its advertised name, hands it to TR03Device, which reads the serial number. */
    @Test
    public void scanHandsTheAdvertisedDeviceToItsDriverWhichReadsTheSerialNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInR03 inap = new StandInR03("C4:BE:84:00:01:03", "R0321110001");
        inap.advertise(-50);
        // As BleService does before a scan for a category: forget the addresses seen before.
        DataSource_.getInstance_(app).bluetoothDevice.tempScanDeviceAddressSet.clear();
        DataSource_.getInstance_(app).input.isPairing = true;
        DeviceCategory category = new DeviceCategory();
        category.setModel(DeviceModel.r03.getId());
        BlockingQueue<GeneralDevice> connected = new LinkedBlockingQueue<>();
        IBle ble = scan(app, category, connected);
        try {
            GeneralDevice device = connected.poll(10, TimeUnit.SECONDS);
            assertTrue(device instanceof TR03Device);
            assertEquals("R0321110001", device.getSerialNO().timeout(10, TimeUnit.SECONDS).blockingFirst());
        } finally {
            DataSource_.getInstance_(app).input.isPairing = false;
            ble.stopScan();
            ble.closeAll();
        }
    }

    /** A TD8255 oximeter's parser thread, started with the device, ends when the device is let go. */
    @Test
    public void td8255ParserThreadEndsWithTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Td8255 oximeter = new Td8255(app, TValritiaBluetooth.newBle(app),
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:BE:84:00:82:55"));
        java.lang.reflect.Field field = Td8255.class.getDeclaredField("parser");
        field.setAccessible(true);
        Thread parser = (Thread) field.get(oximeter);
        assertTrue(parser.isAlive());
        oximeter.disconnect();
        parser.join(3000);
        assertFalse(parser.isAlive());
    }

    /** Scans for the category as the app's BLE layer does; the devices that it connects go into the queue. */
    public static IBle scan(Application app, DeviceCategory category, BlockingQueue<GeneralDevice> connected) {
        IBle ble = TValritiaBluetooth.newBle(app);
        ble.setBleDeviceListener(new IBleEvent<GeneralDevice>() {
            @Override
            public void onConnected(GeneralDevice device) {
                connected.add(device);
            }

            @Override
            public void onDisconnected(GeneralDevice device) {
            }
        });
        ble.scan(TValritiaBluetooth.SCAN_TIME, switcher -> { }, category);
        return ble;
    }
}
