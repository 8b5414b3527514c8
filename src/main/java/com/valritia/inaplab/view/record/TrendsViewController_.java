/*
 * Completes TrendsViewController by filling in its collaborators and chart widgets at fixed points
 * of the fragment lifecycle. During onCreate, while this fragment's notifier is current, init_
 * registers the fragment as a listener and fetches the trends view model, the trends, oximeter,
 * grouped-bar and factor adapters, and the data source. onCreateView keeps a view from the
 * superclass, or inflates trends_view_controller. onViewCreated triggers onViewChanged, which
 * looks up the spinners, charts and value texts by id and then calls bind(). The widget fields are
 * only usable between onViewCreated and onDestroyView.
 */
package com.valritia.inaplab.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.BarChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckFactors_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewGroupedBarChart_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewOximeterChart_;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTrendsChart_;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.angmarch.views.NiceSpinner;

@Slf4j
public final class TrendsViewController_ extends TrendsViewController     implements HasViews, OnViewChangedListener
{

    /**
     * Private to this fragment, so the notifyViewChanged in onViewCreated reaches only the
     * listener registered in init_, which is this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class; filled only through putBean and read through getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Single root for all widget lookups; null outside the span from onCreateView to
     * onDestroyView.
     */
    private View contentView_;

    public static TrendsViewController_.FragmentBuilder_ builder() {
        return new TrendsViewController_.FragmentBuilder_();
    }

    /**
     * Returns null for a class never passed to putBean; the cast relies on putBean pairing
     * Class<T> with a value of type T.
     */
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_ .get(clazz));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Hands view-model factories extras with no entries instead of the fragment's default
        // ones.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // Nulling comes after super.onDestroyView; dropping these references lets the old view
        // tree be collected while the fragment instance lives on.
        super.onDestroyView();
        contentView_ = null;
        mValueTypeNiceSpinner = null;
        mDateTypeNiceSpinner = null;
        mTrendsBarChartView = null;
        mTrendsComplianceBarChart = null;
        mTrendsBarChartDateTimeFullTextView = null;
        mTrendsCombineChartView = null;
        mTrendsOdiChart = null;
        mTrendsCombineChartDatetimeFullTextView = null;
        mTrendsSealingComboView = null;
        mTrendsPressureValueTextView = null;
        mTrendsPressureUnitTextView = null;
        mSealingPercentValueTextView = null;
        mTrendsTreatmentComboView = null;
        mTrendsTreatmentValueTextView = null;
        mTrendsSealingTimeValueTextView = null;
        mTrendsODIComboView = null;
        mTrendsODIValueTextView = null;
        mSpo2TitleTextView = null;
        mSPO2ValueTextView = null;
        mAvgSpo2TitleTextView = null;
        mAvgSPO2ValueTextView = null;
        mINapComplianceDataView = null;
        mINapComplianceDataBarChart = null;
        mINapComplianceDateTimeTextView = null;
        mINapPressureTextView = null;
        mINapPressureUnitTextView = null;
        mINapSealingPercentTextView = null;
        mINapTreatTimeTextView = null;
        mINapSealingTimeTextView = null;
        mComplianceDataTextView = null;
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes",
    })
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Lookups made while no view exists get null rather than an exception.
            return null;
        } else {
            return contentView_ .findViewById(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during injection go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate so that the superclass's onCreate can already use
        // trendsViewModel, the adapters and dataSource.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before this fragment, so later components do not
        // register with this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TrendsViewController_.FragmentBuilder_ , TrendsViewController>
    {


        @Override
        public TrendsViewController build() {
            // Building this subclass is what makes the injection happen; the arguments collected
            // on the builder are attached before the fragment is returned.
            TrendsViewController_ fragment_ = new TrendsViewController_();
            fragment_ .setArguments(args);
            return fragment_;
        }

    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to onViewChangedNotifier_ because onCreate has made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        trendsViewModel = TrendsViewModel_.getInstance_(getActivity());
        // The trends-chart and grouped-bar adapters also receive this fragment as a second
        // argument; the oximeter and factor adapters get only the activity.
        mAdapterViewTrendsChart = AdapterViewTrendsChart_.getInstance_(getActivity(), this);
        adapterViewOximeterChart = AdapterViewOximeterChart_.getInstance_(getActivity());
        adapterViewGroupedBarChart = AdapterViewGroupedBarChart_.getInstance_(getActivity(), this);
        adapterViewDeviceRecordCheckFactors = AdapterViewDeviceRecordCheckFactors_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes",
    })
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; the layout below is inflated only when super
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager itself adds the returned view to
            // container.
            contentView_ = inflater.inflate(R.layout.trends_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, once per created view, so a rebuilt view gets fresh
        // widget references.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups read from contentView_ through internalFindViewById; an id absent from the
        // layout leaves its field null, and a view of another class makes the cast throw.
        mValueTypeNiceSpinner = (NiceSpinner) hasViews.internalFindViewById(R.id.niceSpinnerValueType);
        mDateTypeNiceSpinner = (NiceSpinner) hasViews.internalFindViewById(R.id.niceSpinnerDateType);
        mTrendsBarChartView = (LinearLayout) hasViews.internalFindViewById(R.id.rlTrendsBarChart);
        mTrendsComplianceBarChart = (BarChart) hasViews.internalFindViewById(R.id.bcTrendsBarChart);
        mTrendsBarChartDateTimeFullTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsBarChartDatetimeFull);
        mTrendsCombineChartView = (LinearLayout) hasViews.internalFindViewById(R.id.rlTrendsCombineChart);
        mTrendsOdiChart = (BarChart) hasViews.internalFindViewById(R.id.bcTrendsGroupedChart);
        mTrendsCombineChartDatetimeFullTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsCombineChartDatetimeFull);
        mTrendsSealingComboView = (LinearLayout) hasViews.internalFindViewById(R.id.llTrendsSealingCombo);
        mTrendsPressureValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsPressureValue);
        mTrendsPressureUnitTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsPressureValueMmhg);
        mSealingPercentValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvSealingTimeValue);
        mTrendsTreatmentComboView = (LinearLayout) hasViews.internalFindViewById(R.id.llTrendsTreatmentCombo);
        mTrendsTreatmentValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsTreatmentValue);
        mTrendsSealingTimeValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsSealingTimeValue);
        mTrendsODIComboView = (LinearLayout) hasViews.internalFindViewById(R.id.llTrendsODICombo);
        mTrendsODIValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvTrendsODIValue);
        mSpo2TitleTextView = (TextView) hasViews.internalFindViewById(R.id.tvSPO2Title);
        mSPO2ValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvSPO2Value);
        mAvgSpo2TitleTextView = (TextView) hasViews.internalFindViewById(R.id.tvAvgSPO2Title);
        mAvgSPO2ValueTextView = (TextView) hasViews.internalFindViewById(R.id.tvAvgSPO2Value);
        // Uncast lookup: the type comes from the declared type of the field.
        mINapComplianceDataView = hasViews.internalFindViewById(R.id.inap_compliance_data_view);
        mINapComplianceDataBarChart = (BarChart) hasViews.internalFindViewById(R.id.inap_compliance_data_bar_chart);
        mINapComplianceDateTimeTextView = (TextView) hasViews.internalFindViewById(R.id.inap_compliance_date_time_text_view);
        mINapPressureTextView = (TextView) hasViews.internalFindViewById(R.id.inap_pressure_text_view);
        mINapPressureUnitTextView = (TextView) hasViews.internalFindViewById(R.id.inap_pressure_unit_text_view);
        mINapSealingPercentTextView = (TextView) hasViews.internalFindViewById(R.id.inap_sealing_percent_text_view);
        mINapTreatTimeTextView = (TextView) hasViews.internalFindViewById(R.id.inap_treat_time_text_view);
        mINapSealingTimeTextView = (TextView) hasViews.internalFindViewById(R.id.inap_sealing_time_text_view);
        mComplianceDataTextView = (TextView) hasViews.internalFindViewById(R.id.compliance_data_text_view);
        // Runs last, when every widget field above is set, so bind() may touch any of them.
        bind();
    }

    /**
     * Keys on the class given, so a bean put under an interface must be read back with that same
     * interface.
     */
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

}
