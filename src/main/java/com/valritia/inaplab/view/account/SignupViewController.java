package com.valritia.inaplab.view.account;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdapterPasswordHide;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import java.util.Locale;

import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import lombok.Generated;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import androidx.core.content.ContextCompat;
import loading.LoadingDialog;
import io.reactivex.rxjava3.internal.functions.Functions;

public class SignupViewController extends BaseViewController
{
  @Generated
  private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SignupViewController.class);

  Button btnCancel;

  Button btnNext;

  EditText etEnterEmail;

  TextView tvPhoneFormError;

  TextView tvEmailFormError;

  EditText etEnterPassword;

  TextView tvAtLeast6words;

  ImageView ivEnterPasswordVisible;

  EditText etPasswordAgain;

  TextView tvPswDontMatch;

  ImageView ivPasswordAgainVisible;

  TextView txtAcceptPolicy;

  CheckBox ckAcceptPolicy;

  Button btnSignUp;

  TextView tvEmailAlreadyTaken;

  ImageView ivSignUpEmailError;

  AdapterPasswordHide adapterPasswordHide;

  AdaptorEnable adapterEnable;

  SignupViewModel signupViewModel;

  LoginViewModel mLoginViewModel;

  AccountViewModel accountViewModel;

  AdaptorEnable adaptorEnable;


  private boolean nextEnable = false;

  private boolean signUpEnable = false;

  private String userEmail = "";

  boolean passwordVisible = false;

  boolean passwordAgainVisible = false;

  @Override
  public void bind()
  {
    initView();

    adapterEnable.display(btnCancel, true, this);

    passwordVisible = adapterPasswordHide.init(ivEnterPasswordVisible, etEnterPassword);
    passwordAgainVisible = adapterPasswordHide.init(ivPasswordAgainVisible, etPasswordAgain);

    try
    {

      /**
       * Set view input <-> view model input
       */

      signupViewModel.input.emailChanged = RxTextView.textChanges(etEnterEmail);

      signupViewModel.input.passwordChanged = RxTextView.textChanges(etEnterPassword);

      signupViewModel.input.passwordAgainChanged = RxTextView.textChanges(etPasswordAgain);

      signupViewModel.input.nextClick = RxView.clicks(btnNext);

      if (signupViewModel.setup())
      {
        //input signup valid or not
        LambdaObserver nextEnableObserver = new LambdaObserver<>(new Consumer<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            adaptorEnable.display(btnNext, aBoolean, SignupViewController.this);

            nextEnable = aBoolean;
          }
        }, new Consumer<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        signupViewModel.output.nextEnableSubject.subscribe(nextEnableObserver);
        addDisposable(nextEnableObserver);

        //password again is equal or not
        LambdaObserver passwordNotMatchObserver = new LambdaObserver<>(new Consumer<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              etPasswordAgain.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

              tvPswDontMatch.setVisibility(View.INVISIBLE);
            }
            else
            {
              etPasswordAgain.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.fail));

              tvPswDontMatch.setVisibility(View.VISIBLE);
            }
          }
        }, new Consumer<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        signupViewModel.output.passwordNotMatchSubject.subscribe(passwordNotMatchObserver);
        addDisposable(passwordNotMatchObserver);

        //password legal or not
        LambdaObserver passwordLegalObserver = new LambdaObserver<>(new Consumer<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              tvAtLeast6words.setVisibility(View.INVISIBLE);
            }
            else
            {
              tvAtLeast6words.setVisibility(View.VISIBLE);
            }
          }
        }, new Consumer<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        signupViewModel.output.passwordLegalSubject.subscribe(passwordLegalObserver);
        addDisposable(passwordLegalObserver);

        //email form
        LambdaObserver emailFormLegalObserver = new LambdaObserver<>(new Consumer<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              etEnterEmail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
              tvEmailFormError.setVisibility(View.INVISIBLE);
            }
            else
            {
              etEnterEmail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.fail));
              tvEmailFormError.setVisibility(View.VISIBLE);
            }
          }
        }, new Consumer<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        signupViewModel.output.emailFormLegalSubject.subscribe(emailFormLegalObserver);
        addDisposable(emailFormLegalObserver);

        LambdaObserver phoneFormLegalObserver = new LambdaObserver<>(new Consumer<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              etEnterEmail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
              tvPhoneFormError.setVisibility(View.INVISIBLE);
            }
            else
            {
              etEnterEmail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.fail));
              tvPhoneFormError.setVisibility(View.VISIBLE);
            }
          }
        }, new Consumer<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        signupViewModel.output.phoneFormLegalSubject.subscribe(phoneFormLegalObserver);
        addDisposable(phoneFormLegalObserver);

        //mLoadingDialogSubject
        LambdaObserver loadingDialogObserver = new LambdaObserver<>(new Consumer<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              LoadingDialog.show(SignupViewController.this, "");
            }
            else
            {
              LoadingDialog.dismiss();
            }
          }
        }, new Consumer<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.error("Loading Dialog error ", throwable);
          }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        signupViewModel.output.mLoadingDialogSubject.subscribe(loadingDialogObserver);
        addDisposable(loadingDialogObserver);
      }

      LambdaObserver acceptPolicyObserver = new LambdaObserver<>(new Consumer<Boolean>()
      {
        @Override
        public void accept(Boolean aBoolean)
        {
          PrivacyPolicyViewController_.intent(SignupViewController.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
        }
      }, new Consumer<Throwable>()
      {
        @Override
        public void accept(Throwable throwable)
        {
          log.error("Loading Dialog error ", throwable);
        }
      }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      signupViewModel.output.txtAcceptPolicySubject.subscribe(acceptPolicyObserver);
      addDisposable(acceptPolicyObserver);

      LambdaObserver nextObserver = new LambdaObserver<>(new Consumer<Boolean>()
      {
        @Override
        public void accept(Boolean aBoolean)
        {
          SignupViewControllerStep2_.intent(SignupViewController.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
        }
      }, new Consumer<Throwable>()
      {
        @Override
        public void accept(Throwable throwable)
        {
          log.error("Loading Dialog error ", throwable);
        }
      }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      signupViewModel.output.nextSubject.subscribe(nextObserver);
      addDisposable(nextObserver);

      LambdaObserver errorObserver = new LambdaObserver<>(new Consumer<AccountSendSmsStatus>()
      {
        @Override
        public void accept(AccountSendSmsStatus accountSendSmsStatus)
        {
          if (accountSendSmsStatus == AccountSendSmsStatus.register)
          {
            tvEmailAlreadyTaken.setVisibility(View.VISIBLE);
            adaptorEnable.display(btnNext, false, SignupViewController.this);
          }
          else
          {
            tvEmailAlreadyTaken.setVisibility(View.GONE);
            adaptorEnable.display(btnNext, true, SignupViewController.this);
          }
        }
      }, new Consumer<Throwable>()
      {
        @Override
        public void accept(Throwable throwable)
        {
          log.info("", throwable);
        }
      }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      signupViewModel.output.errorSubject.subscribe(errorObserver);
      addDisposable(errorObserver);
    }
    catch (Exception aE)
    {
      log.error("SignupViewController bind error:", aE);
    }
  }

  private void initView()
  {
    String lang = Locale.getDefault().getLanguage();

    if ("de".equals(lang))
    {
      SpannableString textEmail = new SpannableString(getString(R.string.enter_your_email));

      SpannableString textPsw = new SpannableString(getString(R.string.enter_your_password));

      SpannableString textAgainPsw = new SpannableString(getString(R.string.password_again));


      AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(14, true);

      textEmail.setSpan(mAbsoluteSizeSpan, 0, textEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textPsw.setSpan(mAbsoluteSizeSpan, 0, textPsw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textAgainPsw.setSpan(mAbsoluteSizeSpan, 0, textAgainPsw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


      etEnterEmail.setHint(new SpannedString(textEmail));
      etEnterPassword.setHint(textPsw);
      etPasswordAgain.setHint(textAgainPsw);
    }
  }


  public void onPasswordVisible()
  {
    passwordVisible = adapterPasswordHide.show(ivEnterPasswordVisible, passwordVisible, etEnterPassword);
  }

  public void onPasswordAgainVisible()
  {
    passwordAgainVisible = adapterPasswordHide.show(ivPasswordAgainVisible, passwordAgainVisible, etPasswordAgain);
  }

  public void onCancelClick()
  {
    finish();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    signupViewModel.onCleared();
  }
}
