package com.valritia.inaplab.view.device.omniring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cj.c_2;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import si.a_2;
import si.b_2;

public final class DoubtController_ extends DoubtController implements a_2, b_2 {
    private final si.c_2 onViewChangedNotifier_ = new si.c_2();
    private View contentView_;

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /** initializing log **/
    @Generated
    private static final cj.b_2 log = c_2.c(DoubtController_.class);

    public DoubtController_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        si.c_2.registerOnViewChangedListener(this);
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
    public k2.b_2 getDefaultViewModelCreationExtras() {
        return k2.a_2.b;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null?null:(T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        si.c_2 previousNotifier = si.c_2.b;
        si.c_2.b = this.onViewChangedNotifier_;
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        si.c_2.b = previousNotifier;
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
    public void onViewChanged(a_2 hasViews) {
        this.btnRemeasure = hasViews.internalFindViewById(R.id.btnRemeasure);
        this.btnRecalibration = hasViews.internalFindViewById(R.id.btnRecalibration);
        this.btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        this.bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.a(this);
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
