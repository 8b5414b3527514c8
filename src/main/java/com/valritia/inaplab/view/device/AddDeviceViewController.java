/*
 * Builds a screen with two lists: device type names in `lvTypeName` and device models in
 * `lvTypeItem`. `bind()` first calls `initView()`, which fills both backing lists, attaches the
 * adapters and hands the model list to the view model's input. It then feeds both lists' click
 * streams into the view model. If `setUp()` succeeds, it subscribes to four outputs that update
 * the title and description, refill the model list, move the enabled type row and refresh the type
 * list. The row holders read the shared fields `mCurrentPosition` and `mIsShowTongue`. The static
 * `mContext` set in `onCreate` is read by `initView()`, so `onCreate` must run before `bind()`.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;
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

import androidx.core.content.ContextCompat;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxbinding4.widget.RxAdapterView;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.ViewById;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import org.apache.commons.lang3.StringUtils;


@Slf4j
public class AddDeviceViewController  extends BaseViewControllerFragment {
    public static final String TAG = AddDeviceViewController.class.getSimpleName();

    /**
     * Static, so it is shared by every instance of this fragment; `onDestroy` clears it only when
     * it still holds this fragment's own context, so a newer instance's value is kept.
     */
    private static Context mContext;
    AddDeviceListViewModel addDeviceListViewModel;
    DeviceListMasterViewModel mDeviceListMasterViewModel;

    /**
     * The same list object is given to `AdapterDeviceTypeName`, so it is always cleared and
     * refilled in place and the adapter sees the new contents after `notifyDataSetChanged()`.
     */
    private ArrayList<String> types = new ArrayList<>();

    @ViewById(R.id.tvDeviceTypeTitle)
    TextView tvDeviceTypeTitle;
    @ViewById(R.id.tvDeviceTypeDesc)
    TextView tvDeviceTypeDesc;
    @ViewById(R.id.lvTypeName)
    ListView lvTypeName;
    @ViewById(R.id.lvTypeItem)
    ListView lvTypeItem;

    private AdapterDeviceTypeName adapterDeviceTypeName;
    private AdapterDeviceTypeItem adapterDeviceTypeItem;
    /**
     * One list shared by reference with `addDeviceListViewModel.input.mDeviceCategories` and
     * `AdapterDeviceTypeItem`; refills happen in place so all three keep seeing the same contents.
     */
    private List<DeviceCategory> models = new ArrayList<>();

    /**
     * Index of the type row that `changeBackground` enables; at -1, which matches no row, every
     * row is disabled until `typePositionSubject` emits.
     */
    private int mCurrentPosition = -1;
    /**
     * Starting visibility of the other-type row's layout each time it is bound; updated by
     * `mNotifyAdapterSubject`.
     */
    private boolean mIsShowTongue = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Must be set before `bind()`, because `initView()` reads resources through this static
        // field.
        mContext = this.getContext();

    }

    @Override
    public void bind() {
        // Runs first because the subscriptions below call `notifyDataSetChanged()` on both
        // adapters, which `initView()` creates.
        initView();

        try {
            // Given to the view model before `setUp()` is called.
            addDeviceListViewModel.input.context = this.getContext();

            // Observe Item selection
            RxAdapterView.itemClickEvents(lvTypeName)
                    .subscribe(addDeviceListViewModel.input.deviceTypeChanged);

            // Stores the model-list click stream on the view model's input instead of subscribing
            // here; it is assigned before `setUp()` runs.
            addDeviceListViewModel.input.deviceCategorySelected = RxAdapterView.itemClicks(lvTypeItem);

            // Outputs are observed only when `setUp()` returns true; otherwise the screen keeps
            // what `initView()` produced, with the iNAP title and no description.
            if (addDeviceListViewModel.setUp()) {
                // Observe ViewModel
                addDisposable(addDeviceListViewModel.output.typeSubject.subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer deviceType) {
                        log.info("deviceType = " + deviceType);
                        String title = "";
                        String description = "";
                        // Sets both texts on every emission, so INAP and OTHER clear a description
                        // left by a previous type, and an unknown value blanks both. For example,
                        // `OXIMETER` gives the `oximeter_type` title with `oximeter_type_desc`.
                        switch (deviceType) {
                            case INapProperties.DeviceType.INAP:
                                title = getResources().getString(R.string.inap_type);
                                break;
                            case INapProperties.DeviceType.OXIMETER:
                                title = getResources().getString(R.string.oximeter_type);
                                description = getResources().getString(R.string.oximeter_type_desc);
                                break;
                            case INapProperties.DeviceType.FITBIT:
                                title = getResources().getString(R.string.fitbit_type);
                                description = getResources().getString(R.string.fitbit_type_desc);
                                break;
                            case INapProperties.DeviceType.OTHER:
                                title = getResources().getString(R.string.other_type);
                                break;
                            default:
                                break;
                        }
                        tvDeviceTypeTitle.setText(title);
                        tvDeviceTypeDesc.setText(description);
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));

                addDisposable(addDeviceListViewModel.output.typeModelsSubject.subscribe(new Consumer<List<DeviceCategory>>() {
                    @Override
                    public void accept(List<DeviceCategory> deviceCategories) {
                        // Rebuilds the shared list in place. It drops a category whose model name
                        // equals the `np_r03` or `np_r7s` string while the matching hide flag is
                        // set. For example, with `IS_HIDE_R03` true, an input of R07 and R03
                        // leaves only R07.
                        models.clear();
                        for (DeviceCategory category : deviceCategories) {
                            log.info("category = " + category.getTypeName() + " " + category.getModelName());
                            if (INapProperties.Country.IS_HIDE_R03 && TextUtils.equals(category.getModelName(), getContext().getResources().getString(R.string.np_r03))) {
                                continue;
                            }
                            if (INapProperties.Country.IS_HIDE_R7S && TextUtils.equals(category.getModelName(), getContext().getResources().getString(R.string.np_r7s))) {
                                continue;
                            }
                            models.add(category);
                        }
                        adapterDeviceTypeItem.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));

                addDisposable(addDeviceListViewModel.output.typePositionSubject.subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The position is stored before the refresh because `getView` calls
                        // `changeBackground`, which compares each row against it.
                        mCurrentPosition = integer;
                        adapterDeviceTypeName.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));

                addDisposable(addDeviceListViewModel.output.mNotifyAdapterSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isShow) {
                        log.info("Adapter Notify Update: " + isShow);
                        // Stored before the refresh because `DeviceTypeNameViewHolder.setItem`
                        // reads it; the four type names are rebuilt in the same order as in
                        // `initView()`.
                        mIsShowTongue = isShow;
                        types.clear();
                        types.add(getString(R.string.inap_type));
                        types.add(getString(R.string.oximeter_type));
                        types.add(getString(R.string.fitbit_type));
                        types.add(getString(R.string.other_type));
                        adapterDeviceTypeName.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Notify Adapter Update error ", throwable);
                    }
                }));
            }
        } catch ( Exception e) {
            log.error("AddDeviceViewController bind error:", e);
        }
    }

    private void initView() {
        try {
            // Four fixed names in the order iNAP, oximeter, Fitbit, other; position 0 is the one
            // the adapter colours specially.
            types.clear();
            types.add(getString(R.string.inap_type));
            types.add(getString(R.string.oximeter_type));
            types.add(getString(R.string.fitbit_type));
            types.add(getString(R.string.other_type));
            adapterDeviceTypeName = new AdapterDeviceTypeName(types);
            lvTypeName.setAdapter(adapterDeviceTypeName);

            // The default model list is built locally: R07 always, then R03 and R7S unless their
            // hide flags are set.
            models.clear();

            // R07
            DeviceCategory deviceCategory = new DeviceCategory();
            deviceCategory.setId(1);
            deviceCategory.setType(DeviceType.iNAP.getId());
            deviceCategory.setTypeName(mContext.getResources().getString(R.string.inap_type));
            deviceCategory.setModelName(mContext.getResources().getString(R.string.np_r07));
            deviceCategory.setModel(DeviceModel.r07.getId());
            deviceCategory.setGuideUrl("");
            deviceCategory.setImageIdSmall(R.mipmap.ic_r07_ss);
            deviceCategory.setImageId(R.mipmap.ic_r07_s);
            deviceCategory.setImageIdLarge(R.mipmap.ic_r07_l);
            models.add(deviceCategory);

            // R03
            if (!INapProperties.Country.IS_HIDE_R03) {
                deviceCategory = new DeviceCategory();
                deviceCategory.setId(2);
                deviceCategory.setType(DeviceType.iNAP.getId());
                deviceCategory.setTypeName(mContext.getResources().getString(R.string.inap_type));
                deviceCategory.setModelName(mContext.getResources().getString(R.string.np_r03));
                deviceCategory.setModel(DeviceModel.r03.getId());
                deviceCategory.setGuideUrl("");
                deviceCategory.setImageIdSmall(R.mipmap.ic_r03_ss);
                deviceCategory.setImageId(R.mipmap.ic_r03_s);
                deviceCategory.setImageIdLarge(R.mipmap.ic_r03_l);
                models.add(deviceCategory);
            }

            // R7S
            if (!INapProperties.Country.IS_HIDE_R7S) {
                deviceCategory = new DeviceCategory();
                deviceCategory.setId(1);
                deviceCategory.setType(DeviceType.iNAP.getId());
                deviceCategory.setTypeName(mContext.getResources().getString(R.string.inap_type));
                deviceCategory.setModelName(mContext.getResources().getString(R.string.np_r7s));
                deviceCategory.setModel(DeviceModel.r7s.getId());
                deviceCategory.setGuideUrl("");
                deviceCategory.setImageIdSmall(R.mipmap.ic_r07_ss);
                deviceCategory.setImageId(R.mipmap.ic_r07_s);
                deviceCategory.setImageIdLarge(R.mipmap.ic_r07_l);
                models.add(deviceCategory);
            }

            // Hands the view model the same list object, so later in-place refills are visible to
            // it too.
            addDeviceListViewModel.input.mDeviceCategories = models;

            adapterDeviceTypeItem = new AdapterDeviceTypeItem(models);
            lvTypeItem.setAdapter(adapterDeviceTypeItem);

            // Initial title before any type emission; the description view is left as the layout
            // sets it.
            tvDeviceTypeTitle.setText(getString(R.string.inap_type));
        } catch (Exception ex) {
            log.error("AddDeviceViewController initView error:", ex);
        }
    }

    /**
     * Adapter over the shared `types` list; every row reports item id 0.
     */
    public class AdapterDeviceTypeName extends BaseAdapter {
        private ArrayList<String> types;

        public AdapterDeviceTypeName(ArrayList<String> types) {
            this.types = types;
        }

        @Override
        public int getCount() {
            return this.types.size();
        }

        @Override
        public String getItem(int i) {
            return this.types.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(AddDeviceViewController.this.getContext()).inflate(R.layout.device_type_name, viewGroup, false);
                // The choose-session background and title colours are applied to position 0 only
                // when its view is first inflated, not when a view is reused.
                if (i == 0) {
                    view.setBackgroundColor(ContextCompat.getColor(AddDeviceViewController.this.getContext(), R.color.add_device_view_controller_choose_session_background));
                    if (view.findViewById(R.id.tvDeviceTypeName) instanceof TextView) {
                        ((TextView) view.findViewById(R.id.tvDeviceTypeName)).setTextColor(ContextCompat.getColor(AddDeviceViewController.this.getContext(), R.color.add_device_view_controller_choose_session_title));
                    }
                }
                // The holder is kept in the view's tag so a reused view skips the `findViewById`
                // lookups.
                view.setTag(new DeviceTypeNameViewHolder(view));
            }
            DeviceTypeNameViewHolder viewHolder = (DeviceTypeNameViewHolder) view.getTag();
            // Text and visibility are bound before `changeBackground` sets the enabled state for
            // this position.
            viewHolder.setItem(i, getItem(i));
            viewHolder.changeBackground(i);
            return view;
        }
    }

    public class DeviceTypeNameViewHolder {
        LinearLayout llDeviceType;
        TextView tvDeviceTypeName;
        /**
         * Subscription for the row this holder currently shows; replaced on every rebind.
         */
        private Disposable tongueDisposable;

        public DeviceTypeNameViewHolder(View view) {
            this.llDeviceType = (LinearLayout) view.findViewById(R.id.llDeviceType);
            this.tvDeviceTypeName = (TextView) view.findViewById(R.id.tvDeviceTypeName);
        }

        public void setItem(int i, String name) {
            log.info(LogUtils.buildLogMessage("set Item: ", name, " IsShowTongue: ").append(mIsShowTongue).toString());
            // Disposes the previous subscription so a reused holder stops reacting to emissions
            // meant for its earlier row.
            if (tongueDisposable != null) {
                tongueDisposable.dispose();
                tongueDisposable = null;
            }
            // Only the row whose name equals `other_type` is tied to the subject. It starts from
            // `mIsShowTongue`, and each `mTongueDeviceIsShowSubject` emission then shows or hides
            // its layout.
            if (TextUtils.equals(name, getString(R.string.other_type))) {
                this.llDeviceType.setVisibility(mIsShowTongue ? View.VISIBLE : View.GONE);
                // Observe ViewModel
                tongueDisposable = mDeviceListMasterViewModel.output.mTongueDeviceIsShowSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isShow) {
                        log.info("Tongue Device isShow: " + isShow);
                        llDeviceType.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Tongue is Show error ", throwable);
                    }
                });
                addDisposable(tongueDisposable);
            }
            this.tvDeviceTypeName.setText(name);
        }

        public void changeBackground(int position) {
            LogUtils.logWithValue("changeBackground 1 . ", position, log);
            // Only the row equal to `mCurrentPosition` is enabled; every other row, and every row
            // while the position is -1, is disabled.
            if (mCurrentPosition == position) {
                llDeviceType.setEnabled(true);
            } else {
                llDeviceType.setEnabled(false);
            }
            LogUtils.logWithValue("changeBackground 2 . ", position, log);
        }
    }

    /**
     * Adapter over the shared `models` list; every row reports item id 0.
     */
    public class AdapterDeviceTypeItem extends BaseAdapter {

        private List<DeviceCategory> models;

        public AdapterDeviceTypeItem(List<DeviceCategory> models) {
            this.models = models;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public DeviceCategory getItem(int i) {
            return models.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(AddDeviceViewController.this.getContext()).inflate(R.layout.device_type_item, viewGroup, false);
                view.setTag(new DeviceTypeItemViewHolder(view));
            }
            DeviceTypeItemViewHolder itemViewHolder = (DeviceTypeItemViewHolder) view.getTag();
            DeviceCategory category = getItem(i);
            // Only the model id and type are passed on; the name and image come from
            // `DefineDeviceUtility` by model id, not from the category's own name and image
            // fields.
            itemViewHolder.setItem(i, category.getModel(), category.getType());
            return view;
        }
    }

    public class DeviceTypeItemViewHolder {
        TextView tvDeviceModelName;
        TextView tvSleepTherapy;
        TextView tvRemarks;
        ImageView ivDeviceTypeItem;


        public DeviceTypeItemViewHolder(View view) {
            this.ivDeviceTypeItem = (ImageView) view.findViewById(R.id.ivDeviceTypeItemImage);
            this.tvDeviceModelName = (TextView) view.findViewById(R.id.tvDeviceModelName);
            this.tvSleepTherapy = (TextView) view.findViewById(R.id.tvSleepTherapy);
            this.tvRemarks = (TextView) view.findViewById(R.id.tvRemarks);
        }

        /**
         * set item
         * @param i Position
         * @param model Device model id
         * @param deviceType Type: Device type
         */
        public void setItem(int i, int model, int deviceType) {
            // The name and image are resolved from the model id. The subtitle and remark then
            // depend on the type and name. For example, iNAP with name `np_r7s` shows `inap_snore`
            // and an empty remark, and `np_r03` shows `inap_sleep_therapy` with
            // `for_physician_evaluation_only`. A type matching none of the four branches keeps the
            // texts already on the reused view. Any exception is logged and the row is left as far
            // as it got.
            try {
                // Model title
                String nameModel = getString(DefineDeviceUtility.getDeviceStringResource(model));
                // Logo image
                int imageIdSmall = DefineDeviceUtility.getDeviceSmallResource(model);

                this.ivDeviceTypeItem.setImageResource(imageIdSmall);
                this.tvDeviceModelName.setText(nameModel);

                if (deviceType == DeviceType.iNAP.getId()) {
                    this.tvSleepTherapy.setText(getContext().getResources().getString(R.string.inap_sleep_therapy));
                    if (StringUtils.equals(getContext().getResources().getString(R.string.np_r7s), nameModel)) {
                        this.tvSleepTherapy.setText(getContext().getResources().getString(R.string.inap_snore));
                    }

                    if (StringUtils.equals(getContext().getResources().getString(R.string.np_r03), nameModel)) {
                        this.tvRemarks.setText(getContext().getResources().getString(R.string.for_physician_evaluation_only));
                    } else {
                        this.tvRemarks.setText("");
                    }
                }

                if (deviceType == DeviceType.OXIMETER.getId()) {
                    this.tvSleepTherapy.setText(getContext().getResources().getString(R.string.oximeter_type));
                    if (StringUtils.equals(getContext().getResources().getString(R.string.pc68_b), nameModel)) {
                        this.tvRemarks.setText(getContext().getResources().getString(R.string.for_mainland_china_only));
                    } else {
                        this.tvRemarks.setText("");
                    }
                }

                if (deviceType == DeviceType.FITBIT.getId()) {
                    this.tvSleepTherapy.setText(R.string.fitbit_type);
                    this.tvRemarks.setText("");
                }

                if (deviceType == DeviceType.OTHER.getId()) {
                    this.tvSleepTherapy.setText(R.string.other_type);
                    this.tvRemarks.setText("");
                }
            } catch (Exception e) {
                log.error("", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is cleared when the fragment is destroyed; `mContext` is nulled only if
        // no other instance has replaced it.
        this.addDeviceListViewModel.onCleared();
        if (mContext == this.getContext()) {
            mContext = null;
        }
    }
}
