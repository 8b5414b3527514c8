package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TreatmentModeViewModel_
  extends TreatmentModeViewModel
{
  private static TreatmentModeViewModel_ instance_;
  @Generated
  private static final Logger log = LoggerFactory.getLogger(TreatmentModeViewModel_.class);
  private Context context_;
  private Object rootFragment_;
  
  private TreatmentModeViewModel_(Context context)
  {
    context_ = context;
  }
  
  public static TreatmentModeViewModel_ getInstance_(Context context)
  {
    if (instance_ == null)
    {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new TreatmentModeViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }
  
  private void init_()
  {
    deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(context_);
    navigationViewModel = NavigationViewModel_.getInstance_(context_);
    accountService = AccountServiceImpl_.getInstance_(context_);
    deviceService = DeviceServiceImpl_.getInstance_(context_);
    networkService = NetworkServiceImpl_.getInstance_(context_);
    dataSource = DataSource_.getInstance_(context_);
  }
  
  private TreatmentModeViewModel_(Context context, Object rootFragment)
  {
    context_ = context;
    rootFragment_ = rootFragment;
  }
}
