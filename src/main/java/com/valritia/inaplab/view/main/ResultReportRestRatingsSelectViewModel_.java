package com.valritia.inaplab.view.main;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.record.DeviceRecordViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResultReportRestRatingsSelectViewModel_ extends ResultReportRestRatingsSelectViewModel {
   private static ResultReportRestRatingsSelectViewModel_ instance_;
   @Generated
   private static final Logger log = LoggerFactory.getLogger(ResultReportRestRatingsSelectViewModel_.class);
   private Context context_;
   private Object rootFragment_;

   private ResultReportRestRatingsSelectViewModel_(Context context) {
      this.context_ = context;
   }

   private ResultReportRestRatingsSelectViewModel_(Context context, Object rootFragment) {
      this.context_ = context;
      this.rootFragment_ = rootFragment;
   }

   public static ResultReportRestRatingsSelectViewModel_ getInstance_(Context context) {
      if (instance_ == null) {
         org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier)null);
         instance_ = new ResultReportRestRatingsSelectViewModel_(context.getApplicationContext());
         instance_.init_();
         org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
      }

      return instance_;
   }

   private void init_() {
      this.dataSource = DataSource_.getInstance_(this.context_);
      this.deviceRecordViewModel = DeviceRecordViewModel_.getInstance_(this.context_);
   }
}
