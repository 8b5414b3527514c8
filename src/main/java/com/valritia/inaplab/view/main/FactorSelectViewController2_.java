/*
 * Is the concrete fragment: it fills in the dependencies, view lookups and lifecycle hooks that
 * FactorSelectViewController2 depends on. onCreate calls init_, which registers this object for
 * view-changed callbacks and gets the three view models and DataSource for the hosting activity.
 * After onCreateView inflates the layout, onViewCreated fires the notifier; onViewChanged then
 * looks up the three grids and calls bind(). onDestroyView clears the view references, and
 * FragmentBuilder_ creates instances with their arguments.
 */
package com.valritia.inaplab.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.grid_view.StrethHeightGridView;
import com.valritia.inaplab.service.database.DataSource_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class FactorSelectViewController2_ extends FactorSelectViewController2 implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the view models and dataSource are already set when
        // the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was active before, so later registrations elsewhere do not
        // reach this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is available here because a fragment is attached before onCreate.
        factorSelectViewModel2 = FactorSelectViewModel2_.getInstance_(getActivity());
        remediesSelectViewModel = ResultReportRemediesSelectViewModel_.getInstance_(getActivity());
        restRatingsSelectViewModel = ResultReportRestRatingsSelectViewModel_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to this fragment's own layout when the base class supplies no view;
            // attachToRoot is false because the fragment manager adds the returned view.
            contentView_ = inflater.inflate(R.layout.factor_select_view_controller2, container, false);
        }
        return contentView_;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has finished.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    @Override
	public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after onDestroyView.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }
    public <T> T getBean(Class<T> key) {
        // Returns null when no bean is stored for that class; putBean replaces any earlier value
        // for the same key.
        return (T) beans_.get(key);
    }
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }
    public static FactorSelectViewController2_.FragmentBuilder_ builder() {
        return new FactorSelectViewController2_.FragmentBuilder_();
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the grid references so a destroyed view is not kept; the view models and
        // subscriptions are left as they are here.
        this.contentView_ = null;
        this.gvFactors2 = null;
        this.gvRestRatings2 = null;
        this.gvRemedies2 = null;
    }
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.gvFactors2 = (StrethHeightGridView) hasViews.internalFindViewById(R.id.gvFactors2);
        this.gvRestRatings2 = hasViews.internalFindViewById(R.id.gvRestRatings2);
        this.gvRemedies2 = (StrethHeightGridView) hasViews.internalFindViewById(R.id.gvRemedies2);
        // bind() must come after all three lookups because it gives the grids to
        // RxAdapterView.itemClickEvents.
        bind();
    }
    public static class FragmentBuilder_ extends FragmentBuilder<FactorSelectViewController2_.FragmentBuilder_, FactorSelectViewController2> {
        @Override
		public FactorSelectViewController2 build() {
            FactorSelectViewController2_ fragment_ = new FactorSelectViewController2_();
            // args holds whatever was set on the builder before build().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
