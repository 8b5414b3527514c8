/*
 * Builds the single TrainingReportServiceImpl on the first getInstance_ call, using the
 * application context. It fills the DAO, network, data-source and token-verification fields from
 * each collaborator's own getInstance_. Later calls return that same object, whatever context they
 * pass.
 */
package com.valritia.inaplab.service.impl;

import android.content.Context;

import com.valritia.inaplab.dao.impl.TrainingReportDaoImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainingReportServiceImpl_ extends TrainingReportServiceImpl {
  private Context context_;
  private Object rootFragment_;
  private static TrainingReportServiceImpl_ instance_;

  private TrainingReportServiceImpl_(Context context) {
    context_ = context;
  }

  private TrainingReportServiceImpl_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * The context argument is used only on the first call; afterwards the cached instance is
   * returned as is.
   */
  public static TrainingReportServiceImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current notifier is null while the collaborators are built and is restored afterwards, leaving the
      // caller's value unchanged.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new TrainingReportServiceImpl_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    // All four fields must be set here, since the upload methods use every one of them without
    // null checks.
    mTrainingReportDAO = TrainingReportDaoImpl_.getInstance_(context_);
    mNetworkService = NetworkServiceImpl_.getInstance_(context_);
    mDataSource = DataSource_.getInstance_(context_);
    mVerifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
  }

}
