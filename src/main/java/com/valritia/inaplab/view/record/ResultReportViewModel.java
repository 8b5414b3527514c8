package com.valritia.inaplab.view.record;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.ReportDataDao;
import com.valritia.inaplab.model.custom.UpdateReportItem;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ReceiveDataService;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lombok.Generated;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ResultReportViewModel extends BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ResultReportViewModel.class);


    NavigationViewModel navigationViewModel;

    ResultsViewModel resultsViewModel;

    DataSource dataSource;

    NetworkService networkService;

    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    public Input input = new Input();

    public Output output = new Output();

    ReportDataDao mReportDataDao;

    private boolean isLoading = false;
    private Context mContext;
    private List<ReportData> mRecordsList = new ArrayList<>();

    ReceiveDataService mReceiveDataService;

    private void callDownloadRecordsApi(String period, int offset) {
        try {
            addDisposable(mReceiveDataService.getAndDownloadCloudRecord(dataSource.getUser().getAccount(), period, offset, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordsList -> {
                        output.mRefreshLayoutIsShowLoading.onNext(false);
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

                        loadMoreProgressDismiss();
                        mRecordsList.addAll(recordsList);
                        output.recordsResponseSubject.onNext(mRecordsList);
                        log.info("result : output.recordsResponseSubject.onNext . ");
                    }, throwable -> {
                        log.error("", throwable);
                        output.mRefreshLayoutIsShowLoading.onNext(false);
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        loadMoreProgressDismiss();
                    }));
        } catch (Exception e) {
            log.error("", e);

            output.mRefreshLayoutIsShowLoading.onNext(false);

            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

            isLoading = false;
        }
    }


    private void loadMore() {

        // a null entry stands for the loading row at the end of the list
        mRecordsList.add(null);
        output.mNotifyItemInsertSubject.onNext(mRecordsList.size() - 1);

        isLoading = true;

        Log.d("ReportData", "queryRecord by loadMore  lastDate: " +
                TTimeUtility.transformToDateByTimestamp(mRecordsList.get(mRecordsList.size() - 2).getTimestamp(), "yyyy/MM/dd") );

        queryRecords("day", mRecordsList.size() - 1);
    }

    private void loadMoreProgressDismiss() {
        if (mRecordsList.remove(null)) {
            output.mNotifyItemRemoveSubject.onNext(mRecordsList.size());
        }
        isLoading = false;
    }

    private void onRecyclerScrollEventSubscribe() {

        addDisposable(input.mRecyclerViewScrollEvent.subscribe(
                scrollEvent -> {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) scrollEvent.getView().getLayoutManager();
                    if (!isLoading && mRecordsList != null && mRecordsList.size() != 0) {
                        if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() ==
                                mRecordsList.size() - 1) {
                            loadMore();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.error("RecyclerView Scroll Event Subscribe error ", throwable);
                    }
                }));
    }


    private void onRecyclerScrollStateSubscribe() {

        addDisposable(input.mRecyclerScrollStateChange.subscribe(state -> {
            log.info("RecyclerView Scroll State Change: " + state);
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.error("RecyclerView ScrollStateChange Subscribe error ", throwable);
            }
        }));
    }

    private void onRecyclerViewItemClick() {
        addDisposable(input.mRecyclerViewItemClick.subscribe(
                (Consumer<ReportData>) report -> {
                    resultsViewModel.setRecordIdNote(report.getCloudID());
                    output.mChangeFragmentSubject.onNext(report);
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.error("RecyclerViewItemClick disposable error ", throwable);
                    }
                }));
    }

    private void onRefreshLayoutSubscribe() {
        addDisposable(input.mSwipeRefreshListener.subscribe(
                action -> {
                    log.info("SwipeRefresh subscribe");
                    output.mRefreshLayoutIsShowLoading.onNext(true);
                    mRecordsList.clear();
                    output.recordsResponseSubject.onNext(mRecordsList);
                    Log.d("ReportData", "queryRecord by refreshLayout");
                    queryRecords("day", 0);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.error("onRefreshDisposable error ", throwable);
                    }
                }));
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void queryRecords(String period, int offset) {
        try {
            log.info("queryRecords() call . ");

            callDownloadRecordsApi(period, offset);
        } catch (Exception e) {
            log.error("", e);

            output.mRefreshLayoutIsShowLoading.onNext(false);

            loadMoreProgressDismiss();
        }
    }

    public boolean setUp(Context context) {

        log.info("result : setUp call . ");
        boolean result = false;
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);

            mContext = context;

            input.alreadyBuild = true;

            onRefreshLayoutSubscribe();

            onRecyclerScrollStateSubscribe();

            onRecyclerScrollEventSubscribe();

            Log.d("ReportData", "queryRecord by viewModel setUp");
            queryRecords("day", 0);

            onRecyclerViewItemClick();

            addDisposable(input.mUpdateReportItemPublishSubject
                    .subscribeOn(Schedulers.io())
                    .subscribe((Consumer<UpdateReportItem>) updateReportItem -> {

                        Log.d("DNL", "mUpdateReportItemPublishSubject position: " + updateReportItem.getPosition());

                        // reload the item from the database every 500 ms until its data is present or after a few tries
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Log.d("DNL", "updateReportItem timer start");

                                try {

                                    updateReportItem.setReportData(
                                            mReportDataDao.getReportData(updateReportItem.getReportData().getId())
                                    );

                                    updateReportItem.setTimes(updateReportItem.getTimes() + 1);

                                    if (updateReportItem.getReportData().getInapComplianceData() != null
                                            || updateReportItem.getReportData().getInapRealTimeData() != null
                                            || (updateReportItem.getReportData().getOximeterDevices() != null && updateReportItem.getReportData().getOximeterDevices().size() > 0)) {
                                        output.mNotifyItemChangeSubject.onNext(updateReportItem);
                                        timer.cancel();
                                    }

                                    if (updateReportItem.getTimes() > 5) {
                                        timer.cancel();
                                    }
                                } catch (Exception e) {

                                    Log.e("yferr: ", "ResultReportViewModel: setUp.mUpdateReportItemPublishSubject.accept failed, detail: " + e);

                                    log.error("mUpdateReportItemPublishSubject error ", e);

                                    timer.cancel();
                                }

                            }
                        }, 500, 500);
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("DNL", "mUpdateReportItemPublishSubject error ", throwable);
                        }
                    }));

            result = true;

        } catch (Exception e) {


            log.error("", e);

            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);

        }
        return result;
    }

    public class Input {

        public Observable<Integer> mRecyclerScrollStateChange;

        public Observable<RecyclerViewScrollEvent> mRecyclerViewScrollEvent;

        public PublishSubject mRecyclerViewItemClick = PublishSubject.create();

        public PublishSubject mUpdateReportItemPublishSubject = PublishSubject.create();

        public Observable<Unit> mSwipeRefreshListener;
        public boolean alreadyBuild = false;
    }

    public class Output {

        public PublishSubject mRefreshLayoutIsShowLoading = PublishSubject.create();

        public PublishSubject mNotifyItemInsertSubject = PublishSubject.create();

        public PublishSubject mNotifyItemRemoveSubject = PublishSubject.create();

        public PublishSubject mNotifyDataSetChangeSubject = PublishSubject.create();

        public PublishSubject mChangeFragmentSubject = PublishSubject.create();

        public PublishSubject mNotifyItemChangeSubject = PublishSubject.create();

        BehaviorSubject<List<ReportData>> recordsResponseSubject = BehaviorSubject.create();

    }
}
