package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.LoggerFactory;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.UserSettingDaoImpl_;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.bluetooth.impl.BluetoothServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.main.MainPageViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DeviceListMasterController_ extends DeviceListMasterController implements HasViews, OnViewChangedListener {

    @Generated
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(DeviceListMasterController_.class);

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View contentView_;

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(getActivity());
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        mMainPageViewModel = MainPageViewModel_.getInstance_(getActivity());
        mTongueStrengthViewModel = TongueStrengthViewModel_.getInstance_(getActivity());
        mTongueSettingViewModel = TongueSettingViewModel_.getInstance_(getActivity());
        deviceService = DeviceServiceImpl_.getInstance_(getActivity());
        accountService = AccountServiceImpl_.getInstance_(getActivity());
        bluetoothService = BluetoothServiceImpl_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
        mNetworkService = NetworkServiceImpl_.getInstance_(getActivity());
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(getActivity());
        mUserSettingDao = UserSettingDaoImpl_.getInstance_(getActivity());
        deviceDao = DeviceDAOImpl_.getInstance_(getActivity());
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while the beans are injected, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.device_list_master_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mDeviceListView = null;
        mAddDeviceButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mDeviceListView = (ListViewForScrollView) hasViews.internalFindViewById(R.id.lvDeviceList);
        mAddDeviceButton = (FloatingActionButton) hasViews.internalFindViewById(R.id.add_device_button);
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DeviceListMasterController> {
        @Override
        public DeviceListMasterController build() {
            return buildFragment();
        }

        public DeviceListMasterController buildFragment() {
            DeviceListMasterController deviceListMasterController = new DeviceListMasterController_();
            deviceListMasterController.setArguments(args);
            return deviceListMasterController;
        }
    }
}
