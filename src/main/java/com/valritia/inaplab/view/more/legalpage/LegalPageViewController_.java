/*
 * Fragment that wires views for the legal page and drives bind. onCreate registers the fragment as
 * a listener on its own notifier. onCreateView inflates the layout when the superclass supplies no
 * view. onViewCreated fires the notifier, whose onViewChanged finds the WebView and calls bind.
 * onDestroyView drops the view references, so the next view goes through the same lookup again.
 * builder() is the way instances are made.
 */
package com.valritia.inaplab.view.more.legalpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
public final class LegalPageViewController_
    extends LegalPageViewController
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while onCreate runs and calls them each time
     * notifyViewChanged fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class: putBean replaces any bean already stored for that class, and getBean returns
     * null for a class that was never put.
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
        // The layout is inflated only if the superclass returned no view. attachToRoot is false
        // because the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.legal_page_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so contentView_ is already set and the lookups in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LegalPageViewController_.FragmentBuilder_ builder() {
        return new LegalPageViewController_.FragmentBuilder_();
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
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // then.
        return (T) ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(@NonNull HasViews hasViews) {
        // The cast requires the layout's legalPageWebView to be a WebView. bind runs for every new
        // view, so a recreated view gets its own client and load.
        legalPageWebView = ((WebView) hasViews.internalFindViewById(R.id.legalPageWebView));
        bind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The fragment's notifier is swapped in, init_ registers against it,
        // super.onCreate runs, and the earlier notifier is restored, so the registration lands
        // only on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(LegalPageViewController_.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the destroyed view tree from being held while the
        // fragment lives on.
        contentView_ = null;
        legalPageWebView = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LegalPageViewController_.FragmentBuilder_, LegalPageViewController>
    {


        @Override
        public LegalPageViewController build() {
            LegalPageViewController_ fragment_ = new LegalPageViewController_();
            // The builder's accumulated arguments become the fragment's arguments before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
