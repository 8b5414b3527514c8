/*
 * Provides one process-wide DeviceDAOImpl, built on the first getInstance_ call and wired by init_
 * to the shared ObjectBoxDatabase_ instance. Later calls return that same object and ignore their
 * context argument.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceDAOImpl_
  extends DeviceDAOImpl
{
  private Context context_;
  private Object rootFragment_;
  private static DeviceDAOImpl_ instance_;
  
  private DeviceDAOImpl_(Context context)
  {
    this.context_ = context;
  }
  
  private DeviceDAOImpl_(Context context, Object rootFragment)
  {
    this.context_ = context;
    this.rootFragment_ = rootFragment;
  }
  
  public static DeviceDAOImpl_ getInstance_(Context context)
  {
    if (instance_ == null)
    {
      // Detach the current notifier while the singleton is being built
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // The application context is kept instead of the caller's, since the static instance
      // outlives any single screen.
      instance_ = new DeviceDAOImpl_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }
  
  private void init_()
  {
    this.database = ObjectBoxDatabase_.getInstance_(this.context_);
  }
}
