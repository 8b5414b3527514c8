package com.valritia.inaplab.view.tutorial;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import logging.LogUtils;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import org.slf4j.Logger;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.DeviceCategoryService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;
import lombok.NonNull;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;

import io.reactivex.rxjava3.internal.functions.Functions;

public class DeviceCategoryViewModel extends BaseViewModel {


    @Generated
    private final static Logger log = org.slf4j.LoggerFactory.getLogger(DeviceCategoryViewModel.class);
    NavigationViewModel navigationViewModel;
    DeviceCategoryService deviceCategoryService;

    public Input input = new Input();
    public Output output = new Output();


    private ArrayList<String> deviceTypeModels = new ArrayList<>();
    Context context;
    private int sessionBackgroundColor;
    private int sessionTitleColor;
    private int choosedSessionBackgroundColor;
    private int choosedSessionTitleColor;


    public DeviceCategoryViewModel() {
        super();
    }

    private void onDeviceCategorySelected(Observable<Integer> deviceCategorySelected) {
        try {
            Consumer<Integer> onNext = new Consumer<Integer>() {
                @Override
                public void accept(Integer position) {
                    log.info("onDeviceCategorySelected position: " + position);
                    DeviceCategory mDeviceCategory = input.mDeviceCategories.get(position);

                    if (mDeviceCategory.getModel() == DeviceModel.inap_instruction.getId()) {
                        output.callDownloadFileSubject.onNext(mDeviceCategory.getGuideUrl());
                        return;
                    }
                    output.deviceCategoryReplaySubject.onNext(mDeviceCategory);

                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            VideoTutorialDetailController.TAG
                            , VideoTutorialMasterController.TAG
                            , R.string.tutorial
                            , true
                            , 0
                            , FragmentUtility.TUTORIAL_DETAIL
                            , FragmentUtility.TUTORIAL_MASTER, R.string.tutorial);
                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            };

            LambdaObserver<Integer> callbackObserver = new LambdaObserver<Integer>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deviceCategorySelected.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("DeviceCategoryViewModel onDeviceCategorySelected error:", e);
        }
    }


    public static void chooseView(DeviceCategoryViewModel deviceCategoryViewModel, View v) {
        deviceCategoryViewModel.setViewChoosed(v);
    }

    public static void unchooseView(DeviceCategoryViewModel deviceCategoryViewModel, View v) {
        deviceCategoryViewModel.setViewChoosed(v, false);
    }


    public void onDeviceTypeChanged(Observable<AdapterViewItemClickEvent> deviceTypeChanged) {
        try {
            Consumer<AdapterViewItemClickEvent> onNext = new Consumer<AdapterViewItemClickEvent>() {

                @Override
                public void accept(AdapterViewItemClickEvent t) {
                    int type = t.getPosition();
                    View view = t.getClickedView();
                    ViewGroup viewGroup = t.getView();
                    if (type == 0) {
                        chooseView(DeviceCategoryViewModel.this, view);
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(1));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(2));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(3));
                    }
                    if (type == 1) {
                        chooseView(DeviceCategoryViewModel.this, view);
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(0));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(2));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(3));
                    }
                    if (type == 2) {
                        chooseView(DeviceCategoryViewModel.this, view);
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(0));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(1));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(3));
                    }
                    if (type == 3) {
                        chooseView(DeviceCategoryViewModel.this, view);
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(0));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(1));
                        unchooseView(DeviceCategoryViewModel.this, viewGroup.getChildAt(2));
                    }
                    Observable<List<DeviceCategory>> listObservable = deviceCategoryService.findType(type);
                    Consumer<List<DeviceCategory>> onNext2 = new Consumer<List<DeviceCategory>>() {
                        @Override
                        public void accept(List<DeviceCategory> deviceCategories) {
                            log.info("DeviceCategoryViewModel accept2. " + deviceCategories.size());
                            if (input.mDeviceCategories != null) {
                                input.mDeviceCategories.clear();
                                input.mDeviceCategories = null;
                            }
                            input.mDeviceCategories = deviceCategories;
                            output.typeSubject.onNext(deviceCategories.get(0).getType());
                            output.typeModelsSubject.onNext(deviceCategories);
                        }
                    };

                    Consumer<Throwable> onError2 = new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("", t);
                        }
                    };
                    LambdaObserver<List<DeviceCategory>> callbackObserver2 = new LambdaObserver<List<DeviceCategory>>
                            (onNext2, onError2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    listObservable.subscribe(callbackObserver2);
                    addDisposable(callbackObserver2);

                }
            };

            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            LambdaObserver<AdapterViewItemClickEvent> callbackObserver = new LambdaObserver<AdapterViewItemClickEvent>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deviceTypeChanged.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("DeviceCategoryViewModel onDeviceTypeChanged error:", e);
        }

    }

    public boolean setUp() {
        try {
            if (input.context != null) {
                setChoosedSessionBackgroundColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_choose_session_background));
                setChoosedSessionTitleColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_choose_session_title));
                setSessionBackgroundColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_session_background));
                setSessionTitleColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_session_title));
            } else
                Log.e("yferr", "DeviceCategoryViewModel: setUp failed, detail: input.context is null");
            if (input.deviceTypeChanged != null && input.deviceCategorySelected != null) {
                onDeviceTypeChanged(input.deviceTypeChanged);
                onDeviceCategorySelected(input.deviceCategorySelected);
                return true;
            }
            return false;
        } catch (Exception e) {
            log.error("DeviceCategoryViewModel setup error:", e);
            return false;
        }
    }

    private boolean setViewChoosed(@NonNull View view, boolean isChoosed) {
        try {
            if (isChoosed) {

                setSessionBackgroundColor(view, getChoosedSessionBackgroundColor());

                setTvDeviceTypeNameTextColor(view, getChoosedSessionTitleColor());
            } else {

                setSessionBackgroundColor(view, getSessionBackgroundColor());

                setTvDeviceTypeNameTextColor(view, getSessionTitleColor());

            }
        } catch (Exception e) {
            LogUtils.logException(e, "DeviceCategoryViewModel: setViewChoosed failed: detail: ", "yferr");
        }
        return true;
    }

    private boolean setViewChoosed(@NonNull View view) {
        try {
            setViewChoosed(view, true);
        } catch (Exception e) {
            LogUtils.logException(e, "DeviceCategoryViewModel: setViewChoosed by default is true failed: detail: ", "yferr");
        }
        return true;
    }


    private boolean setSessionBackgroundColor(@NonNull View view, int color) {
        try {
            view.setBackgroundColor(color);
        } catch (Exception e) {
            LogUtils.logException(e, "DeviceCategoryViewModel: setSessionBackgroundColor by TextView failed: detail: ", "yferr");
        }
        return true;
    }

    /**
     * 设置label的背景
     */
    private void setSessionBackgroundColor(int sessionBackgroundColor) {
        this.sessionBackgroundColor = sessionBackgroundColor;
    }

    /**
     * 设置label的颜色
     */
    private void setSessionTitleColor(int sessionTitleColor) {
        this.sessionTitleColor = sessionTitleColor;
    }


    private boolean setTvDeviceTypeNameTextColor(@NonNull View view, int color) {
        try {
            if (view.findViewById(R.id.tvDeviceTypeName) instanceof TextView) {
                setTvDeviceTypeNameTextColor((TextView) view.findViewById(R.id.tvDeviceTypeName), color);
            } else {
                Log.e("yferr", "DeviceCategoryViewModel: DeviceCategoryViewModel by View failed: detail: view not TextView");
            }
        } catch (Exception e) {
            LogUtils.logException(e, "DeviceCategoryViewModel: setTvDeviceTypeNameTextColor by View failed: detail: ", "yferr");
        }
        return true;
    }


    private boolean setTvDeviceTypeNameTextColor(@NonNull TextView textView, int color) {
        try {
            textView.setTextColor(color);
        } catch (Exception e) {
            LogUtils.logException(e, "DeviceCategoryViewModel: setTvDeviceTypeNameTextColor by TextView failed: detail: ", "yferr");
        }
        return true;
    }

    private int getChoosedSessionBackgroundColor() {
        return choosedSessionBackgroundColor;
    }

    private void setChoosedSessionBackgroundColor(int choosedSessionBackgroundColor) {

        this.choosedSessionBackgroundColor = choosedSessionBackgroundColor;
    }

    private int getChoosedSessionTitleColor() {
        return choosedSessionTitleColor;
    }

    private void setChoosedSessionTitleColor(int choosedSessionTitleColor) {
        this.choosedSessionTitleColor = choosedSessionTitleColor;
    }

    private int getSessionBackgroundColor() {
        return sessionBackgroundColor;
    }

    private int getSessionTitleColor() {
        return sessionTitleColor;
    }


    public static class Input {
        public Context context;
        public Observable<AdapterViewItemClickEvent> deviceTypeChanged;
        public Observable<Integer> deviceModelChanged;
        public Observable<Integer> deviceCategorySelected;
        public List<DeviceCategory> mDeviceCategories;

    }

    public static class Output {
        public BehaviorSubject devices = BehaviorSubject.create();
        public BehaviorSubject<Boolean> selectedSubject = BehaviorSubject.create();
        public BehaviorSubject<Throwable> errorSubject = BehaviorSubject.create();
        public PublishSubject<Integer> typeSubject = PublishSubject.create();
        public BehaviorSubject<Integer> typesSubject = BehaviorSubject.create();
        public BehaviorSubject<List<DeviceCategory>> CategoriesSubject = BehaviorSubject.create();
        public PublishSubject<String> categorySelectSubject = PublishSubject.create();
        public PublishSubject<List<DeviceCategory>> typeModelsSubject = PublishSubject.create();
        public PublishSubject<String> callDownloadFileSubject = PublishSubject.create();
        public ReplaySubject<DeviceCategory> deviceCategoryReplaySubject = ReplaySubject.create();
    }
}
