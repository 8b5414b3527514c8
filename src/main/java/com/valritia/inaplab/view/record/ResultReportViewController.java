/*
 * Shows a scrolling list of report records in a fragment and keeps it in sync with
 * ResultReportViewModel through RxJava streams. bind() first builds an empty list adapter, then
 * feeds swipe-refresh, scroll-state and scroll events into the view model's input. If setUp
 * succeeds, it subscribes to output subjects that replace the list, toggle the refresh spinner,
 * insert, remove or change rows, and open the results screen for a clicked report. Each report row
 * draws up to three chart sections and a nested list with one card per oximeter device, and both
 * row types share one chart helper held by the fragment. Rows with nothing to show push an update
 * request back into the view model, and every subscription is handed to addDisposable.
 */
package com.valritia.inaplab.view.record;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.chart.DNLLineChart;
import com.valritia.inaplab.custom.layout.DNLLinearlayout;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.custom.ResultOximeterDetail;
import com.valritia.inaplab.model.custom.UpdateReportItem;
import com.valritia.inaplab.model.entity.OximeterDeviceData;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewResultReportDetailChart;

import com.jakewharton.rxbinding4.swiperefreshlayout.RxSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.extern.slf4j.Slf4j;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * The view models, the views and the chart helper below must already be assigned when bind() runs,
 * because bind() and both adapters dereference them without null checks.
 */
@Slf4j
public class ResultReportViewController extends BaseViewControllerFragment {
    /**
     * Used as the Android Log tag by the nested holders and adapters as well as by this fragment.
     */
    public static final String TAG = "ResultReportViewController";
    /**
     * Created in initView(); every output handler in bind() calls it, so initView() has to run
     * before any subscription is made.
     */
    private ResultReportLoadMoreAdapter mResultReportViewAdapter;

    /**
     * Shared chart renderer; ItemViewHolder and OximeterResultViewHolder reach it through the
     * enclosing fragment instance, so one helper draws every chart in the list.
     */
    AdapterViewResultReportDetailChart adapterViewResultReportDetailChart;

    /**
     * Input receives UI event streams, row clicks and row update requests; output exposes the
     * subjects bind() subscribes to.
     */
    ResultReportViewModel resultReportViewModel;
    /**
     * Receives the single clicked report, wrapped in a list, when the user opens a row.
     */
    ResultsViewModel resultsViewModel;
    /**
     * Its fragmentInfoSubject receives the FragmentInfo that switches to the results screen.
     */
    NavigationViewModel navigationViewModel;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mReportRecyclerView;
    DNLLinearlayout mParentLayout;

    /**
     * Adapter for the outer list in which a null entry stands for a loading row and any other
     * entry is a full report row; row i always shows list element i.
     */
    public class ResultReportLoadMoreAdapter extends RecyclerView.Adapter {

        /**
         * The list reference itself is shared: after a records emission it is the exact list the
         * view model sent, and the item-change handler in bind() writes into it with set().
         */
        public List<ReportData> mItemList;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        /**
         * Returns the live list rather than a copy, so callers that modify it must also notify the
         * adapter.
         */
        public List<ReportData> getItemList() {
            return mItemList;
        }

        /**
         * Only swaps the reference; the caller has to call a notify method afterwards, as the
         * records handler in bind() does with notifyDataSetChanged().
         */
        public void setItemList(List<ReportData> itemList) {
            this.mItemList = itemList;
        }

        /**
         * Delegates to List.get, so a position outside the list throws IndexOutOfBoundsException.
         */
        private ReportData getItem(int position) {
            return mItemList.get(position);
        }

        public ResultReportLoadMoreAdapter(List<ReportData> itemList) {
            this.mItemList = itemList;
        }

        private void populateItemRows(ItemViewHolder viewHolder, int position) {
            ReportData item = getItem(position);

            viewHolder.setItem(item);
        }

        private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView can be attached before any data
            // arrives.
            return mItemList == null ? 0 : mItemList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // For example, a list [reportA, null] gives view types 0 and 1, so the last row
            // inflates the loading layout.
            return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Report rows get a click binding for the item at this position before their content
            // is filled in; loading rows only reach the empty showLoadingView.
            if (viewHolder instanceof ItemViewHolder) {
                onItemClick(viewHolder.itemView, getItem(i));
                populateItemRows((ItemViewHolder) viewHolder, i);
            } else if (viewHolder instanceof LoadingViewHolder) {
                showLoadingView((LoadingViewHolder) viewHolder, i);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Any view type other than VIEW_TYPE_ITEM falls through to the loading layout.
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.result_report_list_item, viewGroup, false);
                viewHolder = new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
                viewHolder = new LoadingViewHolder(view);
            }
            return viewHolder;
        }

        /**
         * Holds one report row: a compliance summary, a pressure chart, a pumping chart and a
         * nested list of oximeter cards.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mTreatmentSummaryView;
            TextView mDateTextView;
            TextView tvTotalTime;
            BarChart bcResultReport;
            View mTreatmentDetailView;
            BarChart mInapComplianceBarChart;
            TextView mInapComplianceTotalTextView;
            View mPumpingView;
            BarChart mPumpingBarChart;
            TextView mPumpingValueTextView;
            View mPressureView;
            LineChart mPressureLineChart;
            TextView mPressureValueTextView;
            TextView mPressureUnitTextView;
            DNLLinearlayout mOximeterLinearlayout;
            RecyclerView mOximeterDeviceRecyclerView;
            TextView mSummaryTagTextView;
            TextView mDetailTagTextView;
            TextView mPumpingTagTextView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                mTreatmentSummaryView = (LinearLayout) itemView.findViewById(R.id.valritia_result_view);
                mDateTextView = (TextView) itemView.findViewById(R.id.tvDate);
                tvTotalTime = (TextView) itemView.findViewById(R.id.tvTotalTime);
                bcResultReport = (BarChart) itemView.findViewById(R.id.bcResultReport);
                mTreatmentDetailView = itemView.findViewById(R.id.inap_compliance_data_view);
                mInapComplianceBarChart = (BarChart) itemView.findViewById(R.id.inap_compliance_data_bar_chart);
                mInapComplianceTotalTextView = (TextView) itemView.findViewById(R.id.inap_compliance_total_time_text_view);
                mPumpingView = itemView.findViewById(R.id.pumping_view);
                mPumpingBarChart = (BarChart) itemView.findViewById(R.id.pumping_bar_chart);
                mPumpingValueTextView = (TextView) itemView.findViewById(R.id.pumping_value_text_view);
                mPressureView = itemView.findViewById(R.id.pressure_line_view);
                mPressureLineChart = (LineChart) itemView.findViewById(R.id.pressure_line_chart);
                mPressureValueTextView = (TextView) itemView.findViewById(R.id.average_pressure_text_view);
                mPressureUnitTextView = (TextView) itemView.findViewById(R.id.pressure_unit_text_view);
                mSummaryTagTextView = (TextView) itemView.findViewById(R.id.summary_tag_text_view);
                mDetailTagTextView = (TextView) itemView.findViewById(R.id.detail_tag_text_view);
                mPumpingTagTextView = (TextView) itemView.findViewById(R.id.pumping_tag_text_view);
                mOximeterLinearlayout = (DNLLinearlayout) itemView.findViewById(R.id.oximeter_linearlayout);
                mOximeterDeviceRecyclerView = (RecyclerView) itemView.findViewById(R.id.oximeter_recycler_view);
                //避免RecyclerView在ScrollView也能夠滑動到
                mOximeterLinearlayout.setCatchChildTouch(true);
                // The nested list needs its own vertical layout manager before an adapter is
                // attached in setItem(), or it would lay out no children.
                mOximeterDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            }

            /**
             * Works out which sections have data, may ask the view model to refresh this row, then
             * shows or hides each section. The whole body sits in one try block, so an exception
             * logs and leaves the sections already set as they are.
             */
            @SuppressLint("SetTextI18n")
            public void setItem(ReportData reportData) {

                try {
                    // The record timestamp is rendered as a date only, in the fixed pattern
                    // year/month/day.
                    mDateTextView.setText(TTimeUtility.transformToDateByTimestamp(reportData.getTimestamp(), "yyyy/MM/dd"));

                    boolean isShowSummary = false;
                    boolean isShowPumping = false;
                    boolean isShowSpO2 = false;

                    // The summary needs compliance data that is present, flagged to show, and has
                    // at least one treat value.
                    if (reportData.getInapComplianceData() != null && reportData.getInapComplianceData().isShow()
                            && reportData.getInapComplianceData().getTreatDataValues() != null
                            && reportData.getInapComplianceData().getTreatDataValues().size() > 0) {
                        isShowSummary = true;
                    }
                    // Pumping uses the same three conditions, applied to the real-time data.
                    if (reportData.getInapRealTimeData() != null && reportData.getInapRealTimeData().isShow()
                            && reportData.getInapRealTimeData().getTreatDataValues() != null
                            && reportData.getInapRealTimeData().getTreatDataValues().size() > 0) {
                        isShowPumping = true;
                    }
                    //兩者都存在但皆設為不顯示時,仍顯示pumping
                    if (reportData.getInapComplianceData() != null && !reportData.getInapComplianceData().isShow()
                            && reportData.getInapRealTimeData() != null && !reportData.getInapRealTimeData().isShow()) {
                        isShowPumping = true;
                    }

                    // An absent or empty oximeter list leaves SpO2 off; a list with one or more
                    // devices turns it on.
                    if (reportData.getOximeterDevices() != null && reportData.getOximeterDevices().size() != 0) {
                        isShowSpO2 = true;
                    }

                    //不顯示SpO2時去更新Inap的item
                    if (!isShowSummary && !isShowPumping && !isShowSpO2) {
                        // With all three sections off, the row sends its current adapter position
                        // and data back to the view model. The mNotifyItemChangeSubject handler in
                        // bind() is what writes a replacement into the list at that position and
                        // rebinds the row.
                        Log.d("DNL", "shouldUpdateItem");
                        // update item
                        UpdateReportItem updateReportItem = new UpdateReportItem();
                        updateReportItem.setPosition(getAdapterPosition());
                        updateReportItem.setReportData(reportData);

                        resultReportViewModel.input.mUpdateReportItemPublishSubject.onNext(updateReportItem);
                    }

                    // inap compliance summary start
                    if (isShowSummary) {
                        mTreatmentSummaryView.setVisibility(View.VISIBLE);
                        // The usage time is converted to float before it is formatted for the
                        // total-time label.
                        tvTotalTime.setText(TStringUtility.floatToString(reportData.getInapComplianceData().getUsageTimeInNumber().floatValue()));

                        // Draws the grouped treatment bar chart in SEAL_TREAT mode, using one
                        // colour for treatment and one for sealing time.
                        adapterViewResultReportDetailChart.displayWithGroup(getContext(), bcResultReport
                                , INapProperties.BarChartMode.SEAL_TREAT
                                , reportData.getInapComplianceData().getTreatDataValues()
                                , R.color.result_report_view_item_treatment_chart
                                , R.color.device_record_barchart_sealing_time);
                    } else {
                        mTreatmentSummaryView.setVisibility(View.GONE);
                    }
                    // inap compliance summary end

                    //-----------------pressure start--------------//
                    if (reportData.getInapRealTimeData() != null && reportData.getInapRealTimeData().getPressureGroupDataValues() != null
                            && reportData.getInapRealTimeData().getPressureGroupDataValues().size() > 0) {
                        adapterViewResultReportDetailChart.displayPressureLineChart(getContext(), mPressureLineChart
                                , reportData.getInapRealTimeData().getPressureGroupDataValues()
                                , R.color.result_report_view_item_pressure_chart
                                , INapProperties.Country.US_FLAG);
                        int unit = R.string.mmhg;

                        //美規的呈現方式為報告數值乘以1.3595
                        float finalPressureAvg = reportData.getInapRealTimeData().getPressureAvg();
                        // With US_FLAG set, an average of 20.0 becomes 27.19 (20 × 1.3595) and
                        // uses the mmhg_us unit string; otherwise the raw average is shown with
                        // mmhg.
                        if (INapProperties.Country.US_FLAG) {
                            finalPressureAvg = (float) (finalPressureAvg * 1.3595);
                            unit = R.string.mmhg_us;
                        }

                        mPressureValueTextView.setText(TStringUtility.floatToString(finalPressureAvg));
                        mPressureUnitTextView.setText(unit);
                        mPressureView.setVisibility(View.VISIBLE);
                    } else {
                        mPressureView.setVisibility(View.GONE);
                    }
                    //-----------------pressure end--------------//

                    //-----------pumping start-----------//
                    if (isShowPumping) {
                        mPumpingView.setVisibility(View.VISIBLE);
                        // Draws the real-time treat values as a single-series bar chart in PUMPING
                        // mode.
                        adapterViewResultReportDetailChart.displayWithSingleOdOrPumping(getContext(), mPumpingBarChart
                                , INapProperties.BarChartMode.PUMPING
                                , reportData.getInapRealTimeData().getTreatDataValues()
                                , R.color.result_report_view_item_pumping_time_chart
                                , 60);
                        // Math.round rounds half up before formatting, so a pumping time of 12.5
                        // is shown from 13 and 12.4 from 12.
                        mPumpingValueTextView.setText(TStringUtility.floatToString(Math.round(reportData.getInapRealTimeData().getPumpingTime())));
                    } else {
                        mPumpingView.setVisibility(View.GONE);
                    }
                    //-----------pumping end-----------//

                    // SpO2
                    List<ResultOximeterDetail> resultOximeterDetailList = new ArrayList<>();

                    // A null device list is treated as empty, so the nested list still gets an
                    // adapter, just with no cards.
                    for (OximeterDeviceData oximeterDeviceData : reportData.getOximeterDevices() != null ? reportData.getOximeterDevices() : new ArrayList<OximeterDeviceData>()) {
                        // Each device is converted in its own try block, so one failing device is
                        // logged and skipped while the others still appear.
                        try {
                            ResultOximeterDetail resultOximeterDetail = new ResultOximeterDetail();
                            // The card title joins model and serial number with a single space.
                            resultOximeterDetail.setTypeAndSerialNo(oximeterDeviceData.getModel() + " " + oximeterDeviceData.getSerialNumber());
                            resultOximeterDetail.setAvgSpo2(oximeterDeviceData.getSpo2Avg());
                            resultOximeterDetail.setAvgOdi(oximeterDeviceData.getOdiAvg());
                            resultOximeterDetail.setAvgHeartRate(oximeterDeviceData.getHeartRateAvg());
                            resultOximeterDetail.setHeartRateAxisList(oximeterDeviceData.getHeartRateGroupDataValues());
                            resultOximeterDetail.setOdiEventList(oximeterDeviceData.getOdiDataValues());
                            resultOximeterDetail.setSleepLogAxisList(oximeterDeviceData.getSleepGroupDataValues());
                            resultOximeterDetail.setSpo2AxisList(oximeterDeviceData.getSpo2GroupDataValues());
                            resultOximeterDetail.setmOmniRingEcgList(oximeterDeviceData.getOmniRingEcgRecords());
                            resultOximeterDetailList.add(resultOximeterDetail);
                        } catch (Exception e) {
                            Log.e(TAG, "Report oximeterData turn to ResultOximeterDetail error ", e);
                        }
                    }
                    Log.d(TAG, "OximeterDeviceRecyclerView start setAdapter  resultOxi size: " + resultOximeterDetailList.size());
                    // A new nested adapter is built on every bind and replaces whatever a recycled
                    // holder showed before.
                    OximeterResultAdapter adapter = new OximeterResultAdapter(resultOximeterDetailList);
                    mOximeterDeviceRecyclerView.setAdapter(adapter);

                    // This matches the German language in any region, so "de_DE" and "de_AT" match
                    // but "en_DE" does not.
                    if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
                        mSummaryTagTextView.setTextSize(8.0f);
                        mDetailTagTextView.setTextSize(8.0f);
                        mPumpingTagTextView.setTextSize(8.0f);
                    }

                } catch (Exception e) {
                    // Any failure while filling the row ends up here; the row keeps whatever state
                    // it reached before the failure.
                    log.error("Report ItemViewHolder setItem error ", e);
                }
            }
        }
        /**
         * Only keeps a reference to the progress bar; nothing in this adapter changes it after
         * inflation.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;
            public LoadingViewHolder(@NonNull View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }

    /**
     * One card per oximeter device, with optional SpO2, heart rate, ODI event and sleep log
     * sections.
     */
    public class OximeterResultViewHolder extends RecyclerView.ViewHolder {
        private View mHeartRateView;
        private View mSpo2View;
        private TextView mTypeAndSerialNoTextView;

        private TextView mSpo2ValueTextView;
        private LineChart mSpo2LineChart;
        private TextView mHeartRateValueTextView;
        private LineChart mHeartRateLineChart;
        private View mOdiEventView;
        private BarChart mOdiEventBarChart;
        private TextView mOdiEventValueTextView;
        private View mSleepLogView;
        private DNLLineChart mSleepLogLineChart;

        public OximeterResultViewHolder(@NonNull View itemView) {
            super(itemView);
            mTypeAndSerialNoTextView = (TextView) itemView.findViewById(R.id.item_type_text_view);
            mSpo2View = itemView.findViewById(R.id.spo2_line_view);
            mSpo2LineChart = (LineChart) itemView.findViewById(R.id.spo2_line_chart);
            mSpo2ValueTextView = (TextView) itemView.findViewById(R.id.average_spo2_text_view);
            mHeartRateView = itemView.findViewById(R.id.heart_rate_view);
            mHeartRateLineChart = (LineChart) itemView.findViewById(R.id.heart_rate_line_chart);
            mHeartRateValueTextView = (TextView) itemView.findViewById(R.id.average_heart_rate_text_view);
            mOdiEventView = itemView.findViewById(R.id.od_event_view);
            mOdiEventBarChart = (BarChart) itemView.findViewById(R.id.od_event_bar_chart);
            mOdiEventValueTextView = (TextView) itemView.findViewById(R.id.od_event_value_text_view);
            mSleepLogView = itemView.findViewById(R.id.sleep_log_view);
            mSleepLogLineChart = (DNLLineChart) itemView.findViewById(R.id.sleep_log_line_chart);
        }

        /**
         * A section is made VISIBLE only when its list has entries, and nothing here hides it, so
         * a section whose list is empty keeps whatever visibility the layout or an earlier bind
         * gave it. A null list throws, and the catch below then skips every remaining section.
         */
        public void setItem(ResultOximeterDetail resultOximeterDetail) {
            try {
                Log.d(TAG, "oximeterResultViewHolder setItem");
                mTypeAndSerialNoTextView.setText(resultOximeterDetail.getTypeAndSerialNo());

                if (resultOximeterDetail.getSpo2AxisList().size() > 0) {
                    // The average is concatenated with an empty string to get its text form, so no
                    // number formatting is applied.
                    mSpo2ValueTextView.setText(resultOximeterDetail.getAvgSpo2() + "");
                    adapterViewResultReportDetailChart.displayLineChart(getContext(), mSpo2LineChart
                            , resultOximeterDetail.getSpo2AxisList()
                            , R.color.spo2_theme);
                    mSpo2View.setVisibility(View.VISIBLE);
                }

                if (resultOximeterDetail.getHeartRateAxisList().size() > 0) {
                    mHeartRateValueTextView.setText(resultOximeterDetail.getAvgHeartRate() + "");
                    adapterViewResultReportDetailChart.displayLineChart(getContext(), mHeartRateLineChart
                            , resultOximeterDetail.getHeartRateAxisList()
                            , R.color.heart_rate_bar);
                    mHeartRateView.setVisibility(View.VISIBLE);
                }

                if (resultOximeterDetail.getOdiEventList().size() > 0) {
                    mOdiEventValueTextView.setText(resultOximeterDetail.getAvgOdi() + "");

                    float warnValue = 120.0F;
                    // The ODI chart gets the event list and the warnValue threshold along with its
                    // colour.
                    adapterViewResultReportDetailChart.displayOdi(getContext(), mOdiEventBarChart
                            , resultOximeterDetail.getOdiEventList()
                            , warnValue
                            , R.color.odi_event_theme);
                    mOdiEventView.setVisibility(View.VISIBLE);
                }

                if (resultOximeterDetail.getSleepLogAxisList().size() > 0) {
                    adapterViewResultReportDetailChart.displaySleepLog(getContext(), mSleepLogLineChart
                            , resultOximeterDetail.getSleepLogAxisList());
                    mSleepLogView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Log.e(TAG, "Report setOximeterItem error ", e);
            }
        }
    }

    /**
     * Inner adapter for the nested device list; it has one view type, and its list must be
     * non-null because getItemCount() calls size() directly.
     */
    public class OximeterResultAdapter extends RecyclerView.Adapter {
        private List<ResultOximeterDetail> mResultOximeterDetailList;

        public OximeterResultAdapter(List<ResultOximeterDetail> resultOximeterList) {
            mResultOximeterDetailList = resultOximeterList;
        }

        public ResultOximeterDetail getItem(int position) {
            return mResultOximeterDetailList.get(position);
        }

        /**
         * Replaces the list without notifying; the row adapter never calls this and builds a new
         * adapter instead.
         */
        public void setResultOximeterDetailList(List<ResultOximeterDetail> resultOximeterDetailList) {
            this.mResultOximeterDetailList = resultOximeterDetailList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            Log.d(TAG, "onCreateViewHolder");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_for_result_report_oximeter, viewGroup, false);
            return new OximeterResultViewHolder(view);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int i) {
            // The cast always succeeds because onCreateViewHolder in this adapter only returns
            // OximeterResultViewHolder.
            OximeterResultViewHolder oximeterResultViewHolder = (OximeterResultViewHolder) recyclerViewHolder;
            Log.d(TAG, "onBindViewHolder start setItem  size: " + getItemCount());
            oximeterResultViewHolder.setItem(getItem(i));
        }

        @Override
        public int getItemCount() {
            return mResultOximeterDetailList.size();
        }
    }

    /**
     * Attaches a vertical layout manager and an adapter over an empty list, so the RecyclerView
     * has zero rows until recordsResponseSubject delivers data.
     */
    private void initView() {
        try {
            log.info("result : initView . ");
            mReportRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            List<ReportData> reportDataList = new ArrayList<>();
            mResultReportViewAdapter = new ResultReportLoadMoreAdapter(reportDataList);
            mReportRecyclerView.setAdapter(mResultReportViewAdapter);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Turns each click on the row view into the row's ReportData and pushes it into the view
     * model's item-click input, which it subscribes as an observer.
     */
    private void onItemClick(View view, ReportData reportData) {
        RxView.clicks(view)
                .map(new Function<Unit, ReportData>() {
                                     @Override
                                     public ReportData apply(Unit v) {
                                         return reportData;
                                     }
                                 }
                )
                .subscribe((resultReportViewModel.input.mRecyclerViewItemClick));
    }

    /**
     * Wires the view to the view model in a fixed order: the adapter first, then the input
     * streams, then setUp, then one subscription per output.
     */
    @Override
    public void bind() {

        try {
            log.info("result : bind() . ");
            initView();
            //下滑刷新的監聽
            resultReportViewModel.input.mSwipeRefreshListener = RxSwipeRefreshLayout.refreshes(mSwipeRefreshLayout);
            //持續更新list的item的監聽
            resultReportViewModel.input.mRecyclerScrollStateChange = RxRecyclerView.scrollStateChanges(mReportRecyclerView);
            //up down的監聽
            //用來判斷是否要順滾到最上面的監聽
            resultReportViewModel.input.mRecyclerViewScrollEvent = RxRecyclerView.scrollEvents(mReportRecyclerView);

            //處理商業邏輯,並繫結回傳事件
            if (resultReportViewModel.setUp(getContext())) {
                //建立資料回傳事件
                Observable responseObservable = resultReportViewModel.output.recordsResponseSubject;
                Consumer recordSuccessAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // The emitted list becomes the adapter's own list object, not a copy, and
                        // a full notifyDataSetChanged then redraws every row.
                        List<ReportData> recordResponseList = (List<ReportData>) o;
                        log.info("result : recordsResponseSubject accept . " + recordResponseList.size());

                        //更新圖表資料
                        mResultReportViewAdapter.setItemList(recordResponseList);
                        mResultReportViewAdapter.notifyDataSetChanged();
                    }
                };
                Consumer recordErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.error("RecordsResponseSubject error ", (Throwable) o);
                    }
                };
                // LambdaObserver takes an onNext, an onError, an empty onComplete and an empty
                // onSubscribe. If onNext throws, it disposes itself and passes the error to the
                // error consumer, so that stream stops updating the view. Because it is a
                // Disposable it can be handed to addDisposable.
                LambdaObserver recordCallbackObserver = new LambdaObserver<>(recordSuccessAction, recordErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                responseObservable.subscribe(recordCallbackObserver);
                addDisposable(recordCallbackObserver);

                //Refresh Layout是否要顯示分鏡
                Observable mRefreshLayoutIsHiddenDisposable = resultReportViewModel.output.mRefreshLayoutIsShowLoading;
                Consumer refreshSuccessAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Boolean isShow = (Boolean) o;
                        // Each Boolean shows or hides the swipe-refresh spinner; a null value
                        // would fail to unbox and end this subscription as described above.
                        mSwipeRefreshLayout.setRefreshing(isShow);
                    }
                };
                Consumer refreshErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.error("refreshLayoutIsHiddenDisposable error ", (Throwable) o);
                    }
                };
                LambdaObserver refreshCallbackObserver = new LambdaObserver<>(refreshSuccessAction, refreshErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                mRefreshLayoutIsHiddenDisposable.subscribe(refreshCallbackObserver);
                addDisposable(refreshCallbackObserver);


                //RecyclerView插入item
                Observable mNotifyItemInsertSubjectDisposable = resultReportViewModel.output.mNotifyItemInsertSubject;
                Consumer mNotifyItemInsertSubjectSuccessAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.info("RecyclerView Insert Item: " + o);
                        int position = (Integer) o;
                        // The adapter's list must already hold the new entry at this position,
                        // because the RecyclerView reads getItemCount() and binds the row after
                        // this notification.
                        mResultReportViewAdapter.notifyItemInserted(position);
                    }
                };
                Consumer mNotifyItemInsertSubjectErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.error("NotifyItemInsert Disposable error ", (Throwable) o);
                    }
                };
                LambdaObserver mNotifyItemInsertSubjectCallbackObserver = new LambdaObserver<>(mNotifyItemInsertSubjectSuccessAction, mNotifyItemInsertSubjectErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                mNotifyItemInsertSubjectDisposable.subscribe(mNotifyItemInsertSubjectCallbackObserver);
                addDisposable(mNotifyItemInsertSubjectCallbackObserver);


                //RecyclerView移除item
                Observable mNotifyItemRemoveSubjectDisposable = resultReportViewModel.output.mNotifyItemRemoveSubject;
                Consumer mNotifyItemRemoveSubjectSuccessAction = new Consumer() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void accept(Object o) {
                        log.info("RecyclerView Remove Item: " + o);
                        int position = (Integer) o;
                        // Likewise, the entry must already be gone from the list when the removal
                        // is announced.
                        mResultReportViewAdapter.notifyItemRemoved(position);
                    }
                };
                Consumer mNotifyItemRemoveSubjectErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.error("NotifyItemRemove Disposable error ", (Throwable) o);
                    }
                };
                LambdaObserver mNotifyItemRemoveSubjectCallbackObserver = new LambdaObserver<>(mNotifyItemRemoveSubjectSuccessAction, mNotifyItemRemoveSubjectErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                mNotifyItemRemoveSubjectDisposable.subscribe(mNotifyItemRemoveSubjectCallbackObserver);
                addDisposable(mNotifyItemRemoveSubjectCallbackObserver);

                //RecyclerView刷新所有item
                Observable mNotifyDataSetChangeSubjectDisposable = resultReportViewModel.output.mNotifyDataSetChangeSubject;
                Consumer mNotifyDataSetChangeSubjectSuccessAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Boolean isNeed = (Boolean) o;
                        // Only true triggers a full refresh; false is ignored.
                        if (isNeed) {
                            mResultReportViewAdapter.notifyDataSetChanged();
                        }
                    }
                };
                Consumer mNotifyDataSetChangeSubjectErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.error("NotifyDataSetChange Disposable error ", (Throwable) o);
                    }
                };
                LambdaObserver mNotifyDataSetChangeSubjectCallbackObserver = new LambdaObserver<>(mNotifyDataSetChangeSubjectSuccessAction, mNotifyDataSetChangeSubjectErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                mNotifyDataSetChangeSubjectDisposable.subscribe(mNotifyDataSetChangeSubjectCallbackObserver);
                addDisposable(mNotifyDataSetChangeSubjectCallbackObserver);


                //更新RecyclerItem
                Observable mNotifyItemChangeSubjectDisposable = resultReportViewModel.output.mNotifyItemChangeSubject;
                Consumer<UpdateReportItem> mNotifyItemChangeSubjectSuccessAction = new Consumer<UpdateReportItem>() {

                    @Override
                    public void accept(UpdateReportItem updateReportItem) {
                        //update list first
                        mResultReportViewAdapter.getItemList().set(updateReportItem.getPosition(), updateReportItem.getReportData());
                        //then RecyclerView
                        mResultReportViewAdapter.notifyItemChanged(updateReportItem.getPosition());
                    }
                };
                Consumer mNotifyItemChangeSubjectErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Log.e(TAG, "mNotifyItemInsertSubject error ", (Throwable) o);
                    }
                };

                LambdaObserver notifyItemChangeDisposable = new LambdaObserver<>(mNotifyItemChangeSubjectSuccessAction, mNotifyItemChangeSubjectErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // This is the only stream moved to the main thread; the other handlers touch views
                // on whichever thread their subject emits on.
                mNotifyItemChangeSubjectDisposable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(notifyItemChangeDisposable);
                addDisposable(notifyItemChangeDisposable);


                //點擊RecyclerView Item進入下一個Fragment
                Observable changeFragmentDisposable = resultReportViewModel.output.mChangeFragmentSubject;
                Consumer changeFragmentSuccessAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        ReportData getEntityResultReport = (ReportData) o;
                        List<ReportData> getEntityResultReportList = new ArrayList<>();
                        // processDownloadRecordsResponseList takes a list, so the one clicked
                        // report is wrapped in a single-element list.
                        getEntityResultReportList.add(getEntityResultReport);

                        // Describes the results screen, with the main page tag as its second
                        // argument and the results string as its title.
                        FragmentInfo info = TFragmentInfo.makeFragmentInfo(
                                ResultsViewController.TAG
                                , MainPageViewController.TAG
                                , R.string.results
                                , false
                                , 0
                                , FragmentUtility.RESULTS
                                , FragmentUtility.MAIN_PAGE
                                , R.string.null_title
                        );
                        // Navigation is requested first, and the results view model then receives
                        // the report.
                        navigationViewModel.output.fragmentInfoSubject.onNext(info);
                        resultsViewModel.processDownloadRecordsResponseList(getEntityResultReportList);
                    }
                };
                Consumer changeFragmentErrorAction = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        log.error("RecyclerView Click Change Fragment error ", (Throwable) o);
                    }
                };
                LambdaObserver changeFragmentCallbackObserver = new LambdaObserver<>(changeFragmentSuccessAction, changeFragmentErrorAction, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                changeFragmentDisposable.subscribe(changeFragmentCallbackObserver);
                addDisposable(changeFragmentCallbackObserver);
            }

        } catch (Exception e) {
            log.error("", e);
        }
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras in place of the default ones.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's onCleared() is called directly after the fragment's own teardown.
        resultReportViewModel.onCleared();
    }
}
