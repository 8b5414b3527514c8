package com.valritia.inaplab.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.grid_view.StrethHeightGridView;
import com.valritia.inaplab.service.database.DataSource_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FactorsSelectViewController_ extends FactorsSelectViewController implements HasViews, OnViewChangedListener {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(FactorsSelectViewController_.class);
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public static FactorsSelectViewController_.FragmentBuilder_ builder() {
        return new FactorsSelectViewController_.FragmentBuilder_();
    }

    public FactorsSelectViewController_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.factorsSelectViewModel = FactorsSelectViewModel_.getInstance_(this.getActivity());
        this.restRatingSelectViewModel = RestRatingSelectViewModel_.getInstance_(this.getActivity());
        this.remediesSelectViewModel = RemediesSelectViewModel_.getInstance_(this.getActivity());
        this.dataSource = DataSource_.getInstance_(this.getActivity());
        this.mainPageViewModel = MainPageViewModel_.getInstance_(this.getActivity());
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
            this.contentView_ = inflater.inflate(R.layout.factors_view_controller, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.gvFactors = null;
        this.gvRestRatings = null;
        this.gvRemedies = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.gvFactors = (StrethHeightGridView)hasViews.internalFindViewById(R.id.gvFactors);
        this.gvRestRatings = (GridView)hasViews.internalFindViewById(R.id.gvRestRatings);
        this.gvRemedies = (StrethHeightGridView)hasViews.internalFindViewById(R.id.gvRemedies);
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

    public static class FragmentBuilder_ extends FragmentBuilder<FactorsSelectViewController_.FragmentBuilder_, FactorsSelectViewController> {
        public FragmentBuilder_() {
        }

        @Override
        public FactorsSelectViewController build() {
            FactorsSelectViewController_ fragment_ = new FactorsSelectViewController_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
