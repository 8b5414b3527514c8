package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the iNAP R03 ("LAIRD BL600"): one service with a write characteristic for the
 * commands (0x2F, command bytes, XOR of both, 0x5C) and a notify characteristic for the answers
 * (0x3D 0x3D, command, payload, XOR of command and payload). It keeps the state the commands read
 * and set (clock, time zone, PWM, calibration memory with the pressure settings, the stored
 * compliance records) and, in monitor mode, streams a 0x2D 0x3D status frame (pressure, battery,
 * status flags, XOR) twice a second (the app's monitor parser gives up after a second without one).
 * The tongue trainer uses the same GATT and commands.
 */
public class StandInR03 extends StandInBleDevice {
    public static final UUID SERVICE = UUID.fromString("569a1101-b87f-490c-92cb-11ba5ea5167c");
    public static final UUID NOTIFY = UUID.fromString("569a2000-b87f-490c-92cb-11ba5ea5167c");
    public static final UUID WRITE = UUID.fromString("569a2001-b87f-490c-92cb-11ba5ea5167c");

    private static final int MONITOR_BIT = 1 << 3;
    private static final int BATTERY_OK_BIT = 1 << 5;
    private static final float COEFF_A = 0.1f;
    private static final float COEFF_B = 0f;

    private final String serialNo;
    private final byte[] memory = new byte[256];
    private final List<byte[]> complianceRecords = new ArrayList<>();
    private long clockOffsetSeconds;
    private short timeZoneMinutes = 480;
    private int pwm = 95;
    private float battery = 2.9f;
    private ScheduledFuture<?> monitor;
    private int tick;

    public StandInR03(String address, String serialNo) {
        this("LAIRD BL600", address, serialNo);
    }

    protected StandInR03(String name, String address, String serialNo) {
        super(name, address);
        this.serialNo = serialNo;
        ByteBuffer.wrap(memory, 0x1C, 4).order(ByteOrder.LITTLE_ENDIAN).putFloat(COEFF_A);
        ByteBuffer.wrap(memory, 0x40, 4).order(ByteOrder.LITTLE_ENDIAN).putFloat(COEFF_B);
        putRaw(0x62, 120f);
        putRaw(0x64, 80f);
        putRaw(0x66, 200f);
        LocalDateTime night = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).withHour(23);
        for (int i = 3; i >= 1; i--) {
            complianceRecords.add(complianceRecord(night.minusDays(i), night.minusDays(i).plusHours(7), 400 + 20 * i, 15 * i));
        }
    }

    public String getSerialNo() {
        return serialNo;
    }

    /** Erases the stored usage nights, as the device's own erase does. */
    public synchronized void clearComplianceRecords() {
        complianceRecords.clear();
    }

    public synchronized int getComplianceCount() {
        return complianceRecords.size();
    }

    public synchronized int getPwm() {
        return pwm;
    }

    /** The target pressure (cmH2O) that the calibration memory holds. */
    public synchronized float getTargetPressure() {
        return COEFF_A * ByteBuffer.wrap(memory, 0x62, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() + COEFF_B;
    }

    /** The device clock's time now. */
    public synchronized LocalDateTime getClock() {
        return LocalDateTime.now().plusSeconds(clockOffsetSeconds);
    }

    /** Sets the device clock, as a clock that has drifted. */
    public synchronized void setClock(LocalDateTime time) {
        clockOffsetSeconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), time);
    }

    public synchronized void addComplianceRecord(LocalDateTime start, LocalDateTime end, int treatmentMinutes, int leakageMinutes) {
        complianceRecords.add(complianceRecord(start, end, treatmentMinutes, leakageMinutes));
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE,
                characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)));
    }

    @Override
    protected void onDisconnected() {
        stopMonitor();
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] frame) {
        if (!WRITE.equals(characteristic) || frame.length < 3 || frame[0] != 0x2F || frame[frame.length - 1] != 0x5C) {
            return;
        }
        byte check = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            check ^= frame[i];
        }
        if (check != frame[frame.length - 2]) {
            return;
        }
        byte[] cmd = new byte[frame.length - 3];
        System.arraycopy(frame, 1, cmd, 0, cmd.length);
        if (cmd.length == 0) {
            return;
        }
        int op = cmd[0] & 0xFF;
        switch (op) {
            case 0x9C: // device info: 0 PCB version, 1 firmware, 2 serial number, 3 PCB serial number
                int selector = cmd.length > 1 ? cmd[1] : 0;
                if (selector == 2) answer(op, serialNo.getBytes());
                else if (selector == 3) answer(op, "PCB00001".getBytes());
                else answer(op, new byte[]{(byte) (selector == 1 ? 0x12 : 0x03)});
                break;
            case 0x76: answer(op, new byte[]{0x12}); break;
            case 0x93: answer(op, floatBytes(currentPressure())); break;
            case 0x94: answer(op, floatBytes(battery)); break;
            case 0xA3: answer(op, new byte[]{status()}); break;
            case 0x63: answer(op, new byte[0]); startMonitor(); break;
            case 0x21: answer(op, new byte[0]); stopMonitor(); break;
            case 0x9D:
                if (cmd.length == 1) {
                    answer(op, shortBytes(complianceRecords.size()));
                } else {
                    answer(op, complianceRecords(cmd));
                }
                break;
            case 0xFF: // reset compliance records: FF 9E 3D 80 01
                if (cmd.length == 5 && (cmd[1] & 0xFF) == 0x9E) {
                    complianceRecords.clear();
                    answer(op, new byte[0]);
                }
                break;
            case 0x52: answer(op, clockBytes()); break;
            case 0x59: setClock(cmd); answer(op, new byte[0]); break;
            case 0xA1: answer(op, shortBytes(timeZoneMinutes)); break;
            case 0xA0: timeZoneMinutes = (short) ((cmd[1] & 0xFF) | (cmd[2] << 8)); answer(op, new byte[0]); break;
            case 0x58: answer(op, new byte[]{(byte) pwm}); break;
            case 0x57: pwm = cmd[1] & 0xFF; answer(op, new byte[0]); break;
            case 0x66: answer(op, new byte[]{memory[cmd[1] & 0xFF]}); break;
            case 0x74: memory[0x62] = cmd[1]; memory[0x63] = cmd[2]; answer(op, new byte[0]); break;
            case 0x6C: memory[0x64] = cmd[1]; memory[0x65] = cmd[2]; answer(op, new byte[0]); break;
            case 0x48: memory[0x66] = cmd[1]; memory[0x67] = cmd[2]; answer(op, new byte[0]); break;
            case 0x5D:
            case 0x5B: answer(op, new byte[0]); break;
            default: break;
        }
    }

    /** Sends 0x3D 0x3D, the command, the payload and the XOR of command and payload. */
    private void answer(int op, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x3D;
        frame[1] = 0x3D;
        frame[2] = (byte) op;
        byte check = (byte) op;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = payload[i];
            check ^= payload[i];
        }
        frame[frame.length - 1] = check;
        sendInPieces(frame);
    }

    /** The radio carries at most 20 bytes a notification. */
    private void sendInPieces(byte[] frame) {
        for (int pos = 0; pos < frame.length; pos += 20) {
            byte[] piece = new byte[Math.min(20, frame.length - pos)];
            System.arraycopy(frame, pos, piece, 0, piece.length);
            notifyApp(NOTIFY, piece);
        }
    }

    private void startMonitor() {
        if (monitor == null) {
            monitor = every(500, this::sendStatusFrame);
        }
    }

    private synchronized void stopMonitor() {
        if (monitor != null) {
            monitor.cancel(false);
            monitor = null;
        }
    }

    private synchronized void sendStatusFrame() {
        tick++;
        byte[] frame = new byte[12];
        frame[0] = 0x2D;
        frame[1] = 0x3D;
        System.arraycopy(floatBytes(currentPressure()), 0, frame, 2, 4);
        System.arraycopy(floatBytes(battery), 0, frame, 6, 4);
        frame[10] = status();
        byte check = 0;
        for (int i = 0; i < 11; i++) {
            check ^= frame[i];
        }
        frame[11] = check;
        notifyApp(NOTIFY, frame);
    }

    /** The target pressure while monitoring, with the small swing of breathing; 0 otherwise. */
    private float currentPressure() {
        if (monitor == null) {
            return 0f;
        }
        return getTargetPressure() + (float) Math.sin(tick / 2.0);
    }

    private byte status() {
        return (byte) ((monitor != null ? MONITOR_BIT : 0) | (battery > 2.5f ? BATTERY_OK_BIT : 0));
    }

    private void putRaw(int address, float pressure) {
        short raw = (short) Math.round((pressure - COEFF_B) / COEFF_A);
        ByteBuffer.wrap(memory, address, 2).order(ByteOrder.LITTLE_ENDIAN).putShort(raw);
    }

    /** Answer to 9D, index (2 bytes, little-endian), count: the index, then count records of 16 bytes. */
    private byte[] complianceRecords(byte[] cmd) {
        int index = (cmd[1] & 0xFF) | ((cmd[2] & 0xFF) << 8);
        int count = cmd.length > 3 ? cmd[3] & 0xFF : 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cmd[1]);
        out.write(cmd[2]);
        for (int i = index; i < index + count; i++) {
            byte[] record = i < complianceRecords.size() ? complianceRecords.get(i) : new byte[16];
            out.write(record, 0, record.length);
        }
        return out.toByteArray();
    }

    /** start minute, hour, day, month, year-2000; the same for the end; treatment, leakage (minutes) and time zone as little-endian shorts. */
    private byte[] complianceRecord(LocalDateTime start, LocalDateTime end, int treatment, int leakage) {
        ByteBuffer record = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        for (LocalDateTime t : new LocalDateTime[]{start, end}) {
            record.put((byte) t.getMinute()).put((byte) t.getHour()).put((byte) t.getDayOfMonth())
                    .put((byte) t.getMonthValue()).put((byte) (t.getYear() - 2000));
        }
        record.putShort((short) treatment).putShort((short) leakage).putShort(timeZoneMinutes);
        return record.array();
    }

    /** second, minute, hour, day, month, year-2000, in BCD. */
    private byte[] clockBytes() {
        LocalDateTime t = LocalDateTime.now().plusSeconds(clockOffsetSeconds);
        return new byte[]{bcd(t.getSecond()), bcd(t.getMinute()), bcd(t.getHour()), bcd(t.getDayOfMonth()),
                bcd(t.getMonthValue()), bcd(t.getYear() - 2000)};
    }

    /** 59, second, minute, hour, week, day, month (bit 5: leap year), year-2000, in BCD. */
    private void setClock(byte[] cmd) {
        LocalDateTime set = LocalDateTime.of(2000 + unbcd(cmd[7]), unbcd((byte) (cmd[6] & 0x1F)), unbcd((byte) (cmd[5] & 0x3F)),
                unbcd((byte) (cmd[3] & 0x3F)), unbcd((byte) (cmd[2] & 0x7F)), unbcd((byte) (cmd[1] & 0x7F)));
        clockOffsetSeconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), set);
    }

    private static byte bcd(int value) {
        return (byte) (((value / 10) << 4) | (value % 10));
    }

    private static int unbcd(byte value) {
        return ((value >> 4) & 0x0F) * 10 + (value & 0x0F);
    }

    private static byte[] floatBytes(float value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array();
    }

    private static byte[] shortBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
