package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TreatmentModeViewController_
    extends TreatmentModeViewController
    implements HasViews, OnViewChangedListener
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(TreatmentModeViewController_.class);
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(getActivity());
        treatmentModeViewModel = TreatmentModeViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T> T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.treatment_mode_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        ivTreatmentDeviceTypeItemImage = null;
        tvTreatmentSleepTherapy = null;
        tvTreatmentDeviceModelName = null;
        btnSetting = null;
        tvSeekValue = null;
        tvSeekValueMmhg = null;
        seekBar_pressure = null;
        tvMinPressure = null;
        tvMaxPressure = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivTreatmentDeviceTypeItemImage = hasViews.internalFindViewById(R.id.ivTreatmentDeviceTypeItemImage);
        tvTreatmentSleepTherapy = hasViews.internalFindViewById(R.id.tvTreatmentSleepTherapy);
        tvTreatmentDeviceModelName = hasViews.internalFindViewById(R.id.tvTreatmentDeviceModelName);
        btnSetting = hasViews.internalFindViewById(R.id.btnSetting);
        tvSeekValue = hasViews.internalFindViewById(R.id.tvSeekValue);
        tvSeekValueMmhg = hasViews.internalFindViewById(R.id.tvSeekValueMmhg);
        seekBar_pressure = hasViews.internalFindViewById(R.id.seekBar_pressure);
        tvMinPressure = hasViews.internalFindViewById(R.id.tvMinPressure);
        tvMaxPressure = hasViews.internalFindViewById(R.id.tvMaxPressure);
        bind();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public TreatmentModeViewController build() {
            TreatmentModeViewController_ fragment_ = new TreatmentModeViewController_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
