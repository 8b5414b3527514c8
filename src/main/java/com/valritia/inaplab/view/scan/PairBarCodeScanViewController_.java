/*
 * Instantiable form of the pairing scan fragment that fills in its dependencies and triggers
 * camera setup. onCreate installs its own notifier, and init_ fetches the data source and view
 * model singletons from the host activity and registers the fragment as a listener. The earlier
 * notifier is restored after the inherited onCreate. When the view is created, the notifier calls
 * onViewChanged, which runs init. FragmentBuilder_ creates instances with their arguments.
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

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Subclass of {@link PairBarCodeScanViewController} that injects its dependencies and inflates its view.
 * */
@Slf4j
public final class PairBarCodeScanViewController_
    extends PairBarCodeScanViewController
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the current view between onCreateView and onDestroyView, and internalFindViewById
     * returns null while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> ,Object> beans_ = new HashMap<Class<?> ,Object>();

    public static PairBarCodeScanViewController_.FragmentBuilder_ builder() {
        return new PairBarCodeScanViewController_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity can be used here because onCreate runs while the fragment is attached to its
        // activity.
        dataSource = DataSource_.getInstance_(getActivity());
        pairBarCodeScanViewModel = PairBarCodeScanViewModel_.getInstance_(getActivity());
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        // Registration attaches to whichever notifier is current, and while onCreate runs that is
        // this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the inherited onCreateView returned no view.
        // attachToRoot is false because the fragment manager adds the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.pair_bar_code_scan_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, so init sees a fully created view. It fires for each
        // new view, so init and setUp rerun whenever the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view_ = contentView_;
        if (view_ == null) {
            return null;
        }
        return ((T) view_.findViewById(id));
    }

    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        // Replaces any bean already stored for the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Builds a {@link PairBarCodeScanViewController_} with its arguments.
     * */
    public static class FragmentBuilder_
        extends FragmentBuilder {


        public PairBarCodeScanViewController build_() {
            PairBarCodeScanViewController_ fragment_ = new PairBarCodeScanViewController_();
            // args is the bundle collected by the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public PairBarCodeScanViewController build() {
            return build_();
        }

    }

}
