/*
 * Concrete fragment that injects the controller's two view models, inflates the device history
 * layout, finds its views and then starts bind(). onCreate installs this fragment's own
 * view-changed notifier while init_ registers the fragment as a listener and fetches the view
 * models, then restores the previous notifier. After onViewCreated, that notifier calls
 * onViewChanged, which looks up the four views in the stored content view and calls bind().
 * onDestroyView drops the content view and view references, and the next view creation sets them
 * again.
 */
package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceHistoryListViewController_
        extends DeviceHistoryListViewController
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    /**
     * The builder creates this concrete subclass and attaches any collected arguments before
     * returning it.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mNavigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        mDeviceHistoryListViewModel = DeviceHistoryListViewModel_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so the registration
        // in init_ lands on this fragment's notifier; restoring the previous one leaves other
        // registrations undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the superclass supplies no view, and does not attach it,
        // because the fragment manager adds the returned view to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.device_history_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored contentView_, so the lookups in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<DeviceHistoryListViewController_.FragmentBuilder_, DeviceHistoryListViewController> {

        @Override
        public DeviceHistoryListViewController build() {
            DeviceHistoryListViewController_ fragment_ = new DeviceHistoryListViewController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be released while the fragment object lives
        // on, for example on the back stack.
        contentView_ = null;
        mSearchEditText = null;
        mClearImageView = null;
        mAddImageView = null;
        mDeviceHistoryRecyclerView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSearchEditText = (EditText) hasViews.internalFindViewById(R.id.search_edit_text);
        mClearImageView = (ImageView) hasViews.internalFindViewById(R.id.clear_image_view);
        mAddImageView = (ImageView) hasViews.internalFindViewById(R.id.add_image_view);
        mDeviceHistoryRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.device_history_recycler_view);
        // Called only after all four views are assigned, and again each time the view is
        // recreated.
        bind();
    }

    /**
     * Per-fragment map keyed by class: a second put for the same class replaces the first, and
     * getBean returns null for a class never put.
     */
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T)beans_.get(beanClass);
    }

}
