package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.AValritiaBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaVersionInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;


import java.util.UUID;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class TR07Device extends AValritiaBleDevice {
	
	@Generated
	private static final Logger log = LoggerFactory.getLogger(TR07Device.class);
	
	public static final String TAG = TR07Device.class.getSimpleName();
	public static final UUID UUID_SERVICE = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
	public static final UUID UUID_WRITE = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
	public static final UUID UUID_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public static final String MODEL_NAME = "R07";
	
	private TR07Helper helper = null;
	
	public TR07Device(Context context, IBle ble, BluetoothDevice device) {
		super(context, ble, device, TConstant.R07);
	}

	@Override
	public DeviceType deviceType() {
		return DeviceType.iNAP;
	}
	
	@Override
	public DeviceModel deviceModel() {
		return DeviceModel.r07;
	}

	@Override
	public void enterMonitor(IDeviceAccess<IValritiaDevice,TValritiaStatus> listener) {
		getHelper().enterMonitor(listener);
	}
	
	@Override
	public void getApplicationVersion(IDeviceAccess<IValritiaDevice,Boolean> listener) {
		getHelper().getApplicationVersion(listener);
	}
	
	@Override
	public void getBoardInfo(IDeviceAccess<IValritiaDevice,TValritiaBoardInfo> listener) {
		getHelper().getBoardInfo(listener);
	}
	
	@Override
	public void getComplianceRecord(int index,int count,IDeviceAccess<IValritiaDevice,TComplianceRecord> listener) {
		getHelper().getComplianceRecord(index,count, listener);
	}
	
	
	@Override
	public void getCountOfComplianceRecord(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().getCountOfComplianceRecord(listener);
	}
	
	@Override
	public void getCurrentStatus(IDeviceAccess<IValritiaDevice,TValritiaStatus> listener) {
		getHelper().getCurrentStatus(listener);
	}
	
	
	@Override
	public void getCurrentTime(IDeviceAccess<IValritiaDevice,TDate> listener) {
		getHelper().getCurrentTime(listener);
	}
	
	@Override
	public void getFirmwareVersion(IDeviceAccess<IValritiaDevice,TValritiaVersionInfo> listener) {
		getHelper().getFirmwareVersion(listener);
	}
	
	
	@Override
	public void getMaxComplianceRecord(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().getMaxComplianceRecord(listener);
	}
	
	@Override
	public String getModelName() {
		return MODEL_NAME;
	}
	
	
	@Override
	public void getPCBVersion(IDeviceAccess<IValritiaDevice,String> listener) {
		getHelper().getPCBVersion(listener);
	}
	
	
	@Override
	public void getPressureInfo(int support2byte,IDeviceAccess<IValritiaDevice,TPressureInfo> listener) {
		if (support2byte == 1) {
			Log.i("subversion", "This device support 2 byte cmd . ");
			getHelper().getPressureInfo(6,listener);
		}
		
		if(support2byte == 0){
			Log.i("subversion", "This device not support 2 byte cmd . ");
			getHelper().getPressureInfo(3,listener);
		}
	}
	
	@Override
	public void getPwm(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().getPwm(listener);
	}
	
	@Override
	public void getSerialNo(IDeviceAccess<IValritiaDevice,String> listener) {
		getHelper().getSerialNo(new IDeviceAccess<IValritiaDevice,String>( ) {
			
			@Override
			public void onFailure(IValritiaDevice device, int errorCode) {
				if(listener != null) {
					listener.onFailure(TR07Device.this, errorCode);
				}
			}
			
			@Override
			public void onSuccess(IValritiaDevice device, String serialNO) {
				serialNo = serialNO;
				if( listener != null ) {
					listener.onSuccess(TR07Device.this, serialNO);
				}
				
			}
		});
	}
	
	
	
	
	
	@Override
	public String getBleName() {
		return null;
	}

	
	
	@Override
	public void getStartTreatmentTime(IDeviceAccess<IValritiaDevice,TDate> listener) {
		getHelper().getStartTreatmentTime(listener);
	}
	
	@Override
	public void getSubVersion(IDeviceAccess<IValritiaDevice,String> listener) {
		getHelper().getSubVersion(listener);
	}
	
	@Override
	public void getSupport2BytesAdjustPressure(IDeviceAccess<IValritiaDevice,Boolean> listener) {
		getHelper().getSupport2BytesAdjustPressure(listener);
	}
	
	
	@Override
	public void getSupportReleaseOrNot(IDeviceAccess<IValritiaDevice,Boolean> listener) {
		getHelper().getSupportReleaseOrNot(listener);
	}
	
	
	@Override
	public void getSupportTherapyOrNot(IDeviceAccess<IValritiaDevice,Boolean> listener) {
		getHelper().getSupportTherapyOrNot(listener);
	}
	
	
	@Override
	public boolean isInProcessing() {
		return false;
	}

	@Override
	public void pumping(boolean isStart, IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().pumping(isStart, listener);
	}
	
	@Override
	public void resetComplianceRecord(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().resetComplianceRecord(listener);
	}
	
	@Override
	public void setAddress(String address) {
	}
	
	@Override
	public void setCurrentTime(TDate date,IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().setCurrentTime(date, listener);
	}
	
	@Override
	public void setCustomReliefValveStart(int seconds,IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().customReliefValve(seconds,listener);
	}
	
	@Override
	public void setInProcessing(boolean isInProcessing) {
	}
	
	@Override
	public void setPressureInfo(int support2byte ,TPressureInfo pressureInfo,IDeviceAccess<IValritiaDevice,Boolean> listener) {
		log.debug("setPressureInfo , thread id :  " + Thread.currentThread().getId());
		
		if(support2byte == 1){
			getHelper().setPressureInfo_for_2bytes(pressureInfo,listener);
		}
		
		if(support2byte == 0){
			getHelper().setPressureInfo(pressureInfo,listener);
		}
		
	}
	
	@Override
	public void setPwm(int value,IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().setPwm2(value, listener);
	}
	
	@Override
	public void setReliefValveStart(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().setReliefValveStart(listener);
	}
	
	
	@Override
	public void setReliefValveStop(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().setReliefValveStop(listener);
	}

	
	@Override
	public void startMonitor(int interval,IDeviceAccess<IValritiaDevice,TValritiaStatus> listener) {
		getHelper().startMonitor(interval,listener);
	}
	
	@Override
	public void stop(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().stop(listener);
	}

	@Override
	public void stopMonitor(IDeviceAccess<IValritiaDevice,Integer> listener) {
		getHelper().stopMonitor(listener);
	}
	
	
	@Override
	public String pcbVersion() {
		return getPCBVersion();
	}
	
	@Override
	public String serialNo() {
		return getSerialNo();
	}
	
	@Override
	public void setVersion(String version) {
	}
	
	@Override
	public String version() {
		return getFWVersion();
	}

	@Override
	public boolean validateCompliance(TComplianceRecord record) {
		return getHelper().validateCompliance(record);
	}
	

	@Override
	public Observable<Float> getBattery() {
		return null;
	}

	@Override
	public Observable<Boolean> turnOffBackLight() {
		return null;
	}

	@Override
	public Observable<String> getVersion() {
		ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					// Use the cached firmware version if it is already known.
					if( !TextUtils.isEmpty(fwVersion)) {
						emitter.onNext(fwVersion);
						emitter.onComplete();
						return;
					}

					getFirmwareVersion(new IDeviceAccess<IValritiaDevice,TValritiaVersionInfo>() {
						@Override
						public void onFailure(IValritiaDevice device, int errorCode) {
							Log.i("scan", "getFirmwareVersion onFailure.");
							TR07Device.this.close();
							emitter.tryOnError(new Exception("getFirmwareVersion failed: " + errorCode));
						}

						@Override
						public void onSuccess(IValritiaDevice device, TValritiaVersionInfo versionInfo) {
							Log.i("scan", "getFirmwareVersion onSuccess.");
							String fwVersion = versionInfo.getVersion();
							TR07Device.this.fwVersion = fwVersion;
							emitter.onNext(fwVersion);
							emitter.onComplete();
						}
					});
				} catch (Exception e) {
					log.error("", e);
				}
			}
		};

		return Observable.create(onSubscribe);
	}

	@Override
	public Observable<String> getPcbVersion() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
					// Use the cached PCB version if it is already known.
					if( !TextUtils.isEmpty(pcbVersion)) {
						emitter.onNext(pcbVersion);
						emitter.onComplete();
						return;
					}
                    getPCBVersion(new IDeviceAccess<IValritiaDevice, String>() {
						@Override
						public void onFailure(IValritiaDevice device, int errorCode) {
							Log.i("scan", "getPCBVersion onFailure.");
							TR07Device.this.close();
							emitter.tryOnError(new Exception("getPCBVersion failed: " + errorCode));
						}

						@Override
						public void onSuccess(IValritiaDevice device, String pcbVersionValue) {
							Log.i("scan", "getPCBVersion onSuccess. " + pcbVersionValue);
							TR07Device.this.pcbVersion = pcbVersionValue;
							emitter.onNext(TR07Device.this.pcbVersion);
							emitter.onComplete();
						}
					});
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        };

        return Observable.create(onSubscribe);
	}

	@Override
	public Observable<String> getSerialNO() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                	getSerialNo(new IDeviceAccess<IValritiaDevice,String>( ) {
                		
                		@Override
                		public void onFailure(IValritiaDevice device, int errorCode) {
                			TR07Device.this.close();
                			emitter.tryOnError(new Exception("getSerialNo failed: " + errorCode));
                		}
                		
                		@Override
                		public void onSuccess(IValritiaDevice device, String serialNO) {
                			serialNo = serialNO;
                			if( serialNO != null ) {
                				emitter.onNext(serialNO);
                				emitter.onComplete();
                			}
                		}
                	});
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        };
        
        return Observable.create(onSubscribe);
	}
	
	private TR07Helper getHelper() {
		if( helper == null ) {
			helper = new TR07Helper( this, bgGatt, charWrite, handler, queue, checkQueue );
		}
		return helper;
	}
	
	
}
