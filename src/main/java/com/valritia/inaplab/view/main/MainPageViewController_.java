package com.valritia.inaplab.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.layout.DNLLinearlayout;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.record.RecordingViewModel_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewMainPageCheckFactors_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainPageViewController_ extends MainPageViewController implements HasViews, OnViewChangedListener {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(MainPageViewController_.class);
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public static MainPageViewController_.FragmentBuilder_ builder() {
        return new MainPageViewController_.FragmentBuilder_();
    }

    public MainPageViewController_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mainPageViewModel = MainPageViewModel_.getInstance_(this.getActivity());
        this.factorsSelectViewModel = FactorsSelectViewModel_.getInstance_(this.getActivity());
        this.restRatingSelectViewModel = RestRatingSelectViewModel_.getInstance_(this.getActivity());
        this.adapterViewMainPageCheckFactors = AdapterViewMainPageCheckFactors_.getInstance_(this.getActivity());
        this.deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(this.getActivity());
        this.dataSource = DataSource_.getInstance_(this.getActivity());
        this.recordingViewModel = RecordingViewModel_.getInstance_(this.getActivity());
        this.navigationViewModel = NavigationViewModel_.getInstance_(this.getActivity());
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T) this.beans_.get(beanClass);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((this.contentView_ = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            this.contentView_ = inflater.inflate(R.layout.main_page_view_controller_ver2, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.tvMainTitle = null;
        this.tvMainVersion = null;
        this.tvMainPageTreatmentTime = null;
        this.tvMainPageSealingTime = null;
        this.rlMainRecord = null;
        this.rlMainCompliance = null;
        this.mComplianceTextView = null;
        this.mComplianceImageView = null;
        this.rlMainDevice = null;
        this.rlMainFactors = null;
        this.ivMainRecord = null;
        this.tvMainSealingValue = null;
        this.ivMainDevice = null;
        this.ivMainFactors = null;
        this.tvMainFactors = null;
        this.tvMainFactorsValue = null;
        this.ivOneFactor = null;
        this.llTwoFactors = null;
        this.ivTwoFactors1 = null;
        this.ivTwoFactors2 = null;
        this.llMoreThanTwoFactors = null;
        this.ivMoreFactors1 = null;
        this.ivMoreFactors2 = null;
        this.ivMoreFactors3 = null;
        this.mSwitchLinearLayout = null;
        this.mSwitchDisableLinearLayout = null;
        this.mSwitchNormalTextView = null;
        this.mSwitchSleepTextView = null;
        this.llMainPageDeviceValue = null;
        this.llMainPageDeviceValueSpo = null;
        this.tvDeviceValueSpo = null;
        this.tvDeviceValueSpoTitle = null;
        this.gpTextView = null;
        this.llMainPageDeviceValueBpm = null;
        this.tvDeviceValueBpm = null;
        this.tvDeviceValueBpmTitle = null;
        this.llMainPageDeviceBatteryStatus = null;
        this.tvMainDeviceBatteryStatusText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tvMainTitle = (TextView)hasViews.internalFindViewById(R.id.tvMainTitle);
        this.tvMainVersion = (TextView)hasViews.internalFindViewById(R.id.tvMainVersion);
        this.tvMainPageTreatmentTime = (TextView)hasViews.internalFindViewById(R.id.tvMainPageTreatmentTime);
        this.tvMainPageSealingTime = (TextView)hasViews.internalFindViewById(R.id.tvMainPageSealingTime);
        this.rlMainRecord = (LinearLayout)hasViews.internalFindViewById(R.id.rlMainRecord);
        this.rlMainCompliance = (LinearLayout)hasViews.internalFindViewById(R.id.rlMainCompliance);
        this.mComplianceTextView = (TextView)hasViews.internalFindViewById(R.id.tvMainComplaince);
        this.mComplianceImageView = (ImageView)hasViews.internalFindViewById(R.id.ivMainCompliance);
        this.rlMainDevice = (LinearLayout)hasViews.internalFindViewById(R.id.rlMainDevice);
        this.rlMainFactors = (LinearLayout)hasViews.internalFindViewById(R.id.rlMainFactors);
        this.ivMainRecord = (ImageView)hasViews.internalFindViewById(R.id.ivMainRecord);
        this.tvMainSealingValue = (TextView)hasViews.internalFindViewById(R.id.tvMainSealingValue);
        this.ivMainDevice = (ImageView)hasViews.internalFindViewById(R.id.ivMainDevice);
        this.ivMainFactors = (ImageView)hasViews.internalFindViewById(R.id.ivMainFactors);
        this.tvMainFactors = (TextView)hasViews.internalFindViewById(R.id.tvMainFactors);
        this.tvMainFactorsValue = (TextView)hasViews.internalFindViewById(R.id.tvMainFactorsValue);
        this.ivOneFactor = (ImageView)hasViews.internalFindViewById(R.id.ivOneFactor);
        this.llTwoFactors = (LinearLayout)hasViews.internalFindViewById(R.id.llTwoFactors);
        this.ivTwoFactors1 = (ImageView)hasViews.internalFindViewById(R.id.ivTwoFactors1);
        this.ivTwoFactors2 = (ImageView)hasViews.internalFindViewById(R.id.ivTwoFactors2);
        this.llMoreThanTwoFactors = (LinearLayout)hasViews.internalFindViewById(R.id.llMoreThanTwoFactors);
        this.ivMoreFactors1 = (ImageView)hasViews.internalFindViewById(R.id.ivMoreFactors1);
        this.ivMoreFactors2 = (ImageView)hasViews.internalFindViewById(R.id.ivMoreFactors2);
        this.ivMoreFactors3 = (ImageView)hasViews.internalFindViewById(R.id.ivMoreFactors3);
        this.mSwitchLinearLayout = (DNLLinearlayout)hasViews.internalFindViewById(R.id.switch_linear_layout);
        this.mSwitchDisableLinearLayout = (DNLLinearlayout)hasViews.internalFindViewById(R.id.switch_linear_layout_disable);
        this.mSwitchNormalTextView = (TextView)hasViews.internalFindViewById(R.id.switch_normal_text_view);
        this.mSwitchSleepTextView = (TextView)hasViews.internalFindViewById(R.id.switch_sleep_text_view);
        this.llMainPageDeviceValue = (LinearLayout)hasViews.internalFindViewById(R.id.llMainPageDeviceValue);
        this.llMainPageDeviceValueSpo = (LinearLayout)hasViews.internalFindViewById(R.id.llMainPageDeviceValueSpo);
        this.tvDeviceValueSpo = (TextView)hasViews.internalFindViewById(R.id.tvDeviceValueSpo);
        this.tvDeviceValueSpoTitle = (TextView)hasViews.internalFindViewById(R.id.tvDeviceValueSpoTitle);
        this.gpTextView = (TextView)hasViews.internalFindViewById(R.id.gp);
        this.llMainPageDeviceValueBpm = (LinearLayout)hasViews.internalFindViewById(R.id.llMainPageDeviceValueBpm);
        this.tvDeviceValueBpm = (TextView)hasViews.internalFindViewById(R.id.tvDeviceValueBpm);
        this.tvDeviceValueBpmTitle = (TextView)hasViews.internalFindViewById(R.id.tvDeviceValueBpmTitle);
        this.llMainPageDeviceBatteryStatus = (LinearLayout)hasViews.internalFindViewById(R.id.llMainPageDeviceBatteryStatus);
        this.tvMainDeviceBatteryStatusText = (TextView)hasViews.internalFindViewById(R.id.tvMainDeviceBatteryStatusText);
        View view_tvMainTitle = this.tvMainTitle;
        if (view_tvMainTitle != null) {
            view_tvMainTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainPageViewController_.this.onTitleClick();
                }
            });
        }

        this.bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        this.beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MainPageViewController_.FragmentBuilder_, MainPageViewController> {
        public FragmentBuilder_() {
        }

        @Override
        public MainPageViewController build() {
            MainPageViewController_ fragment_ = new MainPageViewController_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
