package com.valritia.inaplab.view.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.felipecsl.gifimageview.library.GifImageView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.device.PairingDeviceViewModel_;
import com.valritia.inaplab.viewadaptor.impl.AdapterDevicePairing_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDeviceViewController_ extends SearchDeviceViewController
    implements HasViews, OnViewChangedListener
{

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SearchDeviceViewController_.class);

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static SearchDeviceViewController_.FragmentBuilder_ builder() {
        return new SearchDeviceViewController_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bluetoothDeviceViewModel = BluetoothDeviceViewModel_.getInstance_(getActivity());
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(getActivity());
        pairingDeviceViewModel = PairingDeviceViewModel_.getInstance_(getActivity());
        adapterDevicePairing = AdapterDevicePairing_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = ((View) contentView_);
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.search_device_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        lvDeviceScanResult = null;
        ivPairAnimate = null;
        ivPairingStatus = null;
        tvPairingStatus = null;
        btnPairContinue = null;
        btnTryAgain = null;
        tvCancelPair = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvDeviceScanResult = ((ListView) hasViews.internalFindViewById(R.id.lvDeviceScanResult));
        ivPairAnimate = ((GifImageView) hasViews.internalFindViewById(R.id.ivPairAnimate));
        ivPairingStatus = ((ImageView) hasViews.internalFindViewById(R.id.ivPairingStatus));
        tvPairingStatus = ((TextView) hasViews.internalFindViewById(R.id.tvPairingStatus));
        btnPairContinue = ((Button) hasViews.internalFindViewById(R.id.btnPairContinue));
        btnTryAgain = ((Button) hasViews.internalFindViewById(R.id.btnTryAgain));
        tvCancelPair = ((TextView) hasViews.internalFindViewById(R.id.tvCancelPair));
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<SearchDeviceViewController_.FragmentBuilder_, SearchDeviceViewController>
    {


        @Override
        public SearchDeviceViewController build() {
            SearchDeviceViewController_ fragment_ = new SearchDeviceViewController_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

    }

}
