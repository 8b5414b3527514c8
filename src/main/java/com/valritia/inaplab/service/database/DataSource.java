package com.valritia.inaplab.service.database;

import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.factor.FactorService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.service.remedy.RemedyService;
import com.valritia.inaplab.service.rest_rating.RestRatingService;
import com.valritia.inaplab.utility.DeviceArrayList;

import hu.akarnokd.rxjava3.bridge.RxJavaBridge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class DataSource {
	@Generated
	private static final Logger log = LoggerFactory.getLogger(DataSource.class);
	DeviceService deviceService;
	
	FactorService factorService;
	
	RemedyService remedyService;
	
	RestRatingService restRatingService;
	
	RecordService recordService;

	AccountService accountService;

	private CompositeDisposable compositeDisposable;


	public Input input = new Input();

	public Output output = new Output();

	public Database database = new Database();

	// Bluetooth Device
	public BluetoothDevice bluetoothDevice = new BluetoothDevice();
	
	// User Interface
	public UserInterface userInterface = new UserInterface();
	
	public Recording recording = new Recording();
	
	public Network network = new Network();
	
	public ControlService controlService = new ControlService();

	private ArrayList<Factor> startFactorsList = new ArrayList<Factor>();
	private ArrayList<Factor> recordFactorsList = new ArrayList<Factor>();
	private ArrayList<RestRating> startRestRatingsList = new ArrayList<RestRating>();
	private ArrayList<RestRating> recordRestRatingsList = new ArrayList<RestRating>();
	private ArrayList<Remedy> startRemediesList = new ArrayList<Remedy>();
	private ArrayList<Remedy> recordRemediesList = new ArrayList<Remedy>();

	private ArrayList<GeneralDevice> connectProcess = new ArrayList<GeneralDevice>();
	private ArrayList<GeneralDevice> disconnectProcess = new ArrayList<GeneralDevice>();
	private List<DeviceWithGeneralDevice> mDeviceWithGeneralDeviceList = new DeviceArrayList();
	private boolean hasInitData = false;

	private int wifiStatus = 0;
	private int bluetoothStatus = 0;

	public PublishSubject errorSubject = PublishSubject.create();

	public class Input {
		public String android_device_ID = "";
		public List<Double> latLng;
		public boolean isPairing = false;
		public boolean isSetting = false;
		public boolean canClick = true;
		public boolean canUploadTrainingRecord = true;

	}

	public class Output {
		public PublishSubject<GeneralDevice> connectSubject = PublishSubject.create();
		public PublishSubject<GeneralDevice> disconnectSubject = PublishSubject.create();
		public PublishSubject scanTimeOutSubject = PublishSubject.create();
		// Circle Ring disconnect and clear Disposable
		public PublishSubject circleRingDisconnectClearDisposable = PublishSubject.create();
		public Observable<List<DeviceWithGeneralDevice>> getAllDeviceObservable;

		public Output() {
			getAllDeviceObservable = Observable.create(new ObservableOnSubscribe() {
				@Override
				public void subscribe(ObservableEmitter emitter) {
					List<DeviceWithGeneralDevice> dwgds = database.deviceWithBleDevicesSubject.getValue();
					emitter.onNext(dwgds);
					emitter.onComplete();
				}
			});
		}
	}

	public class Database {

		public ReplaySubject<List<RestRating>> startRestRatingsSubject = ReplaySubject.create();
		public ReplaySubject<List<RestRating>> recordRestRatingsSubject = ReplaySubject.create();
		public ReplaySubject<List<Factor>> startFactorsSubject = ReplaySubject.create();
		public ReplaySubject<List<Factor>> recordFactorsSubject = ReplaySubject.create();
		public ReplaySubject<List<Remedy>> startRemediesSubject = ReplaySubject.create();
		public ReplaySubject<List<Remedy>> recordRemediesSubject = ReplaySubject.create();
		public BehaviorSubject<List<Record>> recordsSubject = BehaviorSubject.create();
		public BehaviorSubject<List<DeviceWithGeneralDevice>> deviceWithBleDevicesSubject = BehaviorSubject.create();

		// The lists of the record being edited, as the record*Subject hold them
		public List<Factor> getRecordFactors() {
			return recordFactorsSubject.getValue();
		}

		public void setRecordFactors(List<Factor> factors) {
			recordFactorsSubject.onNext(factors);
		}

		public List<RestRating> getRecordRestRatings() {
			return recordRestRatingsSubject.getValue();
		}

		public void setRecordRestRatings(List<RestRating> restRatings) {
			recordRestRatingsSubject.onNext(restRatings);
		}

		public List<Remedy> getRecordRemedies() {
			return recordRemediesSubject.getValue();
		}

		public void setRecordRemedies(List<Remedy> remedies) {
			recordRemediesSubject.onNext(remedies);
		}

	}

	public class BluetoothDevice {
		public PublishSubject scanBluetoothSubject = PublishSubject.create();
		public PublishSubject scanCircleRingSubject = PublishSubject.create();
		public PublishSubject scanBluetoothWithoutStopSubject = PublishSubject.create();
		public PublishSubject scanInfinitySubject = PublishSubject.create();
		public PublishSubject stopScanSubject = PublishSubject.create();
		public BehaviorSubject<Boolean> hasInapSubject = BehaviorSubject.create();
		public boolean hasFitbitSubject = false;
		public boolean hasTongueDeviceSubject = false;
		public BehaviorSubject<Boolean> hasOximeterSubject = BehaviorSubject.create();
		public BehaviorSubject inapMonitorSubject = BehaviorSubject.create();
		public BehaviorSubject oximeterMonitorSubject = BehaviorSubject.create();
		public PublishSubject getComplianceRecordSubject = PublishSubject.create();
		public PublishSubject<Boolean> disconnectAllBleDeviceSubject = PublishSubject.create();
		public PublishSubject<Boolean> disconnectAllBleDeviceForNavigationSubject = PublishSubject.create();
		public HashSet<String> tempScanDeviceAddressSet = new HashSet<String>();
		public ReplaySubject hasMajorInapSubject;
	}

	public class UserInterface {
		public BehaviorSubject startTimerSubject = BehaviorSubject.create();
		public PublishSubject stopTimerSubject = PublishSubject.create();
		public BehaviorSubject sealingValueSubject = BehaviorSubject.create();
		public BehaviorSubject targetPressureSubject = BehaviorSubject.create();
	}
	
	public class Recording {
		public BehaviorSubject onStartClickSubject = BehaviorSubject.create();
	}
	
	public class Network {
		public PublishSubject navigationToast_LongSubject = PublishSubject.create();
		public PublishSubject navigationToast_ShortSubject = PublishSubject.create();
		public PublishSubject clouldAPI_ThrowableSubject = PublishSubject.create();
	}

	public class ControlService {
		public PublishSubject stopForegroundService = PublishSubject.create();
	}

	public void addDisposable(Disposable disposable) {
		if (compositeDisposable == null || compositeDisposable.isDisposed()) {
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		if (compositeDisposable != null) {
			compositeDisposable.dispose();
			compositeDisposable = null;
		}
	}

	public int getBluetoothStatus() {
		return bluetoothStatus;
	}

	public Observable<User> getCurrentUser() {
		log.info("token getCurrentUser ===================>: " );
		return accountService.current();
	}

	public List<DeviceWithGeneralDevice> getDevices() {
		log.info("DeviceWithGeneralDeviceList size: " + mDeviceWithGeneralDeviceList.size());
		return mDeviceWithGeneralDeviceList;
	}

	public User getUser() {
		return accountService.getUser();
	}

	public int getWifiStatus() {
		return wifiStatus;
	}

	private void checkNonCompleteRecords(ArrayList<Record> records) {
		try {
			for (Record record : records) {
			}
		} catch (Exception e) {
		}
	}

	private int indexOfConnectProcessing(GeneralDevice bleDevice) {
		int index = -1;
		try {
			for (int i = 0, maxSize = connectProcess.size(); i < maxSize; i++) {
				GeneralDevice cp = connectProcess.get(i);
				if (bleDevice.getAddress().equals(cp.getAddress())) {
					index = i;
				}
			}
		} catch (Exception e) {
			log.error("", e);
		}
		return index;
	}

	private int isInDbDeviceList(GeneralDevice generalDevice) {
		try {
			if (!org.apache.commons.lang3.StringUtils.isEmpty(generalDevice.serialNo())) {
				generalDevice.serialNo();
			}
		} catch (Exception e) {
			log.error("", e);
		}
		return -1;
	}

	private void processBleDeviceDisconnected(GeneralDevice bleDevice) {
		try {
			log.info("processBleDeviceDisconnected");
			List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = database.deviceWithBleDevicesSubject.getValue();
			log.info("database.deviceWithBleDevicesSubject.getValue().size() = " + database.deviceWithBleDevicesSubject.getValue().size());
			for (DeviceWithGeneralDevice dwbd : deviceWithGeneralDeviceList) {
				String bleDeviceAddress = bleDevice.getAddress();
				if (org.apache.commons.lang3.StringUtils.equals(dwbd.getDevice().getAddress(), bleDeviceAddress)) {
					log.info("set isOnline.onNext(false) .");
					if (bleDevice instanceof CircleRing) {
						output.circleRingDisconnectClearDisposable.onNext(true);
						((CircleRing) bleDevice).clearAllDispose();
					}
					dwbd.setGeneralDevice(null);
					break;
				} else {
					log.info("bleDevice.getAddress() : " + bleDevice.getAddress() + "not equals dwbd.getDevice().getAddress() : " + dwbd.getDevice().getAddress());
				}
			}
			log.info("database.deviceWithBleDevicesSubject.onNext() on processBleDeviceDisconnected");
			database.deviceWithBleDevicesSubject.onNext(deviceWithGeneralDeviceList);

		} catch (Exception e) {
			log.error("processBleDeviceDisconnected Exception : ", e);
		}
	}

	private void processBluetoothService() {
		try {
			log.info("processBluetoothService");
			LambdaObserver connectObserver = new LambdaObserver<>(new Consumer<GeneralDevice>() {
				@Override
				public void accept(GeneralDevice generalDevice) {
					log.info("connectSubject.subscribe  accept.");
					if (!input.isPairing) {
						log.info("DeviceService all by processBluetoothService  Thread:" + Thread.currentThread().getId());
						Observable<List<Device>> devicesObservable = deviceService.all().subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
						LambdaObserver devicesObserver = new LambdaObserver<>(new Consumer<List<Device>>() {
							@Override
							public void accept(List<Device> devices) {
								boolean hasMatchDevice = false;
								for (Device dbDevice : devices) {
									String dbDeviceAddress = dbDevice.getAddress();
									if (org.apache.commons.lang3.StringUtils.equals(generalDevice.getAddress(), dbDeviceAddress)) {
										log.info(
												"connected bleDevice is in the objectBox, process get info . " + dbDevice.getAddress() + ", " + generalDevice.getAddress());
										hasMatchDevice = true;
										break;
									} else {
										log.info("connected bleDevice is not in the objectBox, disconnect it . " + dbDevice.getAddress() +
												", " + generalDevice.getAddress());
									}
								}
								log.info("hasMatchDevice = " + hasMatchDevice);
								if (hasMatchDevice) {
									Observable<String> versionObservable = generalDevice.getVersion();
									LambdaObserver versionObserver = new LambdaObserver<>(new Consumer<String>() {
										@Override
										public void accept(String version) {
											log.info("dataSource getVersion accept . " + version);
											Observable<String> serialNoObservable = generalDevice.getSerialNO();
											LambdaObserver serialNoObserver = new LambdaObserver<>(new Consumer<String>() {
												@Override
												public void accept(String serialNO) {
													log.info("dataSource getSerialNO accept . " + serialNO);

													processBleDeviceConnected(generalDevice);
												}
											}, new Consumer<Throwable>() {
												@Override
												public void accept(Throwable throwable) {
													log.info("", throwable);
												}
											}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
											serialNoObservable.subscribe(serialNoObserver);
											addDisposable(serialNoObserver);
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) {
											log.info("", throwable);
										}
									}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
									versionObservable.subscribe(versionObserver);
									addDisposable(versionObserver);
								} else {
									if (generalDevice instanceof IBleDevice) {
										((IBleDevice) generalDevice).disconnect();
									}
								}
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) {
								log.info("", throwable);
							}
						}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
						devicesObservable.subscribe(devicesObserver);
						addDisposable(devicesObserver);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.info("", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			output.connectSubject.subscribe(connectObserver);
			addDisposable(connectObserver);

			Observable<GeneralDevice> disconnectObservable = output.disconnectSubject.observeOn(Schedulers.io());
			LambdaObserver disconnectObserver = new LambdaObserver<>(new Consumer<GeneralDevice>() {
				@Override
				public void accept(GeneralDevice generalDevice) {
					log.info("output.disconnectSubject 1.");
					if (!input.isPairing) {
						log.info("output.disconnectSubject 2.");
						processBleDeviceDisconnected(generalDevice);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.error("output.disconnectSubject onError. ", throwable);
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			disconnectObservable.subscribe(disconnectObserver);
			addDisposable(disconnectObserver);

			prepareRecords();
		} catch (Exception e) {
			log.error("processBluetoothService Exception : ", e);
		}
	}

	public void prepareDeviceList() {
		try {
			log.info("DeviceService all by prepareDeviceList  Thread:" + Thread.currentThread().getId());
			Observable<List<Device>> devicesObservable = deviceService.all().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			LambdaObserver devicesObserver = new LambdaObserver<>(
					new Consumer<List<Device>>() {

						@Override
						public void accept(final List<Device> devices) {
							int size = mDeviceWithGeneralDeviceList.size();
							if (!hasInitData || size == 0) {
								log.info("prepareDeviceList .1 Device Size: " + devices.size());
								String defaultSerial = "";
								for (Device dbDevice : devices) {
									if (dbDevice.devicecategory.getTarget().getType() == DeviceType.iNAP.getId()
											|| dbDevice.devicecategory.getTarget().getType() == DeviceType.HISTORY.getId()) {
										if (TextUtils.isEmpty(defaultSerial))
											defaultSerial = dbDevice.getSerialNo();
										if (TextUtils.equals(dbDevice.getSerialNo(), INapProperties.INapShared.iNAPSharedPreference.getString(INapProperties.INapShared.SELECT_SERIAL, "")))
											defaultSerial = dbDevice.getSerialNo();
									}
									DeviceWithGeneralDevice dwgd = new DeviceWithGeneralDevice();
									dwgd.setDevice(dbDevice);
									mDeviceWithGeneralDeviceList.add(dwgd);

								}
								INapProperties.SELECT_INAP_SERIAL_NUMBER.onNext(defaultSerial);
								log.info("database.deviceWithBleDevicesSubject.onNext() on prepareDeviceList()");
								database.deviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceList);
								hasInitData = true;
							}
						}
					}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.error("prepareDeviceList accept Throwable : " + throwable.toString());
				}
			}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			devicesObservable.subscribe(devicesObserver);
			addDisposable(devicesObserver);

		} catch (Exception e) {
			log.error("prepareDeviceList Exception : ", e);
		}
	}

	public void prepareFactorsSubject() {
		try {
			if (this.startFactorsList.size() == 0 && this.recordFactorsList.size() == 0) {
				Observable<List<Factor>> observable = factorService.all();
				LambdaObserver observer = new LambdaObserver<>(new Consumer<List<Factor>>() {
					@Override
					public void accept(List<Factor> results) {
						ArrayList<Factor> result = new ArrayList();
						Iterator<Factor> resultsIterator = results.iterator();
						while (resultsIterator.hasNext()) {
							Factor data = resultsIterator.next();
							result.add(data);
						}

						Iterator<Factor> iterator = result.iterator();

						while (iterator.hasNext()) {
							Factor temp = iterator.next();
							Factor copyData = new Factor();
							copyData.setId(temp.getId());
							copyData.setFactorID(temp.getFactorID());
							copyData.setFactorName(temp.getFactorName());
							copyData.setImageSmall(temp.getImageSmall());
							copyData.setImageLarge(temp.getImageLarge());
							copyData.setChecked(temp.isChecked());
							startFactorsList.add(copyData);
						}

						iterator = result.iterator();
						while (iterator.hasNext()) {
							Factor temp = iterator.next();
							Factor copyData = new Factor();
							copyData.setId(temp.getId());
							copyData.setFactorID(temp.getFactorID());
							copyData.setFactorName(temp.getFactorName());
							copyData.setImageSmall(temp.getImageSmall());
							copyData.setImageLarge(temp.getImageLarge());
							copyData.setChecked(temp.isChecked());
							recordFactorsList.add(copyData);
						}

						database.startFactorsSubject.onNext(startFactorsList);
						database.recordFactorsSubject.onNext(recordFactorsList);

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.error("factorService.all() onError : ", throwable);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				observable.subscribe(observer);
				addDisposable(observer);
				this.processBluetoothService();
			}
		} catch (Exception e) {
			log.error("prepareFactorsSubject Exception : ", e);
		}
	}

	public void prepareRecords() {
		log.info("prepareRecords().");
		try {
			prepareDeviceList();

		} catch (Exception e) {
			log.error("prepareRecords Exception : ", e);
		}
	}

	public void prepareRemediesSubject() {
		try {
			if (this.startRemediesList.size() == 0 && this.recordRemediesList.size() == 0) {
				Observable<List<Remedy>> observable = RxJavaBridge.toV3Observable(remedyService.all());
				LambdaObserver observer = new LambdaObserver<>(new Consumer<List<Remedy>>() {
					@Override
					public void accept(List<Remedy> results) {
						ArrayList<Remedy> result = new ArrayList();
						Iterator<Remedy> resultsIterator = results.iterator();
						while (resultsIterator.hasNext()) {
							Remedy data = resultsIterator.next();
							result.add(data);
						}

						Iterator<Remedy> iterator = result.iterator();

						while (iterator.hasNext()) {
							Remedy temp = iterator.next();
							Remedy copyData = new Remedy();
							copyData.setId(temp.getId());
							copyData.setRemedyID(temp.getRemedyID());
							copyData.setRemedyName(temp.getRemedyName());
							copyData.setImageSmall(temp.getImageSmall());
							copyData.setImageLarge(temp.getImageLarge());
							copyData.setChecked(temp.isChecked());
							startRemediesList.add(copyData);
						}

						iterator = result.iterator();
						while (iterator.hasNext()) {
							Remedy temp = iterator.next();
							Remedy copyData = new Remedy();
							copyData.setId(temp.getId());
							copyData.setRemedyID(temp.getRemedyID());
							copyData.setRemedyName(temp.getRemedyName());
							copyData.setImageSmall(temp.getImageSmall());
							copyData.setImageLarge(temp.getImageLarge());
							copyData.setChecked(temp.isChecked());
							recordRemediesList.add(copyData);
						}

						database.startRemediesSubject.onNext(startRemediesList);
						database.recordRemediesSubject.onNext(recordRemediesList);

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.error("factorService.all() onError : ", throwable);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				observable.subscribe(observer);
				addDisposable(observer);
			}
		} catch (Exception e) {
			log.error("prepareFactorsSubject Exception : ", e);
		}
	}

	public void prepareRestRatingsSubject() {
		try {
			if (this.startRestRatingsList.size() == 0 && this.recordRestRatingsList.size() == 0) {
				Observable<List<RestRating>> observable = RxJavaBridge.toV3Observable(restRatingService.all());
				LambdaObserver observer = new LambdaObserver<>(new Consumer<List<RestRating>>() {
					@Override
					public void accept(List<RestRating> results) {
						ArrayList<RestRating> result = new ArrayList<RestRating>();
						Iterator<RestRating> resultsIterator = results.iterator();
						while (resultsIterator.hasNext()) {
							RestRating data = resultsIterator.next();
							result.add(data);
						}
						Iterator<RestRating> iterator = result.iterator();
						while (iterator.hasNext()) {
							RestRating temp = iterator.next();
							RestRating copyData = new RestRating();
							copyData.setId(temp.getId());
							copyData.setRestRatingID(temp.getRestRatingID());
							copyData.setRestRatingName(temp.getRestRatingName());
							copyData.setImageSmall(temp.getImageSmall());
							copyData.setImageLarge(temp.getImageLarge());
							copyData.setChecked(temp.isChecked());
							startRestRatingsList.add(copyData);
						}

						iterator = result.iterator();
						while (iterator.hasNext()) {
							RestRating temp = iterator.next();
							RestRating copyData = new RestRating();
							copyData.setId(temp.getId());
							copyData.setRestRatingID(temp.getRestRatingID());
							copyData.setRestRatingName(temp.getRestRatingName());
							copyData.setImageSmall(temp.getImageSmall());
							copyData.setImageLarge(temp.getImageLarge());
							copyData.setChecked(temp.isChecked());
							recordRestRatingsList.add(copyData);
						}

						database.startRestRatingsSubject.onNext(startRestRatingsList);
						database.recordRestRatingsSubject.onNext(recordRestRatingsList);

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.error("factorService.all() onError : ", throwable);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				observable.subscribe(observer);
				addDisposable(observer);
			}
		} catch (Exception e) {
			log.error("prepareFactorsSubject Exception : ", e);
		}
	}

	public void processBleDeviceConnected(GeneralDevice bleDevice) {

		try {
			log.info("processBleDeviceConnected. ");

			List<DeviceWithGeneralDevice> deviceList = database.deviceWithBleDevicesSubject.getValue();
			for (DeviceWithGeneralDevice dwbd : deviceList) {
				log.info("bleDevice.getAddress() : " + bleDevice.getAddress());
				log.info("dwbd.getDevice().getAddress() : " + dwbd.getDevice().getAddress());
				if (TextUtils.equals(bleDevice.getAddress(), dwbd.getDevice().getAddress())) {
					log.info("bleDevice already in .");
					if (bleDevice instanceof CircleRing) {
						((CircleRing) bleDevice).getMegaBleClient().connect(((CircleRing) bleDevice).getAddress(), ((CircleRing) bleDevice).getName());
					}
					dwbd.setGeneralDevice(bleDevice);
					break;
				} else {
					log.info("new bleDevice ." + bleDevice.getAddress() + ", " + dwbd.getDevice().getAddress());
				}
			}
			log.info("database.deviceWithBleDevicesSubject.onNext() on processBleDeviceConnected()");
			database.deviceWithBleDevicesSubject.onNext(deviceList);
		} catch (Exception e) {
			log.error("", e);
		}

	}

	public void processBleDeviceReConnected(GeneralDevice bleDevice) {
		try {
			log.info("processBleDeviceReConnected. ");

			List<DeviceWithGeneralDevice> deviceList = database.deviceWithBleDevicesSubject.getValue();
			for (DeviceWithGeneralDevice dwbd : deviceList) {
				log.info("bleDevice.getAddress() : " + bleDevice.getAddress());
				log.info("dwbd.getDevice().getAddress() : " + dwbd.getDevice().getAddress());
				String bleDeviceAddress = bleDevice.getAddress();
				if (org.apache.commons.lang3.StringUtils.equals(dwbd.getDevice().getAddress(), bleDeviceAddress)) {
					log.info("bleDevice already in .");
					dwbd.isOnline.onNext(true);
					dwbd.inapStartMonitor((IValritiaDevice) bleDevice);
					break;
				} else {
					log.info("new bleDevice ." + bleDevice.getAddress() + ", " + dwbd.getDevice().getAddress());
				}
			}
			log.info("database.deviceWithBleDevicesSubject.onNext() on processBleDeviceConnected()");
			database.deviceWithBleDevicesSubject.onNext(deviceList);
		} catch (Exception e) {
			log.error("", e);
		}

	}

	public void setBluetoothStatus(int bluetoothStatus) {
		if (bluetoothStatus < 0) {
			return;
		}
		this.bluetoothStatus = bluetoothStatus;
	}

	public void setWifiStatus(boolean wifiStatus) {
		this.setWifiStatus(wifiStatus ? 1 : 0);
	}

	public void setWifiStatus(int wifiStatus) {
		if (wifiStatus < 0) {
			return;
		}
		this.wifiStatus = wifiStatus;
	}

}
