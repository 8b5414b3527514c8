package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.account.impl.SmsAliyunDysmsServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;

import lombok.Generated;

public final class ForgotPasswordRequestedViewModel_ extends ForgotPasswordRequestedViewModel {
   @Generated
   private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ForgotPasswordRequestedViewModel_.class);
   private Context context_;
   private Object rootFragment_;
   private static ForgotPasswordRequestedViewModel_ instance_;

   private ForgotPasswordRequestedViewModel_(Context context) {
      this.context_ = context;
   }

   private ForgotPasswordRequestedViewModel_(Context context, Object rootFragment) {
      this.context_ = context;
      this.rootFragment_ = rootFragment;
   }

   public static ForgotPasswordRequestedViewModel_ getInstance_(Context context) {
      if (instance_ == null) {
         // No view-change notifier is active while the singleton is wired up.
         org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
         instance_ = new ForgotPasswordRequestedViewModel_(context.getApplicationContext());
         instance_.init_();
         org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
      }

      return instance_;
   }

   private void init_() {
      this.smsService = SmsAliyunDysmsServiceImpl_.getInstance_(this.context_);
      this.networkService = NetworkServiceImpl_.getInstance_(this.context_);
      this.dataSource = DataSource_.getInstance_(this.context_);
      this.verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(this.context_);
      this.deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(this.context_);
      this.accountViewModel = AccountViewModel_.getInstance_(this.context_);
      this.accountService = AccountServiceImpl_.getInstance_(this.context_);
      this.mContext = this.context_;
   }
}
