/*
 * Activity subclass that supplies ForgotPasswordPhoneViewController with its views and injected
 * objects. onCreate registers this activity with its own view-change notifier, fills the view
 * model and enable adaptor fields, and sets the phone-entry layout. That layout's notification
 * makes onViewChanged look up each view, attach the cancel click and call bind(). The class also
 * keeps a class-keyed bean map and offers IntentBuilder_ for launching the screen from a Context
 * or a support Fragment.
 */
package com.valritia.inaplab.view.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class ForgotPasswordPhoneViewController_
    extends ForgotPasswordPhoneViewController
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ only reaches onViewChangedNotifier_ because it is the current
        // notifier at that moment; restoring the previous one afterwards leaves other screens'
        // notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the fields are injected, because the notification it fires
        // reaches bind(), which uses forgotPasswordPhoneViewModel and adapterEnable.
        setContentView(R.layout.forgot_password_phone_view_controller);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The view model comes from a static getInstance_ call with this activity as context.
        forgotPasswordPhoneViewModel = ForgotPasswordPhoneViewModel_.getInstance_(this);
        adapterEnable = AdaptorEnable_.getInstance_(this);
    }

    public static ForgotPasswordPhoneViewController_.IntentBuilder_ intent(Context context) {
        return new ForgotPasswordPhoneViewController_.IntentBuilder_(context);
    }

    public static ForgotPasswordPhoneViewController_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ForgotPasswordPhoneViewController_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id missing from the current layout; the lookups below cast the
        // result directly, and only the cancel button is checked before use.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etForgotPasswordPhone = ((EditText) hasViews.internalFindViewById(R.id.etForgotPasswordPhone));
        ivForgotPSWwarning = ((ImageView) hasViews.internalFindViewById(R.id.ivForgotPSWwarning));
        tvNoAccountFoundForThePhone = ((TextView) hasViews.internalFindViewById(R.id.tvNoAccountFoundForThePhone));
        btnGetSmsSubmit = ((Button) hasViews.internalFindViewById(R.id.btnGetSmsSubmit));
        btnForgotPSWCancel = ((Button) hasViews.internalFindViewById(R.id.btnForgotPSWCancel));
        if (btnForgotPSWCancel!= null) {
            btnForgotPSWCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgotPasswordPhoneViewController_ .this.onForgotPSWCancelClick();
                }

            }
            );
        }
        // bind() sees every field found above; it runs again each time any setContentView overload
        // is called.
        bind();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ForgotPasswordPhoneViewController_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotPasswordPhoneViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity from getActivity() becomes the intent's context.
            super(fragment.getActivity(), ForgotPasswordPhoneViewController_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go back to the launching fragment when there is one; otherwise an Activity
            // context receives them with lastOptions, and a plain Context starts the screen with
            // no result at all.
            if (fragmentSupport_!= null) {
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
