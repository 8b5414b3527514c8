package com.valritia.inaplab.view.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.slf4j.LoggerFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.PreferenceDaoImpl_;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.impl.ReceiveDataServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.view.account.PersonalInfoViewModel_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.device.PairingDeviceViewModel_;
import com.valritia.inaplab.view.main.MainPageViewModel_;
import com.valritia.inaplab.view.scan.BarCodeScanViewModel_;
import com.valritia.inaplab.view.scan.PairBarCodeScanViewModel_;
import com.valritia.inaplab.viewadaptor.AdaptorTitleBar_;
import com.valritia.inaplab.viewadaptor.impl.AdapterNavigation_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class NavigationViewController_
    extends NavigationViewController
    implements HasViews, OnViewChangedListener
{

    @Generated
    private final static org.slf4j.Logger log = LoggerFactory.getLogger(NavigationViewController_.class);
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public<T >T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init_ attach to this activity's notifier
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.navigation_view_controller);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(this);
        navigationViewModel = NavigationViewModel_.getInstance_(this);
        pairingDeviceViewModel = PairingDeviceViewModel_.getInstance_(this);
        mMainPageViewModel = MainPageViewModel_.getInstance_(this);
        adaptorTitleBar = AdaptorTitleBar_.getInstance_(this);
        adapterNavigation = AdapterNavigation_.getInstance_(this);
        personalInfoViewModel = PersonalInfoViewModel_.getInstance_(this);
        barCodeScanViewModel = BarCodeScanViewModel_.getInstance_(this);
        pairBarCodeScanViewModel = PairBarCodeScanViewModel_.getInstance_(this);
        dataSource = DataSource_.getInstance_(this);
        deviceDao = DeviceDAOImpl_.getInstance_(this);
        preferenceDao = PreferenceDaoImpl_.getInstance_(this);
        accountService = AccountServiceImpl_.getInstance_(this);
        networkService = NetworkServiceImpl_.getInstance_(this);
        recordService = RecordServiceImpl_.getInstance_(this);
        mReceiveDataService = ReceiveDataServiceImpl_.getInstance_(this);
        deviceService = DeviceServiceImpl_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rlTitleBar = hasViews.internalFindViewById(R.id.rlTitleBar);
        tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
        tvVersion = hasViews.internalFindViewById(R.id.tvVersion);
        rlBackButton = hasViews.internalFindViewById(R.id.rlBackButton);
        ivBack = hasViews.internalFindViewById(R.id.ivBack);
        ivResultsList = hasViews.internalFindViewById(R.id.ivResultsList);
        mTongueReportImageView = hasViews.internalFindViewById(R.id.tongue_result_image_view);
        mDeviceHistoryListImageView = hasViews.internalFindViewById(R.id.device_history_list_image_view);
        mBloodMeasuringImageView = hasViews.internalFindViewById(R.id.ecg_blood_measuring_image_view);
        mQrCodeScanPass = hasViews.internalFindViewById(R.id.qrcode_scan_pass);
        bottomNavigationView = hasViews.internalFindViewById(R.id.bottomNavigationView);
        bind();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static NavigationViewController_ .IntentBuilder_ intent(Context context) {
        return new NavigationViewController_ .IntentBuilder_(context);
    }

    public static NavigationViewController_ .IntentBuilder_ intent(Fragment fragment) {
        return new NavigationViewController_ .IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NavigationViewController_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NavigationViewController_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
