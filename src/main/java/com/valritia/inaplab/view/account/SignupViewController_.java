package com.valritia.inaplab.view.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.impl.AdapterPasswordHide_;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable_;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

public final class SignupViewController_ extends SignupViewController implements HasViews, OnViewChangedListener {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(com.valritia.inaplab.view.account.SignupViewController_.class);
  
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
  
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.signupViewModel = SignupViewModel_.getInstance_(this);
    this.accountViewModel = AccountViewModel_.getInstance_(this);
    this.adaptorEnable = AdaptorEnable_.getInstance_(this);
    this.adapterPasswordHide = AdapterPasswordHide_.getInstance_(this);
    this.mLoginViewModel = LoginViewModel_.getInstance_(this);
    this.adapterEnable = AdaptorEnable_.getInstance_(this);
  }
  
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
  public void onCreate(Bundle savedInstanceState) {
    // listeners registered during init_ go to this activity's notifier
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    setContentView(R.layout.register_view_controller_ver2);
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
  
  public static SignupViewController_.IntentBuilder_ intent(Context context) {
    return new SignupViewController_.IntentBuilder_(context);
  }
  
  public static SignupViewController_.IntentBuilder_ intent(Fragment fragment) {
    return new SignupViewController_.IntentBuilder_(fragment);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    etEnterEmail = (EditText) hasViews.internalFindViewById(R.id.etEnterEmail);
    etEnterPassword = (EditText) hasViews.internalFindViewById(R.id.etEnterPassword);
    ivEnterPasswordVisible = (ImageView) hasViews.internalFindViewById(R.id.ivEnterPasswordVisiable);
    etPasswordAgain = (EditText) hasViews.internalFindViewById(R.id.etPasswordAgain);
    tvEmailFormError = (TextView) hasViews.internalFindViewById(R.id.tvEmailFormError);
    tvPhoneFormError = (TextView) hasViews.internalFindViewById(R.id.tvPhoneFormError);
    tvPswDontMatch = (TextView) hasViews.internalFindViewById(R.id.tvPswDontMatch);
    ivPasswordAgainVisible = (ImageView) hasViews.internalFindViewById(R.id.ivPasswordAgainVisiable);
    tvAtLeast6words = (TextView) hasViews.internalFindViewById(R.id.tvAtleast6words);
    ivSignUpEmailError = (ImageView) hasViews.internalFindViewById(R.id.ivSignUpEmailError);
    tvEmailAlreadyTaken = (TextView) hasViews.internalFindViewById(R.id.tvEmailAlreadyTaken);
    btnSignUp = (Button) hasViews.internalFindViewById(R.id.btnSignUp);
    btnCancel = (Button) hasViews.internalFindViewById(R.id.btnCancel);
    ckAcceptPolicy = (CheckBox) hasViews.internalFindViewById(R.id.ckAcceptPolicy);
    txtAcceptPolicy = (TextView) hasViews.internalFindViewById(R.id.txtAcceptPolicy);
    btnNext = (Button) hasViews.internalFindViewById(R.id.btnNext);
    if (btnCancel != null) {
      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onCancelClick();
        }
      });
    }
    if (ivEnterPasswordVisible != null) {
      ivEnterPasswordVisible.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onPasswordVisible();
        }
      });
    }
    if (ivPasswordAgainVisible != null) {
      ivPasswordAgainVisible.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onPasswordAgainVisible();
        }
      });
    }
    bind();
  }
  
  public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder {
    private Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context) {
      super(context, com.valritia.inaplab.view.account.SignupViewController_.class);
    }
    
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), com.valritia.inaplab.view.account.SignupViewController_.class);
      fragmentSupport_ = fragment;
    }
    
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          activity.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
