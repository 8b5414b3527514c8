/*
 * Builds and wires the tutorial controller. The builder creates instances carrying arguments.
 * onCreate injects the category view model, the device list view model and the account service,
 * all looked up through the host activity, before the parent onCreate runs. onCreateView inflates
 * the layout when the parent returns no view. onViewCreated fires onViewChanged, which finds the
 * title and both lists and then calls bind(), so bind runs again each time the view is created.
 * onDestroyView clears those view references.
 */
package com.valritia.inaplab.view.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoTutorialMasterController_
  extends VideoTutorialMasterController
  implements HasViews, OnViewChangedListener
{

  private static final Logger log = LoggerFactory.getLogger(VideoTutorialMasterController_.class);

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  };

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @SuppressWarnings("unchecked")
  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, VideoTutorialMasterController> {

    @Override
    public VideoTutorialMasterController build() {
      VideoTutorialMasterController_ fragment_ = new VideoTutorialMasterController_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in so init_ registers this fragment with its own notifier; the
    // previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((onViewChangedNotifier_));
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier((previousNotifier));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each instance is obtained through the host activity, so getActivity() must be non-null here.
    deviceCategoryViewModel = (DeviceCategoryViewModel_.getInstance_(getActivity()));
    mDeviceListMasterViewModel = (DeviceListMasterViewModel_.getInstance_(getActivity()));
    mAccountService = (AccountServiceImpl_.getInstance_(getActivity()));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.video_tutorial_master_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged on this fragment, which looks up the views and then calls bind().
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A null content view makes internalFindViewById return null until a new view is created.
    contentView_ = null;
    tvTutorialTypeTitle = null;
    lvTutorialTypeName = null;
    lvTutorialTypeItem = null;
  }

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvTutorialTypeTitle = (TextView) hasViews.internalFindViewById(R.id.tvTutorialTypeTitle);
    lvTutorialTypeName = (ListView) hasViews.internalFindViewById(R.id.lvTutorialTypeName);
    lvTutorialTypeItem = (ListView) hasViews.internalFindViewById(R.id.lvTutorialTypeItem);
    bind();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

}
