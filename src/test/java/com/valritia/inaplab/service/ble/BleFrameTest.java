package com.valritia.inaplab.service.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.CRCUtils;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.GetInfoAckPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.O2Device;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.O2Item;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.ReadContentPkg;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.SleepData;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.StringUtils;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.Pc68B_ResponseParser;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TPc68BUtility;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.R03_ResponseParser;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03PacketUtility;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03ResponseParser;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r07.TR07PacketUtility;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r07.TR07Parser;
import com.valritia.inaplab.service.ble.utility.TConstant;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The framing and check rules of the device protocols. */
@RunWith(RobolectricTestRunner.class)
public class BleFrameTest {

    @Test
    public void valritiaCommandsAreFramedWithTheirXor() {
        assertArrayEquals(new byte[]{0x2F, (byte) 0x9C, 0x02, (byte) (0x2F ^ 0x9C ^ 0x02), 0x5C},
                TR03PacketUtility.makeCommand(TR03PacketUtility.GET_SERIAL_NO));
        assertArrayEquals(new byte[]{83, 0x00, 0x02, 0x00, 0x02, 115},
                TR07PacketUtility.makeCommand(TR07PacketUtility.GET_SERIAL_NO));
    }

    @Test
    public void r03ReplyWithAWrongXorIsDropped() throws Exception {
        BlockingQueue<Byte> queue = new ArrayBlockingQueue<>(100);
        BlockingQueue<String> serials = new LinkedBlockingQueue<>();
        new Thread(new TR03ResponseParser(null, queue, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice device, IValritiaPacket packet) {
                serials.add(packet.toSerialNo());
            }

            @Override
            public void onFailure(IValritiaDevice device, int errorCode) {
                serials.add("failure " + errorCode);
            }
        }, 11, 2000)).start();
        for (String serial : new String[]{"R0321110009", "R0321110001"}) {
            byte check = (byte) 0x9C;
            for (byte b : serial.getBytes()) check ^= b;
            if (serial.endsWith("9")) check ^= 1;
            for (byte b : new byte[]{0x3D, 0x3D, (byte) 0x9C}) queue.put(b);
            for (byte b : serial.getBytes()) queue.put(b);
            queue.put(check);
        }
        assertEquals("R0321110001", serials.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void r07ReplyThatStopsAfterItsPayloadTimesOut() throws Exception {
        BlockingQueue<Byte> queue = new ArrayBlockingQueue<>(100);
        BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
        IValritiaDevice device = (IValritiaDevice) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValritiaDevice.class}, (proxy, method, args) -> null);
        Thread parser = new Thread(new TR07Parser(device, queue, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice d, IValritiaPacket packet) {
                errors.add(0);
            }

            @Override
            public void onFailure(IValritiaDevice d, int errorCode) {
                errors.add(errorCode);
            }
        }, 500));
        parser.setDaemon(true);
        parser.start();
        // preamble, type, opcode, length 2 and the payload; the checksum and end mark never come
        for (byte b : new byte[]{'S', 1, 0x02, 2, 0, 0}) queue.put(b);
        assertEquals(Integer.valueOf(TConstant.ERROR_TIME_OUT), errors.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void r03DeviceInfoRepliesAreFramedByTheirOwnLength() throws Exception {
        BlockingQueue<Byte> out = new ArrayBlockingQueue<>(100);
        BlockingQueue<byte[]> in = new ArrayBlockingQueue<>(10);
        Thread parser = new Thread(new R03_ResponseParser(out, in));
        parser.setDaemon(true);
        parser.start();
        byte[] version = {0x3D, 0x3D, (byte) 0x9C, 0x12, (byte) (0x9C ^ 0x12)};
        byte[] pcbSerial = new byte[12];
        pcbSerial[0] = pcbSerial[1] = 0x3D;
        pcbSerial[2] = pcbSerial[11] = (byte) 0x9C;
        for (int i = 0; i < 8; i++) pcbSerial[11] ^= pcbSerial[3 + i] = "PCB00001".getBytes()[i];
        in.put(version);
        in.put(pcbSerial);
        for (byte[] frame : new byte[][]{version, pcbSerial}) {
            for (byte b : frame) {
                assertEquals(Byte.valueOf(b), out.poll(5, TimeUnit.SECONDS));
            }
        }
    }

    @Test
    public void r03NearlyEmptyBatteryShowsNoCharge() {
        TValritiaStatus status = new TValritiaStatus();
        TR03PacketUtility.makeStatusBatteryLevel(2.25f, status);
        assertEquals(0f, status.getBatteryPercentage(), 0.001f);
    }

    @Test
    public void pc68bParserPassesWholeFramesWithTheirCrcOnly() throws Exception {
        assertEquals((byte) 0xA1, TPc68BUtility.crc8("123456789".getBytes(), 9));
        byte[] version = TPc68BUtility.makePacket(new byte[]{(byte) 0xFF, 0x02, 0x12, 0x01});
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, (byte) 0xFF, 0x04, 0x02, 0x12, 0x01}, java.util.Arrays.copyOf(version, 7));

        BlockingQueue<Byte> out = new ArrayBlockingQueue<>(100);
        BlockingQueue<byte[]> in = new ArrayBlockingQueue<>(10);
        new Pc68B_ResponseParser(out, in).start();
        byte[] broken = version.clone();
        broken[5] ^= 1;
        in.put(new byte[]{0x01, 0x02});                       // noise before a frame
        in.put(java.util.Arrays.copyOf(version, 3));          // a frame split over two notifications
        in.put(java.util.Arrays.copyOfRange(version, 3, version.length));
        in.put(broken);                                       // a frame with a wrong CRC
        in.put(version);
        for (int n = 0; n < 2; n++) {
            for (byte b : version) {
                assertEquals(Byte.valueOf(b), out.poll(5, TimeUnit.SECONDS));
            }
        }
        assertNull(out.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void o2ringFramesCarryTheCrc8OfAllBytesBeforeIt() {
        byte[] check = "123456789?".getBytes();
        assertEquals((byte) 0xF4, CRCUtils.calCRC8(check));
        byte[] read = new ReadContentPkg(0x0102).getBuf();
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x04, (byte) 0xFB, 0x02, 0x01, 0, 0}, java.util.Arrays.copyOf(read, 7));
        assertEquals(CRCUtils.calCRC8(read), read[7]);

        byte[] text = "{\"SN\":\"2111000201\",\"FileList\":\"20240101230000,20240102230000\"}".getBytes();
        byte[] ack = new byte[520];
        ack[0] = 0x55;
        ack[2] = (byte) 0xFF;
        ack[5] = 0x00;
        ack[6] = 0x02;
        System.arraycopy(text, 0, ack, 7, text.length);
        ack[519] = CRCUtils.calCRC8(ack);
        O2Device device = O2Device.decodeO2Device(new GetInfoAckPkg(ack).getDataBufStr(), "O2Ring 0201");
        assertEquals("2111000201", device.getSN());
        assertArrayEquals(new String[]{"20240101230000", "20240102230000"}, device.getDeviceFiles());
        ack[10] ^= 1;
        assertNull(new GetInfoAckPkg(ack).getDataBufStr());
    }

    @Test
    public void o2ringVersionsCompareByTheFirstDifferingPart() {
        assertTrue(StringUtils.isUpdateAvailable("2.0.0", "1.9.9"));
        assertFalse(StringUtils.isUpdateAvailable("1.0.9", "2.0.0"));
    }

    @Test
    public void o2ringSleepFileHasAHeaderAndFiveByteRecords() {
        byte[] file = new byte[50];
        file[2] = (byte) 0xE8;                 // 2024, little-endian
        file[3] = 0x07;
        file[4] = 1;
        file[5] = 2;
        file[6] = 23;
        byte[][] records = {{97, 60, 0, 0, 2}, {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0}};
        System.arraycopy(records[0], 0, file, 40, 5);
        System.arraycopy(records[1], 0, file, 45, 5);
        SleepData data = new SleepData("SN", "20240102230000", file, false);
        assertEquals(new java.util.GregorianCalendar(2024, 0, 2, 23, 0, 0).getTimeInMillis(), (long) data.getStartTime());
        O2Item first = data.getO2List().get(0);
        assertEquals(97, first.getSPO2());
        assertEquals(60, first.getHR());
        assertEquals(2, first.getMovementValue());
        assertTrue(data.getO2List().get(1).getHR() == 0xFFFF && data.getO2List().get(1).getSPO2() == 255);
    }
}
