package com.valritia.inaplab.view;

import static com.valritia.inaplab.view.AccountScreensTest.account;
import static com.valritia.inaplab.view.AccountScreensTest.click;
import static com.valritia.inaplab.view.AccountScreensTest.cloud;
import static com.valritia.inaplab.view.AccountScreensTest.logIn;
import static com.valritia.inaplab.view.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.utility.TStringUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import launcher.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** The "More" tab's pages: personal info, password, uploads, sharing, tutorials and the static pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @After
    public void endProcess() throws Exception {
        AppLauncher.newProcess();
    }

    /** Logs the account in and opens the More tab; returns the navigation screen. */
    static Activity more(String email) throws Exception {
        Activity screen = click(logIn(email, "secret1"), R.id.btnContinue);
        ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.main_more);
        AppLauncher.settle();
        return screen;
    }

    /** The page on screen in the navigation screen (the others are hidden). */
    static Fragment page(Activity screen) {
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        return shown;
    }

    /** Clicks a view of the page on screen (hidden pages keep their views, with the same ids). */
    static Fragment tap(Activity screen, int id) throws Exception {
        page(screen).getView().findViewById(id).performClick();
        AppLauncher.settle();
        return page(screen);
    }

    static void enter(Activity screen, int id, String text) {
        ((android.widget.TextView) page(screen).getView().findViewById(id)).setText(text);
    }

    static Fragment pick(Activity screen, int viewId, int position) throws Exception {
        AdapterView<?> list = page(screen).getView().findViewById(viewId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppLauncher.settle();
        return page(screen);
    }

    /** A new account at the cloud, with the password secret1. */
    static String email() throws Exception {
        String email = "more" + System.nanoTime() + "@example.com";
        account(email, "secret1", "Moreau");
        return email;
    }

    @Test
    public void personalInfoSavesTheEditedName() throws Exception {
        String email = "more" + System.nanoTime() + "@example.com";
        cloud("PUT", "userinfo", account(email, "secret1", "Moreau"), "{\"gender\":\"M\",\"birthday\":\"1990-05-20\"}");
        Activity screen = more(email);
        pick(screen, R.id.gvMoreFuction, 0);
        tap(screen, R.id.btnEdit);
        // the birthday picker opens on the saved birthday (May: month 4)
        tap(screen, R.id.tvPersonalInfoBirthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, birthday.getDatePicker().getMonth());
        birthday.cancel();
        // a photo picked in the system's picker shows as the avatar, also once saved
        page(screen).getView().findViewById(R.id.ivPersonalInfoIcon).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        File photo = new File(screen.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppLauncher.settle();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppLauncher.settle();
        ImageView avatar = page(screen).getView().findViewById(R.id.ivPersonalInfoIcon);
        assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        enter(screen, R.id.etPersonalInfoName, "Renamed");
        tap(screen, R.id.btnSave);
        assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        String login = "{\"email\":\"" + email + "\",\"password\":\"" + TStringUtility.makeMD5String("secret1") + "\"}";
        JsonObject saved = cloud("POST", "login?media_id=test", null, login).getAsJsonObject("data");
        assertEquals("Renamed", saved.get("username").getAsString());
        assertEquals("M", saved.get("gender").getAsString());
    }

    @Test
    public void changePasswordChangesItAtTheCloud() throws Exception {
        String email = email();
        Activity screen = more(email);
        pick(screen, R.id.gvMoreFuction, 0);
        tap(screen, R.id.btnChangePassword);
        enter(screen, R.id.etCurrentPassword, "secret1");
        enter(screen, R.id.etNewPassword, "secret2");
        enter(screen, R.id.etConfirmNewPassword, "secret2");
        tap(screen, R.id.btnSave);
        String login = "{\"email\":\"" + email + "\",\"password\":\"" + TStringUtility.makeMD5String("secret2") + "\"}";
        assertTrue(cloud("POST", "login?media_id=test", null, login).get("success").getAsBoolean());
    }

    @Test
    public void uploadHistoryListsTheCloudsUploads() throws Exception {
        String email = "up" + System.nanoTime() + "@example.com";
        upload(account(email, "secret1", "Uploader"), "1700000000_1700003600");
        Activity screen = more(email);
        Fragment uploads = pick(screen, R.id.gvMoreFuction, 2);
        ListView list = uploads.getView().findViewById(R.id.lvHistoryRecord);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(TStringUtility.makePeriod(1700000000, 1700003600),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvHistoryRecordDateTime)).getText().toString());
    }

    @Test
    public void sharingWithChilineStoresTheConsentAndIdNumber() throws Exception {
        INapProperties.Country.TW_FLAG = true;
        try {
            String email = email();
            Activity screen = more(email);
            pick(screen, R.id.gvMoreFuction, 6);
            tap(screen, R.id.btnAccept);
            enter(screen, R.id.editShareId, "A123456789");
            tap(screen, R.id.btnShare);
            String login = "{\"email\":\"" + email + "\",\"password\":\"" + TStringUtility.makeMD5String("secret1") + "\"}";
            assertEquals(1, cloud("POST", "login?media_id=test", null, login).getAsJsonObject("data").get("allow_share").getAsInt());
        } finally {
            INapProperties.Country.TW_FLAG = false;
        }
    }

    @Test
    public void aboutPrivacyAndLegalPagesShow() throws Exception {
        Activity screen = more(email());
        assertEquals("AboutViewController_", pick(screen, R.id.gvMoreFuction, 3).getClass().getSimpleName());
        click(screen, R.id.rlBackButton);
        Fragment privacy = pick(screen, R.id.gvMoreFuction, 4);
        assertEquals("file:///android_asset/privacy_cn.html", shadowOf((WebView) privacy.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        screen.findViewById(R.id.rlBackButton).performClick();
        AppLauncher.settle();
        Fragment legal = pick(screen, R.id.gvMoreFuction, 5);
        assertEquals("file:///android_asset/legal_cn.html", shadowOf((WebView) legal.getView().findViewById(R.id.legalPageWebView)).getLastLoadedUrl());
    }

    @Test
    public void tutorialsListTheDeviceCategoriesAndOpenOne() throws Exception {
        Activity screen = more(email());
        Fragment tutorials = pick(screen, R.id.gvMoreFuction, 1);
        assertTrue(((ListView) tutorials.getView().findViewById(R.id.lvTutorialTypeItem)).getAdapter().getCount() > 0);
        tutorials = pick(screen, R.id.lvTutorialTypeName, 1);
        assertEquals(screen.getString(R.string.oximeter_type), ((TextView) tutorials.getView().findViewById(R.id.tvTutorialTypeTitle)).getText().toString());
        assertEquals(1, ((DeviceCategory) ((ListView) tutorials.getView().findViewById(R.id.lvTutorialTypeItem)).getAdapter().getItem(0)).getType());
        assertEquals("VideoTutorialDetailController_", pick(screen, R.id.lvTutorialTypeItem, 0).getClass().getSimpleName());
    }

    /** Uploads one night of an iNAP to the cloud, as the app's autoUpload does. */
    static void upload(String token, String period) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("1_R0399990002.json"));
            out.write(("{\"type\":\"inap\",\"serial\":\"R0399990002\",\"start\":1700000000,\"end\":1700003600,"
                    + "\"data\":[{\"time\":1700000000,\"pressure\":20,\"seal\":90}]}").getBytes(StandardCharsets.UTF_8));
        }
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + period + ".zip\"; filename=\"" + period
                + ".zip\"\r\nContent-Type: multipart/form-data\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(zip.toByteArray());
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.shared().root() + "api/v2/upload?timezone=8").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        assertEquals(200, c.getResponseCode());
    }
}
