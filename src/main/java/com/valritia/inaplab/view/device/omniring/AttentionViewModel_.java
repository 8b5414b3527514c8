package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import cj.Logger;
import cj.LoggerFactory;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import si.ViewChangedNotifier;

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
      ViewChangedNotifier previousNotifier = ViewChangedNotifier.currentNotifier;
      ViewChangedNotifier.currentNotifier = null;
      instance_ = new AttentionViewModel_(context.getApplicationContext());
      instance_.init_();
      ViewChangedNotifier.currentNotifier = previousNotifier;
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
