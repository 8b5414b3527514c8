package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrainingReportViewController_
        extends TrainingReportViewController
        implements HasViews, OnViewChangedListener {
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Generated
  private static final Logger log = LoggerFactory.getLogger(TrainingReportViewController_.class);
  
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }
  
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    mTrainingReportViewModel = TrainingReportViewModel_.getInstance_(getActivity());
    mTongueTrendReportViewModel = TongueTrendReportViewModel_.getInstance_(getActivity());
    mNavigationViewModel = NavigationViewModel_.getInstance_(getActivity());
  }

  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // listeners registered during init_ go to this fragment's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_  = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.training_report_view_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    mStrengthModeButton = null;
    mEnduranceModeButton = null;
    mStrengthModeTextView = null;
    mEnduranceModeTextView = null;
    mTrainingReportRecyclerView = null;
    mTrendButton = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViewBodyLiteViewModel) {
    mStrengthModeButton = hasViewBodyLiteViewModel.internalFindViewById(R.id.strength_mode_button);
    mEnduranceModeButton = hasViewBodyLiteViewModel.internalFindViewById(R.id.endurance_mode_button);
    mStrengthModeTextView = hasViewBodyLiteViewModel.internalFindViewById(R.id.strength_mode_text_view);
    mEnduranceModeTextView = hasViewBodyLiteViewModel.internalFindViewById(R.id.endurance_mode_text_view);
    mTrainingReportRecyclerView = hasViewBodyLiteViewModel.internalFindViewById(R.id.training_report_recycler_view);
    mTrendButton = hasViewBodyLiteViewModel.internalFindViewById(R.id.trend_button);
    bind();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TrainingReportViewController> {

    @Override
    public TrainingReportViewController build() {
      TrainingReportViewController_ fragment_ = new TrainingReportViewController_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
