package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.BTConstant;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.CRCUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the O2Ring oximeter ("O2Ring ..."). Requests arrive on BTConstant.WRITE in 20-byte
 * pieces of one frame (0xAA, command, inverted command, packet number, data length, data, CRC-8 of
 * the frame) and are answered on BTConstant.READ in 20-byte notifications of one frame (0x55,
 * status, inverted status, packet number, data length, data, CRC-8). It keeps a clock that SetTIME
 * sets and sleep files of 4-second records (SpO2, pulse rate, movement) behind a 40-byte header,
 * which the app lists (get info), downloads in blocks of 512 bytes (start read, read content, end
 * read) and erases (factory reset); it also answers the real-time values.
 */
public class StandInO2Ring extends StandInBleDevice {
    private static final int GET_INFO = 0x14, START_READ = 0x03, READ_CONTENT = 0x04, END_READ = 0x05,
            PARA_SYNC = 0x16, INSTANT = 0x17, FACTORY_RESET = 0x18;
    private static final DateTimeFormatter FILE_NAME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final String serialNo;
    private final Random random = new Random();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private long clockOffsetSeconds = -3600;
    private byte[] openFile;

    public StandInO2Ring(String address, String serialNo) {
        super("O2Ring " + serialNo.substring(serialNo.length() - 4), address);
        this.serialNo = serialNo;
        LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).minusHours(1);
        files.put(start.format(FILE_NAME), sleepFile(start, 900));
    }

    public synchronized int getFileCount() {
        return files.size();
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(BTConstant.SERVICE,
                characteristic(BTConstant.WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE),
                characteristic(BTConstant.READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] piece) {
        if (!BTConstant.WRITE.equals(characteristic)) {
            return;
        }
        incoming.write(piece, 0, piece.length);
        byte[] buf = incoming.toByteArray();
        if (buf[0] != (byte) 0xAA) {
            incoming.reset();
            return;
        }
        if (buf.length < 8 || buf.length < 8 + ((buf[5] & 0xFF) | ((buf[6] & 0xFF) << 8))) {
            return;
        }
        incoming.reset();
        if (buf[buf.length - 1] != CRCUtils.calCRC8(buf) || buf[2] != (byte) ~buf[1]) {
            return;
        }
        int number = (buf[3] & 0xFF) | ((buf[4] & 0xFF) << 8);
        byte[] data = new byte[buf.length - 8];
        System.arraycopy(buf, 7, data, 0, data.length);
        switch (buf[1] & 0xFF) {
            case GET_INFO: answer(0, 0, info()); break;
            case START_READ: startRead(new String(data).trim()); break;
            case READ_CONTENT: readContent(number); break;
            case END_READ: openFile = null; answer(0, 0, new byte[4]); break;
            case PARA_SYNC: paraSync(new String(data)); break;
            case INSTANT: answer(0, 0, new byte[]{(byte) (95 + random.nextInt(4)), (byte) (60 + random.nextInt(10)), 0, 90,
                    0, 0, 0, 0, 0, 0, 0, 0, 0}); break;
            case FACTORY_RESET: files.clear(); answer(0, 0, new byte[1]); break;
            default: break;
        }
    }

    private byte[] info() {
        JSONObject json = new JSONObject();
        try {
            json.put("SN", serialNo);
            json.put("CurTIME", LocalDateTime.now().plusSeconds(clockOffsetSeconds).format(DateTimeFormatter.ofPattern("yyyy-MM-dd,HH:mm:ss")));
            json.put("SoftwareVer", "1.5.0");
            json.put("FileList", String.join(",", files.keySet()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        byte[] text = json.toString().getBytes();
        byte[] data = new byte[512];
        System.arraycopy(text, 0, data, 0, Math.min(text.length, data.length));
        return data;
    }

    private void startRead(String name) {
        openFile = files.get(name);
        byte[] size = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(openFile == null ? 0 : openFile.length).array();
        answer(openFile == null ? 1 : 0, 0, size);
    }

    private void readContent(int number) {
        if (openFile == null || number * 512 >= openFile.length) {
            answer(1, number, new byte[0]);
            return;
        }
        byte[] block = new byte[Math.min(512, openFile.length - number * 512)];
        System.arraycopy(openFile, number * 512, block, 0, block.length);
        answer(0, number, block);
    }

    private void paraSync(String text) {
        try {
            String time = new JSONObject(text).getString("SetTIME");
            LocalDateTime set = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd,HH:mm:ss"));
            clockOffsetSeconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), set);
            answer(0, 0, new byte[4]);
        } catch (Exception e) {
            answer(1, 0, new byte[4]);
        }
    }

    /** 0x55, status, inverted status, packet number and data length (little-endian), data, CRC-8; sent in 20-byte pieces. */
    private void answer(int status, int number, byte[] data) {
        byte[] frame = new byte[data.length + 8];
        frame[0] = 0x55;
        frame[1] = (byte) status;
        frame[2] = (byte) ~status;
        frame[3] = (byte) number;
        frame[4] = (byte) (number >> 8);
        frame[5] = (byte) data.length;
        frame[6] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, frame, 7, data.length);
        frame[frame.length - 1] = CRCUtils.calCRC8(frame);
        for (int pos = 0; pos < frame.length; pos += 20) {
            byte[] piece = new byte[Math.min(20, frame.length - pos)];
            System.arraycopy(frame, pos, piece, 0, piece.length);
            notifyApp(BTConstant.READ, piece);
        }
    }

    /** A night's file: the 40-byte header (version, mode, start time, size, duration) and one 5-byte record every 4 s. */
    private byte[] sleepFile(LocalDateTime start, int records) {
        ByteBuffer file = ByteBuffer.allocate(40 + 5 * records).order(ByteOrder.LITTLE_ENDIAN);
        file.put((byte) 3).put((byte) 0).putShort((short) start.getYear()).put((byte) start.getMonthValue())
                .put((byte) start.getDayOfMonth()).put((byte) start.getHour()).put((byte) start.getMinute())
                .put((byte) start.getSecond()).putInt(40 + 5 * records).putShort((short) (4 * records));
        file.position(40);
        for (int i = 0; i < records; i++) {
            int spo2 = i % 150 < 10 ? 89 + random.nextInt(3) : 95 + random.nextInt(4);
            file.put((byte) spo2).putShort((short) (58 + random.nextInt(8))).put((byte) 0).put((byte) random.nextInt(3));
        }
        return file.array();
    }
}
