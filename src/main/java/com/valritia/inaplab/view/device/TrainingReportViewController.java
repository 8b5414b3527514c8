/*
 * Shows a fragment listing tongue training reports, where the user can switch between strength and
 * endurance mode and open a trend chart. Button clicks go to TrainingReportViewModel as input
 * streams, and its output subjects then drive the list contents, the look of the two mode buttons
 * and navigation to the trend screen. Each list emission is sorted newest first and wrapped in a
 * fresh RecyclerAdapter, whose ReportViewHolder formats one report per row and sends long clicks
 * back to the view model. bind() needs the views found first, and it subscribes and asks for the
 * first load only when setUp() returns true.
 */
package com.valritia.inaplab.view.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EFragment(R.layout.training_report_view_controller)
public class TrainingReportViewController extends BaseViewControllerFragment {
    @ViewById(R.id.strength_mode_button)
    View mStrengthModeButton;
    @ViewById(R.id.endurance_mode_button)
    View mEnduranceModeButton;
    @ViewById(R.id.strength_mode_text_view)
    TextView mStrengthModeTextView;
    @ViewById(R.id.endurance_mode_text_view)
    TextView mEnduranceModeTextView;
    @ViewById(R.id.training_report_recycler_view)
    RecyclerView mTrainingReportRecyclerView;
    @ViewById(R.id.trend_button)
    Button mTrendButton;
    @Bean
    NavigationViewModel mNavigationViewModel;
    @Bean
    TrainingReportViewModel mTrainingReportViewModel;
    @Bean
    TongueTrendReportViewModel mTongueTrendReportViewModel;

    private static final Logger log = LoggerFactory.getLogger(TrainingReportViewController.class);

    /**
     * Passed as the originating tag when navigating to the trend screen.
     */
    public static final String TAG = TrainingReportViewController.class.getSimpleName();

    private void initView() {

        // A default LinearLayoutManager, so reports are stacked vertically; the adapter is only
        // attached once a list arrives.
        mTrainingReportRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @AfterViews
    @Override
    public void bind() {
        initView();

        // The click inputs are assigned before setUp() is called.
        mTrainingReportViewModel.mInput.onStrengthModeClick = RxView.clicks(mStrengthModeButton);
        mTrainingReportViewModel.mInput.onEnduranceModeClick = RxView.clicks(mEnduranceModeButton);
        // Each trend click emits the list the report rows are currently showing, so the view model
        // receives the same sorted data.
        mTrainingReportViewModel.mInput.onTrendButtonClick = RxView.clicks(mTrendButton)
                .map(new Function<Unit, List<TrainingReport>>() {
                    @NonNull
                    @Override
                    public List<TrainingReport> apply(@io.reactivex.rxjava3.annotations.NonNull Unit unit) throws Throwable {
                        // Returns the list the current adapter holds, which is the sorted one, or
                        // an empty list while no list has been delivered.
                        if (mTrainingReportRecyclerView.getAdapter() == null) {
                            return Collections.emptyList();
                        }
                        return ((RecyclerAdapter) mTrainingReportRecyclerView.getAdapter()).mTrainingReportList;
                    }
                });

        // When setUp() returns false, no output is subscribed and no load is requested, so the
        // list stays empty and the buttons keep their layout state.
        if (mTrainingReportViewModel.setUp()) {

            addDisposable(mTrainingReportViewModel.mOutput.mNotifyUpdateListViewSubject.subscribe(new Consumer<List<TrainingReport>>() {
                        @Override
                        public void accept(List<TrainingReport> trainingReports) {
                            // newest report first
                            Collections.sort(trainingReports, new Comparator<TrainingReport>() {
                                @Override
                                public int compare(TrainingReport o1, TrainingReport o2) {
                                    // Sorts by descending start time, for example o1 at 100 and o2
                                    // at 200 gives 200 - 100 = 100, which is positive, so o2 comes
                                    // first; the delivered list itself is sorted in place.
                                    return o2.getStartTime().intValue() - o1.getStartTime().intValue();
                                }
                            });
                            // Every emission replaces the adapter rather than updating the old
                            // one; the new adapter holds this same list object.
                            RecyclerAdapter recyclerAdapter = new RecyclerAdapter(trainingReports);
                            mTrainingReportRecyclerView.setAdapter(recyclerAdapter);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failure is logged, and the list keeps whatever adapter it already
                            // had.
                            log.error("Get Training Report error ", throwable);
                        }
                    }));

            addDisposable(mTrainingReportViewModel.mOutput.mStrengthButtonEnableSubject.subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isEnable) {
                            // An enabled button is drawn with the default background and black
                            // text, and a disabled one with the checked background and the mode
                            // color.
                            mStrengthModeButton.setEnabled(isEnable);
                            mStrengthModeButton.setBackground(isEnable ?
                                    ContextCompat.getDrawable(getContext(), R.drawable.bg_tongue_report_default) :
                                    ContextCompat.getDrawable(getContext(), R.drawable.bg_tongue_report_check_true));
                            mStrengthModeTextView.setTextColor(isEnable ?
                                    ContextCompat.getColor(getContext(), R.color.black) :
                                    ContextCompat.getColor(getContext(), R.color.tongue_mode_background));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Strength Button Enable error ", throwable);
                        }
                    }));

            addDisposable(mTrainingReportViewModel.mOutput.mEnduranceEnableSubject.subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isEnable) {
                            // Same styling rule as the strength button, applied to the endurance
                            // button and its label.
                            mEnduranceModeButton.setEnabled(isEnable);
                            mEnduranceModeButton.setBackground(isEnable ?
                                    ContextCompat.getDrawable(getContext(), R.drawable.bg_tongue_report_default) :
                                    ContextCompat.getDrawable(getContext(), R.drawable.bg_tongue_report_check_true));
                            mEnduranceModeTextView.setTextColor(isEnable ?
                                    ContextCompat.getColor(getContext(), R.color.black) :
                                    ContextCompat.getColor(getContext(), R.color.tongue_mode_background));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Endurance Button Enable error ", throwable);
                        }
                    }));

            addDisposable(mTrainingReportViewModel.mOutput.mChangeTongueTrendFragmentSubject.subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean shouldRefresh) {
                            // Builds the navigation entry for the trend screen, with this
                            // fragment's tag and title given as the place to return to.
                            FragmentInfo tongueTrendFragmentInfo = TFragmentInfo.makeFragmentInfo(
                                    TongueTrendReportViewController.TAG,
                                    TrainingReportViewController.TAG,
                                    R.string.n_tongue_trend,
                                    true,
                                    8, FragmentUtility.TONGUE_TREND_REPORT, FragmentUtility.TONGUE_TRAINING_REPORT, R.string.n_training_report
                            );

                            // The navigation entry is pushed first, then the trend view model is
                            // told which mode to chart.
                            mNavigationViewModel.output.fragmentInfoSubject.onNext(tongueTrendFragmentInfo);
                            // Sends 1 when the strength button is enabled and 0 otherwise, so the
                            // value follows the button state set by the enable subjects above.
                            mTongueTrendReportViewModel.mInput.mGetShouldRefreshLineChart.onNext(mStrengthModeButton.isEnabled() ? 1 : 0);
                        }
                    }, new Consumer<Throwable>() {
                        // Errors on this stream are dropped without logging.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }));

            // Requested last, after every output subscription is in place, so results that come
            // back for this request find their subscribers already attached.
            mTrainingReportViewModel.mInput.mGetTrainingReportSubject.onNext(0);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty creation extras instead of any extras taken from the fragment's arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The report view model is cleared after the fragment's own teardown.
        mTrainingReportViewModel.onCleared();
    }

    /**
     * Maps each long click on the row view to the report bound to it and feeds that report into
     * the view model's item-click input. It is called on every bind, so a recycled row gets a new
     * subscription for its new report.
     */
    public void onMaxPressureItemLongClick(final View view, final TrainingReport trainingReport) {

        RxView.longClicks(view).map(new Function<Unit, TrainingReport>() {
            @NonNull
            @Override
            public TrainingReport apply(@io.reactivex.rxjava3.annotations.NonNull Unit unit) throws Throwable {
                return trainingReport;
            }
        }).subscribe(mTrainingReportViewModel.mInput.mRecyclerViewItemClick);
    }

    /**
     * Holds the list by reference, so the trend click reads the exact sorted list the rows show.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter {
        private List<TrainingReport> mTrainingReportList;

        public RecyclerAdapter(List<TrainingReport> data) {
            mTrainingReportList = data;
        }

        private TrainingReport getItem(int position) {
            return mTrainingReportList.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_training_report, parent, false);

            return new ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
            // The long-click wiring is redone here because a recycled holder may now show a
            // different report.
            onMaxPressureItemLongClick(reportViewHolder.itemView, getItem(position));

            reportViewHolder.setItem(mTrainingReportList.get(position));
        }

        @Override
        public int getItemCount() {
            // Row count equals list size, and an empty list shows no rows.
            return mTrainingReportList.size();
        }
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        private TextView mTrainingDateTextView;
        private TextView mStartTimeTextView;
        private TextView mThresholdTextView;
        private TextView mMaxPressureTextView;
        private TextView mDurationTextView;

        /**
         * Both formats use the device's default locale and time zone, and each holder creates its
         * own pair.
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm");

        public ReportViewHolder(@NonNull View view) {
            super(view);
            mTrainingDateTextView = view.findViewById(R.id.item_training_date_text_view);
            mStartTimeTextView = view.findViewById(R.id.item_training_start_time_text_view);
            mThresholdTextView = view.findViewById(R.id.item_training_threshold_text_view);
            mMaxPressureTextView = view.findViewById(R.id.item_max_value_text_view);
            mDurationTextView = view.findViewById(R.id.item_duration_text_view);
        }

        /**
         * Fills one row; date and time come from the same start time, while threshold, max
         * pressure and duration are shown as plain numbers.
         */
        public void setItem(TrainingReport trainingReport) {
            log.info("ReportViewHolder TrainReport StartTime: " + trainingReport.getStartTime());
            // start time is stored in seconds
            mTrainingDateTextView.setText(mDateFormat.format(new Date(trainingReport.getStartTime().longValue() * 1000L)));
            // The seconds-to-milliseconds conversion is repeated here, for example a start time of
            // 90 becomes new Date(90000) before formatting as hours and minutes.
            mStartTimeTextView.setText(mTimeFormat.format(new Date(trainingReport.getStartTime().longValue() * 1000L)));
            // A threshold of 3, for example, is shown as "P3".
            mThresholdTextView.setText("P" + trainingReport.getPressureThreshold());
            mMaxPressureTextView.setText(String.valueOf(trainingReport.getMaxPressure()));
            mDurationTextView.setText(String.valueOf(trainingReport.getDuration()));
            // Max pressure is shown only for strength mode and duration only for endurance mode; a
            // report in any other mode shows neither.
            mMaxPressureTextView.setVisibility(trainingReport.getTrainingMode() == INapProperties.TongueTrainingMode.STRENGTH_MODE ? TextView.VISIBLE : TextView.GONE);
            mDurationTextView.setVisibility(trainingReport.getTrainingMode() == INapProperties.TongueTrainingMode.ENDURANCE_MODE ? TextView.VISIBLE : TextView.GONE);
        }

    }

}
