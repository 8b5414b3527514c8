/*
 * Shows the settings screen for one connected device: a header with the device's image and model
 * name, and a three-column grid of setting tiles. bind() builds an empty grid, asks the view model
 * to set up with the context, and then subscribes to the view model's output subjects. Each
 * emission either rebuilds the grid, updates the header, shows a toast, or opens a confirmation or
 * input dialog. Grid taps and dialog confirmations go back through the view model's input
 * subjects, so the view model is the state shared by this fragment, its adapter and its dialogs.
 * Subscriptions are registered with addDisposable, and onDestroy clears the view model.
 */
package com.valritia.inaplab.view.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.ValritiaPermission;
import com.valritia.inaplab.model.enum_.DeviceSettingEnum;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import lombok.extern.slf4j.Slf4j;

import com.galsaren.popupdialog.PopupDialog;
import com.galsaren.popupdialog.databinding.DialogStandardBinding;
import com.galsaren.popupdialog.databinding.DialogStandardBindingImpl;
import com.galsaren.popupdialog.StandardDialogBuilder;
import dialog.DialogButtonListener;
import com.galsaren.popupdialog.DialogContent;

/**
 * Fragment whose header and grid are driven by the view model's outputs. deviceSettingViewModel
 * must be assigned before bind() runs, because bind() and every adapter bind dereference it.
 */
@Slf4j
public class DeviceSettingViewController extends BaseViewControllerFragment {
    /**
     * Public constant name for this controller; nothing in this class reads it.
     */
    public static final String TAG = "DeviceSettingViewController";

    /**
     * Header views: the subscriber to uiDeviceWithBleSubject writes the model name, the therapy
     * label and the large device image into these three.
     */
    TextView tvSettingDeviceModelName;

    TextView tvSettingSleepTherapy;

    ImageView ivDeviceSettingTypeItemImage;

    RelativeLayout rlTreatmentMode;

    ImageView ivTreatmentMode;

    RelativeLayout rlReset;

    ImageView ivReset;

    RelativeLayout rlPressureRelease;

    ImageView ivPressureRelease;

    RelativeLayout rlDeleteCompliance;

    ImageView ivDeleteCompliance;

    RelativeLayout rlTimeSync;

    ImageView ivTimeSync;

    /**
     * Grid of setting tiles; initView() gives it a three-column layout manager and the adapter.
     */
    RecyclerView mDeviceSettingRecyclerView;

    /**
     * Created in initView(); its list is replaced as a whole each time permissions arrive.
     */
    private DeviceSettingAdapter mDeviceSettingAdapter;

    /**
     * Its output subjects drive every UI change here, and its input subjects receive grid clicks
     * and dialog confirmations; onDestroy() calls its onCleared().
     */
    DeviceSettingViewModel deviceSettingViewModel;

    /**
     * Public no-argument constructor, which the platform needs when it recreates a fragment.
     */
    public DeviceSettingViewController() {
    }

    /**
     * View models created through this fragment's default factory receive no extras, such as
     * arguments or saved-state handles.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Starts empty, so the grid shows nothing until the first permission emission replaces the
        // list.
        List<DeviceSettingEnum> deviceSettingEnumList = new ArrayList<>();

        mDeviceSettingAdapter = new DeviceSettingAdapter(deviceSettingEnumList);
        // Three columns: six tiles fill two rows, while a lone SYNC_TIME tile sits alone in the
        // first row.
        mDeviceSettingRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mDeviceSettingRecyclerView.setAdapter(mDeviceSettingAdapter);
    }

    @Override
    public void bind() {
        // The try only covers building views and subscribing; an exception thrown later inside a
        // consumer is not caught here but is delivered to that subscription's error consumer.
        try {
            // initView() runs first so the adapter exists before any emission reaches the
            // permission subscriber, which uses it.
            initView();
            // When setUp returns false no subscriptions are made, leaving the grid empty and the
            // header untouched.
            if(!deviceSettingViewModel.setUp(getContext())){
                return;
            }

            // Moved to the main thread because the subscriber changes the adapter, which drives
            // the RecyclerView's views.
            addDisposable(deviceSettingViewModel.output.valritiaPermissionPublishSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ValritiaPermission>() {
                        @Override
                        public void accept(ValritiaPermission valritiaPermission) throws Exception {
                            // A fresh list is built on each emission in a fixed order, and
                            // SYNC_TIME is added unconditionally. Example: only isTherapy() and
                            // isReset() true gives TREATMENT_MODE, SYNC_TIME, RESET; all flags
                            // false gives SYNC_TIME alone.
                            List<DeviceSettingEnum> deviceSettingEnumList = new ArrayList<>();

                            if (valritiaPermission.isTherapy()) {
                                deviceSettingEnumList.add(DeviceSettingEnum.TREATMENT_MODE);
                            }
                            if (valritiaPermission.isIntensity()) {
                                deviceSettingEnumList.add(DeviceSettingEnum.INTENSITY_MODE);
                            }
                            if (valritiaPermission.isErase()) {
                                deviceSettingEnumList.add(DeviceSettingEnum.DELETE_RECORDS);
                            }
                            if (valritiaPermission.isRelief()) {
                                deviceSettingEnumList.add(DeviceSettingEnum.PRESSURE_RELEASE);
                            }
                            deviceSettingEnumList.add(DeviceSettingEnum.SYNC_TIME);
                            if (valritiaPermission.isReset()) {
                                deviceSettingEnumList.add(DeviceSettingEnum.RESET);
                            }

                            // Swapping the list does not refresh the grid by itself;
                            // notifyDataSetChanged() makes the RecyclerView rebind every tile
                            // against the new list.
                            mDeviceSettingAdapter.setDeviceSettingEnumList(deviceSettingEnumList);
                            mDeviceSettingAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are logged at info level with an empty message; after an
                            // error RxJava ends this subscription, so later emissions are not
                            // received.
                            log.info("", throwable);
                        }
                    }));

            // Also observed on the main thread, since the subscriber writes to views.
            addDisposable(deviceSettingViewModel.output.uiDeviceWithBleSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceWithGeneralDevice>() {
                        @Override
                        public void accept(DeviceWithGeneralDevice deviceWithGeneralDevice) throws Exception {
                            log.info("uiDeviceWithBleSubject accept . ");
                            // A serial number starting with "R7S" overrides the reported category:
                            // the header shows the snore label and the np_r7s name and image. Any
                            // other serial uses the category's model name for both the image
                            // lookup and the label. A null serial number throws here and reaches
                            // the error consumer.
                            if (deviceWithGeneralDevice.getSerialNo().startsWith("R7S")) {
                                tvSettingSleepTherapy.setText(R.string.inap_snore);
                                // Passes the np_r7s text itself, so the lookup reaches the
                                // ic_r7s_l entry as long as no earlier entry in that method has
                                // the same text.
                                ivDeviceSettingTypeItemImage.setImageResource(getDeviceLargeImage(getResources().getString(R.string.np_r7s)));
                                tvSettingDeviceModelName.setText(R.string.np_r7s);
                            } else {
                                tvSettingSleepTherapy.setText(R.string.inap_sleep_therapy);
                                // A model name that matches no entry falls back to the R07 image,
                                // while the label still shows the raw model name.
                                ivDeviceSettingTypeItemImage.setImageResource(getDeviceLargeImage(deviceWithGeneralDevice.getDeviceCategory().getModelName()));
                                tvSettingDeviceModelName.setText(deviceWithGeneralDevice.getDeviceCategory().getModelName());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.info("", throwable);
                        }
                    }));

            // No observeOn is applied to this subscription, so the dialog is built on whichever
            // thread the subject emits on.
            addDisposable(deviceSettingViewModel.output.pressureReleaseSubject
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // The emitted Boolean is ignored; any emission opens the confirmation
                            // dialog.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

                            alertDialogBuilder.setMessage(getResources().getString(R.string.are_you_sure_i_cant_believe_it));

                            alertDialogBuilder.setPositiveButton(R.string.release, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button forwards the release request;
                                    // cancel and dismissal send nothing.
                                    deviceSettingViewModel.input.releaseSubject.onNext(true);
                                }
                            });
                            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialogBuilder.create().show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.info("", throwable);
                        }
                    }));

            // Same confirm-then-send pattern as pressure release, with the delete label and
            // deleteSubject as the target.
            addDisposable(deviceSettingViewModel.output.deleteComplianceSubject
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

                            alertDialogBuilder.setMessage(getResources().getString(R.string.are_you_sure_i_cant_believe_it));

                            alertDialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deviceSettingViewModel.input.deleteSubject.onNext(true);
                                }
                            });
                            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialogBuilder.create().show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.info("", throwable);
                        }
                    }));

            addDisposable(deviceSettingViewModel.output.resetSubject
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Builds the reset confirmation in stages: the builder's texts,
                            // colours and icon are set, defaults fill the remaining fields, the
                            // values are pushed onto the builder's data binding, and the dialog is
                            // shown. An IllegalArgumentException thrown below goes to this
                            // subscription's error consumer, and the popup is not shown.
                            Context context = getContext();
                            // The window that is finally shown; the builder holds the binding and
                            // the dialog reference used below.
                            PopupDialog dialogHost = new PopupDialog(context);
                            StandardDialogBuilder builder = new StandardDialogBuilder(dialogHost, com.galsaren.popupdialog.R.layout.dialog_standard);
                            builder.submitButtonText = getString(R.string.device_reset_confirm);
                            // These fields receive resolved colours.
                            // Because they are non-null, the ContextCompat.getColor defaults below
                            // are not applied to them.
                            builder.submitButtonBackgroundColor = ContextCompat.getColor(context, R.color.white);
                            builder.submitButtonTextColor = ContextCompat.getColor(context, R.color.colorBlue);
                            builder.cancelButtonText = getString(R.string.device_reset_cancel);
                            builder.cancelButtonBackgroundColor = ContextCompat.getColor(context, R.color.white);
                            builder.cancelButtonTextColor = ContextCompat.getColor(context, R.color.colorBlue);
                            builder.heading = getResources().getString(R.string.device_reset_title);
                            builder.description = getString(R.string.device_reset_description);
                            builder.icon = R.drawable.ic_reset;
                            // Both buttons dismiss the dialog themselves; only the positive one
                            // then sends the reset request to the view model.
                            DialogButtonListener buttonListener = new DialogButtonListener() {
                                @Override
                                public void onPositiveButtonClicked(Dialog dialog) {
                                    dialog.dismiss();
                                    deviceSettingViewModel.input.resetSubject.onNext(true);
                                }

                                @Override
                                public void onNegativeButtonClicked(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            };

                            // With the strings set above these checks pass; they throw before
                            // anything is applied if heading or description is ever left null.
                            if (builder.heading == null) {
                                throw new IllegalArgumentException("Standard dialog heading is null");
                            }
                            if (builder.description == null) {
                                throw new IllegalArgumentException("Standard dialog description is null");
                            }

                            // fill in defaults for the dialog properties left unset
                            builder.submitButtonText = builder.submitButtonText == null ? "Submit" : builder.submitButtonText;
                            builder.cancelButtonText = builder.cancelButtonText == null ? "Cancel" : builder.cancelButtonText;
                            Context builderContext = builder.context;
                            // Colour fields that are still null take the popup library's defaults:
                            // colorDarkGrey for button and heading text, colorGrey for the
                            // description.
                            builder.submitButtonTextColor = builder.submitButtonTextColor == null
                                    ? Integer.valueOf(ContextCompat.getColor(builderContext, com.galsaren.popupdialog.R.color.colorDarkGrey))
                                    : builder.submitButtonTextColor;
                            builder.cancelButtonTextColor = builder.cancelButtonTextColor == null
                                    ? Integer.valueOf(ContextCompat.getColor(builderContext, com.galsaren.popupdialog.R.color.colorDarkGrey))
                                    : builder.cancelButtonTextColor;
                            builder.headingTextColor = builder.headingTextColor == null
                                    ? Integer.valueOf(ContextCompat.getColor(builderContext, com.galsaren.popupdialog.R.color.colorDarkGrey))
                                    : builder.headingTextColor;
                            builder.descriptionTextColor = builder.descriptionTextColor == null
                                    ? Integer.valueOf(ContextCompat.getColor(builderContext, com.galsaren.popupdialog.R.color.colorGrey))
                                    : builder.descriptionTextColor;
                            // Typefaces default to the library's bold, regular and medium fonts
                            // for heading, description and buttons.
                            builder.headingTypeface = builder.headingTypeface == null
                                    ? ResourcesCompat.getFont(builderContext, com.galsaren.popupdialog.R.font.bold)
                                    : builder.headingTypeface;
                            builder.descriptionTypeface = builder.descriptionTypeface == null
                                    ? ResourcesCompat.getFont(builderContext, com.galsaren.popupdialog.R.font.regular)
                                    : builder.descriptionTypeface;
                            builder.buttonTypeface = builder.buttonTypeface == null
                                    ? ResourcesCompat.getFont(builderContext, com.galsaren.popupdialog.R.font.medium)
                                    : builder.buttonTypeface;
                            // Sizes default to 17 for the heading, 15 for the description and 16
                            // for buttons; setTextSize below reads them as sp.
                            builder.headingTextSize = builder.headingTextSize == null ? Float.valueOf(17.0F) : builder.headingTextSize;
                            builder.descriptionTextSize = builder.descriptionTextSize == null ? Float.valueOf(15.0F) : builder.descriptionTextSize;
                            builder.buttonTextSize = builder.buttonTextSize == null ? Float.valueOf(16.0F) : builder.buttonTextSize;

                            Context radiusContext = builder.context;
                            // Unlike the defaults above, a radius that is already set is not kept
                            // but replaced by 0; only a null radius gets the dp_5 dimension, in
                            // pixels. Example: all eight corners null gives every button corner
                            // dp_5 of rounding.
                            builder.submitButtonTopLeftRadius = builder.submitButtonTopLeftRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.submitButtonTopRightRadius = builder.submitButtonTopRightRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.submitButtonBottomRightRadius = builder.submitButtonBottomRightRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.submitButtonBottomLeftRadius = builder.submitButtonBottomLeftRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.cancelButtonTopLeftRadius = builder.cancelButtonTopLeftRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.cancelButtonTopRightRadius = builder.cancelButtonTopRightRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.cancelButtonBottomRightRadius = builder.cancelButtonBottomRightRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;
                            builder.cancelButtonBottomLeftRadius = builder.cancelButtonBottomLeftRadius == null
                                    ? radiusContext.getResources().getDimension(com.galsaren.popupdialog.R.dimen.dp_5) : 0.0F;

                            // Checked after all defaults are assigned; a missing icon still aborts
                            // before any view is touched.
                            if (builder.icon == null) {
                                throw new IllegalArgumentException("Standard popup dialog icon cannot be null.");
                            }

                            // views here and bindingImpl below read the same builder.binding
                            // field.
                            DialogStandardBinding views = builder.binding;
                            Integer submitButtonBackgroundColor = builder.submitButtonBackgroundColor;
                            // A background drawable is built only for a non-null colour; both
                            // colours were set to white above, so both buttons get white
                            // backgrounds with the radii computed above.
                            if (submitButtonBackgroundColor != null) {
                                GradientDrawable drawable = builder.createButtonBackground(submitButtonBackgroundColor,
                                        builder.submitButtonTopLeftRadius, builder.submitButtonTopRightRadius,
                                        builder.submitButtonBottomRightRadius, builder.submitButtonBottomLeftRadius);
                                views.submitButton.setBackground(drawable);
                            }
                            Integer cancelButtonBackgroundColor = builder.cancelButtonBackgroundColor;
                            if (cancelButtonBackgroundColor != null) {
                                GradientDrawable drawable = builder.createButtonBackground(cancelButtonBackgroundColor,
                                        builder.cancelButtonTopLeftRadius, builder.cancelButtonTopRightRadius,
                                        builder.cancelButtonBottomRightRadius, builder.cancelButtonBottomLeftRadius);
                                views.cancelButton.setBackground(drawable);
                            }
                            // Fonts and sizes are applied straight to the views; texts, text
                            // colours and the icon reach the views through the binding's content
                            // below.
                            views.submitButton.setTypeface(builder.buttonTypeface);
                            views.cancelButton.setTypeface(builder.buttonTypeface);
                            views.headingTextView.setTypeface(builder.headingTypeface);
                            views.descriptionTextView.setTypeface(builder.descriptionTypeface);
                            views.submitButton.setTextSize(builder.buttonTextSize);
                            views.cancelButton.setTextSize(builder.buttonTextSize);
                            views.headingTextView.setTextSize(builder.headingTextSize);
                            views.descriptionTextView.setTextSize(builder.descriptionTextSize);

                            DialogStandardBindingImpl bindingImpl = builder.binding;
                            // Each binding variable is set, then its own dirty bit is raised under
                            // the binding's lock (2 for dialog, 4 for the listener, 1 for
                            // content), followed by notifyChange() and requestRebind(), so the
                            // next rebind refreshes the views that read that variable.
                            bindingImpl.dialog = builder.dialog;
                            synchronized (bindingImpl) {
                                bindingImpl.dirtyFlags |= 2L;
                            }
                            bindingImpl.notifyChange();
                            bindingImpl.requestRebind();

                            bindingImpl.buttonListener = buttonListener;
                            synchronized (bindingImpl) {
                                bindingImpl.dirtyFlags |= 4L;
                            }
                            bindingImpl.notifyChange();
                            bindingImpl.requestRebind();

                            // Gathers the resolved strings, colours and icon into one object, so a
                            // single binding variable carries all of them.
                            DialogContent content = new DialogContent();
                            content.heading = builder.heading;
                            content.description = builder.description;
                            content.headingTextColor = builder.headingTextColor;
                            content.descriptionTextColor = builder.descriptionTextColor;
                            content.submitButtonTextColor = builder.submitButtonTextColor;
                            content.cancelButtonTextColor = builder.cancelButtonTextColor;
                            content.submitButtonText = builder.submitButtonText;
                            content.cancelButtonText = builder.cancelButtonText;
                            content.icon = builder.icon;
                            bindingImpl.content = content;
                            synchronized (bindingImpl) {
                                bindingImpl.dirtyFlags |= 1L;
                            }
                            bindingImpl.notifyChange();
                            bindingImpl.requestRebind();

                            // Shown last, after the dialog, listener and content are all bound.
                            dialogHost.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.info("", throwable);
                        }
                    }));

            // Emits string resource ids: the Integer unboxes to the makeText overload that takes a
            // resource id, so a value that is not a string resource throws and is logged by the
            // error consumer.
            addDisposable(deviceSettingViewModel.output.messageSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer id) throws Exception {
                            Toast.makeText(getContext(), id, Toast.LENGTH_LONG).show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.info("", throwable);
                        }
                    }));

            // Prompts for a long-release duration and forwards it to the view model as an int.
            addDisposable(deviceSettingViewModel.output.releaseLongSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // A new EditText is made for each emission and used only as this
                            // dialog's view, so every prompt starts empty and shows the hint.
                            final EditText et = new EditText(getContext());
                            //配置讓輸入只能輸入數字，時間不能為負數
                            et.setSingleLine(true);
                            et.setHint("ex:1000");
                            // The decimal flag lets the keyboard offer '.', but the parsing below
                            // accepts whole numbers only.
                            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            et.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

                            new AlertDialog.Builder(getContext())
                                    .setTitle(getResources().getString(R.string.enter_release_duration))
                                    .setMessage(getResources().getString(R.string.duration_setting_message))
                                    .setView(et)
                                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Examples: "1000" gives 1000. An empty field and
                                            // "99999999999", which overflows int, send nothing.
                                            // The key listener allows '.', so "1.5" can be typed
                                            // and also sends nothing.
                                            String text = et.getText().toString();
                                            int duration = 0;
                                            if (text != null) {
                                                try {
                                                    duration = Integer.parseInt(text);
                                                } catch (NumberFormatException e) {
                                                    // input that is not a whole number is not sent
                                                    return;
                                                }
                                            }
                                            // Only a parsed whole number reaches the view model.
                                            // Empty, decimal or overflowing input is not sent.
                                            deviceSettingViewModel.input.longReleaseSubject.onNext(duration);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.cancel), null)
                                    .show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.info("", throwable);
                        }
                    }));
        } catch (Exception ex)  {
            // Logs at error level any exception thrown while building views or subscribing;
            // subscriptions already added before the exception stay active.
            log.error("", ex);
        }
    }

    /**
     * Maps a model name to its large device image by comparing it with localized string resources
     * in order; the first match wins. A null or unknown name falls through to ic_r07_l. Examples:
     * the np_r7s text returns ic_r7s_l, tongue_training_device shares ic_r03_l with np_r03, and
     * the fitbit entry returns ic_fitbit_s.
     */
    public int getDeviceLargeImage(String deviceName) {
        if(TextUtils.equals(deviceName, getResources().getString(R.string.np_r03))) {
            return R.mipmap.ic_r03_l;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.np_r07))) {
            return R.mipmap.ic_r07_l;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.np_r7s))) {
            return R.mipmap.ic_r7s_l;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.forao2))) {
            return R.mipmap.ic_fora_o2_l;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.pc68_b))) {
            return R.mipmap.ic_pc68_l;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.td8255))) {
            return R.mipmap.ic_vtrust_l;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.fitbit_device))) {
            return R.mipmap.ic_fitbit_s;
        } else if (TextUtils.equals(deviceName, getResources().getString(R.string.tongue_training_device))) {
            return R.mipmap.ic_r03_l;
        } else {
            return R.mipmap.ic_r07_l;
        }
    }

    @Override
    public void onDestroy() {
        // onCleared() is called directly, so it runs each time this fragment is destroyed, after
        // the fragment's own teardown.
        super.onDestroy();
        deviceSettingViewModel.onCleared();
    }

    /**
     * Inner class so each bound tile can push clicks into the enclosing fragment's view model.
     */
    public class DeviceSettingAdapter extends RecyclerView.Adapter<DeviceSettingViewHolder> {
        /**
         * Holds the list it is given rather than a copy; changes show only after a notify call.
         */
        List<DeviceSettingEnum> mDeviceSettingEnumList;

        public DeviceSettingAdapter(List<DeviceSettingEnum> deviceSettingEnumList) {
            mDeviceSettingEnumList = deviceSettingEnumList;
        }

        /**
         * Reads the current list at call time; the click mapping calls this, so a click resolves
         * against the list present when the click happens.
         */
        private DeviceSettingEnum getItem(int position) {
            return mDeviceSettingEnumList.get(position);
        }

        @Override
        public int getItemCount() {
            // Zero before the first permission emission, so the grid starts empty.
            return mDeviceSettingEnumList.size();
        }

        @Override
        public DeviceSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View v = layoutInflater.inflate(R.layout.item_device_setting, parent, false);
            return new DeviceSettingViewHolder(v);
        }

        @Override
        public void onBindViewHolder(DeviceSettingViewHolder holder, int position) {
            // Runs on every bind, including the rebinds after notifyDataSetChanged(), setting the
            // tile's image and text and a new click stream.
            holder.setItem(getItem(position));
            // RxView.clicks installs a click listener on the item view; each click maps to the
            // setting id of the item at the bound position and is pushed into the view model's
            // input, which serves as the observer. A later bind installs a new listener that
            // replaces the earlier one on that view.
            RxView.clicks(holder.itemView)
                    .map(new io.reactivex.rxjava3.functions.Function<Unit, Integer>() {
                        @Override
                        public Integer apply(Unit unit) throws Throwable {
                            return getItem(position).getDeviceSettingID();
                        }
                    }).subscribe(deviceSettingViewModel.input.deviceSettingRecyclerItemClick);
        }

        /**
         * Only swaps the reference; call notifyDataSetChanged() afterwards, as the permission
         * subscriber does.
         */
        public void setDeviceSettingEnumList(List<DeviceSettingEnum> deviceSettingEnumList) {
            mDeviceSettingEnumList = deviceSettingEnumList;
        }
    }

    /**
     * Looks up the tile's image and text views once, so each bind only swaps resources.
     */
    public class DeviceSettingViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemImageView;
        private TextView mItemTextView;

        public DeviceSettingViewHolder(View v) {
            super(v);
            mItemImageView = v.findViewById(R.id.item_device_setting_image_view);
            mItemTextView = v.findViewById(R.id.item_device_setting_text_view);
        }

        /**
         * Both values are resource ids taken from the enum, so the tile shows the enum's own image
         * and description.
         */
        public void setItem(DeviceSettingEnum deviceSettingItem) {
            mItemImageView.setImageResource(deviceSettingItem.getDeviceSettingImageID());
            mItemTextView.setText(deviceSettingItem.getDeviceSettingDescriptionID());
        }
    }
}
