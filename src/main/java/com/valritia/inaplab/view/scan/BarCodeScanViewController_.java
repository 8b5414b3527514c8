/*
 * Wires the scan fragment's dependencies and calls its init each time a view is created. onCreate
 * swaps in the fragment's own notifier and fills the view model and data source fields from shared
 * instances. It registers the fragment as a listener, runs the base onCreate, and then restores
 * the previous notifier. onViewCreated fires that notifier, which calls onViewChanged and then
 * init. Because of this, the view model is set up again whenever the view is rebuilt after
 * onDestroyView cleared it.
 */
package com.valritia.inaplab.view.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class BarCodeScanViewController_
    extends BarCodeScanViewController
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ lands on this fragment's notifier because it is swapped
        // in first; restoring afterwards leaves other components' notifiers alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        dataSource = DataSource_.getInstance_(getActivity());
        barCodeScanViewModel = BarCodeScanViewModel_.getInstance_(getActivity());
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is used when it supplies one; the layout is inflated only if it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflate the layout for this fragment
            contentView_ = inflater.inflate(R.layout.bar_code_scan_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so internalFindViewById returns null once the view is gone.
        contentView_ = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    /**
     * A convenience builder for creating {@link BarCodeScanViewController_} fragment instances.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BarCodeScanViewController>
    {


        @Override
        public BarCodeScanViewController build() {
            // Builds the subclass rather than the base, so injection and the init call take place;
            // the arguments come from the builder.
            BarCodeScanViewController_ fragment_ = new BarCodeScanViewController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the base has finished its own view setup, so init sees a ready capture
        // helper.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A per-instance map keyed by class. put replaces any earlier entry, and getBean returns null
     * for a class never put.
     */
    private Map<Class<?>,Object> beans_ = new HashMap<Class<?>,Object>();

    public <T> void putBean(Class<T> cls, T instance) {
        beans_.put(cls, instance);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> cls) {
        return ((T) (beans_.get(cls)));
    }

    public static BarCodeScanViewController_.FragmentBuilder_ builder() {
        return new BarCodeScanViewController_.FragmentBuilder_();
    }

}
