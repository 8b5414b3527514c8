package com.valritia.inaplab.view.device.omniring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ECGController_ extends ECGController implements HasViews, OnViewChangedListener {
    private View contentView_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGController_.class);
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ECGController> {
        @Override
        public ECGController build() {
            ECGController_ controller_ = new ECGController_();
            controller_.setArguments(args);
            return controller_;
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        this.ecgViewModel = ECGViewModel_.getInstance_(getActivity());
    }

    public <T> T getBean(Class<T> cls) {
        return (T) this.beans_.get(cls);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier onViewChangedNotifier_ = this.onViewChangedNotifier_;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.contentView_ = onCreateView;
        if (onCreateView == null) {
            this.contentView_ = layoutInflater.inflate(R.layout.omniring_ecg_controller, viewGroup, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.btnAccept = null;
        this.btnCancel = null;
        this.img_ecg_bp = null;
        this.tv_time = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.btnAccept = (Button) hasViews.internalFindViewById(R.id.btnAccept);
        this.btnCancel = (Button) hasViews.internalFindViewById(R.id.btnCancel);
        this.img_ecg_bp = (LineChart) hasViews.internalFindViewById(R.id.img_ecg_bp);
        this.tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> cls, T t) {
        this.beans_.put(cls, t);
    }
}
