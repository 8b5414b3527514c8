package com.valritia.inaplab.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckFactors_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewOximeterChart_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewResultDetailChart_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTrendsChart_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DeviceRecordController_ extends DeviceRecordController implements HasViews, OnViewChangedListener {
    @Generated
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(DeviceRecordController_.class);
    private View contentView_;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }
    
    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceRecordViewModel = DeviceRecordViewModel_.getInstance_(this.getActivity());
        mAdapterViewResultDetailChart = AdapterViewResultDetailChart_.getInstance_(this.getActivity(), this);
        mAdapterViewTrendsChart = AdapterViewTrendsChart_.getInstance_(this.getActivity(), this);
        adapterViewOximeterChart = AdapterViewOximeterChart_.getInstance_(this.getActivity());
        adapterViewDeviceRecordCheckFactors = AdapterViewDeviceRecordCheckFactors_.getInstance_(this.getActivity());
        dataSource = DataSource_.getInstance_(this.getActivity());
    }
    
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }
    
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    
    @SuppressWarnings("hiding")
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null? null : contentView_.findViewById(id);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ go to this fragment's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.device_record_controller, container, false);
        }
        return contentView_;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        spinner = null;
        tvTitleCurrentTime = null;
        tvOdiValue = null;
        tvSealingTimeValue = null;
        tvPressureValue = null;
        tvSPO2Value = null;
        bcDetailBarChart = null;
        bcBarChart = null;
        ccCombineChart = null;
        tvCombinedChartDate = null;
        llRecordFactors = null;
        ivDeviceRecordFactor1 = null;
        ivDeviceRecordFactor2 = null;
        ivDeviceRecordFactor3 = null;
        ivDeviceRecordFactor4 = null;
        ivAddRecordFactors = null;
        tvBarChartDatetimeFull = null;
        tvCombineChartDatetimeFull = null;
        tvDetailDate = null;
        tvDetailYaxix = null;
        etNote = null;
        btnSaveNote = null;
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        spinner = (Spinner) hasViews.internalFindViewById(R.id.spinner);
        tvTitleCurrentTime = (TextView) hasViews.internalFindViewById(R.id.tvTitleCurrentTime);
        tvOdiValue = (TextView) hasViews.internalFindViewById(R.id.tvOdiValue);
        tvSealingTimeValue = (TextView) hasViews.internalFindViewById(R.id.tvSealingTimeValue);
        tvPressureValue = (TextView) hasViews.internalFindViewById(R.id.tvPressureValue);
        tvSPO2Value = (TextView) hasViews.internalFindViewById(R.id.tvSPO2Value);
        bcDetailBarChart = (BarChart) hasViews.internalFindViewById(R.id.bcDetailBarChart);
        bcBarChart = (BarChart) hasViews.internalFindViewById(R.id.bcBarChart);
        ccCombineChart = (CombinedChart) hasViews.internalFindViewById(R.id.ccCombineChart);
        tvCombinedChartDate = (TextView) hasViews.internalFindViewById(R.id.tvCombinedChartDate);
        llRecordFactors = (LinearLayout) hasViews.internalFindViewById(R.id.llRecordFactors);
        ivDeviceRecordFactor1 = (ImageView) hasViews.internalFindViewById(R.id.ivDeviceRecordFactor1);
        ivDeviceRecordFactor2 = (ImageView) hasViews.internalFindViewById(R.id.ivDeviceRecordFactor2);
        ivDeviceRecordFactor3 = (ImageView) hasViews.internalFindViewById(R.id.ivDeviceRecordFactor3);
        ivDeviceRecordFactor4 = (ImageView) hasViews.internalFindViewById(R.id.ivDeviceRecordFactor4);
        ivAddRecordFactors = (ImageView) hasViews.internalFindViewById(R.id.ivAddRecordFactors);
        tvBarChartDatetimeFull = (TextView) hasViews.internalFindViewById(R.id.tvBarChartDatetimeFull);
        tvCombineChartDatetimeFull = (TextView) hasViews.internalFindViewById(R.id.tvCombineChartDatetimeFull);
        tvDetailDate = (TextView) hasViews.internalFindViewById(R.id.tvDetailDate);
        tvDetailYaxix = (TextView) hasViews.internalFindViewById(R.id.tvDetailYaxix);
        etNote = (EditText) hasViews.internalFindViewById(R.id.etNote);
        btnSaveNote = (Button) hasViews.internalFindViewById(R.id.btnSaveNote);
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
    
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DeviceRecordController> {
        
        @Override
        public DeviceRecordController build() {
            DeviceRecordController_ fragment_ = new DeviceRecordController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
