/*
 * Completes the forgot-password choice screen through the org.androidannotations view API.
 * onCreate makes this activity's notifier current, then init_ registers the activity as listener
 * and fetches the view model and adaptor. setContentView then notifies the listener. onViewChanged
 * looks up the four buttons, attaches the Cancel click and calls bind(), so bind always runs after
 * the views are assigned. IntentBuilder_ starts this activity from a Context or a Fragment.
 */
package com.valritia.inaplab.view.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

@Slf4j
public final class ForgetPasswordRequestedViewController_
    extends ForgetPasswordRequestedViewController
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Per-class object store: putBean replaces any earlier entry for the same class, and getBean
     * returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();


    /**
     * registerOnViewChangedListener is static and attaches to whichever notifier is current, so
     * calling init_ inside the swap in onCreate ties this listener to onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        forgotPasswordRequestedViewModel = ForgotPasswordRequestedViewModel_.getInstance_(this);
        adaptorEnable = AdaptorEnable_.getInstance_(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    public static ForgetPasswordRequestedViewController_.IntentBuilder_ intent(Context context) {
        return new ForgetPasswordRequestedViewController_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return(T) findViewById(id);
    }

    public static ForgetPasswordRequestedViewController_.IntentBuilder_ intent(Fragment fragment) {
        return new ForgetPasswordRequestedViewController_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while init_ registers its listener
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before setContentView, which reaches this activity's
        // listener through its own onViewChangedNotifier_ field rather than the current one.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged and thus bind(), so the view model and adaptor
        // from init_ must already exist.
        setContentView(R.layout.forgot_password_request_view_controller);
    }

    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        btnForgotPSWNext = ((Button) hasViews.internalFindViewById(R.id.btnForgotPSWNext));
        btnEmailReset = ((ImageButton) hasViews.internalFindViewById(R.id.btnEmailReset));
        btnPhoneReset = ((ImageButton) hasViews.internalFindViewById(R.id.btnPhoneReset));
        btnForgotPSWCancel = ((Button) hasViews.internalFindViewById(R.id.btnForgotPSWCancel));
        {
            View view = btnForgotPSWCancel;
            // The click listener is attached only if the layout has a Cancel view.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPasswordRequestedViewController_.this.onForgotPSWCancelClick();
                    }

                }
                );
            }
        }
        // bind() runs last, once every button field above is assigned.
        bind();
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the view is in place, so onViewChanged
        // can find views by id.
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
        extends ActivityIntentBuilder<ForgetPasswordRequestedViewController_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when present, the result goes to the fragment
         * instead of its activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordRequestedViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), ForgetPasswordRequestedViewController_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets startActivityForResult, and an Activity context gets it with
            // lastOptions. Any other Context starts the activity plainly, dropping requestCode, so
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    activity.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
