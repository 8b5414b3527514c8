package com.valritia.inaplab.view.device.omniring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ECGResultController_ extends ECGResultController
    implements HasViews, OnViewChangedListener {

  @Generated
  private static final org.slf4j.Logger log = LoggerFactory.getLogger(ECGResultController_.class);

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new java.util.HashMap<Class<?>, Object>();

  private View contentView_;

  public static ECGResultController_.FragmentBuilder_ builder() {
    return new ECGResultController_.FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
    ecgResultViewModel = ECGResultViewModel_.getInstance_(getActivity());
  }

  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.omniring_ecg_result_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    btnContinue = null;
    tv_heartRate = null;
    tv_sbp = null;
    tv_dbp = null;
    img_ecg_bp_result = null;
    txtDoubtAboutData = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_==null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    btnContinue = (Button) hasViews.internalFindViewById(R.id.btnContinue);
    tv_heartRate = (TextView) hasViews.internalFindViewById(R.id.tv_heartRate);
    tv_sbp = (TextView) hasViews.internalFindViewById(R.id.tv_sbp);
    tv_dbp = (TextView) hasViews.internalFindViewById(R.id.tv_dbp);
    img_ecg_bp_result = (LineChart) hasViews.internalFindViewById(R.id.img_ecg_bp_result);
    txtDoubtAboutData = (TextView) hasViews.internalFindViewById(R.id.txtDoubtAboutData);
    bind();
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, ECGResultController> {

    @Override
    public ECGResultController build() {
      return buildFragment();
    }

    public ECGResultController buildFragment() {
      ECGResultController_ fragment_ = new ECGResultController_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
