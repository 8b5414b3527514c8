package com.valritia.inaplab.view.device.omniring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DoubtController_ extends DoubtController implements HasViews, OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View contentView_;

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /** initializing log **/
    @Generated
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(DoubtController_.class);

    public DoubtController_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationViewModel = NavigationViewModel_.getInstance_(this.getActivity());
        doubtViewModel = DoubtViewModel_.getInstance_(this.getActivity());
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T instance) {
        this.beans_.put(clazz, instance);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null?null:(T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.omniring_doubt_controller, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.btnRemeasure = null;
        this.btnRecalibration = null;
        this.btnCancel = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.btnRemeasure = hasViews.internalFindViewById(R.id.btnRemeasure);
        this.btnRecalibration = hasViews.internalFindViewById(R.id.btnRecalibration);
        this.btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        this.bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<DoubtController_.FragmentBuilder_, DoubtController> {
        public FragmentBuilder_() {
        }

        public DoubtController build() {
            DoubtController_ fragment_ = new DoubtController_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
