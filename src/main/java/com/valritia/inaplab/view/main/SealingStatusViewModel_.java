package com.valritia.inaplab.view.main;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SealingStatusViewModel_ extends SealingStatusViewModel {
   private static SealingStatusViewModel_ instance_;
   @Generated
   private static final Logger log = LoggerFactory.getLogger(SealingStatusViewModel_.class);
   private Context context_;
   private Object rootFragment_;

   private SealingStatusViewModel_(Context context) {
      this.context_ = context;
   }

   private SealingStatusViewModel_(Context context, Object rootFragment) {
      this.context_ = context;
      this.rootFragment_ = rootFragment;
   }

   public static SealingStatusViewModel_ getInstance_(Context context) {
      if (instance_ == null) {
         org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier)null);
         instance_ = new SealingStatusViewModel_(context.getApplicationContext());
         instance_.init_();
         org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
      }

      return instance_;
   }

   private void init_() {
      this.dataSource = DataSource_.getInstance_(this.context_);
      this.accountService = AccountServiceImpl_.getInstance_(this.context_);
   }
}
