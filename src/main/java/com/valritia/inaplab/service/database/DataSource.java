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

import fg.e_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import lombok.Generated;

import pg.d;
import pg.g_2;

import rf.h_2;
import rf.i_2;
import rf.j_2;

import disposable.a_2;

import wf.f_2;

public class DataSource {
	@Generated
	private static final Logger log = LoggerFactory.getLogger(DataSource.class);
	DeviceService deviceService;
	
	FactorService factorService;
	
	RemedyService remedyService;
	
	RestRatingService restRatingService;
	
	RecordService recordService;

	AccountService accountService;

	private a_2 compositeDisposable;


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

	public d errorSubject = new d();

	public class Input {
		public String android_device_ID = "";
		public List<Double> longs;
		public boolean isPairing = false;
		public boolean isSetting = false;
		public boolean canClick = true;
		public boolean canUploadTrainingRecord = true;

	}

	public class Output {
		public d<GeneralDevice> connectSubject = new d();
		public d<GeneralDevice> disconnectSubject = new d();
		public d scanTimeOutSubject = new d();
		// Circle Ring disconnect and clear Disposable
		public d circleRingDisconnectClearDisposable = new d();
		public h_2<List<DeviceWithGeneralDevice>> getAllDeviceObservable;

		public Output() {
			getAllDeviceObservable = new fg.f_2(0, new j_2() {
				@Override
				public void subscribe(i_2 emitter) {
					List<DeviceWithGeneralDevice> dwgds = database.deviceWithBleDevicesSubject.j();
					e_2 createEmitter = (e_2) emitter;
					createEmitter.c(dwgds);
					createEmitter.a();
				}
			});
		}
	}

	public class Database {

		public g_2<List<RestRating>> startRestRatingsSubject = g_2.j();
		public g_2<List<RestRating>> recordRestRatingsSubject = g_2.j();
		public g_2<List<Factor>> startFactorsSubject = g_2.j();
		public g_2<List<Factor>> recordFactorsSubject = g_2.j();
		public g_2<List<Remedy>> startRemediesSubject = g_2.j();
		public g_2<List<Remedy>> recordRemediesSubject = g_2.j();
		public pg.b_2<List<Record>> recordsSubject = new pg.b_2();
		public pg.b_2<List<DeviceWithGeneralDevice>> deviceWithBleDevicesSubject = new pg.b_2();

	}

	public class BluetoothDevice {
		public d scanBluetoothSubject = new d();
		public d scanCircleRingSubject = new d();
		public d scanBluetoothWithoutStopSubject = new d();
		public d scanInfinitySubject = new d();
		public d stopScanSubject = new d();
		public pg.b_2<List<IBleDevice>> hasInapSubject = new pg.b_2();
		public boolean hasFitbitSubject = false;
		public boolean hasTongueDeviceSubject = false;
		public pg.b_2<List<IBleDevice>> hasOximeterSubject = new pg.b_2();
		public pg.b_2 inapMonitorSubject = new pg.b_2();
		public pg.b_2 oximeterMonitorSubject = new pg.b_2();
		public d getComplianceRecordSubject = new d();
		public d<Integer> disconnectAllBleDeviceSubject = new d();
		public d<Integer> disconnectAllBleDeviceForNavigationSubject = new d();
		public HashSet<String> tempScanDeviceAddressSet = new HashSet<String>();
		public g_2 hasMajorInapSubject;
	}

	public class UserInterface {
		public pg.b_2 startTimerSubject = new pg.b_2();
		public d stopTimerSubject = new d();
		public pg.b_2 sealingValueSubject = new pg.b_2();
		public pg.b_2 targetPressureSubject = new pg.b_2();
	}
	
	public class Recording {
		public pg.b_2 onStartClickSubject = new pg.b_2();
	}
	
	public class Network {
		public d navigationToast_LongSubject = new d();
		public d navigationToast_ShortSubject = new d();
		public d clouldAPI_ThrowableSubject = new d();
	}

	public class ControlService {
		public d stopForegroundService = new d();
	}

	public void addDisposable(uf.b_2 disposable) {
		if (compositeDisposable == null || compositeDisposable.r) {
			compositeDisposable = new a_2();
		}
		compositeDisposable.c(disposable);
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

	public h_2<User> getCurrentUser() {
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

	private int isInDbDeviceList(GeneralDevice gd) {
		try {
			if (!org.apache.commons.lang3.StringUtils.isEmpty(gd.serialNo())) {
				gd.serialNo();
			}
		} catch (Exception e) {
			log.error("", e);
		}
		return -1;
	}

	private void processBleDeviceDisconnected(GeneralDevice bleDevice) {
		try {
			log.info("processBleDeviceDisconnected");
			List<DeviceWithGeneralDevice> deviceWithGeneralDeviceList = database.deviceWithBleDevicesSubject.j();
			log.info("database.deviceWithBleDevicesSubject.getValue().size() = " + database.deviceWithBleDevicesSubject.j().size());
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
			ag.h_2 connectObserver = new ag.h_2(new f_2<GeneralDevice>() {
				@Override
				public void accept(GeneralDevice generalDevice) {
					log.info("connectSubject.subscribe  accept.");
					if (!input.isPairing) {
						log.info("DeviceService all by processBluetoothService  Thread:" + Thread.currentThread().getId());
						h_2<List<Device>> devicesObservable = deviceService.all().i(og.f_2.c).e(og.f_2.c);
						ag.h_2 devicesObserver = new ag.h_2(new f_2<List<Device>>() {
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
									h_2<String> versionObservable = generalDevice.getVersion();
									ag.h_2 versionObserver = new ag.h_2(new f_2<String>() {
										@Override
										public void accept(String version) {
											log.info("dataSource getVersion accept . " + version);
											h_2<String> serialNoObservable = generalDevice.getSerialNO();
											ag.h_2 serialNoObserver = new ag.h_2(new f_2<String>() {
												@Override
												public void accept(String serialNO) {
													log.info("dataSource getSerialNO accept . " + serialNO);

													processBleDeviceConnected(generalDevice);
												}
											}, new f_2<Throwable>() {
												@Override
												public void accept(Throwable throwable) {
													log.info("", throwable);
												}
											});
											serialNoObservable.g(serialNoObserver);
											addDisposable(serialNoObserver);
										}
									}, new f_2<Throwable>() {
										@Override
										public void accept(Throwable throwable) {
											log.info("", throwable);
										}
									});
									versionObservable.g(versionObserver);
									addDisposable(versionObserver);
								} else {
									if (generalDevice instanceof IBleDevice) {
										((IBleDevice) generalDevice).disconnect();
									}
								}
							}
						}, new f_2<Throwable>() {
							@Override
							public void accept(Throwable throwable) {
								log.info("", throwable);
							}
						});
						devicesObservable.g(devicesObserver);
						addDisposable(devicesObserver);
					}
				}
			}, new f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.info("", throwable);
				}
			});
			output.connectSubject.g(connectObserver);
			addDisposable(connectObserver);

			h_2<GeneralDevice> disconnectObservable = output.disconnectSubject.e(og.f_2.c);
			ag.h_2 disconnectObserver = new ag.h_2(new f_2<GeneralDevice>() {
				@Override
				public void accept(GeneralDevice generalDevice) {
					log.info("output.disconnectSubject 1.");
					if (!input.isPairing) {
						log.info("output.disconnectSubject 2.");
						processBleDeviceDisconnected(generalDevice);
					}
				}
			}, new f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.error("output.disconnectSubject onError. ", throwable.toString());
				}
			});
			disconnectObservable.g(disconnectObserver);
			addDisposable(disconnectObserver);

			prepareRecords();
		} catch (Exception e) {
			log.error("processBluetoothService Exception : ", e);
		}
	}

	public void prepareDeviceList() {
		try {
			log.info("DeviceService all by prepareDeviceList  Thread:" + Thread.currentThread().getId());
			h_2<List<Device>> devicesObservable = deviceService.all().i(og.f_2.c).e(tf.b_2.a());
			ag.h_2 devicesObserver = new ag.h_2(
					new f_2<List<Device>>() {

						@Override
						public void accept(final List<Device> devices) {
							int size = mDeviceWithGeneralDeviceList.size();
							if (!hasInitData || size == 0) {
								log.info("prepareDeviceList .1 Device Size: " + devices.size());
								String defaultSerial = "";
								for (Device dbDevice : devices) {
									if (((DeviceCategory) dbDevice.devicecategory.a()).getType() == DeviceType.iNAP.getId()
											|| ((DeviceCategory) dbDevice.devicecategory.a()).getType() == DeviceType.HISTORY.getId()) {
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
					}, new f_2<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.error("prepareDeviceList accept Throwable : " + throwable.toString());
				}
			});
			devicesObservable.g(devicesObserver);
			addDisposable(devicesObserver);

		} catch (Exception e) {
			log.error("prepareDeviceList Exception : ", e);
		}
	}

	public void prepareFactorsSubject() {
		try {
			if (this.startFactorsList.size() == 0 && this.recordFactorsList.size() == 0) {
				h_2<List<Factor>> observable = factorService.all();
				ag.h_2 observer = new ag.h_2(new f_2<List<Factor>>() {
					@Override
					public void accept(List<Factor> results) {
						ArrayList<Factor> result = new ArrayList();
						Iterator<Factor> iterator1 = results.iterator();
						while (iterator1.hasNext()) {
							Factor data = iterator1.next();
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
				}, new f_2<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.error("factorService.all() onError : ", throwable);
					}
				});
				observable.g(observer);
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
				h_2<List<Remedy>> observable = remedyService.all();
				ag.h_2 observer = new ag.h_2(new f_2<List<Remedy>>() {
					@Override
					public void accept(List<Remedy> results) {
						ArrayList<Remedy> result = new ArrayList();
						Iterator<Remedy> iterator1 = results.iterator();
						while (iterator1.hasNext()) {
							Remedy data = iterator1.next();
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
				}, new f_2<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.error("factorService.all() onError : ", throwable);
					}
				});
				observable.g(observer);
				addDisposable(observer);
			}
		} catch (Exception e) {
			log.error("prepareFactorsSubject Exception : ", e);
		}
	}

	public void prepareRestRatingsSubject() {
		try {
			if (this.startRestRatingsList.size() == 0 && this.recordRestRatingsList.size() == 0) {
				h_2<List<RestRating>> observable = restRatingService.all();
				ag.h_2 observer = new ag.h_2(new f_2<List<RestRating>>() {
					@Override
					public void accept(List<RestRating> results) {
						ArrayList<RestRating> result = new ArrayList<RestRating>();
						Iterator<RestRating> iterator1 = results.iterator();
						while (iterator1.hasNext()) {
							RestRating data = iterator1.next();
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
				}, new f_2<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.error("factorService.all() onError : ", throwable);
					}
				});
				observable.g(observer);
				addDisposable(observer);
			}
		} catch (Exception e) {
			log.error("prepareFactorsSubject Exception : ", e);
		}
	}

	public void processBleDeviceConnected(GeneralDevice bleDevice) {

		try {
			log.info("processBleDeviceConnected. ");

			List<DeviceWithGeneralDevice> deviceList = database.deviceWithBleDevicesSubject.j();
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

			List<DeviceWithGeneralDevice> deviceList = database.deviceWithBleDevicesSubject.j();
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
