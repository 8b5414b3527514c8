package com.valritia.inaplab.view;

import static com.valritia.inaplab.view.AccountScreensTest.click;
import static com.valritia.inaplab.view.AccountScreensTest.cloud;
import static com.valritia.inaplab.view.MoreScreensTest.enter;
import static com.valritia.inaplab.view.MoreScreensTest.page;
import static com.valritia.inaplab.view.MoreScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.Record;

import io.mega.megablelib.MegaBleCallback;
import io.mega.megablelib.MegaBleClient;
import io.mega.megablelib.MegaRawdataConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import launcher.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.ble.StandInBleDevice;
import standin.ble.StandInBleDevices;
import standin.ble.StandInMegaRing;
import standin.ble.StandInR03;

/** Measuring with the BLE devices: a night with the iNAP, tongue training, an ECG with the ring. */
@RunWith(RobolectricTestRunner.class)
public class MeasureScreensTest {
    private StandInBleDevice device;
    private String token;

    @After
    public void endProcess() throws Exception {
        AppLauncher.newProcess();
        if (device != null) device.switchOff();
    }

    /** Waits (running the main thread) until done, at most the given seconds; returns whether it is. */
    static boolean waitFor(Callable<Boolean> done, int seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && !done.call(); i++) {
            Thread.sleep(100);
            AppLauncher.runMainLooper();
        }
        return done.call();
    }

    /**
     * A new account with the device (put in range) paired as given, logged in and on the device list,
     * which loads the paired devices that the app then looks for; returns once the device is connected.
     */
    private Activity deviceList(StandInBleDevice inRange, String serial, String pair, long night) throws Exception {
        StandInBleDevices.shared();
        device = inRange;
        device.advertise(StandInBleDevices.RSSI);
        String email = "measure" + System.nanoTime() + "@example.com";
        token = AccountScreensTest.account(email, "secret1", "Measurer");
        if (night > 0) RecordScreensTest.uploadNight(token, serial, night, 9, 10);
        cloud("POST", "pair", token, "{\"serial\":\"" + serial + "\",\"uuid\":\"" + device.getDevice().getAddress() + "\"," + pair + "}");
        Activity screen = click(AccountScreensTest.logIn(email, "secret1"), R.id.btnContinue);
        if (screen.findViewById(R.id.rlMainDevice) == null) screen = RecordScreensTest.tab(screen, R.id.main_home);
        screen = click(screen, R.id.rlMainDevice);
        assertTrue("connected", waitFor(device::isConnected, 90));
        return AppLauncher.settle();
    }

    /** A view of the device's row in the device list (the rows are drawn anew on each change). */
    static View row(Activity screen, int id) {
        return DeviceScreensTest.devices(screen).getChildAt(0).findViewById(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) page(screen).getView().findViewById(id)).getText().toString();
    }

    /** The text stands out (WCAG's 4.5:1) from what is behind it: the nearest plain background, the window's at last. */
    static void assertReadable(TextView view) {
        View behind = view;
        while (!(behind.getBackground() instanceof ColorDrawable) && behind.getParent() instanceof View) behind = (View) behind.getParent();
        int background = behind.getBackground() instanceof ColorDrawable ? ((ColorDrawable) behind.getBackground()).getColor() : Color.WHITE;
        assertTrue(view.getText() + " readable", ColorUtils.calculateContrast(view.getCurrentTextColor(), background) >= 4.5);
    }

    /** The selected iNAP records the night while it is on; switched off, the night is closed and uploaded. */
    @Test
    public void nightOfTheInapIsRecordedAndUploadedWhenItIsSwitchedOff() throws Exception {
        Activity screen = deviceList(new StandInR03("C4:BE:84:00:11:03", "R0321110011"), "R0321110011",
                "\"type\":\"iNAP\",\"model\":\"R03\",\"category\":0", 0);
        RecordScreensTest.tab(screen, R.id.main_home);
        assertTrue("live pressure", waitFor(() -> text(screen, R.id.tvMainSealingValue).endsWith("mmHg"), 30));

        device.goAway();
        assertTrue("uploaded", waitFor(() -> cloud("GET", "v2/upload", token, null).getAsJsonArray("data").size() > 0, 150));
        assertEquals("R0321110011", cloud("GET", "v2/upload", token, null).getAsJsonArray("data").get(0).getAsJsonObject().get("serial").getAsString());
        RecordScreensTest.tab(screen, R.id.main_more);
        ListView uploads = MoreScreensTest.pick(screen, R.id.gvMoreFuction, 2).getView().findViewById(R.id.lvHistoryRecord);
        int rows = 0;
        for (int i = 0; i < uploads.getAdapter().getCount(); i++) {
            if ("R0321110011".equals(((Record) uploads.getAdapter().getItem(i)).getSerialNO())) rows++;
        }
        assertEquals("the night, once (the cloud's entry is the app's record)", 1, rows);
    }

    /**
     * With the tongue trainer's setting changed, a strength and an endurance test
     * are saved, listed and charted; the strength result is uploaded.
     */
    @Test
    public void tongueTrainingIsSavedShownAndUploaded() throws Exception {
        Activity screen = deviceList(new StandInR03("C4:BE:84:00:11:06", "R0321110016"), "R0321110016",
                "\"type\":\"Other\",\"model\":\"Tongue trainer\",\"category\":6", 0);
        row(screen, R.id.ivDeviceListItem_therapyMode).performClick();
        AppLauncher.settle();
        enter(screen, R.id.pressure_percent_edit_text, "1.0");
        tap(screen, R.id.save_button);
        click(screen, R.id.rlBackButton);
        assertTrue(waitFor(() -> row(screen, R.id.start_mode_button).isEnabled(), 30));
        row(screen, R.id.start_mode_button).performClick();
        AppLauncher.settle();

        tap(screen, R.id.strength_mode_button);
        waitFor(() -> false, 4);
        tap(screen, R.id.quit_button);
        RecyclerView maxima = page(screen).getView().findViewById(R.id.max_pressure_recycler_view);
        assertEquals("the trainer's 120 mmHg at the saved 1.0 percent, in kPa", "16",
                ((TextView) maxima.getChildAt(0).findViewById(R.id.item_max_value_text_view)).getText().toString());
        for (int id : new int[]{R.id.first_record_text_view, R.id.second_record_text_view, R.id.third_record_text_view}) {
            assertReadable(page(screen).getView().findViewById(id));
        }
        for (int i = 0; i < maxima.getChildCount(); i++) assertReadable(maxima.getChildAt(i).findViewById(R.id.item_max_value_text_view));
        tap(screen, R.id.endurance_mode_button);
        waitFor(() -> false, 4);
        tap(screen, R.id.quit_button);

        click(screen, R.id.tongue_result_image_view);
        RecyclerView reports = page(screen).getView().findViewById(R.id.training_report_recycler_view);
        assertEquals("strength", 1, reports.getAdapter().getItemCount());
        tap(screen, R.id.endurance_mode_button);
        assertEquals("endurance", 1, reports.getAdapter().getItemCount());
        LineChart trend = tap(screen, R.id.trend_button).getView().findViewById(R.id.tongue_trend_line_chart);
        assertEquals(1, trend.getData().getEntryCount());
        // back on the tongue strength page, a new loop of three attempts, then one quit before the trainer's pressure came:
        // that one is stored with its own peak, lower than the loop's third-highest
        click(screen, R.id.rlBackButton);
        click(screen, R.id.rlBackButton);
        for (int i = 0; i < 3; i++) {
            tap(screen, R.id.strength_mode_button);
            waitFor(() -> false, 2);
            tap(screen, R.id.quit_button);
        }
        page(screen).getView().findViewById(R.id.strength_mode_button).performClick();
        tap(screen, R.id.quit_button);
        click(screen, R.id.tongue_result_image_view);
        reports = tap(screen, R.id.strength_mode_button).getView().findViewById(R.id.training_report_recycler_view);
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < reports.getAdapter().getItemCount(); i++) {
            reports.scrollToPosition(i);
            AppLauncher.settle();
            stored.add(((TextView) reports.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_max_value_text_view)).getText().toString());
        }
        Collections.sort(stored);
        assertEquals("the last attempt keeps its own peak, not the loop's third-highest 16", "[0, 16, 16, 16, 16]", stored.toString());

        // the strength loop is sent at once, the report by the upload loop (one report a minute)
        RecordScreensTest.tab(screen, R.id.main_home);
        assertEquals(16, StandIns.shared().cloud.received(token, "strengthresult").get(0).get("first_max_pressure").getAsDouble(), 0.5);
        assertTrue("uploaded", waitFor(() -> cloud("GET", "strength?mode=0", token, null).getAsJsonArray("data").size() > 0, 90));
        JsonObject kept = cloud("GET", "strength?mode=0", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("16 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), kept.get("max").getAsInt() + " " + kept.get("t_date").getAsString());
    }

    /**
     * The ring's ECG button leads over the attention and reference blood pressure pages to the
     * ECG; its result is shown, sent to the cloud and listed with the day's results. A second measurement
     * in the same run (recalibrated from the doubt page) measures anew.
     */
    @Test
    public void ecgWithTheRingIsMeasuredUploadedAndListed() throws Exception {
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 1, 0);
        Activity screen = deviceList(new StandInMegaRing("MR3011", "C4:BE:84:00:11:30", new byte[]{21, 3, 0x01, (byte) 0xE2, 0x41, 0x08}, 0x80),
                "P11A12103123457", "\"type\":\"Oximeter\",\"model\":\"CircleRing\",\"category\":8", today.getTimeInMillis() / 1000);
        assertTrue(waitFor(() -> row(screen, R.id.button_ecg).getVisibility() == View.VISIBLE, 30));
        assertTrue(waitFor(() -> ((ImageView) row(screen, R.id.ivDeviceListItem_battery)).getDrawable() != null, 30));
        assertEquals("the ring's battery of 80", "ic_battery_white", screen.getResources().getResourceEntryName(
                shadowOf(((ImageView) row(screen, R.id.ivDeviceListItem_battery)).getDrawable()).getCreatedFromResId()));
        row(screen, R.id.button_ecg).performClick();
        AppLauncher.settle();
        tap(screen, R.id.btnAttentionNext);
        click(screen, R.id.ecg_blood_measuring_image_view);
        for (int id : new int[]{R.id.edit_high_pressure, R.id.edit_low_pressure}) {
            TextView field = page(screen).getView().findViewById(id);
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
            assertEquals("the reference fields take numbers only", "", field.getText().toString());
        }
        enter(screen, R.id.edit_high_pressure, "130");
        enter(screen, R.id.edit_low_pressure, "85");
        tap(screen, R.id.btn_blood_measuring_save);
        tap(screen, R.id.btn_blood_measuring_submit);
        // the ring's first ECG data leaves the instructions for the ECG page, which counts the seconds of trace
        assertTrue(waitFor(() -> text(screen, R.id.tv_time).matches("00:(1[2-9]|[2-9]\\d)"), 40));
        tap(screen, R.id.btnAccept);

        assertTrue(waitFor(() -> text(screen, R.id.tv_heartRate).equals("72"), 10));
        assertEquals("the ring's parser calibrates with the reference", "130/85", text(screen, R.id.tv_sbp) + "/" + text(screen, R.id.tv_dbp));
        JsonObject ecg = cloud("GET", "ecg", token, null).getAsJsonObject("data");
        assertEquals("P11A12103123457 130/85", ecg.get("serial").getAsString() + " " + ecg.get("cli_sbp") + "/" + ecg.get("cli_dbp"));

        // a second measurement in the same run (the doubt page's recalibration): the ECG page measures anew
        tap(screen, R.id.txtDoubtAboutData);
        tap(screen, R.id.btnRecalibration);
        click(screen, R.id.ecg_blood_measuring_image_view);
        enter(screen, R.id.edit_high_pressure, "118");
        enter(screen, R.id.edit_low_pressure, "76");
        tap(screen, R.id.btn_blood_measuring_save);
        tap(screen, R.id.btn_blood_measuring_submit);
        assertTrue(waitFor(() -> text(screen, R.id.tv_time).matches("00:0\\d"), 40));
        assertTrue(waitFor(() -> text(screen, R.id.tv_time).matches("00:(1[2-9]|[2-9]\\d)"), 40));
        tap(screen, R.id.btnAccept);
        assertTrue(waitFor(() -> (text(screen, R.id.tv_sbp) + "/" + text(screen, R.id.tv_dbp)).equals("118/76"), 10));
        tap(screen, R.id.btnContinue);
        RecordScreensTest.tab(screen, R.id.main_results);
        ListView ecgs = tap(screen, R.id.tv_ecg_more).getView().findViewById(R.id.ecg_list);
        assertEquals(2, ecgs.getAdapter().getCount());
    }

    /** The ECG on a ring whose log characteristic has no notification switch: its log pipe can't open, the ECG mode is still left. */
    @Test
    public void ringLeavesTheEcgModeWhenItsLogPipeCannotOpen() throws Exception {
        StandInMegaRing ring = new StandInMegaRing("MR3012", "C4:BE:84:00:11:31", new byte[]{21, 3, 0x01, (byte) 0xE2, 0x41, 0x09}, 0x80) {
            @Override
            protected List<BluetoothGattService> services() {
                List<BluetoothGattService> services = super.services();
                services.get(1).getCharacteristic(LOG_DATA).getDescriptors().clear();
                return services;
            }
        };
        MegaBleClient client = startedClient(ring, "MR3012");
        MegaRawdataConfig config = new MegaRawdataConfig(false, false, "", 0);
        client.enableV2ModeEcgBp(true, config);
        assertTrue("ECG mode", waitFor(() -> ring.getMode() == 5, 10));
        client.enableV2ModeEcgBp(false, config);
        assertTrue("daily mode again", waitFor(() -> ring.getMode() == 3, 10));
    }

    /** A ring write that the link reports as failed (status 133) does not hold up the commands queued behind it. */
    @Test
    public void ringCommandsGoOnAfterAFailedWrite() throws Exception {
        StandInMegaRing ring = new StandInMegaRing("MR3013", "C4:BE:84:00:11:32", new byte[]{21, 3, 0x01, (byte) 0xE2, 0x41, 0x0A});
        MegaBleClient client = startedClient(ring, "MR3013");
        BluetoothGatt gatt = shadowOf(ring.getDevice()).getBluetoothGatts().get(0);
        BluetoothGattCallback link = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                link.onCharacteristicWrite(g, characteristic, 133);
            }
        });
        client.enableV2ModeSport(true);
        assertTrue("sport mode", waitFor(() -> ring.getMode() == 2, 10));
        client.enableV2ModeSpoMonitor(true);
        assertTrue("SpO2 monitor mode after the failed write", waitFor(() -> ring.getMode() == 1, 10));
    }

    /** A MegaBleClient connected to the ring stand-in, once the ring has started. */
    private MegaBleClient startedClient(StandInMegaRing ring, String name) throws Exception {
        device = ring;
        CountDownLatch started = new CountDownLatch(1);
        MegaBleClient client = new MegaBleClient(RuntimeEnvironment.getApplication(), new MegaBleCallback() {
            @Override
            public void onStart() {
                started.countDown();
            }
        });
        client.connect(ring.getDevice().getAddress(), name);
        assertTrue("started", waitFor(() -> started.getCount() == 0, 30));
        return client;
    }
}
