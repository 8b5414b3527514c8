/*
 * Wires FitbitLoginResultViewController: it fills the two beans, finds the views after the layout
 * is set, and then calls bind. onCreate points the shared notifier at this activity's own notifier
 * while init_ registers the activity as listener, restores the previous notifier, then sets the
 * layout. Each setContentView variant notifies the listener, which looks up views by id and runs
 * bind. IntentBuilder_ starts the screen from a context or a fragment.
 */
package com.valritia.inaplab.view.fitbit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.felipecsl.gifimageview.library.GifImageView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.impl.AdapterDevicePairing_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class FitbitLoginResultViewController_
    extends FitbitLoginResultViewController
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class. getBean returns null for a class never put, and its cast is
     * unchecked, so each stored object must match its key class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public<T > T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before init_ so registerOnViewChangedListener attaches this activity to
        // its own notifier. It is undone after super.onCreate so the previous notifier is back in
        // place afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still reaches onViewChanged after the notifier is restored, because the overrides
        // below call onViewChangedNotifier_ directly; views and bind thus follow the base
        // onCreate.
        setContentView(R.layout.fitbit_login_result_view_controller);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mFitbitLoginResultViewModel = FitbitLoginResultViewModel_.getInstance_(this);
        adapterDevicePairing = AdapterDevicePairing_.getInstance_(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Every variant notifies, so bind runs again each time the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FitbitLoginResultViewController_ .IntentBuilder_ intent(Context context) {
        return new FitbitLoginResultViewController_ .IntentBuilder_(context);
    }

    public static FitbitLoginResultViewController_ .IntentBuilder_ intent(Fragment fragment) {
        return new FitbitLoginResultViewController_ .IntentBuilder_(fragment);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are assigned before bind so the fields it reads are filled; an id absent from the
        // layout leaves its field null.
        ivPairAnimate = ((GifImageView) hasViews.internalFindViewById(R.id.ivPairAnimate));
        ivPairingStatus = ((ImageView) hasViews.internalFindViewById(R.id.ivPairingStatus));
        tvPairingStatus = ((TextView) hasViews.internalFindViewById(R.id.tvPairingStatus));
        btnLoginContinue = ((Button) hasViews.internalFindViewById(R.id.btnLoginContinue));
        btnPairContinue = ((Button) hasViews.internalFindViewById(R.id.btnPairContinue));
        btnTryAgain = ((Button) hasViews.internalFindViewById(R.id.btnTryAgain));
        tvCancelPair = ((TextView) hasViews.internalFindViewById(R.id.tvCancelPair));
        bind();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FitbitLoginResultViewController_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FitbitLoginResultViewController_ .class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), FitbitLoginResultViewController_ .class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot receive a result, so that path falls back to a plain
            // start and drops the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
