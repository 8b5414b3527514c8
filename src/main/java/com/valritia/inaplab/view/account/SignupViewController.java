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

import k8.tf_2;

import l8.p_2;

import lombok.Generated;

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

      signupViewModel.input.emailChanged = p_2.a(etEnterEmail);

      signupViewModel.input.passwordChanged = p_2.a(etEnterPassword);

      signupViewModel.input.passwordAgainChanged = p_2.a(etPasswordAgain);

      signupViewModel.input.nextClick = tf_2.a(btnNext);

      if (signupViewModel.setup())
      {
        //input signup valid or not
        ag.h_2 nextEnableObserver = new ag.h_2(new wf.f_2<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            adaptorEnable.display(btnNext, aBoolean, SignupViewController.this);

            nextEnable = aBoolean;
          }
        }, new wf.f_2<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        });
        signupViewModel.output.nextEnableSubject.g(nextEnableObserver);
        addDisposable(nextEnableObserver);

        //password again is equal or not
        ag.h_2 passwordNotMatchObserver = new ag.h_2(new wf.f_2<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              etPasswordAgain.setTextColor(d1.b_2.a(getApplicationContext(), R.color.black));

              tvPswDontMatch.setVisibility(View.INVISIBLE);
            }
            else
            {
              etPasswordAgain.setTextColor(d1.b_2.a(getApplicationContext(), R.color.fail));

              tvPswDontMatch.setVisibility(View.VISIBLE);
            }
          }
        }, new wf.f_2<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        });
        signupViewModel.output.passwordNotMatchSubject.g(passwordNotMatchObserver);
        addDisposable(passwordNotMatchObserver);

        //password legal or not
        ag.h_2 passwordLegalObserver = new ag.h_2(new wf.f_2<Boolean>()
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
        }, new wf.f_2<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        });
        signupViewModel.output.passwordLegalSubject.g(passwordLegalObserver);
        addDisposable(passwordLegalObserver);

        //email form
        ag.h_2 emailFormLegalObserver = new ag.h_2(new wf.f_2<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              etEnterEmail.setTextColor(d1.b_2.a(getApplicationContext(), R.color.black));
              tvEmailFormError.setVisibility(View.INVISIBLE);
            }
            else
            {
              etEnterEmail.setTextColor(d1.b_2.a(getApplicationContext(), R.color.fail));
              tvEmailFormError.setVisibility(View.VISIBLE);
            }
          }
        }, new wf.f_2<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        });
        signupViewModel.output.emailFormLegalSubject.g(emailFormLegalObserver);
        addDisposable(emailFormLegalObserver);

        ag.h_2 phoneFormLegalObserver = new ag.h_2(new wf.f_2<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              etEnterEmail.setTextColor(d1.b_2.a(getApplicationContext(), R.color.black));
              tvPhoneFormError.setVisibility(View.INVISIBLE);
            }
            else
            {
              etEnterEmail.setTextColor(d1.b_2.a(getApplicationContext(), R.color.fail));
              tvPhoneFormError.setVisibility(View.VISIBLE);
            }
          }
        }, new wf.f_2<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.info("", throwable);
          }
        });
        signupViewModel.output.phoneFormLegalSubject.g(phoneFormLegalObserver);
        addDisposable(phoneFormLegalObserver);

        //mLoadingDialogSubject
        ag.h_2 loadingDialogObserver = new ag.h_2(new wf.f_2<Boolean>()
        {
          @Override
          public void accept(Boolean aBoolean)
          {
            if (aBoolean)
            {
              ge.b_2.e(SignupViewController.this, "");
            }
            else
            {
              ge.a_2.c();
            }
          }
        }, new wf.f_2<Throwable>()
        {
          @Override
          public void accept(Throwable throwable)
          {
            log.error("Loading Dialog error ", throwable);
          }
        });
        signupViewModel.output.mLoadingDialogSubject.g(loadingDialogObserver);
        addDisposable(loadingDialogObserver);
      }

      ag.h_2 acceptPolicyObserver = new ag.h_2(new wf.f_2<Boolean>()
      {
        @Override
        public void accept(Boolean aBoolean)
        {
          PrivacyPolicyViewController_.intent(SignupViewController.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
        }
      }, new wf.f_2<Throwable>()
      {
        @Override
        public void accept(Throwable throwable)
        {
          log.error("Loading Dialog error ", throwable);
        }
      });
      signupViewModel.output.txtAcceptPolicySubject.g(acceptPolicyObserver);
      addDisposable(acceptPolicyObserver);

      ag.h_2 nextObserver = new ag.h_2(new wf.f_2<Boolean>()
      {
        @Override
        public void accept(Boolean aBoolean)
        {
          SignupViewControllerStep2_.intent(SignupViewController.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
        }
      }, new wf.f_2<Throwable>()
      {
        @Override
        public void accept(Throwable throwable)
        {
          log.error("Loading Dialog error ", throwable);
        }
      });
      signupViewModel.output.nextSubject.g(nextObserver);
      addDisposable(nextObserver);

      ag.h_2 errorObserver = new ag.h_2(new wf.f_2<AccountSendSmsStatus>()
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
      }, new wf.f_2<Throwable>()
      {
        @Override
        public void accept(Throwable throwable)
        {
          log.info("", throwable);
        }
      });
      signupViewModel.output.errorSubject.g(errorObserver);
      addDisposable(errorObserver);
    }
    catch (Exception aE)
    {
      log.error("SignupViewController bind error:", aE);
    }
  }

  private void initView()
  {
    String lang = Locale.getDefault().toString();

    if (lang.contains("DE"))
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
