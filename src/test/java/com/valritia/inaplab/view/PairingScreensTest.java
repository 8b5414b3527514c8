package com.valritia.inaplab.view;

import static com.valritia.inaplab.view.AccountScreensTest.click;
import static com.valritia.inaplab.view.AccountScreensTest.cloud;
import static com.valritia.inaplab.view.InapScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.gson.JsonObject;
import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.dialog.RemoteEditInputDialog;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.view.scan.SearchDeviceViewController;

import launcher.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.ble.StandInBleDevices;
import standin.ble.StandInR03;

/** Pairing an iNAP by a Bluetooth search and a clinician's remote pressure change for it. */
@RunWith(RobolectricTestRunner.class)
public class PairingScreensTest {
    private StandInR03 inap;
    private String token;

    @After
    public void endProcess() throws Exception {
        if (token != null) cloud("DELETE", "pair/" + inap.getSerialNo(), token, null);
        AppLauncher.newProcess();
        if (inap != null) inap.switchOff();
    }

    /** An R03 stand-in of the given serial in range and a new account with a token. */
    private String account(String address, String serial) throws Exception {
        StandInBleDevices.shared();
        inap = new StandInR03(address, serial);
        inap.advertise(StandInBleDevices.RSSI);
        String email = "pairing" + System.nanoTime() + "@example.com";
        token = AccountScreensTest.account(email, "secret1", "Pairer");
        return email;
    }

    /** Logs the account in and opens the device list. */
    private static Activity deviceList(String email) throws Exception {
        Activity screen = click(AccountScreensTest.logIn(email, "secret1"), R.id.btnContinue);
        if (screen.findViewById(R.id.rlMainDevice) == null) screen = RecordScreensTest.tab(screen, R.id.main_home);
        return click(screen, R.id.rlMainDevice);
    }

    /** Add device, iNAP R03, Search Bluetooth: the found R03 is listed by its serial, tapped, paired at the cloud and shown in the device list. */
    @Test
    public void searchedInapIsPairedAndListed() throws Exception {
        Activity screen = click(DeviceScreensTest.r03Pairing(deviceList(account("C4:BE:84:00:13:01", "R0321113001"))), R.id.ivBleScan);

        ListView found = RecordScreensTest.shown(screen, SearchDeviceViewController.TAG).getView().findViewById(R.id.lvDeviceScanResult);
        await("R03 listed", () -> row(found, inap.getSerialNo()) >= 0);
        int row = row(found, inap.getSerialNo());
        found.performItemClick(found.getChildAt(row), row, 0);
        Activity search = screen;
        await("paired", () -> search.findViewById(R.id.btnPairContinue).isShown());
        Button next = search.findViewById(R.id.btnPairContinue);
        ColorStateList fill = next.getBackgroundTintList() != null ? next.getBackgroundTintList() // the tint paints over the shape
                : ((GradientDrawable) next.getBackground()).getColor();
        assertTrue("Continue readable", ColorUtils.calculateContrast(next.getCurrentTextColor(), fill.getColorForState(next.getDrawableState(), 0)) >= 4.5); // WCAG AA
        JsonObject pair = cloud("GET", "pair", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(inap.getSerialNo() + " " + inap.getDevice().getAddress(), pair.get("serial").getAsString() + " " + pair.get("uuid").getAsString());

        screen = click(screen, R.id.btnPairContinue);
        ListView devices = DeviceScreensTest.devices(screen);
        assertEquals(1, devices.getAdapter().getCount());
    }

    /**
     * A clinician's pressure change waiting at the cloud is offered when the selected iNAP connects;
     * confirmed, it is written to the device and reported done to the cloud.
     */
    @Test
    public void remotePressureChangeIsAppliedAndReported() throws Exception {
        String email = account("C4:BE:84:00:13:02", "R0321113002");
        cloud("POST", "pair", token, "{\"type\":\"iNAP\",\"model\":\"R03\",\"serial\":\"" + inap.getSerialNo()
                + "\",\"uuid\":\"" + inap.getDevice().getAddress() + "\",\"category\":0}");
        inap.clearComplianceRecords(); // no nights to read first: the remote check follows the connection at once
        StandIns.shared().cloud.pushRemoteTherapy(inap.getSerialNo(), "clinician@example.com", -30, 5);
        deviceList(email);

        // offered: shown, maybe under a wait dialog that came after it
        Dialog[] offered = new Dialog[1];
        await("remote therapy offered", () -> (offered[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof RemoteEditInputDialog && d.isShowing()).findFirst().orElse(null)) != null);
        Dialog offer = offered[0];
        assertEquals("clinician@example.com", ((TextView) offer.findViewById(R.id.dialog_user_email_text_view)).getText().toString());
        offer.findViewById(R.id.dialog_first_positive_text_view).performClick();
        await("applied", () -> !offer.isShowing()); // closed once the device and the cloud took it
        assertEquals(offer.getContext().getString(R.string.n_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cloud("GET", "remote_therapy?serial=" + inap.getSerialNo(), token, null).getAsJsonObject("data").get("done").getAsInt());
        assertEquals(-30f, inap.getTargetPressure(), 0.5f);
        assertEquals(Math.round(0.76f * 255), inap.getPwm()); // intensity 5 of the R03 is 76 %
    }

    /** The position of the search result showing the serial, or -1. */
    private static int row(ListView found, String serial) {
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            if (serial.equals(((DeviceWithGeneralDevice) found.getAdapter().getItem(i)).getSerialNo())) return i;
        }
        return -1;
    }
}
