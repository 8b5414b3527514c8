package com.valritia.inaplab.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NullPageViewController_ extends NullPageViewController implements HasViews, OnViewChangedListener {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(NullPageViewController_.class);

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView_ == null ? null : contentView_.findViewById(id);
  }
  
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanType) {
    return (T) beans_.get(beanType);
  }
  
  public <T> void putBean(Class<T> beanType, T bean) {
    beans_.put(beanType, bean);
  }
  
  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (view == null) {
      view = inflater.inflate(R.layout.null_page_view_controller, container, false);
    }

    return contentView_ = view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    bind();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NullPageViewController> {
    @Override
    public NullPageViewController build() {
      NullPageViewController_ fragment_ = new NullPageViewController_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
