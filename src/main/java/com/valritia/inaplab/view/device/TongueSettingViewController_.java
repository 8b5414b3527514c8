/*
 * Subclass that attaches the tongue settings form to its layout and injects its dependencies.
 * onCreate makes this fragment's notifier current, and init_ registers the fragment with it and
 * looks up four view-model singletons. onCreateView inflates the layout unless the base class
 * returned a view. onViewCreated fires the notifier, which calls onViewChanged to find each widget
 * by id and then bind. onDestroyView drops the root view and every widget reference. The class
 * also holds a bean map keyed by class and a builder that creates the fragment with arguments.
 */
package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@lombok.extern.slf4j.Slf4j
public final class TongueSettingViewController_
    extends TongueSettingViewController
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Returns the bean stored for the key, or null if there is none; putBean's signature ties each
     * value to its key's type, so the cast matches.
     */
    public <T>T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    public <T>void putBean(Class<T> key, T bean) {
        beans_.put(key, bean);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> ,Object>();

    public static TongueSettingViewController_.FragmentBuilder_ builder() {
        return new TongueSettingViewController_.FragmentBuilder_();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view, before onCreateView or after onDestroyView, lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ and the base onCreate run, so the registration
        // in init_ goes to this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes precedence; the layout is inflated only when it returns
        // null, with attachToRoot false because the fragment's container attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tongue_setting_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be collected while the fragment lives
        // on; bind must not run again until onViewChanged reassigns them.
        contentView_ = null;
        mMedicalRecordEditText = null;
        mPressureValuePercentEditText = null;
        mPressurePresentEditText = null;
        mEndurancePressurePercentEditText = null;
        mTotalDetectCountEditText = null;
        mCompareWithDefaultPressureSwitch = null;
        mTimeForEnduranceAutoQuit = null;
        mTimeForTrainingAutoQuit = null;
        mPressureOffsetEditText = null;
        mSaveButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, so widgets are looked up in the real
        // hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in contentView_; an id missing from the layout leaves that field
        // null.
        mMedicalRecordEditText = ((EditText) hasViews.internalFindViewById(R.id.medical_record_edit_text));
        mPressureValuePercentEditText = ((EditText) hasViews.internalFindViewById(R.id.pressure_percent_edit_text));
        mPressurePresentEditText = ((EditText) hasViews.internalFindViewById(R.id.pressure_present_edit_text));
        mEndurancePressurePercentEditText = ((EditText) hasViews.internalFindViewById(R.id.endurance_pressure_percent_edit_text));
        mTotalDetectCountEditText = ((EditText) hasViews.internalFindViewById(R.id.total_detect_count_edit_text));
        mCompareWithDefaultPressureSwitch = ((Switch) hasViews.internalFindViewById(R.id.compare_with_switch));
        mTimeForEnduranceAutoQuit = ((EditText) hasViews.internalFindViewById(R.id.endurance_auto_quit_time_edit_text));
        mTimeForTrainingAutoQuit = ((EditText) hasViews.internalFindViewById(R.id.time_for_auto_quit));
        mPressureOffsetEditText = ((EditText) hasViews.internalFindViewById(R.id.pressure_offset_edit_text));
        mSaveButton = ((Button) hasViews.internalFindViewById(R.id.save_button));
        // bind runs last, after every widget field is assigned, because it reads the save button
        // and the form fields.
        bind();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mNavigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        // TongueSettingViewModel_.getInstance_ keeps only the application context, so passing the
        // activity here does not hold it in that singleton.
        mTongueSettingViewModel = TongueSettingViewModel_.getInstance_(getActivity());
        mTongueStrengthViewModel = TongueStrengthViewModel_.getInstance_(getActivity());
        mTrainingReportViewModel = TrainingReportViewModel_.getInstance_(getActivity());
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TongueSettingViewController_.FragmentBuilder_, TongueSettingViewController>
    {


        @Override
        public TongueSettingViewController build() {
            // Always builds the concrete subclass so the lifecycle wiring above applies, and
            // passes on the builder's accumulated args as its arguments.
            TongueSettingViewController_ fragment = new TongueSettingViewController_();
            fragment.setArguments(args);
            return fragment;
        }

    }
}
