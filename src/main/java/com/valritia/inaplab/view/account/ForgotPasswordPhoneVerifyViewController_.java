/*
 * Activity subclass that wires the phone verification screen: onCreate installs its own
 * view-change notifier, injects the view model and enable adaptor, then sets the layout. Each
 * setContentView overload fires that notifier, so onViewChanged looks up the views, hooks the
 * cancel button and calls bind(). A per-instance bean map stores objects by class. The nested
 * IntentBuilder_ starts this activity from a Context or a support Fragment and routes any result
 * to whichever one launched it.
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
public final class ForgotPasswordPhoneVerifyViewController_
    extends ForgotPasswordPhoneVerifyViewController
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener adds this
        // activity to its own notifier rather than to whatever notifier was current; the previous
        // one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last so that the injected fields already exist when the layout change fires
        // onViewChanged and, with it, bind().
        setContentView(R.layout.forgot_password_phone_verify_view_controller);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        forgotPasswordPhoneVerifyViewModel = ForgotPasswordPhoneVerifyViewModel_.getInstance_(this);
        adapterEnable = AdaptorEnable_.getInstance_(this);
    }

    public static ForgotPasswordPhoneVerifyViewController_.IntentBuilder_ intent(Context context) {
        return new ForgotPasswordPhoneVerifyViewController_.IntentBuilder_(context);
    }

    public static ForgotPasswordPhoneVerifyViewController_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ForgotPasswordPhoneVerifyViewController_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored; the cast is unchecked, but putBean only
        // accepts a value of the key's type.
        return (T) beans_.get(beanClass);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when the id is not in the current layout, which is why the cancel button is
        // null-checked below.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etPhoneSmsVerify = ((EditText) hasViews.internalFindViewById(R.id.etPhoneSmsVerify));
        ivForgotPSWwarning = ((ImageView) hasViews.internalFindViewById(R.id.ivForgotPSWwarning));
        tvNoAccountFoundForThePhone = ((TextView) hasViews.internalFindViewById(R.id.tvNoAccountFoundForThePhone));
        tvForgotPSWPhone = ((TextView) hasViews.internalFindViewById(R.id.tvForgotPSWPhone));
        tvError = ((TextView) hasViews.internalFindViewById(R.id.tvError));
        tvNotReceivedCode = ((TextView) hasViews.internalFindViewById(R.id.tvNotReceivedCode));
        tvSeoncds = ((TextView) hasViews.internalFindViewById(R.id.tvSeoncds));
        btnVerifySmsSubmit = ((Button) hasViews.internalFindViewById(R.id.btnVerifySmsSubmit));
        btnForgotPSWCancel = ((Button) hasViews.internalFindViewById(R.id.btnForgotPSWCancel));
        if (btnForgotPSWCancel!= null) {
            btnForgotPSWCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgotPasswordPhoneVerifyViewController_ .this.onForgotPSWCancelClick();
                }

            }
            );
        }
        // Runs on every setContentView call, so a second call repeats the lookups and bind().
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
        extends ActivityIntentBuilder<ForgotPasswordPhoneVerifyViewController_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotPasswordPhoneVerifyViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, read once here.
            super(fragment.getActivity(), ForgotPasswordPhoneVerifyViewController_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch goes through the fragment so the result comes back to it; an
            // Activity context forwards lastOptions, and any other context starts without a
            // result, dropping requestCode.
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
