package com.valritia.inaplab.view.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceCategoryService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.fitbit.FitbitDeviceService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.List;

import lombok.Generated;
import lombok.NonNull;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import logging.LogUtils;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class AddDeviceListViewModel extends BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(AddDeviceListViewModel.class);

    public Input input = new Input();
    public Output output = new Output();

    Context context;

    NavigationViewModel navigationViewModel;

    DeviceCategoryService deviceCategoryService;

    FitbitDeviceService mFitbitDeviceService;

    Context mContext;

    DataSource mDataSource;

    AccountService mAccountService;

    private int sessionBackgroundColor;
    private int sessionTitleColor;
    private int choosedSessionBackgroundColor;
    private int choosedSessionTitleColor;

    private int lastTypePosition = -1;

    public boolean setUp() {

        try {
            if(input.context != null) {

                setChoosedSessionBackgroundColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_choose_session_background));
                setChoosedSessionTitleColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_choose_session_title));
                setSessionBackgroundColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_session_background));
                setSessionTitleColor(ContextCompat.getColor(context, R.color.video_tutorial_master_controller_session_title));
            } else {

                Log.e("yferr", "AddDeviceListViewModel: setUp failed, detail: input.context is null");
            }

            if(input.deviceTypeChanged == null || input.deviceCategorySelected == null) {

                return false;
            }

            onDeviceTypeChanged(input.deviceTypeChanged);
            onDeviceCategorySelected(input.deviceCategorySelected);
            onAdapterNotifySubject();
        } catch (Exception e) {
            log.error("AddDeviceListViewModel setup error:",e);
            return false;
        }
        return true;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    private void onDeviceCategorySelected(Observable<Integer> observable) {
        try {
            Observable<Integer> deviceCategorySelectedObservable = observable;

            Consumer<Integer> addConsumer = new Consumer<Integer>() {

                @Override
                public void accept(final Integer position) {
                    log.info("onDeviceCategorySelected position = " + position);
                    final DeviceCategory category = input.mDeviceCategories.get(position);
                    log.info("category = " + category.getId() + " onDeviceCategorySelected Model: " + category.getModelName());
                    output.deviceCategoryReplaySubject.onNext(category);
                    if (TextUtils.equals(category.getModelName(), input.context.getResources().getString(R.string.tongue_training_device))) {
                        if (mDataSource.bluetoothDevice.hasTongueDeviceSubject == true) {
                            Toast.makeText(input.context, R.string.msg_already_have_tongue_training_device, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    if (TextUtils.equals(category.getModelName(), input.context.getResources().getString(R.string.fitbit_device))) {
                        if (mDataSource.bluetoothDevice.hasFitbitSubject == true) {
                            Toast.makeText(input.context, R.string.msg_already_have_fitbit_device, Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("https://www.fitbit.com/oauth2/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fwww.device-portal.example%2Fapi%2Ffitbit&scope=activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=604800");
                            intent.setData(content_url);
                            input.context.startActivity(intent);
                            return;
                        }
                    }

                    if (TextUtils.equals(category.getModelName(), input.context.getResources().getString(R.string.circle_ring))) {
                        List<DeviceWithGeneralDevice> list = mDataSource.database.deviceWithBleDevicesSubject.getValue();
                        for (DeviceWithGeneralDevice info : list) {
                            if (info.getDeviceCategory().getModel() == DeviceModel.circleRing.getId()) {
                                Toast.makeText(input.context, R.string.msg_already_have_circle_ring_device, Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    }
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            PairingDeviceViewController.TAG,
                            AddDeviceViewController.TAG,
                            R.string.pairing_device,
                            true,
                            0,
                            FragmentUtility.PAIRING_DEVICE,
                            FragmentUtility.ADD_DEVICE,
                            R.string.add_device);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }


            };
            Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {

                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver disposable = new LambdaObserver<>(addConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deviceCategorySelectedObservable.subscribe(disposable);

            addDisposable(disposable);

        } catch (Exception e) {
            log.error("AddDeviceListViewModel onDeviceCategorySelected error:",e);
        }
    }

    public void onDeviceTypeChanged(PublishSubject subject) {
        try {
            Consumer<AdapterViewItemClickEvent> addConsumer = new Consumer<AdapterViewItemClickEvent>() {

                @Override
                public void accept(final AdapterViewItemClickEvent adapterViewEvent) {

                    log.info("OBox AddDeviceListViewModel accept1.");

                    final int position = adapterViewEvent.getPosition();
                    log.info("event.getView().getCount() = " + adapterViewEvent.getView().getCount());
                    final View btn = adapterViewEvent.getClickedView();
                    if (position == 0) {
                        AddDeviceListViewModel.selectView(AddDeviceListViewModel.this, btn);
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(1));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(2));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(3));
                    }
                    if (position == 1) {
                        AddDeviceListViewModel.selectView(AddDeviceListViewModel.this, btn);
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(0));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(2));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(3));
                    }
                    if (position == 2) {
                        AddDeviceListViewModel.selectView(AddDeviceListViewModel.this, btn);
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(0));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(1));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(3));
                    }
                    if (position == 3) {
                        AddDeviceListViewModel.selectView(AddDeviceListViewModel.this, btn);
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(0));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(1));
                        AddDeviceListViewModel.deselectView(AddDeviceListViewModel.this, adapterViewEvent.getView().getChildAt(2));
                    }
                    Observable<List<DeviceCategory>> observable = deviceCategoryService.findType(position);
                    Consumer<List<DeviceCategory>> addConsumer = new Consumer<List<DeviceCategory>>() {

                        @Override
                        public void accept(List<DeviceCategory> deviceCategoryList) {

                            log.info("OBox AddDeviceListViewModel accept2.");

                            if (input.mDeviceCategories != null) {
                                input.mDeviceCategories.clear();
                                input.mDeviceCategories = null;
                            }
                            input.mDeviceCategories = deviceCategoryList;

                            DeviceCategory category = deviceCategoryList.get(0);
                            if ((category.getType() == DeviceType.iNAP.getId())) {
                                if (!INapProperties.Country.IS_HIDE_R7S) {
                                    DeviceCategory categoryR7s = new DeviceCategory();
                                    categoryR7s.setId(1L);
                                    categoryR7s.setType(DeviceType.iNAP.getId());
                                    categoryR7s.setTypeName(mContext.getResources().getString(R.string.inap_type));
                                    categoryR7s.setModelName(mContext.getResources().getString(R.string.np_r7s));
                                    categoryR7s.setModel(DeviceModel.r7s.getId());
                                    categoryR7s.setGuideUrl("");
                                    categoryR7s.setImageIdSmall(R.mipmap.ic_r07_ss);
                                    categoryR7s.setImageId(R.mipmap.ic_r07_s);
                                    categoryR7s.setImageIdLarge(R.mipmap.ic_r07_l);

                                    deviceCategoryList.add(categoryR7s);
                                }
                            }

                            output.typeSubject.onNext(category.getType());
                            output.typeModelsSubject.onNext(deviceCategoryList);
                        }
                    };

                    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    };
                    LambdaObserver disposable = new LambdaObserver<>(addConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    observable.subscribe(disposable);
                    addDisposable(disposable);
                    //Record selected position of different device category
                    output.typePositionSubject.onNext(position);


                }
            };
            Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {

                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver disposable = new LambdaObserver<>(addConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            subject.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("AddDeviceListViewModel onDeviceTypeChanged error:",e);
        }
    }

    private void onAdapterNotifySubject() {
        Observable<User> GetUser = mAccountService.current();
        Consumer<User> addConsumer = new Consumer<User>() {

            @Override
            public void accept(User user) {
                log.info("Add Device List View Model Get Current User Tongue: " + user.getTongue());
                output.mNotifyAdapterSubject.onNext(user.getTongue() == 1);
            }
        };
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) {
                log.error("Get User error ", throwable);
            }
        };
        LambdaObserver dd = new LambdaObserver<>(addConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        GetUser.subscribe(dd);
        this.addDisposable(dd);
    }
    private boolean setViewChoosed(@NonNull View view) {

        try {
            setViewChoosed(view, true);
        } catch (Exception e) {
            LogUtils.logException(e, "DeviceCategoryViewModel: setViewChoosed by default is true failed: detail: ", "yferr");
        }

        return true;
    }

    private boolean setViewChoosed(@NonNull View view, boolean isChoosed) {

        try {
            if(isChoosed) {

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

    private boolean setSessionBackgroundColor(@NonNull View view, int color) {

        try {

            view.setBackgroundColor(color);
        } catch (Exception e) {

            LogUtils.logException(e, "DeviceCategoryViewModel: setSessionBackgroundColor by TextView failed: detail: ", "yferr");
        }

        return true;
    }

    private boolean setTvDeviceTypeNameTextColor(@NonNull View view, int color) {

        try {
            if(view.findViewById(R.id.tvDeviceTypeName) instanceof TextView) {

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

    private int getSessionBackgroundColor() {

        return sessionBackgroundColor;
    }

    private void setSessionBackgroundColor(int sessionBackgroundColor) {

        this.sessionBackgroundColor = sessionBackgroundColor;
    }

    private int getSessionTitleColor() {

        return sessionTitleColor;
    }

    private void setSessionTitleColor(int sessionTitleColor) {

        this.sessionTitleColor = sessionTitleColor;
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

    public static void selectView(AddDeviceListViewModel model, View v) {

        model.setViewChoosed(v);
    }

    public static void deselectView(AddDeviceListViewModel model, View v) {

        model.setViewChoosed(v, false);
    }

    public static class Input {
        public PublishSubject deviceTypeChanged = PublishSubject.create();
        public Observable<Integer> deviceCategorySelected;
        public Context context;
        public List<DeviceCategory> mDeviceCategories;

    }

    public static class Output {

        public PublishSubject<Integer> typeSubject = PublishSubject.<Integer>create();
        public BehaviorSubject<List<DeviceType>> typesSubject = BehaviorSubject.create();
        public BehaviorSubject<DeviceCategory> CategoriesSubject = BehaviorSubject.create();
        public PublishSubject<DeviceCategory> categorySelectSubject = PublishSubject.<DeviceCategory>create();
        public PublishSubject<List<DeviceCategory>> typeModelsSubject = PublishSubject.create();
        public BehaviorSubject<DeviceCategory> deviceCategoryReplaySubject = BehaviorSubject.create();
        public PublishSubject<Integer> typePositionSubject = PublishSubject.create();
        public BehaviorSubject<Boolean> mNotifyAdapterSubject = BehaviorSubject.create();
    }
}
