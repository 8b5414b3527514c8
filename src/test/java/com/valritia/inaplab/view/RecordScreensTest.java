package com.valritia.inaplab.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.record.ResultsViewController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import launcher.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The device list and the record screens (results, result list, trends) from the main page on. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /** Uploads one iNAP night of the given pressures (a minute apart) to the cloud, as the app's upload does. */
    static void uploadNight(String token, String serial, long start, int... pressures) throws Exception {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < pressures.length; i++) {
            data.append(i == 0 ? "" : ",").append("{\"time\":").append(start + 60L * i).append(",\"pressure\":")
                    .append(pressures[i]).append(",\"seal\":80}");
        }
        String night = "{\"type\":\"inap\",\"serial\":\"" + serial + "\",\"start\":" + start + ",\"end\":"
                + (start + 60L * pressures.length) + ",\"pressure_setting\":\"-10\",\"data\":[" + data + "]}";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("1_" + serial + ".json"));
            out.write(night.getBytes(StandardCharsets.UTF_8));
        }
        String boundary = "night";
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.shared().root() + "api/v2/upload?timezone=8").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + start + ".zip\"; filename=\"" + start
                    + ".zip\"\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(zip.toByteArray());
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    static Fragment shown(Activity screen, String tag) {
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", page != null && page.isVisible());
        return page;
    }

    @Test
    public void mainPageOpensTheDeviceListAndTheResultsShowTheCloudsNight() throws Exception {
        String email = "night" + System.nanoTime() + "@example.com";
        String token = AccountScreensTest.account(email, "secret1", "Sleeper");
        AccountScreensTest.cloud("POST", "pair", token, "{\"type\":\"iNAP\",\"model\":\"R03\",\"serial\":\"R0399990002\",\"uuid\":\"AA:BB:CC:00:00:02\",\"category\":0}");
        uploadNight(token, "R0399990002", System.currentTimeMillis() / 1000 - 8 * 3600, 8, 9, 10, 11, 12);

        Activity screen = AccountScreensTest.click(AccountScreensTest.logIn(email, "secret1"), R.id.btnContinue);
        screen = AccountScreensTest.click(screen, R.id.rlMainDevice);
        ListView devices = shown(screen, DeviceListMasterController.TAG).getView().findViewById(R.id.lvDeviceList);
        assertEquals(1, devices.getAdapter().getCount());

        ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.main_results);
        screen = AppLauncher.settle();
        LineChart pressure = shown(screen, ResultsViewController.TAG).getView().findViewById(R.id.pressure_line_chart);
        assertEquals(5, pressure.getData().getEntryCount());
    }
}
