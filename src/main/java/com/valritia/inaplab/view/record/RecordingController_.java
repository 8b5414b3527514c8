/*
 * Generated subclass that injects dependencies and view references into RecordingController and
 * triggers its bind. onCreate runs init_ under this fragment's own notifier to fetch the view
 * model and data source; onCreateView inflates recording_controller when the superclass returns no
 * view. onViewCreated then notifies that notifier, so onViewChanged looks up every view and calls
 * bind, and onDestroyView drops the references. The nested builder creates instances carrying its
 * arguments.
 */
package com.valritia.inaplab.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.lifecycle.viewmodel.CreationExtras;

@Slf4j
public final class RecordingController_ extends RecordingController implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Lookup by class; getBean casts unchecked and returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    public static RecordingController_.FragmentBuilder_ builder() {
        return new RecordingController_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that is current at this moment, which onCreate has made this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.recordingViewModel = RecordingViewModel_.getInstance_(this.getActivity());
        this.dataSource = DataSource_.getInstance_(this.getActivity());
    }

    public <T> T getBean(Class<T> cls) {
        return (T) this.beans_.get(cls);
    }

    public <T> void putBean(Class<T> cls, T bean) {
        this.beans_.put(cls, bean);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    public void onCreate(Bundle bundle) {
        // Make this fragment's notifier current while the beans are injected
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ runs while this fragment's notifier is the current one, and the previous value is put
        // back afterwards.
        this.init_(bundle);
        // The superclass's onCreate runs only after the view model and data source are assigned.
        super.onCreate(bundle);
        // Puts back whatever notifier was current before onCreate, so other fragments register on
        // their own.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            this.contentView_ = inflater.inflate(R.layout.recording_controller, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references keeps the destroyed view from being held; onViewChanged assigns
        // them again for a new view.
        this.contentView_ = null;
        this.tvTimer = null;
        this.chronometer = null;
        this.llRecording_oneValue = null;
        this.tvRecording_oneValue = null;
        this.tvRecording_oneValue_unit = null;
        this.llRecording_twoValue = null;
        this.tvRecording_twoValue_pressure = null;
        this.tvRecording_twoValue_mmhg = null;
        this.tvRecording_twoValue_spo2 = null;
        this.tvRecording_twoValue_percentage = null;
        this.swipeButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViewBinding) {
        this.tvTimer = hasViewBinding.internalFindViewById(R.id.tvTimer);
        this.chronometer = hasViewBinding.internalFindViewById(R.id.chronometer);
        this.llRecording_oneValue = hasViewBinding.internalFindViewById(R.id.llRecording_oneValue);
        this.tvRecording_oneValue = hasViewBinding.internalFindViewById(R.id.tvRecording_oneValue);
        this.tvRecording_oneValue_unit = hasViewBinding.internalFindViewById(R.id.tvRecording_oneValue_unit);
        this.llRecording_twoValue = hasViewBinding.internalFindViewById(R.id.llRecording_twoValue);
        this.tvRecording_twoValue_pressure = hasViewBinding.internalFindViewById(R.id.tvRecording_twoValue_pressure);
        this.tvRecording_twoValue_mmhg = hasViewBinding.internalFindViewById(R.id.tvRecording_twoValue_mmhg);
        this.tvRecording_twoValue_spo2 = hasViewBinding.internalFindViewById(R.id.tvRecording_twoValue_spo2);
        this.tvRecording_twoValue_percentage = hasViewBinding.internalFindViewById(R.id.tvRecording_twoValue_percentage);
        this.swipeButton = hasViewBinding.internalFindViewById(R.id.swipeButton);
        // bind runs only after every view field is assigned, since its observers and initView use
        // them.
        this.bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reaches onViewChanged on this fragment because init_ registered it on this notifier.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<RecordingController_.FragmentBuilder_, RecordingController> {
        public FragmentBuilder_() {
        }

        @Override
        public RecordingController build() {
            RecordingController_ fragment_ = new RecordingController_();
            // The new fragment carries the arguments gathered by the builder.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
