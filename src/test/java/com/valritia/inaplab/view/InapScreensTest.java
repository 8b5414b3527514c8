package com.valritia.inaplab.view;

import static com.valritia.inaplab.view.AccountScreensTest.account;
import static com.valritia.inaplab.view.AccountScreensTest.click;
import static com.valritia.inaplab.view.AccountScreensTest.cloud;
import static com.valritia.inaplab.view.AccountScreensTest.logIn;
import static com.valritia.inaplab.view.MoreScreensTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.device.DeviceSettingViewController;
import com.valritia.inaplab.view.device.TreatmentModeViewController;
import com.valritia.inaplab.view.scan.BarCodeScanViewController;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.function.BooleanSupplier;

import launcher.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scanner.StandInCamera;

import standin.ble.StandInBleDevices;
import standin.ble.StandInR03;

/** The jobs that use the iNAP over BLE from the screens, with the R03 stand-in in range. */
@RunWith(RobolectricTestRunner.class)
public class InapScreensTest {
    static StandInR03 inap;
    static String token;

    @After
    public void endProcess() throws Exception {
        // the cloud pairs a serial with one account at a time
        if (token != null) cloud("DELETE", "pair/" + inap.getSerialNo(), token, null);
        token = null;
        AppLauncher.newProcess();
    }

    /** Runs the main looper until the condition holds (90 s at most: the app rescans every 30 s). */
    static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 90000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(100);
            AppLauncher.runMainLooper();
        }
    }

    /** Logs in an account with the R03 stand-in paired at the cloud and opens the device list, once the app has the R03 connected. */
    static Activity connectedDeviceList() throws Exception {
        inap = StandInBleDevices.shared().inapR03;
        String email = "inap" + System.nanoTime() + "@example.com";
        token = account(email, "secret1", "Sleeper");
        cloud("POST", "pair", token, "{\"type\":\"iNAP\",\"model\":\"R03\",\"serial\":\"" + inap.getSerialNo()
                + "\",\"uuid\":\"" + inap.getDevice().getAddress() + "\",\"category\":0}");
        Activity screen = click(logIn(email, "secret1"), R.id.btnContinue);
        if (screen.findViewById(R.id.rlMainDevice) == null) screen = RecordScreensTest.tab(screen, R.id.main_home);
        screen = click(screen, R.id.rlMainDevice);
        DataSource dataSource = DataSource_.getInstance_(screen);
        await("R03 connected", () -> dataSource.database.deviceWithBleDevicesSubject.getValue().stream().anyMatch(d -> d.getGeneralDevice() != null));
        return AppLauncher.settle();
    }

    /** Taps the view showing the text (or the item holding it). */
    static Activity tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertTrue(text + " shown", view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return AppLauncher.settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The device list's settings icon of the R03, then the setting with the given name. */
    static Activity setting(Activity screen, int name) throws Exception {
        DeviceScreensTest.devices(screen).getChildAt(0).findViewById(R.id.ivDeviceListItem_therapyMode).performClick();
        screen = AppLauncher.settle();
        return tap(page(screen).getView(), screen.getString(name));
    }

    /** The device clock is within a minute of the time now in GMT+8 (the app sets iNAP clocks in GMT+8). */
    static void assertClockSetInGmt8() {
        assertTrue(String.valueOf(inap.getClock()),
                Duration.between(LocalDateTime.now(ZoneOffset.ofHours(8)), inap.getClock()).abs().getSeconds() < 60);
    }

    /** Erasing clears the device's compliance records; a reset clears them and sets pressure, PWM and clock back. */
    @Test
    public void settingsEraseTheRecordsAndResetTheDevice() throws Exception {
        Activity screen = setting(connectedDeviceList(), R.string.delete_records);
        inap.addComplianceRecord(LocalDateTime.now().minusHours(8), LocalDateTime.now(), 400, 10);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.delete));
        assertEquals(screen.getString(R.string.erase_data_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, inap.getComplianceCount());

        inap.addComplianceRecord(LocalDateTime.now().minusHours(8), LocalDateTime.now(), 400, 10);
        inap.setClock(LocalDateTime.of(2020, 1, 1, 0, 0));
        tap(page(screen).getView(), screen.getString(R.string.device_reset));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.device_reset_confirm));
        await("reset done", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.device_reset_success)) != null);
        assertEquals(0, inap.getComplianceCount());
        assertEquals(-40f, inap.getTargetPressure(), 0.5f);
        assertEquals(Math.round(0.6f * 255), inap.getPwm());
        assertClockSetInGmt8();
    }

    /** The time sync page shows the device's clock and sets it. */
    @Test
    public void timeSyncSetsTheDeviceClock() throws Exception {
        Activity screen = connectedDeviceList();
        inap.setClock(LocalDateTime.of(2020, 1, 1, 0, 0));
        screen = setting(screen, R.string.device_time_sync);
        String shown = ((TextView) page(screen).getView().findViewById(R.id.tvDeviceTime)).getText().toString();
        assertTrue(shown, shown.startsWith("2019-12-31") || shown.startsWith("2020-01-01")); // in the phone's zone
        MoreScreensTest.tap(screen, R.id.btnSync);
        assertEquals(screen.getString(R.string.sync_success), ShadowToast.getTextOfLatestToast());
        assertClockSetInGmt8();
    }

    /** The intensity picked on the flow setting page is written to the device as its PWM. */
    @Test
    public void intensityIsAppliedToTheDevice() throws Exception {
        Activity screen = setting(connectedDeviceList(), R.string.flow_setting);
        SeekBar bar = page(screen).getView().findViewById(R.id.seekBar_pwm);
        bar.setProgress(5);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MoreScreensTest.tap(screen, R.id.btnSetting);
        assertEquals(screen.getString(R.string.setting_success_intensity), ShadowToast.getTextOfLatestToast());
        assertEquals(Math.round(0.76f * 255), inap.getPwm()); // level 5 of the R03 is 76 %
    }

    /** Treatment mode opens only for the device's own label; the pressure saved there goes to the device and the cloud. */
    @Test
    public void treatmentModeSavesThePressureAfterTheLabelCheck() throws Exception {
        Activity screen = setting(connectedDeviceList(), R.string.treatment_mode);
        RecordScreensTest.shown(screen, BarCodeScanViewController.TAG);
        StandInCamera.show(DeviceScreensTest.label("0104712345678921R0321119999"));
        screen = AppLauncher.settle();
        RecordScreensTest.shown(screen, DeviceSettingViewController.TAG);
        assertEquals(screen.getString(R.string.qrcode_serial_mismatch), ShadowToast.getTextOfLatestToast());

        screen = tap(page(screen).getView(), screen.getString(R.string.treatment_mode));
        StandInCamera.show(DeviceScreensTest.label("0104712345678921" + inap.getSerialNo()));
        screen = AppLauncher.settle();
        SeekBar bar = RecordScreensTest.shown(screen, TreatmentModeViewController.TAG).getView().findViewById(R.id.seekBar_pressure);
        bar.setProgress(30); // the account allows 0 to 40
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MoreScreensTest.tap(screen, R.id.btnSetting);
        RecordScreensTest.shown(screen, DeviceSettingViewController.TAG);
        assertEquals(-30f, inap.getTargetPressure(), 0.5f);
        assertEquals(-30f, cloud("GET", "pair", token, null).getAsJsonArray("data").get(0).getAsJsonObject().get("current").getAsFloat(), 0f);
    }
}
