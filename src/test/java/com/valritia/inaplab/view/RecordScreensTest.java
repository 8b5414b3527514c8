package com.valritia.inaplab.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.custom.ResultOximeterDetail;
import com.valritia.inaplab.model.entity.Spo2GroupData;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.record.ResultReportViewController;
import com.valritia.inaplab.view.record.ResultsViewController;
import com.valritia.inaplab.view.record.ResultsViewModel_;
import com.valritia.inaplab.view.record.TrendsViewController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import launcher.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** The device list and the record screens (results, result list, trends) from the main page on. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /** The token of the account deviceList made. */
    static String token;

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

    /**
     * An account with one paired iNAP and one uploaded night, logged in, on the device list opened from
     * the main page (which also selects the iNAP whose records the record pages show).
     */
    static Activity deviceList(String serial, int... pressures) throws Exception {
        String email = "night" + System.nanoTime() + "@example.com";
        token = AccountScreensTest.account(email, "secret1", "Sleeper");
        AccountScreensTest.cloud("POST", "pair", token, "{\"type\":\"iNAP\",\"model\":\"R03\",\"serial\":\"" + serial
                + "\",\"uuid\":\"AA:BB:CC:00:00:02\",\"category\":0}");
        // a night from 01:00, within the hours that the Results page's detail chart shows (midnight to 06:00)
        uploadNight(token, serial, ZonedDateTime.now().minusHours(2).truncatedTo(ChronoUnit.DAYS).plusHours(1).toEpochSecond(), pressures);
        Activity screen = AccountScreensTest.click(AccountScreensTest.logIn(email, "secret1"), R.id.btnContinue);
        // The first page is sometimes not shown after Continue (a race at the navigation start); Home shows it.
        if (screen.findViewById(R.id.rlMainDevice) == null) screen = tab(screen, R.id.main_home);
        return AccountScreensTest.click(screen, R.id.rlMainDevice);
    }

    static Activity tab(Activity screen, int item) throws Exception {
        // after login the navigation screen may still be on its way (a busy machine): wait for it
        for (int i = 0; i < 40 && screen.findViewById(R.id.bottomNavigationView) == null; i++) screen = AppLauncher.settle();
        ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        return AppLauncher.settle();
    }

    @Test
    public void mainPageOpensTheDeviceListAndTheResultsShowTheCloudsNight() throws Exception {
        Activity screen = deviceList("R0399990002", 8, 9, 10, 11, 12);
        ListView devices = shown(screen, DeviceListMasterController.TAG).getView().findViewById(R.id.lvDeviceList);
        assertEquals(1, devices.getAdapter().getCount());

        screen = tab(screen, R.id.main_results);
        LineChart pressure = shown(screen, ResultsViewController.TAG).getView().findViewById(R.id.pressure_line_chart);
        assertEquals(5, pressure.getData().getEntryCount());
        BarChart detail = shown(screen, ResultsViewController.TAG).getView().findViewById(R.id.bcResultsDetailBarChart);
        assertTrue(draws(detail, screen.getColor(R.color.device_record_barchart_treatment_time)));
        // no chart without data ("No chart data available.") under the night's
        Chart<?> compliance = shown(screen, ResultsViewController.TAG).getView().findViewById(R.id.inap_data_bar_chart);
        assertTrue(!compliance.isShown() || compliance.getData() != null);
    }

    /** An account without nights: the results page closes its wait dialog on the empty answer. */
    @Test
    public void resultsWithoutNightsCloseTheWaitDialog() throws Exception {
        String email = "empty" + System.nanoTime() + "@example.com";
        AccountScreensTest.account(email, "secret1", "Sleeper");
        Activity screen = tab(AccountScreensTest.click(AccountScreensTest.logIn(email, "secret1"), R.id.btnContinue), R.id.main_results);
        shown(screen, ResultsViewController.TAG);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait == null || !wait.isShowing());
    }

    /** An oximeter row's holder bound to another row (scrolling): a touch on its chart is mirrored once, not without end. */
    @Test
    public void aRecycledOximeterRowsChartTouchEnds() throws Exception {
        Activity screen = tab(deviceList("R0399990005", 9, 10), R.id.main_results);
        RecyclerView rows = shown(screen, ResultsViewController.TAG).getView().findViewById(R.id.oximeter_recycler_view);
        ResultOximeterDetail row = new ResultOximeterDetail();
        row.getSpo2AxisList().add(new Spo2GroupData());
        ResultsViewModel_.getInstance_(screen).output.resultOximeterDetailSubject.onNext(List.of(row, row));
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        rows.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.spo2_line_chart).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Whether the chart, drawn, paints a bar of the colour inside its content area. */
    static boolean draws(BarChart chart, int color) {
        boolean[] bar = {false};
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF r, Paint paint) {
                bar[0] |= paint.getColor() == color && !r.isEmpty() && RectF.intersects(r, chart.getViewPortHandler().getContentRect());
            }
        });
        return bar[0];
    }

    /** The results list holds the account's nights. */
    @Test
    public void resultListShowsTheNights() throws Exception {
        Activity screen = AccountScreensTest.click(tab(deviceList("R0399990003", 9, 10), R.id.main_results), R.id.ivResultsList);
        RecyclerView nights = shown(screen, ResultReportViewController.TAG).getView().findViewById(R.id.lvResultReport);
        assertEquals(1, nights.getAdapter().getItemCount());
        // the row draws its night, and shows no chart without data ("No chart data available.")
        assertTrue(draws(nights.getChildAt(0).findViewById(R.id.bcResultReport), screen.getColor(R.color.result_report_view_item_treatment_chart)));
        Chart<?> compliance = nights.getChildAt(0).findViewById(R.id.inap_compliance_data_bar_chart);
        assertTrue(!compliance.isShown() || compliance.getData() != null);
    }

    /** The trends page charts the nights of the chosen period. */
    @Test
    public void trendsChartTheNights() throws Exception {
        Activity screen = tab(deviceList("R0399990004", 9, 10), R.id.main_trends);
        BarChart compliance = shown(screen, TrendsViewController.TAG).getView().findViewById(R.id.bcTrendsBarChart);
        assertEquals(1, compliance.getData().getDataSetByIndex(0).getEntryCount());
    }
}
