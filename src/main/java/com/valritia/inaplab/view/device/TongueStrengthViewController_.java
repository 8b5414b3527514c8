package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.viewadaptor.impl.AdapterTongueRecordChart_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TongueStrengthViewController_
  extends TongueStrengthViewController
  implements HasViews, OnViewChangedListener
{
  @Generated
  private static final Logger log = LoggerFactory.getLogger(TongueStrengthViewController_.class);
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();
  private View contentView_;

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.mTongueStrengthViewModel = TongueStrengthViewModel_.getInstance_(getActivity());
    this.mDeviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(getActivity());
    this.mTrainingReportViewModel = TrainingReportViewModel_.getInstance_(getActivity());
    this.mAdapterTongueRecordChart = AdapterTongueRecordChart_.getInstance_(getActivity(), this);
    this.mNavigationViewModel = NavigationViewModel_.getInstance_(getActivity());
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  public <T> T getBean(Class<T> clazz)
  {
    return (T)this.beans_.get(clazz);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras()
  {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Listeners registered during init_ go to this fragment's notifier; the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.tongue_strength_view_controller, container, false);
    }
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.contentView_ = null;
    this.mModeStatusTextView = null;
    this.mModeDescribeTextView = null;
    this.mStrengthModeButton = null;
    this.mEnduranceModeButton = null;
    this.mTongueTrainingLineChart = null;
    this.mQuitButton = null;
    this.mFirstRecordTextView = null;
    this.mSecondRecordTextView = null;
    this.mThirdRecordTextView = null;
    this.mEnduranceDurationTextView = null;
    this.mStrengthModeImageView = null;
    this.mEnduranceModeImageView = null;
    this.mStrengthModeTextView = null;
    this.mEnduranceModeTextView = null;
    this.mMaxPressureRecordRecyclerView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.mModeStatusTextView = ((TextView)hasViews.internalFindViewById(R.id.mode_status_text_view));
    this.mModeDescribeTextView = ((TextView)hasViews.internalFindViewById(R.id.mode_describe_text_view));
    this.mStrengthModeButton = hasViews.internalFindViewById(R.id.strength_mode_button);
    this.mEnduranceModeButton = hasViews.internalFindViewById(R.id.endurance_mode_button);
    this.mTongueTrainingLineChart = ((LineChart)hasViews.internalFindViewById(R.id.tongue_training_line_chart));
    this.mQuitButton = ((Button)hasViews.internalFindViewById(R.id.quit_button));
    this.mFirstRecordTextView = ((TextView)hasViews.internalFindViewById(R.id.first_record_text_view));
    this.mSecondRecordTextView = ((TextView)hasViews.internalFindViewById(R.id.second_record_text_view));
    this.mThirdRecordTextView = ((TextView)hasViews.internalFindViewById(R.id.third_record_text_view));
    this.mEnduranceDurationTextView = ((TextView)hasViews.internalFindViewById(R.id.endurance_duration_text_view));
    this.mStrengthModeImageView = ((ImageView)hasViews.internalFindViewById(R.id.strength_mode_image_view));
    this.mEnduranceModeImageView = ((ImageView)hasViews.internalFindViewById(R.id.endurance_mode_image_view));
    this.mStrengthModeTextView = ((TextView)hasViews.internalFindViewById(R.id.strength_mode_text_view));
    this.mEnduranceModeTextView = ((TextView)hasViews.internalFindViewById(R.id.endurance_mode_text_view));
    this.mMaxPressureRecordRecyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.max_pressure_recycler_view));
    bind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T> void putBean(Class<T> clazz, T bean)
  {
    this.beans_.put(clazz, bean);
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<TongueStrengthViewController_.FragmentBuilder_, TongueStrengthViewController>
  {
    @Override
    public TongueStrengthViewController build()
    {
      TongueStrengthViewController_ fragment_ = new TongueStrengthViewController_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
