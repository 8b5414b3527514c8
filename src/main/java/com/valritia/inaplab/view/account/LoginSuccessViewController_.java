/*
 * Concrete activity for the login-success screen: it fills the parent's service fields from their
 * singleton instances, copies the userName extra and sets the welcome_view_controller layout. Once
 * the layout is set, it finds the two views, wires the Continue click and calls bind and
 * showUserName. onCreate swaps in this activity's view-changed notifier around init_ and
 * super.onCreate so the registration in init_ lands on it, then restores the previous notifier.
 * Other screens start it through intent(...), whose builder can carry the user name.
 */
package com.valritia.inaplab.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.impl.PreferenceDaoImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceCategoryServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class LoginSuccessViewController_ extends LoginSuccessViewController
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public static final String USER_NAME_EXTRA = "userName";

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * init_ runs before super.onCreate, so the fields and userName are set first. setContentView
     * comes last because it fires onViewChanged, which needs both of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-changed notifications to this activity's notifier while initializing
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.welcome_view_controller);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier currently installed, which onCreate has just set to
        // onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        preferenceDao = PreferenceDaoImpl_.getInstance_(this);
        recordService = RecordServiceImpl_.getInstance_(this);
        dataSource = DataSource_.getInstance_(this);
        networkService = NetworkServiceImpl_.getInstance_(this);
        deviceService = DeviceServiceImpl_.getInstance_(this);
        deviceCategoryService = DeviceCategoryServiceImpl_.getInstance_(this);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(this);
        mTrainingReportService = TrainingReportServiceImpl_.getInstance_(this);
        navigationViewModel = NavigationViewModel_.getInstance_(this);
        // A missing bundle or missing key leaves userName unchanged.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(USER_NAME_EXTRA)) {
                userName = extras_.getString(USER_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so every new content view re-finds the
        // views and reruns bind and showUserName.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns null for a class that was never put; the cast is unchecked.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes userName, but the label keeps its old text until showUserName
        // runs again.
        injectExtras_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        tvHiAccount = hasViews.internalFindViewById(R.id.tvHiAccount);
        btnContinue = hasViews.internalFindViewById(R.id.btnContinue);
        // The click listener is attached only when the layout contains a btnContinue view.
        if (btnContinue != null) {
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginSuccessViewController_.this.onContinueClick();
                }
            });
        }
        // Runs after the views are found and again each time content is set, so the login
        // preference insert repeats too.
        bind();
        showUserName();
    }

    public static LoginSuccessViewController_.IntentBuilder_ intent(Context context) {
        return new LoginSuccessViewController_.IntentBuilder_(context);
    }

    public static LoginSuccessViewController_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginSuccessViewController_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginSuccessViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginSuccessViewController_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment builder starts through the fragment so the result returns there, and an
         * activity context passes lastOptions. Any other context gets a plain startActivity, with
         * requestCode unused.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * Stores the name under USER_NAME_EXTRA, the key injectExtras_ reads back.
         */
        public LoginSuccessViewController_.IntentBuilder_ userName(String userName_) {
            return (LoginSuccessViewController_.IntentBuilder_) super.extra(USER_NAME_EXTRA, userName_);
        }

    }
}
