package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttentionViewModel_
  extends AttentionViewModel
{
  private static AttentionViewModel_ instance_;
  @Generated
  private static final Logger log = LoggerFactory.getLogger(AttentionViewModel_.class);
  private Context context_;
  private Object rootFragment_;
  
  private AttentionViewModel_(Context context)
  {
    context_ = context;
  }
  
  public static AttentionViewModel_ getInstance_(Context context)
  {
    if (instance_ == null)
    {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new AttentionViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }
  
  private void init_()
  {
    navigationViewModel = NavigationViewModel_.getInstance_(context_);
  }
  
  private AttentionViewModel_(Context context, Object rootFragment)
  {
    context_ = context;
    rootFragment_ = rootFragment;
  }
}
