package com.valritia.inaplab.view.device.omniring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BloodMeasuringController_
  extends BloodMeasuringController
  implements HasViews, OnViewChangedListener
{
  @Generated
  private static final Logger log = LoggerFactory.getLogger(BloodMeasuringController_.class);
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
    bloodMeasuringViewModel = BloodMeasuringViewModel_.getInstance_(getActivity());
  }
  
  public <T> T getBean(Class<T> beanClass)
  {
    return (T)beans_.get(beanClass);
  }
  
  @Override
  public CreationExtras getDefaultViewModelCreationExtras()
  {
    return CreationExtras.Empty.INSTANCE;
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    Object view = contentView_;
    if (view == null) {
      view = null;
    } else {
      view = ((View)view).findViewById(id);
    }
    return (T)view;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier notifier = onViewChangedNotifier_;
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.omniring_bloodmeasuring_controller, container, false);
    }
    return contentView_;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    contentView_ = null;
    btn_blood_measuring_submit = null;
    btn_blood_measuring_save = null;
    edit_high_pressure = null;
    edit_low_pressure = null;
    rg_high_blood_pressure = null;
    radio_high_blood_pressure_no = null;
    radio_high_blood_pressure_yes = null;
  }
  
  @Override
  public void onViewChanged(HasViews host)
  {
    btn_blood_measuring_submit = ((Button)host.internalFindViewById(R.id.btn_blood_measuring_submit));
    btn_blood_measuring_save = ((Button)host.internalFindViewById(R.id.btn_blood_measuring_save));
    edit_high_pressure = ((EditText)host.internalFindViewById(R.id.edit_high_pressure));
    edit_low_pressure = ((EditText)host.internalFindViewById(R.id.edit_low_pressure));
    rg_high_blood_pressure = ((RadioGroup)host.internalFindViewById(R.id.rg_high_blood_pressure));
    radio_high_blood_pressure_no = ((RadioButton)host.internalFindViewById(R.id.radio_high_blood_pressure_no));
    radio_high_blood_pressure_yes = ((RadioButton)host.internalFindViewById(R.id.radio_high_blood_pressure_yes));
    bind();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public <T> void putBean(Class<T> beanClass, T bean)
  {
    beans_.put(beanClass, bean);
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder
  {
    @Override
    public BloodMeasuringController build()
    {
      BloodMeasuringController_ controller = new BloodMeasuringController_();
      controller.setArguments(args);
      return controller;
    }
  }
}
