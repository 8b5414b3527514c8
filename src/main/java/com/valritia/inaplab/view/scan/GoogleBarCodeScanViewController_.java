/*
 * Launches a camera scan screen and wires its dependencies and views before the inherited logic
 * uses them. onCreate installs this activity's own notifier, and init_ registers the activity as a
 * listener and fetches the shared data source and view models. The inherited onCreate then runs,
 * and the earlier notifier is restored. Setting the layout afterwards makes the notifier call
 * onViewChanged, which looks up the views and calls bind(). IntentBuilder_ starts the screen from
 * either a context or a fragment.
 */
package com.valritia.inaplab.view.scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of {@link GoogleBarCodeScanViewController} that injects its dependencies and binds its views.
 * */
@Slf4j
public final class GoogleBarCodeScanViewController_
    extends GoogleBarCodeScanViewController
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires, so the view lookup reruns
     * whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store that holds one entry per class, so a second putBean for the same
     * class replaces the first.
     */
    private final Map<Class<?> ,Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once the inherited onCreate has
        // finished.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the data source and view models are already set when the
        // inherited onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here limits the swap to this onCreate, so listeners registered later attach to
        // the earlier notifier rather than this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after the restore, and it still reaches this activity's listener because each
        // setContentView overload notifies the instance field directly.
        setContentView(R.layout.google_bar_code_scan_view_controller);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while the notifier from onCreate is current, since registration attaches to
        // whichever notifier is installed at that moment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSource = DataSource_.getInstance_(this);
        // GoogleBarCodeScanViewModel_.getInstance_ builds its instance once and returns it on
        // later calls, so every instance of this screen gets the same view model.
        mGoogleBarCodeScanViewModel = GoogleBarCodeScanViewModel_.getInstance_(this);
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(this);
        navigationViewModel = NavigationViewModel_.getInstance_(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves the field null, and a view of another type makes
        // the cast throw ClassCastException.
        mBackImageView = ((ImageView) hasViews.internalFindViewById(R.id.ivBack));
        mVersionTextView = ((TextView) hasViews.internalFindViewById(R.id.tvVersion));
        surfaceView = ((PreviewView) hasViews.internalFindViewById(R.id.surfaceView));
        mScanSquareView = ((LinearLayout) hasViews.internalFindViewById(R.id.scan_square_view));
        mScanBarView = hasViews.internalFindViewById(R.id.scan_bar_view);
        // Called only after all five view fields have been assigned.
        bind();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because the caller's declared type decides T, so a mismatch fails
        // only where the result is used.
        return (T)findViewById(id);
    }

    public static GoogleBarCodeScanViewController_.IntentBuilder_ intent(Context context) {
        return new GoogleBarCodeScanViewController_.IntentBuilder_(context);
    }

    public static GoogleBarCodeScanViewController_.IntentBuilder_ intent(Fragment fragment) {
        return new GoogleBarCodeScanViewController_.IntentBuilder_(fragment);
    }

    public <T >T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Builds the intent that starts {@link GoogleBarCodeScanViewController_}.
     * */
    public static class IntentBuilder_
        extends ActivityIntentBuilder {

        /**
         * Set only by the fragment constructor, and when it is non-null the fragment starts the
         * activity instead of the context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoogleBarCodeScanViewController_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GoogleBarCodeScanViewController_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with the last options. Any
            // other context falls back to a plain startActivity, where requestCode is dropped and
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    activity.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
