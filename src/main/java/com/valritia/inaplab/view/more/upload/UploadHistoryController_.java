/*
 * Extends UploadHistoryController to wire its dependencies and view lookup into the fragment
 * lifecycle. onCreate puts this fragment's notifier in place while init_ registers the fragment
 * and injects the shared view model and data source. It then restores the previous notifier.
 * onCreateView falls back to the upload_history_controller layout. onViewCreated fires the
 * notifier, which calls onViewChanged to find lvHistoryRecord and then bind(). onDestroyView drops
 * the view references again.
 */
package com.valritia.inaplab.view.more.upload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UploadHistoryController_
    extends UploadHistoryController
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    public static UploadHistoryController_.FragmentBuilder_ builder() {
        return new UploadHistoryController_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped back after super.onCreate, so
        // registerOnViewChangedListener in init_ goes to this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        uploadHistoryViewModel = UploadHistoryViewModel_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass returns no view; the result is kept so
        // internalFindViewById can search it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.upload_history_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the view exists when onViewChanged looks up the
        // list view and calls bind().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view is held, for example after onDestroyView.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public UploadHistoryController build() {
            UploadHistoryController_ fragment_ = new UploadHistoryController_();
            // args is the builder's argument bundle, attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvHistoryRecord = ((ListView) hasViews.internalFindViewById(R.id.lvHistoryRecord));
        bind();
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references keeps a destroyed view from being reached until the next
        // onCreateView.
        contentView_ = null;
        lvHistoryRecord = null;
    }

}
