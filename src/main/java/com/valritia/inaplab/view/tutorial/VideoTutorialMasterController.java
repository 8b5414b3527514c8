/*
 * Shows a two-pane tutorial picker: a left list of device type labels, a right list of device
 * categories for the chosen type, and a title above them. bind() first fills both lists with iNAP
 * defaults, then hands the click streams of both lists to DeviceCategoryViewModel and subscribes
 * to its outputs. The type stream sets the title, the models stream refills the shared models list
 * in place, and the download stream opens a URL with ACTION_VIEW. The current user's tongue flag
 * and a tongue visibility stream from DeviceListMasterViewModel decide whether the "other" row is
 * shown. The three view fields and both view models must be assigned before bind() runs, and every
 * subscription is registered through addDisposable.
 */
package com.valritia.inaplab.view.tutorial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.core.Observable;

import com.jakewharton.rxbinding4.widget.RxAdapterView;

import org.apache.commons.lang3.StringUtils;

import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.internal.functions.Functions;

public class VideoTutorialMasterController extends BaseViewControllerFragment {

    /**
     * Guide URL of the instruction entry, which is appended to the iNAP list in initView and again
     * after each models refresh whose first item is iNAP.
     */
    private static final String INAP_INSTRUCTION_URL="https://files.vendor.example/video/iNAP_Lab_APP_Instructions.pdf";
    private static final Logger log = LoggerFactory.getLogger(VideoTutorialMasterController.class);
    public static final String TAG = "VideoTutorialMasterController";
    TextView tvTutorialTypeTitle;
    ListView lvTutorialTypeName;
    ListView lvTutorialTypeItem;

    DeviceCategoryViewModel deviceCategoryViewModel;
    DeviceListMasterViewModel mDeviceListMasterViewModel;
    AccountService mAccountService;

    /**
     * The same list instance is held by adapterTutorialTypeName, so handlers clear and refill it
     * in place and then call notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<String> types = new ArrayList<>();
    /**
     * Shared by reference with adapterTutorialTypeItem and with the view model's
     * mDeviceCategories, so it must be mutated in place, never replaced.
     */
    private ArrayList<DeviceCategory> models = new ArrayList<>();
    private int defaultPosition = 0;
    /**
     * Static, set in onCreate and read by initView for resource strings; onDestroy clears it only
     * when it still holds this fragment's context.
     */
    private static Context mContext;
    /**
     * True when the current user's tongue value is 1; sets the initial visibility of the "other"
     * type row when its holder is bound.
     */
    private boolean mIsShowTongue = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads resource strings through mContext, so it has to be assigned before bind()
        // runs.
        mContext = getContext();

    }
    /**
     * Labels are added in the order iNAP, oximeter, Fitbit, other. The default right list is R07,
     * then R03 unless the country flag hides it, then the instruction entry. Any exception is only
     * logged, so the lists can be left partly filled.
     */
    private void initView(){
        try {
            types.clear();
            types.add(getString(R.string.inap_type));
            types.add(getString(R.string.oximeter_type));
            types.add(getString(R.string.fitbit_type));
            types.add(getString(R.string.other_type));
            adapterTutorialTypeName = new AdapterTutorialTypeName(types);
            lvTutorialTypeName.setAdapter(adapterTutorialTypeName);

            models.clear();
            DeviceCategory deviceCategory = new DeviceCategory();
            deviceCategory.setType(DeviceType.iNAP.getId());
            deviceCategory.setTypeName(mContext.getResources().getString(R.string.inap_type));
            deviceCategory.setModelName(mContext.getResources().getString(R.string.np_r07));
            deviceCategory.setModel(DeviceModel.r07.getId());
            // Device rows carry an empty guide URL; only the instruction entry built below carries
            // a URL.
            deviceCategory.setGuideUrl("");
            deviceCategory.setImageIdSmall(R.mipmap.ic_r07_ss);
            deviceCategory.setImageId(R.mipmap.ic_r07_s);
            deviceCategory.setImageIdLarge(R.mipmap.ic_r07_l);
            models.add(deviceCategory);
            // The same country flag is used again in the models handler, which drops R03 by
            // comparing localized model names.
            if (!INapProperties.Country.IS_HIDE_R03) {
                DeviceCategory deviceCategory1 = new DeviceCategory();
                deviceCategory1.setType(DeviceType.iNAP.getId());
                deviceCategory1.setTypeName(mContext.getResources().getString(R.string.inap_type));
                deviceCategory1.setModelName(mContext.getResources().getString(R.string.np_r03));
                deviceCategory1.setModel(DeviceModel.r03.getId());
                deviceCategory1.setGuideUrl("");
                deviceCategory1.setImageIdSmall(R.mipmap.ic_r03_ss);
                deviceCategory1.setImageId(R.mipmap.ic_r03_s);
                deviceCategory1.setImageIdLarge(R.mipmap.ic_r03_l);
                models.add(deviceCategory1);
            }
            // The instruction entry gets only type, model and URL; its label and image come from
            // DefineDeviceUtility when TutorialTypeItemViewHolder binds it.
            DeviceCategory deviceCategory2=new DeviceCategory();
            deviceCategory2.setType(DeviceType.iNAP.getId());
            deviceCategory2.setModel(DeviceModel.inap_instruction.getId());
            deviceCategory2.setGuideUrl(INAP_INSTRUCTION_URL);
            models.add(deviceCategory2);

            // The view model is handed the very list instance the adapter displays.
            deviceCategoryViewModel.input.mDeviceCategories = models;
            adapterTutorialTypeItem = new AdapterTutorialTypeItem(models);
            lvTutorialTypeItem.setAdapter(adapterTutorialTypeItem);
            // The starting title is the localized label; the typeSubject handler later writes the
            // localized label of the chosen type.
            tvTutorialTypeTitle.setText(getString(R.string.inap_type));
        }catch (Exception e){
            log.error("VideoTutorialMasterController initView error:",e);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance may already have overwritten the static field; comparing first keeps
        // its context from being cleared.
        if (mContext == this.getContext()) {
            mContext = null;
        }
    }

    @Override
    public void bind() {

        // initView must run first: it creates both adapters, and the handlers below call
        // notifyDataSetChanged on them. If setUp() returns false, no handler is subscribed and the
        // lists stay at their defaults.
        initView();
        try {
            deviceCategoryViewModel.input.context = getContext();
            // itemClickEvents emits an event object for each click on a type row, while itemClicks
            // emits just the clicked position on the category list.
            deviceCategoryViewModel.input.deviceTypeChanged = RxAdapterView.itemClickEvents(lvTutorialTypeName);
            deviceCategoryViewModel.input.deviceCategorySelected = RxAdapterView.itemClicks(lvTutorialTypeItem);

            // The three inputs above have to be set before setUp() is called.
            boolean isSetup = deviceCategoryViewModel.setUp();
            if (isSetup) {
                Observable typeSubject = deviceCategoryViewModel.output.typeSubject;
                // Maps an INapProperties.DeviceType constant to its localized label. For example,
                // OXIMETER sets the title to the oximeter label, and any value outside the four
                // cases sets it to the empty string.
                LambdaObserver typeDisposable = new LambdaObserver(
                        new Consumer<Integer>() {
                            @Override
                            public void accept(Integer deviceType) {
                                log.info("deviceType = " + deviceType);
                                String deviceName ="";
                                switch (deviceType){
                                    case INapProperties.DeviceType.INAP:
                                        deviceName = getString(R.string.inap_type);
                                        break;
                                    case INapProperties.DeviceType.OXIMETER:
                                        deviceName = getString(R.string.oximeter_type);
                                        break;
                                    case INapProperties.DeviceType.FITBIT:
                                        deviceName = getString(R.string.fitbit_type);
                                        break;
                                    case INapProperties.DeviceType.OTHER:
                                        deviceName = getString(R.string.other_type);
                                        break;

                                    default:
                                        break;
                                }
                                tvTutorialTypeTitle.setText(deviceName);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("typeSubject throwable = " + throwable);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                typeSubject.subscribe(typeDisposable);
                addDisposable(typeDisposable);

                Observable typeModelsSubject = deviceCategoryViewModel.output.typeModelsSubject;
                // Rebuilds models from the emitted list and drops R03 when the country flag hides
                // it. For example, an iNAP list [R07, R03] with IS_HIDE_R03 set becomes [R07,
                // instruction].
                LambdaObserver isShowSubDisposable = new LambdaObserver(
                                new Consumer<List<DeviceCategory>>() {
                                    @Override
                                    public void accept(List<DeviceCategory> deviceCategories) {

                                        models.clear();

                                        for (DeviceCategory deviceCategory : deviceCategories) {
                                            if (INapProperties.Country.IS_HIDE_R03 && TextUtils.equals(deviceCategory.getModelName(), getContext().getResources().getString(R.string.np_r03))){
                                                continue;
                                            }
                                            models.add(deviceCategory);
                                        }
                                        // The check reads the first element of the incoming list,
                                        // before any filtering, so the instruction entry is added
                                        // even if R03 was the element that got dropped.
                                        if (deviceCategories.get(0).getType()==DeviceType.iNAP.getId()){
                                            DeviceCategory deviceCategory2=new DeviceCategory();
                                            deviceCategory2.setType(DeviceType.iNAP.getId());
                                            deviceCategory2.setModel(DeviceModel.inap_instruction.getId());
                                            deviceCategory2.setGuideUrl(INAP_INSTRUCTION_URL);
                                            models.add(deviceCategory2);
                                        }
                                        // Reassigns the same instance; the view model and the
                                        // adapter keep sharing one list.
                                        deviceCategoryViewModel.input.mDeviceCategories = models;
                                        adapterTutorialTypeItem.notifyDataSetChanged();
                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                typeModelsSubject.subscribe(isShowSubDisposable);
                addDisposable(isShowSubDisposable);

                // On each user emission, the tongue flag is stored and the type labels are
                // rebuilt, so the adapter rebinds its holders and the "other" row picks up the new
                // visibility.
                Observable<User> currentUser = mAccountService.current();
                        LambdaObserver currentUserDisposable = new LambdaObserver(
                                new  Consumer<User>() {
                                    @Override
                                    public void accept(User user) {
                                        log.info("Video Tutorial Get Current User");
                                        mIsShowTongue = (user.getTongue() == 1);

                                        types.clear();
                                        types.add(getString(R.string.inap_type));
                                        types.add(getString(R.string.oximeter_type));
                                        types.add(getString(R.string.fitbit_type));
                                        types.add(getString(R.string.other_type));
                                        adapterTutorialTypeName.notifyDataSetChanged();
                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.error("Get User error ", throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                currentUser.subscribe(currentUserDisposable);
                addDisposable(currentUserDisposable);


                Observable callDownloadFileSubject = deviceCategoryViewModel.output.callDownloadFileSubject;
                // Each emitted string is parsed as a Uri and passed to the system as an
                // ACTION_VIEW intent, for example to open the instruction PDF.
                LambdaObserver instructionDisposable = new LambdaObserver(
                                new  Consumer<String>() {
                                    @Override
                                    public void accept(String url) {
                                        Uri uri = Uri.parse(url);
                                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                                        startActivity(intent);
                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.error("instructionDisposable error ", throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                callDownloadFileSubject.subscribe(instructionDisposable);
                addDisposable(instructionDisposable);
            }
        }catch (Exception e){
            log.error("VideoTutorialMasterController bind error:",e);
        }

    }


    private AdapterTutorialTypeName adapterTutorialTypeName;

    /**
     * Left-pane adapter over the fragment's types list, which it reads by reference.
     */
    public class AdapterTutorialTypeName extends BaseAdapter {
        private ArrayList<String> types;

        public AdapterTutorialTypeName(ArrayList<String> types) {
            super();
            this.types = types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public String getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * New rows are inflated and get a TutorialTypeNameViewHolder stored as their tag. Every
         * call then rebinds the holder with the current position and label.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_type_name, parent, false);

                // The selected colours are applied only when a row is inflated while at position
                // 0; rows that are reused keep the colours they were created with.
                if (position == 0) {
                    convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.video_tutorial_master_controller_choose_session_background));
                    if (convertView.findViewById(R.id.tvDeviceTypeName) instanceof TextView){
                        ((TextView) convertView.findViewById(R.id.tvDeviceTypeName)).setTextColor(ContextCompat.getColor(getContext(), R.color.video_tutorial_master_controller_choose_session_title));
                    }

                }
                convertView
                        .setTag(new TutorialTypeNameViewHolder(convertView));
            }

            ((TutorialTypeNameViewHolder) convertView.getTag()).setItem(
                    position, getItem(position));

            return convertView;

        }


    }

    private AdapterTutorialTypeItem adapterTutorialTypeItem;

    /**
     * Right-pane adapter reading the shared models list by reference, so changes made in the
     * models handler show up after notifyDataSetChanged.
     */
    public class AdapterTutorialTypeItem extends BaseAdapter {
        private ArrayList<DeviceCategory> models;

        private AdapterTutorialTypeItem(ArrayList<DeviceCategory> deviceCategories) {
            super();
            this.models = deviceCategories;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public DeviceCategory getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_type_item,
                        parent, false);
                convertView
                        .setTag(new TutorialTypeItemViewHolder(convertView));
            }

            TutorialTypeItemViewHolder tutorialTypeItemViewHolder = (TutorialTypeItemViewHolder) convertView.getTag();
            DeviceCategory deviceCategory = getItem(position);
            // Only the model id and type are passed on; the holder resolves the name and image
            // itself.
            tutorialTypeItemViewHolder.setItem(position, deviceCategory.getModel(), deviceCategory.getType());
            return convertView;

        }

    }

    /**
     * Holds one type row's label and container and tracks that row's current tongue visibility
     * subscription.
     */
    public class TutorialTypeNameViewHolder {
        TextView tvDeviceTypeName;
        LinearLayout mDeviceTypeView;
        LambdaObserver mTongueDisposable;

        public TutorialTypeNameViewHolder(View layout) {
            tvDeviceTypeName = (TextView) layout.findViewById(R.id.tvDeviceTypeName);
            mDeviceTypeView = (LinearLayout) layout.findViewById(R.id.llDeviceType);
        }

        /**
         * The "other" row is found by comparing label text. Its visibility starts from
         * mIsShowTongue and then follows the tongue stream.
         */
        public void setItem(final int position, final String deviceTypeName) {

            if ((TextUtils.equals(deviceTypeName, getString(R.string.other_type)))){
                mDeviceTypeView.setVisibility(mIsShowTongue ? View.VISIBLE: View.GONE);
                // tongue devices show status change
                Observable tongueDeviceIsShowSubject = mDeviceListMasterViewModel.output.mTongueDeviceIsShowSubject;
                LambdaObserver isShowSubDisposable = new LambdaObserver(
                                new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean isShow) {
                                        log.info("Tongue Device isShow: "+isShow);
                                        mDeviceTypeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.error("Tongue is Show error ", throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // A reused holder keeps at most one live tongue subscription: the previous one is
                // disposed before the new one is stored and subscribed.
                if (mTongueDisposable != null) {
                    mTongueDisposable.dispose();
                }
                mTongueDisposable = isShowSubDisposable;
                tongueDeviceIsShowSubject.subscribe(isShowSubDisposable);
                addDisposable(isShowSubDisposable);
            }
            // An empty or null label leaves the text from the row's previous binding.
            if (!TextUtils.isEmpty(deviceTypeName)) {
                tvDeviceTypeName.setText(deviceTypeName);
            }

        }

    }

    /**
     * Holds one category row's image, model name, subtitle and remark views.
     */
    public class TutorialTypeItemViewHolder {

        ImageView tvDeviceTypeItem;
        TextView tvDeviceModelName;
        TextView tvSleepTherapy;
        TextView tvRemarks;

        public TutorialTypeItemViewHolder(View layout) {
            tvDeviceTypeItem = (ImageView) layout.findViewById(R.id.ivDeviceTypeItemImage);
            tvDeviceModelName = (TextView) layout.findViewById(R.id.tvDeviceModelName);
            tvSleepTherapy = (TextView) layout.findViewById(R.id.tvSleepTherapy);
            tvRemarks = (TextView) layout.findViewById(R.id.tvRemarks);
        }

        /**
         * Name and small image are looked up from the model id through DefineDeviceUtility, and
         * the subtitle and remark are chosen by type. Remarks are cleared for all but R03 and
         * pc68_b so reused rows do not keep old text. A type other than the four known ones leaves
         * the subtitle and remark unchanged.
         */
        public void setItem(final int position, final int deviceModelRes, final int deviceType) {
            String deviceModelName = getString(DefineDeviceUtility.getDeviceStringResource(deviceModelRes));
            int modelSmallImageId = DefineDeviceUtility.getDeviceSmallResource(deviceModelRes);
            tvDeviceTypeItem.setImageResource(modelSmallImageId);
            tvDeviceModelName.setText(deviceModelName);
            if (deviceType == DeviceType.iNAP.getId()) {//inap
                tvSleepTherapy.setText(getContext().getResources().getString(R.string.inap_sleep_therapy));
                // The instruction entry replaces the iNAP sleep-therapy subtitle with the
                // n_inap_r07_menu string.
                if (deviceModelRes == DeviceModel.inap_instruction.getId()) {
                    tvSleepTherapy.setText(R.string.n_inap_r07_menu);
                }

                if (StringUtils.equals(getContext().getResources().getString(R.string.np_r03), deviceModelName)) {
                    tvRemarks.setText(getContext().getResources().getString(R.string.for_physician_evaluation_only));
                } else {
                    tvRemarks.setText("");
                }
            }
            if (deviceType == DeviceType.OXIMETER.getId()) {//oximeter
                tvSleepTherapy.setText(getContext().getResources().getString(R.string.oximeter_type));
                if (StringUtils.equals(getContext().getResources().getString(R.string.pc68_b), deviceModelName)) {
                    tvRemarks.setText(getContext().getResources().getString(R.string.for_mainland_china_only));
                } else {
                    tvRemarks.setText("");
                }
            }
            if (deviceType == DeviceType.FITBIT.getId()) {//Fitbit
                tvSleepTherapy.setText(R.string.fitbit_type);
                tvRemarks.setText("");
            }
            if (deviceType == DeviceType.OTHER.getId()) {//other
                tvSleepTherapy.setText(R.string.other_type);
                tvRemarks.setText("");
            }

        }
    }
}
