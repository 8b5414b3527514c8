/*
 * Completes ResultsViewController by filling in its collaborators and widget fields around the
 * fragment lifecycle. In onCreate, init_ runs while this fragment's own notifier is current: it
 * registers the fragment as a view-change listener and fetches shared instances of the view
 * models, the chart and record-check adapters, and the data source. onCreateView keeps a view
 * supplied by the superclass, or inflates results_view_controller. onViewCreated then fires the
 * notifier, so onViewChanged looks up every widget by id and calls bind(). Widget fields are null
 * before onViewCreated and null again after onDestroyView.
 */
package com.valritia.inaplab.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckFactors_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckRemedies_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckRestRatings_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewResultDetailChart_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class ResultsViewController_ extends ResultsViewController     implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment. onCreate makes it the current static notifier while init_ runs, so
     * the registerOnViewChangedListener(this) call lands here and onViewCreated can fire it for
     * this fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so a second putBean with the same class replaces the first bean; getBean
     * returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root of the inflated layout, set in onCreateView and cleared in onDestroyView; every widget
     * lookup goes through it.
     */
    private View contentView_;

    /**
     * Callers collect arguments on the returned builder, and build() passes them to the new
     * fragment through setArguments.
     */
    public static ResultsViewController_.FragmentBuilder_ builder() {
        return new ResultsViewController_.FragmentBuilder_();
    }

    /**
     * The unchecked cast holds because putBean only stores a bean of type T under Class<T>; a
     * value put into the map any other way could make the caller's assignment throw
     * ClassCastException.
     */
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_ .get(clazz));
    }

    /**
     * Returns extras with no entries, so a view-model factory that reads the default extras gets
     * no arguments or owners from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // super runs first; the nulling below then lets go of the destroyed view tree, because the
        // fragment object can outlive its view, for example on the back stack.
        super.onDestroyView();
        // After this, internalFindViewById returns null until the next onCreateView sets a new
        // root.
        contentView_ = null;
        tvResultsTitleDateTime = null;
        tvResultsTitleHour = null;
        tvResultsDetailDate = null;
        mComplianceDataView = null;
        bcResultsDetailBarChart = null;
        ivResultsDeviceRecordRestRating1 = null;
        ivResultsDeviceRecordRestRating2 = null;
        ivResultsDeviceRecordRestRating3 = null;
        ivResultsDeviceRecordRestRating4 = null;
        ivResultsDeviceRecordRestRating5 = null;
        ivResultsDeviceRecordRemedy1 = null;
        ivResultsDeviceRecordRemedy2 = null;
        ivResultsDeviceRecordRemedy3 = null;
        ivResultsDeviceRecordRemedy4 = null;
        ivResultsDeviceRecordRemedy5 = null;
        ivResultsDeviceRecordFactor1 = null;
        ivResultsDeviceRecordFactor2 = null;
        ivResultsDeviceRecordFactor3 = null;
        ivResultsDeviceRecordFactor4 = null;
        ivResultsDeviceRecordFactor5 = null;
        btnResultsAddRecordFactors = null;
        etResultsNote = null;
        btnResultsSaveNote = null;
        mPumpingView = null;
        mPumpingBarChart = null;
        mPressureLineView = null;
        mPressureUnitTextView = null;
        mPressureLineChart = null;
        mINapResultRecyclerView = null;
        mComplianceResultRecyclerView = null;
        mOximeterDeviceRecyclerView = null;
        mInapTreatTimeTextView = null;
        mInapComplianceView = null;
        mInapComplianceDetailDataTextView = null;
        mInapComplianceBarChart = null;
        mAllDataScrollView = null;
        mINapFlagView = null;
        mNoDataTextView = null;
        mTreatmentDetailToggleImageView = null;
        mTreatmentDetailToggleView = null;
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes",
    })
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so any id lookup yields
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_ .findViewById(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during injection go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that the injected view models, adapters and data
        // source are already set when the superclass's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was current before, so components created later do not
        // register with this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Fills the base builder's args Bundle; build() is the only step added here.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ResultsViewController_.FragmentBuilder_, ResultsViewController>
    {


        @Override
        public ResultsViewController build() {
            // Instantiates this subclass rather than the base class, so the injection in onCreate
            // and onViewChanged takes place; callers still see the base type.
            ResultsViewController_ fragment_ = new ResultsViewController_();
            fragment_ .setArguments(args);
            return fragment_;
        }

    }

    private void init_(Bundle savedInstanceState) {
        // Only takes effect because onCreate has made onViewChangedNotifier_ current;
        // onViewChanged is then called once for each notifyViewChanged in onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        // ResultsViewModel_ returns one instance for the whole application, so this screen shares
        // its state with every other holder of it.
        resultsViewModel = ResultsViewModel_.getInstance_(getActivity());
        ecgListViewModel = EcgListViewModel_.getInstance_(getActivity());
        // This adapter alone among the ones fetched here also receives this fragment as a second
        // argument.
        mAdapterViewResultDetailChart = AdapterViewResultDetailChart_.getInstance_(getActivity(), this);
        adapterViewDeviceRecordCheckFactors = AdapterViewDeviceRecordCheckFactors_.getInstance_(getActivity());
        adapterViewDeviceRecordCheckRestRatings = AdapterViewDeviceRecordCheckRestRatings_.getInstance_(getActivity());
        adapterViewDeviceRecordCheckRemedies = AdapterViewDeviceRecordCheckRemedies_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes",
    })
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout supplied by the superclass takes priority; inflation below is only the fallback
        // when super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching here too would add it twice.
            contentView_ = inflater.inflate(R.layout.results_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so every view rebuild, such as a return from the back
        // stack, looks up the widgets again on the new tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on contentView_. An id missing from the
        // inflated layout leaves its field null, and a view of the wrong class fails the cast with
        // ClassCastException.
        tvResultsTitleDateTime = (TextView) hasViews.internalFindViewById(R.id.tvResultsTitleDateTime);
        tvResultsTitleHour = (TextView) hasViews.internalFindViewById(R.id.tvResultsTitleHour);
        tvResultsDetailDate = (TextView) hasViews.internalFindViewById(R.id.tvResultsDetailDate);
        // No cast is written: the generic return type is inferred from the field's declared type.
        mComplianceDataView = hasViews.internalFindViewById(R.id.rlResultsChart);
        bcResultsDetailBarChart = (BarChart) hasViews.internalFindViewById(R.id.bcResultsDetailBarChart);
        ivResultsDeviceRecordRestRating1 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRestRating1);
        ivResultsDeviceRecordRestRating2 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRestRating2);
        ivResultsDeviceRecordRestRating3 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRestRating3);
        ivResultsDeviceRecordRestRating4 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRestRating4);
        ivResultsDeviceRecordRestRating5 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRestRating5);
        ivResultsDeviceRecordRemedy1 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRemedy1);
        ivResultsDeviceRecordRemedy2 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRemedy2);
        ivResultsDeviceRecordRemedy3 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRemedy3);
        ivResultsDeviceRecordRemedy4 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRemedy4);
        ivResultsDeviceRecordRemedy5 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordRemedy5);
        ivResultsDeviceRecordFactor1 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordFactor1);
        ivResultsDeviceRecordFactor2 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordFactor2);
        ivResultsDeviceRecordFactor3 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordFactor3);
        ivResultsDeviceRecordFactor4 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordFactor4);
        ivResultsDeviceRecordFactor5 = (ImageView) hasViews.internalFindViewById(R.id.ivResultsDeviceRecordFactor5);
        btnResultsAddRecordFactors = (Button) hasViews.internalFindViewById(R.id.btnResultsAddRecordFactors);
        etResultsNote = (EditText) hasViews.internalFindViewById(R.id.etResultsNote);
        btnResultsSaveNote = (Button) hasViews.internalFindViewById(R.id.btnResultsSaveNote);
        mPumpingView = (LinearLayout) hasViews.internalFindViewById(R.id.pumping_view);
        mPumpingBarChart = (BarChart) hasViews.internalFindViewById(R.id.pumping_bar_chart);
        mPressureLineView = (LinearLayout) hasViews.internalFindViewById(R.id.pressure_line_view);
        mPressureUnitTextView = (TextView) hasViews.internalFindViewById(R.id.pressure_unit_text_view);
        mPressureLineChart = (LineChart) hasViews.internalFindViewById(R.id.pressure_line_chart);
        mINapResultRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.result_avg_recycler_view);
        mComplianceResultRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.compliance_recycler_view);
        mOximeterDeviceRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oximeter_recycler_view);
        mInapTreatTimeTextView = (TextView) hasViews.internalFindViewById(R.id.inap_treat_time_text_view);
        mInapComplianceView = hasViews.internalFindViewById(R.id.inap_data_relative_layout);
        mInapComplianceDetailDataTextView = (TextView) hasViews.internalFindViewById(R.id.inap_data_detail_date_text_view);
        mInapComplianceBarChart = (BarChart) hasViews.internalFindViewById(R.id.inap_data_bar_chart);
        mAllDataScrollView = hasViews.internalFindViewById(R.id.all_data_scroll_view);
        mINapFlagView = hasViews.internalFindViewById(R.id.inap_flag_view);
        mNoDataTextView = (TextView) hasViews.internalFindViewById(R.id.no_data_text_view);
        mTreatmentDetailToggleImageView = (ImageView) hasViews.internalFindViewById(R.id.item_toggle_image_view);
        mTreatmentDetailToggleView = hasViews.internalFindViewById(R.id.item_toggle_layout);
        // Called only after every widget field above is assigned, so bind() can use any of them;
        // it runs again on each view rebuild.
        bind();
    }

    /**
     * Stores under the exact class passed, so getBean must be asked with that same class, not a
     * supertype.
     */
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

}
