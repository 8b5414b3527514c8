package com.valritia.inaplab.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewResultReportDetailChart_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ResultReportViewController_ extends ResultReportViewController implements HasViews, OnViewChangedListener {
  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, ResultReportViewController> {

    @Override
    public ResultReportViewController build() {
      return buildFragment();
    }

    public ResultReportViewController buildFragment() {
      ResultReportViewController_ resultReportViewController_ = new ResultReportViewController_();
      resultReportViewController_.setArguments(args);
      return resultReportViewController_;
    }
  }

  @Generated
  private static final Logger log = LoggerFactory.getLogger(ResultReportViewController_.class);

  private View contentView_;

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    adapterViewResultReportDetailChart = AdapterViewResultReportDetailChart_.getInstance_(getActivity(), this);
    resultReportViewModel = ResultReportViewModel_.getInstance_(getActivity());
    resultsViewModel = ResultsViewModel_.getInstance_(getActivity());
    navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
      return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.result_report_view_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    mParentLayout = null;
    mReportRecyclerView = null;
    mSwipeRefreshLayout = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T> T getBean(Class<T> valueType) {
    return (T) beans_.get(valueType);
  }

  public <T> void putBean(Class<T> valueType, T bean) {
    beans_.put(valueType, bean);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mParentLayout = hasViews.internalFindViewById(R.id.parent_layout);
    mReportRecyclerView = hasViews.internalFindViewById(R.id.lvResultReport);
    mSwipeRefreshLayout = hasViews.internalFindViewById(R.id.swipe_refresh_layout);
    bind();
  }

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

}
