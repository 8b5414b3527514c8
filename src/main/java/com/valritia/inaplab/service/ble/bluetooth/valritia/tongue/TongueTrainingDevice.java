/*
 * Drives a pressure-training device over a request/reply byte protocol and exposes it through the
 * IValritiaDevice callback and Observable API. Each operation builds a command array, usually
 * copying byte 0 from a TR03PacketUtility template and packing its arguments into the following
 * bytes, then sends it through getResponse and continues inside the reply callback. Steps that
 * need several replies are nested so that the next request starts only after the previous reply
 * has arrived, because all requests share one queue and one reusable response parser. Monitor mode
 * hands incoming status packets to a separate notification parser running on its own thread, and
 * stop ends it. Pressure settings are stored on the device as raw values and converted with two
 * calibration coefficients that are read byte by byte on first use and then cached.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.tongue;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.AValritiaBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaVersionInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.R03_ResponseParser;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03NotifyParser;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03PacketUtility;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03ResponseParser;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TDateUtility;
import com.valritia.inaplab.service.ble.utility.TMathUtility;
import com.valritia.inaplab.service.ble.utility.TStringUtility;


import java.util.Date;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class TongueTrainingDevice extends AValritiaBleDevice {
    public final static String TAG = TongueTrainingDevice.class.getSimpleName();

    /**
     * Reply timeout passed to nearly every getResponse call. getComplianceRecord multiplies it by
     * the record count, setCurrentTime divides it by 10 for the clock write, and the notification
     * parser is built with it as well.
     */
    public final static long TIME_OUT = 2000;
    /**
     * Bytes per compliance record in a GET_COMPLIANCE_RECORD reply. getComplianceRecord uses it to
     * work out the payload length it expects.
     */
    public final static int COMPLIANCE_RECORD_SIZE = 16;

    public final static UUID UUID_SERVICE = UUID.fromString("569a1101-b87f-490c-92cb-11ba5ea5167c");
    public final static UUID UUID_READ = UUID.fromString("569a2000-b87f-490c-92cb-11ba5ea5167c");
    public final static UUID UUID_WRITE = UUID.fromString("569a2001-b87f-490c-92cb-11ba5ea5167c");

    /**
     * Time the last status was forwarded in startMonitor. startMonitor sets it to null at the
     * start of each session and updates it only when a packet is passed on to the listener.
     */
    private Date lastMonitor;

    /**
     * Record capacity. getComplianceRecord uses it to wrap indexes and getMaxComplianceRecord
     * reports it, both without asking the device.
     */
    private int maxComplianceRecord = 1279;

    /**
     * Thread running parserNotify while monitor mode is on. enterMonitor and startMonitor
     * interrupt it before replacing it, and stop interrupts it but keeps the reference.
     */
    private Thread threadNotify = null;
    /**
     * stop interrupts this thread and sets it to null.
     */
    private Thread checkThread = null;

    private R03_ResponseParser r03_responseParser = null;
    /**
     * The single response parser reused by every getResponse call. Each call points it at the
     * current listener, payload length and timeout, so only one request can be in flight at a
     * time.
     */
    private TR03ResponseParser parserResponse = null;
    /**
     * Parser for the 9-byte status notifications sent in monitor mode. It is created on the first
     * monitor call and reused afterwards, reading from the same queue as parserResponse.
     */
    private TR03NotifyParser parserNotify = null;
    /**
     * Calibration coefficients for raw-to-pressure conversion. They are null until getCoefficientA
     * and getCoefficientB succeed and are never cleared after that. Both must be non-null before
     * transferCalibrationValue or transferPressureToCalibration runs, because unboxing a null
     * Float throws.
     */
    private Float coeffA;
    private Float coeffB;
    private String address;
    /**
     * Serial number cached by the getSerialNO Observable when its request succeeds.
     */
    private String serialNo;

    public TongueTrainingDevice(Context context, IBle bluetooth, BluetoothDevice device) {
        super(context, bluetooth, device, 0);
    }

    /**
     * Reads the three calibration pressures as 2-byte raw values at addresses 98, 100 and 102, so
     * bytes 98 to 103, one after another. Each raw value goes through transferCalibrationValue, so
     * the caller must load the coefficients first, as getPressureInfo does. The listener receives
     * the filled info only after the third read.
     */
    private void getCalibrationPressureInfo(IDeviceAccess<IValritiaDevice, TPressureInfo> access) {
        try {
            // A single instance is shared by the nested callbacks. Each step fills one field, so
            // the info is complete only when the last callback passes it on.
            final TPressureInfo info = new TPressureInfo();

            read2Bytes(98, new IDeviceAccess<IValritiaDevice, Short>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, Short value) {
                    info.setTarget(transferCalibrationValue(value));
                    read2Bytes(100, new IDeviceAccess<IValritiaDevice, Short>() {
                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, Short value) {
                            info.setThresh(transferCalibrationValue(value));
                            read2Bytes(102, new IDeviceAccess<IValritiaDevice, Short>() {
                                @Override
                                public void onSuccess(IValritiaDevice iValritiaDevice, Short value) {
                                    info.setHyper(transferCalibrationValue(value));
                                    access.onSuccess(iValritiaDevice, info);
                                }

                                @Override
                                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                    // A failure at any step ends the chain. The caller then gets
                                    // only the error, never a partly filled info.
                                    notifyError(access, error);
                                }
                            });
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(access, error);

                        }
                    });
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(access, error);

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while the first request is being started are only logged, so the
            // caller's listener is not called for them.
            log.error("", e);
        }
    }

    /**
     * Succeeds at once when both coefficients are already cached. Otherwise it reads A and then B
     * from the device. If A was cached but B failed earlier, both are read again, because the
     * check requires both.
     */
    private void getCoefficient(final IDeviceAccess<IValritiaDevice, Boolean> access) {
        try {
            if ((coeffA != null) && (coeffB != null)) {
                access.onSuccess(TongueTrainingDevice.this, true);
            } else {
                getCoefficientA(access);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reads the four bytes of coefficient A from addresses 28 to 31, one read1Byte round trip per
     * byte, each started only inside the previous reply callback. Once all four are in, it
     * converts them, stores coeffA and moves on to coefficient B. It does not call
     * access.onSuccess itself.
     */
    private void getCoefficientA(final IDeviceAccess<IValritiaDevice, Boolean> access) {
        try {
            // Shared by the four nested callbacks. Index i holds the byte from address 28 + i.
            final byte[] coef = new byte[4];

            read1Byte(28, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    coef[0] = iValritiaPacket.toByte(0);

                    read1Byte(29, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            coef[1] = iValritiaPacket.toByte(0);

                            read1Byte(30, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                @Override
                                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                    coef[2] = iValritiaPacket.toByte(0);

                                    read1Byte(31, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                        @Override
                                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                            coef[3] = iValritiaPacket.toByte(0);

                                            // The bytes are combined in address order with the
                                            // same false flag used for coefficient B. coeffA is
                                            // set before B is read, so a later failure on B can
                                            // leave coeffA set while coeffB stays null.
                                            coeffA = TMathUtility.bytesToFloat(coef, false);
                                            getCoefficientB(access);
                                        }

                                        @Override
                                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                            notifyError(access, error);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                    notifyError(access, error);
                                }
                            });
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(access, error);
                        }
                    });
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(access, error);
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Same pattern as getCoefficientA, for addresses 64 to 67. This is the last step of the
     * coefficient load, so its success is the point where the caller's access is told true.
     */
    private void getCoefficientB(final IDeviceAccess<IValritiaDevice, Boolean> access) {
        try {
            final byte[] coef = new byte[4];

            read1Byte(64, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    coef[0] = iValritiaPacket.toByte(0);

                    read1Byte(65, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            coef[1] = iValritiaPacket.toByte(0);

                            read1Byte(66, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                @Override
                                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                    coef[2] = iValritiaPacket.toByte(0);

                                    read1Byte(67, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                        @Override
                                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                            coef[3] = iValritiaPacket.toByte(0);

                                            // Both coefficients are set at this point, so the
                                            // calibration conversions can run safely after the
                                            // callback below.
                                            coeffB = TMathUtility.bytesToFloat(coef, false);
                                            access.onSuccess(iValritiaDevice, true);
                                        }

                                        @Override
                                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                            notifyError(access, error);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                    notifyError(access, error);
                                }
                            });
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(access, error);
                        }
                    });
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(access, error);
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Sends one command and sets up the shared response parser to collect its reply. payloadLength
     * is the number of reply payload bytes expected: 0 for commands that are only acknowledged, 1
     * for read1Byte, and so on. The listener is told through the parser, not through this method.
     */
    private void getResponse(byte[] data, IDeviceAccess<IValritiaDevice, IValritiaPacket> access, int payloadLength, long timeout) {
        try {
            // Clearing the queue drops bytes left over from an earlier exchange so the new reply
            // is not mixed with them. A second call made before the first reply arrives would
            // likewise discard the first request's pending data and replace its listener.
            queue.clear();

            // The parser is built once. Later calls reconfigure every setting, so nothing from the
            // previous request's listener, length or timeout carries over.
            if (parserResponse == null) {
                parserResponse = new TR03ResponseParser(this, queue, access,
                        payloadLength, timeout);
            } else {
                parserResponse.setDevice(this);
                parserResponse.setQueue(queue);
                parserResponse.setListener(access);
                parserResponse.setPayloadLength(payloadLength);
                parserResponse.setTimeout(timeout);
            }

            // The parser is configured before the write, so a reply that arrives quickly already
            // finds the right listener and expected length.
            write(TR03PacketUtility.makeCommand(data));

            // Hands the configured parser to the inherited parsing routine, which then collects
            // the reply from the queue.
            parsing(parserResponse);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void getTimeZone(IDeviceAccess<IValritiaDevice, IValritiaPacket> access) {
        getResponse(TR03PacketUtility.GET_TIME_ZONE, access, 2, TIME_OUT);
    }

    /**
     * Passes an error to the caller's listener and skips it when the listener is null. Every
     * failure branch here goes through it, so a null listener never causes a NullPointerException
     * on the error path.
     */
    private void notifyError(IDeviceAccess<IValritiaDevice, ?> access, int error) {
        if (access != null) {
            access.onFailure(TongueTrainingDevice.this, error);
        }
    }

    /**
     * Reads the byte at one device address. The command is the READ_1_BYTE opcode followed by the
     * address, and the reply payload is one byte, which callers take with toByte(0).
     */
    private void read1Byte(int address, IDeviceAccess<IValritiaDevice, IValritiaPacket> access) {
        try {
            // The buffer has the same length as the template, but only byte 0 is copied from it.
            // Any bytes after index 1 stay zero.
            byte[] data = new byte[TR03PacketUtility.READ_1_BYTE.length];

            data[0] = TR03PacketUtility.READ_1_BYTE[0];
            // Only the low 8 bits of the address are sent, so address 300 would go out as 44. All
            // addresses used here are below 256.
            data[1] = (byte) (address & 0xFF);

            getResponse(data, access, 1, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Builds a 16-bit value from two single-byte reads, first at address and then at address + 1,
     * so for 98 it reads 98 and then 99. The bytes are combined with TMathUtility.bytesToShort
     * using the false flag, the same flag used when writing calibration values.
     */
    private void read2Bytes(final int address, final IDeviceAccess<IValritiaDevice, Short> listener) {
        try {
            final byte[] bytes = new byte[2];

            read1Byte(address, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    bytes[0] = iValritiaPacket.toByte(0);

                    read1Byte(address + 1, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            bytes[1] = iValritiaPacket.toByte(0);

                            short v = TMathUtility.bytesToShort(bytes, false);

                            // A null listener is allowed here: the reads still run but the result
                            // is discarded. A failure is also dropped silently, through
                            // notifyError.
                            if (listener != null) {
                                listener.onSuccess(iValritiaDevice, v);
                            }
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(listener, error);
                        }
                    });
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Writes one calibration pressure. The value is converted to raw form with the cached
     * coefficients, and the two bytes of that short follow the opcode picked by index. The device
     * only acknowledges, so the payload length is 0 and the listener gets true.
     */
    private void setCalibrationPressure(PressureIndex index, final float value, final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {
            // shortToBytes is called with the false flag, matching read2Bytes, so a value written
            // here reads back the same way through getCalibrationPressureInfo.
            byte[] bytes = TMathUtility.shortToBytes(transferPressureToCalibration(value), false);
            byte[] data = null;

            // Each case copies only the opcode byte from its template. Indexes 1 and 2 are filled
            // from bytes below, so every template has to be at least 3 bytes long.
            switch (index) {
                case PI_TARGET:
                    data = new byte[TR03PacketUtility.SET_TARGET_PRESSURE.length];

                    data[0] = TR03PacketUtility.SET_TARGET_PRESSURE[0];
                    break;
                case PI_THRESHOLD:
                    data = new byte[TR03PacketUtility.SET_THRESHOLD_PRESSURE.length];

                    data[0] = TR03PacketUtility.SET_THRESHOLD_PRESSURE[0];
                    break;
                case PI_HYPER:
                    data = new byte[TR03PacketUtility.SET_HYPER_PRESSURE.length];

                    data[0] = TR03PacketUtility.SET_HYPER_PRESSURE[0];
                    break;
            }

            data[1] = bytes[0];
            data[2] = bytes[1];

            getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (listener != null) {
                        listener.onSuccess(iValritiaDevice, true);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Writes target, then threshold, then hyper, each only after the previous write is
     * acknowledged. If a later write fails, the earlier values stay written on the device and the
     * listener gets the error.
     */
    private void setCalibrationPressureInfo(final TPressureInfo pressure, final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {
            setCalibrationPressure(PressureIndex.PI_TARGET, pressure.getTarget(), new IDeviceAccess<IValritiaDevice, Boolean>() {
                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, Boolean result) {
                    setCalibrationPressure(PressureIndex.PI_THRESHOLD, pressure.getThresh(), new IDeviceAccess<IValritiaDevice, Boolean>() {
                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, Boolean result) {
                            // The caller's listener goes straight to the last write, so its
                            // success means all three writes were acknowledged.
                            setCalibrationPressure(PressureIndex.PI_HYPER, pressure.getHyper(), listener);
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(listener, error);
                        }
                    });
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            });
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void setTimeZone(int value, IDeviceAccess<IValritiaDevice, IValritiaPacket> access) {
        // Positive values below 60 and negative values from -12 up are hours and become minutes, so
        // 9 becomes 540. 0 falls into the else branch and stays 0.
        if (value > 0) {
            if (value < 60) {
                value *= 60;
            }
        } else {
            if (value >= -12) {
                value *= 60;
            }
        }

        // Byte 1 carries the low byte and byte 2 the high byte of the minute offset. For example,
        // 540 (0x021C) is sent as 0x1C then 0x02, and -300 is sent as 0xD4 then 0xFE because of
        // two's complement.
        byte[] data = new byte[TR03PacketUtility.SET_TIME_ZONE.length];
        data[0] = TR03PacketUtility.SET_TIME_ZONE[0];
        data[1] = (byte) (value & 0xFF);
        data[2] = (byte) (value >> 8 & 0xFF);

        getResponse(data, access, 0, TIME_OUT);
    }

    /**
     * Converts a raw calibration value to a pressure using the device coefficients.
     */
    private float transferCalibrationValue(short value) {
        // Worked example with coeffA = 0.5, coeffB = 10 and raw value 100: 0.5 * 100 + 10 = 60, so
        // the result is 60.0. The result is always rounded to a whole number before it is widened
        // back to float.
        return (float) (Math.round(coeffA * value + coeffB));
    }

    /**
     * Converts a pressure to the raw calibration value using the device coefficients.
     */
    private short transferPressureToCalibration(float value) {
        // This is the inverse of transferCalibrationValue. With the same coefficients, 60 becomes
        // (60 - 10) / 0.5 = 100. The result is narrowed to short after rounding.
        return (short) Math.round((value - coeffB) / coeffA);
    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.r03;
    }

    @Override
    public DeviceType deviceType() {
        return DeviceType.iNAP;
    }

    /**
     * Switches the device into monitor mode and forwards every status notification, without
     * throttling. The ENTER_MONITOR_MODE command is acknowledged through the shared response
     * parser, and only then does the notification parser start on a new thread. enterMonitor and
     * startMonitor share parserNotify and threadNotify, so calling one after the other replaces
     * the listener and restarts the thread.
     */
    @Override
    public void enterMonitor(final IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
        try {
            // Adapter that turns each 9-byte notification packet into a TValritiaStatus for the
            // caller. A null listener makes it drop packets but leaves the stream running.
            final IDeviceAccess<IValritiaDevice, IValritiaPacket> middle = new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                                                            @Override
                                                                            public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                                                                if (listener != null) {
                                                                                    TValritiaStatus status = iValritiaPacket.toStatus();
                                                                                    listener.onSuccess(iValritiaDevice, status);
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                                                                notifyError(listener, error);
                                                                            }
                                                                        }
            ;

            // These constructor arguments are overwritten in the acknowledgement callback before
            // the thread starts, so a fresh parser and a reused one end up configured the same
            // way.
            if (parserNotify == null) {
                parserNotify = new TR03NotifyParser(this, queue, middle,
                        9, -1, TIME_OUT);
            }

            getResponse(TR03PacketUtility.ENTER_MONITOR_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    // Clearing the queue here keeps leftover bytes from the acknowledgement out of
                    // the notification parser. Payload length 9 matches the status packet, and the
                    // timeout passed is -1.
                    queue.clear();
                    parserNotify.setQueue(queue);
                    parserNotify.setListener(middle);
                    parserNotify.setPayloadLength(9);
                    parserNotify.setTimeout(-1);

                    // Each successful entry interrupts any earlier thread before starting a new
                    // one on the same parser, so threadNotify always holds the running one.
                    if (threadNotify != null) {
                        threadNotify.interrupt();
                    }
                    threadNotify = new Thread(parserNotify);
                    threadNotify.start();
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }

    }

    @Override
    public Observable<Float> getBattery() {
        return null;
    }

    /**
     * Collects three device-info items with three GET_DEVICE_INFO requests, changing the byte at
     * index 1 each time: 1 then 0 then 3. The first two replies are single bytes stored as hex
     * strings for the firmware and PCB versions. The third is an 8-byte payload read as the PCB
     * serial number.
     */
    @Override
    public void getBoardInfo(IDeviceAccess<IValritiaDevice, TValritiaBoardInfo> access) {
        try {
            final TValritiaBoardInfo info = new TValritiaBoardInfo();
            // data refers to the GET_DEVICE_INFO array itself, not a copy. Each step therefore
            // sets index 1 again right before its own request.
            byte[] data = TR03PacketUtility.GET_DEVICE_INFO;

            data[1] = 1;

            getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (access != null) {
                        // When access is null the replies are not stored, but the chain still
                        // sends all three requests.
                        info.setFwVersion(TStringUtility.byteToHexString(iValritiaPacket.toByte(0)));
                    }

                    byte[] data = TR03PacketUtility.GET_DEVICE_INFO;

                    data[1] = 0;

                    getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            if (access != null) {
                                info.setPcbVersion(TStringUtility.byteToHexString(iValritiaPacket.toByte(0)));
                            }

                            byte[] data = TR03PacketUtility.GET_DEVICE_INFO;

                            data[1] = 3;

                            getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                @Override
                                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                    if (access != null) {
                                        info.setPcbSerialNo(iValritiaPacket.toString(0));
                                        access.onSuccess(iValritiaDevice, info);
                                    }
                                }

                                @Override
                                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                    notifyError(access, error);
                                }
                            }, 8, TIME_OUT);
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(access, error);
                        }
                    }, 1, TIME_OUT);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(access, error);
                }
            }, 1, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reads count records starting at index, which is reduced modulo maxComplianceRecord. The
     * expected payload is 2 bytes plus 16 per record, and the timeout grows with the count. For
     * count 3 that is 50 bytes and 3 * TIME_OUT. The whole reply is converted by
     * toComplianceRecord into a single TComplianceRecord. This method has no try/catch, so an
     * exception from building or sending the command reaches the caller.
     */
    @Override
    public void getComplianceRecord(final int index, int count, final IDeviceAccess<IValritiaDevice, TComplianceRecord> listener) {
        // Wraps the index into 0 to 1278 for non-negative input: 1300 becomes 21 and 1279 becomes
        // 0.
        int realIndx = index % maxComplianceRecord;

        byte[] bytes = TMathUtility.shortToBytes((short) realIndx, false);
        byte[] data = new byte[TR03PacketUtility.GET_COMPLIANCE_RECORD.length];

        data[0] = TR03PacketUtility.GET_COMPLIANCE_RECORD[0];
        data[1] = bytes[0];
        data[2] = bytes[1];
        // Only the low 8 bits of count are sent, while the payload length and timeout use the full
        // count.
        data[3] = (byte) (count & 0xFF);

        getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

            @Override
            public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                if (listener != null) {
                    TComplianceRecord record = iValritiaPacket.toComplianceRecord();

                    listener.onSuccess(iValritiaDevice, record);
                }
            }

            @Override
            public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                notifyError(listener, error);
            }
        }, 2 + count * COMPLIANCE_RECORD_SIZE, count * TIME_OUT);
    }

    /**
     * Asks the device how many compliance records it holds. The 2-byte reply is read as a short.
     */
    @Override
    public void getCountOfComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            getResponse(TR03PacketUtility.GET_COMPLIANCE_RECORD_SIZE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (listener != null) {
                        // The mask keeps the count in 0 to 65535, so a value with the top bit set
                        // is not reported as negative.
                        int count = iValritiaPacket.toShort(0) & 0xFFFF;

                        listener.onSuccess(iValritiaDevice, count);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }

            }, 2, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Builds a status from three replies in a fixed order: pressure as a 4-byte float, battery as
     * a 4-byte float, then a 1-byte status flag. The listener receives it only after all three
     * succeed. The first failure ends the chain and only the error is reported.
     */
    @Override
    public void getCurrentStatus(final IDeviceAccess<IValritiaDevice, TValritiaStatus> access) {
        try {
            final TValritiaStatus status = new TValritiaStatus();

            // Starting values set before the replies fill in the fields.
            status.setPressure(0);
            status.setBattery(0);
            status.setStatus(0);

            getResponse(TR03PacketUtility.GET_PRESSURE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    status.setPressure(iValritiaPacket.toFloat(0));

                    getResponse(TR03PacketUtility.GET_BATTERY_LEVEL, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            float value = iValritiaPacket.toFloat(0);

                            // TR03PacketUtility.makeStatusBatteryLevel turns the raw battery float
                            // into the status's battery fields, and makeStatusFlag does the same
                            // for the flag byte below.
                            TR03PacketUtility.makeStatusBatteryLevel(value, status);

                            getResponse(TR03PacketUtility.GET_CURRENT_STATUS, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                @Override
                                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                    byte value = iValritiaPacket.toByte(0);

                                    TR03PacketUtility.makeStatusFlag(value, status);
                                    if (access != null) {
                                        access.onSuccess(iValritiaDevice, status);
                                    }
                                }

                                @Override
                                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                    notifyError(access, error);
                                }
                            }, 1, TIME_OUT);

                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(access, error);
                        }
                    }, 4, TIME_OUT);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(access, error);
                }
            }, 4, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reads the device clock and then the time zone, and returns both in one TDate. The clock
     * reply is 6 BCD bytes from seconds up to year, and the time-zone reply is a 2-byte minute or
     * hour offset.
     */
    @Override
    public void getCurrentTime(final IDeviceAccess<IValritiaDevice, TDate> listener) {
        try {
            final TDate date = new TDate();

            getResponse(TR03PacketUtility.GET_RTCC_TIME, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    // Layout by index: 0 seconds, 1 minutes, 2 hours, 3 day, 4 month, 5 year, each
                    // BCD, so 0x24 decodes to 24. The masks remove flag bits: month keeps 0x1F,
                    // which drops the leap bit (0x20) that setCurrentTime may set. The year is
                    // stored as years after 2000, so 0x24 gives 2024.
                    byte[] bytes = TMathUtility.subArray(iValritiaPacket.getPayload(), 0, 6);

                    // A null from subArray is reported as ERROR_NULL_POINTER instead of being
                    // decoded.
                    if (bytes == null) {
                        notifyError(listener, TConstant.ERROR_NULL_POINTER);
                        return;
                    }

                    /* Year */
                    int YearByte = (TMathUtility.bcdToInt((byte) ((bytes[5] & 0xff))) + 2000);

                    /* Month */
                    int MonthByte = (TMathUtility.bcdToInt((byte) ((bytes[4] & 0x1F))));

                    /* Day */
                    int DayByte = (TMathUtility.bcdToInt((byte) ((bytes[3] & 0x3F))));

                    /* Hour Byte */
                    int HourByte = TMathUtility.bcdToInt((byte) ((bytes[2] & 0xff)));

                    /* Minute Byte */
                    int MinuteByte = TMathUtility.bcdToInt((byte) ((bytes[1] & 0x7F)));

                    /* Second Byte */
                    int SecondByte = TMathUtility.bcdToInt((byte) ((bytes[0] & 0x7F)));

                    // Logs the decoded fields before they are copied into the date, so the
                    // device's clock can be checked while debugging.
                    log.info("Get Current Time: YearByte: " + YearByte
                            + " " + "MonthByte: " + MonthByte
                            + " " + "DayByte: " + DayByte
                            + " " + "HourByte: " + HourByte
                            + " " + "MinuteByte: " + MinuteByte
                            + " " + "SecondByte: " + SecondByte);

                    date.setYear(YearByte);
                    date.setMonth(MonthByte);
                    date.setDay(DayByte);
                    date.setHour(HourByte);
                    date.setMinute(MinuteByte);
                    date.setSecond(SecondByte);

                    // The time zone is requested only after the clock reply has been decoded,
                    // keeping a single request in flight on the shared parser.
                    getResponse(TR03PacketUtility.GET_TIME_ZONE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            if (TMathUtility.subArray(iValritiaPacket.getPayload(), 0, 2) == null) {
                                notifyError(listener, TConstant.ERROR_NULL_POINTER);
                                return;
                            }

                            // Read as a signed value so that negative offsets survive. The device
                            // may hold either hours or minutes, depending on how the value was
                            // written.
                            int value = iValritiaPacket.toShort(0);

                            // Reverses the write-side scaling. A value of 12 or more is treated as
                            // minutes and turned into hours, so 540 becomes 9. Values from 0 to 11
                            // are kept as they are. On the negative side, -300 becomes -5, while
                            // -5 stays -5. Division truncates toward zero, so 90 gives 1.
                            if (value >= 0) {
                                if (value >= 12) {
                                    value /= 60;
                                }
                            } else {
                                if (value <= -12) {
                                    value /= 60;
                                }
                            }

                            date.setTimeZone(value);

                            if (listener != null) {
                                listener.onSuccess(iValritiaDevice, date);
                            }
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(listener, error);
                        }
                    }, 2, TIME_OUT);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 6, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reads one byte with GET_FW_VERSION and returns it as TStringUtility's hex-string form inside
     * a TValritiaVersionInfo.
     */
    @Override
    public void getFirmwareVersion(final IDeviceAccess<IValritiaDevice, TValritiaVersionInfo> listener) {
        try {
            getResponse(TR03PacketUtility.GET_FW_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    TValritiaVersionInfo info = new TValritiaVersionInfo();
                    info.setVersion(TStringUtility.byteToHexString(iValritiaPacket.toByte(0)));

                    if (listener != null) {
                        listener.onSuccess(iValritiaDevice, info);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 1, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reports the fixed capacity held in maxComplianceRecord without a device request. A null
     * access is ignored.
     */
    @Override
    public void getMaxComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> access) {
        if (access != null) {
            access.onSuccess(this, maxComplianceRecord);
        }
    }

    @Override
    public String getModelName() {
        return "R03";
    }

    /**
     * Answers at once with an empty string and null as the device argument, so the listener must
     * not use that device argument.
     */
    @Override
    public void getPCBVersion(IDeviceAccess<IValritiaDevice, String> access) {
        access.onSuccess(null, "");
    }

    @Override
    public Observable<String> getPcbVersion() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) {
                Log.i("refactor", "call getPcbVersion . ");
                try {
                    String pcbVersion = "";
                    // todo R03沒有 Pcb版本 暫時回吧空值給他
                    emitter.onNext(pcbVersion);
                    emitter.onComplete();

                } catch (Exception e) {
                    log.error("", e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    /**
     * Makes sure the calibration coefficients are loaded, reading them first when needed, and then
     * reads the three calibration pressures. The support2byte argument is not used here.
     */
    @Override
    public void getPressureInfo(int support2byte, final IDeviceAccess<IValritiaDevice, TPressureInfo> listener) {
        try {
            if ((coeffA != null) && (coeffB != null)) {
                getCalibrationPressureInfo(listener);
            } else {
                getCoefficient(new IDeviceAccess<IValritiaDevice, Boolean>() {
                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, Boolean result) {
                        getCalibrationPressureInfo(listener);
                    }

                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                        notifyError(listener, error);
                    }
                });
            }
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Reads the PWM byte and reports it as a percentage of 255. The listener is called without a
     * null check.
     */
    @Override
    public void getPwm(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            getResponse(TR03PacketUtility.GET_PWM, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    byte value = iValritiaPacket.toByte(0);

                    // The raw byte is read as unsigned 0 to 255. For example, 128 gives
                    // round(50.196) = 50 and 255 gives 100.
                    int v = (int) Math.round((value & 0xff) / 255.0 * 100);
                    listener.onSuccess(iValritiaDevice, v);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 1, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Wraps getSerialNo in an Observable that emits the serial once and then completes. A failure
     * closes the connection before the error is emitted, so subscribers get onError only after the
     * device is disconnected.
     */
    @Override
    public Observable<String> getSerialNO() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) {
                Log.i("refactor", "call getSerialNo . ");
                try {
                    getSerialNo(new IDeviceAccess<IValritiaDevice, String>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, String serialNO) {
                            Log.i("scan", "getSerialNo onSuccess.");
                            // Stores the value in this class's serialNo field, in addition to the
                            // setSerialNo call that getSerialNo makes.
                            serialNo = serialNO;
                            emitter.onNext(serialNO);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            Log.i("scan", "getSerialNo onFailure.");
                            //與設備連線有錯 把他離線
                            close();
                            emitter.onError(new Exception("getSerialNo error " + error));
                        }
                    });
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    /**
     * Sends GET_SERIAL_NO and expects an 11-byte payload, which toSerialNo turns into a string.
     * The serial is always stored through setSerialNo on success, even when listener is null.
     */
    @Override
    public void getSerialNo(final IDeviceAccess<IValritiaDevice, String> listener) {
        try {
            getResponse(TR03PacketUtility.GET_SERIAL_NO, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    String s = iValritiaPacket.toSerialNo();

                    setSerialNo(s);
                    if (listener != null) {
                        listener.onSuccess(iValritiaDevice, s);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 11, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reads the treatment start time from a 7-byte reply. Indexes 2 to 6 hold the year offset from
     * 2000, month, day, hour and minute as plain binary, not BCD as in getCurrentTime. Bytes 0 and
     * 1 are not used, and seconds are always set to 0.
     */
    @Override
    public void getStartTreatmentTime(final IDeviceAccess<IValritiaDevice, TDate> listener) {
        try {
            getResponse(TR03PacketUtility.GET_START_TREATMENT, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (listener != null) {
                        TDate date = new TDate();

                            /* Year */
                        int YearByte = (byte) (iValritiaPacket.getPayload()[2] & 0xff) + 2000;

                        /* Month */
                        byte MonthByte = (byte) (iValritiaPacket.getPayload()[3] & 0xff);

                        /* Day */
                        byte DayByte = (byte) (iValritiaPacket.getPayload()[4] & 0xff);

                        /* Hour Byte */
                        byte HourByte = (byte) (iValritiaPacket.getPayload()[5] & 0xff);

                        /* Minute Byte */
                        byte MinuteByte = (byte) (iValritiaPacket.getPayload()[6] & 0xff);

                        date.setYear(YearByte);
                        date.setMonth(MonthByte);
                        date.setDay(DayByte);
                        date.setHour(HourByte);
                        date.setMinute(MinuteByte);
                        date.setSecond(0);

                        listener.onSuccess(iValritiaDevice, date);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 7, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Always answers true through access, with no device request and no null check on access.
     * getSupportTherapyOrNot below works the same way.
     */
    @Override
    public void getSupportReleaseOrNot(IDeviceAccess<IValritiaDevice, Boolean> access) {
        access.onSuccess(this, true);
    }

    @Override
    public void getSupportTherapyOrNot(IDeviceAccess<IValritiaDevice, Boolean> access) {
        access.onSuccess(this, true);
    }

    /**
     * Wraps getFirmwareVersion in an Observable. On success it also stores the version in
     * fwVersion. On failure the connection is closed before onError, as in getSerialNO.
     */
    @Override
    public Observable<String> getVersion() {

        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) {
                Log.i("refactor", "call getFirmwareVersion . ");
                try {
                    getFirmwareVersion(new IDeviceAccess<IValritiaDevice, TValritiaVersionInfo>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, TValritiaVersionInfo tValritiaVersionInfo) {
                            String version = tValritiaVersionInfo.getVersion();
                            fwVersion = version;
                            emitter.onNext(version);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            //與設備連線有錯 把他離線
                            close();
                            emitter.onError(new Exception("getFirmwareVersion error " + error));
                        }
                    });
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    /**
     * Return the values kept by the base class; no device request is made.
     */
    @Override
    public String pcbVersion() {
        return getPCBVersion();
    }

    /**
     * Sends ENTER_FACTORY_MODE when start is true and EXIT_FACTORY_MODE otherwise. Both are
     * acknowledged with no payload, and the listener gets 0.
     */
    @Override
    public void pumping(boolean start, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            if (start) {
                getResponse(TR03PacketUtility.ENTER_FACTORY_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                        if (listener != null) {
                            listener.onSuccess(iValritiaDevice, 0);
                        }
                    }

                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                        notifyError(listener, error);
                    }
                }, 0, TIME_OUT);
            } else {
                getResponse(TR03PacketUtility.EXIT_FACTORY_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                        if (listener != null) {
                            listener.onSuccess(iValritiaDevice, 0);
                        }
                    }

                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                        notifyError(listener, error);
                    }
                }, 0, TIME_OUT);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Sends RESET_COMPLIANCE_RECORD, which is acknowledged with no payload, and reports 0 to the
     * listener.
     */
    @Override
    public void resetComplianceRecord(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            getResponse(TR03PacketUtility.RESET_COMPLIANCE_RECORD, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (listener != null) {
                        listener.onSuccess(iValritiaDevice, 0);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Returns the serial stored through setSerialNo; no device request is made.
     */
    @Override
    public String serialNo() {
        return getSerialNo();
    }

    /**
     * Sets the clock first and then the time zone, and reports 0 only after both are acknowledged.
     * If the clock write fails, the time zone is not sent. The clock command is 8 bytes: the
     * opcode, then BCD seconds, minutes, hour, week of month, day, month and year.
     */
    @Override
    public void setCurrentTime(final TDate date, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            byte[] data = new byte[TR03PacketUtility.SET_RTCC_TIME.length];

            data[0] = TR03PacketUtility.SET_RTCC_TIME[0];
            // intToBcd packs each decimal digit into a nibble, so 45 becomes 0x45. This is the
            // inverse of bcdToInt in getCurrentTime.
            data[1] = TMathUtility.intToBcd(date.getSecond());
            data[2] = TMathUtility.intToBcd(date.getMinute());
            // Bit 6 of the encoded hour byte is always cleared before sending.
            data[3] = TMathUtility.clearBit(TMathUtility.intToBcd(date.getHour()), 6);
            // This week-of-month byte sits between hour and day. The 6-byte clock reply read by
            // getCurrentTime has no such byte, so its day is at index 3.
            data[4] = TMathUtility.intToBcd(date.getWeekOfMonth());
            data[5] = TMathUtility.intToBcd(date.getDay());

            byte value = TMathUtility.intToBcd(date.getMonth());

            // Bit 5 (0x20) marks a leap year. A BCD month is at most 0x12, so the flag never
            // overlaps the month digits, and getCurrentTime masks it off with 0x1F.
            if (date.isLeapYear()) {
                data[6] = TMathUtility.setBit(value, 5);
            } else {
                data[6] = value;
            }

            // Only the last two digits of the year are sent: 2024 becomes 24 and then BCD 0x24.
            data[7] = TMathUtility.intToBcd((date.getYear() - 2000) & 0xFF);

            // The clock write waits TIME_OUT / 10, a tenth of the usual timeout, and expects no
            // payload. The time zone is sent only inside its success callback.
            getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    // Same conversion as setTimeZone; keep both in step. Positive values below 60
                    // and negative values from -12 up are taken as hours and scaled to minutes, so 8
                    // becomes 480 and -5 becomes -300. Other values pass through as minutes, and 0
                    // stays 0.
                    int value = date.getTimeZone();

                    if (date.getTimeZone() > 0) {
                        if (date.getTimeZone() < 60) {
                            value *= 60;
                        }
                    } else {
                        if (date.getTimeZone() >= -12) {
                            value *= 60;
                        }
                    }

                    // Same two-byte layout as setTimeZone: low byte at index 1, high byte at index
                    // 2.
                    byte[] data = new byte[TR03PacketUtility.SET_TIME_ZONE.length];
                    data[0] = TR03PacketUtility.SET_TIME_ZONE[0];
                    data[1] = (byte) (value & 0xFF);
                    data[2] = (byte) (value >> 8 & 0xFF);

                    getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                        @Override
                        public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                            if (listener != null) {
                                listener.onSuccess(iValritiaDevice, 0);
                            }
                        }

                        @Override
                        public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                            notifyError(listener, error);
                        }
                    }, 0, TIME_OUT);
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT / 10);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Loads the coefficients first when either one is missing, then writes target, threshold and
     * hyper in that order. The support2byte argument is not used here.
     */
    @Override
    public void setPressureInfo(int support2byte, final TPressureInfo pressure, final IDeviceAccess<IValritiaDevice, Boolean> listener) {
        try {
            if ((coeffA != null) && (coeffB != null)) {
                setCalibrationPressureInfo(pressure, listener);
            } else {
                getCoefficient(new IDeviceAccess<IValritiaDevice, Boolean>() {
                    @Override
                    public void onSuccess(IValritiaDevice iValritiaDevice, Boolean result) {
                        setCalibrationPressureInfo(pressure, listener);
                    }

                    @Override
                    public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                        notifyError(listener, error);
                    }
                });
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Takes a percentage, scales it to 0 to 255 and sends it as one byte. The device only
     * acknowledges, so the listener gets 0.
     */
    @Override
    public void setPwm(int v, final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            byte[] data = new byte[TR03PacketUtility.SET_PWM.length];

            data[0] = TR03PacketUtility.SET_PWM[0];

            // For example, 50 becomes round(127.5) = 128 and 100 becomes 255. getPwm turns 128
            // back into 50, so whole percentages survive the round trip.
            v = Math.round((float) v / (float) 100 * (float) 255);

            data[1] = (byte) v;

            getResponse(data, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (listener != null) {
                        listener.onSuccess(iValritiaDevice, 0);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Like enterMonitor, but it forwards a status only when at least interval seconds have passed
     * since the last forwarded one. Both methods share the notification parser and thread, and the
     * acknowledgement of ENTER_MONITOR_MODE is what starts the new thread.
     */
    @Override
    public void startMonitor(int interval, final IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
        try {
            final int seconds = interval;

            // Clears the last forwarded time so the throttle starts over for this session instead
            // of keeping the previous session's timing.
            lastMonitor = null;

            final IDeviceAccess<IValritiaDevice, IValritiaPacket> middle = new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                                                                            @Override
                                                                            public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                                                                                if (listener == null) {
                                                                                    return;
                                                                                }

                                                                                Date now = new Date();

                                                                                // Packets closer together than the interval are
                                                                                // dropped, not queued. With an interval of 5, a
                                                                                // packet 3 seconds after the last forwarded one is
                                                                                // skipped, and one 5 seconds after it is forwarded.
                                                                                if (TDateUtility.differentInSecond(lastMonitor, now) < seconds) {
                                                                                    return;
                                                                                }

                                                                                // The reference time moves only when a packet is
                                                                                // forwarded, so dropped packets do not push the next
                                                                                // delivery back.
                                                                                lastMonitor = now;
                                                                                listener.onSuccess(iValritiaDevice, iValritiaPacket.toStatus());
                                                                            }

                                                                            @Override
                                                                            public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                                                                                notifyError(listener, error);
                                                                            }
                                                                        }
            ;

            if (parserNotify == null) {
                parserNotify = new TR03NotifyParser(this, queue, middle,
                        9, -1, TIME_OUT);
            }

            getResponse(TR03PacketUtility.ENTER_MONITOR_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    queue.clear();
                    parserNotify.setQueue(queue);
                    parserNotify.setListener(middle);
                    parserNotify.setPayloadLength(9);
                    parserNotify.setTimeout(-1);

                    // Interrupting the previous thread before starting a new one keeps
                    // threadNotify pointing at the running notification parser.
                    if (threadNotify != null) {
                        threadNotify.interrupt();
                    }
                    threadNotify = new Thread(parserNotify);
                    threadNotify.start();
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Interrupts the notification thread and checkThread, then sends EXIT_MONITOR_MODE, which is
     * acknowledged with no payload, and reports 0 to the listener. The threads are interrupted
     * before the command is sent, so the notification parser stops reading from the shared queue
     * before the response parser starts using it.
     */
    @Override
    public void stop(final IDeviceAccess<IValritiaDevice, Integer> listener) {
        try {
            // The reference is kept after the interrupt. Later monitor calls interrupt it again,
            // which has no effect on a thread that has already finished.
            if (threadNotify != null) {
                threadNotify.interrupt();
            }

            if (checkThread != null) {
                checkThread.interrupt();
                checkThread = null;
            }

            getResponse(TR03PacketUtility.EXIT_MONITOR_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {

                @Override
                public void onSuccess(IValritiaDevice iValritiaDevice, IValritiaPacket iValritiaPacket) {
                    if (listener != null) {
                        listener.onSuccess(iValritiaDevice, 0);
                    }
                }

                @Override
                public void onFailure(IValritiaDevice iValritiaDevice, int error) {
                    notifyError(listener, error);
                }
            }, 0, TIME_OUT);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Has no separate logic and behaves exactly like stop.
     */
    @Override
    public void stopMonitor(IDeviceAccess<IValritiaDevice, Integer> access) {
        stop(access);
    }

    @Override
    public void getApplicationVersion(final IDeviceAccess<IValritiaDevice, Boolean> access) {
    }

    @Override
    public Observable<Boolean> turnOffBackLight() {
        return null;
    }

    /**
     * Accepts a record only when it is non-null, its start year is after TDate.START_YEAR, and its
     * treatment value is at least 240. For example, 239 is rejected and 240 is accepted.
     */
    @Override
    public boolean validateCompliance(TComplianceRecord record) {
        if (record == null) {
            return false;
        }

        if (record.getStartDate().getYear() <= TDate.START_YEAR) {
            return false;
        }

        if (record.getTreatment() < 240) {
            return false;
        }

        return true;
    }

    /**
     * Returns the firmware version kept by the base class, which getVersion stores in fwVersion.
     */
    @Override
    public String version() {
        return getFWVersion();
    }

    @Override
    public void setReliefValveStop(IDeviceAccess<IValritiaDevice, Integer> access) {

    }

    @Override
    public void setReliefValveStart(IDeviceAccess<IValritiaDevice, Integer> access) {

    }

    @Override
    public void setCustomReliefValveStart(int seconds, IDeviceAccess<IValritiaDevice, Integer> access) {

    }

    @Override
    public boolean isInProcessing() {
        return false;
    }

    @Override
    public void setInProcessing(boolean inProcessing) {
    }

    @Override
    public void setVersion(String version) {

    }

    @Override
    public String getBleName() {
        return null;
    }

    @Override
    public void getSubVersion(IDeviceAccess<IValritiaDevice, String> access) {

    }

    @Override
    public void setAddress(String address) {
    }

    @Override
    public void getSupport2BytesAdjustPressure(IDeviceAccess<IValritiaDevice, Boolean> access) {
    }
}
