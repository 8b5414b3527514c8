/*
 * Shows the results screen for one record: treatment time and date labels, a seal/treatment bar
 * chart, pumping and pressure charts, two summary grids, a list of oximeter device cards with
 * their own charts and blood pressure values, and the sleep-note factors, remedies, rest ratings
 * and memo. bind hands the button and text streams to resultsViewModel, calls its setUp, then
 * subscribes each output subject to the views it fills. All charts share isFirstClick and
 * selectedChart. The first chart touched owns the gesture and pushes its touch events into
 * chartMotionEventSubject, and every other subscribed chart replays them, so the charts move
 * together. The nested adapters and holders read fragment fields directly, so the view models,
 * chart helper and check adapters must be set before bind runs.
 */
package com.valritia.inaplab.view.record;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.chart.DNLLineChart;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.model.custom.ResultItemDetail;
import com.valritia.inaplab.model.custom.ResultOximeterDetail;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.InapComplianceDetailData;
import com.valritia.inaplab.model.entity.InapRealTimeDetailData;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckFactors;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckRemedies;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckRestRatings;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewResultDetailChart;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultsViewController extends BaseViewControllerFragment {

    private static final Logger log = LoggerFactory.getLogger(ResultsViewController.class);

    public static final String TAG = ResultsViewController.class.getSimpleName();

    /**
     * Each check adapter receives a full list of factors, remedies or rest ratings with their
     * checked flags, together with the five matching image views declared below. It is called both
     * from the view model's check subjects and after a downloaded ID string has been matched.
     */
    AdapterViewDeviceRecordCheckFactors adapterViewDeviceRecordCheckFactors;
    AdapterViewDeviceRecordCheckRestRatings adapterViewDeviceRecordCheckRestRatings;
    AdapterViewDeviceRecordCheckRemedies adapterViewDeviceRecordCheckRemedies;

    /**
     * Only its database subjects are read here. They supply the complete factor, remedy and
     * rest-rating lists that downloaded comma-separated ID strings are matched against.
     */
    DataSource dataSource;
    /**
     * Source of every output subject bound in this fragment and target of the click and text
     * streams set up in bind. It also carries chartMotionEventSubject, which every chart on the
     * screen, including the ones inside oximeter cards, uses for touch syncing.
     */
    ResultsViewModel resultsViewModel;
    /**
     * Receives a card's OmniRingEcgRecord list each time a card that has records is bound, and
     * again when that card's more link is tapped.
     */
    EcgListViewModel ecgListViewModel;

    View mComplianceDataView;
    /**
     * Its visibility holds the expanded state of the treatment detail. The toggle click stream
     * maps to true when this view is GONE. isShowINapView and isTreatmentToggleViewShow write the
     * visibility back.
     */
    View mINapFlagView;

    TextView mNoDataTextView;
    TextView mInapComplianceDetailDataTextView;

    BarChart mInapComplianceBarChart;

    /**
     * Always shown or hidden opposite to mNoDataTextView by the isShowNoDataView subscription.
     */
    View mAllDataScrollView;

    /**
     * tvResultsTitleDateTime is filled from titleFullTimeSubject, tvResultsTitleHour from
     * totalTreatmentSubject, and mInapTreatTimeTextView from inapTotalTreatmentSubject.
     */
    TextView tvResultsTitleDateTime, tvResultsTitleHour, mInapTreatTimeTextView;
    TextView tvResultsDetailDate;

    BarChart bcResultsDetailBarChart;
    /**
     * Key of the chart that owns the current gesture, or empty when no chart does. Charts placed
     * directly in the fragment use their view id as text. Charts inside oximeter cards prefix it
     * with the adapter position, so card 2 with view id 700 gives "2700". The same chart layout in
     * different cards therefore gets different keys.
     */
    private String selectedChart = "";
    /**
     * Renders data into every chart here, including the charts inside each oximeter card, which
     * reach it through the outer fragment instance.
     */
    AdapterViewResultDetailChart mAdapterViewResultDetailChart;
    /**
     * True while some chart owns a gesture. It is set on that chart's ACTION_DOWN and cleared on
     * ACTION_UP or ACTION_CANCEL. While it is true, an ACTION_DOWN on any other chart does not
     * change the owner.
     */
    boolean isFirstClick = false;

    /**
     * Its text changes feed memoTextChanged. downloadRecordMemoSubject writes the downloaded memo
     * into it. Since RxTextView.textChanges watches all text changes, that programmatic setText is
     * reported to the stream as well.
     */
    EditText etResultsNote;
    Button btnResultsAddRecordFactors, btnResultsSaveNote;

    /**
     * Factor slots, passed to the factor check adapter in this order.
     */
    ImageView ivResultsDeviceRecordFactor1,
            ivResultsDeviceRecordFactor2,
            ivResultsDeviceRecordFactor3,
            ivResultsDeviceRecordFactor4,
            ivResultsDeviceRecordFactor5;

    /**
     * Remedy slots, passed to the remedy check adapter in this order.
     */
    ImageView ivResultsDeviceRecordRemedy1,
            ivResultsDeviceRecordRemedy2,
            ivResultsDeviceRecordRemedy3,
            ivResultsDeviceRecordRemedy4,
            ivResultsDeviceRecordRemedy5;

    /**
     * Rest-rating slots, passed to the rest-rating check adapter in this order.
     */
    ImageView ivResultsDeviceRecordRestRating1,
            ivResultsDeviceRecordRestRating2,
            ivResultsDeviceRecordRestRating3,
            ivResultsDeviceRecordRestRating4,
            ivResultsDeviceRecordRestRating5;

    /**
     * Two-column grid filled from mComplianceResultItemSubject. It is shown and hidden together
     * with mComplianceDataView.
     */
    RecyclerView mComplianceResultRecyclerView;
    private ResultItemAdapter mComplianceItemAdapter;

    /**
     * Vertical list with one card per oximeter device, filled from resultOximeterDetailSubject.
     */
    RecyclerView mOximeterDeviceRecyclerView;
    private ResultOximeterAdapter mResultOximeterAdapter;

    /**
     * Two-column grid filled from mINapResultItemSubject. Its first cell may use the pressure
     * layout (see ResultItemAdapter.getItemViewType).
     */
    RecyclerView mINapResultRecyclerView;
    private ResultItemAdapter mResultItemAdapter;

    BarChart mPumpingBarChart;
    LineChart mPressureLineChart;
    /**
     * mPressureLineView wraps the pressure chart. It is hidden whenever pressureLineChartSubject
     * emits a null or empty list.
     */
    LinearLayout mPumpingView, mPressureLineView;
    TextView mPressureUnitTextView;

    View mInapComplianceView;
    ImageView mTreatmentDetailToggleImageView;
    /**
     * Clicks on this view become treatmentToggleClickObservable. Its icon shows the close image
     * while the detail is expanded.
     */
    View mTreatmentDetailToggleView;

    private PublishSubject<MotionEvent> omniRingEcgMoreSubject = PublishSubject.create();

    /**
     * Holds the pressure chart's current mirroring subscription. The next non-empty pressure
     * emission can then dispose it before subscribing again, which keeps that chart at one
     * subscription.
     */
    private Disposable mPressureChartDisposable;

    /**
     * Binds one ResultOximeterViewHolder per ResultOximeterDetail. Besides the list, it owns a
     * CompositeDisposable with every card's chart-mirroring subscription. That lets the fragment
     * end all of them in one call when a new device list arrives.
     */
    public class ResultOximeterAdapter extends RecyclerView.Adapter {

        private CompositeDisposable oximeterAdapterCompositeDisposable;

        private List<ResultOximeterDetail> mResultOximeterDetailList;

        /**
         * Keeps the given list reference as is. Callers that swap it through
         * setResultOximeterDetailList must call notifyDataSetChanged afterwards, as the
         * resultOximeterDetailSubject subscription does.
         */
        public ResultOximeterAdapter(List<ResultOximeterDetail> list) {
            mResultOximeterDetailList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_resrult_oximeter, parent, false);
            return new ResultOximeterViewHolder(view);
        }

        /**
         * Passes the position on because the card builds its chart keys from it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ResultOximeterViewHolder) {
                ((ResultOximeterViewHolder) holder).setItem(getItem(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // The list must be non-null. An empty list shows no cards.
            return mResultOximeterDetailList.size();
        }

        public void setResultOximeterDetailList(List<ResultOximeterDetail> resultOximeterDetailList) {
            this.mResultOximeterDetailList = resultOximeterDetailList;
        }

        /**
         * Replaces the composite when none exists yet or when it has been disposed. A disposed
         * CompositeDisposable disposes anything added to it immediately instead of keeping it.
         */
        public void addDisposable(Disposable disposable){
            if (oximeterAdapterCompositeDisposable == null || oximeterAdapterCompositeDisposable.isDisposed()){
                oximeterAdapterCompositeDisposable = new CompositeDisposable();
            }
            oximeterAdapterCompositeDisposable.add(disposable);
        }

        /**
         * clear() disposes every held subscription but leaves the composite usable, so later
         * addDisposable calls go into the same instance. Before the first add, the composite is
         * null and nothing happens.
         */
        public void clearDisposable(){
            if (oximeterAdapterCompositeDisposable != null){
                oximeterAdapterCompositeDisposable.clear();
            }
        }

        /**
         * Positions outside the list throw IndexOutOfBoundsException. RecyclerView only asks for
         * positions below getItemCount.
         */
        public ResultOximeterDetail getItem(int position){
            return mResultOximeterDetailList.get(position);
        }
    }

    /**
     * Holds one device card: a collapsible header, a two-column grid of summary values, the spo2,
     * heart-rate, od and sleep-log charts, and a blood pressure block. Each section is shown only
     * when its list is non-empty. Each chart subscription made while binding goes into
     * mRowDisposable, which setItem clears on the next bind, and also into the adapter's
     * composite, which the fragment clears when the device list changes.
     */
    public class ResultOximeterViewHolder extends RecyclerView.ViewHolder {

        private View bloodPressureView;
        private View mToggleLayout;
        private ImageView mToggleImageView;
        private TextView mTypeAndSerialNoTextView;
        private View mContentView;
        private RecyclerView mResultItemView;

        private View mSpo2View;
        private LineChart mSpo2LineChart;
        private View mHeartRateView;
        private LineChart mHeartRateLineChart;
        private View mODView;
        private BarChart mODBarchart;
        private View mSleepView;
        private DNLLineChart mSleepLineChart;
        private View mbloodPressureView;
        private TextView tv_ecg_sbp;
        private TextView tv_ecg_dbp;
        private TextView tv_ecg_more;
        /**
         * Final and only cleared, never disposed, so it stays usable across every rebind of this
         * holder.
         */
        private final CompositeDisposable mRowDisposable = new CompositeDisposable();
        /**
         * Records of the item currently bound. The more link reads this field at click time, so it
         * follows the holder's latest bind rather than the item it showed when the listener was
         * set.
         */
        private List<OmniRingEcgRecord> mEcgList;

        public ResultOximeterViewHolder(@NonNull View itemView) {
            super(itemView);

            mToggleLayout = itemView.findViewById(R.id.item_toggle_layout);
            mToggleImageView = itemView.findViewById(R.id.item_toggle_image_view);
            mTypeAndSerialNoTextView = itemView.findViewById(R.id.item_type_text_view);

            mContentView = itemView.findViewById(R.id.oximeter_contain_view);
            mResultItemView = itemView.findViewById(R.id.recycler_view);

            mSpo2View = itemView.findViewById(R.id.spo2_line_view);
            mSpo2LineChart = itemView.findViewById(R.id.spo2_line_chart);
            mHeartRateView = itemView.findViewById(R.id.heart_rate_line_view);
            mHeartRateLineChart = itemView.findViewById(R.id.heart_rate_line_chart);
            mODView = itemView.findViewById(R.id.od_view);
            mODBarchart = itemView.findViewById(R.id.od_bar_chart);
            mSleepView = itemView.findViewById(R.id.sleep_log_view);
            mSleepLineChart = itemView.findViewById(R.id.sleep_log_line_chart);
            mbloodPressureView = itemView.findViewById(R.id.blood_pressure_view);
            tv_ecg_sbp = itemView.findViewById(R.id.tv_ecg_sbp);
            tv_ecg_dbp = itemView.findViewById(R.id.tv_ecg_dbp);
            tv_ecg_more = itemView.findViewById(R.id.tv_ecg_more);


            // Cards start expanded, with the close icon, when the layout has a content view.
            if (mContentView != null) {
                mToggleImageView.setImageResource(R.mipmap.ic_trends_close);
                mContentView.setVisibility(View.VISIBLE);
            }

            // The summary grid has two columns. Its adapter is replaced in setItem on every bind.
            mResultItemView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));

            // The icon is chosen from the visibility before the flip. A visible section gets the
            // open icon and becomes GONE. A hidden one gets the close icon and becomes VISIBLE.
            mToggleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToggleImageView.setImageResource(mContentView.getVisibility() == View.VISIBLE ?
                            R.mipmap.ic_trends_open : R.mipmap.ic_trends_close);
                    mContentView.setVisibility(mContentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });

            tv_ecg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends this row's records, then signals the view model.
                    ecgListViewModel.input.allRecordSubject.onNext(mEcgList);
                    resultsViewModel.input.omniRingEcgMoreClicked.onNext(true);
                }
            });

        }

        /**
         * Rebinds every section of the card from the detail. Each list getter used here must
         * return non-null because size() is read on it. The position parameter is captured by the
         * listener and subscriber lambdas below, so the chart keys use the position at bind time.
         */
        public void setItem(ResultOximeterDetail resultOximeterDetail, int position) {
            mRowDisposable.clear();
            mEcgList = resultOximeterDetail.getmOmniRingEcgList();
            mTypeAndSerialNoTextView.setText(resultOximeterDetail.getTypeAndSerialNo());

            // Gson serialises the summary list only for the debug log line.
            Gson gson = new Gson();
            Log.d(TAG,"ResultOximeterItem getItemDetailList gson: " + gson.toJson(resultOximeterDetail.getItemDetailList()));

            // A new OxiDetailAdapter is created on each bind instead of reusing the previous one.
            // With an empty list, the grid is only hidden and keeps its earlier adapter.
            mResultItemView.setVisibility(resultOximeterDetail.getItemDetailList().size() > 0 ? View.VISIBLE : View.GONE);
            if (resultOximeterDetail.getItemDetailList().size() > 0) {
                mResultItemView.setAdapter(new OxiDetailAdapter(resultOximeterDetail.getItemDetailList()));
                mResultItemView.getAdapter().notifyDataSetChanged();
            }

            // The spo2 section appears only when there are axis points. The chart, its touch
            // listener and its mirroring subscription are all set up inside this branch.
            mSpo2View.setVisibility(resultOximeterDetail.getSpo2AxisList().size() > 0 ? View.VISIBLE : View.GONE);
            if (resultOximeterDetail.getSpo2AxisList().size() > 0) {
                mAdapterViewResultDetailChart.displayLineChart(getContext(), mSpo2LineChart, resultOximeterDetail.getSpo2AxisList(), R.color.spo2_theme);

                // Returning false at the end lets the chart run its own touch handling too.
                // View.dispatchTouchEvent only calls onTouchEvent when the listener does not
                // consume the event.
                mSpo2LineChart.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_DOWN:
                                //if already selected one, don't select others while this is selected
                                if (!isFirstClick) {
                                    isFirstClick = true;
                                    // The key joins position and view id as text, so card 3 with
                                    // view id 500 gives "3500".
                                    selectedChart = position + "" + view.getId();
                                }
                                break;
                            // CANCEL always clears the ownership state. UP clears it only when a
                            // gesture is owned. Both clear before the forward check below, so UP
                            // and CANCEL are never forwarded to other charts.
                            case MotionEvent.ACTION_CANCEL:
                                isFirstClick = false;
                                selectedChart = "";
                                break;
                            case MotionEvent.ACTION_UP:
                                if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                    isFirstClick = false;
                                    selectedChart = "";
                                }
                                break;
                            default:
                                break;
                        }
                        // Forwards only while this chart is the owner. Because PublishSubject
                        // calls its subscribers synchronously, the replay on other charts runs
                        // inside this onNext. When a press on the heart-rate chart of card 0 emits
                        // ACTION_DOWN, the spo2 subscriber dispatches it into the spo2 chart. That
                        // chart's listener finds isFirstClick already true and its own key
                        // different, so it does not emit again and no loop forms.
                        if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, position + "" + view.getId())) {
                            if (isFirstClick)
                                resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                        }
                        return false;
                    }
                });

                // Mirrors the owner's events onto this chart. The key check skips the owner so it
                // does not get its own events twice. Each bind drops the row's earlier
                // subscriptions before adding this one.
                Disposable disposable = resultsViewModel.output.chartMotionEventSubject.subscribe(new Consumer<MotionEvent>() {
                    @Override
                    public void accept(MotionEvent motionEvent) throws Throwable {
                        if (!TextUtils.equals(selectedChart, position + "" + mSpo2LineChart.getId()))
                            mSpo2LineChart.dispatchTouchEvent(motionEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        log.error("chartMotionEventSubject dispose error ", throwable);
                    }
                });
                // The adapter composite drops this subscription when a new device list arrives.
                // mRowDisposable drops it when this holder is bound to another item. Either one
                // alone ends the mirroring.
                mResultOximeterAdapter.addDisposable(disposable);
                mRowDisposable.add(disposable);

            }

            // The heart-rate section follows the same ownership and mirroring pattern as spo2,
            // with its own chart id in the key.
            mHeartRateView.setVisibility(resultOximeterDetail.getHeartRateAxisList().size() > 0 ? View.VISIBLE : View.GONE);
            if (resultOximeterDetail.getHeartRateAxisList().size() > 0) {
                mAdapterViewResultDetailChart.displayLineChart(getContext(), mHeartRateLineChart, resultOximeterDetail.getHeartRateAxisList(), R.color.inap_heart_rate_theme);

                mHeartRateLineChart.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_DOWN:
                                if (!isFirstClick) {
                                    isFirstClick = true;
                                    selectedChart = position + "" + view.getId();
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                isFirstClick = false;
                                selectedChart = "";
                                break;
                            case MotionEvent.ACTION_UP:
                                if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                    isFirstClick = false;
                                    selectedChart = "";
                                }
                                break;
                            default:
                                break;
                        }

                        if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, position + "" + view.getId())) {
                            if (isFirstClick)
                                resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                        }
                        return false;
                    }
                });

                // Replays events from whichever chart owns the gesture into the heart-rate chart,
                // skipping it when it is the owner.
                Disposable disposable = resultsViewModel.output.chartMotionEventSubject.subscribe(new Consumer<MotionEvent>() {
                    @Override
                    public void accept(MotionEvent motionEvent) throws Throwable {
                        if (!TextUtils.equals(selectedChart, position + "" + mHeartRateLineChart.getId()))
                            mHeartRateLineChart.dispatchTouchEvent(motionEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        log.error("chartMotionEventSubject dispose error ", throwable);
                    }
                });
                mResultOximeterAdapter.addDisposable(disposable);
                mRowDisposable.add(disposable);
            }

            // The od section uses a bar chart drawn by displayOdi and joins the same touch syncing
            // as the line charts.
            mODView.setVisibility(resultOximeterDetail.getOdiEventList().size() > 0 ? View.VISIBLE : View.GONE);
            if (resultOximeterDetail.getOdiEventList().size() > 0) {
                mAdapterViewResultDetailChart.displayOdi(getContext(), mODBarchart, resultOximeterDetail.getOdiEventList(), (float) 120, R.color.odi_event_theme);
                mODBarchart.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_DOWN:
                                if (!isFirstClick) {
                                    isFirstClick = true;
                                    selectedChart = position + "" + view.getId();
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                isFirstClick = false;
                                selectedChart = "";
                                break;
                            case MotionEvent.ACTION_UP:
                                if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                    isFirstClick = false;
                                    selectedChart = "";
                                }
                                break;
                            default:
                                break;
                        }
                        if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, position + "" + view.getId())) {
                            if (isFirstClick)
                                resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                        }
                        return false;
                    }
                });

                // Replays other charts' events into the od bar chart, skipping it when it owns the
                // gesture.
                Disposable disposable = resultsViewModel.output.chartMotionEventSubject.subscribe(new Consumer<MotionEvent>() {
                    @Override
                    public void accept(MotionEvent motionEvent) throws Throwable {
                        if (!TextUtils.equals(selectedChart, position + "" + mODBarchart.getId()))
                            mODBarchart.dispatchTouchEvent(motionEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        log.error("chartMotionEventSubject dispose error ", throwable);
                    }
                });
                mResultOximeterAdapter.addDisposable(disposable);
                mRowDisposable.add(disposable);
            }

            // The sleep-log section uses the DNLLineChart variant. displaySleepLogChart takes no
            // colour argument, unlike the other charts.
            mSleepView.setVisibility(resultOximeterDetail.getSleepLogAxisList().size() > 0 ? View.VISIBLE : View.GONE);
            if (resultOximeterDetail.getSleepLogAxisList().size() > 0) {
                mSleepView.setVisibility(View.VISIBLE);
                mAdapterViewResultDetailChart.displaySleepLogChart(getContext(), mSleepLineChart, resultOximeterDetail.getSleepLogAxisList());
                mSleepLineChart.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_DOWN:
                                if (!isFirstClick) {
                                    isFirstClick = true;
                                    selectedChart = position + "" + view.getId();
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                isFirstClick = false;
                                selectedChart = "";
                                break;
                            case MotionEvent.ACTION_UP:
                                if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                    isFirstClick = false;
                                    selectedChart = "";
                                }
                                break;
                            default:
                                break;
                        }
                        if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, position + "" + view.getId())) {
                            if (isFirstClick)
                                resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                        }
                        return false;
                    }
                });

                // Replays other charts' events into the sleep-log chart, skipping it when it owns
                // the gesture.
                Disposable disposable = resultsViewModel.output.chartMotionEventSubject.subscribe(new Consumer<MotionEvent>() {
                    @Override
                    public void accept(MotionEvent motionEvent) throws Throwable {
                        if (!TextUtils.equals(selectedChart, position + "" + mSleepLineChart.getId()))
                            mSleepLineChart.dispatchTouchEvent(motionEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        log.error("chartMotionEventSubject dispose error ", throwable);
                    }
                });
                mResultOximeterAdapter.addDisposable(disposable);
                mRowDisposable.add(disposable);
            }
            // The blood pressure block shows SBP and DBP from the first record of the list only.
            // Later records are reached only through the ECG view model.
            mbloodPressureView.setVisibility(resultOximeterDetail.getmOmniRingEcgList().size() > 0 ? View.VISIBLE : View.GONE);
            if (resultOximeterDetail.getmOmniRingEcgList().size() > 0) {
                mbloodPressureView.setVisibility(View.VISIBLE);
                List<OmniRingEcgRecord> mList = resultOximeterDetail.getmOmniRingEcgList();
                OmniRingEcgRecord mRecord = mList.get(0);
                // Pushes this card's records into the ECG view model on every bind, not only on
                // click. When several cards have records, the last card bound provides the latest
                // value pushed.
                ecgListViewModel.input.allRecordSubject.onNext(mList);
                double sbp = mRecord.getSBP();
                double dbp = mRecord.getDBP();
                // "%.0f" rounds to a whole number in the default locale, so 119.6 shows "120" and
                // 80.4 shows "80".
                String str_sbp = String.format("%.0f", sbp);
                String str_dbp = String.format("%.0f", dbp);
                tv_ecg_sbp.setText(str_sbp);
                tv_ecg_dbp.setText(str_dbp);
            }
        }
    }

    /**
     * Adapter for the summary grid inside an oximeter card. Every cell uses item_result_avg and
     * ResultItemViewHolder. There is no pressure variant here, unlike ResultItemAdapter.
     */
    public class OxiDetailAdapter extends RecyclerView.Adapter {

        private List<ResultItemDetail> mItemDetailList;

        public OxiDetailAdapter(List<ResultItemDetail> list) {
            mItemDetailList = list;
        }

        @Override
        public int getItemCount() {
            return mItemDetailList.size();
        }

        public List<ResultItemDetail> getItemDetailList() {
            return mItemDetailList;
        }

        public void setItemDetailList(List<ResultItemDetail> itemDetailList) {
            this.mItemDetailList = itemDetailList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_result_avg, parent, false);
            return new ResultItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ResultItemViewHolder) {
                ((ResultItemViewHolder) holder).setItem(getItem(position));
            }
        }

        private ResultItemDetail getItem(int position) {
            return mItemDetailList.get(position);
        }
    }

    /**
     * A single summary cell with title, value and unit. Only the value text is coloured.
     */
    public class ResultItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mValueTextView;
        private TextView mUnitTextView;

        public ResultItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTextView = itemView.findViewById(R.id.item_result_title_text_view);
            mValueTextView = itemView.findViewById(R.id.item_result_value_text_view);
            mUnitTextView = itemView.findViewById(R.id.item_result_unit_text_view);
        }

        public void setItem(ResultItemDetail resultItemDetail) {
            mTitleTextView.setText(resultItemDetail.getItemTitleID());
            mValueTextView.setText(resultItemDetail.getItemValue());
            mUnitTextView.setText(resultItemDetail.getItemUnit());
            // ContextCompat.getColor treats colorID as a colour resource id. It resolves the
            // colour through the outer fragment's getContext(), which is non-null only while the
            // fragment is attached.
            mValueTextView.setTextColor(ContextCompat.getColor(getContext(), resultItemDetail.getColorID()));
        }
    }

    /**
     * Serves both the compliance grid and the iNap grid. The data changes only through
     * setItemDetailList followed by notifyDataSetChanged from the subscriptions in bind.
     */
    public class ResultItemAdapter extends RecyclerView.Adapter {

        /**
         * View-type constants returned by getItemViewType and matched in onCreateViewHolder.
         */
        final int PRESSURE_TYPE = 0;
        final int NORMAL_TYPE = 1;

        private List<ResultItemDetail> mItemDetailList;

        public ResultItemAdapter(List<ResultItemDetail> list) {
            mItemDetailList = list;
        }

        @Override
        public int getItemCount() {
            return mItemDetailList.size();
        }

        public List<ResultItemDetail> getItemDetailList() {
            return mItemDetailList;
        }

        public void setItemDetailList(List<ResultItemDetail> itemDetailList) {
            this.mItemDetailList = itemDetailList;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first cell can use the pressure layout, and only when its max pressure text
            // is non-empty. If item 0 has max pressure "12", it gets item_result_for_pressure.
            // Item 1 gets the average layout even when it also has a max pressure.
            if (position == 0 && !TextUtils.isEmpty(getItem(position).getMaxPressure()))
                return PRESSURE_TYPE;

            return NORMAL_TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == PRESSURE_TYPE) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_result_for_pressure, parent, false);
                holder = new ResultPressureViewHolder(view);
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_result_avg, parent, false);
                holder = new ResultItemViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The two holder classes are unrelated, so at most one of these checks matches a given
            // holder.
            if (holder instanceof ResultPressureViewHolder) {
                ((ResultPressureViewHolder) holder).setItem(getItem(position));
            }
            if (holder instanceof ResultItemViewHolder) {
                ((ResultItemViewHolder) holder).setItem(getItem(position));
            }
        }

        private ResultItemDetail getItem(int position) {
            return mItemDetailList.get(position);
        }
    }

    /**
     * Shows a min and a max pressure value in one cell. Both values take the item's colour.
     */
    public class ResultPressureViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mMinPressureTextView;
        private TextView mMaxPressureTextView;
        private TextView mUnitTextView;

        public ResultPressureViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTextView = itemView.findViewById(R.id.item_result_title_text_view);
            mMinPressureTextView = itemView.findViewById(R.id.item_result_value_min_text_view);
            mMaxPressureTextView = itemView.findViewById(R.id.item_result_value_max_text_view);
            mUnitTextView = itemView.findViewById(R.id.item_result_unit_text_view);
        }

        public void setItem(ResultItemDetail resultItemDetail) {
            mTitleTextView.setText(resultItemDetail.getItemTitleID());
            mMaxPressureTextView.setText(resultItemDetail.getMaxPressure());
            mMinPressureTextView.setText(resultItemDetail.getMinPressure());
            mUnitTextView.setText(resultItemDetail.getItemUnit());

            mMaxPressureTextView.setTextColor(ContextCompat.getColor(getContext(), resultItemDetail.getColorID()));
            mMinPressureTextView.setTextColor(ContextCompat.getColor(getContext(), resultItemDetail.getColorID()));
        }
    }

    /**
     * Builds the three recycler views over empty lists. The output subscriptions in bind later
     * swap in real lists. bind calls this first because those subscriptions and the oximeter cards
     * use the adapters created here.
     */
    private void initView(){
        //Compliance Item RecyclerView設定
        mComplianceResultRecyclerView.setHasFixedSize(true);
        mComplianceResultRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        List<ResultItemDetail> itemDetailList = new ArrayList<>();
        mComplianceItemAdapter = new ResultItemAdapter(itemDetailList);
        mComplianceResultRecyclerView.setAdapter(mComplianceItemAdapter);

        //INap Item RecyclerView初始化
        mINapResultRecyclerView.setHasFixedSize(true);
        mINapResultRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        itemDetailList = new ArrayList<>();
        mResultItemAdapter = new ResultItemAdapter(itemDetailList);
        mINapResultRecyclerView.setAdapter(mResultItemAdapter);

        // Uses a vertical list with one card per device. Unlike the two grids, it is not marked
        // fixed size.
        mOximeterDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        List<ResultOximeterDetail> oximeterList = new ArrayList<>();
        mResultOximeterAdapter = new ResultOximeterAdapter(oximeterList);
        mResultOximeterAdapter.clearDisposable();
        mOximeterDeviceRecyclerView.setAdapter(mResultOximeterAdapter);
    }

    @Override
    public void bind() {
        log.info("onBind");
        try {
            initView();

            // UI to Subject
            resultsViewModel.input.addFactorClicked = RxView.clicks(btnResultsAddRecordFactors);
            resultsViewModel.input.memoTextChanged = RxTextView.textChanges(etResultsNote);
            resultsViewModel.input.saveClicked = RxView.clicks(btnResultsSaveNote);
            // Each toggle click emits whether the detail is currently collapsed: true when
            // mINapFlagView is GONE, false when it is visible.
            resultsViewModel.input.treatmentToggleClickObservable = RxView.clicks(mTreatmentDetailToggleView).map(x -> mINapFlagView.getVisibility() == View.GONE);

            // If setUp returns false, bind ends here. No output subject is subscribed, and the
            // screen keeps the empty state from initView.
            if (!resultsViewModel.setUp())
                return;

            // Subscribe Flow
            bindSleepNoteFactorsUI();
            bindSleepNoteRemediesUI();
            bindSleepNoteRestRatingsUI();

            addDisposable(resultsViewModel.output.downloadRecordMemoSubject
                    .subscribe(s -> etResultsNote.setText(s),
                            e -> log.info("", e)));

            addDisposable(resultsViewModel.output.totalTreatmentSubject
                    .subscribe(totalTreatment -> tvResultsTitleHour.setText(totalTreatment),
                            e -> log.info("", e)));

            addDisposable(resultsViewModel.output.inapTotalTreatmentSubject
                    .subscribe(totalTreatment -> mInapTreatTimeTextView.setText(totalTreatment),
                            e -> log.info("", e)));

            addDisposable(resultsViewModel.output.titleFullTimeSubject
                    .subscribe(titleDateTime -> {
                                log.info("Result View setText: " + titleDateTime);
                                tvResultsTitleDateTime.setText(titleDateTime);
                            },
                            e -> log.info("", e)));

            // Each seal percentage emission redraws the grouped bar chart in SEAL_TREAT mode, with
            // the treatment and sealing colours.
            addDisposable(resultsViewModel.output.sealPercentSubject
                    .subscribe(percent -> {
                                mAdapterViewResultDetailChart.displayWithGroup(getContext(), bcResultsDetailBarChart,
                                        INapProperties.BarChartMode.SEAL_TREAT, percent, 60, R.color.device_record_barchart_treatment_time, R.color.device_record_barchart_sealing_time, false);
                            },
                            e -> log.info("", e)));
            // Same ownership protocol as the card charts, but the key is the bare view id, such as
            // "700", with no position prefix.
            bcResultsDetailBarChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!isFirstClick) {
                                isFirstClick = true;
                                selectedChart = view.getId() + "";
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isFirstClick = false;
                            selectedChart = "";
                            break;
                        case MotionEvent.ACTION_UP:
                            if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                isFirstClick = false;
                                selectedChart = "";
                            }
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, view.getId() + "")) {
                        if (isFirstClick)
                            resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                    }
                    return false;
                }
            });

            // Subscribed once per bind. It replays events from any other owning chart into the
            // seal/treatment bar chart.
            addDisposable(resultsViewModel.output.chartMotionEventSubject.subscribe(
                    new Consumer<MotionEvent>() {
                        @Override
                        public void accept(MotionEvent motionEvent) throws Throwable {
                            if (!TextUtils.equals(selectedChart, bcResultsDetailBarChart.getId() + ""))
                                bcResultsDetailBarChart.dispatchTouchEvent(motionEvent);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            log.error("chartMotionEventSubject dispose error ", throwable);
                        }
                    }
            ));

            //Pumping BarChart
            addDisposable(resultsViewModel.output.pumpingSubject
                    .subscribe(percent -> {
                                mAdapterViewResultDetailChart.displayWithSingleOdiOrPumping(getContext(), mPumpingBarChart, INapProperties.BarChartMode.PUMPING, percent, (float) 60, R.color.pumping_theme);
                            },
                            e -> log.error("pumpingBarChart error ", e)));
            // Same ownership protocol, keyed by the pumping chart's view id.
            mPumpingBarChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!isFirstClick) {
                                isFirstClick = true;
                                selectedChart = view.getId() + "";
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isFirstClick = false;
                            selectedChart = "";
                            break;
                        case MotionEvent.ACTION_UP:
                            if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                isFirstClick = false;
                                selectedChart = "";
                            }
                            break;
                        default:
                            break;
                    }

                    if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, view.getId() + "")) {
                        if (isFirstClick)
                            resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                    }
                    return false;
                }
            });

            // Replays other charts' events into the pumping chart unless it owns the gesture.
            addDisposable(resultsViewModel.output.chartMotionEventSubject.subscribe(
                    new Consumer<MotionEvent>() {
                        @Override
                        public void accept(MotionEvent motionEvent) throws Throwable {
                            if (!TextUtils.equals(selectedChart, mPumpingBarChart.getId() + ""))
                                mPumpingBarChart.dispatchTouchEvent(motionEvent);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            log.error("chartMotionEventSubject dispose error ", throwable);
                        }
                    }
            ));

            //Pressure LineChart
            addDisposable(resultsViewModel.output.pressureLineChartSubject
                    .subscribe(p -> {
                                log.info("All Line Chart Disposable Start");
                                if (p != null && p.size() > 0){
                                    mAdapterViewResultDetailChart.displayPressureLineChart(getContext(), mPressureLineChart, p, R.color.pressure_theme, INapProperties.Country.US_FLAG);
                                    // The unit string follows the same
                                    // INapProperties.Country.US_FLAG value that is passed to the
                                    // renderer, so labels and chart use the same unit choice.
                                    int unitId = INapProperties.Country.US_FLAG ? R.string.mmhg_us : R.string.mmhg;
                                    mPressureUnitTextView.setText(unitId);
                                    mPressureLineView.setVisibility(View.VISIBLE);

                                    // Each non-empty emission replaces this listener and the
                                    // subscription below.
                                    mPressureLineChart.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            switch (motionEvent.getAction()) {
                                                case MotionEvent.ACTION_MOVE:
                                                    break;
                                                case MotionEvent.ACTION_DOWN:
                                                    if (!isFirstClick) {
                                                        isFirstClick = true;
                                                        selectedChart = view.getId() + "";
                                                    }
                                                    break;
                                                case MotionEvent.ACTION_CANCEL:
                                                    isFirstClick = false;
                                                    selectedChart = "";
                                                    break;
                                                case MotionEvent.ACTION_UP:
                                                    if (isFirstClick && !TextUtils.isEmpty(selectedChart)) {
                                                        isFirstClick = false;
                                                        selectedChart = "";
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if (!TextUtils.isEmpty(selectedChart) && TextUtils.equals(selectedChart, view.getId() + "")) {
                                                if (isFirstClick)
                                                    resultsViewModel.output.chartMotionEventSubject.onNext(motionEvent);
                                            }
                                            return false;
                                        }
                                    });

                                    // Disposing the previous subscription first keeps one
                                    // mirroring subscription on the pressure chart, however many
                                    // times pressure data is emitted.
                                    if (mPressureChartDisposable != null)
                                        mPressureChartDisposable.dispose();
                                    Disposable disposable = resultsViewModel.output.chartMotionEventSubject.subscribe(new Consumer<MotionEvent>() {
                                        @Override
                                        public void accept(MotionEvent motionEvent) throws Throwable {
                                            if (!TextUtils.equals(selectedChart, mPressureLineChart.getId() + ""))
                                                mPressureLineChart.dispatchTouchEvent(motionEvent);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Throwable {
                                            log.error("chartMotionEventSubject dispose error ", throwable);
                                        }
                                    });
                                    mPressureChartDisposable = disposable;
                                    addDisposable(disposable);
                                }else{
                                    log.info("INap Pressure List == null");
                                    mPressureLineView.setVisibility(View.GONE);
                                }
                            },
                            e -> log.error("All Line Chart disposable error ", e)));

            // The same detail date text fills both the treatment detail label and the compliance
            // detail label.
            addDisposable(resultsViewModel.output.detailDateSubject
                    .subscribe(detailDate -> {
                                tvResultsDetailDate.setText(detailDate);
                                mInapComplianceDetailDataTextView.setText(detailDate);
                            },
                            e -> log.info("", e)));
            //saveResultSubject
            addDisposable( resultsViewModel.output.saveResultSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            success -> {
                                Toast.makeText(getContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
                            }, error -> {
                                log.error("Save Click error", error);
                                Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
                            }
                    ));

            // Compliance View
            addDisposable(resultsViewModel.output.resultOximeterDetailSubject
                    .subscribe(oximeterDeviceItem -> {
                                mResultOximeterAdapter.clearDisposable();
                                mResultOximeterAdapter.setResultOximeterDetailList(oximeterDeviceItem);
                                mResultOximeterAdapter.notifyDataSetChanged();
                            },
                            e -> log.error("resultOximeterDetailSubject dispose error ", e)));

            // Swaps the compliance grid's list and redraws all cells, so the first cell's view
            // type is chosen again.
            addDisposable(resultsViewModel.output.mComplianceResultItemSubject
                    .subscribe(resultItemDetailList -> {
                                mComplianceItemAdapter.setItemDetailList(resultItemDetailList);
                                mComplianceItemAdapter.notifyDataSetChanged();
                            },
                            e -> log.error("Compliance Result Item RecyclerView disposable error ", e))
            );

            // iNap View
            addDisposable(resultsViewModel.output.mINapResultItemSubject
                    .subscribe(resultItemDetailList -> {
                                mResultItemAdapter.setItemDetailList(resultItemDetailList);
                                mResultItemAdapter.notifyDataSetChanged();
                            },
                            e -> log.error("Result Item RecyclerView disposable error ", e))
            );

            // The compliance header and its grid are always shown or hidden together.
            addDisposable(resultsViewModel.output.isShowComplianceView
                    .subscribe(isShowView -> {
                                mComplianceDataView.setVisibility(isShowView ? View.VISIBLE : View.GONE);
                                mComplianceResultRecyclerView.setVisibility(isShowView ? View.VISIBLE : View.GONE);
                            },
                            e -> log.error("Is Show Compliance View error ", e))
            );

            // Showing the iNap view also expands the detail and sets the close icon. Hiding it
            // hides only the toggle and leaves mINapFlagView as it was.
            addDisposable(resultsViewModel.output.isShowINapView
                    .subscribe(isShowINapView -> {
                                mTreatmentDetailToggleView.setVisibility(isShowINapView ? View.VISIBLE : View.GONE);
                                if (isShowINapView) {
                                    mTreatmentDetailToggleImageView.setImageResource(R.mipmap.ic_trends_close);
                                    mINapFlagView.setVisibility(View.VISIBLE);
                                }
                            },
                            e -> log.error("Is Show INap View error ", e))
            );

            // The no-data label and the scroll view holding all data are always opposite, so
            // exactly one of them is visible.
            addDisposable(resultsViewModel.output.isShowNoDataView
                    .subscribe(isShowNoDataView -> {
                                log.info("isShowNoDataView: " + isShowNoDataView);
                                mNoDataTextView.setVisibility(isShowNoDataView ? View.VISIBLE : View.GONE);
                                mAllDataScrollView.setVisibility(isShowNoDataView ? View.GONE : View.VISIBLE);
                            },
                            e -> log.error("isShowNoDataView error ", e))
            );

            // Applies the expanded state: the close icon with the detail visible, or the open icon
            // with it GONE.
            addDisposable(resultsViewModel.output.isTreatmentToggleViewShow
                    .subscribe(isShow -> {
                                mTreatmentDetailToggleImageView.setImageResource(isShow ? R.mipmap.ic_trends_close : R.mipmap.ic_trends_open);
                                mINapFlagView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                            },
                            e -> log.error("isTreatmentToggleViewShow subscribe error ", e))
            );

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Keeps the five factor slots current from two sources. checkFactorsSubject delivers ready
     * lists. downloadRecordFactorsSubject delivers a comma-separated string of factor IDs, which
     * is matched against the database factor list before display.
     */
    private void bindSleepNoteFactorsUI() {
        // 此頁面中畫面用的刷新資訊。

        addDisposable(resultsViewModel.input.checkFactorsSubject
                .subscribe(factors -> {
                            log.info("device record checkFactorsSubject accept . ");
                            adapterViewDeviceRecordCheckFactors.display(factors, ivResultsDeviceRecordFactor1, ivResultsDeviceRecordFactor2, ivResultsDeviceRecordFactor3, ivResultsDeviceRecordFactor4, ivResultsDeviceRecordFactor5);
                        }
                        ,
                        e -> log.info("", e)
                )

        );

        addDisposable(resultsViewModel.output.downloadRecordFactorsSubject
                .subscribe(factorIds -> {
                            // StringUtils.isEmpty counts both null and "" as empty. In that case
                            // every factor is unchecked and displayed.
                            if (StringUtils.isEmpty(factorIds)) {

                                List<Factor> factors = dataSource.database.recordFactorsSubject.getValue();
                                for (Factor factor : factors) {
                                    factor.setChecked(false);
                                }

                                adapterViewDeviceRecordCheckFactors.display(factors, ivResultsDeviceRecordFactor1, ivResultsDeviceRecordFactor2, ivResultsDeviceRecordFactor3, ivResultsDeviceRecordFactor4, ivResultsDeviceRecordFactor5);

                            } else {

                                // For "2,5", the factors with ID 2 and ID 5 end up checked.
                                // Integer.parseInt rejects parts such as " 5" or the empty part in
                                // "2,,5" with NumberFormatException. That error reaches the error
                                // consumer, and this subscription stops.
                                String[] factorIdArray = factorIds.split(",");

                                List<Factor> factors = dataSource.database.recordFactorsSubject.getValue();
                                // Each factor is reset before matching, so checks from a
                                // previously displayed record do not carry over. Matching compares
                                // integers against every ID, so a repeated ID has no extra effect.
                                for (Factor factor : factors) {
                                    factor.setChecked(false);
                                    for (int i = 0; i < factorIdArray.length; i++) {
                                        if (factor.getFactorID() == Integer.parseInt(factorIdArray[i])) {

                                            factor.setChecked(true);

                                        }
                                    }
                                }

                                adapterViewDeviceRecordCheckFactors.display(factors, ivResultsDeviceRecordFactor1, ivResultsDeviceRecordFactor2, ivResultsDeviceRecordFactor3, ivResultsDeviceRecordFactor4, ivResultsDeviceRecordFactor5);

                            }

                        },
                        e -> log.info("", e)));


    }

    /**
     * Same two-source scheme as the factors, with remedy IDs and the five remedy slots.
     */
    private void bindSleepNoteRemediesUI() {
        addDisposable(resultsViewModel.input.checkRemediesSubject
                        .subscribe(remedies -> {
                                    log.info("device record checkRemediesSubject accept . ");
                                    adapterViewDeviceRecordCheckRemedies.display(remedies, ivResultsDeviceRecordRemedy1, ivResultsDeviceRecordRemedy2, ivResultsDeviceRecordRemedy3, ivResultsDeviceRecordRemedy4, ivResultsDeviceRecordRemedy5);
                                },
                                e -> log.info("", e)
                        )
        );

        addDisposable(resultsViewModel.output.downloadRecordRemedySubject
                        .subscribe(remedyIds -> {

                                    // A null or empty remedy string unchecks every remedy before
                                    // display.
                                    if (StringUtils.isEmpty(remedyIds)) {

                                        List<Remedy> remedies = dataSource.database.recordRemediesSubject.getValue();
                                        for (Remedy remedy : remedies) {
                                            remedy.setChecked(false);
                                        }

                                        adapterViewDeviceRecordCheckRemedies.display(remedies, ivResultsDeviceRecordRemedy1, ivResultsDeviceRecordRemedy2, ivResultsDeviceRecordRemedy3, ivResultsDeviceRecordRemedy4, ivResultsDeviceRecordRemedy5);
                                    } else {

                                        // For "1,3", remedies 1 and 3 end up checked. A
                                        // non-numeric part ends this subscription through
                                        // parseInt's NumberFormatException.
                                        String[] remedyIdArray = remedyIds.split(",");

                                        List<Remedy> remedies = dataSource.database.recordRemediesSubject.getValue();
                                        for (Remedy remedy : remedies) {
                                            remedy.setChecked(false);
                                            for (int i = 0; i < remedyIdArray.length; i++) {
                                                if (remedy.getRemedyID() == Integer.parseInt(remedyIdArray[i])) {

                                                    remedy.setChecked(true);

                                                }
                                            }
                                        }

                                        adapterViewDeviceRecordCheckRemedies.display(remedies, ivResultsDeviceRecordRemedy1, ivResultsDeviceRecordRemedy2, ivResultsDeviceRecordRemedy3, ivResultsDeviceRecordRemedy4, ivResultsDeviceRecordRemedy5);
                                    }
                                },
                                e -> log.info("", e)));


    }

    /**
     * Same two-source scheme, with rest-rating IDs and the five rest-rating slots. A
     * comma-separated string can check more than one rating.
     */
    private void bindSleepNoteRestRatingsUI() {
        addDisposable(resultsViewModel.input.checkRestRatingsSubject
                .subscribe(restRatings -> {
                            log.info("device record checkFactorsSubject accept . ");
                            adapterViewDeviceRecordCheckRestRatings.display(restRatings, ivResultsDeviceRecordRestRating1, ivResultsDeviceRecordRestRating2, ivResultsDeviceRecordRestRating3, ivResultsDeviceRecordRestRating4, ivResultsDeviceRecordRestRating5);
                        },
                        e -> log.info("", e)));

        addDisposable(resultsViewModel.output.downloadRecordRestRatingSubject
                        .subscribe(restRating -> {

                                    // A null or empty rating string unchecks every rest rating
                                    // before display.
                                    if (StringUtils.isEmpty(restRating)) {

                                        List<RestRating> restRatings = dataSource.database.recordRestRatingsSubject.getValue();
                                        for (RestRating restRatingItem : restRatings) {
                                            restRatingItem.setChecked(false);
                                        }

                                        adapterViewDeviceRecordCheckRestRatings.display(restRatings, ivResultsDeviceRecordRestRating1, ivResultsDeviceRecordRestRating2, ivResultsDeviceRecordRestRating3, ivResultsDeviceRecordRestRating4, ivResultsDeviceRecordRestRating5);
                                    } else {

                                        // For "4", only rest rating 4 ends up checked. A
                                        // non-numeric part ends this subscription through
                                        // parseInt's NumberFormatException.
                                        String[] restRatingArray = restRating.split(",");

                                        List<RestRating> restRatings = dataSource.database.recordRestRatingsSubject.getValue();
                                        for (RestRating restRatingItem : restRatings) {
                                            restRatingItem.setChecked(false);
                                            for (int i = 0; i < restRatingArray.length; i++) {
                                                if (restRatingItem.getRestRatingID() == Integer.parseInt(restRatingArray[i])) {

                                                    restRatingItem.setChecked(true);

                                                }
                                            }
                                        }

                                        adapterViewDeviceRecordCheckRestRatings.display(restRatings, ivResultsDeviceRecordRestRating1, ivResultsDeviceRecordRestRating2, ivResultsDeviceRecordRestRating3, ivResultsDeviceRecordRestRating4, ivResultsDeviceRecordRestRating5);
                                    }

                                },
                                e -> log.info("", e)));
    }

    /**
     * Returns the empty extras. View model factories that take their defaults from this fragment
     * receive none of the usual entries, such as the application or the default arguments.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onResume() {
        super.onResume();

        log.info("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tells the results view model to clean up as soon as the fragment itself is destroyed.
        resultsViewModel.onCleared();
    }
}
