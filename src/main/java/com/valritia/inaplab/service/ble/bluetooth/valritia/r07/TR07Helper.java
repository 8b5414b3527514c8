package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaVersionInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.ble.utility.TMathUtility;
import com.valritia.inaplab.utility.TStringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import lombok.Generated;

public class TR07Helper {

    public static final String TAG = "TR07Helper";

    @Generated
    private static final Logger log = LoggerFactory.getLogger(TR07Helper.class);

    public static final long TIME_OUT = 2 * 1000;

    /**
     * Treatment.size <= R07_MAX_COUNT_VERSION_TWO
     */
    private static final int R07_MAX_COUNT_VERSION_TWO = 63 * 15;

    /**
     * Treatment.size <= R07_MAX_COUNT_VERSION_ONE
     */
    private static final int R07_MAX_COUNT_VERSION_ONE = 1008;

    private IValritiaDevice device = null;
    private BluetoothGatt gatt = null;
    private BluetoothGattCharacteristic writer = null;
    private TR07Parser parser = null;
    private R07_ResponseParser r07_responseParser = null;
    private Handler handler = null;
    private BlockingQueue<Byte> queue = null;
    private BlockingQueue<byte[]> checkQueue = null;

    @SuppressWarnings("unused")
    private Thread threadNotify = null;

    @SuppressWarnings("unused")
    private Thread checkThread = null;

    private Integer maxComplianceRecord = null;

    public TR07Helper(IValritiaDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic writer, Handler handler, BlockingQueue<Byte> queue, BlockingQueue<byte[]> checkQueue) {
        this.device = device;
        this.gatt = gatt;
        this.writer = writer;
        this.handler = handler;
        this.queue = queue;
        this.checkQueue = checkQueue;
    }

    private byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    private void getComplianceRecordByIndexAndCount(int index, int count, final IDeviceAccess<IValritiaDevice, TComplianceRecord> listener) {
        if (maxComplianceRecord == null) {
            notifyError(listener, TConstant.ERROR_NULL_POINTER);
            return;
        }
        int realIndex = index % maxComplianceRecord;

        byte[] command = new byte[TR07PacketUtility.GET_COMPLIANCE_RECORD.length];

        command[0] = TR07PacketUtility.GET_COMPLIANCE_RECORD[0];
        command[1] = TR07PacketUtility.GET_COMPLIANCE_RECORD[1];
        command[2] = TR07PacketUtility.GET_COMPLIANCE_RECORD[2];

        byte[] indexInBytes = TMathUtility.shortToBytes((short) (realIndex + 1), true);
        command[3] = indexInBytes[0];
        command[4] = indexInBytes[1];

        byte[] countInBytes = TMathUtility.shortToBytes((short) count, true);

        command[5] = countInBytes[0];
        command[6] = countInBytes[1];

        this.getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                if (listener != null)
                    listener.onSuccess(device, response.toComplianceRecord());
            }

            @Override
            public void onFailure(IValritiaDevice device, int code) {
                notifyError(listener, code);
            }

        }, count * 2000);
    }

    private void notifyError(IDeviceAccess<IValritiaDevice, ?> listener, int code) {
        if (listener != null)
            listener.onFailure(device, code);
    }

    private void updateMaximumComplianceRecord(byte majorVersion) {
        if (majorVersion == 1) {
            maxComplianceRecord = R07_MAX_COUNT_VERSION_ONE;
        } else {
            maxComplianceRecord = R07_MAX_COUNT_VERSION_TWO;
        }
    }

    private void write(byte[] command) {
        try {
            if (gatt != null && writer != null) {
                writer.setValue(command);
                gatt.writeCharacteristic(writer);
            }
        } catch (Exception e) {
            Log.e("yferr: ", "TR07Helper: write failed, detail: " + e);
            log.error("", e);
        }
    }

    /**
     * Checks whether the console supports relief valve control (bit 6 of the third payload byte).
     */
    public void getSupportReleaseOrNot(final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {

            getResponse(TR07PacketUtility.GET_APPLICATION_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null && response.getPayload() != null) {

                        for (int index = 0; index < response.getPayload().length; index++) {

                            Log.i("valve", "packet.getPayload()[ " + index + "] = " + response.getPayload()[index]);
                        }

                        byte[] bits = getBooleanArray(response.getPayload()[2]);

                        for (int i = 0; i < bits.length; i++) {

                            Log.i("valve", "bits[ " + i + "] = " + bits[i]);
                        }

                        if (bits[6] == 1)//Bit6
                        {
                            log.info("valve : This console support Relief Valve control.");
                            listener.onSuccess(device, true);
                        }

                        if (bits[6] == 0)//Bit6
                        {
                            log.info("valve : This console does't support Relief Valve control.");
                            listener.onSuccess(device, false);
                        }
                    }
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Checks whether the console supports 2 bytes pressure adjustment (bit 5 of the third payload byte).
     */
    public void getSupport2BytesAdjustPressure(final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {

            getResponse(TR07PacketUtility.GET_APPLICATION_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null && response.getPayload() != null) {

                        for (int index = 0; index < response.getPayload().length; index++) {

                            Log.i("2byte", "packet.getPayload()[ " + index + "] = " + response.getPayload()[index]);
                        }

                        if (response.getPayload().length > 2) {
                            byte[] bits = getBooleanArray(response.getPayload()[2]);

                            for (int i = 0; i < bits.length; i++) {

                                Log.i("2byte", "bits[ " + i + "] = " + bits[i]);
                            }

                            if (bits[5] == 1)  //Bit5 is 2 bytes
                            {
                                Log.i("2byte", "This console support 2 bytes adjust pressure.");
                                listener.onSuccess(device, true);
                            }

                            if (bits[5] == 0)//Bit5
                            {
                                Log.i("2byte", "This console does't support 2 bytes adjust pressure.");
                                listener.onSuccess(device, false);
                            }
                        }
                    }
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Checks whether the console supports therapy (bit 7 of the third payload byte).
     */
    public void getSupportTherapyOrNot(final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {

            getResponse(TR07PacketUtility.GET_APPLICATION_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null && response.getPayload() != null) {

                        byte[] bits = getBooleanArray(response.getPayload()[2]);

                        if (bits[7] == 1)//Bit7
                        {
                            listener.onSuccess(device, true);
                        }

                        if (bits[7] == 0)//Bit7
                        {
                            listener.onSuccess(device, false);
                        }
                    }
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Starts the relief valve with the given duration, which is also used as the closed loop time.
     */
    public void customReliefValve(int seconds, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            String stringDuration = TStringUtility.IntegerToHexString(seconds);
            log.info("stringDuration = " + stringDuration);

            byte[] decodeDuration = TStringUtility.hexStringToByteArray(stringDuration);

            byte[] command = new byte[TR07PacketUtility.SET_RELIEF_VALVE_START.length];

            command[0] = TR07PacketUtility.SET_RELIEF_VALVE_START[0];
            command[1] = TR07PacketUtility.SET_RELIEF_VALVE_START[1];
            command[2] = TR07PacketUtility.SET_RELIEF_VALVE_START[2];//command code MSB
            command[3] = TR07PacketUtility.SET_RELIEF_VALVE_START[3];//command code LSB
            command[4] = TR07PacketUtility.SET_RELIEF_VALVE_START[4];//Payload lenght MSB
            command[5] = TR07PacketUtility.SET_RELIEF_VALVE_START[5];//Payload lenght LSB
            command[6] = decodeDuration[0]; // Real deltaTime Fix to 2 bytes ,MSB
            command[7] = decodeDuration[1]; // Real deltaTime Fix to 2 bytes ,LSB
            command[8] = TR07PacketUtility.SET_RELIEF_VALVE_START[8];//Motor Stable Time MSB
            command[9] = TR07PacketUtility.SET_RELIEF_VALVE_START[9];//Motor Stable Time LSB
            command[10] = decodeDuration[0];//Closed Loop Time MSB
            command[11] = decodeDuration[1];//Closed Loop Time LSB

            for (int index = 0; index < command.length; index++) {

                log.info("command[" + index + "] : " + TStringUtility.byteToHexString(command[index]));
            }

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null )
                        listener.onSuccess(device, 0);
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void enterMonitor(final IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
        try {
            IDeviceAccess<IValritiaDevice, IValritiaPacket> pushResponseListener = new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null) {
                        if (response.toStatus() == null) {
                            notifyError(listener, TConstant.ERROR_NULL_POINTER);
                        } else {
                            listener.onSuccess(device, response.toStatus());
                        }
                    }
                }

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }
            };

            byte[] command = new byte[TR07PacketUtility.MONITOR_MODE.length];

            command[0] = TR07PacketUtility.MONITOR_MODE[0];
            command[1] = TR07PacketUtility.MONITOR_MODE[1];
            command[2] = TR07PacketUtility.MONITOR_MODE[2];  // command code

            command[3] = 1;  // 0: OFF, 1: ON
            command[4] = 10;

            queue.clear();
            checkQueue.clear();

            if (r07_responseParser == null) {
                r07_responseParser = new R07_ResponseParser(queue, checkQueue);
            } else {
                r07_responseParser.setQueue(queue);
                r07_responseParser.setCheckQueue(checkQueue);
            }

            if (checkThread == null) {
                checkThread = new Thread(r07_responseParser);
                checkThread.start();
            }

            if (parser == null) {
                parser = new TR07Parser(device, queue, pushResponseListener, -1);
                parser.setTimeLimit(2);
            } else {
                parser.setDevice(device);
                parser.setQueue(queue);
                parser.setListener(pushResponseListener);
                parser.setTimeout(-1);
                parser.setTimeLimit(2);
            }

            if (threadNotify != null) {
                threadNotify.interrupt();
                threadNotify.join();
            }

            threadNotify = new Thread(parser);

            write(TR07PacketUtility.makeCommand(command));

            threadNotify.start();

        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getApplicationVersion(final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {
            getResponse(TR07PacketUtility.GET_APPLICATION_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null && response.getPayload() != null) {
                        log.info("getApplicationVersion Payload Size: " + response.getPayload().length + " Gson: " + new Gson().toJson(response.getPayload()));

                        for (byte b : response.getPayload()) {
                            log.info("-----------------------------------------------------");
                            byte[] bits = getBooleanArray(b);

                            for (int i = 0; i < bits.length; i++) {

                                Log.i("AP valve", "bits[" + i + "] = " + bits[i]);
                            }
                        }

                        listener.onSuccess(device, true);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("getApplicationVersion try catch error");
        }

    }

    public void getBoardInfo(final IDeviceAccess<IValritiaDevice, TValritiaBoardInfo> listener) {
        try {
            final TValritiaBoardInfo board = new TValritiaBoardInfo();
            getResponse(TR07PacketUtility.GET_PCB_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        board.setPcbVersion(response.toString(0));

                    getResponse(TR07PacketUtility.GET_PCB_SERIAL_NO, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                        @Override
                        public void onFailure(IValritiaDevice device, int code) {
                            notifyError(listener, code);
                        }

                        @Override
                        public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                            if (listener != null)
                                board.setPcbSerialNo(response.toString(0));

                            getResponse(TR07PacketUtility.GET_FW_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                                @Override
                                public void onFailure(IValritiaDevice device, int code) {
                                    notifyError(listener, code);
                                }

                                @Override
                                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                                    if (listener != null && response.getPayload() != null) {
                                        String version = "";
                                        byte[] payload = response.getPayload();
                                        for (int i = 0; i < payload.length; i++) {
                                            version = version + String.format("%d", payload[i]);
                                        }
                                        board.setFwVersion(version);
                                        listener.onSuccess(device, board);
                                    }
                                }
                            }, TIME_OUT);
                        }
                    }, TIME_OUT);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getComplianceRecord(final int index, final int count, final IDeviceAccess<IValritiaDevice, TComplianceRecord> listener) {
        try 
        {
            if (maxComplianceRecord == null) {
                getResponse(TR07PacketUtility.GET_FW_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                    @Override
                    public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                        if (response.getPayload() != null) {
                            updateMaximumComplianceRecord(response.getPayload()[0]);
                            getComplianceRecordByIndexAndCount(index, count, listener);
                        }
                    }

                    @Override
                    public void onFailure(IValritiaDevice device, int code) {
                        notifyError(listener, code);
                    }

                }, TIME_OUT);
            } else {
                getComplianceRecordByIndexAndCount(index, count, listener);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getCountOfComplianceRecord(final IDeviceAccess<IValritiaDevice, Integer> listener) {

        try 
        {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getResponse(TR07PacketUtility.GET_COMPLIANCE_RECORD_SIZE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    int count = 0xffff & response.toShort(0);
                    log.info("scan getCountOfComplianceRecord count: " + count);
                    if (listener != null)
                        listener.onSuccess(device, count);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getCurrentStatus(final IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
        try {
            getResponse(TR07PacketUtility.GET_CURRENT_STATUS, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, response.toStatus());
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getCurrentTime(final IDeviceAccess<IValritiaDevice, TDate> listener) {
        try {

            getResponse(TR07PacketUtility.GET_CURRENT_TIME, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null) {
                        TDate currentTime = response.toDate();
                        listener.onSuccess(device, currentTime);
                    }
                }
            }, TIME_OUT);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getFirmwareVersion(final IDeviceAccess<IValritiaDevice, TValritiaVersionInfo> listener) {
        try {
            getResponse(TR07PacketUtility.GET_FW_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {

                    maxComplianceRecord = null;
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {

                    TValritiaVersionInfo versionInfo = new TValritiaVersionInfo();

                    if (response.getPayload() != null) {

                        String version = String.format("%X", response.getPayload()[0]) + ".";
                        version += String.format("%X", response.getPayload()[1]);
                        version += String.format("%X", response.getPayload()[2]);

                        versionInfo.setVersion(version);

                        if (maxComplianceRecord == null)
                            maxComplianceRecord = new Integer(0);

                        updateMaximumComplianceRecord(response.getPayload()[0]);

                        if (listener != null)
                            listener.onSuccess(device, versionInfo);
                    }
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.info("", e);
        }
    }

    public void getMaxComplianceRecord(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {

            getResponse(TR07PacketUtility.GET_FW_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    updateMaximumComplianceRecord(response.getPayload()[0]);
                    if (listener != null)
                        listener.onSuccess(device, maxComplianceRecord);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * get PCB Version
     */
    public void getPCBVersion(final IDeviceAccess<IValritiaDevice, String> listener) {
        try 
        {
            getResponse(TR07PacketUtility.GET_PCB_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {

                    maxComplianceRecord = null;
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {

                    StringBuilder sb = new StringBuilder();

                    String subName;
                    if (response.getPayload() != null) {

                        log.info("Get R07 PCB Version: " + new Gson().toJson(response.getPayload()));

                        for (byte b : response.getPayload()) {
                            sb.append(TStringUtility.hexToAscii(TStringUtility.byteToHexString(b)));
                        }

                        subName = sb.toString();

                        if (listener != null)
                            listener.onSuccess(device, subName);
                    }
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("getSubVersion try catch error ", e);
        }

    }

    public void getPressureInfo(final int length, final IDeviceAccess<IValritiaDevice, TPressureInfo> listener) {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }
        try {
            getResponse(TR07PacketUtility.GET_PRESSURE_INFO, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    try 
                    {
                        TPressureInfo pressureInfo = new TPressureInfo();

                        if (length == 3) {

                            Log.i("subversion", "length 3 = " + response.getPayload().length);

                            pressureInfo.setThresh(response.toByte(0));
                            pressureInfo.setTarget(response.toByte(1));
                            pressureInfo.setHyper(response.toByte(2));

                            if (listener != null)
                                listener.onSuccess(device, pressureInfo);
                        } else if (length == 6) {

                            Log.i("subversion", "length 6 = " + response.getPayload().length);

                            Log.i("subversion", "01 : " + response.toByte(0) + ", " + response.toByte(1));
                            Log.i("subversion", "23 : " + response.toByte(2) + ", " + response.toByte(3));
                            Log.i("subversion", "45 : " + response.toByte(4) + ", " + response.toByte(5));

                            short thresh = (short) ((0xff & response.toByte(0)) << 8);
                            thresh |= (0xff & response.toByte(1));

                            float threshFloat = (float) thresh;

                            Log.i("subversion", "threshFloat = " + threshFloat + ", " + thresh);

                            pressureInfo.setThresh(threshFloat);

                            short target = (short) ((0xff & response.toByte(2)) << 8);
                            target |= (0xff & response.toByte(3));

                            float targetFloat = (float) target;

                            Log.i("subversion", "targetFloat = " + targetFloat + ", " + target);

                            pressureInfo.setTarget(targetFloat);

                            short hyper = (short) ((0xff & response.toByte(4)) << 8);
                            hyper |= (0xff & response.toByte(5));

                            float hyperFloat = (float) hyper;

                            Log.i("subversion", "hyperFloat = " + hyperFloat + ", " + hyper);

                            pressureInfo.setHyper(hyperFloat);

                            if (listener != null)
                                listener.onSuccess(device, pressureInfo);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }, TIME_OUT);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getPwm(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getResponse(TR07PacketUtility.GET_PWM, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    int pwm = 0xff & response.toByte(0);
                    if (listener != null)
                        listener.onSuccess(device, (100 - pwm));
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public synchronized void getResponse(byte[] command, IDeviceAccess<IValritiaDevice, IValritiaPacket> listener, long timeout) {
        log.debug("getResponse , thread id : " + " " + Thread.currentThread().getId());
        try {

            List<String> listSubByte = new ArrayList<String>();

            for (int i = 0; i < command.length; i++) {
                listSubByte.add(Integer.toHexString(command[i]));
            }

            Log.i("delay", "getResponse binCommand = " + listSubByte.toString());

            queue.clear();
            if (parser == null) {
                parser = new TR07Parser(device, queue, listener, timeout);
            }

            parser.setDevice(device);
            parser.setQueue(queue);
            parser.setListener(listener);
            parser.setTimeout(timeout);

            write(TR07PacketUtility.makeCommand(command));

            handler.post(parser);

        } catch (Exception e) {
            Log.e("yferr: ", "TR07Helper: getResponse failed, detail: " + e);
            log.error("", e);
        }
    }

    public void getSerialNo(final IDeviceAccess<IValritiaDevice, String> listener) {
        try {
            getResponse(TR07PacketUtility.GET_SERIAL_NO, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    String serialNo = response.toSerialNo();
                    if (listener != null)
                        listener.onSuccess(device, serialNo);
                }
            }, TIME_OUT * 6);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void getStartTreatmentTime(final IDeviceAccess<IValritiaDevice, TDate> listener) {
        try {

            getResponse(TR07PacketUtility.GET_TREATMENT_INFO, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null && response.getPayload() != null) {

                        try {
                            TDate treatmentTime = new TDate();

                            int year = (byte) (response.getPayload()[0] & 0xff) + 2000;
                            byte month = (byte) (response.getPayload()[1] & 0xff);
                            byte day = (byte) (response.getPayload()[2] & 0xff);
                            byte hour = (byte) (response.getPayload()[3] & 0xff);
                            byte min = (byte) (response.getPayload()[4] & 0xff);

                            treatmentTime.setYear(year);
                            treatmentTime.setMonth(month);
                            treatmentTime.setDay(day);
                            treatmentTime.setHour(hour);
                            treatmentTime.setMinute(min);
                            treatmentTime.setSecond(0);

                            listener.onSuccess(device, treatmentTime);
                        } catch (Exception e) {
                            notifyError(listener, -2);
                        }
                    }
                }
            }, TIME_OUT);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * get Sub Version
     */
    public void getSubVersion(final IDeviceAccess<IValritiaDevice, String> listener) {
        try {
            getResponse(TR07PacketUtility.GET_SUB_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {

                    maxComplianceRecord = null;
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {

                    if (response.getPayload() != null) {

                        for (byte b : response.getPayload()) {
                            log.info("-----------------------------------------------------");
                            byte[] bits = getBooleanArray(b);

                            for (int i = 0; i < bits.length; i++) {

                                Log.i("Sub valve", "bits[" + i + "] = " + bits[i]);
                            }
                        }

                        String subName = new Gson().toJson(response.getPayload());

                        if (listener != null) {
                            listener.onSuccess(device, subName);
                        }
                    }
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("getSubVersion try catch error ", e);
        }
    }

	public void pumping(boolean enabled, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {

            if (enabled) {
                getResponse(TR07PacketUtility.ENTER_FACTORY_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                    @Override
                    public void onFailure(IValritiaDevice device, int code) {
                        notifyError(listener, code);
                    }

                    @Override
                    public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                        if (listener != null)
                            listener.onSuccess(device, 0);
                    }
                }, TIME_OUT);
            } else {
                getResponse(TR07PacketUtility.EXIT_FACTORY_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                    @Override
                    public void onFailure(IValritiaDevice device, int code) {
                        notifyError(listener, code);
                    }

                    @Override
                    public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                        if (listener != null)
                            listener.onSuccess(device, 0);
                    }
                }, TIME_OUT);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void resetComplianceRecord(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            getResponse(TR07PacketUtility.RESET_COMPLIANCE_RECORD, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, 0);
                }
            }, TIME_OUT);
        } catch (Exception e) {

            Log.e("yferr: ", "TR07Helper: resetComplianceRecord failed, detail: " + e);

            log.error("", e);
        }
    }

    public void setCurrentTime(TDate date, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            byte[] command = new byte[TR07PacketUtility.SET_CURRENT_TIME.length];

            command[0] = TR07PacketUtility.SET_CURRENT_TIME[0];
            command[1] = TR07PacketUtility.SET_CURRENT_TIME[1];
            command[2] = TR07PacketUtility.SET_CURRENT_TIME[2];
            command[3] = (byte) date.getHour();
            command[4] = (byte) date.getMinute();
            command[5] = (byte) date.getSecond();

            if (date.getHour() >= 12) {
                command[6] = (byte) 64;
            } else {
                command[6] = (byte) 0;
            }

            command[7] = (byte) date.getDayOfWeek();
            command[8] = (byte) date.getMonth();
            command[9] = (byte) date.getDay();

            if (date.getYear() >= 2000) {
                command[10] = (byte) (date.getYear() - 2000);
            } else {
                command[10] = (byte) (0xff & date.getYear());
            }

            byte tempTimezone = (byte) Math.abs(date.getTimeZone());

            if (date.getTimeZone() >= 0) {
                command[11] = tempTimezone;
            } else {
                command[11] = TMathUtility.setBit(tempTimezone, 4);
            }

            log.info("sync: TR07Helper setCurrentTime command: " + new Gson().toJson(command));

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, 0);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }

    }

    public void setPressureInfo(TPressureInfo pressureInfo, final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {
            byte[] command = new byte[TR07PacketUtility.SET_PRESSURE_INFO.length];

            command[0] = TR07PacketUtility.SET_PRESSURE_INFO[0];
            command[1] = TR07PacketUtility.SET_PRESSURE_INFO[1];
            command[2] = TR07PacketUtility.SET_PRESSURE_INFO[2]; // command code
            command[3] = (byte) 0x80;  // 高bit表示save to flash
            command[4] = (byte) pressureInfo.getThresh();
            command[5] = (byte) pressureInfo.getTarget();
            command[6] = (byte) pressureInfo.getHyper();

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, true);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Set Pressure Info for 2 bytes
     */
    public void setPressureInfo_for_2bytes(TPressureInfo pressureInfo, final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        log.debug("setPressureInfo_for_2bytes , thread id : " + " " + Thread.currentThread().getId());
        try {
            Log.i("subversion", "thresh 1 = " + pressureInfo.getThresh());
            Log.i("subversion", "target 1 = " + pressureInfo.getTarget());
            Log.i("subversion", "hyper 1 = " + pressureInfo.getHyper());

            byte[] command = new byte[TR07PacketUtility.SET_PRESSURE_INFO_V205_02.length];

            command[0] = TR07PacketUtility.SET_PRESSURE_INFO_V205_02[0];
            command[1] = TR07PacketUtility.SET_PRESSURE_INFO_V205_02[1];
            command[2] = TR07PacketUtility.SET_PRESSURE_INFO_V205_02[2]; // command code
            command[3] = (byte) 0x80;  // save to flash

            byte[] thresh = TMathUtility.shortToBytes((short) pressureInfo.getThresh(), true);
            command[4] = thresh[0];
            command[5] = thresh[1];

            byte[] target = TMathUtility.shortToBytes((short) pressureInfo.getTarget(), true);
            command[6] = target[0];
            command[7] = target[1];

            byte[] hyper = TMathUtility.shortToBytes((short) pressureInfo.getHyper(), true);
            command[8] = hyper[0];
            command[9] = hyper[1];

            Log.i("subversion", "thresh = " + command[4] + ", " + command[5]);
            Log.i("subversion", "target = " + command[6] + ", " + command[7]);
            Log.i("subversion", "hyper = " + command[8] + ", " + command[9]);

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    log.debug("getResponse onSuccess(), thread id : " + " " + Thread.currentThread().getId());
                    if (listener != null)
                        listener.onSuccess(device, true);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void setPwm(int pwm, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        byte[] command = new byte[TR07PacketUtility.SET_PWM.length];

        command[0] = TR07PacketUtility.SET_PWM[0];
        command[1] = TR07PacketUtility.SET_PWM[1];
        command[2] = TR07PacketUtility.SET_PWM[2]; // Command Code
        command[3] = (byte) ((100 - pwm) & 0xff);

        getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onFailure(IValritiaDevice device, int code) {
                notifyError(listener, code);
            }

            @Override
            public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                if (listener != null)
                    listener.onSuccess(device, 0);
            }
        }, TIME_OUT);
    }

    public void setPwm2(int pwm, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        log.debug("setPwm2 , thread id : " + " " + Thread.currentThread().getId());
        try {
            byte[] command = new byte[TR07PacketUtility.SET_PWM2.length];

            command[0] = TR07PacketUtility.SET_PWM2[0];
            command[1] = TR07PacketUtility.SET_PWM2[1];
            command[2] = TR07PacketUtility.SET_PWM2[2]; // Command Code
            command[3] = (byte) ((100 - pwm) & 0xff);
            command[4] = (byte) 0x80;  // save to flash

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, 0);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void setReliefValveStart(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            byte[] command = new byte[TR07PacketUtility.SET_RELIEF_VALVE_START.length];

            command[0] = TR07PacketUtility.SET_RELIEF_VALVE_START[0];
            command[1] = TR07PacketUtility.SET_RELIEF_VALVE_START[1];
            command[2] = TR07PacketUtility.SET_RELIEF_VALVE_START[2];
            command[3] = TR07PacketUtility.SET_RELIEF_VALVE_START[3];
            command[4] = TR07PacketUtility.SET_RELIEF_VALVE_START[4];
            command[5] = TR07PacketUtility.SET_RELIEF_VALVE_START[5];
            command[6] = TR07PacketUtility.SET_RELIEF_VALVE_START[6];
            command[7] = TR07PacketUtility.SET_RELIEF_VALVE_START[7];
            command[8] = TR07PacketUtility.SET_RELIEF_VALVE_START[8];
            command[9] = TR07PacketUtility.SET_RELIEF_VALVE_START[9];
            command[10] = TR07PacketUtility.SET_RELIEF_VALVE_START[10];
            command[11] = TR07PacketUtility.SET_RELIEF_VALVE_START[11];

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, 0);
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void setReliefValveStop(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            byte[] command = new byte[TR07PacketUtility.SET_RELIEF_VALVE_STOP.length];

            command[0] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[0];
            command[1] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[1];
            command[2] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[2];
            command[3] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[3];
            command[4] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[4];
            command[5] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[5];
            command[6] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[6];
            command[7] = TR07PacketUtility.SET_RELIEF_VALVE_STOP[7];

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, 0);
                }

            }, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void startMonitor(int time, final IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
        try 
        {
            IDeviceAccess<IValritiaDevice, IValritiaPacket> pushResponseListener = new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null) {
                        if (response.toStatus() == null) {
                            notifyError(listener, TConstant.ERROR_NULL_POINTER);
                        } else {
                            listener.onSuccess(device, response.toStatus());
                        }
                    }
                }

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    notifyError(listener, code);
                }
            };

            byte[] command = new byte[TR07PacketUtility.MONITOR_MODE.length];

            command[0] = TR07PacketUtility.MONITOR_MODE[0];
            command[1] = TR07PacketUtility.MONITOR_MODE[1];
            command[2] = TR07PacketUtility.MONITOR_MODE[2];  // command code

            command[3] = 1;  // 0: OFF, 1: ON
            command[4] = (byte) ((0xff & time) * 10);

            queue.clear();

            checkQueue.clear();

            if (r07_responseParser == null) {
                r07_responseParser = new R07_ResponseParser(queue, checkQueue);
            } else {
                r07_responseParser.setQueue(queue);
                r07_responseParser.setCheckQueue(checkQueue);
            }

            if (checkThread == null) {
                checkThread = new Thread(r07_responseParser);
                checkThread.start();
            }

            if (parser == null) {
                parser = new TR07Parser(device, queue, pushResponseListener, -1);
                parser.setTimeLimit(2);
            } else {
                parser.setDevice(device);
                parser.setQueue(queue);
                parser.setListener(pushResponseListener);
                parser.setTimeout(-1);
                parser.setTimeLimit(2);
            }

            if (threadNotify != null) {
                threadNotify.interrupt();
                threadNotify.join();
            }

            threadNotify = new Thread(parser);

            write(TR07PacketUtility.makeCommand(command));

            threadNotify.start();

        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void stop(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            if (threadNotify != null) {
                threadNotify.interrupt();
                try {
                    threadNotify.join();
                } catch (Exception e) {

                    Log.d("///", "threadNotify.join() try catch error: " + e.getMessage());
                    TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "stopScan", e.toString());
                }
            }

            byte[] command = new byte[TR07PacketUtility.MONITOR_MODE.length];

            command[0] = TR07PacketUtility.MONITOR_MODE[0];
            command[1] = TR07PacketUtility.MONITOR_MODE[1];
            command[2] = TR07PacketUtility.MONITOR_MODE[2];  // command code

            command[3] = 0;  // 0: OFF, 1: ON
            command[4] = 0;

            getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onFailure(IValritiaDevice device, int code) {
                    Log.d("///", "stop getResponse fail error: " + code);
                    notifyError(listener, code);
                }

                @Override
                public void onSuccess(IValritiaDevice device, IValritiaPacket response) {
                    if (listener != null)
                        listener.onSuccess(device, 0);
                }
            }, TIME_OUT);
        } catch (Exception e) {
            Log.e("yferr: ", "TR07Helper: stop failed, detail: " + e);
            log.error("", e);
        }
    }

    public void stopMonitor(IDeviceAccess<IValritiaDevice, Integer> listener) {
        stop(listener);
    }

    public boolean validateCompliance(final TComplianceRecord complianceRecord) {
        if (complianceRecord == null) {
            log.info("validateCompliance complianceRecord == null . ");
            return false;
        } else if (complianceRecord.getStartDate().getYear() <= TDate.START_YEAR) {
            log.info("validateCompliance complianceRecord.getStartDate().getYear() <= TDate.START_YEAR . ");
            return false;
        } else if (complianceRecord.getTreatment() < 4 * 60) {
            log.info("validateCompliance complianceRecord.getTreatment() < 4 * 60 . ");
            return false;
        } else if (complianceRecord.getLeakage() > complianceRecord.getTreatment()) {
            log.info("validateCompliance complianceRecord.getLeakage() > complianceRecord.getTreatment() . ");
            return false;
        }

        return true;
    }
}
