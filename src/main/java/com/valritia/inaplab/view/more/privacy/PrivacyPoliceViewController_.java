/*
 * Fragment that wires views and the view model for the privacy page. onCreate registers the
 * fragment on its own notifier and fetches the view model singleton. onCreateView inflates the
 * layout when the superclass supplies no view. onViewCreated fires the notifier, whose
 * onViewChanged finds the WebView and both buttons and then calls bind. onDestroyView clears the
 * view references. builder() creates instances.
 */
package com.valritia.inaplab.view.more.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class PrivacyPoliceViewController_
    extends PrivacyPoliceViewController
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs and calls them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * A class maps to one bean: putBean overwrites any earlier bean, and getBean gives null for a
     * class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the superclass returned null, and it is not
            // attached, because the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.privacy_police_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super so contentView_ is already set for the lookups in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PrivacyPoliceViewController_.FragmentBuilder_ builder() {
        return new PrivacyPoliceViewController_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(@NonNull Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(@NonNull Class<T> clazz, @NonNull T bean) {
        beans_.put(clazz, bean);
    }

    @SuppressWarnings({
        "deprecation", "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever there is no current view, that is, before onCreateView or after
        // onDestroyView.
        return (T) ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(@NonNull HasViews hasViews) {
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        btnPrivacyAccept = ((Button) hasViews.internalFindViewById(R.id.btnPrivacyAccept));
        btnPrivacyCancel = ((Button) hasViews.internalFindViewById(R.id.btnPrivacyCancel));
        // All three views must be assigned before bind, which uses them straight away. A recreated
        // view repeats this, so the shared view model receives the new buttons' click streams and
        // calls setUp again.
        bind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in so init_ registers this fragment on it, and the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(PrivacyPoliceViewController_.this);
        // getInstance_ keeps only the application context, so the activity passed here is not
        // retained by the singleton.
        privacyPoliceViewModel = PrivacyPoliceViewModel_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these releases the destroyed view tree while the fragment itself may still
        // exist.
        contentView_ = null;
        webView = null;
        btnPrivacyAccept = null;
        btnPrivacyCancel = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PrivacyPoliceViewController_.FragmentBuilder_, PrivacyPoliceViewController>
    {


        @Override
        public PrivacyPoliceViewController build() {
            PrivacyPoliceViewController_ fragment_ = new PrivacyPoliceViewController_();
            // Copies the builder's accumulated arguments onto the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
