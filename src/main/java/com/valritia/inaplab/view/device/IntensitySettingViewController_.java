/*
 * Concrete fragment subclass that supplies the widget lookup and dependency wiring the base
 * controller relies on. onCreate sets this fragment's notifier as current while init_ registers
 * the fragment as a listener and fetches the shared view models. onCreateView inflates the
 * intensity layout if the superclass returned no view. onViewCreated fires the notifier, which
 * makes onViewChanged find the widgets and call bind. onDestroyView drops the widget references,
 * and instances are made through builder().
 */
package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class IntensitySettingViewController_
  extends IntensitySettingViewController
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, when no content view is held, so
    // any lookup in those windows yields null widgets.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this fragment's notifier current while injecting, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate so the view models are assigned and the listener is
    // registered before any superclass onCreate code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the superclass takes precedence; the intensity layout is inflated only
    // when it returns null, with attachToRoot false because the fragment framework attaches the
    // view itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.intensity_mode_view_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must follow super.onViewCreated; this triggers onViewChanged, which fills the widget fields
    // and then calls bind.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    ivTreatmentDeviceTypeItemImage = null;
    tvTreatmentSleepTherapy = null;
    tvTreatmentDeviceModelName = null;
    btnSetting = null;
    seekBar_pwm = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // All three view models come from getInstance_ with the activity; IntensitySettingViewModel_
    // returns a single instance held in a static field, so every fragment of this class shares it.
    deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(getActivity());
    mIntensitySettingViewModel = IntensitySettingViewModel_.getInstance_(getActivity());
    navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // bind is called only after all five widget fields are assigned, since it reads them.
    ivTreatmentDeviceTypeItemImage = ((ImageView) hasViews.internalFindViewById(R.id.ivTreatmentDeviceTypeItemImage));
    tvTreatmentSleepTherapy = ((TextView) hasViews.internalFindViewById(R.id.tvTreatmentSleepTherapy));
    tvTreatmentDeviceModelName = ((TextView) hasViews.internalFindViewById(R.id.tvTreatmentDeviceModelName));
    btnSetting = ((Button) hasViews.internalFindViewById(R.id.btnSetting));
    seekBar_pwm = ((IndicatorSeekBar) hasViews.internalFindViewById(R.id.seekBar_pwm));
    bind();
  }

  public <T> T getBean(Class<T> type) {
    // Unchecked cast of whatever was stored under the class key; returns null when nothing was put
    // for that type.
    return ((T) beans_.get(type));
  }

  public <T> void putBean(Class<T> type, T instance) {
    beans_.put(type, instance);
  }

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  public static class FragmentBuilder_
    extends FragmentBuilder
  {


    @Override
    public IntensitySettingViewController build() {
      // build always creates this subclass, so the wiring above runs, and it passes along the
      // builder's arguments bundle.
      IntensitySettingViewController_ fragment_ = new IntensitySettingViewController_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
