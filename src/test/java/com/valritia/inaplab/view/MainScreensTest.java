package com.valritia.inaplab.view;

import static com.valritia.inaplab.view.AccountScreensTest.account;
import static com.valritia.inaplab.view.AccountScreensTest.click;
import static com.valritia.inaplab.view.AccountScreensTest.cloud;
import static com.valritia.inaplab.view.AccountScreensTest.logIn;
import static com.valritia.inaplab.view.MoreScreensTest.page;
import static com.valritia.inaplab.view.MoreScreensTest.pick;
import static com.valritia.inaplab.view.MoreScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.TreatmentStatistic;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.fitbit.FitbitLoginResultViewController_;
import com.valritia.inaplab.view.main.MainPageViewModel;
import com.valritia.inaplab.view.main.MainPageViewModel_;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import launcher.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;

/** The main page (dashboard, factors, compliance) and the Fitbit link. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @After
    public void endProcess() throws Exception {
        AppLauncher.newProcess();
    }

    static Activity main(String email) throws Exception {
        return click(logIn(email, "secret1"), R.id.btnContinue);
    }

    static String email() {
        return "main" + System.nanoTime() + "@example.com";
    }

    @Test
    public void mainPageShowsTheLastNightsTreatmentAndOpensTheDeviceListAndResults() throws Exception {
        String email = email();
        String token = account(email, "secret1", "Sleeper");
        MoreScreensTest.upload(token, "1700000000_1700003600");
        // the last night: 150 minutes
        RecordScreensTest.uploadNight(token, "R0399990002", System.currentTimeMillis() / 1000 - 8 * 3600, new int[150]);
        Activity screen = main(email);
        assertEquals("MainPageViewController_", page(screen).getClass().getSimpleName());
        assertEquals("2.5", ((TextView) page(screen).getView().findViewById(R.id.tvMainPageTreatmentTime)).getText().toString());
        assertFalse(((TextView) page(screen).getView().findViewById(R.id.tvMainTitle)).getText().toString().isEmpty());
        // shown again: the stored nights' figures first (the last night's), then the cloud's
        MainPageViewModel model = MainPageViewModel_.getInstance_(screen);
        TestObserver<Float> hours = ((Observable<TreatmentStatistic>) model.output.treatmentSubject).map(TreatmentStatistic::getTreat).test();
        model.input.getWebTreatimeSubject.onNext(true);
        AppLauncher.settle();
        assertEquals(List.of(2.5f, 2.5f, 2.5f), hours.values());
        assertEquals("DeviceListMasterController_", tap(screen, R.id.rlMainDevice).getClass().getSimpleName());
        click(screen, R.id.rlBackButton);
        assertEquals("ResultsViewController_", tap(screen, R.id.rlMainRecord).getClass().getSimpleName());
    }

    @Test
    public void factorsPickedForTheNightAreKept() throws Exception {
        String email = email();
        account(email, "secret1", "Factor");
        Activity screen = main(email);
        tap(screen, R.id.rlMainFactors);
        AdapterView<?> factors = pick(screen, R.id.gvFactors, 0).getView().findViewById(R.id.gvFactors);
        Factor first = DataSource_.getInstance_(screen).database.startFactorsSubject.getValue().get(0);
        assertTrue(first.isChecked());
        ImageView check = factors.getAdapter().getView(0, null, factors).findViewById(R.id.ivFactorCheck);
        assertTrue(check.getVisibility() == View.VISIBLE && check.getDrawable() != null);
    }

    @Test
    public void complianceUploadAsksForConfirmation() throws Exception {
        String email = email();
        account(email, "secret1", "Compliant");
        tap(main(email), R.id.rlMainCompliance);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Upload the compliance data?", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getTitle().toString());
    }

    @Test
    public void fitbitLoginResultPairsTheFitbit() throws Exception {
        String email = email();
        String token = account(email, "secret1", "Runner");
        Activity screen = click(click(main(email), R.id.rlMainDevice), R.id.add_device_button);
        // Add device -> Fitbit opens the browser at Fitbit's sign-in (the launcher starts no browser)
        ListView types = page(screen).getView().findViewById(R.id.lvTypeName);
        types.performItemClick(types.getChildAt(2), 2, 2);
        ListView models = page(screen).getView().findViewById(R.id.lvTypeItem);
        models.performItemClick(models.getChildAt(0), 0, 0);
        AppLauncher.runMainLooper();
        Uri authorize = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getData();
        AppLauncher.settle();
        // the browser signs in at Fitbit, which redirects to the app's deep link with a code
        HttpURLConnection signIn = (HttpURLConnection) new URL(StandIns.shared().root()
                + "fitbit/oauth2/authorize?redirect_uri=" + authorize.getQueryParameter("redirect_uri")).openConnection();
        signIn.setInstanceFollowRedirects(false);
        // the browser hands the redirect to the activity whose filter takes it
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(signIn.getHeaderField("Location")));
        List<ResolveInfo> takers = screen.getPackageManager().queryIntentActivities(back, 0);
        assertEquals(1, takers.size());
        assertEquals(FitbitLoginResultViewController_.class.getName(), takers.get(0).activityInfo.name);
        screen.startActivity(back.setClassName(screen, takers.get(0).activityInfo.name));
        screen = AppLauncher.settle();
        click(screen, R.id.btnLoginContinue);
        assertTrue(cloud("GET", "pair", token, null).toString().contains("FitbitDevice"));
        assertEquals(true, DeviceListMasterViewModel_.getInstance_(screen).output.mFitbitCanGetStatus.getValue());
    }
}
