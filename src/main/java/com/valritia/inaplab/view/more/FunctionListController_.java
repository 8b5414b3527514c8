package com.valritia.inaplab.view.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.more.externalshare.ChilineViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunctionListController_ extends FunctionListController implements HasViews, OnViewChangedListener {
   @Generated
   private static final Logger log = LoggerFactory.getLogger(FunctionListController_.class);
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   private final Map<Class<?>, Object> beans_ = new HashMap();

   public static FunctionListController_.FragmentBuilder_ builder() {
      return new FunctionListController_.FragmentBuilder_();
   }

   public <T> T getBean(Class<T> beanClass) {
      return (T) this.beans_.get(beanClass);
   }

   public <T> void putBean(Class<T> beanClass, T bean) {
      this.beans_.put(beanClass, bean);
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.chilineViewModel = ChilineViewModel_.getInstance_(this.getActivity());
      this.navigationViewModel = NavigationViewModel_.getInstance_(this.getActivity());
      this.functionListViewModel = FunctionListViewModel_.getInstance_(this.getActivity());
      this.deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(this.getActivity());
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
         this.contentView_ = inflater.inflate(R.layout.function_list_controller, container, false);
      }

      return this.contentView_;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.contentView_ = null;
      this.gvMoreFuction = null;
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.gvMoreFuction = (GridView)hasViews.internalFindViewById(R.id.gvMoreFuction);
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

   public static class FragmentBuilder_ extends FragmentBuilder<FunctionListController_.FragmentBuilder_, FunctionListController> {
      @Override
      public FunctionListController build() {
         FunctionListController_ fragment_ = new FunctionListController_();
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
