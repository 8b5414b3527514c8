package com.valritia.inaplab.view.account;

import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import java.util.Locale;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import io.reactivex.rxjava3.core.Observable;

import lombok.Generated;
import io.reactivex.rxjava3.functions.Consumer;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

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
    if ("de".equals(Locale.getDefault().getLanguage())) {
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
      
      forgotPasswordViewModel.input.accountChanged = RxTextView.textChanges(etForgotPasswordEmail);
      
      forgotPasswordViewModel.input.forgetClicked = RxView.clicks(btnForgotPSWSubmit);
      if (forgotPasswordViewModel.setUp())
      {
        Observable<Boolean> observable = forgotPasswordViewModel.output.enableSubject;
        
        Consumer<Boolean> onEnableReceived = new Consumer<Boolean>()
        {
          public void accept(Boolean enable)
          {
            if (enable.booleanValue())
            {
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setEnabled(true);
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setTextColor(ContextCompat.getColor(ForgotPasswordViewController.this.getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text_enable));
            }
            else
            {
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setEnabled(false);
              ForgotPasswordViewController.this.btnForgotPSWSubmit.setTextColor(ContextCompat.getColor(ForgotPasswordViewController.this.getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));
            }
          }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        LambdaObserver<Boolean> enableObserver = new LambdaObserver<>(onEnableReceived, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        observable.subscribe(enableObserver);addDisposable(enableObserver);
        
        Observable<Boolean> errorSubject = forgotPasswordViewModel.output.errorSubject;
        
        Consumer<Boolean> onErrorReceived = new Consumer<Boolean>()
        {
          public void accept(Boolean hasError)
          {
            ForgotPasswordViewController.this.ivForgotPSWwarning.setVisibility(View.VISIBLE);
            ForgotPasswordViewController.this.tvNoAccountFoundForTheEmail.setVisibility(View.VISIBLE);
            
            ForgotPasswordViewController.this.btnForgotPSWSubmit.setEnabled(false);
            ForgotPasswordViewController.this.btnForgotPSWSubmit.setTextColor(ContextCompat.getColor(ForgotPasswordViewController.this.getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));
          }
        };
        Consumer<Throwable> onErrorErrorReceived = new Consumer<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        LambdaObserver<Boolean> errorObserver = new LambdaObserver<>(onErrorReceived, onErrorErrorReceived, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        errorSubject.subscribe(errorObserver);addDisposable(errorObserver);
        

        Observable<Boolean> busySubject = forgotPasswordViewModel.output.busySubject;
        


        Consumer<Boolean> onBusyReceived = new Consumer<Boolean>()
        {

          public void accept(Boolean busy) {}
        };
        


        Consumer<Throwable> onBusyErrorReceived = new Consumer<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        LambdaObserver<Boolean> busyObserver = new LambdaObserver<>(onBusyReceived, onBusyErrorReceived, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        busySubject.subscribe(busyObserver);addDisposable(busyObserver);
        

        Observable<Boolean> accountDismissSubject = forgotPasswordViewModel.output.dismissSubject;
        
        Consumer<Boolean> onAccountDismissReceived = new Consumer<Boolean>()
        {
          public void accept(Boolean dismiss)
          {
            ForgotPasswordViewController.this.ivForgotPSWwarning.setVisibility(View.INVISIBLE);
            ForgotPasswordViewController.this.tvNoAccountFoundForTheEmail.setVisibility(View.INVISIBLE);
          }
        };
        Consumer<Throwable> onAccountDismissErrorReceived = new Consumer<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        LambdaObserver<Boolean> accountDismissObserver = new LambdaObserver<>(onAccountDismissReceived, onAccountDismissErrorReceived, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        accountDismissSubject.subscribe(accountDismissObserver);addDisposable(accountDismissObserver);
        

        Observable<String> resetResultSubject = forgotPasswordViewModel.output.resetResultSubject;
        
        Consumer<String> onResetResultReceived = new Consumer<String>()
        {
          public void accept(String resetResult)
          {
            Toast.makeText(ForgotPasswordViewController.this.getApplicationContext(), resetResult, Toast.LENGTH_LONG).show();
            
            LoginViewController_.intent(ForgotPasswordViewController.this).start();
            ForgotPasswordViewController.this.finish();
          }
        };
        Consumer<Throwable> onResetResultErrorReceived = new Consumer<Throwable>()
        {
          public void accept(Throwable ex)
          {
            log.info("", ex);
          }
        };
        LambdaObserver<String> resetResultObserver = new LambdaObserver<>(onResetResultReceived, onResetResultErrorReceived, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        resetResultSubject.subscribe(resetResultObserver);addDisposable(resetResultObserver);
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
