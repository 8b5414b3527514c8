package com.valritia.inaplab.view.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirstPrivacyPoliceViewController_ extends FirstPrivacyPoliceViewController implements HasViews, OnViewChangedListener {

    @Generated private static final Logger log = LoggerFactory.getLogger(FirstPrivacyPoliceViewController_.class);

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        firstPrivacyPoliceViewModel = FirstPrivacyPoliceViewModel_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public <T> T getBean(Class<T> cls) {
        return (T) beans_.get(cls);
    }

    public <T> void putBean(Class<T> cls, T b) {
        beans_.put(cls, b);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-changed callbacks to this activity's notifier during creation
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.first_privacy_police_view_controller);
    }

    @Override
    public void setContentView(int contentViewId) {
        super.setContentView(contentViewId);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewChangedHost) {
        webView = (WebView) viewChangedHost.internalFindViewById(R.id.webView);
        btnPrivacyAccept = (Button) viewChangedHost.internalFindViewById(R.id.btnPrivacyAccept);
        btnPrivacyCancel = (Button) viewChangedHost.internalFindViewById(R.id.btnPrivacyCancel);
        ckAccept = (CheckBox) viewChangedHost.internalFindViewById(R.id.ckAccept);
        bind();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FirstPrivacyPoliceViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FirstPrivacyPoliceViewController_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
