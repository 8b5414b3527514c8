/*
 * Connects to a BLE pulse oximeter over GATT, sends it commands and turns its notification bytes
 * back into replies for callers. Service discovery finds a firmware-version characteristic and a
 * command characteristic, and enables notifications on the latter. The connection is reported only
 * after that descriptor write succeeds. getResponse clears the shared byte queue, arms the
 * parser's timeout, installs one listener and writes a command. The TParser thread assembles
 * queued bytes into checked 8-byte frames and calls that listener on its own thread. Each new
 * request replaces the previous listener and timeout, and chained requests are issued from inside
 * those callbacks.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.AOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TOximeterRecord;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.Td8255Utility;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.utility.TStringUtility;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;

@Slf4j
public class Td8255 extends AOximeterDevice {
    private boolean isEnterMonitorMode;
    private boolean hasEnterMonitorMode;
    public ReplaySubject monitorSubject;
    public Observable<String> versionObserver;
    /**
     * Emitter stored by the latest getVersion subscription; onCharacteristicRead completes it with
     * the firmware string or fails it when the read status is not success.
     */
    public ObservableEmitter versionEmitter;
    private Observable<String> serialNoObserver;
    /**
     * Four payload bytes, frame positions 2 to 5, of the last frame that passed every check;
     * filled and read only on the parser thread.
     */
    private ArrayList<Byte> payload;
    /**
     * Serial-number bytes gathered across frames: an opcode 39 frame restarts it with its payload,
     * and each opcode 40 frame appends four more.
     */
    private ArrayList<Byte> serialNoTemp;
    private boolean readDeviceInfoService;
    /**
     * Voltage from the last battery read in stopSpotCheck, attached to every spot-check record;
     * 0.0 until that has run.
     */
    private float batteryVoltage;
    /**
     * characteristicRead is the firmware version characteristic of the device information service;
     * characteristicWrite carries commands and, once notifications are on, the device's replies.
     * Both are set in onServicesDiscovered.
     */
    private BluetoothGattCharacteristic characteristicRead, characteristicWrite, firmwareVersion;
    /**
     * Reply window in milliseconds, measured with SystemClock.elapsedRealtime; every request
     * except getSpotCheck uses it, and getSpotCheck passes -1 to disable the timeout.
     */
    private int mTimeout;
    private TParser parser;

    public Td8255(Context context, IBle iBle, BluetoothDevice bluetoothDevice) {
        super(context, iBle, bluetoothDevice);
        isEnterMonitorMode = false;
        hasEnterMonitorMode = false;
        // In RxJava 3 the argument of create is an initial capacity hint, not a limit on how many
        // items are replayed.
        monitorSubject = ReplaySubject.create(1);
        payload = new ArrayList();
        serialNoTemp = new ArrayList();
        readDeviceInfoService = false;
        batteryVoltage = 0.0f;
        mTimeout = 4000;
        // Each instance starts its own parser thread. The thread runs until close() or
        // disconnect() interrupts it, or an exception escapes its loop.
        if (parser == null) {
            parser = new TParser();
            parser.start();
        }
    }

    /**
     * The parser thread ends with the connection; the instance is not connected again.
     */
    @Override
    public void close() {
        super.close();
        parser.interrupt();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // As with close, the parser thread stops, so bytes that arrive later are not parsed and no
        // listener gets a reply or a timeout.
        parser.interrupt();
    }

    /**
     * The listener gets onSuccess on the parser thread for each valid frame while it stays
     * installed, or onFailure with TConstant.ERROR_TIME_OUT when the window runs out first; -1
     * means no timeout. When a callback chains a request, this runs on the parser thread itself,
     * and its sleeps pause parsing.
     */
    private void getResponse(byte[] bytes, long timeout, IDeviceAccess<IOximeterDevice, byte[]> iDeviceAccess) {
        try {
            if (characteristicWrite == null) {
                // Discovery is asynchronous, so the characteristic may still be null when write
                // runs; write then sends nothing, and only the parser's timeout ends the request.
                mBluetoothGatt.discoverServices();
            }
            try {
                log.error("currentThread() : " + Thread.currentThread());
                // This pause and the one in write space out commands, because
                // onCharacteristicWrite is not used to wait for completion.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                log.error("", e);
            }
            // Only bytes still in the queue are dropped; bytes the parser has already moved into
            // its own buffer stay there and are parsed before the new reply.
            queue.clear();

            // The clock is armed before the listener swap and the write, so the window already
            // covers the time spent sending.
            parser.setTimeout(timeout);
            parser.setListener(iDeviceAccess);

            write(bytes);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reads the hidden mDeviceBusy flag of the BluetoothGatt object by reflection. Only
     * NoSuchFieldException and IllegalAccessException are caught, and either leaves the result
     * false.
     */
    private boolean isDeviceBusy() {
        boolean flag = false;
        try {
            flag = (Boolean) readField(mBluetoothGatt, "mDeviceBusy");
            log.error("isDeviceBusy : " + flag);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * getDeclaredField searches only fields declared by the object's own runtime class, not
     * inherited ones, and throws NoSuchFieldException otherwise; setAccessible lets private fields
     * be read.
     */
    public Object readField(Object object, String fieldName) throws IllegalAccessException,
            NoSuchFieldException {
        Class<?> clz = object.getClass();
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * A null listener is skipped here and in notifySuccess, so a request can run its command
     * sequence without anyone being told.
     */
    private void notifyFail(IDeviceAccess<IOximeterDevice, ?> listener, int errorCode) {
        if (listener == null) return;
        listener.onFailure(this, errorCode);
    }

    private <T > void notifySuccess(IDeviceAccess<IOximeterDevice, T > listener, T data) {
        if (listener == null) return;
        listener.onSuccess(this, data);
    }

    /**
     * Returns without sending when the GATT or the command characteristic is missing; the caller
     * then learns of it only through the parser timeout.
     */
    private void write(byte[] bytes) {
        try {
            log.info("write command .");
            if (mBluetoothGatt == null || characteristicWrite == null) {
                log.info("gatt or characWrite null . gatt : " + mBluetoothGatt + ", characWrite : " + characteristicWrite);
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                log.error("", e);
            }
            // Default write type means write with response.
            characteristicWrite.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            // Sending goes ahead only if the characteristic supports at least one write property.
            if ((characteristicWrite.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0 && (characteristicWrite.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
                log.info("characteristicWrite witetype error.");
                return;
            }
            // make wraps the raw command bytes before they go on the characteristic.
            characteristicWrite.setValue(Td8255Utility.make(bytes));
            boolean flag = mBluetoothGatt.writeCharacteristic(characteristicWrite);
            if (flag) {
                log.info("write success.");
            } else {
                log.info("write fail. " + characteristicWrite.getWriteType());
                // A refused write is treated as a lost link, and the device is disconnected.
                processDisconnect();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.td8255;
    }

    @Override
    public DeviceType deviceType() {
        return DeviceType.OXIMETER;
    }

    /**
     * Starts monitoring with no timeout. The listener stays installed, so each later valid frame
     * produces another record until another request replaces the listener.
     */
    @Override
    public void getSpotCheck(IDeviceAccess<IOximeterDevice, TOximeterRecord> listener) {
        try {
            getResponse(Td8255Utility.START_MONITOR, -1L, new IDeviceAccess<IOximeterDevice, byte[]>() {

                @Override
                public void onFailure(IOximeterDevice oximeterDevice, int errorCode) {
                    notifyFail(listener, errorCode);
                }

                @Override
                public void onSuccess(IOximeterDevice oximeterDevice, byte[] response) {

                    TOximeterRecord oximterRecord = new TOximeterRecord();
                    // response holds frame bytes 2 to 5. Index 0 is read as SpO2 and index 2 as
                    // pulse rate, both unsigned; e.g. payload {0x62, x, 0x48, y} gives SpO2 98 and
                    // 72 beats per minute.
                    oximterRecord.setSpO2(response[0] & 0xFF);
                    oximterRecord.setBeatsPerMinute(response[2] & 0xFF);
                    // The stored battery voltage goes through floatToString and then
                    // Double.valueOf to become the record's tag.
                    oximterRecord.setTag(Double.valueOf(TStringUtility.floatToString(batteryVoltage)));
                    notifySuccess(listener, oximterRecord);
                }

            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * On the stop reply, turns off the back light and then reads the battery. The listener's
     * success value 0 comes only after the voltage is stored for later spot checks.
     */
    @Override
    public void stopSpotCheck(IDeviceAccess<IOximeterDevice, Integer> listener) {
        try {
            getResponse(Td8255Utility.STOP_MONITOR, mTimeout, new IDeviceAccess<IOximeterDevice, byte[]>() {

                @Override
                public void onFailure(IOximeterDevice oximeterDevice, int errorCode) {
                    notifyFail(listener, errorCode);
                }

                // 先turn off light，再getBattery
                @Override
                public void onSuccess(IOximeterDevice oximeterDevice, byte[] response) {
                    // These subscriptions run synchronously inside the parser thread's deliver
                    // call, so each chained command is written from the parser thread.
                    turnOffBackLight()
                            .subscribe(new LambdaObserver<>(new Consumer<Boolean>() {

                                @Override
                                public void accept(Boolean isSuccessful) {
                                    // The battery is read whether isSuccessful is true or false,
                                    // because turnOffBackLight reports device failure as false,
                                    // not as an error.
                                    log.info("turnOffBackLight() accept . ");

                                    getBattery()
                                            .subscribe(new LambdaObserver<>(new Consumer<Float>() {

                                                @Override
                                                public void accept(Float voltage) {
                                                    log.info("getBattery() accept . ");
                                                    batteryVoltage = voltage;
                                                    if (listener != null) {
                                                        listener.onSuccess(oximeterDevice, 0);
                                                    }

                                                }
                                            }, new Consumer<Throwable>() {

                                                @Override
                                                public void accept(Throwable throwable) {
                                                    log.info("", throwable);
                                                    // A battery failure reaches the listener as code
                                                    // -100; the device's own error code is only in the
                                                    // logged exception message.
                                                    notifyFail(listener, -100);
                                                }
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

                                }
                            }, new Consumer<Throwable>() {

                                @Override
                                public void accept(Throwable throwable) {
                                    // This path only logs and does not notify the stop listener.
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

                }
            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Cold observable: each subscription sends one battery command, and the value and completion
     * arrive on the parser thread.
     */
    @Override
    public Observable<Float> getBattery() {
        ObservableOnSubscribe batteryOperator = new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    getResponse(Td8255Utility.GET_BATTERY, mTimeout, new IDeviceAccess<IOximeterDevice, byte[]>() {

                        @Override
                        public void onFailure(IOximeterDevice oximeterDevice, int errorCode) {
                            log.info("Td8255 get battery onFailure . ");
                            // The error code is carried only in the exception message.
                            emitter.onError(new Exception("get battery failed: " + errorCode));
                        }

                        @Override
                        public void onSuccess(IOximeterDevice oximeterDevice, byte[] response) {
                            log.info("Td8255 get battery onSuccess . ");
                            // Payload bytes 2 and 3 form an unsigned little-endian 16-bit reading;
                            // e.g. 0xD0 and 0x04 give 0x04D0 = 1232.
                            int battery = ((response[3] & 0xFF) << 8) | (response[2] & 0xFF);
                            // The cast happens before the division, so the arithmetic is in float:
                            // 1232 / 1240 * 3 ≈ 2.98.
                            float voltage = (float) battery / 1240 * 3;
                            log.info("battery : " + battery + " , voltage : " + voltage);
                            emitter.onNext(voltage);
                            emitter.onComplete();
                        }

                    });
                } catch (Exception e) {
                    log.error("", e);
                }
            }

        };
        return Observable.create(batteryOperator);
    }


    @Override
    public String getPCBVersion() {
        return "";
    }

    /**
     * Emits whatever pcbVersion returns, an empty string here, and then completes.
     */
    @Override
    public Observable<String> getPcbVersion() {
        ObservableOnSubscribe pcbOperator = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    String pcb = pcbVersion();
                    emitter.onNext(pcb);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("Td8255 getPcbVersion error: ", e);
                }
            }
        };
        return Observable.create(pcbOperator);
    }

    @Override
    public String pcbVersion() {
        return "";
    }

    @Override
    public String serialNo() {
        return getSerialNo();
    }

    /**
     * Returns the cached serialNo field without contacting the device; getSerialNO is what fills
     * it.
     */
    @Override
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * If a serial number is cached, it is emitted at once. Otherwise two commands run in sequence,
     * the second sent from the first reply's callback on the parser thread, and the serial is
     * built from the second reply.
     */
    @Override
    public Observable<String> getSerialNO() {
        serialNoObserver = null;
        ObservableOnSubscribe serialNoOperator = new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    log.info("getSerialNO subscribe.");
                    if (serialNo != null) {
                        log.info("serialNo != null");
                        emitter.onNext(serialNo);
                        emitter.onComplete();
                        return;
                    } else {
                        log.info("serialNo == null");
                        getResponse(Td8255Utility.GET_SERIAL_NO_0, mTimeout, new IDeviceAccess<IOximeterDevice, byte[]>() {

                            @Override
                            public void onFailure(IOximeterDevice oximeterDevice, int errorCode) {
                                log.info("getSerialNo_part1 onFailure.");
                                emitter.onError(new Exception("get serial no failed: " + errorCode));
                            }

                            @Override
                            public void onSuccess(IOximeterDevice oximeterDevice, byte[] response) {
                                log.info("getSerialNo_part1 onSuccess.");
                                // The parser joins an opcode 39 payload with the following opcode
                                // 40 payload, so when the replies carry those opcodes this
                                // response holds eight bytes, not four.
                                getResponse(Td8255Utility.GET_SERIAL_NO_1, mTimeout, new IDeviceAccess<IOximeterDevice, byte[]>() {

                                    @Override
                                    public void onFailure(IOximeterDevice oximeterDevice, int errorCode) {
                                        log.info("getSerialNo_part2 onFailure.");
                                        emitter.onError(new Exception("get serial no failed: " + errorCode));
                                    }

                                    @Override
                                    public void onSuccess(IOximeterDevice oximeterDevice, byte[] response) {
                                        log.info("getSerialNo_part2 onSuccess.");
                                        String no = Td8255Utility.makeSerialNo(response);
                                        log.info("mSerialNo = " + no);
                                        // Cached, so later subscriptions skip the device entirely.
                                        serialNo = no;
                                        emitter.onNext(no);
                                        emitter.onComplete();
                                    }

                                });
                            }

                        });

                    }

                } catch (Exception e) {
                    log.error("", e);
                }
            }

        };
        return serialNoObserver = Observable.create(serialNoOperator);
    }

    @Override
    public void getSerialNo(IDeviceAccess<IOximeterDevice, String> iDeviceAccess) {}

    @Override
    public Observable<String> getVersion() {
        if (characteristicRead == null) {
            // Discovery finishes later, so the read below uses whatever characteristicRead holds
            // at this moment.
            mBluetoothGatt.discoverServices();
        }
        // The read starts when getVersion is called, not on subscription; its result reaches the
        // emitter stored by the latest subscription.
        mBluetoothGatt.readCharacteristic(characteristicRead);
        ObservableOnSubscribe versionOperator = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    log.info("versionObserver");
                    // Nothing is emitted here; onCharacteristicRead completes this emitter when
                    // the read finishes.
                    versionEmitter = emitter;
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        };
        versionObserver = Observable.create(versionOperator);
        return versionObserver;
    }

    @Override
    public String version() {
        return getFWVersion();
    }

    @Override
    public void getVersion(IDeviceAccess<IOximeterDevice, String> iDeviceAccess) {}

    @Override
    public void getContinuous(IDeviceAccess<IOximeterDevice, TOximeterRecord> iDeviceAccess) {}

    @Override
    public boolean isInProcessing() {
        return false;
    }

    @Override
    public void setInProcessing(boolean inProcessing) {}

    /**
     * Notification bytes are queued in arrival order. A frame may be split across notifications,
     * or several may share one, so TParser does all the framing by counting bytes.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        try {
            byte bytes[] = characteristic.getValue();
            for (byte b : bytes) {
                queue.put(b);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onCharacteristicRead(int status, BluetoothGattCharacteristic characteristic) {
        try {
            log.info("Td8255 onCharacteristicRead . status : " + status);
            // A failed read ends the version request with an error. Reads of other
            // characteristics leave it pending.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (versionEmitter != null) {
                    versionEmitter.tryOnError(new Exception("Td8255 getVersion error: " + status));
                }
                return;
            }
            // Only the firmware version characteristic completes the version request; reads of any
            // other characteristic are ignored here.
            if (characteristic.getUuid().equals(characteristicRead.getUuid())) {
                byte[] bytes = characteristic.getValue();
                log.info("bytes = " + bytes.length);
                String fwString = Td8255Utility.makeVersion(bytes);
                log.info("firmware version : " + fwString);
                // Cached in fwVersion before emitting, so version() can return it later.
                fwVersion = fwString;
                versionEmitter.onNext(fwString);
                versionEmitter.onComplete();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic) {
        // Write completion is only logged; commands are paced by the fixed sleeps in getResponse
        // and write.
        log.info("onCharacteristicWrite . ");
    }

    @Override
    public void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor) {
        try {
            log.info("Td8255 onDescriptorWrite . status: " + status);
            // A failed descriptor write leaves the device unreported as connected, since
            // notifications to carry replies were not confirmed.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                log.info("status != BluetoothGatt.GATT_SUCCESS , " + status);
                return;
            }
            // hasConnected guards the report so that only a descriptor write made before the
            // connection was reported triggers notifyConnected.
            if (!hasConnected) {
                notifyConnected();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {}

    @Override
    public void onServicesDiscovered(int status) {
        try {
            log.info("Td8255 onServicesDiscovered .");
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            List<BluetoothGattService> services = mBluetoothGatt.getServices();
            // Each service is checked against both UUIDs; if a UUID appears more than once, the
            // last match wins.
            for (BluetoothGattService service : services) {

                if (service.getUuid().equals(Td8255Utility.UUID_DEVICE_INFORMATION_SERVICE)) {
                    characteristicRead = service.getCharacteristic(Td8255Utility.UUID_FIRMWARE_VERSION);
                    if (characteristicRead != null) {
                        log.info("got firmware version uuid.");
                    } else {
                        log.info("got firmware version uuid. failed");
                    }
                }

                if (service.getUuid().equals(Td8255Utility.UUID_SPO2_SERVICE)) {
                    characteristicWrite = service.getCharacteristic(Td8255Utility.UUID_SPO2_WRITE);
                    if (characteristicWrite != null) {
                        log.info("got communication service.");
                    } else {
                        log.info("got communication service. failed");
                    }
                }
            }

            // Both characteristics are required; if either is absent the link is dropped instead
            // of leaving commands or the version read with nothing to use.
            if (characteristicWrite == null || characteristicRead == null) {
                processDisconnect();
                return;
            } else {
                // setCharacteristicNotification enables delivery on the phone. Writing
                // ENABLE_NOTIFICATION_VALUE to the descriptor asks the device to send
                // notifications, and its completion arrives in onDescriptorWrite.
                mBluetoothGatt.setCharacteristicNotification(characteristicWrite, true);
                // The first descriptor of the command characteristic is taken as the one that
                // switches notifications on.
                BluetoothGattDescriptor descriptor = characteristicWrite.getDescriptors().get(0);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
                log.info("set descriptor notify. ");
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Failures, timeouts included, are emitted as false followed by completion, not as an error,
     * so a chain built on this keeps going.
     */
    @Override
    public Observable<Boolean> turnOffBackLight() {
        ObservableOnSubscribe backLightOperator = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    getResponse(Td8255Utility.TURN_OFF_BACK_LIGHT, mTimeout, new IDeviceAccess<IOximeterDevice, byte[]>() {

                        @Override
                        public void onFailure(IOximeterDevice oximeterDevice, int errorCode) {
                            log.info("Td8255 turnOffBackLight onFailure . ");
                            // onNext and onComplete run on the parser thread, like every reply
                            // callback.
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(IOximeterDevice oximeterDevice, byte[] response) {

                            log.info("Td8255 turnOffBackLight onSuccess . ");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }

                    });
                } catch (Exception e) {
                    log.error("", e);
                }
            }

        };
        return Observable.create(backLightOperator);
    }

    /**
     * One background thread per device object. It turns queued bytes into frames and is the thread
     * on which every request listener runs.
     */
    public class TParser extends Thread {
        /**
         * Bytes taken from the queue but not yet consumed as a frame; used only by this thread.
         */
        private ArrayList<Byte> receives;
        /**
         * Window in milliseconds, or -1 for none. It is set back to -1 after a timeout report or a
         * delivered frame, so each armed window fires at most once.
         */
        private long timeout;
        private volatile long startTime;
        private IDeviceAccess<IOximeterDevice, byte[]> listener;

        private TParser() {
            receives = new ArrayList();
        }

        /**
         * Also restarts the clock; e.g. with 4000, a request armed at elapsedRealtime 10000 fails
         * once the clock passes 14000, at the parser's next pass.
         */
        public void setTimeout(long timeout) {
            startTime = SystemClock.elapsedRealtime();
            this.timeout = timeout;
        }

        /**
         * Catches exceptions thrown by the listener, so a failing callback does not end the parser
         * thread.
         */
        private void deliver(byte[] bytes) {
            try {
                notifySuccess(listener, bytes);
            } catch (Exception e) {
                log.error("", e);
            }
        }

        public void setListener(IDeviceAccess<IOximeterDevice, byte[]> iDeviceAccess) {
            listener = iDeviceAccess;
        }

        @Override
        public void run() {
            // Gives the clock a start value before any request has armed it.
            startTime = SystemClock.elapsedRealtime();
            try {
                while (true) {
                    try {
                        // Frames kept from an earlier pass are handled without waiting.
                        if (receives.size() < 8) {
                            // Polls every 300 ms, so a reply may be handled up to about that long
                            // after its last byte is queued.
                            Thread.sleep(300);
                        }
                    } catch (InterruptedException e) {
                        // close() or disconnect() released the device
                        return;
                    }
                    // Checked before parsing: on a pass where the window has expired, a frame that
                    // is already queued waits until the next pass. Setting timeout to -1 makes the
                    // failure report happen only once.
                    if (timeout != -1 && SystemClock.elapsedRealtime() - startTime > timeout) {
                        timeout = -1;
                        try {
                            notifyFail(listener, TConstant.ERROR_TIME_OUT);
                        } catch (Exception e) {
                            log.error("", e);
                        }
                    } else {
                        // Waits for at least one full 8-byte frame, counting bytes kept in
                        // receives, then drains everything queued so far into receives.
                        int size = queue.size();
                        if (size + receives.size() >= 8) {

                            // Only the count sampled before the loop is drained; bytes queued
                            // meanwhile wait for the next pass. E.g. 3 bytes kept plus 5 queued
                            // make 8, and all 5 are moved.
                            for (int i = 0; i < size; i++) {
                                receives.add(queue.take());
                            }

                            // frame: start byte, opcode, 4 payload bytes, end byte, checksum
                            if (receives.get(0) != 81) {
                                log.info("parser start error." + TStringUtility.byteToHexString(receives.get(0)));
                                // Dropping just one byte lets the next byte be tried as a frame
                                // start on the next pass.
                                receives.remove(0);
                            } else if ((receives.get(1) == 36) ||
                                    (receives.get(1) == 39) ||
                                    (receives.get(1) == 40) ||
                                    (receives.get(1) == 71) ||
                                    (receives.get(1) == 70) ||
                                    (receives.get(1) == 97)) {
                                // -91 is the signed form of 0xA5. On a mismatch the first seven
                                // bytes are dropped, which leaves the old byte 7 at the front to
                                // be tested as a start byte.
                                if (receives.get(6) != -91) {
                                    for (int i = 0; i <= 6; i++) {
                                        receives.remove(0);
                                    }
                                } else {
                                    // calculateCheckSum covers the seven bytes from the start byte
                                    // through the end byte, and the result is compared with the
                                    // eighth.
                                    byte r = Td8255Utility.calculateCheckSum(new byte[]{
                                            receives.get(0),
                                            receives.get(1),
                                            receives.get(2),
                                            receives.get(3),
                                            receives.get(4),
                                            receives.get(5),
                                            receives.get(6)
                                    }, 7);
                                    // The Byte is unboxed, so the comparison is by value.
                                    if (receives.get(7) != r) {
                                        log.info("parser checksum error." + TStringUtility.byteToHexString(receives.get(7)));
                                        // A bad checksum discards the whole 8-byte frame.
                                        for (int i = 0; i <= 7; i++) {
                                            receives.remove(0);
                                        }
                                    } else {

                                        // A delivered reply ends the wait for the current request.
                                        timeout = -1;
                                        // timeout is reset before deliver runs, so a follow-up
                                        // request sent from inside the listener, as in
                                        // stopSpotCheck and getSerialNO, keeps the window it arms.
                                        payload.clear();
                                        for (int i = 2; i < 6; i++) {
                                            payload.add(receives.get(i));
                                        }

                                        if (receives.get(1) == 39) {

                                            // An opcode 39 frame restarts serial collection, so
                                            // its delivery carries only its own four bytes.
                                            serialNoTemp.clear();
                                            for (Byte value : payload) {
                                                serialNoTemp.add(value);
                                            }

                                            byte bytes2[] = new byte[serialNoTemp.size()];
                                            for (int i = 0; i < serialNoTemp.size(); i++) {
                                                bytes2[i] = serialNoTemp.get(i);
                                            }
                                            deliver(bytes2);

                                            // Only this frame is removed; bytes after it that were
                                            // drained in the same pass are kept.
                                            receives.subList(0, 8).clear();
                                        } else if (receives.get(1) == 40) {

                                            // Appends to what earlier frames left; e.g. 39 then 40
                                            // gives eight bytes, and a second 40 would give twelve
                                            // until the next 39.
                                            for (Byte value : payload) {
                                                serialNoTemp.add(value);
                                            }

                                            byte[] bytes = new byte[serialNoTemp.size()];
                                            for (int i = 0; i < serialNoTemp.size(); i++) {
                                                bytes[i] = serialNoTemp.get(i);
                                            }
                                            deliver(bytes);
                                            receives.subList(0, 8).clear();
                                        } else {

                                            // Any other accepted opcode delivers exactly the four
                                            // payload bytes.
                                            byte bytes[] = new byte[4];
                                            for (int i = 0; i < payload.size(); i++) {
                                                bytes[i] = payload.get(i);
                                            }
                                            deliver(bytes);

                                            receives.subList(0, 8).clear();
                                        }
                                        continue;
                                    }
                                }
                            } else {
                                // An unknown opcode drops two bytes, the start byte and the
                                // opcode, and scanning resumes from the next byte.
                                log.info("parser opcode error." + TStringUtility.byteToHexString(receives.get(1)));
                                receives.remove(0);
                                receives.remove(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here ends run, and nothing in this class starts the parser again.
                log.error("", e);
            }
            return;
        }


    }
}
