/*
 * Builds on QuickStartGuideViewController to wire the fragment's lifecycle to its views and view
 * model. onCreate swaps in this fragment's own notifier so init_ registers with it, then fetches
 * the shared TutorialViewModel_. onCreateView inflates quick_start_guide_view_controller when the
 * superclass supplies no view. onViewCreated then fires the notifier, which calls onViewChanged to
 * look up the pager and indicator and run bind. onDestroyView drops every view reference so a
 * later view creation rebinds from scratch.
 */
package com.valritia.inaplab.view.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class QuickStartGuideViewController_ extends QuickStartGuideViewController
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; internalFindViewById searches it, and it is null before
     * creation and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed object store; getBean casts unchecked and returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * registerOnViewChangedListener adds to whichever notifier is current, which onCreate has set
     * to onViewChangedNotifier_ before calling this.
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
        // The previous notifier is restored afterwards so registrations made outside this onCreate
        // are not routed to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.quick_start_guide_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        vpGuide = null;
        indicator = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so contentView_ is set and onViewChanged finds the
        // views, then bind subscribes again for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids must exist in the inflated layout; a missing id yields null and bind's use of it
        // throws inside its try block.
        vpGuide = ((ViewPager) hasViews.internalFindViewById(R.id.vpGuide));
        indicator = ((CircleIndicator) hasViews.internalFindViewById(R.id.indicator));
        bind();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public QuickStartGuideViewController build() {
            QuickStartGuideViewController_ fragment_ = new QuickStartGuideViewController_();
            // args is the bundle accumulated by the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
