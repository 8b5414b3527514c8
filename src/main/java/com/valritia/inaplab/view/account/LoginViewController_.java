/*
 * Completes LoginViewController as a login Activity by filling its dependency and view fields and
 * attaching click handlers. In onCreate, a private notifier is made current while init_ registers
 * this object as listener and fetches the view models and adaptors, and the previous notifier is
 * restored afterwards. Every setContentView override then fires that notifier, which runs
 * onViewChanged to look up views by id, hook clicks and call bind(). IntentBuilder_ launches this
 * screen from a Context or a Fragment, and getBean/putBean share one class-keyed map.
 */
package com.valritia.inaplab.view.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
public final class LoginViewController_
    extends LoginViewController
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned per instance, so views are only ever delivered to the listener registered during this
     * object's init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // in init_ attach to it rather than to whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first so the view models and adaptors are already assigned when
        // super.onCreate executes.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from landing on this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so the view fields stay null until here.
        setContentView(R.layout.login_view_controller_ver3);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginViewModel = LoginViewModel_.getInstance_(this);
        accountViewModel = AccountViewModel_.getInstance_(this);
        adapterEnable = AdaptorEnable_.getInstance_(this);
        adapterPasswordHide = AdapterPasswordHide_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets findViewById resolve views from the new
        // content; each setContentView variant repeats this.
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
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null when the id is absent from the
        // current layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnFacebook = hasViews.internalFindViewById(R.id.btnFacebook);
        btnGoogle = hasViews.internalFindViewById(R.id.btnGoogle);
        btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        btnSignUp = hasViews.internalFindViewById(R.id.btnSignUp);
        tvForgetPassword = hasViews.internalFindViewById(R.id.tvForgetPassword);
        etAccount = hasViews.internalFindViewById(R.id.etAccount);
        etPassword = hasViews.internalFindViewById(R.id.etPassword);
        ivPasswordVisible = hasViews.internalFindViewById(R.id.ivPasswordVisiable);
        mInputErrorTextView = hasViews.internalFindViewById(R.id.input_error_text_view);
        mLoginView = hasViews.internalFindViewById(R.id.login_view_layout);
        ckAcceptPolicy = hasViews.internalFindViewById(R.id.ckAcceptPolicy);
        txtAcceptPolicy = hasViews.internalFindViewById(R.id.txtAcceptPolicy);
        txtUserAgreement = hasViews.internalFindViewById(R.id.txtUserAgreement);
        editPhone = hasViews.internalFindViewById(R.id.editPhone);
        editSmsCode = hasViews.internalFindViewById(R.id.editSmsCode);
        btnGetSmsCode = hasViews.internalFindViewById(R.id.btnGetSmsCode);
        password_panel = hasViews.internalFindViewById(R.id.password_panel);
        sms_panel = hasViews.internalFindViewById(R.id.sms_panel);
        email_panel = hasViews.internalFindViewById(R.id.email_panel);
        phone_panel = hasViews.internalFindViewById(R.id.phone_panel);
        tabLayoutLogin = hasViews.internalFindViewById(R.id.tabLayoutLogin);
        tabItemPassword = hasViews.internalFindViewById(R.id.tabItemPassword);
        tabItemPhone = hasViews.internalFindViewById(R.id.tabItemPhone);
        tvResend = hasViews.internalFindViewById(R.id.tvResend);
        {
            View view = btnGoogle;
            // A layout without this view skips the listener instead of throwing; the same guard is
            // repeated for each clickable view below.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The outer-class qualifier is needed because inside the anonymous
                        // listener, this refers to the listener itself.
                        LoginViewController_ .this.onGoogleClick();
                    }

                }
                );
            }
        }
        {
            View view = btnSignUp;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginViewController_ .this.onSignUpClick();
                    }

                }
                );
            }
        }
        {
            View view = tvForgetPassword;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginViewController_ .this.onForgetPasswordClick();
                    }

                }
                );
            }
        }
        {
            View view = ivPasswordVisible;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginViewController_ .this.onEyeClick();
                    }

                }
                );
            }
        }
        // Runs last, after every field is assigned and every click handler is attached; because it
        // follows each setContentView, setting new content binds again.
        bind();
    }

    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast from the map value; returns null when nothing was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_ .put(beanClass, bean);
    }

    public static LoginViewController_ .IntentBuilder_ intent(Context context) {
        return new LoginViewController_ .IntentBuilder_(context);
    }

    public static LoginViewController_ .IntentBuilder_ intent(Fragment fragment) {
        return new LoginViewController_ .IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginViewController_ .IntentBuilder_>
    {

        /**
         * Non-null only when the builder was created from a fragment, which chooses the launch
         * path in startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host Activity serves as the context for building the intent.
            super(fragment.getActivity(), LoginViewController_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Launching through the fragment delivers the result to the fragment rather than
                // to its Activity; lastOptions is not passed on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the activity is started
                    // plainly and requestCode is not used.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
