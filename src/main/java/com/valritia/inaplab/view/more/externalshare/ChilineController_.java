/*
 * Injects ChilineController with its dependencies and views. In onCreate, it fetches the view
 * model and service singletons while this fragment's notifier is current. onCreateView inflates
 * chiline_controller unless the base class already supplies a view. onViewCreated fires the
 * notifier, which calls onViewChanged; that method looks up each view and then calls bind().
 * onDestroyView runs the base cleanup and then drops every view reference. FragmentBuilder_
 * creates new instances with their arguments.
 */
package com.valritia.inaplab.view.more.externalshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ChilineController_
        extends ChilineController
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(ChilineController_.class);

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Beans keyed by class. getBean returns null for a type that was never put, and it casts
     * without a check.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    private View contentView_;

    public static ChilineController_.FragmentBuilder_ builder() {
        return new ChilineController_.FragmentBuilder_();
    }

    public <T> void putBean(Class<T> type, T bean) {
        this.beans_.put(type, bean);
    }

    public <T> T getBean(Class<T> type) {
        Object bean = this.beans_.get(type);
        return (T) bean;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // then.
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while the beans are injected
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so later registrations elsewhere don't go
        // to this fragment.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current during onCreate, which is this fragment's
        // own notifier; that is how onViewChanged gets called later.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        chilineViewModel = ChilineViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        networkService = NetworkServiceImpl_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
        accountService = AccountServiceImpl_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class returns a view, that view is used; otherwise the layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.chiline_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the base cleanup (dismissing the dialog, disposing the subscription)
        // happens while the view fields are still set.
        super.onDestroyView();
        this.contentView_ = null;
        this.editShareId = null;
        this.btnShare = null;
        this.btnShareStop = null;
        this.txtShareIdDescription = null;
        this.llChilineShareCancel = null;
        this.llChilineShareStop = null;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listeners registered with this notifier, which includes this
        // fragment.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        editShareId = hasViews.internalFindViewById(R.id.editShareId);
        btnShare = hasViews.internalFindViewById(R.id.btnShare);
        btnShareStop = hasViews.internalFindViewById(R.id.btnShareStop);
        txtShareIdDescription = hasViews.internalFindViewById(R.id.txtShareIdDescription);
        llChilineShareCancel = hasViews.internalFindViewById(R.id.llChilineShareCancel);
        llChilineShareStop = hasViews.internalFindViewById(R.id.llChilineShareStop);
        // Called only after every view has been looked up, because bind subscribes to btnShare,
        // btnShareStop and editShareId.
        bind();
    }

    public static class FragmentBuilder_
            extends org.androidannotations.api.builder.FragmentBuilder<ChilineController_.FragmentBuilder_, ChilineController> {

        @Override
        public ChilineController build() {
            ChilineController_ fragment_ = new ChilineController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
