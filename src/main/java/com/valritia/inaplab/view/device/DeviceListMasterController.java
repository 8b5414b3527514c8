/*
 * Shows the user's devices as a swipeable list, with one row per DeviceWithGeneralDevice held in
 * dataSource.database.deviceWithBleDevicesSubject. The row layout and view holder are chosen by
 * the device's category type. bind prepares the list and installs the adapter and its swipe delete
 * menu. It then passes the list and add-button clicks to the list view model, and subscribes to
 * the view model's output subjects and to the device list subject, each of which triggers a
 * redraw, a toast or a dialog. Each row's holder subscribes to that device's live streams
 * (battery, value, online state, config, oximeter status) and puts the subscriptions into the
 * adapter's CompositeDisposable. adapterUpdate and preAction clear that container before each
 * redraw they request.
 */
package com.valritia.inaplab.view.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.custom.layout.DNLLinearlayout;
import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenu;
import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenuCreator;
import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenuItem;
import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenuListView;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.CircleRingModeDetail;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.OximeterStatus;
import com.valritia.inaplab.model.ValritiaPermission;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.bluetooth.BluetoothService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.BatteryUtility;
import com.valritia.inaplab.utility.DbToDetailUtility.INapToDetailUtility;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.utility.TDisplayUtility;
import com.valritia.inaplab.utility.TMathUtility;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.ViewUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.main.MainPageViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;

import androidx.core.content.ContextCompat;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;
import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxAdapterView;

import lombok.extern.slf4j.Slf4j;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Function;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import java.util.Objects;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class DeviceListMasterController extends BaseViewControllerFragment {
	public static final String TAG = "DeviceListMasterController";
	/**
	 * Built by initListViewDeleteMenu during bind and null until then, which is why preAction and
	 * adapterUpdate check it before use. The row view holders reach it to register their
	 * subscriptions.
	 */
	private AdapterDevice adapter;
	private List<DeviceWithGeneralDevice> mDevices = new ArrayList<>();
	private String mFitbitLastTimeSync = "";
	private boolean mFitbitCanGet = true;

	/**
	 * Row holders use its input to send a dismiss request for the progress dialog whenever a
	 * device reports that it went offline.
	 */
	NavigationViewModel navigationViewModel;
	/**
	 * Gets the adapter and the swipe delete menu in initListViewDeleteMenu, and its item clicks
	 * become the view model's onDeviceListItemClick stream in bind.
	 */
	ListViewForScrollView mDeviceListView;
	/**
	 * Its click stream is handed to the view model as onAddDeviceClick in bind; nothing in this
	 * class handles the click itself.
	 */
	FloatingActionButton mAddDeviceButton;

	DeviceDao deviceDao;
	DeviceService deviceService;
	AccountService accountService;
	/**
	 * Central link between this controller and its logic: bind fills its input streams and
	 * subscribes to its output subjects, and the rows push clicks and selections into its input
	 * subjects. onDestroy calls its onCleared.
	 */
	DeviceListMasterViewModel deviceListMasterViewModel;
	NetworkService mNetworkService;
	SearchDeviceViewModel searchDeviceViewModel;
	/**
	 * Receives the user's stored tongue training setting from each tongue row constructor, and a
	 * STOP_RECORD mode whenever a tongue device reports it is online.
	 */
	TongueStrengthViewModel mTongueStrengthViewModel;
	/**
	 * bind pushes refreshed setting details into its input, and tongue rows listen to its output
	 * publish subject to replace the setting they use for pressure conversion.
	 */
	TongueSettingViewModel mTongueSettingViewModel;
	MainPageViewModel mMainPageViewModel;
	/**
	 * Holds the device list subject whose current value the adapter reads for its count, its items
	 * and the swipe delete lookup, and the subject used to clear circle ring subscriptions on
	 * disconnect.
	 */
	DataSource dataSource;
	/**
	 * Read only by the tongue training row constructor, which converts the stored user setting
	 * into a TongueTrainingSettingDetail.
	 */
	UserSettingDao mUserSettingDao;
	BluetoothService bluetoothService;
	VerifyTokenBeforeApiService verifyTokenBeforeApiService;

	/**
	 * Redraws after clearing row subscriptions, like adapterUpdate, so redrawn rows start from an
	 * empty set.
	 */
	@Override
	public void preAction() {
		// Does nothing when bind has not yet created the adapter.
		if (adapter != null) {
			adapter.clearDisposable();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Order matters here: the device list is prepared before initListViewDeleteMenu builds the
	 * adapter, whose constructor sorts the subject's current list. The whole body runs inside one
	 * try, so an exception at any step is logged and the remaining subscriptions are not made.
	 */
	@Override
	public void bind() {
		log.info("DeviceListMasterController..... bind.");
		dataSource.prepareDeviceList();
		initListViewDeleteMenu();
		try {

			// The two click streams are stored in the view model's input before setUp is called,
			// so they are already in place when setUp runs.
			deviceListMasterViewModel.input.onAddDeviceClick = RxView.clicks(mAddDeviceButton);
			deviceListMasterViewModel.input.onDeviceListItemClick = RxAdapterView.itemClickEvents(mDeviceListView);

			// All subscriptions below are made only when setUp returns true; on false the adapter
			// is still set, so the list shows the current devices but no stream redraws it.
			if (deviceListMasterViewModel.setUp(getContext())) {
				// The emitted list is only logged; the redraw reads the devices from the subject's
				// current value through the adapter, not from this argument.
				Consumer<List<DeviceWithGeneralDevice>> onDeviceListChanged = deviceWithBleDevices -> {
					log.info("search deviceWithBleDevicesSubject accept. deviceWithBleDevices.size() = " + deviceWithBleDevices.size());
					adapterUpdate();
				};
				// After onError the LambdaObserver disposes itself, so the list no longer follows
				// the subject; this last redraw clears row subscriptions and shows whatever value
				// the subject holds.
				Consumer<Throwable> onDeviceListError = e -> {
					log.error("xxx adapter notifyDataSetChanged error ", e);
					adapter.clearDisposable();
					adapter.notifyDataSetChanged();
				};
				// Every stream in this class is observed through a LambdaObserver built from an
				// onNext consumer, an error consumer, an empty completion action and an empty
				// on-subscribe hook; because it is also a Disposable it can be handed straight to
				// a disposable container.
				LambdaObserver deviceListObserver = new LambdaObserver<>(onDeviceListChanged, onDeviceListError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				// Subscribed on the io scheduler and observed on the main thread, so adapterUpdate
				// and its notifyDataSetChanged run on the UI thread.
				dataSource.database.deviceWithBleDevicesSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(deviceListObserver);
				// Goes into the controller's own container from the base class, which the
				// adapter's row container never clears, so redraws do not cancel this
				// subscription.
				addDisposable(deviceListObserver);

				// Any emission, true or false, shows the same short try-again toast; the boolean
				// value is ignored.
				Consumer<Boolean> onStopFail = aBoolean -> {
					Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
				};
				Consumer<Throwable> onStopFailError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver stopFailObserver = new LambdaObserver<>(onStopFail, onStopFailError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.stopFailSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(stopFailObserver);
				addDisposable(stopFailObserver);

				// No observeOn is applied, so the redraw runs on whichever thread emits into
				// notifyControllerUpdateSubject, unlike the device list stream above.
				Consumer<Boolean> onNotifyUpdate = aBoolean -> adapterUpdate();
				Consumer<Throwable> onNotifyUpdateError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver notifyUpdateObserver = new LambdaObserver<>(onNotifyUpdate, onNotifyUpdateError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.notifyControllerUpdateSubject.subscribe(notifyUpdateObserver);
				addDisposable(notifyUpdateObserver);

				// Observed on the main thread because Toast must be shown from it; each message
				// string is shown as a long toast as-is.
				Consumer<String> onMessage = message -> {
					Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
				};
				Consumer<Throwable> onMessageError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver messageObserver = new LambdaObserver<>(onMessage, onMessageError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.messageSubject
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(messageObserver);
				addDisposable(messageObserver);

				// These two calls come after the output observers are subscribed, so results they
				// publish through those subjects from then on reach the handlers above.
				deviceListMasterViewModel.callGetPairDevice();
				deviceListMasterViewModel.callGetUserInfo();

				// Forwards each detail into the tongue setting view model's behavior subject
				// input; that view model's output is what tongue rows observe to update the
				// setting they use.
				Consumer<TongueTrainingSettingDetail> onTongueSettingRefresh = tongueTrainingSettingDetail -> {
					mTongueSettingViewModel.mInput.mSettingDetailBehaviorSubject.onNext(tongueTrainingSettingDetail);
				};
				Consumer<Throwable> onTongueSettingRefreshError = throwable -> {
					log.error("Notify Refresh Setting Detail error ", throwable);
				};
				LambdaObserver tongueSettingRefreshObserver = new LambdaObserver<>(onTongueSettingRefresh, onTongueSettingRefreshError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.mTongueSettingShouldRefreshSubject
						.subscribe(tongueSettingRefreshObserver);
				addDisposable(tongueSettingRefreshObserver);

				// Only a true value calls the controller's onCleared; false is ignored.
				Consumer<Boolean> onDisposeController = isDispose -> {
					if (isDispose) onCleared();
				};
				Consumer<Throwable> onDisposeControllerError = throwable -> {
					log.error("disposeControllerSubject error ", throwable);
				};
				LambdaObserver disposeControllerObserver = new LambdaObserver<>(onDisposeController, onDisposeControllerError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.disposeControllerSubject
						.subscribe(disposeControllerObserver);
				addDisposable(disposeControllerObserver);

				// Builds a confirmation dialog for making a device the default or removing it as
				// the default; only the positive button forwards the device, and the negative
				// button just closes the dialog.
				Consumer<DeviceWithGeneralDevice> onCheckChangeDevice = selectDevice -> {
					try {

						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						// The title depends on whether this device is already the default: if
						// SELECT_INAP_SERIAL_NUMBER holds the same string as
						// selectDevice.getSerialNo(), the cancel-default message is used,
						// otherwise the set-default one. TextUtils.equals also counts two nulls as
						// equal.
						builder.setTitle(TextUtils.equals(INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue(), selectDevice.getSerialNo())? getResources().getString(R.string.msg_cancel_default_device):getResources().getString(R.string.msg_set_default_device));
						builder.setMessage(selectDevice.getSerialNo());
						builder.setPositiveButton(getResources().getString(R.string.n_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The same input subject is used both for setting and for
								// cancelling the default; the dialog title is the only place here
								// where the two cases differ.
								deviceListMasterViewModel.input.changeSelectDeviceSubject.onNext(selectDevice);
							}
						});
						builder.setNegativeButton(ValritiaApplication.getAppContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.create().show();

					} catch (Exception e) {
						log.error("DeviceListItem onDialog try/catch error ", e);
					}
				};
				Consumer<Throwable> onCheckChangeDeviceError = throwable -> {
					log.error("checkChangeDeviceDialogSubject error ", throwable);
				};
				LambdaObserver checkChangeDeviceObserver = new LambdaObserver<>(onCheckChangeDevice, onCheckChangeDeviceError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.checkChangeDeviceDialogSubject
						.subscribe(checkChangeDeviceObserver);
				addDisposable(checkChangeDeviceObserver);

				// Only true is forwarded to dataSource's circleRingDisconnectClearDisposable
				// subject. The error consumer is ON_ERROR_MISSING, so an error here goes to
				// RxJavaPlugins.onError instead of being logged like the other streams.
				Consumer<Boolean> onDeleteCircleRing = isDispose -> {
					if (isDispose) {
						dataSource.output.circleRingDisconnectClearDisposable.onNext(true);
					}
				};
				LambdaObserver deleteCircleRingObserver = new LambdaObserver<>(onDeleteCircleRing, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				deviceListMasterViewModel.output
						.callDeleteCircleRingSubject
						.subscribe(deleteCircleRingObserver);
				addDisposable(deleteCircleRingObserver);
			}
		} catch (Exception e) {
			log.error("DeviceListMasterController bind error", e);
		}
	}

	/**
	 * Holds the views and chart state of a default device row: a single-line chart over a rolling
	 * window of the last 20 readings, plus battery, signal, serial, firmware version and settings
	 * icon. A new holder is built for each inflated row, so its window starts from zeros on every
	 * redraw.
	 */
	public class ViewHolder {
		ImageView ivDeviceListItem_image;
		ImageView mIsCheckImageView;
		ImageView ivDeviceListItem_battery;
		ImageView ivDeviceListItem_signal;
		TextView tvDeviceListItem_sn;
		TextView tvMmhg;
		TextView mDeviceItemFWVersionTextView;
		TextView mDeviceItemPCBTextView;
		LineChart lcDeviceListItem_grid;
		TextView tvDeviceList_value;
		ImageView ivDeviceListItem_therapyMode;

		/**
		 * entries and yValues both have exactly 20 elements after construction; entries is rebuilt
		 * from yValues on every reading, so their indexes always match.
		 */
		List<Entry> entries = new ArrayList<>(20);
		LineDataSet mDataSet;
		YAxis yAxis;
		ArrayList<Float> yValues = new ArrayList<>(20);
		LineData mLineData;

		/**
		 * Everything runs inside one try, so a missing view or a chart call that throws leaves the
		 * holder partly set up; setItem's own try then logs any failure that follows.
		 */
		public ViewHolder(View view) {
			try {
				ivDeviceListItem_image = view.findViewById(R.id.ivDeviceListItem_image);
				mIsCheckImageView = view.findViewById(R.id.device_check_image_view);
				ivDeviceListItem_battery = view.findViewById(R.id.ivDeviceListItem_battery);
				ivDeviceListItem_signal = view.findViewById(R.id.ivDeviceListItem_signal);
				tvDeviceListItem_sn = view.findViewById(R.id.tvDeviceListItem_sn);
				tvMmhg = view.findViewById(R.id.tv_mmhg);
				mDeviceItemFWVersionTextView = view.findViewById(R.id.device_list_item_firmware_version);
				mDeviceItemPCBTextView = view.findViewById(R.id.device_list_item_pcb_version);
				lcDeviceListItem_grid = view.findViewById(R.id.lcDeviceListItem_grid);
				tvDeviceList_value = view.findViewById(R.id.tvDeviceList_value);
				ivDeviceListItem_therapyMode = view.findViewById(R.id.ivDeviceListItem_therapyMode);

				// The unit label switches to the US variant when INapProperties.Country.US_FLAG is
				// set, matching the value conversion applied to some models in setItem.
				tvMmhg.setText(INapProperties.Country.US_FLAG ? R.string.mmhg_us : R.string.mmhg);

				// The chart is display-only: axes other than the left one, the legend, the
				// description and every touch, drag, scale and pinch gesture are turned off.
				lcDeviceListItem_grid.getAxisRight().setEnabled(false);
				lcDeviceListItem_grid.getXAxis().setEnabled(false);
				lcDeviceListItem_grid.getLegend().setEnabled(false);
				lcDeviceListItem_grid.setDrawGridBackground(true);
				lcDeviceListItem_grid.setDrawBorders(true);
				lcDeviceListItem_grid.getDescription().setEnabled(false);
				lcDeviceListItem_grid.setDragEnabled(false);
				lcDeviceListItem_grid.setScaleEnabled(false);
				lcDeviceListItem_grid.setTouchEnabled(false);
				// Leaves 10 px above and below the plot area and none at the sides.
				lcDeviceListItem_grid.setViewPortOffsets(0, 10, 0, 10);
				lcDeviceListItem_grid.setPinchZoom(false);
				lcDeviceListItem_grid.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.inap_backgroung));
				lcDeviceListItem_grid.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.inap_backgroung));

				// each DataSet represent one line on the chart.
				mDataSet = new LineDataSet(entries);
				mDataSet.setColor(ContextCompat.getColor(getContext(), R.color.blue));
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCircleHole(false);
				mDataSet.setDrawCircles(false);
				mDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

				yAxis = lcDeviceListItem_grid.getAxisLeft();
				yAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.black));
				yAxis.setDrawLabels(false);
				// Forces exactly three evenly spaced left-axis steps; the labels themselves are
				// hidden by the line above.
				yAxis.setLabelCount(3, true);

				// Seeds the window with 20 zeros, so the line is flat at 0 until readings arrive,
				// and so the remove(0) and add(19) in setItem keep the size at 20.
				yValues.clear();
				for (int i = 0; i < 20; i++) {
					yValues.add(0f);
				}

				for (int i = 0; i < yValues.size(); i++) {
					entries.add(new Entry(i, yValues.get(i)));
				}
				mDataSet.setDrawHighlightIndicators(false);

				// The LineData wraps the single dataset that holds the entries list, so later
				// entries.set calls change what the chart draws once setData and invalidate are
				// called.
				ILineDataSet[] dataSets = {mDataSet};
				mLineData = new LineData(dataSets);
				lcDeviceListItem_grid.setData(mLineData);
			} catch (Exception e) {
				log.error("", e);
			}
		}

		/**
		 * Fills a default row and subscribes it to the device's battery, value, online and config
		 * streams. Each subscription goes into the adapter's container so the next adapterUpdate
		 * ends it. A failure anywhere is logged and leaves the rest of the row unset.
		 */
		public void setItem(int position, DeviceWithGeneralDevice item) {
			try {

				log.info("ViewHolder setItem");
				log.info("in setItem . position = " + position + ", " + item.getSerialNo() + " Model: " + item.getModel() + " Category Model name: " + (item.getDeviceCategory().getModelName()) + " Version: " + item.getVersion() + " PCB Version: " + item.getPCBVersion());

				// A serial beginning with "R7S" always uses the r7s small image, whatever the
				// category model says; any other serial uses the category model's image.
				if (item.getSerialNo().startsWith("R7S"))
					ivDeviceListItem_image.setImageResource(DefineDeviceUtility.getDeviceSmallResource(DeviceModel.r7s.getId()));
				else {
					ivDeviceListItem_image.setImageResource(DefineDeviceUtility.getDeviceSmallResource(item.getDeviceCategory().getModel()));
				}

				tvDeviceListItem_sn.setText(item.getSerialNo());

				// The y axis is flipped when the model string equals the np_r07, np_r7s or np_r03
				// resource, so larger readings of those models plot downward.
				yAxis.setInverted(
						TextUtils.equals(item.getModel(), getString(R.string.np_r07)) ||
								TextUtils.equals(item.getModel(), getString(R.string.np_r7s)) ||
								TextUtils.equals(item.getModel(), getString(R.string.np_r03)));
				// Only a non-empty version is shown, wrapped in parentheses; for example "1.2.3"
				// becomes "(1.2.3)". An empty or null version leaves the layout's text as it is.
				if (!TextUtils.isEmpty(item.getVersion())) {
					String serialNumberText = "(" + item.getVersion() + ")";
					mDeviceItemFWVersionTextView.setText(serialNumberText);
				}

				// The battery icon comes from BatteryUtility for this device and level; on going
				// offline the online handler below redraws it as level 0.
				Consumer<Double> onBattery = battery -> {
					ivDeviceListItem_battery.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, battery));
				};
				Consumer<Throwable> onBatteryError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver batteryObserver = new LambdaObserver<>(onBattery, onBatteryError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.battery
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(batteryObserver);
				adapter.addDisposable(batteryObserver);

				log.info("inap device value dispose subscribe");
				// A null reading is treated as 0. The text is updated only when floatToString
				// gives fewer than 7 characters, and a zero reading uses a different text colour
				// from a non-zero one. The chart window is updated for every reading, whatever its
				// length.
				Consumer<Double> onValue = value -> {

					log.info("inap device value: " + value);
					if (value == null)
						value = 0.0;

					if (TStringUtility.floatToString(value.floatValue()).length() < 7) {
						if (value != 0) {
							tvDeviceList_value.setTextColor(Color.parseColor("#0053B5"));
						} else {
							tvDeviceList_value.setTextColor(Color.parseColor("#FFFFFF"));
						}

						// With US_FLAG set and a category model name equal to np_r07, np_r03 or
						// the tongue training device resource, the reading is multiplied by 1.3595
						// before it is shown; for example 10.0 becomes 13.595. Because value
						// itself is reassigned, the chart also plots the multiplied number.
						if (INapProperties.Country.US_FLAG) {
							if (TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.np_r07))
									|| TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.np_r03))
									|| TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.tongue_training_device)))
								value = value * 1.3595;
						}

						tvDeviceList_value.setText(TStringUtility.floatToString(value.floatValue()));
					}

					// Slides the window: the oldest reading at index 0 is dropped and the new one
					// is appended at index 19, so the size stays 20. Starting from twenty zeros, a
					// reading of 5 gives nineteen zeros then 5.
					yValues.remove(0);
					yValues.add(19, value.floatValue());
					float yMax = Collections.max(yValues);
					float yMin = Collections.min(yValues);
					for (int i = 0; i < 20; i++) {
						entries.set(i, new Entry(i, yValues.get(i)));
					}
					// The axis spans two units beyond the window's minimum and maximum; with the
					// window above (max 5, min 0) it runs from -2 to 7. When all values are equal,
					// for example all 0, the range is still -2 to 2 and never collapses.
					yAxis.setAxisMaximum(yMax + 2);
					yAxis.setAxisMinimum(yMin - 2);
					lcDeviceListItem_grid.setData(mLineData);
					lcDeviceListItem_grid.invalidate();
				};
				Consumer<Throwable> onValueError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver valueObserver = new LambdaObserver<>(onValue, onValueError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.value
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(valueObserver);
				adapter.addDisposable(valueObserver);

				// Going offline dismisses the progress dialog through the navigation view model,
				// shows the no-signal icon, redraws the battery as 0 and sets the value text to
				// "0"; the chart window keeps its readings.
				Consumer<Boolean> onOnline = isOnline -> {
					if (isOnline) {
						ivDeviceListItem_signal.setImageResource(R.mipmap.ic_signal);
					} else {

						navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
						ivDeviceListItem_signal.setImageResource(R.mipmap.ic_no_signal);
						ivDeviceListItem_battery.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, 0d));
						tvDeviceList_value.setText("0");


					}
				};
				Consumer<Throwable> onOnlineError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver onlineObserver = new LambdaObserver<>(onOnline, onOnlineError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.isOnline
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(onlineObserver);
				adapter.addDisposable(onlineObserver);

				// set is visible by model
				Consumer<ValritiaPermission> onConfig = config -> {
					boolean support_therapy = config.isTherapy();
					boolean support_erase  = config.isErase();
					boolean support_relief  = config.isRelief();
					boolean support_time_sync  = config.isTimeSync();

					// accountService.current() is subscribed again on every config emission, so
					// each new config triggers a fresh look-up of the user.
					Observable<User> currentUserObservable = accountService.current();
					Consumer<User> onCurrentUser = currentUser -> {
						// For example, getTherapy() returning 1 with config.isTherapy() true makes
						// therapy count; getTherapy() returning 0 excludes it even when the device
						// supports it.
						boolean permission_therapy  = currentUser.getTherapy() == 1 ? true : false;
						boolean permission_erase  = currentUser.getErase() == 1 ? true : false;
						boolean permission_relief  = currentUser.getRelief() == 1 ? true : false;
						boolean permission_time_sync  = currentUser.getTimesync() == 1 ? true : false;

						boolean real_support_therapy  = support_therapy && permission_therapy == true;
						boolean real_support_erase  = support_erase && permission_erase == true;
						boolean real_support_relief  = support_relief && permission_relief == true;
						boolean real_support_time_sync  = support_time_sync && permission_time_sync == true;

						if (real_support_therapy || real_support_erase || real_support_relief || real_support_time_sync) {
							ivDeviceListItem_therapyMode.setVisibility(config.isConnect() ? View.VISIBLE : View.INVISIBLE);
							// Only ever set to true here; when no feature counts the flag is left
							// as it was.
							item.setSupportSetting(true);
						} else {
							ivDeviceListItem_therapyMode.setVisibility(View.INVISIBLE);
						}
					};
					Consumer<Throwable> onCurrentUserError = throwable -> {
						log.info("", throwable);
					};
					LambdaObserver currentUserObserver = new LambdaObserver<>(onCurrentUser, onCurrentUserError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					currentUserObservable.subscribe(currentUserObserver);
					// This subscription goes into the adapter's container, so adapterUpdate clears
					// it together with the row.
					adapter.addDisposable(currentUserObserver);
				};
				Consumer<Throwable> onConfigError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver configObserver = new LambdaObserver<>(onConfig, onConfigError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.config
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(configObserver);
				adapter.addDisposable(configObserver);

				// The check mark is visible only on the row whose serial equals
				// SELECT_INAP_SERIAL_NUMBER's value, so at most that device's row shows it.
				mIsCheckImageView.setVisibility(TextUtils.equals(INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue(), item.getSerialNo()) ? View.VISIBLE : View.INVISIBLE);

			} catch (Exception e) {
				log.error("setItem Exception .", e);
			}
		}
	}

	/**
	 * Row for oximeter devices other than the circle ring: draws SpO2 and heart rate as two lines
	 * sharing the left axis, each over its own 20-reading window, and shows both latest values as
	 * text. Like the other holders, a new one is built for each inflated row.
	 */
	public class OximeterViewHolder {
		List<Entry> mSpo2EntryList = new ArrayList<>(20);
		List<Float> mYSpo2ValueList = new ArrayList<>(20);
		List<Entry> mHeartRateEntryList = new ArrayList<>(20);
		List<Float> mYHeartRateValueList = new ArrayList<>(20);

		ImageView ivDeviceListItem_image;
		ImageView ivDeviceListItem_battery;
		ImageView ivDeviceListItem_signal;
		TextView tvDeviceListItem_sn;
		TextView mDeviceItemFWVersionTextView;
		TextView mDeviceItemPCBTextView;
		LineChart mLineChart;
		TextView mSpo2ValueTextView;
		TextView mHeartRateValueTextView;
		ImageView ivDeviceListItem_therapyMode;

		YAxis mYLeftAxis;
		LineDataSet mSpo2DataSet;
		LineDataSet mHeartRateDataSet;
		LineData mLineData;

		public OximeterViewHolder(View view) {
			try {
				ivDeviceListItem_image = view.findViewById(R.id.ivDeviceListItem_image);
				ivDeviceListItem_battery = view.findViewById(R.id.ivDeviceListItem_battery);
				ivDeviceListItem_signal = view.findViewById(R.id.ivDeviceListItem_signal);
				tvDeviceListItem_sn = view.findViewById(R.id.tvDeviceListItem_sn);
				mDeviceItemFWVersionTextView = view.findViewById(R.id.device_list_item_firmware_version);
				mDeviceItemPCBTextView = view.findViewById(R.id.device_list_item_pcb_version);
				mLineChart = view.findViewById(R.id.lcDeviceListItem_grid);
				mSpo2ValueTextView = view.findViewById(R.id.item_spo2_value_text_view);
				mHeartRateValueTextView = view.findViewById(R.id.item_heart_rate_value_text_view);
				ivDeviceListItem_therapyMode = view.findViewById(R.id.ivDeviceListItem_therapyMode);

				mLineChart.getAxisRight().setEnabled(false);
				mLineChart.getXAxis().setEnabled(false);
				mLineChart.getLegend().setEnabled(false);
				mLineChart.setDrawGridBackground(true);
				mLineChart.setDrawBorders(true);
				mLineChart.getDescription().setEnabled(false);
				mLineChart.setDragEnabled(false);
				mLineChart.setScaleEnabled(false);
				mLineChart.setTouchEnabled(false);
				mLineChart.setViewPortOffsets(0, 10, 0, 10);
				mLineChart.setPinchZoom(false);
				mLineChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oximeter_device_item_chart_background));
				mLineChart.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.oximeter_device_item_chart_grid_background));

				mYLeftAxis = mLineChart.getAxisLeft();
				mYLeftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.oximeter_device_item_chart_grid));
				mYLeftAxis.setDrawLabels(false);
				// Forces exactly six evenly spaced steps on the hidden-label left axis.
				mYLeftAxis.setLabelCount(6, true);

				// Both windows are seeded with 20 zeros so the paired remove(0)/add(19) in setItem
				// keep each at size 20 and both lines start flat at 0.
				mYSpo2ValueList.clear();
				mYHeartRateValueList.clear();
				for (int i = 0; i < 20; i++) {
					mYSpo2ValueList.add(0f);
					mYHeartRateValueList.add(0f);
				}

				// y value convert to entry
				for (int i = 0; i < mYSpo2ValueList.size(); i++) {
					mSpo2EntryList.add(new Entry(i, mYSpo2ValueList.get(i)));
					mHeartRateEntryList.add(new Entry(i, mYHeartRateValueList.get(i)));
				}

				// each DataSet represent one line on the mLineChart.
				Collections.sort(mSpo2EntryList, (first, second) -> Float.compare(first.getX(), second.getX()));
				mSpo2DataSet = new LineDataSet(mSpo2EntryList);
				mSpo2DataSet.setColor(ContextCompat.getColor(getContext(), R.color.oximeter_device_item_chart_unit_spo2_line));
				mSpo2DataSet.setDrawValues(false);
				mSpo2DataSet.setDrawCircleHole(false);
				mSpo2DataSet.setDrawCircles(false);
				mSpo2DataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

				Collections.sort(mHeartRateEntryList, (first, second) -> Float.compare(first.getX(), second.getX()));
				mHeartRateDataSet = new LineDataSet(mHeartRateEntryList);
				mHeartRateDataSet.setColor(ContextCompat.getColor(getContext(), R.color.oximeter_device_item_chart_unit_bpm_line));
				mHeartRateDataSet.setDrawValues(false);
				mHeartRateDataSet.setDrawCircleHole(false);
				mHeartRateDataSet.setDrawCircles(false);
				mHeartRateDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

				// SpO2 is added first and heart rate second; both datasets hold their entry lists,
				// so updating those lists and calling setData redraws both lines.
				ArrayList dataSet = new ArrayList<>();
				dataSet.add(mSpo2DataSet);
				dataSet.add(mHeartRateDataSet);
				mLineData = new LineData(dataSet);
				mLineChart.setData(mLineData);
			} catch (Exception e) {
				log.error("", e);
			}
		}

		/**
		 * Same flow as the default row's setItem, except that readings come from
		 * oximeterStatusSubject as SpO2 and bpm pairs and there is no R7S image case.
		 */
		public void setItem(int position, DeviceWithGeneralDevice item) {
			try {

				log.info("ViewHolder setItem");
				log.info("in setItem . position = " + position + ", " + item.getSerialNo() + " Model: " + item.getModel() + " Category Model name: " + (item.getDeviceCategory().getModelName()) + " Version: " + item.getVersion() + " PCB Version: " + item.getPCBVersion());

				ivDeviceListItem_image.setImageResource(DefineDeviceUtility.getDeviceSmallResource(item.getDeviceCategory().getModel()));
				tvDeviceListItem_sn.setText(item.getSerialNo());

				// Unlike the default row, only np_r07 and np_r03 flip the axis here.
				mYLeftAxis.setInverted(
						TextUtils.equals(item.getModel(), getString(R.string.np_r07)) ||
								TextUtils.equals(item.getModel(), getString(R.string.np_r03)));
				if (!TextUtils.isEmpty(item.getVersion())) {
					String serialNumberText = "(" + item.getVersion() + ")";
					mDeviceItemFWVersionTextView.setText(serialNumberText);
				}

				Consumer<Double> onBattery = battery -> {
					ivDeviceListItem_battery.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, battery));
				};
				Consumer<Throwable> onBatteryError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver batteryObserver = new LambdaObserver<>(onBattery, onBatteryError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.battery
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(batteryObserver);
				adapter.addDisposable(batteryObserver);

				// Each status updates both readings: SpO2 text follows the same
				// fewer-than-7-characters rule and optional US multiplier as the default row,
				// while bpm text is always updated, in the bpm colour when non-zero and dark gray
				// when zero.
				Consumer<OximeterStatus> onOximeterStatus = oximeterStatus -> {

					float spO2 = oximeterStatus.getSpO2();
					float bpm = oximeterStatus.getBpm();

					if (TStringUtility.floatToString(spO2).length() < 7) {
						if (spO2 != 0) {
							mSpo2ValueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.oximeter_device_item_value_spo2));
						} else {
							mSpo2ValueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
						}

						if (INapProperties.Country.US_FLAG) {
							if (TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.np_r07))
									|| TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.np_r03))
									|| TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.tongue_training_device)))
								spO2 = (float) (spO2 * 1.3595);
						}

						mSpo2ValueTextView.setText(TStringUtility.floatToString(spO2));
					}

					mHeartRateValueTextView.setTextColor(ContextCompat.getColor(getContext(), bpm != 0 ? R.color.oximeter_device_item_value_bpm : R.color.dark_gray));
					mHeartRateValueTextView.setText(TStringUtility.floatToString(bpm));

					// Both windows slide together, one reading each per status. The shared axis is
					// padded by 20 around the combined range: with SpO2 between 0 and 98 and bpm
					// between 0 and 72 it spans -20 to 118.
					mYSpo2ValueList.remove(0);
					mYSpo2ValueList.add(19, spO2);
					float spo2Max = Collections.max(mYSpo2ValueList);
					float spo2Min = Collections.min(mYSpo2ValueList);
					for (int i = 0; i < 20; i++) {
						mSpo2EntryList.set(i, new Entry(i, mYSpo2ValueList.get(i)));
					}

					mYHeartRateValueList.remove(0);
					mYHeartRateValueList.add(19, bpm);
					float heartRateMax = Collections.max(mYHeartRateValueList);
					float heartRateMin = Collections.min(mYHeartRateValueList);
					for (int i = 0; i < 20; i++) {
						mHeartRateEntryList.set(i, new Entry(i, mYHeartRateValueList.get(i)));
					}

					mYLeftAxis.setAxisMaximum(Math.max(spo2Max, heartRateMax) + 20);
					mYLeftAxis.setAxisMinimum(Math.min(spo2Min, heartRateMin) - 20);

					mLineChart.setData(mLineData);
					mLineChart.invalidate();
				};
				Consumer<Throwable> onOximeterStatusError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver oximeterStatusObserver = new LambdaObserver<>(onOximeterStatus, onOximeterStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.oximeterStatusSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(oximeterStatusObserver);
				adapter.addDisposable(oximeterStatusObserver);

				// Going offline resets both the SpO2 and heart rate texts to "0"; the chart keeps
				// its windows.
				Consumer<Boolean> onOnline = isOnline -> {
					if (isOnline) {
						ivDeviceListItem_signal.setImageResource(R.mipmap.ic_signal);
					} else {

						navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
						ivDeviceListItem_signal.setImageResource(R.mipmap.ic_no_signal);
						ivDeviceListItem_battery.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, 0d));
						mSpo2ValueTextView.setText("0");
						mHeartRateValueTextView.setText("0");

					}
				};
				Consumer<Throwable> onOnlineError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver onlineObserver = new LambdaObserver<>(onOnline, onOnlineError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.isOnline
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(onlineObserver);
				adapter.addDisposable(onlineObserver);

				// set is visible by model
				Consumer<ValritiaPermission> onConfig = config -> {
					boolean support_therapy = config.isTherapy();
					boolean support_erase  = config.isErase();
					boolean support_relief  = config.isRelief();
					boolean support_time_sync  = config.isTimeSync();

					Observable<User> currentUserObservable = accountService.current();
					Consumer<User> onCurrentUser = currentUser -> {
						boolean permission_therapy  = currentUser.getTherapy() == 1 ? true : false;
						boolean permission_erase  = currentUser.getErase() == 1 ? true : false;
						boolean permission_relief  = currentUser.getRelief() == 1 ? true : false;
						boolean permission_time_sync  = currentUser.getTimesync() == 1 ? true : false;

						boolean real_support_therapy  = support_therapy && permission_therapy == true;
						boolean real_support_erase  = support_erase && permission_erase == true;
						boolean real_support_relief  = support_relief && permission_relief == true;
						boolean real_support_time_sync  = support_time_sync && permission_time_sync == true;

						if (real_support_therapy || real_support_erase || real_support_relief || real_support_time_sync) {
							ivDeviceListItem_therapyMode.setVisibility(config.isConnect() ? View.VISIBLE : View.INVISIBLE);
							item.setSupportSetting(true);
						} else {
							ivDeviceListItem_therapyMode.setVisibility(View.INVISIBLE);
						}
					};
					Consumer<Throwable> onCurrentUserError = throwable -> {
						log.info("", throwable);
					};
					LambdaObserver currentUserObserver = new LambdaObserver<>(onCurrentUser, onCurrentUserError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					currentUserObservable.subscribe(currentUserObserver);
					adapter.addDisposable(currentUserObserver);
				};
				Consumer<Throwable> onConfigError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver configObserver = new LambdaObserver<>(onConfig, onConfigError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.config
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(configObserver);
				adapter.addDisposable(configObserver);

			} catch (Exception e) {
				log.error("setItem Exception .", e);
			}
		}
	}

	/**
	 * Row for tongue training devices (category type OTHER). It shows the latest converted
	 * pressure, drives the start button's look from the list view model's mode stream, and keeps a
	 * per-row copy of the training setting used to convert readings.
	 */
	public class TongueTrainingDeviceViewHolder {
		/**
		 * The current training mode of this row; it starts at 0 and is replaced by each mode
		 * emission, after that emission's button and icon updates.
		 */
		private Integer mCurrentState = 0;
		/**
		 * Keeps at most the last 20 converted pressures: when it already holds 20, the oldest is
		 * polled before the new one is offered. It is emptied when the device goes offline.
		 */
		private Queue<Double> mPressureQueue = new LinkedList<>();
		/**
		 * Replaced in the constructor by the stored user setting and later by each setting the
		 * tongue setting view model publishes.
		 */
		private TongueTrainingSettingDetail mSettingDetail = new TongueTrainingSettingDetail();

		private ImageView mIconImageView;
		private ImageView mBatteryStatusImageView;
		private ImageView mSignalImageView;
		private TextView mSerialNoTextView;
		private Button mStartModeButton;
		private ImageView mSettingImageView;
		private TextView mPmaxValueTextView;

		/**
		 * The start button stays disabled until the online stream reports the device as online.
		 * The stored user setting is read from the DAO on the thread calling getView, kept for
		 * pressure conversion, and also pushed into the strength view model.
		 */
		public TongueTrainingDeviceViewHolder(View view) {
			mIconImageView = view.findViewById(R.id.ivDeviceListItem_image);
			mBatteryStatusImageView = view.findViewById(R.id.ivDeviceListItem_battery);
			mSignalImageView = view.findViewById(R.id.ivDeviceListItem_signal);
			mSerialNoTextView = view.findViewById(R.id.tvDeviceListItem_sn);
			mStartModeButton = view.findViewById(R.id.start_mode_button);
			mSettingImageView = view.findViewById(R.id.ivDeviceListItem_therapyMode);
			mPmaxValueTextView = view.findViewById(R.id.tvDeviceList_value);

			mStartModeButton.setEnabled(false);
			TongueTrainingSettingDetail userSetting = INapToDetailUtility.TongueSetting.toItem(mUserSettingDao.getUserSetting());
			mSettingDetail = userSetting;
			mTongueStrengthViewModel.mInput.mTrainingSettingSubject.onNext(userSetting);

		}

		/**
		 * Binds the row to the device's streams and to the shared setting and mode subjects; every
		 * subscription goes into the adapter's container. The icon is always the same ic_r03_ss
		 * image, whatever the device model.
		 */
		public void setItem(DeviceWithGeneralDevice item) {

			mIconImageView.setImageResource(R.mipmap.ic_r03_ss);
			mSerialNoTextView.setText(item.getSerialNo());
			//battery
			Consumer<Double> onBattery = battery -> {
				mBatteryStatusImageView.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, battery));
			};
			Consumer<Throwable> onBatteryError = e -> {
				log.error("tongue battery error ", e);
			};
			LambdaObserver batteryObserver = new LambdaObserver<>(onBattery, onBatteryError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			item.battery
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(batteryObserver);
			adapter.addDisposable(batteryObserver);

			// Online: shows the signal icon and sends STOP_RECORD into the strength view model's
			// mode output. Offline: dismisses the progress dialog, shows the empty battery icon,
			// sends STOP_RECORD into the list view model's mode subject (which this row's own mode
			// observer also receives), clears the pressure queue and shows "0". In both cases the
			// start button is enabled and the settings icon shown only while online.
			Consumer<Boolean> onOnline = isOnline -> {
				if(isOnline) {
					mSignalImageView.setImageResource(R.mipmap.ic_signal);
					mTongueStrengthViewModel.mOutput.mModeChangeSubject.onNext(INapProperties.TongueTrainingMode.STOP_RECORD);
				} else {
					navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
					mSignalImageView.setImageResource(R.mipmap.ic_no_signal);
					mBatteryStatusImageView.setImageResource(R.mipmap.ic_battery_empty);
					deviceListMasterViewModel.output.mModeChangeSubject.onNext(INapProperties.TongueTrainingMode.STOP_RECORD);
					mPressureQueue.clear();
					mPmaxValueTextView.setText("0");
				}
				mStartModeButton.setEnabled(isOnline);
				mSettingImageView.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
			};
			Consumer<Throwable> onOnlineError = e -> {
				log.info("", e);
			};
			LambdaObserver onlineObserver = new LambdaObserver<>(onOnline, onOnlineError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			item.isOnline
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(onlineObserver);
			adapter.addDisposable(onlineObserver);

			// Each setting published by the tongue setting view model replaces this row's copy, so
			// later readings are converted with the newest percent and offset.
			Consumer<TongueTrainingSettingDetail> onSettingDetail = tongueTrainingSettingDetail -> {
				mSettingDetail = tongueTrainingSettingDetail;
			};
			Consumer<Throwable> onSettingDetailError = e -> {
				log.error("Tongue Setting error ", e);
			};
			LambdaObserver settingDetailObserver = new LambdaObserver<>(onSettingDetail, onSettingDetailError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			mTongueSettingViewModel.mOutput.mSettingDetailPublishSubject.subscribe(settingDetailObserver);
			adapter.addDisposable(settingDetailObserver);

			// default falls through into the two mode cases, so every mode value takes the same
			// path. A null reading becomes 0, and readings from the exact serial "R0316E33031" are
			// made non-negative. A null pressure offset in the setting is replaced by 0 before
			// conversion. The converted value is queued and shown rounded to a whole number; for
			// example 12.6 is shown as "13".
			Consumer<Double> onValue = value -> {
				if(value == null) value = 0.0;

				switch (mCurrentState) {
					default:
					case INapProperties.TongueTrainingMode.STRENGTH_MODE:
					case INapProperties.TongueTrainingMode.ENDURANCE_MODE:
						if(TextUtils.equals(item.getSerialNo(), "R0316E33031")) {
							value = Math.abs(value);
						}
						if(mSettingDetail.getPressureOffset() == null) {
							mSettingDetail.setPressureOffset(0f);
						}
						double pressure = TMathUtility.mmHgTokPa(value, mSettingDetail.getPressurePercent(), mSettingDetail.getPressureOffset());

						if(mPressureQueue.size() >= 20) mPressureQueue.poll();
						mPressureQueue.offer(pressure);
						mPmaxValueTextView.setText(Long.toString(Math.round(pressure)));
						return;
				}
			};
			Consumer<Throwable> onValueError = throwable -> {
				log.error("tongue value error ", throwable);
			};
			LambdaObserver valueObserver = new LambdaObserver<>(onValue, onValueError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			item.value
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(valueObserver);
			adapter.addDisposable(valueObserver);

			// the setting icon is only shown in mode 3 while the start button is enabled
			Consumer<Integer> onModeChange = mode -> {
				if(mCurrentState.equals(mode));

				// The icon shows only when the mode is STOP_RECORD and the start button is
				// enabled: STRENGTH_MODE hides it, and STOP_RECORD while offline (button disabled)
				// also hides it.
				int visibility = mode != INapProperties.TongueTrainingMode.STOP_RECORD ? View.INVISIBLE : View.VISIBLE;

				visibility = mStartModeButton.isEnabled() ? visibility : View.INVISIBLE;
				mSettingImageView.setVisibility(visibility);
				changeButtonStatus(mode, mStartModeButton);

				// Updated last, so the button and icon are drawn for the new mode before
				// mCurrentState changes.
				mCurrentState = mode;
			};
			Consumer<Throwable> onModeChangeError = e -> {
				log.error("Tongue Mode Change error ", e);
			};
			LambdaObserver modeChangeObserver = new LambdaObserver<>(onModeChange, onModeChangeError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			deviceListMasterViewModel.output.mModeChangeSubject.subscribe(modeChangeObserver);
			adapter.addDisposable(modeChangeObserver);
		}
	}

	/**
	 * Maps a tongue training mode to a label: strength, endurance, or start for STOP_RECORD; any
	 * other mode gives an empty string.
	 */
	public String translateModeButton(Integer mode) {
		String displayText;
		switch (mode) {
			case INapProperties.TongueTrainingMode.STRENGTH_MODE:
				displayText = getString(R.string.n_strength);
				break;
			case INapProperties.TongueTrainingMode.ENDURANCE_MODE:
				displayText = getString(R.string.n_endurance);
				break;
			case INapProperties.TongueTrainingMode.STOP_RECORD:
				displayText = getString(R.string.start);
				break;
			default:
				displayText = "";
				break;
		}
		return displayText;
	}

	/**
	 * Styles the tongue start button for a mode: STRENGTH_MODE and ENDURANCE_MODE show their label
	 * in white on the default mode background. Any other value, including STOP_RECORD, shows the
	 * start label in black on the selector background.
	 */
	public void changeButtonStatus(Integer mode, Button mModeButton) {
		String displayText;
		int textColor;
		Drawable btnColor;

		switch (mode) {
			case INapProperties.TongueTrainingMode.STRENGTH_MODE:
				displayText = getString(R.string.n_strength);
				textColor = ContextCompat.getColor(getContext(), R.color.white);
				btnColor = ContextCompat.getDrawable(getContext(), R.drawable.bg_tongue_mode_default);
				break;
			case INapProperties.TongueTrainingMode.ENDURANCE_MODE:
				displayText = getString(R.string.n_endurance);
				textColor = ContextCompat.getColor(getContext(), R.color.white);
				btnColor = ContextCompat.getDrawable(getContext(), R.drawable.bg_tongue_mode_default);
				break;
			default:
				displayText = getString(R.string.start);
				textColor = ContextCompat.getColor(getContext(), R.color.black);
				btnColor = ContextCompat.getDrawable(getContext(), R.drawable.button_tongue_mode_selector);
				break;
		}

		mModeButton.setText(displayText);
		mModeButton.setTextColor(textColor);
		mModeButton.setBackground(btnColor);
	}

	/**
	 * Row for a Fitbit device: its last sync time and availability come from the list view model's
	 * Fitbit output subjects, which refreshFitbitInfo feeds, rather than from the item's own
	 * streams.
	 */
	public class FitbitViewHolder {
		ImageView mDeviceImageView;
		TextView mLastTimeSyncTextView;
		TextView mDeviceNameTextView;
		LinearLayout mFitbitCanGetErrorView;

		public FitbitViewHolder(View view) {
			mDeviceImageView = view.findViewById(R.id.ivDeviceListItem_image);
			mLastTimeSyncTextView = view.findViewById(R.id.last_time_text_view);
			mDeviceNameTextView = view.findViewById(R.id.device_serial_number_text_view);
			mFitbitCanGetErrorView = view.findViewById(R.id.fitbit_can_get_error_view);
		}

		/**
		 * Both subscriptions are registered in the adapter's container, so each redraw builds a
		 * new holder that subscribes again.
		 */
		public void setItem(DeviceWithGeneralDevice item) {
			Consumer<String> onLastTime = newValue -> {
				log.info("Fitbit Last Time refresh: oldValue: " + mFitbitLastTimeSync + " newValue: " + newValue);
				mLastTimeSyncTextView.setText(newValue);
			};
			Consumer<Throwable> onLastTimeError = e -> {
				log.error("Fitbit Last Time error ", e);
			};
			LambdaObserver lastTimeObserver = new LambdaObserver<>(onLastTime, onLastTimeError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			deviceListMasterViewModel.output.mFitbitLastTime.subscribe(lastTimeObserver);
			adapter.addDisposable(lastTimeObserver);

			// true shows the normal Fitbit icon and hides the error view; false shows the error
			// icon and the error view.
			Consumer<Boolean> onCanGetStatus = canGet -> {
				mDeviceImageView.setImageResource(canGet ? R.mipmap.ic_fitbit_ss : R.mipmap.ic_fitbit_error);
				mFitbitCanGetErrorView.setVisibility(canGet ? View.INVISIBLE : View.VISIBLE);
			};
			Consumer<Throwable> onCanGetStatusError = e -> {
				log.error("Fitbit Can Get Error ", e);
			};
			LambdaObserver canGetStatusObserver = new LambdaObserver<>(onCanGetStatus, onCanGetStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			deviceListMasterViewModel.output.mFitbitCanGetStatus.subscribe(canGetStatusObserver);
			adapter.addDisposable(canGetStatusObserver);
			// The name shown is always the fixed fitbit_serial_number string, not the item's
			// serial.
			mDeviceNameTextView.setText(R.string.fitbit_serial_number);
		}
	}

	/**
	 * Row for the circle ring oximeter: adds a charging status text, normal and sleep mode check
	 * boxes and an ECG button to the oximeter layout. Whether ECG starts out available is decided
	 * in getView and passed to the constructor.
	 */
	public class CircleRingViewHolder {
		List<Entry> mSpo2EntryList = new ArrayList<>(20);
		List<Float> mYSpo2ValueList = new ArrayList<>(20);
		List<Entry> mHeartRateEntryList = new ArrayList<>(20);
		List<Float> mYHeartRateValueList = new ArrayList<>(20);

		ImageView ivDeviceListItem_image;
		ImageView ivDeviceListItem_battery;
		TextView tvDeviceListItem_batteryStatus;
		ImageView ivDeviceListItem_signal;
		TextView tvDeviceListItem_sn;
		TextView mDeviceItemFWVersionTextView;
		TextView mDeviceItemPCBTextView;
		LineChart mLineChart;
		TextView mSpo2ValueTextView;
		TextView mHeartRateValueTextView;
		ImageView ivDeviceListItem_therapyMode;

		DNLLinearlayout mModeView;

		CheckBox mNormalCheckBox;
		CheckBox mSleepCheckBox;
		DNLLinearlayout mNormalCheckBoxView;
		DNLLinearlayout mSleepCheckBoxView;

		Button button_ecg;

		YAxis mYLeftAxis;
		YAxis mYRightAxis;
		LineDataSet mSpo2DataSet;
		LineDataSet mHeartRateDataSet;
		LineData mLineData;

		public CircleRingViewHolder(View view, boolean isSupportEcg) {
			try {
				ivDeviceListItem_image = view.findViewById(R.id.ivDeviceListItem_image);
				ivDeviceListItem_battery = view.findViewById(R.id.ivDeviceListItem_battery);
				tvDeviceListItem_batteryStatus = view.findViewById(R.id.tvDeviceListItem_batteryStatus);
				ivDeviceListItem_signal = view.findViewById(R.id.ivDeviceListItem_signal);
				tvDeviceListItem_sn = view.findViewById(R.id.tvDeviceListItem_sn);
				mDeviceItemFWVersionTextView = view.findViewById(R.id.device_list_item_firmware_version);
				mDeviceItemPCBTextView = view.findViewById(R.id.device_list_item_pcb_version);
				mLineChart = view.findViewById(R.id.lcDeviceListItem_grid);
				mSpo2ValueTextView = view.findViewById(R.id.item_spo2_value_text_view);
				mHeartRateValueTextView = view.findViewById(R.id.item_heart_rate_value_text_view);
				ivDeviceListItem_therapyMode = view.findViewById(R.id.ivDeviceListItem_therapyMode);
				mModeView = view.findViewById(R.id.mode_view);
				mNormalCheckBox = view.findViewById(R.id.normal_check_box);
				mSleepCheckBox = view.findViewById(R.id.sleep_check_box);
				mNormalCheckBoxView = view.findViewById(R.id.normal_check_box_view);
				mSleepCheckBoxView = view.findViewById(R.id.sleep_check_box_view);
				button_ecg = view.findViewById(R.id.button_ecg);

				log.info("Is Support Ecg===>"+isSupportEcg);
				// When ECG is not supported the button is removed from the layout; otherwise it
				// keeps the layout's own visibility until the online handler changes it.
				if(!isSupportEcg){
					button_ecg.setVisibility(View.GONE);
				}

				// The mode view starts with setCatchChildTouch(true); the online handler sets it
				// to false when the device is online and back to true when offline, and the ring
				// battery status stream also changes it.
				mModeView.setCatchChildTouch(true);

				mLineChart.getAxisRight().setEnabled(false);
				mLineChart.getXAxis().setEnabled(false);
				mLineChart.getLegend().setEnabled(false);
				mLineChart.setDrawGridBackground(true);
				mLineChart.setDrawBorders(true);
				mLineChart.getDescription().setEnabled(false);
				mLineChart.setDragEnabled(false);
				mLineChart.setScaleEnabled(false);
				mLineChart.setTouchEnabled(false);
				mLineChart.setViewPortOffsets(0, 10, 0, 10);
				mLineChart.setPinchZoom(false);
				mLineChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.circle_ring_item_chart_background));
				mLineChart.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.circle_ring_item_chart_grid_background));

				// Unlike the plain oximeter row, the left axis draws its labels here.
				mYLeftAxis = mLineChart.getAxisLeft();
				mYLeftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.circle_ring_item_chart_grid));
				mYLeftAxis.setDrawLabels(true);
				mYLeftAxis.setLabelCount(6, true);

				mYRightAxis = mLineChart.getAxisRight();
				mYRightAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.circle_ring_item_chart_grid));
				mYRightAxis.setDrawLabels(true);
				mYRightAxis.setLabelCount(3, true);

				mYSpo2ValueList.clear();
				mYHeartRateValueList.clear();
				for (int i = 0; i < 20; i++) {
					mYSpo2ValueList.add(0f);
					mYHeartRateValueList.add(0f);
				}

				// y value convert to entry
				for (int i = 0; i < mYSpo2ValueList.size(); i++) {
					mSpo2EntryList.add(new Entry(i, mYSpo2ValueList.get(i)));
					mHeartRateEntryList.add(new Entry(i, mYHeartRateValueList.get(i)));
				}

				// each DataSet represent one line on the mLineChart.
				Collections.sort(mSpo2EntryList, (first, second) -> Float.compare(first.getX(), second.getX()));
				mSpo2DataSet = new LineDataSet(mSpo2EntryList);
				mSpo2DataSet.setColor(ContextCompat.getColor(getContext(), R.color.circle_ring_item_chart_unit_spo2_line));
				mSpo2DataSet.setDrawValues(false);
				mSpo2DataSet.setDrawCircleHole(false);
				mSpo2DataSet.setDrawCircles(false);
				mSpo2DataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

				Collections.sort(mHeartRateEntryList, (first, second) -> Float.compare(first.getX(), second.getX()));
				mHeartRateDataSet = new LineDataSet(mHeartRateEntryList);
				mHeartRateDataSet.setColor(ContextCompat.getColor(getContext(), R.color.circle_ring_item_chart_unit_bpm_line));
				mHeartRateDataSet.setDrawValues(false);
				mHeartRateDataSet.setDrawCircleHole(false);
				mHeartRateDataSet.setDrawCircles(false);
				mHeartRateDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

				ArrayList dataSet = new ArrayList<>();
				dataSet.add(mSpo2DataSet);
				dataSet.add(mHeartRateDataSet);
				mLineData = new LineData(dataSet);
				mLineChart.setData(mLineData);
			} catch (Exception e) {
				log.error("", e);
			}
		}

		public void setItem(int position, DeviceWithGeneralDevice item) {
			try {

				log.info("ViewHolder setItem");
				log.info("in setItem . position = " + position + ", " + item.getSerialNo() + " Model: " + item.getModel() + " Category Model name: " + (item.getDeviceCategory().getModelName()) + " Version: " + item.getVersion() + " PCB Version: " + item.getPCBVersion());

				ivDeviceListItem_image.setImageResource(DefineDeviceUtility.getDeviceSmallResource(item.getDeviceCategory().getModel()));
				tvDeviceListItem_sn.setText(item.getSerialNo());

				mYLeftAxis.setInverted(
						TextUtils.equals(item.getModel(), getString(R.string.np_r07)) ||
								TextUtils.equals(item.getModel(), getString(R.string.np_r03)));
				if (!TextUtils.isEmpty(item.getVersion())) {
					String serialNumberText = "(" + item.getVersion() + ")";
					mDeviceItemFWVersionTextView.setText(serialNumberText);
				}
				// For the circle ring model, the image depends on the PCB version: a non-empty
				// version not starting with "8.0" (for example "7.2") gives ic_circle_ring_l,
				// while "8.0.1", an empty or a null version gives ic_circul_l.
				if (item.getDeviceCategory().getModel() == DeviceModel.circleRing.getId()) {
					if (!TextUtils.isEmpty(item.getPCBVersion()) && !item.getPCBVersion().startsWith("8.0")) {
						ivDeviceListItem_image.setImageResource(R.mipmap.ic_circle_ring_l);
					} else {
						ivDeviceListItem_image.setImageResource(R.mipmap.ic_circul_l);
					}
				}

				// Status 0 shows not charged, 1 charging and 2 fully charged; any other value
				// blanks the text with a single space.
				Consumer<Integer> onBatteryStatus = batteryStatus -> {
					if (batteryStatus == 0) {
						tvDeviceListItem_batteryStatus.setText(getOuter().getContext().getResources().getString(R.string.not_charged));
					} else if (batteryStatus == 1) {
						tvDeviceListItem_batteryStatus.setText(getOuter().getContext().getResources().getString(R.string.charging));
					} else if (batteryStatus == 2) {
						tvDeviceListItem_batteryStatus.setText(getOuter().getContext().getResources().getString(R.string.fully_charged));
					} else {
						tvDeviceListItem_batteryStatus.setText(" ");
					}
				};
				Consumer<Throwable> onBatteryStatusError = throwable -> {
					Log.e("error: ", "set batteryStatus UI data error: " + throwable);
				};
				LambdaObserver batteryStatusObserver = new LambdaObserver<>(onBatteryStatus, onBatteryStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.batteryStatus
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(batteryStatusObserver);
				adapter.addDisposable(batteryStatusObserver);

				Consumer<Double> onBattery = battery -> {
					ivDeviceListItem_battery.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, battery));
				};
				Consumer<Throwable> onBatteryError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver batteryObserver = new LambdaObserver<>(onBattery, onBatteryError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.battery
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(batteryObserver);
				adapter.addDisposable(batteryObserver);

				log.info("CircleRing oxineterStatus disposable subscribe");
				// The whole update runs only when the SpO2 text view exists; otherwise neither
				// text nor chart changes. The display rules and the ±20 shared axis padding are
				// the same as in the oximeter row.
				Consumer<OximeterStatus> onOximeterStatus = oximeterStatus -> {
					log.info("CircleRing receive OximeterStatus: " + new Gson().toJson(oximeterStatus));

					float spO2 = oximeterStatus.getSpO2();
					float bpm = oximeterStatus.getBpm();

					if (mSpo2ValueTextView != null) {
						if (TStringUtility.floatToString(spO2).length() < 7) {
							if (spO2 != 0) {
								mSpo2ValueTextView.setTextColor(ContextCompat.getColor(getOuter().getContext(), R.color.circle_ring_item_value_spo2));
							} else {
								mSpo2ValueTextView.setTextColor(ContextCompat.getColor(getOuter().getContext(), R.color.dark_gray));
							}

							if (INapProperties.Country.US_FLAG) {
								if (TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.np_r07))
										|| TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.np_r03))
										|| TextUtils.equals(item.getDeviceCategory().getModelName(), getResources().getString(R.string.tongue_training_device)))
									spO2 = (float) (spO2 * 1.3595);
							}

							mSpo2ValueTextView.setText(TStringUtility.floatToString(spO2));
						}

						mHeartRateValueTextView.setTextColor(ContextCompat.getColor(getOuter().getContext(), bpm != 0 ? R.color.circle_ring_item_value_bpm : R.color.dark_gray));
						mHeartRateValueTextView.setText(TStringUtility.floatToString(bpm));

						mYSpo2ValueList.remove(0);
						mYSpo2ValueList.add(19, spO2);
						float spo2Max = Collections.max(mYSpo2ValueList);
						float spo2Min = Collections.min(mYSpo2ValueList);
						for (int i = 0; i < 20; i++) {
							mSpo2EntryList.set(i, new Entry(i, mYSpo2ValueList.get(i)));
						}

						mYHeartRateValueList.remove(0);
						mYHeartRateValueList.add(19, bpm);
						float heartRateMax = Collections.max(mYHeartRateValueList);
						float heartRateMin = Collections.min(mYHeartRateValueList);
						for (int i = 0; i < 20; i++) {
							mHeartRateEntryList.set(i, new Entry(i, mYHeartRateValueList.get(i)));
						}

						mYLeftAxis.setAxisMaximum(Math.max(spo2Max, heartRateMax) + 20);
						mYLeftAxis.setAxisMinimum(Math.min(spo2Min, heartRateMin) - 20);

						mLineChart.setData(mLineData);
						mLineChart.invalidate();
					}
				};
				Consumer<Throwable> onOximeterStatusError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver oximeterStatusObserver = new LambdaObserver<>(onOximeterStatus, onOximeterStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.oximeterStatusSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(oximeterStatusObserver);
				log.info("disposable id: " + oximeterStatusObserver.hashCode());
				adapter.addDisposable(oximeterStatusObserver);

				// Online: the ECG button is removed when the PCB version is non-empty and does not
				// start with "8.0", and shown when the view model supports ECG; otherwise it is
				// left as it is. Offline: clears values and status text, removes the ECG button
				// and sets setCatchChildTouch back to true.
				Consumer<Boolean> onOnline = isOnline -> {
					if (isOnline) {
						ivDeviceListItem_signal.setImageResource(R.mipmap.ic_signal);
						if (!TextUtils.isEmpty(item.getPCBVersion()) && !item.getPCBVersion().startsWith("8.0")) {
							button_ecg.setVisibility(View.GONE);
						}else if(deviceListMasterViewModel.isSupportEcg()){
							button_ecg.setVisibility(View.VISIBLE);
						}
						mModeView.setCatchChildTouch(false);
					} else {

						navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
						ivDeviceListItem_signal.setImageResource(R.mipmap.ic_no_signal);
						ivDeviceListItem_battery.setImageResource(BatteryUtility.changeBatteryIconByDevice(item, 0d));
						mSpo2ValueTextView.setText("0");
						mHeartRateValueTextView.setText("0");
						mModeView.setCatchChildTouch(true);
						tvDeviceListItem_batteryStatus.setText(" ");
						button_ecg.setVisibility(View.GONE);
					}
				};
				Consumer<Throwable> onOnlineError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver onlineObserver = new LambdaObserver<>(onOnline, onOnlineError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.isOnline
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(onlineObserver);
				adapter.addDisposable(onlineObserver);

				// set is visible by model
				Consumer<ValritiaPermission> onConfig = config -> {
					boolean support_therapy = config.isTherapy();
					boolean support_erase  = config.isErase();
					boolean support_relief  = config.isRelief();
					boolean support_time_sync  = config.isTimeSync();

					Observable<User> currentUserObservable = accountService.current();
					Consumer<User> onCurrentUser = currentUser -> {
						boolean permission_therapy  = currentUser.getTherapy() == 1 ? true : false;
						boolean permission_erase  = currentUser.getErase() == 1 ? true : false;
						boolean permission_relief  = currentUser.getRelief() == 1 ? true : false;
						boolean permission_time_sync  = currentUser.getTimesync() == 1 ? true : false;

						boolean real_support_therapy  = support_therapy && permission_therapy == true;
						boolean real_support_erase  = support_erase && permission_erase == true;
						boolean real_support_relief  = support_relief && permission_relief == true;
						boolean real_support_time_sync  = support_time_sync && permission_time_sync == true;

						if (real_support_therapy || real_support_erase || real_support_relief || real_support_time_sync) {
							ivDeviceListItem_therapyMode.setVisibility(config.isConnect() ? View.VISIBLE : View.INVISIBLE);
							item.setSupportSetting(true);
						} else {
							ivDeviceListItem_therapyMode.setVisibility(View.INVISIBLE);
						}
					};
					Consumer<Throwable> onCurrentUserError = throwable -> {
						log.info("", throwable);
					};
					LambdaObserver currentUserObserver = new LambdaObserver<>(onCurrentUser, onCurrentUserError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					currentUserObservable.subscribe(currentUserObserver);
					adapter.addDisposable(currentUserObserver);
				};
				Consumer<Throwable> onConfigError = throwable -> {
					log.info("", throwable);
				};
				LambdaObserver configObserver = new LambdaObserver<>(onConfig, onConfigError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				item.config
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(configObserver);
				adapter.addDisposable(configObserver);

				// The mode and ring battery streams exist only on a CircleRing device, so rows
				// backed by any other general device skip them.
				if (item.getGeneralDevice() instanceof CircleRing) {
					CircleRing circleRing = (CircleRing) item.getGeneralDevice();

					// Mode 1 checks sleep and unchecks normal; any other value checks normal and
					// unchecks sleep, so exactly one box is checked after each emission.
					Consumer<Integer> onModeStatus = integer -> {
						if (integer == 1) {
							mSleepCheckBox.setChecked(true);
							mNormalCheckBox.setChecked(false);
						} else {
							mSleepCheckBox.setChecked(false);
							mNormalCheckBox.setChecked(true);
						}
					};
					Consumer<Throwable> onModeStatusError = throwable -> {
						log.error("modeStatusSubject error ", throwable);
					};
					LambdaObserver modeStatusObserver = new LambdaObserver<>(onModeStatus, onModeStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					circleRing.output
							.modeStatusSubject
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(modeStatusObserver);
					adapter.addDisposable(modeStatusObserver);

					// A non-zero battery status sets setCatchChildTouch(true) on the mode view;
					// zero sets it to false only when it is currently true. With no schedulers
					// applied, this runs on the emitting thread, and errors are ignored by the
					// empty consumer.
					Consumer<Integer> onRingBatteryStatus = value -> {
						if (value != 0)
							mModeView.setCatchChildTouch(true);
						else if (mModeView.getCatchChildTouch())
							mModeView.setCatchChildTouch(false);
					};
					Consumer<Throwable> onRingBatteryStatusError = throwable -> {
					};
					LambdaObserver ringBatteryStatusObserver = new LambdaObserver<>(onRingBatteryStatus, onRingBatteryStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					circleRing.output
							.batteryStatusSubject
							.subscribe(ringBatteryStatusObserver);
					adapter.addDisposable(ringBatteryStatusObserver);
				}

				Observable normalCheckBoxClicks = RxView.clicks(mNormalCheckBox);
				// On each click, if normal is now checked, the normal box view gets
				// setCatchChildTouch(true) and the sleep box view false. The detail carries the
				// item and normal's checked state, and sleep is set to the opposite of normal
				// before the detail is sent to the view model.
				Function normalCheckBoxMapper = unit -> {
					if (mNormalCheckBox.isChecked()) {
						mNormalCheckBoxView.setCatchChildTouch(true);
						mSleepCheckBoxView.setCatchChildTouch(false);
					}
					CircleRingModeDetail detail = new CircleRingModeDetail();
					detail.setDeviceWithGeneralDevice(item);
					detail.setCheck(mNormalCheckBox.isChecked());
					mSleepCheckBox.setChecked(!mNormalCheckBox.isChecked());
					return detail;
				};
				PublishSubject onNormalCheckBoxSubject = deviceListMasterViewModel.input.onNormalCheckBoxSubject;
				// Fails at once with "observer is null" if the view model has not created this
				// subject, before any subscription is made.
				Objects.requireNonNull(onNormalCheckBoxSubject, "observer is null");
				// A NullPointerException from subscribing is rethrown as is; any other throwable
				// is rethrown if fatal, otherwise reported to RxJavaPlugins.onError and rethrown
				// wrapped in a NullPointerException with the original as its cause. setItem's
				// outer catch then logs it and skips the rest of the row.
				try {
					normalCheckBoxClicks.map(normalCheckBoxMapper).subscribe(onNormalCheckBoxSubject);
				} catch (NullPointerException e) {
					throw e;
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					RxJavaPlugins.onError(e);
					NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
					npe.initCause(e);
					throw npe;
				}

				Observable sleepCheckBoxClicks = RxView.clicks(mSleepCheckBox);
				// Mirror of the normal box mapper: a checked sleep box gives the sleep view
				// setCatchChildTouch(true) and the normal view false, and the normal box is set to
				// the opposite of sleep.
				Function sleepCheckBoxMapper = unit -> {
					if (mSleepCheckBox.isChecked()) {
						mNormalCheckBoxView.setCatchChildTouch(false);
						mSleepCheckBoxView.setCatchChildTouch(true);
					}
					CircleRingModeDetail detail = new CircleRingModeDetail();
					detail.setDeviceWithGeneralDevice(item);
					detail.setCheck(mSleepCheckBox.isChecked());
					mNormalCheckBox.setChecked(!mSleepCheckBox.isChecked());
					return detail;
				};
				PublishSubject onSleepCheckBoxSubject = deviceListMasterViewModel.input.onSleepCheckBoxSubject;
				Objects.requireNonNull(onSleepCheckBoxSubject, "observer is null");
				try {
					sleepCheckBoxClicks.map(sleepCheckBoxMapper).subscribe(onSleepCheckBoxSubject);
				} catch (NullPointerException e) {
					throw e;
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					RxJavaPlugins.onError(e);
					NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
					npe.initCause(e);
					throw npe;
				}

				// Each ECG button click sends this row's item into the view model's
				// onOmniRingBoxSubject.
				Observable ecgButtonClicks = RxView.clicks(button_ecg);
				Function ecgButtonMapper = unit -> {
					return item;
				};
				PublishSubject onOmniRingBoxSubject = deviceListMasterViewModel.input.onOmniRingBoxSubject;
				Objects.requireNonNull(onOmniRingBoxSubject, "observer is null");
				try {
					ecgButtonClicks.map(ecgButtonMapper).subscribe(onOmniRingBoxSubject);
				} catch (NullPointerException e) {
					throw e;
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					RxJavaPlugins.onError(e);
					NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
					npe.initCause(e);
					throw npe;
				}

			} catch (Exception e) {
				log.error("setItem Exception .", e);
			}
		}

		/**
		 * Gives the click and stream lambdas a direct reference to the enclosing fragment; they
		 * use it to get the context for strings and colours.
		 */
		final DeviceListMasterController getOuter() {
			return DeviceListMasterController.this;
		}


	}

	/**
	 * Row for a history entry: no streams are subscribed, so it shows only the model image, the
	 * serial and the default-device check mark.
	 */
	public class HistoryViewHolder {
		ImageView mDeviceImageView;
		ImageView mIsCheckImageView;
		TextView mDeviceSerialNoTextView;

		public HistoryViewHolder(View view) {
			mDeviceImageView = view.findViewById(R.id.ivDeviceListItem_image);
			mIsCheckImageView = view.findViewById(R.id.device_check_image_view);
			mDeviceSerialNoTextView = view.findViewById(R.id.item_serial_text_view);
		}

		public void setItem(DeviceWithGeneralDevice item) {
			log.info("HistoryViewHolder setItem");
			mDeviceImageView.setImageResource(DefineDeviceUtility.getDeviceSmallResource(item.getDeviceCategory().getModel()));
			mDeviceSerialNoTextView.setText(item.getSerialNo());
			// Visible only when this serial equals SELECT_INAP_SERIAL_NUMBER's value, the same
			// rule the default row uses.
			mIsCheckImageView.setVisibility(TextUtils.equals(INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue(), item.getSerialNo()) ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Reads its items straight from the device list subject's current value on every call, so the
	 * count and the items always reflect the latest emitted list. It owns the container for all
	 * row subscriptions.
	 */
	public class AdapterDevice extends BaseAdapter {
		private CompositeDisposable adapterCompositeDisposable;

		public AdapterDevice() {
			log.info("AdapterDevice Constructor");
			// Sorts the subject's current list in place, ascending by category type; for example
			// types 2, 0, 1 become 0, 1, 2. This happens only when the adapter is built. If the
			// value is null the constructor throws, and initListViewDeleteMenu's catch leaves the
			// adapter field unassigned.
			Collections.sort(dataSource.database.deviceWithBleDevicesSubject.getValue(), new Comparator<DeviceWithGeneralDevice>() {
				@Override
				public int compare(DeviceWithGeneralDevice lhs, DeviceWithGeneralDevice rhs) {
					return lhs.getDeviceCategory().getType() - rhs.getDeviceCategory().getType();
				}
			});
		}

		/**
		 * Creates the container on first use, or a fresh one if it has been disposed;
		 * clearDisposable only clears it, so normally the same container is reused across redraws.
		 */
		public void addDisposable(Disposable disposable) {
			if (adapterCompositeDisposable == null || adapterCompositeDisposable.isDisposed()) {
				adapterCompositeDisposable = new CompositeDisposable();
			}
			adapterCompositeDisposable.add(disposable);
		}

		/**
		 * clear disposes every subscription held but keeps the container usable for the next rows;
		 * before any row has subscribed the container is null and nothing happens.
		 */
		public void clearDisposable() {
			if (adapterCompositeDisposable != null) {
				adapterCompositeDisposable.clear();
			}
		}

		@Override
		public int getCount() {
			int count = 0;
			try {
				if (dataSource.database.deviceWithBleDevicesSubject.getValue() != null)
					count = dataSource.database.deviceWithBleDevicesSubject.getValue().size();
			} catch (Exception e) {
				log.error("", e);
			}
			return count;
		}

		@Override
		public DeviceWithGeneralDevice getItem(int i) {
			log.info("AdapterDevice getItem position = " + i);
			// Indexes the current list directly; a stale position or a null list throws, which
			// getView's catch logs.
			return dataSource.database.deviceWithBleDevicesSubject.getValue().get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		/**
		 * convertView is never reused: each call inflates a new view, builds a new holder and
		 * subscribes the row again, which is why adapterUpdate clears the container before asking
		 * for a redraw.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			log.info("xxx getView position : " + position);
			View v = null;
			try {
				final DeviceWithGeneralDevice item = getItem(position);

				log.info("AdapterDevice item: "
						+ " Position: " + position
						+ " Model: " + item.getModel()
						+ " SerialNo: " + item.getSerialNo()
						+ " Category: " + (item.getDeviceCategory() == null ? "null" : item.getDeviceCategory().getType()));

				// OXIMETER rows split by model into the circle ring layout and the plain oximeter
				// layout, OTHER rows are tongue training devices, and any type not listed falls to
				// the default device row. A null device category throws here and is caught below.
				switch (item.getDeviceCategory().getType()) {
					case INapProperties.DeviceType.OXIMETER:
						if (item.getDeviceCategory().getModel() == DeviceModel.circleRing.getId()) {
							v = LayoutInflater.from(getContext()).inflate(R.layout.item_circle_ring, parent, false);
							// Fetched again from the subject by position, so it is the same
							// element getItem returned for this position.
							DeviceWithGeneralDevice device = dataSource.database.deviceWithBleDevicesSubject.getValue().get(position);
							// ECG starts enabled only when the ViewModel supports it. It is turned
							// off again, and the ViewModel told it is not the new ring version,
							// when StringUtils.isEmpty returns false for the PCB version and that version does
							// not start with "8.0".
							boolean isEcg = false;
							if (deviceListMasterViewModel.isSupportEcg()) {
								isEcg = true;
								if (!StringUtils.isEmpty(device.getPCBVersion())){
									if (!device.getPCBVersion().startsWith("8.0")) {
										deviceListMasterViewModel.setNewOmniRingVersion(false);
										isEcg = false;
									}
								}
							}
							CircleRingViewHolder circleRingViewHolder = new CircleRingViewHolder(v,isEcg);
							circleRingViewHolder.setItem(position, item);
						} else {
							v = LayoutInflater.from(getContext()).inflate(R.layout.item_oximeter_device, parent, false);
							OximeterViewHolder ringOximeterViewHolder = new OximeterViewHolder(v);
							ringOximeterViewHolder.setItem(position, item);
						}
						break;

					case INapProperties.DeviceType.FITBIT:
						log.info("getView set Fitbit ViewHolder");
						v = LayoutInflater.from(getContext()).inflate(R.layout.item_fitbit_device, parent, false);
						FitbitViewHolder fitbitHolder = new FitbitViewHolder(v);
						fitbitHolder.setItem(item);

						break;

					case INapProperties.DeviceType.OTHER:
						log.info("getView set TongueTrain ViewHolder");
						v = LayoutInflater.from(getContext()).inflate(R.layout.item_tongue_training_device, parent, false);
						TongueTrainingDeviceViewHolder tongueTrainingDeviceViewHolder = new TongueTrainingDeviceViewHolder(v);

						// The start button and settings icon clicks are bound to the view model
						// before setItem subscribes the row's streams.
						View startModeView = v.findViewById(R.id.start_mode_button);
						onTongueCellStartBinding(startModeView, item);

						View settingView = v.findViewById(R.id.ivDeviceListItem_therapyMode);
						onTongueCellSettingBinding(settingView, item);

						tongueTrainingDeviceViewHolder.setItem(item);
						break;

					case INapProperties.DeviceType.HISTORY:
						log.info("getView set History ViewHolder");
						v = LayoutInflater.from(getContext()).inflate(R.layout.item_device_history_in_device_list, parent, false);
						HistoryViewHolder historyViewHolder = new HistoryViewHolder(v);
						historyViewHolder.setItem(item);
						break;
					default:
						log.info("getView set ViewHolder");
						v = LayoutInflater.from(getContext()).inflate(R.layout.device_list_item, parent, false);
						ViewHolder holder = new ViewHolder(v);

						// Holding the image area for 2000 ms sends the item into
						// checkChangeDeviceDialogSubject, which bind turns into the default-device
						// dialog; the listener returns true so the long press is consumed.
						ViewUtility.setLongClick(new Handler(), v.findViewById(R.id.rlDeviceItemImage), 2000L, new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								deviceListMasterViewModel.output.checkChangeDeviceDialogSubject.onNext(item);
								return true;
							}
						});

						// Each click on the settings icon sends this row's item into the view
						// model's onDeviceSettingImageViewClick subject, with the same
						// subscribe-and-wrap handling as the circle ring check boxes.
						Observable therapyModeClicks = RxView.clicks(v.findViewById(R.id.ivDeviceListItem_therapyMode));
						Function therapyModeMapper = unit -> {
							return item;
						};
						PublishSubject onDeviceSettingImageViewClick = deviceListMasterViewModel.input.onDeviceSettingImageViewClick;
						Objects.requireNonNull(onDeviceSettingImageViewClick, "observer is null");
						try {
							therapyModeClicks.map(therapyModeMapper).subscribe(onDeviceSettingImageViewClick);
						} catch (NullPointerException e) {
							throw e;
						} catch (Throwable e) {
							Exceptions.throwIfFatal(e);
							RxJavaPlugins.onError(e);
							NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
							npe.initCause(e);
							throw npe;
						}

						holder.setItem(position, item);
						break;
				}
			} catch (Exception e) {
				log.error("/// getView try catch error ", e);
			}
			return v;
		}
	}

	/**
	 * Clearing first ends the subscriptions of all rows drawn so far, so only the rows rebuilt by
	 * the redraw stay subscribed. Does nothing before bind has created the adapter.
	 */
	private void adapterUpdate() {
		if (adapter != null) {
			log.info("xxx adapter notifyDataSetChanged");
			adapter.clearDisposable();
			adapter.notifyDataSetChanged();
		}
	}

	private void onClickDeviceImage() {
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("life", "onResume");
	}

	/**
	 * Each click on the tongue row's start button sends the item into onTongueTrainingStartClick.
	 * A missing subject fails at once, and subscribe failures are reported as a
	 * NullPointerException, as in the circle ring row.
	 */
	public void onTongueCellStartBinding(View view, DeviceWithGeneralDevice item) {
		Observable startClicks = RxView.clicks(view);
		Function startMapper = unit -> {
			return item;
		};
		PublishSubject onTongueTrainingStartClick = deviceListMasterViewModel.input.onTongueTrainingStartClick;
		Objects.requireNonNull(onTongueTrainingStartClick, "observer is null");
		try {
			startClicks.map(startMapper).subscribe(onTongueTrainingStartClick);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			RxJavaPlugins.onError(e);
			NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
			npe.initCause(e);
			throw npe;
		}
	}

	/**
	 * Same as the start binding, but the settings icon's clicks go to
	 * onTongueTrainingSettingClick.
	 */
	public void onTongueCellSettingBinding(View view, DeviceWithGeneralDevice item) {
		Observable settingClicks = RxView.clicks(view);
		Function settingMapper = unit -> {
			return item;
		};
		PublishSubject onTongueTrainingSettingClick = deviceListMasterViewModel.input.onTongueTrainingSettingClick;
		Objects.requireNonNull(onTongueTrainingSettingClick, "observer is null");
		try {
			settingClicks.map(settingMapper).subscribe(onTongueTrainingSettingClick);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			RxJavaPlugins.onError(e);
			NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
			npe.initCause(e);
			throw npe;
		}
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.info("life onCreate.");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.info("life onCreateView");
		// Sizes the list view's height from its children before the base class creates the
		// fragment's view.
		TDisplayUtility.setListViewHeightBaseOnChildren(mDeviceListView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * A new adapter is built on every call, so each bind gets a new, empty row container. The
	 * swipe menu has one delete item, 90 dp wide with a white 6 dp title on the delete_device
	 * colour. Confirming the dialog sends the swiped device to the view model's onDelDeviceClick.
	 * A failure anywhere is logged and can leave the list without an adapter or menu.
	 */
	private void initListViewDeleteMenu() {
		try {
			adapter = new AdapterDevice();
			log.info("xxx adapter setAdapter");
			adapter.clearDisposable();
			mDeviceListView.setAdapter(adapter); // setting Adapter
			log.info("DeleteItem: initView");
			DNLSwipeMenuCreator creator = new DNLSwipeMenuCreator() {
				@Override
				public void create(DNLSwipeMenu menu) {
					// create "delete" item
					DNLSwipeMenuItem deleteItem = new DNLSwipeMenuItem(getContext());
					// set background
					deleteItem.setBackground(R.color.delete_device);
					// set item width
					deleteItem.setWidth(TDisplayUtility.convertDpToPixel(90, getContext()));
					deleteItem.setTitle(getResources().getString(R.string.delete));
					deleteItem.setTitleColor(Color.WHITE);
					int dp = 6;
					deleteItem.setTitleSize(TDisplayUtility.convertDpToPixel(dp, getContext()));
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			};
			// set creator
			mDeviceListView.setMenuCreator(creator);
			mDeviceListView.setSwipeDirection(1);
			mDeviceListView.setOnMenuItemClickListener(new DNLSwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(final int position, DNLSwipeMenu menu, int index) {
					// getItemAtPosition goes through the adapter's getItem, so this log reads the
					// same list the deletion uses.
					log.info(
							"SelectItem: " + ((DeviceWithGeneralDevice) mDeviceListView.getItemAtPosition(position)).getModel() + " " + ((DeviceWithGeneralDevice) mDeviceListView.getItemAtPosition(position)).getSerialNo());

					try {

						// Taken from the subject's current list when the menu item is clicked, so
						// a list change while the dialog is open does not change which device is
						// sent.
						final DeviceWithGeneralDevice swipedDevice = dataSource.database.deviceWithBleDevicesSubject.getValue().get(position);
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setMessage(getResources().getString(R.string.are_you_sure_i_cant_believe_it));
						builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									log.info("Delete device onMenuItemClick onClick. " + position);
									// The device was looked up by position when the menu opened,
									// so the swiped device is the one sent for deletion.
									DeviceWithGeneralDevice device = swipedDevice;
									deviceListMasterViewModel.input.onDelDeviceClick.onNext(device);
								} catch (Exception e) {
									log.error("lvDeviceList onMenuItemClick onClick Exception : ", e);
								}
							}
						});
						builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.create().show();
					} catch (Exception e) {
						log.error("DeleteItem: onMenuItemClick try/catch error ", e);
					}
					return false;
				}
			});
		} catch (Exception e) {
			log.error("DeleteItem: initView error:", e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the view model after the fragment's own destroy handling has run.
		deviceListMasterViewModel.onCleared();
	}

	/**
	 * Marks that a Fitbit device exists, then feeds the two subjects that Fitbit rows observe.
	 * Status 1 means data can be fetched and any other number means it cannot; for example 0 shows
	 * the error icon and view. A null status throws when it is unboxed for the comparison.
	 */
	private void refreshFitbitInfo(Integer lastTimeSyncStatus, String lastTimeSync) {
		log.info("Get PairDevice find fitbit device");
		dataSource.bluetoothDevice.hasFitbitSubject = true;
		deviceListMasterViewModel.output.mFitbitCanGetStatus.onNext(lastTimeSyncStatus == 1 ? true : false);
		deviceListMasterViewModel.output.mFitbitLastTime.onNext(lastTimeSync);
	}
}
