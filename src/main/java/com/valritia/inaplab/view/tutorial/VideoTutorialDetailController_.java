/*
 * Builds on VideoTutorialDetailController to wire the fragment's lifecycle to its views and view
 * model. onCreate swaps in this fragment's own notifier so init_ registers with it, then takes the
 * shared TutorialViewModel_. onCreateView inflates video_tutorial_detail_controller when the
 * superclass returns no view. onViewCreated fires the notifier, which calls onViewChanged to find
 * the title, pager and tab bar and then run bind. onDestroyView nulls these references, so each
 * new view repeats the lookup and bind.
 */
package com.valritia.inaplab.view.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valritia.inaplab.R;
import com.valritia.inaplab.view.CustomViewPager;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class VideoTutorialDetailController_ extends VideoTutorialDetailController implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView, searched by internalFindViewById; null before creation and
     * after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store; getBean casts without checking and gives null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * The listener goes to the notifier made current by onCreate, i.e. onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tutorialViewModel = TutorialViewModel_.getInstance_(getActivity());
    }

    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in and restoring it afterwards confines registrations during init_
        // and super.onCreate to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout must contain tvDeviceTypeModelTitle, vpViewPager and tabLayoutTutorial
            // for onViewChanged to find them.
            contentView_ = inflater.inflate(R.layout.video_tutorial_detail_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields keeps no destroyed views reachable; bind must not run until
        // onViewChanged assigns them again.
        tvDeviceTypeModelTitle = null;
        vpViewPager = null;
        tabLayoutTutorial = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after super.onViewCreated, when contentView_ is already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups then leave the view
        // fields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDeviceTypeModelTitle = ((TextView) hasViews.internalFindViewById(R.id.tvDeviceTypeModelTitle));
        vpViewPager = ((CustomViewPager) hasViews.internalFindViewById(R.id.vpViewPager));
        tabLayoutTutorial = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayoutTutorial));
        // bind runs last because it uses all three views looked up above.
        bind();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public VideoTutorialDetailController build() {
            // args is the bundle collected by the FragmentBuilder base class.
            VideoTutorialDetailController_ fragment_ = new VideoTutorialDetailController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
