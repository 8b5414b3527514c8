package com.valritia.inaplab.view.device.omniring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class ECGInstructionController_ extends ECGInstructionController implements HasViews, OnViewChangedListener {
    @Generated
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(ECGInstructionController_.class);
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        ecgInstructionViewModel = ECGInstructionViewModel_.getInstance_(getActivity());
        ecgViewModel = ECGViewModel_.getInstance_(getActivity());
    }

    public <T> T getBean(Class<T> aClass) {
        return (T) beans_.get(aClass);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.omniring_ecg_instruction_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        btn_start = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_start = (Button) hasViews.internalFindViewById(R.id.btn_start);
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> aClass, T bean) {
        beans_.put(aClass, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ECGInstructionController> {
        @Override
        public ECGInstructionController build() {
            return buildFragment();
        }

        public ECGInstructionController buildFragment() {
            ECGInstructionController_ controller_ = new ECGInstructionController_();
            controller_.setArguments(args);
            return controller_;
        }
    }
}
