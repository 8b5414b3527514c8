/*
 * Drives a pc68b-model oximeter over a BLE GATT connection and turns its framed replies into
 * version strings and spot-check records. After service discovery it finds the write
 * characteristic, enables notifications on it, and reports the device connected once the
 * descriptor write succeeds. Each request goes through getResponse, which clears the inherited
 * byte queues, starts one TParser thread for that request and then writes the command. TParser
 * pulls bytes off the queue, aligns them on the 0xAA 0x55 preamble, cuts one frame by its length
 * byte and hands the payload to the request's callback. The Observable methods wrap those
 * callbacks for RxJava callers, and close and disconnect interrupt both parser threads.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.AOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TOximeterRecord;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TPc68BUtility;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.ble.utility.TStringUtility;


import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import strings.StringOps;

@SuppressWarnings("ConstantConditions")
public class TPc68B extends AOximeterDevice {
    public static final String TAG = TPc68B.class.getSimpleName();

    /**
     * Set in onServicesDiscovered and used both for notifications and for every command write;
     * while it is null, write sends nothing.
     */
    private BluetoothGattCharacteristic characteristicWrite;

    /**
     * A long-lived helper thread that getResponse creates once and afterwards only points at the
     * current queues.
     */
    private Pc68B_ResponseParser pc68B_responseParser;
    /**
     * The current per-request reader; getResponse interrupts the previous one before starting a
     * new one, so only the latest request's listener receives frames.
     */
    private TParser parser;


    public static final UUID UUID_SPO2_SERVICE           = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SPO2_WRITE             = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SPO2_CCCD              = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public TPc68B(Context context, IBle ble, BluetoothDevice bluetoothDevice) {
        super(context, ble, bluetoothDevice);
    }

    /**
     * The parser threads end with the connection; the instance is not connected again.
     */
    @Override
    public void close() {
        super.close();
        stopParsers();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        stopParsers();
    }

    /**
     * Interrupting only sets a flag; TParser sees it at the top of its loop, or as an exception
     * from queue.take, and then ends.
     */
    private void stopParsers() {
        if (parser != null) {
            parser.interrupt();
        }
        if (pc68B_responseParser != null) {
            pc68B_responseParser.interrupt();
        }
    }

    @Override
    public String getSerialNo() {
        // The serial number is the Bluetooth name from index 7 on, the same rule
        // getSerialNo(listener) uses.
        if(mBluetoothDevice != null)
            return mBluetoothDevice.getName().substring(7);
        return null;
    }

    @Override
    public void onServicesDiscovered(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }

        // Stops at the first service with the SpO2 UUID; if none matches, characteristicWrite
        // keeps its previous value.
        for (BluetoothGattService service : mBluetoothGatt.getServices()) {
            if (service.getUuid().equals(UUID_SPO2_SERVICE)) {
                characteristicWrite = service.getCharacteristic(UUID_SPO2_WRITE);
                break;
            }
        }

        // Without the write characteristic no command can go out, so the connection is dropped
        // instead of being reported.
        if (characteristicWrite == null) {
            processDisconnect();
            return;
        }

        // Notifications are enabled on the same characteristic that commands are written to, and
        // the connection is announced only after this CCCD write completes, in onDescriptorWrite.
        mBluetoothGatt.setCharacteristicNotification(characteristicWrite, true);
        BluetoothGattDescriptor descriptor = characteristicWrite.getDescriptor(UUID_SPO2_CCCD);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    @Override
    public void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }

        // A failed CCCD write returns silently, so notifyConnected runs only once notifications
        // are enabled.
        notifyConnected();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicRead(int status, BluetoothGattCharacteristic characteristic) {
        TLog.log(TLog.LEVEL_INFO, "Status: %d", status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }

    @Override
    public boolean isInProcessing() {
        return false;
    }

    @Override
    public void setInProcessing(boolean progressing) {

    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.pc68b;
    }

    @Override
    public DeviceType deviceType() {
        return DeviceType.OXIMETER;
    }

    @Override
    public Observable<String> getVersion() {
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                // Delegates to the callback form below, which waits 1000 ms and on time-out
                // reaches onFailure with the time-out error.
                TPc68B.this.getVersion(new IDeviceAccess<IOximeterDevice, String>() {
                    @Override
                    public void onSuccess(IOximeterDevice device, String data) {
                        // The version is cached on the device before it is emitted; a failure
                        // closes the device and emits an error.
                        TPc68B.this.fwVersion = data;
                        emitter.onNext(data);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(IOximeterDevice device, int error) {
                        TPc68B.this.close();
                        emitter.onError(new Exception("TPc68B getVersion error: " + error));
                    }
                });
            }
        };
        return Observable.create(source);
    }

    @Override
    public Observable<String> getSerialNO() {
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                String serialNo = TPc68B.this.getSerialNo();
                // Caches the value in the inherited serialNo field before emitting it.
                TPc68B.this.serialNo = serialNo;
                emitter.onNext(serialNo);
                emitter.onComplete();
            }
        };
        return Observable.create(source);
    }

    @Override
    public Observable<String> getPcbVersion() {
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    String pcbVersion = TPc68B.this.pcbVersion();
                    emitter.onNext(pcbVersion);
                    emitter.onComplete();
                } catch (Exception e) {
                    // On an exception the error is only logged, and the observable neither emits
                    // nor completes.
                    logging.LogUtils.logException(e, "TPc688 getPcbVersion error: ", "///");
                }
            }
        };
        return Observable.create(source);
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
    public String version() {
        return getFWVersion();
    }

    @Override
    public String serialNo() {
        return getSerialNo();
    }

    @Override
    public String pcbVersion() {
        return "";
    }

    @Override
    public void getVersion(IDeviceAccess<IOximeterDevice, String> listener) {
        // Waits at most 1000 ms for one frame; the reply's bytes 1 and 2 carry the major and minor
        // parts.
        getResponse(TPc68BUtility.GET_VERSION, 1000, new IDeviceAccess<IOximeterDevice, byte[]>() {
            @Override
            public void onSuccess(IOximeterDevice device, byte[] data) {
                // A reply under 3 bytes is dropped, and because the parser has already ended after
                // this frame, the listener is never called.
                if (data == null || data.length < 3) return;
                String major = TStringUtility.byteToHexString(data[1]);
                String minor = TStringUtility.byteToHexString(data[2]);

                // Each hex string is split after its first character, e.g. "12" becomes "1.2", and
                // the two halves are passed to StringOps.appendWith with "." as the separator
                // argument.
                String version = StringOps.appendWith(major.substring(0, 1) + "." + major.substring(1), ".",
                        minor.substring(0, 1) + "." + minor.substring(1));

                relaySuccess(TPc68B.this, listener, version);
            }

            @Override
            public void onFailure(IOximeterDevice device, int error) {
                listener.onFailure(device, error);
            }
        });
    }

    @Override
    public void getSerialNo(IDeviceAccess<IOximeterDevice, String> listener) {
        // Without a listener nothing is done; the name rule matches getSerialNo().
        if(null == listener) return;
        if(null != mBluetoothDevice) {
            String id = mBluetoothDevice.getName().substring(7);
            listener.onSuccess(this, id);
        } else {
            listener.onFailure(this, TConstant.ERROR_NULL_POINTER);
        }
    }

    @Override
    public void getContinuous(IDeviceAccess<IOximeterDevice, TOximeterRecord> listener) {

    }

    @Override
    public void getSpotCheck(IDeviceAccess<IOximeterDevice, TOximeterRecord> listener) {
        // A timeout of -1 keeps the parser running, so every frame that arrives is handed here
        // until another request or a disconnect interrupts it.
        getResponse(TPc68BUtility.ENABLE_SPOT_CHECK, -1, new IDeviceAccess<IOximeterDevice, byte[]>() {
            @Override
            public void onSuccess(IOximeterDevice device, byte[] data) {
                TLog.log(TLog.LEVEL_INFO, "SpotCheck: %a", data);
                // Only 7-byte payloads, i.e. frames whose length byte is 8, become records; any
                // others are skipped without calling the listener.
                if(data.length != 7) return;
                TOximeterRecord record = new TOximeterRecord();
                // SpO2 is passed as the signed byte, while the pulse is masked to 0..255, e.g.
                // 0xC8 gives 200 instead of -56.
                record.setSpO2(data[1]);
                record.setBeatsPerMinute(data[2] & 0xFF);
                record.setTimestamp(new TDate());

                TLog.log(TLog.LEVEL_INFO, "battery: %f", (float)data[6]);
                // The tag keeps only the two lowest bits of byte 6, e.g. 0x0E ("00001110") gives
                // code "10" and tag 2.
                record.setTag(toTag(TPc68B.this, data[6]));

                relaySuccess(TPc68B.this, listener, record);
            }

            @Override
            public void onFailure(IOximeterDevice device, int error) {
                Log.i("BLE", "getResponse onFailure = " + error);
                relayFailure(TPc68B.this, listener, error);
            }
        });
    }

    @Override
    public void stopSpotCheck(IDeviceAccess<IOximeterDevice, Integer> listener) {
        // This also uses timeout -1, so the parser stays alive after the first reply and reports 0
        // for every later frame as well.
        getResponse(TPc68BUtility.DISABLE_SPOT_CHECK, -1, new IDeviceAccess<IOximeterDevice, byte[]>() {
            @Override
            public void onSuccess(IOximeterDevice device, byte[] data) {
                if(null != listener)
                    listener.onSuccess(device, 0);
            }

            @Override
            public void onFailure(IOximeterDevice device, int error) {
                relayFailure(TPc68B.this, listener, error);
            }
        });
    }



    static public int toTag(TPc68B device, byte battery) {
        return device.byteArrToInt(battery);
    }

    /**
     * These static helpers let the anonymous callbacks and TParser reach the private notify
     * methods, which skip a null listener.
     */
    static public void relaySuccess(TPc68B device, IDeviceAccess listener, Object data) {
        device.notifySuccess(listener, data);
    }

    static public void relayFailure(TPc68B device, IDeviceAccess listener, int error) {
        device.notifyFail(listener, error);
    }


    // Maps the two lowest bits of the status byte to a tag value.
    private int byteArrToInt(byte battery) {
        int tag = 0;
        // The byte is taken unsigned, so the padded string has 8 characters and indices 6 and 7
        // are bits 1 and 0; e.g. 5 gives "00000101", code "01", tag 1.
        String str = String.format("%8s", Integer.toBinaryString(battery & 0xFF)).replace(' ', '0');
        Log.i("BLE", "str = " + str);
        String code = Character.toString(str.charAt(6)) + Character.toString(str.charAt(7));
        switch (code) {
            case "00":
                tag = 0;
                break;
            case "01":
                tag = 1;
                break;
            case "10":
                tag = 2;
                break;
            case "11":
                tag = 3;
                break;
        }
        return tag;
    }

    /**
     * Runs one request. The queues are emptied so stale bytes are not read as the reply, the old
     * TParser is stopped, and the new one is started before the command is written so it is
     * already reading when the answer comes back.
     */
    private void getResponse(byte[] command, long timeout, IDeviceAccess<IOximeterDevice, byte[]> listener) {
        queue.clear();
        checkQueue.clear();
        if (parser != null) {
            parser.interrupt();
        }

        // The response parser thread is created once; later calls reuse it and hand it the same
        // queue objects again.
        if (pc68B_responseParser == null) {
            pc68B_responseParser = new Pc68B_ResponseParser(queue, checkQueue);
            pc68B_responseParser.start();
        } else {
            pc68B_responseParser.setQueue(queue);
            pc68B_responseParser.setCheckQueue(checkQueue);
        }
        parser = new TParser(timeout, listener);
        parser.start();
        // If the GATT or the write characteristic is missing, nothing is sent; the new TParser
        // then ends with a time-out failure, or waits until interrupted when the timeout is -1.
        write(command);
    }

    private void write(byte[] data) {

        if (mBluetoothGatt != null && characteristicWrite != null) {
            // The raw command is wrapped by TPc68BUtility.makePacket before it is written.
            characteristicWrite.setValue(TPc68BUtility.makePacket(data));
            mBluetoothGatt.writeCharacteristic(characteristicWrite);
        }
    }


    private <T> void notifySuccess(IDeviceAccess<IOximeterDevice, T> listener, T data) {
        if (listener == null) {
            return;
        }

        listener.onSuccess(this, data);
    }

    private void notifyFail(IDeviceAccess<IOximeterDevice, ?> listener, int error) {
        if (listener == null) {
            return;
        }

        listener.onFailure(this, error);
    }


    @Override
    public String getPCBVersion() {
        return "";
    }


    /**
     * Reads one request's reply: it busy-polls the inherited queue, collects bytes in receives and
     * hands each whole frame's payload to its listener. It stops on interrupt, time-out or an
     * exception, or after the first frame when the timeout is finite.
     */
    public class TParser extends Thread {
        private long timeout;
        private IDeviceAccess<IOximeterDevice, byte[]> listener;
        /**
         * Bytes carried over between polls; a partial frame stays here until the rest arrives.
         */
        private ArrayList<Byte> receives = new ArrayList<>();

        public TParser(long timeout, IDeviceAccess<IOximeterDevice, byte[]> listener) {
            this.timeout = timeout;
            this.listener = listener;
        }

        @Override
        public void run() {
            // SystemClock.elapsedRealtime counts wall-clock time, so time the thread is not
            // running also counts.
            long start_time = SystemClock.elapsedRealtime();
            try {
                // The loop spins without sleeping while the queue is empty.
                while (true) {
                    if (isInterrupted()) {
                        return;
                    }

                    // A timeout of -1 disables the deadline; with 1000, for example, the failure
                    // is reported once more than 1000 ms have passed since the thread started.
                    if (timeout != -1 && SystemClock.elapsedRealtime() - start_time > timeout) {
                        relayFailure(TPc68B.this, listener, TConstant.ERROR_TIME_OUT);
                        return;
                    }

                    // Takes only the count seen at this moment, so take never blocks on bytes that
                    // are still arriving.
                    int size = queue.size();
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            receives.add(queue.take());
                        }
                    }

                    // At least 5 bytes are needed before parsing so that index 3, the length byte,
                    // can be read.
                    if (receives.size() > 4) {
                        if (parsing()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", "", "run", e.toString());
            }
        }

        // Byte 3 holds the length; the payload follows the 4-byte header.
        private boolean parsing() {
            // This first check reads byte 3 before the buffer is aligned and only gates the
            // costlier filter pass.
            int len = (int) receives.get(3);
            if (receives.size() < len + 4) {
                return false;
            }

            if (!filter()) {
                return false;
            }

            len = (int) receives.get(3);
            // A length byte of 0, or a negative one (values 0x80 and up read as signed), cannot
            // describe a frame, so one byte is dropped and the search goes on.
            if (len < 1) {
                receives.remove(0);
                return false;
            }
            if (receives.size() < len + 4) {
                return false;
            }

            // The payload is the len - 1 bytes after the header, leaving out the last counted
            // byte; a length byte of 8 gives a 12-byte frame and the 7-byte payload getSpotCheck
            // expects.
            byte[] data = new byte[len - 1];
            for (int i = 0; i < data.length; i++) {
                data[i] = receives.get(i + 4);
            }

            // The whole frame, header included, is removed so the next frame starts at index 0.
            for (int i = 0; i < len + 4; i++) {
                receives.remove(0);
            }

            listener.onSuccess(TPc68B.this, data);

            // With no timeout the thread keeps going and delivers later frames to the same
            // listener.
            if (timeout == -1) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s, continue to parsing", TAG, "parsing");
                return false;
            }
            return true;
        }

        // Drops leading bytes until the 0xAA 0x55 preamble is found.
        private boolean filter() {
            byte b;
            // Step 0 looks for the first preamble byte and step 1 for the second; step 2 means
            // both sit at indices 0 and 1.
            int step = 0;
            for (int i = 0; i < receives.size(); i++) {
                b = receives.get(i);
                switch (step) {
                    case 0:
                        // -86 is 0xAA as a signed Java byte.
                        if (b == -86) {
                            step = 1;
                        } else {
                            TLog.log(TLog.LEVEL_WARNING, "%s::%s, preamble0 is wrong", TAG, "filter");
                            receives.remove(0);
                            // Setting i to -1 makes the loop restart from index 0 after the
                            // removal.
                            i = -1;
                        }
                        break;
                    case 1:
                        // 85 is 0x55.
                        if (b == 85) {
                            step = 2;
                        } else {
                            // Both the 0xAA and the byte after it are removed before searching
                            // again.
                            receives.remove(0);
                            receives.remove(0);
                            step = 0;
                            TLog.log(TLog.LEVEL_WARNING, "%s::%s, preamble0,1 are wrong", TAG, "filter");
                            i = -1;
                        }
                        break;
                }
                if (step == 2) {
                    break;
                }
            }

            // If every byte was dropped, or little more than the preamble is buffered, the header
            // is not complete yet.
            if (receives.size() < 4) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s, packet too short", TAG, "filter");
                return false;
            }

            // Succeeds once the buffer holds at least one whole packet, len + 4 bytes or more.
            int len = (int) receives.get(3);
            return len + 4 <= receives.size();
        }
    }
}
