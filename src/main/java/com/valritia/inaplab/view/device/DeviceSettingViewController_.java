package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DeviceSettingViewController_ extends DeviceSettingViewController
        implements HasViews, OnViewChangedListener {

    @Generated
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(DeviceSettingViewController_.class);
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(getActivity());
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.device_setting_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        ivDeviceSettingTypeItemImage = null;
        tvSettingSleepTherapy = null;
        tvSettingDeviceModelName = null;
        ivTreatmentMode = null;
        rlTreatmentMode = null;
        ivDeleteCompliance = null;
        rlDeleteCompliance = null;
        ivPressureRelease = null;
        rlPressureRelease = null;
        ivTimeSync = null;
        rlTimeSync = null;
        ivReset = null;
        rlReset = null;
        mDeviceSettingRecyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivDeviceSettingTypeItemImage = hasViews.internalFindViewById(R.id.ivDeviceSettingTypeItemImage);
        tvSettingSleepTherapy = hasViews.internalFindViewById(R.id.tvSettingSleepTherapy);
        tvSettingDeviceModelName = hasViews.internalFindViewById(R.id.tvSettingDeviceModelName);
        ivTreatmentMode = hasViews.internalFindViewById(R.id.ivTreatmentMode);
        rlTreatmentMode = hasViews.internalFindViewById(R.id.rlTreatmentMode);
        ivDeleteCompliance = hasViews.internalFindViewById(R.id.ivDeleteCompliance);
        rlDeleteCompliance = hasViews.internalFindViewById(R.id.rlDeleteCompliance);
        ivPressureRelease = hasViews.internalFindViewById(R.id.ivPressureRelease);
        rlPressureRelease = hasViews.internalFindViewById(R.id.rlPressureRelease);
        ivTimeSync = hasViews.internalFindViewById(R.id.ivTimeSync);
        rlTimeSync = hasViews.internalFindViewById(R.id.rlTimeSync);
        ivReset = hasViews.internalFindViewById(R.id.ivReset);
        rlReset = hasViews.internalFindViewById(R.id.rlReset);
        mDeviceSettingRecyclerView = hasViews.internalFindViewById(R.id.device_setting_recycler_view);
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

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DeviceSettingViewController> {
        @Override
        public DeviceSettingViewController build() {
            DeviceSettingViewController_ fragment = new DeviceSettingViewController_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
