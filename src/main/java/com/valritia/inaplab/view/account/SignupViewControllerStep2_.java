/*
 * Extends the sign-up step-2 activity with bean injection, view lookup, click wiring and an intent
 * builder. onCreate makes this instance's notifier current, registers the activity as its listener
 * and fills the beans in init_, runs the parent onCreate, restores the previous notifier, and then
 * sets the layout. Every setContentView variant notifies the listener. onViewChanged then finds
 * each view by id, attaches the cancel and password-eye click handlers, and calls bind last, so
 * bind sees injected beans and found views. A class-keyed bean map and the builder for launching
 * this screen are also included.
 */
package com.valritia.inaplab.view.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.impl.AdapterPasswordHide_;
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
public final class SignupViewControllerStep2_ extends SignupViewControllerStep2
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it is current only while init_ and the parent onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store. getBean returns null for a class never put, and its cast is
     * unchecked.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init_ go to this activity's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged and then bind, after the beans have been
        // assigned in init_.
        setContentView(R.layout.register_view_controller_step2);
    }

    private void init_(Bundle savedInstanceState) {
        // This activity is registered with the notifier that is current here, so the later
        // notifyViewChanged calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        signupStep2ViewModel = SignupStep2ViewModel_.getInstance_(this);
        accountViewModel = AccountViewModel_.getInstance_(this);
        adaptorEnable = AdaptorEnable_.getInstance_(this);
        adapterPasswordHide = AdapterPasswordHide_.getInstance_(this);
        mLoginViewModel = LoginViewModel_.getInstance_(this);
        adapterEnable = AdaptorEnable_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super is called first so the new views exist before listeners look them up.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled through findViewById, which yields null for an id missing from the
        // current layout.
        tvEmailFormError = hasViews.internalFindViewById(R.id.tvEmailFormError);
        tvPswDontMatch = hasViews.internalFindViewById(R.id.tvPswDontMatch);
        ivPasswordAgainVisible = hasViews.internalFindViewById(R.id.ivPasswordAgainVisiable);
        tvAtLeast6words = hasViews.internalFindViewById(R.id.tvAtleast6words);
        ivSignUpEmailError = hasViews.internalFindViewById(R.id.ivSignUpEmailError);
        tvEmailAlreadyTaken = hasViews.internalFindViewById(R.id.tvEmailAlreadyTaken);
        etAHI = hasViews.internalFindViewById(R.id.etAHI);
        btnSignUp = hasViews.internalFindViewById(R.id.btnSignUp);
        ivEnterPasswordVisible = hasViews.internalFindViewById(R.id.ivEnterPasswordVisiable);
        sgGender = hasViews.internalFindViewById(R.id.sgGender);
        txtAcceptPolicy = hasViews.internalFindViewById(R.id.txtAcceptPolicy);
        etEnterEmail = hasViews.internalFindViewById(R.id.etEnterEmail);
        etEnterPassword = hasViews.internalFindViewById(R.id.etEnterPassword);
        etPersonalInfoName = hasViews.internalFindViewById(R.id.etPersonalInfoName);
        etPasswordAgain = hasViews.internalFindViewById(R.id.etPasswordAgain);
        tvPersonalInfoBirthday = hasViews.internalFindViewById(R.id.tvPersonalInfoBirthday);
        ckAcceptPolicy = hasViews.internalFindViewById(R.id.ckAcceptPolicy);
        txtUserAgreement = hasViews.internalFindViewById(R.id.txtUserAgreement);
        etPersonalInfoGender = hasViews.internalFindViewById(R.id.etPersonalInfoGender);
        etPersonalInfoWeight = hasViews.internalFindViewById(R.id.etPersonalInfoWeight);
        etPersonalInfoHeight = hasViews.internalFindViewById(R.id.etPersonalInfoHeight);
        {
            // The cancel button field is assigned even when null, but a listener is attached only
            // when a view with that id exists.
            View view = hasViews.internalFindViewById(R.id.btnCancel);
            btnCancel = ((Button) view);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignupViewControllerStep2_.this.onCancelClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ivEnterPasswordVisiable);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignupViewControllerStep2_.this.onPasswordVisible();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ivPasswordAgainVisiable);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignupViewControllerStep2_.this.onPasswordAgainVisible();
                    }

                }
                );
            }
        }
        // Runs after every field and click listener is assigned, because bind dereferences these
        // views. A later setContentView would run the lookups and bind again.
        bind();
    }

    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    /**
     * Entry point for starting this screen from a Context, such as another activity.
     */
    public static SignupViewControllerStep2_.IntentBuilder_ intent(Context context) {
        return new SignupViewControllerStep2_.IntentBuilder_(context);
    }

    
    public static SignupViewControllerStep2_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SignupViewControllerStep2_.IntentBuilder_(supportFragment);
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T o) {
        beans_.put(clazz, o);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignupViewControllerStep2_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignupViewControllerStep2_ .class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so that
         * startForResult launches from it and the result returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SignupViewControllerStep2_ .class);
            fragmentSupport_ = fragment;
        }

        
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts in this order: from the fragment if there is one, else from an Activity
            // context with lastOptions, else with a plain startActivity call that does not use
            // requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returns a starter bound to the same context the builder was given.
            return new PostActivityStarter(context);
        }

    }

}
