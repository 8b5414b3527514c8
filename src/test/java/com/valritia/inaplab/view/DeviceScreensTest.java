package com.valritia.inaplab.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.impl.ComplianceRecordDaoImpl_;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.view.device.DeviceHistoryListViewController;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.valritia.inaplab.view.device.AddDeviceViewController;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.device.PairingDeviceViewController;
import com.valritia.inaplab.view.scan.PairBarCodeScanViewController;
import com.valritia.inaplab.view.scan.SearchDeviceViewController;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;

import launcher.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import scanner.StandInCamera;
import standin.ble.StandInBleDevices;
import standin.ble.StandInR03;

/** The device pages reached from the device list: delete, pairing history, pairing, settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    static ListView devices(Activity screen) {
        return RecordScreensTest.shown(screen, DeviceListMasterController.TAG).getView().findViewById(R.id.lvDeviceList);
    }

    /** Add device, iNAP R03: the pairing page that the device list leads to. */
    static Activity r03Pairing(Activity deviceList) throws Exception {
        Activity screen = AccountScreensTest.click(deviceList, R.id.add_device_button);
        ListView models = RecordScreensTest.shown(screen, AddDeviceViewController.TAG).getView().findViewById(R.id.lvTypeItem);
        int r03 = 0;
        while (((DeviceCategory) models.getAdapter().getItem(r03)).getModel() != DeviceModel.r03.getId()) r03++;
        models.performItemClick(models.getChildAt(r03), r03, 0);
        screen = AppLauncher.settle();
        RecordScreensTest.shown(screen, PairingDeviceViewController.TAG);
        return screen;
    }

    /** A device deleted from the list leaves the list, the phone and the cloud. */
    @Test
    public void deletedDeviceLeavesTheListAndTheCloud() throws Exception {
        Activity screen = RecordScreensTest.deviceList("R0399990005", 9);
        ViewGroup row = (ViewGroup) devices(screen).getChildAt(0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen = AppLauncher.settle();

        assertEquals(0, devices(screen).getAdapter().getCount());
        assertEquals(0, AccountScreensTest.cloud("GET", "pair", RecordScreensTest.token, null).getAsJsonArray("data").size());
    }

    /** A device of the pairing history is paired again and joins the list. */
    @Test
    public void deviceFromThePairingHistoryIsPairedAgain() throws Exception {
        Activity screen = RecordScreensTest.deviceList("R0399990006", 9);
        String token = RecordScreensTest.token;
        AccountScreensTest.cloud("POST", "pair", token, "{\"type\":\"iNAP\",\"model\":\"R03\",\"serial\":\"R0399990007\",\"uuid\":\"AA:BB:CC:00:00:07\",\"category\":0}");
        AccountScreensTest.cloud("DELETE", "pair/R0399990007", token, null);

        screen = AccountScreensTest.click(screen, R.id.device_history_list_image_view);
        RecyclerView history = RecordScreensTest.shown(screen, DeviceHistoryListViewController.TAG).getView()
                .findViewById(R.id.device_history_recycler_view);
        assertEquals(2, history.getAdapter().getItemCount());
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen = AccountScreensTest.click(AppLauncher.settle(), R.id.add_image_view);

        assertEquals(2, devices(screen).getAdapter().getCount());
        assertEquals("both devices' rows shown in the ScrollView", 2, devices(screen).getChildCount());
        assertEquals(2, AccountScreensTest.cloud("GET", "pair", token, null).getAsJsonArray("data").size());
    }

    /** A camera frame showing the device label's barcode in its middle. */
    static Bitmap label(String text) throws Exception {
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 560, 160);
        Bitmap frame = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                if (code.get(x, y)) frame.setPixel(120 + x, 320 + y, Color.BLACK);
            }
        }
        return frame;
    }

    /**
     * The scanned label of a new device gives the serial that the device search looks for; with a
     * second iNAP in range, a wrong label fails, and after Try again the right label pairs the device.
     */
    @Test
    public void scannedLabelStartsTheSearchForItsSerial() throws Exception {
        Activity screen = AccountScreensTest.click(r03Pairing(RecordScreensTest.deviceList("R0399990008", 9)), R.id.ivQRscan);
        RecordScreensTest.shown(screen, PairBarCodeScanViewController.TAG);

        StandInCamera.show(label("0104712345678921R0321119999"));
        Activity search = AppLauncher.settle();
        RecordScreensTest.shown(search, SearchDeviceViewController.TAG);
        assertEquals("R0321119999", SearchDeviceViewModel_.getInstance_(screen).input.serialNo);
        InapScreensTest.await("first iNAP connected", () -> StandInBleDevices.shared().inapR03.isConnected());
        StandInR03 inap = new StandInR03("C4:BE:84:00:13:08", "R0321113008"); // a second iNAP comes in range
        inap.advertise(StandInBleDevices.RSSI);
        InapScreensTest.await("second iNAP connected", inap::isConnected);
        InapScreensTest.await("wrong label failed", () -> search.findViewById(R.id.btnTryAgain).isShown());
        screen = AccountScreensTest.click(AccountScreensTest.click(search, R.id.btnTryAgain), R.id.ivQRscan);
        StandInCamera.show(label("0104712345678921" + inap.getSerialNo()));
        Activity paired = AppLauncher.settle();
        InapScreensTest.await("right label paired", () -> paired.findViewById(R.id.btnPairContinue).isShown());
        inap.switchOff();
    }

    /** The first label scanned since the app started pairs its device, which gets its first compliance record. */
    @Test
    public void firstScannedLabelPairsItsDeviceWithItsComplianceRecord() throws Exception {
        AccountScreensTest.click(r03Pairing(RecordScreensTest.deviceList("R0399990009", 9)), R.id.ivQRscan);
        String serial = StandInBleDevices.shared().inapR03.getSerialNo();
        StandInCamera.show(label("0104712345678921" + serial));
        Activity paired = AppLauncher.settle();
        try {
            InapScreensTest.await("paired", () -> paired.findViewById(R.id.btnPairContinue).isShown());
            InapScreensTest.await("its compliance record", () -> ComplianceRecordDaoImpl_.getInstance_(paired).findNotUpload().blockingFirst().stream()
                    .anyMatch(r -> r.getStart() == 0 && r.deviceToOne.getTarget() != null && serial.equals(r.deviceToOne.getTarget().getSerialNo())));
        } finally {
            AccountScreensTest.cloud("DELETE", "pair/" + serial, RecordScreensTest.token, null); // the cloud pairs a serial with one account at a time
        }
    }
}
