package com.valritia.inaplab.view.more.externalshare;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.more.upload.UploadHistoryViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

public class ExternalShareListViewModel extends BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ExternalShareListViewModel.class);
    NavigationViewModel navigationViewModel;
    RecordService recordService;
    DataSource dataSource;
    UploadHistoryViewModel uploadHistoryViewModel;
    AccountService accountService;
    private Record[] array;
    public Input input = new Input();

    private void onShareListSelected(Observable<Integer> externalShareListSelected) {
        
        try {
            Consumer onnext = new Consumer() {
                @Override
                public void accept(Object o) {
                    accept((Integer) o);
                }

                public void accept(final Integer integer) {
                    log.info("gridview: {}", "integer = " + integer);
                    boolean allowShare = accountService.getUser().isAllowShare();
                    if(integer == 0 ) {
                        log.info("gridview: Chiline selected.");

                        FragmentInfo fragmentInfo;
                        if(allowShare == false) {
                            fragmentInfo = TFragmentInfo.makeFragmentInfo(SharePrivacyViewController.TAG, ExternalShareListController.TAG, R.string.chiline_share_to, true,
                                    0, FragmentUtility.CHILINE_SHARE, FragmentUtility.EXTERNAL_SHARE, R.string.external_share);
                        } else {
                            fragmentInfo = TFragmentInfo.makeFragmentInfo(ChilineController.TAG_S, ExternalShareListController.TAG, R.string.chiline_share_to, true,
                                    0, FragmentUtility.CHILINE_S, FragmentUtility.EXTERNAL_SHARE, R.string.external_share);
                        }

                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    }
                }
            };

            Consumer onerror = new Consumer() {
                @Override
                public void accept(Object o) {
                    accept((Throwable) o);
                }

                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver consumer = new LambdaObserver<>(onnext, onerror, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            externalShareListSelected.subscribe(consumer);
            this.addDisposable(consumer);
        } catch (Exception e) {
            log.error("FunctionListViewModel onFunctionListSelected error:", e);
        }

    }

    public static class Input {

        Observable<Integer> externalShareListSelected;
    }

    private int partition(int low, int high) {
        int i = low - 1;
        int j = low;

        for (; j < high; j++)
        {
            if (array[j].getStart() <= array[high].getStart())
            {
                i++;
                swap(i, j);
            }
        }
        i++;
        swap(i, high);
        return i;
    }

    private void swap(int i, int j) {
        Record record = array[j];
        array[j] = array[i];
        array[i] = record;
    }

    private void sort(int low, int high) {
        try
        {
            if (low < high)
            {
                log.info("sort : left < right");
                int pi = partition(low, high);
                sort(low, pi - 1);
                sort(pi + 1, high);
            } else {
                log.info("sort : left = right");
            }
        }
        catch (Exception e)
        {
            log.error("",e);

        }
    }

    private void quick() {
        sort(0, array.length - 1);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }


    public boolean setUp() {
        try {
            Observable<Integer> externalShareObservable = input.externalShareListSelected;
            if (externalShareObservable != null) {
                onShareListSelected(externalShareObservable);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

}
