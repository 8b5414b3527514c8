package com.valritia.inaplab.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.device.DeviceHistoryListViewController;
import com.valritia.inaplab.view.device.DeviceListMasterController;

import launcher.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The device pages reached from the device list: delete, pairing history, pairing, settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    static ListView devices(Activity screen) {
        return RecordScreensTest.shown(screen, DeviceListMasterController.TAG).getView().findViewById(R.id.lvDeviceList);
    }

    /** J14: a device deleted from the list leaves the list, the phone and the cloud. */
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

    /** J27: a device of the pairing history is paired again and joins the list. */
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
        assertEquals(2, AccountScreensTest.cloud("GET", "pair", token, null).getAsJsonArray("data").size());
    }
}
