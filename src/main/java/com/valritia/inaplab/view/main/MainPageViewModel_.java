package com.valritia.inaplab.view.main;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.ObjectBoxDatabase_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.network.impl.CheckNetworkConnectionStatusImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.service.record.impl.ComplianceRecordServiceImpl_;
import com.valritia.inaplab.view.account.PersonalInfoViewModel_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.record.DeviceRecordViewModel_;
import com.valritia.inaplab.view.record.ResultsViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainPageViewModel_ extends MainPageViewModel {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(MainPageViewModel_.class);

  private static MainPageViewModel_ instance_;

  private Context context_;

  private Object rootFragment_;

  private MainPageViewModel_(Context context) {
    super();
    context_ = context;
  }

  private MainPageViewModel_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static MainPageViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      // the singleton's beans are injected without any view notifier
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new MainPageViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    navigationViewModel = NavigationViewModel_.getInstance_(context_);
    factorsSelectViewModel = FactorsSelectViewModel_.getInstance_(context_);
    restRatingSelectViewModel = RestRatingSelectViewModel_.getInstance_(context_);
    sealingStatusViewModel = SealingStatusViewModel_.getInstance_(context_);
    personalInfoViewModel = PersonalInfoViewModel_.getInstance_(context_);
    dataSource = DataSource_.getInstance_(context_);
    recordDao = RecordDaoImpl_.getInstance_(context_);
    networkService = NetworkServiceImpl_.getInstance_(context_);
    deviceRecordViewModel = DeviceRecordViewModel_.getInstance_(context_);
    resultsViewModel = ResultsViewModel_.getInstance_(context_);
    mDeviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
    complianceRecordService = ComplianceRecordServiceImpl_.getInstance_(context_);
    checkNetworkConnectionStatus = CheckNetworkConnectionStatusImpl_.getInstance_(context_);
    deviceDao = DeviceDAOImpl_.getInstance_(context_);
    verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
    mTrainingReportService = TrainingReportServiceImpl_.getInstance_(context_);
    database = ObjectBoxDatabase_.getInstance_(context_);
  }
}
