package com.valritia.inaplab.view.more;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.account.PersonalInfoController;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.more.about.AboutViewController;
import com.valritia.inaplab.view.more.externalshare.ChilineController;
import com.valritia.inaplab.view.more.externalshare.SharePrivacyViewController;
import com.valritia.inaplab.view.more.legalpage.LegalPageViewController;
import com.valritia.inaplab.view.more.privacy.PrivacyPoliceViewController;
import com.valritia.inaplab.view.more.upload.UploadHistoryController;
import com.valritia.inaplab.view.more.upload.UploadHistoryViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.tutorial.VideoTutorialMasterController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

public class FunctionListViewModel extends BaseViewModel
{
    @Generated
    private static final Logger log = LoggerFactory.getLogger(FunctionListViewModel.class);

    public Input input = new Input();

    public Output output = new Output();

    NavigationViewModel navigationViewModel;

    RecordService recordService;

    AccountService accountService;

    DataSource dataSource;

    UploadHistoryViewModel uploadHistoryViewModel;

    private void onFunctionListSelected(Observable<Integer> functionListSelected)
    {
        try
        {
            Consumer<Integer> onSelected = new Consumer<Integer>() {
                @Override
                public void accept(Integer integer)
                {
                    log.info("gridview: integer = {}", integer);
                    switch (integer)
                    {
                        case 0:
                            log.info("gridview: personal info selected.");
                            FragmentInfo personInfoViewControllerInfo = TFragmentInfo.makeFragmentInfo(PersonalInfoController.TAG, FunctionListController.TAG, R.string.personal_info, true, 0, FragmentUtility.PERSONAL_INFO, FragmentUtility.MORE, R.string.more);
                            navigationViewModel.output.fragmentInfoSubject.onNext(personInfoViewControllerInfo);
                            break;
                        case 1:
                            FragmentInfo tutorialViewControllerInfo = TFragmentInfo.makeFragmentInfo(VideoTutorialMasterController.TAG, FunctionListController.TAG, R.string.tutorial, true, 0, FragmentUtility.TUTORIAL_MASTER, FragmentUtility.MORE, R.string.more);
                            navigationViewModel.output.fragmentInfoSubject.onNext(tutorialViewControllerInfo);
                            break;
                        case 2:
                            FragmentInfo uploadHistoryViewControllerInfo = TFragmentInfo.makeFragmentInfo(UploadHistoryController.TAG, FunctionListController.TAG, R.string.upload, true, 0, FragmentUtility.UPLOAD, FragmentUtility.MORE, R.string.more);
                            navigationViewModel.output.fragmentInfoSubject.onNext(uploadHistoryViewControllerInfo);
                            Observable<User> currentUser = dataSource.getCurrentUser();
                            LambdaObserver currentUserObserver = new LambdaObserver<>(new Consumer<User>() {
                                @Override
                                public void accept(User user)
                                {
                                    String token = user.getToken();
                                    navigationViewModel.callGetHistoryRecordApi(token);

                                    Observable<List<Record>> allRecords = recordService.all().subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());

                                    LambdaObserver allRecordsObserver = new LambdaObserver<>(new Consumer<List<Record>>() {
                                        @Override
                                        public void accept(List<Record> records)
                                        {
                                            log.info("record : recordService.all() accept . ");
                                            Collections.sort(records, new Comparator<Record>() {
                                                @Override
                                                public int compare(Record o1, Record o2)
                                                {
                                                    return Long.compare(o2.getStart(), o1.getStart()
                                                    );
                                                }
                                            });
                                            uploadHistoryViewModel.input.allRecordSubject.onNext(records);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable)
                                        {
                                            log.info("", throwable);
                                        }
                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    allRecords.subscribe(allRecordsObserver);
                                    addDisposable(allRecordsObserver);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable)
                                {
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            currentUser.subscribe(currentUserObserver);
                            addDisposable(currentUserObserver);
                            break;
                        case 3:
                            FragmentInfo aboutViewControllerInfo = TFragmentInfo.makeFragmentInfo(AboutViewController.TAG, FunctionListController.TAG, R.string.about, true, 0, FragmentUtility.ABOUT, FragmentUtility.MORE, R.string.more);
                            navigationViewModel.output.fragmentInfoSubject.onNext(aboutViewControllerInfo);
                            break;
                        case 4:
                            FragmentInfo privacyPoliceViewControllerInfo = TFragmentInfo.makeFragmentInfo(PrivacyPoliceViewController.TAG, FunctionListController.TAG, R.string.privacy_police, true, 0, FragmentUtility.PRIVACY_POLICE, FragmentUtility.MORE, R.string.more);
                            navigationViewModel.output.fragmentInfoSubject.onNext(privacyPoliceViewControllerInfo);
                            break;
                        case 5:
                            FragmentInfo legalPageViewControllerInfo = TFragmentInfo.makeFragmentInfo(LegalPageViewController.TAG, FunctionListController.TAG, R.string.legal_page, true, 0, FragmentUtility.LEGAL_PAGE, FragmentUtility.MORE, R.string.more);
                            navigationViewModel.output.fragmentInfoSubject.onNext(legalPageViewControllerInfo);
                            break;
                        case 6:
                            boolean isShare = false;
                            User user = accountService.getUser();
                            isShare = user.isAllowShare();
                            log.info("gridview: Chiline selected.");
                            FragmentInfo chilineControllerInfo = null;
                            if (!isShare)
                            {
                                chilineControllerInfo = TFragmentInfo.makeFragmentInfo(SharePrivacyViewController.TAG, FunctionListController.TAG, R.string.chiline_share_to, true, 0, FragmentUtility.CHILINE_SHARE, FragmentUtility.MORE, R.string.external_share);
                            }
                            else
                            {
                                chilineControllerInfo = TFragmentInfo.makeFragmentInfo(ChilineController.TAG_S, FunctionListController.TAG, R.string.chiline_share_to, true, 0, FragmentUtility.CHILINE_S, FragmentUtility.MORE, R.string.more);
                            }
                            navigationViewModel.output.fragmentInfoSubject.onNext(chilineControllerInfo);
                            break;
                    }
                }
            };
            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable)
                {
                    log.info("", throwable);
                }
            };
            LambdaObserver functionListObserver = new LambdaObserver<>(onSelected, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            functionListSelected.subscribe(functionListObserver);
            addDisposable(functionListObserver);
        } catch (Exception e)
        {
            log.error("FunctionListViewModel onFunctionListSelected error:", e);
        }
    }

    private Record[] array;

    private int partition(int low, int high)
    {
        int i = low - 1;
        int pivot = high;
        for (; low < high; low++)
        {
            if (array[low].getStart() <= array[pivot].getStart())
            {
                i++;
                swap(i, low);
            }
        }
        i++;
        swap(i, high);
        return i;
    }

    private void quick()
    {
        sort(0, array.length - 1);
    }

    private void sort(int left, int right)
    {
        try
        {
            if (left < right)
            {
                log.info("sort : left < right");
                int partition = partition(left, right); //某个元素己处于排好顺序中的位置
                sort(left, partition - 1);
                sort(partition + 1, right);
            } else
            {
                log.info("sort : left = right");
            }
        } catch (Exception e)
        {
            log.error("", e);
        }
    }

    private void swap(int i, int j)
    {
        Record temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }

    @Override
    public void onCleared()
    {
        super.onCleared();
    }

    public boolean setUp()
    {
        boolean isSuccess = false;
        try
        {
            if (input.functionListSelected != null)
            {
                onFunctionListSelected(input.functionListSelected);
                isSuccess = true;
            }
        } catch (Exception e)
        {
            log.error("", e);
        }
        return isSuccess;
    }

    public static class Input
    {
        Observable<Integer> functionListSelected;
    }

    public static class Output
    {
    }
}
