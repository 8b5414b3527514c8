/*
 * Runs one Bluetooth LE connection to a ring device as its own thread and reports its life cycle
 * to the shared IBle registry. connect() adds the object to the registry's device list and starts
 * the thread, whose run() only opens the GATT link. From there the GATT callback drives setup: a
 * connection triggers service discovery, the model selects the R03 or R07 characteristic lookup,
 * notifications are enabled by a descriptor write, and a successful descriptor write reports
 * onConnected. Incoming notification bytes are appended to the bounded byte queue, and write()
 * sends to charWrite. close() and disconnect() undo the registry entry, the handler thread and the
 * GATT link.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

import logging.LogUtils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r07.TR07Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r07.TR07Parser;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TLog;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Each instance is one Thread, so it can be started only once: a second call to start() throws
 * IllegalThreadStateException, and connect() calls start().
 */
public abstract class AValritiaBleDevice
        extends Thread
        implements IValritiaDevice {

    private static final Logger log = LoggerFactory.getLogger(AValritiaBleDevice.class);

    public static final String                TAG = "AValritiaBleDevice";

    /**
     * Compared with TConstant.R03 and TConstant.R07 in onServicesDiscovered to pick the service
     * lookup; with -1, onDescriptorWrite never reports onConnected.
     */
    protected int                             model;
    protected Context                         context;
    protected BluetoothDevice                 device;
    /**
     * Null until run() calls connectGatt, and set back to null by close() and disconnect().
     * close() treats null as already closed, and write() drops data while it is null.
     */
    protected BluetoothGatt                   bgGatt;
    /**
     * Set only by the R03 lookup; for R07 it stays null.
     */
    protected BluetoothGattCharacteristic     charRead;
    /**
     * Target of write(); for R07 it is also the characteristic whose notifications are enabled.
     */
    protected BluetoothGattCharacteristic     charWrite;
    protected IBle                            ble;
    /**
     * Holds single received bytes in arrival order; onCharacteristicChanged uses put(), which
     * blocks the callback thread while all 4096 slots are full.
     */
    protected BlockingQueue<Byte>             queue;
    protected BlockingQueue<byte[]>           checkQueue;
    protected int rssi;
    /**
     * Runs work posted by parsing() on handlerThread; once close() or disconnect() has quit that
     * thread, posted work no longer runs.
     */
    protected Handler                         handler;
    protected HandlerThread                   handlerThread;

    private Thread productThread = null;
    private Thread threadNotify = null;

    private TR07Parser parser = null;

    /**
     * getFWVersion() turns null or empty into "" before returning it.
     */
    protected String fwVersion = null;
    protected String serialNo = null;
    protected String pcbVersion = null;

    private boolean producerStart = false;
    private boolean parserStart = false;


    /**
     * Caller-owned value, only stored and returned.
     */
    protected Object tag;

    /**
     * Instantiates a new a valritia ble device.
     */
    public AValritiaBleDevice(Context context, IBle ble, BluetoothDevice device, int model) {
        try {
            this.context = context;
            this.ble     = ble;
            this.device  = device;
            this.model = model;

            // run() resets the two characteristics again before each GATT connection.
            bgGatt         = null;
            charRead       = null;
            charWrite      = null;
            queue          = new ArrayBlockingQueue<>(4096);
            checkQueue = new ArrayBlockingQueue<>(2048);

            // The HandlerThread must be started before getLooper() returns its looper, so this
            // order is required.
            handlerThread = new HandlerThread("ValritiaBleDevice");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

        } catch (Exception e) {
            // Any failure is only logged, so fields after the failing step stay null and the
            // object is still returned.
            log.error("", e);
        }
    }

    // 获取R03设备支持的BLE服务列表
    public static void dispatchR03Services(AValritiaBleDevice device) {
        // Static entry point that onServicesDiscovered uses to reach the private R03 lookup.
        device.processR03Services();
    }

    public static void dispatchR07Services(AValritiaBleDevice device) {
        device.processR07Services();
    }

    public static Logger getLog() {
        return      log;
    }

    /**
     * Find notify characteristic.
     *
     * @param  service            the service
     * @param  notifyUuid         the notify uuid
     * @return the characteristic notify
     */
    private BluetoothGattCharacteristic findNotifyCharacteristic(BluetoothGattService service, UUID notifyUuid) {

        int                          properties;
        List<BluetoothGattCharacteristic> allCharacteristic;
        BluetoothGattCharacteristic       charcteristicNotify = null;

        // 1. 找一个支持Notify的特征值
        allCharacteristic = service.getCharacteristics();

        for (BluetoothGattCharacteristic characteristic : allCharacteristic) {

            properties = characteristic.getProperties();

            // Only the property bit is checked here; the UUID must match too.
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {

                if (notifyUuid.equals(characteristic.getUuid())) {
                    charcteristicNotify = characteristic;

                    break;
                }
            }
        }

        // Otherwise fall back to an indicate characteristic
        if (charcteristicNotify != null) {
            return charcteristicNotify;
        }

        for (BluetoothGattCharacteristic characteristic : allCharacteristic) {

            properties = characteristic.getProperties();

            if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                if (notifyUuid.equals(characteristic.getUuid())) {
                    charcteristicNotify = characteristic;
                    break;
                }
            }
        }

        return charcteristicNotify;
    }

    // 检查当前连接的设备是否已存在
    private boolean hasConnected() {

        // Entries added by connect() are AValritiaBleDevice objects, and their equals() matches a
        // BluetoothDevice by address.
        for (GeneralDevice gdevice : ble.getBleDevices()) {
            // Stops at the first entry equal by address.
            if (gdevice.equals(device)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Enables notifications locally and then writes ENABLE_NOTIFICATION_VALUE to the first
     * descriptor, which is taken to be the configuration descriptor. An empty descriptor list
     * makes get(0) throw. Failures are only logged; setup continues in onDescriptorWrite.
     */
    private void processR03Notify() {
        BluetoothGattDescriptor descriptor    = null;
        boolean                 writeValue    = bgGatt.setCharacteristicNotification(charRead, true);
        List<BluetoothGattDescriptor>    descriptorList = charRead.getDescriptors();

        descriptor = descriptorList.get(0);
        writeValue = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        if (!writeValue) {
            // failed
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, setValue fail", TAG, "processR03Notify");
        }

        // Asynchronous; the outcome arrives in onDescriptorWrite.
        writeValue = bgGatt.writeDescriptor(descriptor);

        if (!writeValue) {
            // failed
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, write fail", TAG, "processR03Notify");
        }
    }

    /**
     * Searches the R03 service for its read and write characteristics. As soon as both are known
     * it enables notifications and returns; if the loops end without both, the connection is
     * closed.
     */
    private void processR03Services() {
        for (BluetoothGattService gattService : bgGatt.getServices()) {

            if (gattService.getUuid().equals(TR03Device.UUID_SERVICE)) {
                List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();

                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().equals(TR03Device.UUID_READ)) {
                        charRead = characteristic;
                    }
                    if (characteristic.getUuid().equals(TR03Device.UUID_WRITE)) {
                        charWrite = characteristic;
                    }
                    // Checked inside the loop, so setup starts at the first characteristic that
                    // completes the pair, whatever their order.
                    if ((charRead != null) && (charWrite != null)) {
                        processR03Notify();
                        return;
                    }
                }
            }
        }

        // failed
        TLog.log(TLog.LEVEL_WARNING, "%s::%s, no read & write characteristic not found!", TAG, "processR03Services");
        close();
    }

    /**
     * Same steps as the R03 version, but on charWrite: R07 receives notifications on the
     * characteristic it is written through.
     */
    private void processR07Notify() {
        Log.d("BluetoothTag","processR07Notify");
        BluetoothGattDescriptor descriptor    = null;
        boolean                 writeValue    = bgGatt.setCharacteristicNotification(charWrite, true);
        List<BluetoothGattDescriptor>    descriptorList = charWrite.getDescriptors();

        descriptor = descriptorList.get(0);
        Log.d("BluetoothTag","processR07Notify descriptor setValue start");
        writeValue = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);


        if (!writeValue) {
            // failed
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, setValue fail", TAG, "processR07Notify");
        }

        Log.d("BluetoothTag","processR07Notify writeDescriptor start");
        writeValue = bgGatt.writeDescriptor(descriptor);

        if (!writeValue) {
            // failed
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, write fail", TAG, "processR07Notify");
        }
    }

    /**
     * Takes the first characteristic with the R07 write UUID in the R07 service and returns after
     * enabling its notifications; no match closes the connection.
     */
    private void processR07Services() {
        Log.d("BluetoothTag","processR07Services");
        for (BluetoothGattService gattService : bgGatt.getServices()) {
            if (gattService.getUuid().equals(TR07Device.UUID_SERVICE)) {
                List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().equals(TR07Device.UUID_WRITE)) {
                        charWrite = characteristic;
                        processR07Notify();
                        return;
                    }
                }
            }
        }

        // failed
        close();
    }

    /**
     * Tears down one connection. A null bgGatt, meaning never connected or already closed, only
     * logs and returns, so the handler thread and registry entry are left as they are. Otherwise
     * it quits the handler thread, removes the first matching registry entry, disconnects and
     * closes the GATT link, and interrupts this thread.
     */
    @Override
    public void close() {
        try {
            if (bgGatt == null) {
                TLog.log(TLog.LEVEL_WARNING, "%s::%s, double closed", TAG, "close");
                return;
            }
            if (null != handlerThread) {
                handlerThread.quitSafely();
                handlerThread = null;
            }
            // The entry is compared with a BluetoothDevice, which relies on the entries' equals()
            // matching by address.
            Iterator<GeneralDevice> iterator = ble.getBleDevices().iterator();
            while (iterator.hasNext()) {
                GeneralDevice gdevice = iterator.next();
                if (gdevice.equals(device)) {
                    TLog.log(TLog.LEVEL_INFO, "%s::%s, remove %s", TAG, "close", device.getAddress());
                    iterator.remove();
                    break;
                }
            }

            TLog.log(TLog.LEVEL_INFO, "%s::%s, %s gatt disconnect", TAG, "close", device.getAddress());
            // disconnect() is issued before close() so the link is dropped before the client is
            // released.
            bgGatt.disconnect();
            bgGatt.close();
            bgGatt = null;
            log.info("BlueToothTag BluetoothGatt close");

            // Interrupts this Thread object, whose run() has already returned after connectGatt.
            interrupt();
        } catch (Exception e) {
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "close", e.toString());
        }
    }

    /**
     * Rejects a second connect for any address already in the registry. Otherwise it registers
     * this object first, so that callbacks and close() can find and remove it, and then starts the
     * thread.
     */
    @Override
    public void connect() {
        Iterator<GeneralDevice> iterator = ble.getBleDevices().iterator();
        while (iterator.hasNext()) {
            GeneralDevice gdevice = iterator.next();
            if (gdevice.equals(this)) {
                TLog.log(TLog.LEVEL_WARNING, "%s::%s the device has been connected (%s)", TAG,
                         "connect", device.getAddress()
                        );
                return;
            }
        }

        // Add the device before connect
        ble.getBleDevices().add(this);
        this.start();
    }

    /**
     * Unlike close(), it has no null guard, removes every registry entry equal by address, and
     * closes the GATT link only if one exists.
     */
    @Override
    public void disconnect() {
        try {
            if (null != handlerThread) {
                handlerThread.quitSafely();
                handlerThread = null;
            }
            Iterator<GeneralDevice> iterator = ble.getBleDevices().iterator();
            while (iterator.hasNext()) {
                GeneralDevice gdevice = iterator.next();
                if (gdevice.equals(this)) {
                    iterator.remove();
                }
            }

            if (bgGatt != null) {
                bgGatt.disconnect();
                bgGatt.close();
                bgGatt = null;
            }
            interrupt();
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Fetches count records one at a time, walking indexes downward and wrapping from 0 to max.
     * Each next fetch starts only from the previous success. Example: position 3, count 2, max 10
     * fetches index 2, then index 1, then stops when the count reaches 0; position 0 fetches index
     * 10.
     */
    @Override
    public void enumComplianceRecord(final int position, final int count, final int max, final BlockingQueue<TComplianceRecord> records) {
        // A count of zero or less adds nothing to records.
        if (count <= 0) {
            return;
        }

        final int finalCount = count - 1;
        // The previous index, or max when position is 0 or below.
        final int index = (position <= 0 ? max : position - 1);

        getComplianceRecord(
            index, 1, new IDeviceAccess<IValritiaDevice, TComplianceRecord>() {

            @Override
            public void onFailure(IValritiaDevice device, int errorCode) {
                // A null in records marks a failure; no further fetches follow it.
                records.add(null);
            }

            @Override
            public void onSuccess(IValritiaDevice device, TComplianceRecord record) {
                records.add(record);
                // The fetched index becomes the next position, so the following call reads the one
                // below it.
                enumComplianceRecord(index, finalCount, max, records);
            }
        });
    }

    /**
     * Equal by Bluetooth address to any IValritiaDevice or BluetoothDevice, so list lookups work
     * with either type. Any other type is unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (null == object) {
            return      false;
        }

        try {
            // A failed cast falls through to the BluetoothDevice comparison in the catch block.
            IValritiaDevice device = (IValritiaDevice) object;

            if (getAddress().equals(device.getAddress())) {
                return      true;
            }
        } catch (ClassCastException ex1) {
            try {
                BluetoothDevice btDevice = (BluetoothDevice) object;

                if (getAddress().equals(btDevice.getAddress())) {
                    return      true;
                }
            } catch (ClassCastException ex2) {
                return false;
            }
        }

        return false;
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public String getFWVersion() {

        // Replaces null with "" so callers never receive null.
        if (TextUtils.isEmpty(fwVersion)) {
            fwVersion = "";
        }

        return fwVersion;
    }

    @Override
    public int getModel() {
        return model;
    }

    @Override
    public String getPCBVersion() {
        return pcbVersion;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public String getSerialNo() {
        return serialNo;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * Queues the task on the handler thread, so tasks run one at a time in posting order.
     */
    public void parsing(Runnable run) {
        handler.post(run);
    }

    /**
     * The thread body only starts the connection and returns; all later work happens in
     * gattCallback.
     */
    @Override
    public void run() {
        charRead  = null;
        charWrite = null;

        // With autoConnect true, Android completes the connection whenever the device comes into
        // range instead of failing on a timeout.
        bgGatt = device.connectGatt(context, true, gattCallback, BluetoothDevice.TRANSPORT_AUTO);
    }

    @Override
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public void setTag(Object object) {
        tag = object;
    }

    /**
     * Drops the data without error until a connection exists and a write characteristic has been
     * found. The result of writeCharacteristic is not checked; completion is reported in
     * onCharacteristicWrite.
     */
    public void write(byte[] value) {
        if ((bgGatt == null) || (charWrite == null)) {
            return;
        }

        charWrite.setValue(value);
        bgGatt.writeCharacteristic(charWrite);
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {


        // Any exception from starting discovery closes the connection.
        private void processConnect() {
            TLog.log(TLog.LEVEL_INFO, "%s::%s", TAG, "processConnect");

            try {
                bgGatt.discoverServices();
            } catch (Exception ex) {
                TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "processConnect", ex.toString());

                // Discover Services failed then disconnect it
                close();
            }
        }


        // With a listener set, it reports onDisconnected, removes the registry entry and closes.
        // Without a listener it only closes, and close() then removes the entry. Both paths end in
        // close(), so a later disconnect event finds bgGatt null and only logs.
        private void processDisconnect() {
            TLog.log(TLog.LEVEL_INFO, "%s::%s", TAG, "processDisconnect");

            if (ble.getBleDeviceListener() != null) {
                ble.getBleDeviceListener().onDisconnected(AValritiaBleDevice.this);
                Iterator<GeneralDevice> iterator = ble.getBleDevices().iterator();
                while (iterator.hasNext()) {
                    GeneralDevice gdevice = iterator.next();
                    if (gdevice.equals(AValritiaBleDevice.this.device)) {
                        TLog.log(TLog.LEVEL_INFO, "%s::%s, remove %s", TAG, "close", device.getAddress());
                        iterator.remove();
                        break;
                    }
                }
                close();
            } else {
                TLog.log(TLog.LEVEL_WARNING, "%s::%s, valritiaBleListener is null", TAG, "processDisconnect");
                close();
            }
        }


        @Override
        // 收到通知消息
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            // Gson renders the byte array as a JSON number list for the log line only.
            String receiveValue = new Gson().toJson(characteristic.getValue());

            TLog.log(TLog.LEVEL_INFO, "%s:%s, device: %s, model: %d receiveValue: " + receiveValue, TAG,
                     "onCharacteristicChanged", AValritiaBleDevice.this.device.getAddress(), model
                    );

            // Bytes are queued in their received order.
            for (byte value : characteristic.getValue()) {
                try {
                    queue.put(value);
                } catch (InterruptedException ex) {
                    TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "onCharacteristicChanged", ex.toString());
                }
            }
        }

        @Override
        // 读取特征值返回
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            TLog.log(TLog.LEVEL_INFO, "%s:%s, device: %s, status: %d, model: %d", TAG, "onCharacteristicRead",
                     AValritiaBleDevice.this.device.getAddress(), status, model
                    );
        }

        @Override
        // 写入特征值返回
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String writeValue = new Gson().toJson(characteristic.getValue());
            TLog.log(TLog.LEVEL_INFO, "%s:%s, device: %s, status: %d, model: %d" + "  writeValue: " + writeValue, TAG,
                     "onCharacteristicWrite", AValritiaBleDevice.this.device.getAddress(), status,
                     model
                    );

            // A failed write is only logged; nothing is resent.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LogUtils.logWithValue("retry. ", status, AValritiaBleDevice.getLog());
            }
        }

        @Override
        // BLE连接状态变化回调，如果连接成功，则发现服务
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            TLog.log(TLog.LEVEL_INFO, "%s::%s, device: %s, status: %d, newState: %d", TAG,
                     "onConnectionStateChange", AValritiaBleDevice.this.device.getAddress(), status,
                     newState
                    );
            log.info("BlueToothTag onConnectionStateChange device: " + AValritiaBleDevice.this.device.getName() + " status: " + status + " newState: " + newState);

            // 1. 最终状态：连接成功
            if (status == BluetoothGatt.GATT_SUCCESS) {

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    processConnect();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    processDisconnect();
                }
            }
            // 2. 最终状态：连接失败
            else {

                TLog.log(TLog.LEVEL_WARNING, "%s::%s, status not success, then quit", TAG, "onConnectionStateChange");

                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    processDisconnect();
                }

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    processConnect();
                }
            }

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);

            TLog.log(TLog.LEVEL_INFO, "%s:%s, device: %s, status: %d, model: %d", TAG, "onDescriptorRead",
                     AValritiaBleDevice.this.device.getAddress(), status, model
                    );
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            TLog.log(TLog.LEVEL_INFO, "%s::%s, device: %s, status: %d, model: %d", TAG, "onDescriptorWrite",
                     AValritiaBleDevice.this.device.getAddress(), status, model
                    );

            // Final setup step. onConnected is reported only when the write succeeded, a listener
            // is set and the model is not -1. Before that the address is removed from the
            // scan-connection list.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                if (ble.getBleDeviceListener() == null) {
                    return;
                }

                if (model != -1) {
                    Iterator<String> iterator = ble.getScanConnections().iterator();

                    while (iterator.hasNext()) {
                        String scanConnection = iterator.next();

                        if (scanConnection.equals(device.getAddress())) {
                            iterator.remove();
                            break;
                        }
                    }

                    log.info("AValritiaBleDevice onDescriptorWrite.");
                    ble.getBleDeviceListener().onConnected(AValritiaBleDevice.this);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            TLog.log(TLog.LEVEL_INFO, "%s::%s, device: %s, status: %d", TAG, "onServicesDiscovered",
                     AValritiaBleDevice.this.device.getAddress(), status
                    );

            // On a failed discovery the link stays open without characteristics, so write() keeps
            // dropping data.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }

            // Model 0 is R03 and model 1 is R07, as in ValritiaUtility. Other models are not set
            // up.
            if (model == TConstant.R03) {
                dispatchR03Services(AValritiaBleDevice.this);
            } else
            if (model == TConstant.R07) {
                dispatchR07Services(AValritiaBleDevice.this);
            }
        }
    };

}
