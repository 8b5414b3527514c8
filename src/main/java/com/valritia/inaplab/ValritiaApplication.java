package com.valritia.inaplab;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.ObjectBoxDatabase_;
import com.valritia.inaplab.model.INapProperties;

import java.util.Locale;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import lombok.Generated;

/**
 * The application (started by Android as its AndroidAnnotations subclass ValritiaApplication_):
 * opens the shared preferences that the app reads through INapProperties, sets the country flags
 * from the locale and installs the RxJava error handler. What needs the user's consent to the
 * privacy policy waits for lazyInitial().
 */
public class ValritiaApplication extends Application {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ValritiaApplication.class);

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        INapProperties.INapShared.iNAPSharedPreference = getSharedPreferences(INapProperties.INapShared.PreferenceName, MODE_PRIVATE);

        String country = Locale.getDefault().getCountry();
        INapProperties.Country.TW_FLAG = INapProperties.Country.TAIWAN_CODE.equals(country);
        INapProperties.Country.US_FLAG = INapProperties.Country.US_CODE.equals(country);
        INapProperties.Country.GERMAN_FLAG = INapProperties.Country.GERMAN_CODE.equals(country);
        INapProperties.Country.AUSTRIA_FLAG = INapProperties.Country.AUSTRIA_CODE.equals(country);

        RxJavaPlugins.setErrorHandler(ValritiaApplication::handleRxJavaError);
    }

    /**
     * Runs once the privacy policy is accepted (and at every later start): opens the database and
     * records its version under the key whose absence marks the first use.
     */
    public void lazyInitial() {
        ObjectBoxDatabase_.getInstance_(this);
        INapProperties.INapShared.iNAPSharedPreference.edit()
                .putString(INapProperties.INapShared.objectBoxName, INapProperties.INapShared.objectBoxVersion)
                .apply();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isNetworkConnect() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Callable from any thread: the toast is shown on the main thread. */
    public static void showToast(int stringResId) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, stringResId, Toast.LENGTH_SHORT).show());
    }

    /** RxJava's global error handler: errors that no subscriber could take are logged, not thrown. */
    public static void handleRxJavaError(Throwable throwable) {
        if (throwable instanceof UndeliverableException && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        log.error("RxJava error not delivered", throwable);
    }
}
