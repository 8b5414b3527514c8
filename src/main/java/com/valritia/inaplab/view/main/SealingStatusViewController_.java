package com.valritia.inaplab.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.viewadaptor.impl.AdapterSealingBar_;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SealingStatusViewController_ extends SealingStatusViewController implements HasViews, OnViewChangedListener {
   @Generated
   private static final Logger log = LoggerFactory.getLogger(SealingStatusViewController_.class);
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   private final Map<Class<?>, Object> beans_ = new HashMap();

   public static SealingStatusViewController_.FragmentBuilder_ builder() {
      return new SealingStatusViewController_.FragmentBuilder_();
   }

   public <T> T getBean(Class<T> beanClass) {
      return (T) this.beans_.get(beanClass);
   }

   public <T> void putBean(Class<T> beanClass, T bean) {
      this.beans_.put(beanClass, bean);
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.sealingStatusViewModel = SealingStatusViewModel_.getInstance_(this.getActivity());
      this.adapterSealingBar = AdapterSealingBar_.getInstance_(this.getActivity());
      this.dataSource = DataSource_.getInstance_(this.getActivity());
      this.mainPageViewModel = MainPageViewModel_.getInstance_(this.getActivity());
   }

   @Override
   public CreationExtras getDefaultViewModelCreationExtras() {
      return CreationExtras.Empty.INSTANCE;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if (this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.sealing_status_view_controller, container, false);
      }

      return this.contentView_;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.contentView_ = null;
      this.ivSealingStatusBackground = null;
      this.tvSealingValue = null;
      this.tvSealingBarIndex = null;
      this.tvPressureBarMin = null;
      this.tvPressureBarMax = null;
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.ivSealingStatusBackground = (ImageView)hasViews.internalFindViewById(R.id.ivSealingStatusBackground);
      this.tvSealingValue = (TextView)hasViews.internalFindViewById(R.id.tvSealingValue);
      this.tvSealingBarIndex = (TextView)hasViews.internalFindViewById(R.id.tvSealingBarIndex);
      this.tvPressureBarMin = (TextView)hasViews.internalFindViewById(R.id.tvPressureBarMin);
      this.tvPressureBarMax = (TextView)hasViews.internalFindViewById(R.id.tvPressureBarMax);
      this.bind();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
   }

   public static class FragmentBuilder_ extends FragmentBuilder<SealingStatusViewController_.FragmentBuilder_, SealingStatusViewController> {
      @Override
      public SealingStatusViewController build() {
         SealingStatusViewController_ fragment_ = new SealingStatusViewController_();
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
