/*
 * Runs the tongue-muscle training screen, where the user chooses strength or endurance mode and
 * watches pressure readings. It wires the mode and quit buttons into TongueStrengthViewModel as
 * click streams, then calls setUp(). Only if setUp() succeeds does it subscribe to the view
 * model's output subjects, which redraw the mode buttons, line chart, max-pressure list and
 * endurance timer, and show a toast when a report is saved. Mode changes are passed on to
 * DeviceListMasterViewModel and NavigationViewModel, and the current device travels the other way
 * into the training view model. The inner adapter and view holder draw the max-pressure values and
 * colour the largest one.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.jakewharton.rxbinding4.view.RxView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdapterTongueRecordChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.Unit;

import lombok.extern.log4j.Log4j2;

/**
 * 舌肌訓練，舌力及舌耐訓練 View Controller
 */
@Log4j2
public class TongueStrengthViewController extends BaseViewControllerFragment {
    public static final String TAG = TongueStrengthViewController.class.getSimpleName();

    /**
     * Set in initView() and shared with the view model input, and later used for the save-report
     * toast; it stays null until bind() has run initView().
     */
    private Context mContext;
    /**
     * Last device passed to the training view model; it is compared by reference, so re-emitting
     * the same instance is ignored, while an equal but distinct instance is forwarded again.
     */
    private DeviceWithGeneralDevice mExDeviceWithGeneralDevice;
    /**
     * Latest settings from mTrainingSettingSubject, read later when guide lines are drawn; it is
     * null until that subject first emits.
     */
    private TongueTrainingSettingDetail mTongueTrainingSettingDetail;

    // View
    TextView mModeStatusTextView;
    TextView mModeDescribeTextView;
    TextView mStrengthModeTextView;
    TextView mEnduranceModeTextView;
    View mStrengthModeButton;
    View mEnduranceModeButton;
    ImageView mStrengthModeImageView;
    ImageView mEnduranceModeImageView;
    RecyclerView mMaxPressureRecordRecyclerView;
    TextView mFirstRecordTextView;
    TextView mSecondRecordTextView;
    TextView mThirdRecordTextView;
    TextView mEnduranceDurationTextView;
    LineChart mTongueTrainingLineChart;
    Button mQuitButton;

    // ViewModel
    TongueStrengthViewModel mTongueStrengthViewModel;
    DeviceListMasterViewModel mDeviceListMasterViewModel;
    NavigationViewModel mNavigationViewModel;
    TrainingReportViewModel mTrainingReportViewModel;

    // Adapter
    AdapterTongueRecordChart mAdapterTongueRecordChart;

    /**
     * Attaches a horizontal max-pressure list backed by an empty list, so getItemCount() starts at
     * 0 and the first bind draws no cells. This must run before the output subscriptions, because
     * the max-value handler casts the RecyclerView's current adapter to
     * MaxPressureRecyclerAdapter.
     */
    private void initView() {
        mContext = getContext();
        mTongueStrengthViewModel.mInput.mContext = mContext;
        mMaxPressureRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<Double> maxPressureRecordList = new ArrayList<>();
        MaxPressureRecyclerAdapter maxPressureRecyclerAdapter = new MaxPressureRecyclerAdapter(maxPressureRecordList);
        mMaxPressureRecordRecyclerView.setAdapter(maxPressureRecyclerAdapter);
        maxPressureRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void bind() {
        // Any exception thrown while wiring is logged and swallowed, and every subscription after
        // the failing step is skipped, so the screen can stay partly bound.
        try {
            initView();
            // The click streams are assigned before setUp() is called, so they are already in
            // place when it runs.
            mTongueStrengthViewModel.mInput.onStrengthModeClick = RxView.clicks(mStrengthModeButton);
            mTongueStrengthViewModel.mInput.onEnduranceModeClick = RxView.clicks(mEnduranceModeButton);
            mTongueStrengthViewModel.mInput.onQuitClick = RxView.clicks(mQuitButton);

            // When setUp() returns false, no outputs are subscribed and the layout keeps its
            // inflated state, with no mode changes, chart points or list updates.
            if (mTongueStrengthViewModel.setUp()) {
                // region Output
                addDisposable(mTongueStrengthViewModel.mOutput.mTrainingSettingSubject
                        .subscribe(new Consumer<TongueTrainingSettingDetail>() {
                            @Override
                            public void accept(TongueTrainingSettingDetail tongueTrainingSettingDetail) throws Exception {
                                log.info("Output TrainingSetting Subject accept");
                                // The settings are stored before the chart is initialised so the
                                // guide-line handler can read them; this subscription has no
                                // observeOn, so it runs on whatever thread the subject emits on.
                                mTongueTrainingSettingDetail = tongueTrainingSettingDetail;
                                mAdapterTongueRecordChart.initChart(mContext, mTongueTrainingLineChart, tongueTrainingSettingDetail);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("Tongue Setting Detail error ", throwable);
                            }
                        }));

                // region 模式切換
                addDisposable(mTongueStrengthViewModel.mOutput.mModeChangeSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer mode) throws Exception {
                                // These defaults are the idle "choose a mode" state: both mode
                                // buttons on, quit, back and results off, and an empty status
                                // label. Any mode value not matched by the switch keeps them.
                                String modeStatus = "";
                                String modeDescribe = getString(R.string.msg_choose_mode_to_training);
                                boolean isStrengthEnable = true;
                                boolean isEnduranceEnable = true;
                                boolean isQuitEnable = false;

                                boolean isBackClick = false;
                                boolean isResultEnable = false;

                                switch (mode) {
                                    case INapProperties.TongueTrainingMode.IS_OFFLINE:    // 結果紀錄
                                        // Offline results are treated as STOP_RECORD, so
                                        // changeLayoutStatus, DeviceListMasterViewModel and the
                                        // navigation flags all see STOP_RECORD. Unlike a plain
                                        // STOP_RECORD, both mode buttons are disabled here and the
                                        // prompt text is kept.
                                        mode = INapProperties.TongueTrainingMode.STOP_RECORD;
                                        isStrengthEnable = false;
                                        isEnduranceEnable = false;
                                        isBackClick = true;
                                        isResultEnable = true;
                                        break;

                                    // While a mode is running, both mode buttons and back
                                    // navigation are disabled and only quit is enabled, which
                                    // keeps the user on this screen until the run ends.
                                    case INapProperties.TongueTrainingMode.STRENGTH_MODE:
                                        modeStatus = getString(R.string.n_strength_mode_label);
                                        modeDescribe = getString(R.string.msg_strength_mode_describe);
                                        isStrengthEnable = false;
                                        isEnduranceEnable = false;
                                        isQuitEnable = true;
                                        isBackClick = false;
                                        break;

                                    case INapProperties.TongueTrainingMode.ENDURANCE_MODE:
                                        modeStatus = getString(R.string.n_endurance_mode_label);
                                        modeDescribe = getString(R.string.msg_endurance_mode_describe);
                                        isStrengthEnable = false;
                                        isEnduranceEnable = false;
                                        isQuitEnable = true;
                                        isBackClick = false;
                                        break;

                                    // After a run stops, both mode buttons are enabled again, back
                                    // navigation is allowed and the results entry is unlocked.
                                    case INapProperties.TongueTrainingMode.STOP_RECORD:
                                        isBackClick = true;
                                        isResultEnable = true; // 結果紀錄模式才可進入結果紀錄
                                        break;
                                }
                                // Layout changes are applied first, then the possibly rewritten
                                // mode and the two navigation flags are pushed to the other view
                                // models in this order.
                                changeLayoutStatus(mode, modeStatus, modeDescribe, isStrengthEnable,
                                        isEnduranceEnable, isQuitEnable);
                                mDeviceListMasterViewModel.input.mModeChangeSubject.onNext(mode);
                                mNavigationViewModel.input.mTongueResultClickEnable.onNext(isResultEnable);
                                mNavigationViewModel.input.mBackClickEnableSubject.onNext(isBackClick);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("Mode change error ", throwable);
                            }
                        }));
                // endregion

                // region 取得目前欲連接的裝置
                addDisposable(mDeviceListMasterViewModel.output.mCurrentDevice.subscribe(new Consumer<DeviceWithGeneralDevice>() {
                    @Override
                    public void accept(DeviceWithGeneralDevice device) throws Exception {
                        // Reference comparison keeps duplicate emissions of the same object from
                        // restarting work in the training view model.
                        if (device != mExDeviceWithGeneralDevice) {
                            mExDeviceWithGeneralDevice = device;
                            mTongueStrengthViewModel.mInput.mCurrentDeviceSubject.onNext(device);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.error("Current Device subscribe error ", throwable);
                    }
                }));
                // endregion

                // region 最大值呈現
                addDisposable(mTongueStrengthViewModel.mOutput.mShowStrengthMaxSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Double>>() {
                            @Override
                            public void accept(List<Double> doubles) throws Exception {
                                // The emitted list is copied before sorting, so the view model's
                                // own list keeps its order. It is sorted largest first, for
                                // example [3.0, 7.0, 5.0] becomes [7.0, 5.0, 3.0], which puts the
                                // maximum in cell 0.
                                ArrayList<Double> resultSeries = new ArrayList<>(doubles);
                                Collections.sort(resultSeries, new Comparator<Double>() {
                                    @Override
                                    public int compare(Double o1, Double o2) {
                                        return Double.compare(o2, o1); // 由大至小
                                    }
                                });
                                // The cast relies on initView() having installed a
                                // MaxPressureRecyclerAdapter.
                                MaxPressureRecyclerAdapter adapter = (MaxPressureRecyclerAdapter) mMaxPressureRecordRecyclerView.getAdapter();
                                // The adapter's list reference is replaced and every cell is
                                // redrawn, because notifyDataSetChanged rebinds all positions and
                                // each bind recomputes the maximum.
                                adapter.mMaxPressureList = resultSeries;
                                adapter.notifyDataSetChanged();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("show strength record error ", throwable);
                            }
                        }));

                // region 新增折線圖點
                addDisposable(mTongueStrengthViewModel.mOutput.mNotifyLineChartSetDataSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Double>() {
                            @Override
                            public void accept(Double adcValue) throws Exception {
                                // Each emitted reading is handed to the chart adapter together
                                // with the chart on the main thread, so chart updates happen on
                                // the UI thread.
                                mAdapterTongueRecordChart.lineChartNotifyData(mTongueTrainingLineChart, adcValue);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("Notify Line Chart error ", throwable);
                            }
                        }));
                // endregion

                addDisposable(mTongueStrengthViewModel.mOutput.mLineChartGuideLineSubject
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer recyclerMode) throws Exception {
                                // The emitted integer is passed on as the guide-line mode, with
                                // whatever settings were last stored; that value is null if a
                                // guide-line event comes before any settings emission.
                                mAdapterTongueRecordChart.setGuideLineDataSet(recyclerMode, mTongueTrainingSettingDetail, mTongueTrainingLineChart);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("Line Chart Guide Line error ", throwable);
                            }
                        }));

                // region 耐力訓練時間呈現
                addDisposable(mTongueStrengthViewModel.mOutput.mTimeDurationSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // The elapsed value is cut to an int and shown as a bare number
                                // with no unit, for example 12L shows as "12".
                                mEnduranceDurationTextView.setText(aLong.intValue() + "");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("Endurance Time duration error ", throwable);
                            }
                        }));
                // endregion

                // region 折線圖刷新
                addDisposable(mTongueStrengthViewModel.mOutput.mRefreshLineChartSubject
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean refresh) throws Exception {
                                // The Boolean payload is not read; every emission, true or false,
                                // triggers refreshValueData().
                                mAdapterTongueRecordChart.refreshValueData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
                // endregion

                // region 儲存訓練報告後通知刷新報告紀錄
                addDisposable(mTongueStrengthViewModel.mOutput.mInsertSuccessSubject
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isSuccess) throws Exception {
                                // The toast joins a fixed English prefix with the localised
                                // success or failure string. The same flag is then forwarded so
                                // the training report view model can refresh its records.
                                Toast.makeText(mContext, "Save Report " + (isSuccess ? getString(R.string.save_success) : getString(R.string.save_fail)), Toast.LENGTH_SHORT).show();
                                mTrainingReportViewModel.mInput.mInsertRefreshDataSubject.onNext(isSuccess);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("Insert Success Subject error ", throwable);
                            }
                        }));
                // endregion
            }
        } catch (Exception ex) {
            log.error("bind error ", ex);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Replaces the fragment's default extras with an empty set, so any view model factory
        // using this owner gets no extras such as the application, saved-state owner or default
        // arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        log.info("TongueStrengthViewController onDestroy");
        // The view model's onCleared() is called directly, before the fragment's own onDestroy
        // runs.
        mTongueStrengthViewModel.onCleared();
        super.onDestroy();
    }

    /**
     * Selection highlighting depends only on the literal mode values 0 and 1, while the enabled
     * state comes from the flags. For mode 0, the strength button gets the checked background,
     * selected icon and black text, and the endurance button gets the default look. For mode 1 the
     * roles swap, and any other mode value shows both buttons unselected.
     */
    private void changeLayoutStatus(Integer mode, String modeStatus, String modeDescribe,
                                    boolean isStrengthEnable, boolean isEnduranceEnable, boolean isQuitEnable) {
        log.info("ChangeLayout Status:  isStrength: " + isStrengthEnable + " isEndurance: " + isEnduranceEnable + " isQuit: " + isQuitEnable);

        mModeStatusTextView.setText(modeStatus);
        mModeDescribeTextView.setText(modeDescribe);

        // 重力強度按鈕
        mStrengthModeButton.setEnabled(isStrengthEnable);
        // mode is an Integer, so equals(0) compares it with a boxed 0 by value, not by reference.
        mStrengthModeButton.setBackground(mode.equals(0)
                ? ContextCompat.getDrawable(this.getContext(), R.drawable.bg_tongue_mode_button_check_true)
                : ContextCompat.getDrawable(this.getContext(), R.drawable.bg_tongue_mode_default));
        mStrengthModeImageView.setImageResource(mode.equals(0) ? R.mipmap.ic_strength_select : R.mipmap.ic_strength_unselect);
        mStrengthModeTextView.setTextColor(mode.equals(0) ? ContextCompat.getColor(this.getContext(), R.color.black) : ContextCompat.getColor(this.getContext(), R.color.tongue_mode_unselect_text_color));

        // 耐力訓練按鈕
        mEnduranceModeButton.setEnabled(isEnduranceEnable);
        mEnduranceModeButton.setBackground(mode.equals(1)
                ? ContextCompat.getDrawable(this.getContext(), R.drawable.bg_tongue_mode_button_check_true)
                : ContextCompat.getDrawable(this.getContext(), R.drawable.bg_tongue_mode_default));
        mEnduranceModeImageView.setImageResource(mode.equals(1) ? R.mipmap.ic_endurance_select : R.mipmap.ic_endurance_unselect);
        mEnduranceModeTextView.setTextColor(mode.equals(1) ? ContextCompat.getColor(this.getContext(), R.color.black) : ContextCompat.getColor(this.getContext(), R.color.tongue_mode_unselect_text_color));

        // 結束訓練按鈕
        mQuitButton.setEnabled(isQuitEnable);
        // Quit text is white when the button is enabled and uses the tongue_mode_background colour
        // when disabled.
        mQuitButton.setTextColor(isQuitEnable
                ? ContextCompat.getColor(this.getContext(), R.color.white)
                : ContextCompat.getColor(this.getContext(), R.color.tongue_mode_background));
    }

    /**
     * Needs at least three readings and does nothing for null or shorter lists; only the first
     * three are shown. A reading of exactly 0 shows the n_record_init text, and other readings are
     * rounded, for example 12.5 shows as "13".
     */
    private void showStrengthRecordText(List<Double> resultAdcList) {
        if (resultAdcList == null || resultAdcList.size() < 3) return;

        // The maximum is taken over the whole list, not just the first three. With [4, 6, 2, 9]
        // the maximum is 9, so none of the three labels turns red, and when two shown values tie
        // for the maximum both turn red.
        Double maxValue = Collections.max(resultAdcList);
        // 第一次紀錄
        mFirstRecordTextView.setText(resultAdcList.get(0) != 0 ?
                Long.toString(Math.round(resultAdcList.get(0))) : getString(R.string.n_record_init));
        mFirstRecordTextView.setTextColor(resultAdcList.get(0).equals(maxValue)
                ? ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.design_default_color_error)
                : ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.black)
        );
        // 第二次紀錄
        mSecondRecordTextView.setText(resultAdcList.get(1) != 0 ?
                Long.toString(Math.round(resultAdcList.get(1))) : getString(R.string.n_record_init));
        mSecondRecordTextView.setTextColor(resultAdcList.get(1).equals(maxValue)
                ? ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.design_default_color_error)
                : ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.black)
        );
        // 第三次紀錄
        mThirdRecordTextView.setText(resultAdcList.get(2) != 0 ?
                Long.toString(Math.round(resultAdcList.get(2))) : getString(R.string.n_record_init));
        mThirdRecordTextView.setTextColor(resultAdcList.get(2).equals(maxValue)
                ? ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.design_default_color_error)
                : ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.black)
        );
    }

    // 重力最大值Adapter
    public class MaxPressureRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced whole by the max-value subscriber in bind(), never changed in place.
         */
        private List<Double> mMaxPressureList;

        public MaxPressureRecyclerAdapter(List<Double> maxPressureList) {
            mMaxPressureList = maxPressureList;
        }

        private Double getItem(int position) {
            return mMaxPressureList.get(position);
        }

        @Override
        public int getItemCount() {
            // This logs on every call, and RecyclerView calls getItemCount often during layout.
            log.info("Max Pressure List size: " + mMaxPressureList.size());
            return mMaxPressureList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            log.info("onBindViewHolder position: " + position);
            MaxPressureViewHolder maxPressureViewHolder = (MaxPressureViewHolder) holder;
            // Only the first cell hides its item_splash_text_view. Other positions show it.
            if (position == 0) {
                holder.itemView.findViewById(R.id.item_splash_text_view).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.item_splash_text_view).setVisibility(View.VISIBLE);
            }
            // The maximum is recomputed for every bound cell, a full scan each time. The list is
            // never empty here, because with zero items no cell is bound and Collections.max is
            // not reached.
            Double maxPressure = Collections.max(this.mMaxPressureList);
            maxPressureViewHolder.setItem(this.getItem(position), maxPressure);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated against the parent for layout parameters but not attached,
            // since RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_max_pressure_record, parent, false);
            return new MaxPressureViewHolder(view);
        }
    }

    // 重力最大值ViewHolder
    public class MaxPressureViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the divider view that the adapter shows or hides by position; the adapter finds it
         * again through itemView.findViewById rather than through this field.
         */
        private TextView mSplashTextView;
        private TextView mPressureTextView;

        public MaxPressureViewHolder(@NonNull View itemView) {
            super(itemView);
            mSplashTextView = itemView.findViewById(R.id.item_splash_text_view);
            mPressureTextView = itemView.findViewById(R.id.item_max_value_text_view);
        }

        /**
         * Readings of 0.5 or below show the n_record_init text, and higher ones are rounded, so
         * 0.7 shows "1" and 12.5 shows "13". Red marks a reading equal to the list maximum and at
         * least 0.5. A maximum of exactly 0.5 is therefore red but still shows the n_record_init
         * text, and a list of all zeros shows no red cell.
         */
        public void setItem(Double pressure, Double maxPressure) {
            log.info("Max Value Item: " + pressure);
            String strPressure = itemView.getResources().getString(R.string.n_record_init);
            if (pressure > 0.5) {
                strPressure = Long.toString(Math.round(pressure));
            }

            mPressureTextView.setTextColor(pressure.equals(maxPressure) && pressure >= 0.5
                    ? ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.design_default_color_error)
                    : ContextCompat.getColor(TongueStrengthViewController.this.getContext(), R.color.black)
            );
            mPressureTextView.setText(strPressure);
        }
    }

    /**
     * Each long click on the given cell emits that cell's position into the view model's
     * mRecyclerViewItemClick stream. The resulting subscription is not passed to addDisposable.
     */
    public void onMaxPressureItemLongClick(View itemView, int position) {
        Observable<Unit> observable = RxView.longClicks(itemView);
        observable
                .map(new Function<Unit, Integer>() {
                    @Override
                    public Integer apply(Unit unit) throws Exception {
                        // The position is captured when this method is called, so if the cell is
                        // later rebound to another index, the old index is still emitted.
                        return position;
                    }
                })
                .subscribe(mTongueStrengthViewModel.mInput.mRecyclerViewItemClick);
    }

}
