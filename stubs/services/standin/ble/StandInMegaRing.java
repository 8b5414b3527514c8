package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the "multi-function ring" (CircleRing, advertised as "MR..."), driven by the ring
 * SDK io.mega. Commands arrive on FAB2 as 20-byte frames (byte 0 the opcode, byte 1 its argument,
 * then the parameters; see io.mega.megablelib.CmdMaker) and are answered on the indicate
 * characteristic FAB4 as opcode, length, status, data. FAB6 reads the device info. It binds with a
 * token (a new app is first asked to shake the ring, which this stand-in does by itself after 2 s),
 * keeps the mode the app sets and streams what that mode produces: in live SpO2 mode (0xD7) and
 * SpO2 monitor mode (0xD0) a 0xED live frame a second on FAB5, in ECG / blood-pressure mode (0xD4)
 * the ECG as 0x60 packets on the log characteristic FAF3 (125 samples a second, 9 a packet, see
 * ShadowMegaParse). It holds no stored monitor data, so a sync is answered "no data".
 */
public class StandInMegaRing extends StandInBleDevice {
    public static final UUID ROOT = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_N = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb");
    public static final UUID INDICATE = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb");
    public static final UUID READ = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb");
    public static final UUID LOG_SERVER = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb");
    public static final UUID LOG_DATA = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb");

    /** Modes as getV2Mode reports them: 0 live SpO2, 1 SpO2 monitor (sleep), 2 sport, 3 daily (normal), 5 ECG/BP, 6 pulse. */
    private static final int MODE_LIVE = 0, MODE_SLEEP = 1, MODE_SPORT = 2, MODE_DAILY = 3, MODE_ECG = 5, MODE_PULSE = 6;

    private final byte[] rawSn;
    private final int hardware;
    private final Random random = new Random();
    private byte[] token;
    private int mode = MODE_DAILY;
    private boolean live;
    private int battery = 80;
    private ScheduledFuture<?> liveTask;
    private ScheduledFuture<?> ecgTask;
    private int ecgSample;
    private int seq;
    private long monitorStart;

    /** rawSn: the 6 serial bytes of the device info, e.g. {21, 3, 0x01, 0xE2, 0x40, 0x08} for "P11A12103123456". */
    public StandInMegaRing(String name, String address, byte[] rawSn) {
        this(name, address, rawSn, 0x11);
    }

    /** hardware: the version byte of the device info, e.g. 0x11 for 1.1 or 0x80 for 8.0 (the rings that measure ECG). */
    public StandInMegaRing(String name, String address, byte[] rawSn, int hardware) {
        super(name, address);
        this.rawSn = rawSn;
        this.hardware = hardware;
    }

    public synchronized int getMode() {
        return mode;
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattCharacteristic read = characteristic(READ, BluetoothGattCharacteristic.PROPERTY_READ);
        byte[] info = new byte[13];
        info[0] = (byte) hardware;
        info[1] = 0x10;           // firmware 1.0.5
        info[3] = 0x05;
        info[4] = 0x11;           // bootloader 1.1
        System.arraycopy(rawSn, 0, info, 5, 6);
        info[11] = 0x0F;          // hardware self-check passed
        read.setValue(info);
        return Arrays.asList(
                service(ROOT,
                        characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE),
                        characteristic(WRITE_N, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
                        characteristic(INDICATE, BluetoothGattCharacteristic.PROPERTY_INDICATE),
                        characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                        read),
                service(LOG_SERVER, characteristic(LOG_DATA,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)));
    }

    @Override
    protected void onDisconnected() {
        stop();
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] cmd) {
        if (!WRITE.equals(characteristic) || cmd.length < 2) {
            return;
        }
        int op = cmd[0] & 0xFF;
        int arg = cmd[1] & 0xFF;
        switch (op) {
            case 0xB0: bind(arg, cmd); break;
            case 0xE0: answer(op, 0, int4((int) (System.currentTimeMillis() / 1000))); break;
            case 0xE3: answer(op, 0); break;
            case 0xD2: answer(op, 0, battery, 0); break;
            case 0xD3: answer(op, 0, 1, battery, 0, mode == MODE_LIVE ? 0 : mode, mode == MODE_SLEEP ? 1 : 0, 0); break;
            case 0xF6: answer(op, 0, mode, 0); break;
            case 0xED: live = arg == 0; answer(op, 0); stream(); break;
            case 0xEB: answer(op, 2, 0, 0, arg); break; // no stored data of that type
            case 0xD0: setMode(op, arg, MODE_SLEEP); break;
            case 0xD4: setMode(op, arg, MODE_ECG); break;
            case 0xD5: setMode(op, arg, MODE_SPORT); break;
            case 0xD6: setMode(op, arg, MODE_DAILY); break;
            case 0xD7: setMode(op, arg, MODE_LIVE); break;
            case 0xDB: setMode(op, arg, MODE_PULSE); break;
            default: break;
        }
    }

    /** Bind kinds: 0 user and MAC, 1 user and token, 2 master, 3 ensure. */
    private void bind(int kind, byte[] cmd) {
        byte[] given = Arrays.copyOfRange(cmd, 14, 20);
        if (kind == 1 && token != null && Arrays.equals(given, token) || kind == 0 || kind == 2) {
            answer(0xB0, 0, 1);
        } else if (kind == 1 && token != null && !Arrays.equals(given, new byte[6])) {
            answer(0xB0, 0, 4);
        } else {
            answer(0xB0, 0, 2);
            after(2000, () -> {
                synchronized (this) {
                    token = new byte[6];
                    for (int i = 0; i < 6; i++) token[i] = (byte) (1 + random.nextInt(99));
                    answer(0xB0, 0, 0, token[0], token[1], token[2], token[3], token[4], token[5]);
                }
            });
        }
    }

    private void setMode(int op, int enable, int newMode) {
        mode = enable == 1 ? newMode : MODE_DAILY;
        if (mode == MODE_SLEEP) monitorStart = System.currentTimeMillis();
        answer(op, 0);
        stream();
    }

    /** Starts or stops the live frames and the ECG stream to suit the mode. */
    private void stream() {
        boolean wantLive = live && (mode == MODE_LIVE || mode == MODE_SLEEP);
        if (wantLive && liveTask == null) liveTask = every(1000, this::sendLive);
        if (!wantLive && liveTask != null) { liveTask.cancel(false); liveTask = null; }
        boolean wantEcg = mode == MODE_ECG;
        if (wantEcg && ecgTask == null) ecgTask = every(1000L * ShadowMegaParse.SAMPLES_PER_PACKET / ShadowMegaParse.SAMPLE_RATE, this::sendEcg);
        if (!wantEcg && ecgTask != null) { ecgTask.cancel(false); ecgTask = null; }
    }

    private synchronized void stop() {
        live = false;
        mode = MODE_DAILY;
        stream();
    }

    private synchronized void sendLive() {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xED;
        frame[1] = 18;
        frame[2] = (byte) (mode == MODE_SLEEP ? 1 : 4);
        frame[4] = (byte) (96 + random.nextInt(3));
        frame[5] = (byte) (68 + random.nextInt(8));
        if (mode == MODE_SLEEP) {
            System.arraycopy(int4((int) ((System.currentTimeMillis() - monitorStart) / 1000)), 0, frame, 6, 4);
            frame[12] = 14;
        }
        notifyApp(NOTIFY, frame);
    }

    /** A 72 bpm trace: an R wave of 1 mV and a T wave of 0.25 mV on each beat. */
    private synchronized void sendEcg() {
        byte[] packet = new byte[20];
        packet[0] = 0x60;
        packet[1] = (byte) seq++;
        int beat = ShadowMegaParse.SAMPLE_RATE * 60 / 72;
        for (int i = 0; i < ShadowMegaParse.SAMPLES_PER_PACKET; i++) {
            int t = ecgSample++ % beat;
            double microvolts = 1000 * Math.exp(-Math.pow(t - 10, 2) / 2.0) + 250 * Math.exp(-Math.pow(t - 45, 2) / 40.0);
            short v = (short) Math.round(microvolts);
            packet[2 + 2 * i] = (byte) (v >> 8);
            packet[3 + 2 * i] = (byte) v;
        }
        notifyApp(LOG_DATA, packet);
    }

    private void answer(int op, int status, int... data) {
        byte[] frame = new byte[3 + data.length];
        frame[0] = (byte) op;
        frame[1] = (byte) (1 + data.length);
        frame[2] = (byte) status;
        for (int i = 0; i < data.length; i++) frame[3 + i] = (byte) data[i];
        notifyApp(INDICATE, frame);
    }

    private void answer(int op, int status, byte[] data) {
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) values[i] = data[i] & 0xFF;
        answer(op, status, values);
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
