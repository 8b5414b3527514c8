/*
 * Subclass that supplies `AddDeviceViewController` with its view models and views. During
 * `onCreate`, `init_` registers this fragment with its own notifier and takes both view models
 * from the hosting activity. `onViewCreated` fires the notifier, which calls `onViewChanged` to
 * look up the four views in `contentView_` and then calls `bind()`. `onDestroyView` drops those
 * references, and `builder()` is the way to create an instance with arguments.
 */
package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that injects the views and view models of {@link AddDeviceViewController}.
 */
@Slf4j
public final class AddDeviceViewController_
        extends AddDeviceViewController
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so that the registration in `init_` goes to it;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both view models come from the activity and are set before `super.onCreate`, so they
        // exist when `bind()` later runs.
        addDeviceListViewModel = AddDeviceListViewModel_.getInstance_(getActivity());
        mDeviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.add_device_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires `onViewChanged`, which assigns the views and then calls `bind()`.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before `onCreateView` has stored a view and after `onDestroyView` has
        // cleared it.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, AddDeviceViewController>
    {


        @Override
        public AddDeviceViewController build() {
            // The builder creates this subclass, so the injection steps run for fragments made
            // through it.
            AddDeviceViewController_ fragment_ = new AddDeviceViewController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are assigned before `bind()`, which reads them.
        tvDeviceTypeTitle = hasViews.internalFindViewById(R.id.tvDeviceTypeTitle);
        tvDeviceTypeDesc = hasViews.internalFindViewById(R.id.tvDeviceTypeDesc);
        lvTypeName = ((ListView) hasViews.internalFindViewById(R.id.lvTypeName));
        lvTypeItem = ((ListView) hasViews.internalFindViewById(R.id.lvTypeItem));
        bind();
    }

    /**
     * Returns null for a class with no stored bean; `putBean` replaces any earlier entry for the
     * same class.
     */
    public <T>T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T>void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared once the view is gone; they are set again only through
        // another `onViewChanged`.
        contentView_ = null;
        tvDeviceTypeTitle = null;
        tvDeviceTypeDesc = null;
        lvTypeName = null;
        lvTypeItem = null;
    }
}
