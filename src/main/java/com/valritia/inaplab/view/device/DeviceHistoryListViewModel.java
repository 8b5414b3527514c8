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

import pg.d;

import rd.a_2;

import rf.h_2;

import kotlin.Unit;

import xd.g_2;

/**
 * Routes each Input stream to one handler that writes to Output streams. Every subscription is
 * passed to addDisposable so it can be released later.
 */
@Slf4j
public class DeviceHistoryListViewModel extends BaseViewModel {

	public class Input {
		public a_2 searchEditTextChange;
		public h_2<Unit> clearSearchClick;
		public h_2<Unit> addDeviceClick;
		public d deviceHistoryItemClick = new d();
		public d clearDisposableSubject = new d();
		public d notifyToCallApiAndInit = new d();
		public d testInputData = new d();
	}

	public class Output {
		public d notifyDataChangedSubject = new d();
		public d addImageViewEnableSubject = new d();
		public d clearSearchEditTextSubject = new d();
		public d clearImageVisibilitySubject = new d();
		public d deviceHistoryListUpdateSubject = new d();
		public d backToDeviceListFragmentSubject = new d();
		public d loadingDialogSubject = new d();
	}

	public Input input = new Input();
	public Output output = new Output();

	DeviceCategoryDao mDeviceCategoryDao;
	DataSource mDataSource;
	NetworkService mNetworkService;
	DeviceHistoryDao mDeviceHistoryDao;
	DeviceService mDeviceService;

	/**
	 * The last clicked history item, or null. Item clicks keep at most one item checked, and a new
	 * search clears it.
	 */
	private DeviceHistory exCheckItem = null;

	/**
	 * Subscribes every Input handler. On any exception it logs and returns false, and the handlers
	 * subscribed before the failure stay attached.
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
		h_2<User> u = mDataSource.getCurrentUser();
		ag.h_2<User> o = new ag.h_2<>(
			user -> {
				// The loading dialog is hidden again on every outcome: a response of any status, a
				// failed request, or a failed user lookup.
				output.loadingDialogSubject.onNext(true);
				h_2<CloudResponse<List<DeviceHistory>>> cr = mNetworkService
					.toGetDeviceHistoryList(user.getToken())
					.i(og.f_2.c)
					.e(tf.b_2.a());

				ag.h_2<CloudResponse<List<DeviceHistory>>> o2 = new
					ag.h_2<>(cloudResponse -> {
						if(cloudResponse.isSuccess()) {
							// Local rows are deleted only after a successful response. An empty
							// cloud list leaves the table empty and the search box untouched.
							if(mDeviceHistoryDao.deleteAllItem()) {
								if(cloudResponse.getData().size() > 0) {
									log.info("CloudResponse: "+new Gson().toJson(cloudResponse.getData()));
									if(mDeviceHistoryDao.insertByList(cloudResponse.getData())) {
										// The search box is cleared only when the new rows were
										// stored.
										output.clearSearchEditTextSubject.onNext(true);
									}
								}
							}
						}
						output.loadingDialogSubject.onNext(false);
					}, throwable -> {
						log.error("toGetDeviceHistoryList error: ", throwable);
						output.loadingDialogSubject.onNext(false);
					});
				cr.g(o2);
				addDisposable(o2);
			}, throwable -> {
			log.error("getCurrentUser error: ", throwable);
			output.loadingDialogSubject.onNext(false);
		}
		);
		u.g(o);
		addDisposable(o);
	}

	private void notifyToCallAndInit() {
		h_2<Boolean> o = input.notifyToCallApiAndInit;
		ag.h_2<Boolean> c = new ag.h_2<>(aBoolean -> {
			// Any emission starts a fresh fetch, and the emitted value is ignored.
			callGetDeviceHistoryApi();
		}, throwable -> {
			log.error("reInitSubject error: ", throwable);
		});
		o.g(c);
		addDisposable(c);
	}

	private void onClearDisposable() {
		h_2<Boolean> u = input.clearDisposableSubject;
		ag.h_2<Boolean> o = new ag.h_2<>(
			aBoolean -> {
				onCleared();
			}, throwable -> {
			log.error("clearDisposableSubject error: ", throwable);
		});
		u.g(o);
		addDisposable(o);
	}

	private void onClearSearchClick() {
		h_2<Unit> u = input.clearSearchClick;
		ag.h_2<Unit> o = new ag.h_2<>(
			unit -> {
				log.info("onClearSearchClick");
				output.clearSearchEditTextSubject.onNext(true);
			},
			throwable -> {
				log.error("onClearSearchClick error: ", throwable);
			}
		);
		u.g(o);
		addDisposable(o);
	}

	// Pairs the checked history device, unless it is already in the device list.
	private void onAddDeviceClick() {
		h_2<Unit> u = input.addDeviceClick;
		ag.h_2<Unit> o = new ag.h_2<>(
			unit -> {
				log.info("onAddDeviceClick");
				if(exCheckItem.isCheck()) {
					log.info("checkItem: "+exCheckItem.getSerial());
					boolean shouldReturn = false;
					List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList =
						mDataSource.database.deviceWithBleDevicesSubject.j();
					// The loop checks every entry. TextUtils.equals also counts two null serials
					// as a match.
					for(DeviceWithGeneralDevice d : deviceWithGeneralDeviceList) {
						if(TextUtils.equals(d.getSerialNo(), exCheckItem.getSerial())) {
							shouldReturn = true;
						}
					}
					log.info("shouldReturn: "+shouldReturn);
					// A device that is already listed is not paired again. The view just returns
					// and the selection is reset.
					if(shouldReturn) {
						output.backToDeviceListFragmentSubject.onNext(true);
						initView();
						return;
					}
					h_2<User> observable = mDataSource.getCurrentUser();
					ag.h_2<User> o2 = new ag.h_2<>(
						user -> {
							PairDeviceRequest pairDeviceRequest = new PairDeviceRequest();
							pairDeviceRequest.setUUID(exCheckItem.getUuid());
							pairDeviceRequest.setCategory(exCheckItem.getCategory());
							pairDeviceRequest.setType(DeviceType.HISTORY.getString());
							pairDeviceRequest.setModel(exCheckItem.getModel());
							pairDeviceRequest.setSerialNo(exCheckItem.getSerial());
							h_2<CloudResponse> pairObservable =
								mNetworkService.toPair(user.getToken(), pairDeviceRequest)
									.i(og.f_2.c)
									.e(tf.b_2.a());
							ag.h_2<CloudResponse> o3 = new ag.h_2<>(
								cloudResponse -> {
									log.info("NetworkService pair: "+new Gson().toJson(cloudResponse));
									// A response that is not a success stores nothing and keeps
									// the view open.
									if(cloudResponse.isSuccess()) {
										Device device = new Device();
										final DeviceCategory category = mDeviceCategoryDao
											.findByTypeAndModel(DeviceType.HISTORY.getId(), pairDeviceRequest.getCategory());
										Log.d("///", "DeviceCategory: is null: "+(category == null)
											+" Type: "+category.getType());
										// Pairing from history has no real connection data, so
										// fixed placeholders fill the address, versions and
										// pressure.
										device.setAddress("history");
										device.setPcbVersion("");
										device.setPressure(0);
										device.setSerialNo(exCheckItem.getSerial());
										device.setVersion("");
										device.devicecategory.e(category);
										h_2<Device> deviceObservable = mDeviceService.insert(device)
											.i(og.f_2.c)
											.e(tf.b_2.a());
										ag.h_2<Device> o4 = new ag.h_2<>(
											device1 -> {
												DeviceWithGeneralDevice deviceWithGeneralDevice =
													new DeviceWithGeneralDevice();
												deviceWithGeneralDevice.setGeneralDevice(null);
												deviceWithGeneralDevice.setDevice(device1);
												deviceWithGeneralDevice.setDeviceCategory(category);
												deviceWithGeneralDevice.setFitbitLastTime("");
												deviceWithGeneralDevice.setSupportSetting(false);
												// The entry is added to the current list in place,
												// and then that same list is re-emitted so
												// subscribers see the addition.
												mDataSource.database.deviceWithBleDevicesSubject.j()
													.add(deviceWithGeneralDevice);
												mDataSource.database.deviceWithBleDevicesSubject.onNext(
													mDataSource.database.deviceWithBleDevicesSubject.j()
												);
												output.backToDeviceListFragmentSubject.onNext(true);
												initView();
											}, throwable -> {
											log.error("insert device error: ", throwable);
										});
										deviceObservable.g(o4);
										addDisposable(o4);
									}

								}, throwable -> {
								log.error("toPair device error: ", throwable);
							});
							pairObservable.g(o3);
							addDisposable(o3);

						}, throwable -> {
						log.error("getCurrentUser error: ", throwable);
					});
					observable.g(o2);
					addDisposable(o2);
				}
			}, throwable -> {
			log.error("addDeviceClick error: ", throwable);
		});
		u.g(o);
		addDisposable(o);
	}

	private void onDeviceHistoryItemClick() {
		h_2<DeviceHistory> u = input.deviceHistoryItemClick;
		ag.h_2<DeviceHistory> o = new ag.h_2<>(
			deviceHistory -> {
				log.info("onDeviceHistoryItemClick clickItem serialNo: "
					+ deviceHistory.getSerial() + " Type: "+deviceHistory.getType());
				if (exCheckItem != null) {
					// The comparison is by identity, so a second click on the same instance only
					// toggles it.
					if (exCheckItem != deviceHistory)
						exCheckItem.setCheck(false);
				}
				deviceHistory.setCheck(!deviceHistory.isCheck());
				output.notifyDataChangedSubject.onNext(deviceHistory);
				// The add button is enabled only while the clicked item ends up checked.
				output.addImageViewEnableSubject.onNext(deviceHistory.isCheck());
				exCheckItem = deviceHistory;
			}, throwable -> {
			log.error("onDeviceHistoryItemClick error: ", throwable);
		});
		u.g(o);
		addDisposable(o);
	}

	private void onSearchEditTextChange() {
		h_2<g_2> u = input.searchEditTextChange;
		ag.h_2<g_2> o = new ag.h_2<>(
			textViewTextChangeEvent -> {
				log.info("searchEditTextChange: "+textViewTextChangeEvent.b);
				// The emitted value is true when the text is empty.
				output.clearImageVisibilitySubject.onNext(TextUtils.isEmpty(textViewTextChangeEvent.b));
				output.deviceHistoryListUpdateSubject.onNext(
					mDeviceHistoryDao.findBySerial(textViewTextChangeEvent.b.toString()));
				output.addImageViewEnableSubject.onNext(false);
				exCheckItem = null;
			},
			throwable -> {
				log.error("searchEditTextChange error: ", throwable);
			}
		);
		u.g(o);
		addDisposable(o);
	}

	/**
	 * Disables the add button and unchecks the current selection, then asks for that item to be
	 * redrawn.
	 */
	private void initView() {
		output.addImageViewEnableSubject.onNext(false);
		exCheckItem.setCheck (false);
		output.notifyDataChangedSubject.onNext(exCheckItem);
	}
}
