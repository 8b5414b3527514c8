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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import lombok.Generated;

public final class ForgotPasswordViewController_ extends ForgotPasswordViewController implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
   private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
   private final Map<Class<?>, Object> beans_ = new HashMap();
   @Generated
   private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ForgotPasswordViewController_.class);

   public ForgotPasswordViewController_() {
   }

   private void init_(Bundle savedInstanceState) {
      org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.forgotPasswordViewModel = ForgotPasswordViewModel_.getInstance_(this);
      this.adaptorEnable = AdaptorEnable_.getInstance_(this);
   }

   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   public void onCreate(Bundle savedInstanceState) {
      // This activity's notifier is current while its beans are created.
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
      this.setContentView(R.layout.forgot_password_view_controller);
   }

   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   public static ForgotPasswordViewController_.IntentBuilder_ intent(Context context) {
      return new ForgotPasswordViewController_.IntentBuilder_(context);
   }

   public static ForgotPasswordViewController_.IntentBuilder_ intent(Fragment supportFragment) {
      return new ForgotPasswordViewController_.IntentBuilder_(supportFragment);
   }

   public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
      this.etForgotPasswordEmail = (EditText)hasViews.internalFindViewById(R.id.etForgotPasswordEmail);
      this.ivForgotPSWwarning = (ImageView)hasViews.internalFindViewById(R.id.ivForgotPSWwarning);
      this.tvNoAccountFoundForTheEmail = (TextView)hasViews.internalFindViewById(R.id.tvNoAccountFoundForTheEmail);
      this.btnForgotPSWSubmit = (Button)hasViews.internalFindViewById(R.id.btnForgotPSWSubmit);
      this.btnForgotPSWCancel = (Button)hasViews.internalFindViewById(R.id.btnForgotPSWCancel);
      if (this.btnForgotPSWCancel != null) {
         this.btnForgotPSWCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               ForgotPasswordViewController_.this.onForgotPSWCancelClick();
            }
         });
      }

      this.bind();
   }

   public <T> void putBean(Class<T> clazz, T bean) {
      this.beans_.put(clazz, bean);
   }

   public <T> T getBean(Class<T> clazz) {
      return (T) this.beans_.get(clazz);
   }

   public static class IntentBuilder_ extends ActivityIntentBuilder<ForgotPasswordViewController_.IntentBuilder_> {
      private Fragment fragmentSupport_;

      public IntentBuilder_(Context context) {
         super(context, ForgotPasswordViewController_.class);
      }

      public IntentBuilder_(Fragment fragment) {
         super(fragment.getActivity(), ForgotPasswordViewController_.class);
         this.fragmentSupport_ = fragment;
      }

      public PostActivityStarter startForResult(int requestCode) {
         if (this.fragmentSupport_ != null) {
            this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
         } else if (this.context instanceof Activity) {
            ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent);
         }

         return new PostActivityStarter(context);
      }
   }
}
