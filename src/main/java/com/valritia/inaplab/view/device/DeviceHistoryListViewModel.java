/*
 * Connects a device-history screen's UI event streams to local storage and cloud calls through the
 * Input and Output subject holders. setUp subscribes one handler per input stream and registers
 * each with addDisposable. The view must assign the Input observables before setUp, because each
 * handler subscribes to its stream at once. Clicking a row toggles a single checked entry kept in
 * exCheckItem; the add button then pairs that entry with the cloud and inserts it as a local
 * device. Text changes requery the DAO by serial and drop the selection, and a refresh request
 * replaces the whole local history table with the cloud list.
 */
package com.valritia.inaplab.view.device;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valritia.inaplab.dao.DeviceCategoryDao;
import com.valritia.inaplab.dao.DeviceHistoryDao;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.cloud_api_request.PairDeviceRequest;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.DeviceHistory;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.PublishSubject;

import com.jakewharton.rxbinding4.InitialValueObservable;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Slf4j
public class DeviceHistoryListViewModel extends BaseViewModel {

	/**
	 * Streams fed by the view: the first three are assigned by the view, and the others are
	 * subjects created here so the view can push values into them.
	 */
	public class Input {
		public InitialValueObservable searchEditTextChange;
		public Observable<Unit> clearSearchClick;
		public Observable<Unit> addDeviceClick;
		public PublishSubject deviceHistoryItemClick = PublishSubject.create();
		public PublishSubject clearDisposableSubject = PublishSubject.create();
		public PublishSubject notifyToCallApiAndInit = PublishSubject.create();
		public PublishSubject testInputData = PublishSubject.create();
	}

	/**
	 * Subjects this model pushes results into for the view to render, such as Boolean flags for
	 * the dialog and button state, a DeviceHistory for a changed row, or a list for search
	 * results.
	 */
	public class Output {
		public PublishSubject notifyDataChangedSubject = PublishSubject.create();
		public PublishSubject addImageViewEnableSubject = PublishSubject.create();
		public PublishSubject clearSearchEditTextSubject = PublishSubject.create();
		public PublishSubject clearImageVisibilitySubject = PublishSubject.create();
		public PublishSubject deviceHistoryListUpdateSubject = PublishSubject.create();
		public PublishSubject backToDeviceListFragmentSubject = PublishSubject.create();
		public PublishSubject loadingDialogSubject = PublishSubject.create();
	}

	public Input input = new Input();
	public Output output = new Output();

	DeviceCategoryDao mDeviceCategoryDao;
	DataSource mDataSource;
	NetworkService mNetworkService;
	DeviceHistoryDao mDeviceHistoryDao;
	DeviceService mDeviceService;

	/**
	 * The history item last clicked, whether it ended up checked or unchecked; null until the
	 * first click and again after every search text change. The click, add and initView handlers
	 * all read or change it.
	 */
	private DeviceHistory exCheckItem = null;

	/**
	 * Subscribes the handlers in a fixed order and returns false if any subscribe throws, for
	 * example when an Input observable is still unset. Handlers subscribed before the failure stay
	 * registered.
	 */
	public boolean setUp() {
		try {
			onClearSearchClick();
			onAddDeviceClick();
			onDeviceHistoryItemClick();
			onSearchEditTextChange();
			onClearDisposable();
			notifyToCallAndInit();
			return true;
		} catch (Exception e) {
			log.error("DeviceHistoryListViewModel setUp error: ", e);
			return false;
		}
	}

	// Replaces the locally stored device history with the list from the cloud.
	private void callGetDeviceHistoryApi() {
		Observable<User> u = mDataSource.getCurrentUser();
		LambdaObserver<User> o = new LambdaObserver<>(
			user -> {
				// The loading dialog is shown only once a current user has been emitted.
				output.loadingDialogSubject.onNext(true);
				Observable<CloudResponse<List<DeviceHistory>>> cr = mNetworkService
					.toGetDeviceHistoryList(user.getToken())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

				LambdaObserver<CloudResponse<List<DeviceHistory>>> o2 = new LambdaObserver<>(cloudResponse -> {
						if(cloudResponse.isSuccess()) {
							// Only a successful response clears the table, and the new list is
							// inserted only when that delete succeeds and the list is non-empty,
							// so an empty successful list leaves the table empty.
							if(mDeviceHistoryDao.deleteAllItem()) {
								if(cloudResponse.getData().size() > 0) {
									log.info("CloudResponse: "+new Gson().toJson(cloudResponse.getData()));
									if(mDeviceHistoryDao.insertByList(cloudResponse.getData())) {
										// After a successful insert, the view is signalled to
										// clear the search box.
										output.clearSearchEditTextSubject.onNext(true);
									}
								}
							}
						}
						// The dialog is hidden after every response, successful or not.
						output.loadingDialogSubject.onNext(false);
					}, throwable -> {
						log.error("toGetDeviceHistoryList error: ", throwable);
						output.loadingDialogSubject.onNext(false);
					}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				cr.subscribe(o2);
				// Both the inner and the outer observer are registered, so disposing them can also
				// stop the pending network call.
				addDisposable(o2);
			}, throwable -> {
			log.error("getCurrentUser error: ", throwable);
			output.loadingDialogSubject.onNext(false);
		}
		, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		u.subscribe(o);
		addDisposable(o);
	}

	private void notifyToCallAndInit() {
		// The emitted value is ignored; every emission starts a fresh cloud refresh.
		Observable<Boolean> o = input.notifyToCallApiAndInit;
		LambdaObserver<Boolean> c = new LambdaObserver<>(aBoolean -> {
			callGetDeviceHistoryApi();
		}, throwable -> {
			log.error("reInitSubject error: ", throwable);
		}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		o.subscribe(c);
		addDisposable(c);
	}

	private void onClearDisposable() {
		Observable<Boolean> u = input.clearDisposableSubject;
		LambdaObserver<Boolean> o = new LambdaObserver<>(
			aBoolean -> {
				// The emitted value is ignored; any emission runs onCleared from BaseViewModel.
				onCleared();
			}, throwable -> {
			log.error("clearDisposableSubject error: ", throwable);
		}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		u.subscribe(o);
		addDisposable(o);
	}

	private void onClearSearchClick() {
		Observable<Unit> u = input.clearSearchClick;
		LambdaObserver<Unit> o = new LambdaObserver<>(
			unit -> {
				log.info("onClearSearchClick");
				output.clearSearchEditTextSubject.onNext(true);
			},
			throwable -> {
				log.error("onClearSearchClick error: ", throwable);
			}
		, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		u.subscribe(o);
		addDisposable(o);
	}

	// Pairs the checked history device, unless it is already in the device list.
	private void onAddDeviceClick() {
		Observable<Unit> u = input.addDeviceClick;
		LambdaObserver<Unit> o = new LambdaObserver<>(
			unit -> {
				log.info("onAddDeviceClick");
				// Nothing is paired when the last clicked item was toggled back off.
				if(exCheckItem.isCheck()) {
					log.info("checkItem: "+exCheckItem.getSerial());
					boolean shouldReturn = false;
					List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList =
						mDataSource.database.deviceWithBleDevicesSubject.getValue();
					// Matches the in-memory device list by serial number. The loop keeps scanning
					// after a match, which does not change the outcome.
					for(DeviceWithGeneralDevice d : deviceWithGeneralDeviceList) {
						if(TextUtils.equals(d.getSerialNo(), exCheckItem.getSerial())) {
							shouldReturn = true;
						}
					}
					log.info("shouldReturn: "+shouldReturn);
					// A serial that is already in the device list skips the network call: the view
					// returns to the device list and the item is unchecked.
					if(shouldReturn) {
						output.backToDeviceListFragmentSubject.onNext(true);
						initView();
						return;
					}
					Observable<User> observable = mDataSource.getCurrentUser();
					LambdaObserver<User> o2 = new LambdaObserver<>(
						user -> {
							// The request is built from the checked history item and always
							// carries the HISTORY type string.
							PairDeviceRequest pairDeviceRequest = new PairDeviceRequest();
							pairDeviceRequest.setUUID(exCheckItem.getUuid());
							pairDeviceRequest.setCategory(exCheckItem.getCategory());
							pairDeviceRequest.setType(DeviceType.HISTORY.getString());
							pairDeviceRequest.setModel(exCheckItem.getModel());
							pairDeviceRequest.setSerialNo(exCheckItem.getSerial());
							Observable<CloudResponse> pairObservable =
								mNetworkService.toPair(user.getToken(), pairDeviceRequest)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread());
							LambdaObserver<CloudResponse> o3 = new LambdaObserver<>(
								cloudResponse -> {
									log.info("NetworkService pair: "+new Gson().toJson(cloudResponse));
									if(cloudResponse.isSuccess()) {
										Device device = new Device();
										// The category is looked up by the HISTORY type id and the
										// category number that was sent in the request.
										final DeviceCategory category = mDeviceCategoryDao
											.findByTypeAndModel(DeviceType.HISTORY.getId(), pairDeviceRequest.getCategory().intValue());
										Log.d("///", "DeviceCategory: is null: "+(category == null)
											+" Type: "+category.getType());
										// Fixed values mark the new device as a history entry:
										// address "history", empty version strings and zero
										// pressure.
										device.setAddress("history");
										device.setPcbVersion("");
										device.setPressure(0);
										device.setSerialNo(exCheckItem.getSerial());
										device.setVersion("");
										device.devicecategory.setTarget(category);
										Observable<Device> deviceObservable = mDeviceService.insert(device)
											.subscribeOn(Schedulers.io())
											.observeOn(AndroidSchedulers.mainThread());
										// Runs once the insert emits the stored device, which is
										// then wrapped with the looked-up category and no general
										// device.
										LambdaObserver<Device> o4 = new LambdaObserver<>(
											device1 -> {
												DeviceWithGeneralDevice deviceWithGeneralDevice =
													new DeviceWithGeneralDevice();
												deviceWithGeneralDevice.setGeneralDevice(null);
												deviceWithGeneralDevice.setDevice(device1);
												deviceWithGeneralDevice.setDeviceCategory(category);
												deviceWithGeneralDevice.setFitbitLastTime("");
												deviceWithGeneralDevice.setSupportSetting(false);
												// The cached list is changed in place and then
												// re-emitted, so observers of the subject receive
												// the list that now includes the new device.
												mDataSource.database.deviceWithBleDevicesSubject.getValue()
													.add(deviceWithGeneralDevice);
												mDataSource.database.deviceWithBleDevicesSubject.onNext(
													mDataSource.database.deviceWithBleDevicesSubject.getValue()
												);
												output.backToDeviceListFragmentSubject.onNext(true);
												initView();
											}, throwable -> {
											log.error("insert device error: ", throwable);
										}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
										deviceObservable.subscribe(o4);
										addDisposable(o4);
									}

								}, throwable -> {
								log.error("toPair device error: ", throwable);
							}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
							pairObservable.subscribe(o3);
							addDisposable(o3);

						}, throwable -> {
						log.error("getCurrentUser error: ", throwable);
					}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
					observable.subscribe(o2);
					addDisposable(o2);
				}
			}, throwable -> {
			log.error("addDeviceClick error: ", throwable);
		}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		u.subscribe(o);
		addDisposable(o);
	}

	private void onDeviceHistoryItemClick() {
		Observable<DeviceHistory> u = input.deviceHistoryItemClick;
		LambdaObserver<DeviceHistory> o = new LambdaObserver<>(
			deviceHistory -> {
				log.info("onDeviceHistoryItemClick clickItem serialNo: "
					+ deviceHistory.getSerial() + " Type: "+deviceHistory.getType());
				// Only one item stays checked: a different previous item is unchecked, and
				// clicking the same item again just toggles it. Example: click A (A checked, add
				// enabled), click B (A unchecked, B checked), click B again (B unchecked, add
				// disabled).
				if (exCheckItem != null) {
					if (exCheckItem != deviceHistory)
						exCheckItem.setCheck(false);
				}
				deviceHistory.setCheck(!deviceHistory.isCheck());
				// Only the clicked row is reported as changed, not the previous row that was
				// unchecked.
				output.notifyDataChangedSubject.onNext(deviceHistory);
				output.addImageViewEnableSubject.onNext(deviceHistory.isCheck());
				exCheckItem = deviceHistory;
			}, throwable -> {
			log.error("onDeviceHistoryItemClick error: ", throwable);
		}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		u.subscribe(o);
		addDisposable(o);
	}

	private void onSearchEditTextChange() {
		Observable<TextViewTextChangeEvent> u = input.searchEditTextChange;
		LambdaObserver<TextViewTextChangeEvent> o = new LambdaObserver<>(
			textViewTextChangeEvent -> {
				log.info("searchEditTextChange: "+textViewTextChangeEvent.getText());
				// Emits true when the text is empty and false otherwise.
				output.clearImageVisibilitySubject.onNext(TextUtils.isEmpty(textViewTextChangeEvent.getText()));
				// The list is replaced with findBySerial results for the raw text. Because the
				// shown rows change, the add button is disabled and the selection is forgotten.
				output.deviceHistoryListUpdateSubject.onNext(
					mDeviceHistoryDao.findBySerial(textViewTextChangeEvent.getText().toString()));
				output.addImageViewEnableSubject.onNext(false);
				exCheckItem = null;
			},
			throwable -> {
				log.error("searchEditTextChange error: ", throwable);
			}
		, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		u.subscribe(o);
		addDisposable(o);
	}

	/**
	 * Runs after a pairing or an already-paired match: it disables the add button, unchecks the
	 * item and refreshes its row, while exCheckItem itself keeps pointing at that item.
	 */
	private void initView() {
		output.addImageViewEnableSubject.onNext(false);
		exCheckItem.setCheck (false);
		output.notifyDataChangedSubject.onNext(exCheckItem);
	}
}
