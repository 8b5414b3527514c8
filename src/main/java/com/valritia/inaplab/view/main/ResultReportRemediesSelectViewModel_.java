package com.valritia.inaplab.view.main;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.record.DeviceRecordViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResultReportRemediesSelectViewModel_ extends ResultReportRemediesSelectViewModel {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(ResultReportRemediesSelectViewModel_.class);

  private static ResultReportRemediesSelectViewModel_ instance_;

  private Context context_;

  private Object rootFragment_;

  private ResultReportRemediesSelectViewModel_(Context context) {
    context_ = context;
  }

  private ResultReportRemediesSelectViewModel_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static ResultReportRemediesSelectViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ResultReportRemediesSelectViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    dataSource = DataSource_.getInstance_(context_);
    deviceRecordViewModel = DeviceRecordViewModel_.getInstance_(context_);
  }
}
