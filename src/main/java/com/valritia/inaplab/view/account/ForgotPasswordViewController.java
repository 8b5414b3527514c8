package com.valritia.inaplab.view.account;

import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import java.util.Locale;

import k8.tf_2;
import l8.p_2;
import rf.h_2;

import lombok.Generated;

public class ForgotPasswordViewController
  extends BaseViewController
{
  @Generated
  private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ForgotPasswordViewController.class);
  public static final String TAG = "ForgotPasswordViewController";
  ForgotPasswordViewModel forgotPasswordViewModel;
  EditText etForgotPasswordEmail;
  ImageView ivForgotPSWwarning;
  TextView tvNoAccountFoundForTheEmail;
  Button btnForgotPSWSubmit;
  Button btnForgotPSWCancel;
  AdaptorEnable adaptorEnable;
  
  private void initView()
  {
    if (Locale.getDefault().toString().contains("DE")) {
      SpannableString span = new SpannableString(getString(R.string.enter_your_email));
      

      span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(), 33);
      

      etForgotPasswordEmail.setHint(new SpannedString(span));
    }
  }
  
  public void bind()
  {
    initView();
    try
    {
      adaptorEnable.display(btnForgotPSWCancel, true, this);
      
      forgotPasswordViewModel.input.accountChanged = p_2.a(etForgotPasswordEmail);
      
      forgotPasswordViewModel.input.forgetClicked = tf_2.a(btnForgotPSWSubmit);
      if (forgotPasswordViewModel.setUp())
      {
        h_2<Boolean> observable = forgotPasswordViewModel.output.enableSubject;
        
        wf.f_2<Boolean> onEnableReceived = new wf.f_2<Boolean>()
        {
          public void accept(Boolean enable)
          {
            if (enable.booleanValue())
            {
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setEnabled(true);
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setTextColor(d1.b_2.a(ForgotPasswordViewController.this.getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text_enable));
            }
            else
            {
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setEnabled(false);
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setTextColor(d1.b_2.a(ForgotPasswordViewController.this.getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));
            }
          }
        };
        wf.f_2<Throwable> onError = new wf.f_2<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        ag.h_2<Boolean> enableObserver = new ag.h_2(onEnableReceived, onError);
        
        observable.g(enableObserver);addDisposable(enableObserver);
        
        h_2<Boolean> accountObservable = forgotPasswordViewModel.output.errorSubject;
        
        wf.f_2<Boolean> onErrorReceived = new wf.f_2<Boolean>()
        {
          public void accept(Boolean hasError)
          {
            ForgotPasswordViewController.this.ivForgotPSWwarning.setVisibility(0);
            ForgotPasswordViewController.this.tvNoAccountFoundForTheEmail.setVisibility(0);
            
            ForgotPasswordViewController.this.btnForgotPSWSubmit.setEnabled(false);
            ForgotPasswordViewController.this.btnForgotPSWSubmit.setTextColor(d1.b_2.a(ForgotPasswordViewController.this.getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));
          }
        };
        wf.f_2<Throwable> onErrorErrorReceived = new wf.f_2<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        ag.h_2<Boolean> errorObserver = new ag.h_2(onErrorReceived, onErrorErrorReceived);
        
        accountObservable.g(errorObserver);addDisposable(errorObserver);
        

        h_2<Boolean> busySubject = forgotPasswordViewModel.output.busySubject;
        


        wf.f_2<Boolean> onBusyReceived = new wf.f_2<Boolean>()
        {

          public void accept(Boolean busy) {}
        };
        


        wf.f_2<Throwable> onBusyErrorReceived = new wf.f_2<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        ag.h_2<Boolean> busyObserver = new ag.h_2(onBusyReceived, onBusyErrorReceived);
        
        busySubject.g(busyObserver);addDisposable(busyObserver);
        

        h_2<Boolean> accountDismissSubject = forgotPasswordViewModel.output.dismissSubject;
        
        wf.f_2<Boolean> onAccountDismissReceived = new wf.f_2<Boolean>()
        {
          public void accept(Boolean dismiss)
          {
            ForgotPasswordViewController.this.ivForgotPSWwarning.setVisibility(4);
            ForgotPasswordViewController.this.tvNoAccountFoundForTheEmail.setVisibility(4);
          }
        };
        wf.f_2<Throwable> onAccountDismissErrorReceived = new wf.f_2<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        ag.h_2<Boolean> accountDismissObserver = new ag.h_2(onAccountDismissReceived, onAccountDismissErrorReceived);
        
        accountDismissSubject.g(accountDismissObserver);addDisposable(accountDismissObserver);
        

        h_2<String> resetResultSubject = forgotPasswordViewModel.output.resetResultSubject;
        
        wf.f_2<String> onResetResultReceived = new wf.f_2<String>()
        {
          public void accept(String resetResult)
          {
            Toast.makeText(ForgotPasswordViewController.this.getApplicationContext(), resetResult, 1).show();
            
            LoginViewController_.intent(ForgotPasswordViewController.this).start();
            ForgotPasswordViewController.this.finish();
          }
        };
        wf.f_2<Throwable> onResetResultErrorReceived = new wf.f_2<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        ag.h_2<String> resetResultObserver = new ag.h_2(onResetResultReceived, onResetResultErrorReceived);
        
        resetResultSubject.g(resetResultObserver);addDisposable(resetResultObserver);
      }
    }
    catch (Exception ex)
    {
      log.error("", ex);
    }
  }
  
  public void onForgotPSWCancelClick()
  {
    log.info("onCancelClick() . ");
    finish();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    forgotPasswordViewModel.onCleared();
  }
}
