/*
 * A generated subclass that ties DeviceTimeSyncViewController to the fragment lifecycle. onCreate
 * installs this fragment's own notifier while init_ registers the listener and injects the shared
 * view model. onCreateView inflates the layout unless the superclass supplied a view.
 * onViewCreated fires the notifier, which looks up six views and calls bind. onDestroyView nulls
 * those references, so each new view is bound afresh.
 */
package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceTimeSyncViewController_ extends DeviceTimeSyncViewController implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * The cast is unchecked; this returns null if no bean of that type was put.
   */
  public <T> T getBean(Class<T> type) {
    @SuppressWarnings("unchecked")
    T bean = (T) beans_.get(type);
    return bean;
  }

  public <T> void putBean(Class<T> type, T object) {
    beans_.put(type, object);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must surround init_, so that registerOnViewChangedListener attaches this fragment
    // to its own notifier. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The activity's context is passed, but only its application context is kept. The first call
    // creates the instance.
    deviceTimeSyncViewModel = DeviceTimeSyncViewModel_.getInstance_(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The bundled layout is inflated only when the superclass returns no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.device_time_sync_view_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged below, so bind happens after the superclass's onViewCreated, once per
    // view creation.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    ivTimeSyncDeviceTypeItemImage = null;
    tvTimeSyncSleepTherapy = null;
    tvTimeSyncDeviceModelName = null;
    tvDeviceTime = null;
    tvCurrentTime = null;
    btnSync = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before inflation or after onDestroyView, so lookups at those times yield null
    // fields.
    if(contentView_ == null) {
      return null;
    }
    return (T)contentView_.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    ivTimeSyncDeviceTypeItemImage = hasViews.internalFindViewById(R.id.ivTimeSyncDeviceTypeItemImage);
    tvTimeSyncSleepTherapy = hasViews.internalFindViewById(R.id.tvTimeSyncSleepTherapy);
    tvTimeSyncDeviceModelName = hasViews.internalFindViewById(R.id.tvTimeSyncDeviceModelName);
    tvDeviceTime = hasViews.internalFindViewById(R.id.tvDeviceTime);
    tvCurrentTime = hasViews.internalFindViewById(R.id.tvCurrentTime);
    btnSync = hasViews.internalFindViewById(R.id.btnSync);
    // bind must come after all six lookups, since it sets text and images on these views.
    bind();
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, DeviceTimeSyncViewController> {

    @Override
    public DeviceTimeSyncViewController build() {
      DeviceTimeSyncViewController_ fragment_ = new DeviceTimeSyncViewController_();
      // The builder's arguments are attached before the fragment is returned.
      fragment_.setArguments(args);
      return fragment_;
    }

  }
}
