package com.valritia.inaplab.service.ble.bluetooth.valritia;

import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaVersionInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TDate;

import java.util.concurrent.BlockingQueue;

import io.reactivex.rxjava3.core.Observable;

public interface IValritiaDevice extends IBleDevice {
    enum PressureIndex {
        PI_TARGET, //AHI treatment target pressure
        PI_THRESHOLD, // CPAP starting treatment pressure
        PI_HYPER, // Pressure of Dynamic Exhalation Relief(DER) = AHI treatment target pressure + offset pressure
    }

    /**
     * Interface fields are implicitly public static final. getModel() returns one of these codes.
     */
    final int MODEL_R03 = 0;
    final int MODEL_R07 = 1;
    final int MODEL_R07S = 2;

    /**
     * These requests return nothing directly; each result reaches the listener, typed by its
     * second generic argument.
     */
    void getApplicationVersion(IDeviceAccess<IValritiaDevice, Boolean> listener); //: (ack with Boolean)
    void startMonitor(int interval, IDeviceAccess<IValritiaDevice, TValritiaStatus> listener); //: (ack:receive start monitor packet(TValritiaStatus))
    void stopMonitor(IDeviceAccess<IValritiaDevice, Integer> listener); //: (ack:receive stop monitor packet(success))
    void setPwm(int pwm, IDeviceAccess<IValritiaDevice, Integer> listener); //: (ack:receive result(success))
    void getPwm(IDeviceAccess<IValritiaDevice, Integer> listener); //: (ack:receive pwm value, int )
    //: (ack:receive Date object, set time to command is received).
    void setCurrentTime(TDate date, IDeviceAccess<IValritiaDevice, Integer> listener);
    void getCurrentTime(IDeviceAccess<IValritiaDevice, TDate> listener); //: (ack:receive Date object)
    /**
     * Requests the serial number through the listener. The no-argument overload below only returns
     * the value already received.
     */
    void getSerialNo(IDeviceAccess<IValritiaDevice, String> listener); //: (ack:receive serialno)
    void getFirmwareVersion(IDeviceAccess<IValritiaDevice, TValritiaVersionInfo> listener); //: (ack:receive TValritiaVersionInfo)
    void getSupportReleaseOrNot(IDeviceAccess<IValritiaDevice, Boolean> listener);
    void getSupport2BytesAdjustPressure(IDeviceAccess<IValritiaDevice, Boolean> listener);
    void getSupportTherapyOrNot(IDeviceAccess<IValritiaDevice, Boolean> listener);
    void getBoardInfo(IDeviceAccess<IValritiaDevice, TValritiaBoardInfo> listener);
    void getPCBVersion(IDeviceAccess<IValritiaDevice, String> listener);
    void getSubVersion(IDeviceAccess<IValritiaDevice, String> listener);

    void getStartTreatmentTime(IDeviceAccess<IValritiaDevice, TDate> listener); // For running status in progress activity
    void getCurrentStatus(IDeviceAccess<IValritiaDevice, TValritiaStatus> listener); // For running status in progress activity
    void resetComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener); // For reset compliance record
    void pumping(boolean on, IDeviceAccess<IValritiaDevice, Integer> listener); // For turn on / off / deflate air pump
    void setReliefValveStart(IDeviceAccess<IValritiaDevice, Integer> listener); // For set treatment pressure (startup pressure DER+)
    void setReliefValveStop(IDeviceAccess<IValritiaDevice, Integer> listener); // For set treatment pressure (startup pressure DER-)
    void setCustomReliefValveStart(int seconds, IDeviceAccess<IValritiaDevice, Integer> listener); // For set treatment pressure (startup pressure DER pressure)
    /**
     * support2byte is 1 when the device takes 2-byte pressure commands and 0 when it does not.
     */
    void setPressureInfo(int support2byte, TPressureInfo pressureInfo, IDeviceAccess<IValritiaDevice, Boolean> listener);
    void getPressureInfo(int support2byte, IDeviceAccess<IValritiaDevice, TPressureInfo> listener);
    /**
     * This is the only request without a listener. Records come back through the given queue, so a
     * consumer can block on take() until each arrives.
     */
    void enumComplianceRecord(int position, int count, int max, BlockingQueue<TComplianceRecord> records);
    void getCountOfComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener);
    void getMaxComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener); //get max compliance record
    void getComplianceRecord(int index, int count, IDeviceAccess<IValritiaDevice, TComplianceRecord> listener); //get compliance record

    int getModel(); //get model code defined in valritia device
    String getSerialNo(); //retrieve serial no received
    String getModelName();
    @Override
    Observable<String> getVersion(); //only return firmware version received automatically while connected
    Object getTag(); //return the object holding the temporary information
    @Override
    String getAddress(); //return the bluetooth device address
    void setAddress(String address);
    void setSerialNo(String serialNo); //To record customized serial number
    void setVersion(String version); //To record customized firmware version
    void setTag(Object tag);
    void stop(IDeviceAccess<IValritiaDevice, Integer> listener);
    void enterMonitor(IDeviceAccess<IValritiaDevice, TValritiaStatus> listener);

    /**
     * Takes no listener, so the check returns its result directly to the caller.
     */
    boolean validateCompliance(TComplianceRecord compliance_record);

}
