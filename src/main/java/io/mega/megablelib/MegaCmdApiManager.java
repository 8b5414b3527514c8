/*
 * Runs one BLE GATT operation at a time against a connected device. The public command methods
 * build a byte package through CmdMaker, log it, wrap it in a BLECommand and append it to a
 * concurrent queue. processCommands takes the head of that queue, marks the manager busy and runs
 * the command on the Timer thread 100 ms later. The busy flag is cleared only by commandCompleted,
 * which then starts the next command, so whoever sees an operation finish must call
 * commandCompleted or the queue stops. Pipe commands turn notification or indication on or off by
 * writing the characteristic's client configuration descriptor.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the GATT handle, the characteristics it writes to or listens on, and the queue and busy
 * flag that serialize access to them.
 */
class MegaCmdApiManager {

    private static final String TAG = "MegaCmdApiManager";

    /**
     * Types 0 to 4 are data operations dispatched in processCommands; the values only need to be
     * distinct from each other and from the pipe types below.
     */
    private static final int TYPE_WRITE = 0;
    private static final int TYPE_WRITE_N = 1;
    private static final int TYPE_READ = 2;
    private static final int TYPE_READ_RSSI = 3;
    private static final int TYPE_WRITE_DFU = 4;
    /**
     * The pipe types double as the pipeType argument of enablePipe, which maps each one to a
     * characteristic; TYPE_LOG_WRITE_N is a data write that shares this range.
     */
    private static final int TYPE_INDICATE = 10000;
    private static final int TYPE_NOTIFY = 10001;
    private static final int TYPE_LOG_NOTIFY = 10002;
    private static final int TYPE_LOG_WRITE_N = 10003;
    private static final int TYPE_DFU_CTRL = 10004;

    private BluetoothGatt mGatt;
    /**
     * Filled from any thread by the queue methods and drained only in processCommands, one command
     * per finished operation.
     */
    private ConcurrentLinkedQueue<BLECommand> commandQueue = new ConcurrentLinkedQueue<BLECommand>();
    /**
     * True from the moment a command is polled until commandCompleted runs; volatile so the
     * unsynchronized read in queueCommand sees the value set inside processCommands.
     */
    private volatile boolean bleProcessing;
    /**
     * A single java.util.Timer runs tasks one after another on its own thread, so dispatched
     * commands never overlap each other on the Java side.
     */
    private Timer timer;

    /**
     * Returns true only when the descriptor write was started, which is the condition enablePipe
     * uses to decide whether to wait for completion or move on at once.
     */
    public static boolean closeUpdatePipe(BluetoothGatt mGatt, BluetoothGattCharacteristic mChar) {
        if (mGatt == null) return false;

        // The local notification switch is turned off first; if the stack refuses it, the
        // descriptor is left untouched and false is returned.
        if (mGatt.setCharacteristicNotification(mChar, false)) {

            BluetoothGattDescriptor clientConfig = mChar.getDescriptor(MegaBleConfig.CLIENT_CHARACTERISTIC_CONFIG);
            if (clientConfig == null) {
                return false;
            }
            // Unlike openUpdatePipe, closing writes the disable value whatever the
            // characteristic's notify and indicate properties are.
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return mGatt.writeDescriptor(clientConfig);

        } else {
            return false;
        }
    }

    /**
     * An unknown pipeType leaves characteristic null and passes it on as it is. If opening or
     * closing does not start a GATT operation, the command is completed at once.
     */
    private void enablePipe(int pipeType, boolean enable) {
        // characteristicDfuCtrl stays null until startDfu assigns it, so a TYPE_DFU_CTRL pipe only
        // has a target after that call.
        BluetoothGattCharacteristic characteristic = null;
        if (pipeType == TYPE_INDICATE) {
            characteristic = characteristicIndicate;
        } else if (pipeType == TYPE_NOTIFY) {
            characteristic = characteristicNotify;
        } else if (pipeType == TYPE_LOG_NOTIFY) {
            characteristic = characteristicLogCtrl;
        } else if (pipeType == TYPE_DFU_CTRL) {
            characteristic = characteristicDfuCtrl;
        }
        boolean started;
        if (enable) {
            started = openUpdatePipe(mGatt, characteristic);
        } else {
            started = closeUpdatePipe(mGatt, characteristic);
        }
        // Without this the busy flag would stay set with no started operation behind it, and every
        // later command would wait in the queue.
        if (!started) {
            commandCompleted();
        }
    }

    /**
     * Mirrors closeUpdatePipe: local notification is enabled first, then the client configuration
     * descriptor is written, and true means only that the write was started.
     */
    public static boolean openUpdatePipe(BluetoothGatt mGatt, BluetoothGattCharacteristic mChar) {
        if (mGatt == null) return false;
        if (mGatt.setCharacteristicNotification(mChar, true)) {
            BluetoothGattDescriptor clientConfig = mChar.getDescriptor(MegaBleConfig.CLIENT_CHARACTERISTIC_CONFIG);
            if (clientConfig == null) {
                return false;
            }
            // Notification wins when both properties are set; for example a characteristic with
            // NOTIFY and INDICATE gets the notification value, and one with neither returns false
            // without writing.
            if ((mChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if ((mChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else {
                return false;
            }
            return mGatt.writeDescriptor(clientConfig);
        } else {
            return false;
        }
    }

    // a single queued BLE operation
    public class BLECommand {
        /**
         * data is null for read, RSSI and pipe commands; enable is read only for the pipe types.
         */
        byte[] data;
        int type;
        boolean enable;

        /**
         * Non-pipe commands take enable as false, since processCommands ignores it for them.
         */
        public BLECommand(byte[] data, int type) {
            this(data, type, false);
        }

        public BLECommand(byte[] data, int type, boolean enable) {
            this.data = data;
            this.type = type;
            this.enable = enable;
        }
    }

    // commandqueue, executing with timer !
    private synchronized void processCommands() {
        // Synchronized together with this check so two threads cannot both poll a command and
        // start two GATT operations at once.
        if (bleProcessing) {
            return;
        }

        final BLECommand command = commandQueue.poll();
        if (command == null) {
            // command queue is empty
            return;
        }

        // Set before scheduling so a queueCommand arriving during the 100 ms wait leaves its
        // command in the queue instead of starting another one.
        bleProcessing = true;

        // Each command starts 100 ms after it is polled; for example two queued writes start at
        // about 100 ms and then 100 ms after the first commandCompleted.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer thread, not on the thread that queued the command; an unknown
                // type matches no case and leaves the busy flag set.
                switch (command.type) {
                    case TYPE_WRITE:
                        write(command.data);
                        break;
                    case TYPE_WRITE_N:
                        writeN(command.data);
                        break;
                    case TYPE_READ:
                        read();
                        break;
                    case TYPE_READ_RSSI:
                        readRemoteRssi();
                        break;
                    case TYPE_WRITE_DFU:
                        writeDfu(command.data);
                        break;
                    case TYPE_INDICATE:
                    case TYPE_NOTIFY:
                    case TYPE_LOG_NOTIFY:
                    case TYPE_DFU_CTRL:
                        enablePipe(command.type, command.enable);
                        break;
                    case TYPE_LOG_WRITE_N:
                        writeNLog(command.data);
                        break;
                }

            }
        }, 100L);

    }

    /**
     * Adds first and then checks the flag, so a command added while another is running is picked
     * up later by commandCompleted; processCommands repeats the check under its lock.
     */
    private void queueCommand(BLECommand command) {
        commandQueue.add(command);
        if (!bleProcessing) {
            processCommands();
        }
    }

    private void queueLogWriteN(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_LOG_WRITE_N);
        queueCommand(command);
    }

    /**
     * Pipe commands carry no data; the enable flag decides between openUpdatePipe and
     * closeUpdatePipe.
     */
    private void queuePipe(int pipeType, boolean enable) {
        BLECommand command = new BLECommand(null, pipeType, enable);
        queueCommand(command);
    }

    private void queueRead() {
        BLECommand command = new BLECommand(null, TYPE_READ);
        queueCommand(command);
    }

    private void queueReadRssi() {
        BLECommand command = new BLECommand(null, TYPE_READ_RSSI);
        queueCommand(command);
    }

    private void queueWrite(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_WRITE);
        queueCommand(command);
    }

    private void queueWriteDfu(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_WRITE_DFU);
        queueCommand(command);
    }

    private void queueWriteN(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_WRITE_N);
        queueCommand(command);
    }

    /**
     * Reads the characteristic passed as read in the constructor; the value comes back through the
     * GATT callback.
     */
    private void read() {
        mGatt.readCharacteristic(characteristicRead);
    }

    /**
     * Skips the request when there is no GATT handle.
     */
    private void readRemoteRssi() {
        if (mGatt != null) {
            mGatt.readRemoteRssi();
        }
    }

    /**
     * WRITE_TYPE_DEFAULT asks the peripheral to acknowledge the write; the value is set on the
     * shared characteristic just before it is sent.
     */
    private void write(byte[] data) {
        characteristicWrite.setValue(data);
        characteristicWrite.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicWrite);
        }
    }

    /**
     * Does nothing while characteristicDfuCtrl is unset, that is before startDfu has found a DFU
     * service.
     */
    private void writeDfu(byte[] data) {
        if (characteristicDfuCtrl == null) {
            return;
        }
        characteristicDfuCtrl.setValue(data);
        characteristicDfuCtrl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicDfuCtrl);
        }
    }

    /**
     * WRITE_TYPE_NO_RESPONSE sends without waiting for an acknowledgement from the peripheral.
     */
    private void writeN(byte[] data) {
        characteristicWriteN.setValue(data);
        characteristicWriteN.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicWriteN);
        }
    }

    /**
     * Writes to the same log characteristic that TYPE_LOG_NOTIFY listens on, without response.
     */
    private void writeNLog(byte[] data) {
        characteristicLogCtrl.setValue(data);
        characteristicLogCtrl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicLogCtrl);
        }
    }

    /**
     * The first six are fixed by the constructor; characteristicDfuCtrl is assigned later by
     * startDfu.
     */
    private BluetoothGattCharacteristic characteristicIndicate;
    private BluetoothGattCharacteristic characteristicNotify;
    private BluetoothGattCharacteristic characteristicRead;
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicWriteN;
    private BluetoothGattCharacteristic characteristicLogCtrl;
    private BluetoothGattCharacteristic characteristicDfuCtrl;

    /**
     * Stores the handle and characteristics as given and starts the Timer that processCommands
     * schedules on, so the queue can run as soon as the object exists.
     */
    public MegaCmdApiManager(BluetoothGatt gatt,
                             BluetoothGattCharacteristic ind,
                             BluetoothGattCharacteristic notify,
                             BluetoothGattCharacteristic read,
                             BluetoothGattCharacteristic write,
                             BluetoothGattCharacteristic writeN,
                             BluetoothGattCharacteristic logCtrl) {

        this.mGatt = gatt;
        this.characteristicIndicate = ind;
        this.characteristicNotify = notify;
        this.characteristicRead = read;
        this.characteristicWrite = write;
        this.characteristicWriteN = writeN;
        this.characteristicLogCtrl = logCtrl;

        timer = new Timer();
    }

    /**
     * Clears the busy flag and starts the next queued command, if any; it must be called once for
     * each started operation or the queue stops.
     */
    public void commandCompleted() {
        bleProcessing = false;
        processCommands();
    }

    /**
     * Goes through the queue as a characteristic read, not as a write of a CmdMaker package.
     */
    public void readDeviceInfo() {
        MLog.d(TAG, "[cmd] read device info -> []");
        queueRead();
    }

    /**
     * Queued like any other command so the RSSI request does not overlap a running GATT operation.
     */
    public void readRssi() {
        MLog.d(TAG, "[cmd] read rssi -> []");
        queueReadRssi();
    }

    public void bindWithToken(String userId, String token) {
        byte[] cmd = CmdMaker.makeBindTokenPackage(userId, token);
        // the package carries the token, so only its size is logged
        MLog.d(TAG, "[cmd] bindWithToken -> [" + (cmd == null ? 0 : cmd.length) + " bytes]");
        queueWrite(cmd);
    }

    public void bindWithMasterToken() {
        byte[] cmd = CmdMaker.makeBindMasterPackage();
        // the package carries the master token, so only its size is logged
        MLog.d(TAG, "[cmd] bindWithMasterToken -> [" + (cmd == null ? 0 : cmd.length) + " bytes]");
        queueWrite(cmd);
    }

    /**
     * The package built from the user id and MAC is logged in full as hex before it is queued.
     */
    public void bindWithoutToken(String userId, String mac) {
        byte[] cmd = CmdMaker.makeBindMacPackage(userId, mac);
        MLog.d(TAG, "[cmd] bindWithoutToken -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    /**
     * Every method from here on follows one pattern: build the package, log it in hex and queue it
     * as an acknowledged write, so commands run in the order they were called.
     */
    public void toggleLiveData(boolean on) {
        byte[] cmd = CmdMaker.makeLiveCmd(on);
        MLog.d(TAG, "[cmd] toggleLiveData " + on + " -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void toggleMonitor(boolean on) {
        byte[] cmd = CmdMaker.makeMonitorCmd(on);
        MLog.d(TAG, "[cmd] toggleMonitor " + on + " -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void reset() {
        byte[] cmd = CmdMaker.makeResetCmd();
        MLog.d(TAG, "[cmd] reset -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testCPU() {
        byte[] cmd = CmdMaker.makeTestCPUCmd();
        MLog.d(TAG, "[cmd] testCPU -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testScreen() {
        byte[] cmd = CmdMaker.makeTestScreenCmd();
        MLog.d(TAG, "[cmd] testScreen -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testBQ25120() {
        byte[] cmd = CmdMaker.makeTestBQ25120Cmd();
        MLog.d(TAG, "[cmd] testBQ25120 -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testCopyImage() {
        byte[] cmd = CmdMaker.makeTestCopyImageCmd();
        MLog.d(TAG, "[cmd] testCopyImage -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    /**
     * The mode and value bytes are passed to CmdMaker unchanged.
     */
    public void testAD8232(byte mode, byte value) {
        byte[] cmd = CmdMaker.makeTestAD8232Cmd(mode, value);
        MLog.d(TAG, "[cmd] testAD8232 -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    /**
     * Two overloads share the name; the byte count chooses which CmdMaker builder forms the
     * package.
     */
    public void testHr(byte time, byte value) {
        byte[] cmd = CmdMaker.makeTestHrCmd(time, value);
        MLog.d(TAG, "[cmd] testHr -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testHr(byte ledCurType, byte index1Low, byte index1High, byte index2Low, byte index2High) {
        byte[] cmd = CmdMaker.makeTestHrCmd(ledCurType, index1Low, index1High, index2Low, index2High);
        MLog.d(TAG, "[cmd] testHr -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testPD(boolean yes) {
        byte[] cmd = CmdMaker.makeTestPDCmd(yes);
        MLog.d(TAG, "[cmd] testPD -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testCharger(byte way) {
        byte[] cmd = CmdMaker.makeTestChargerCmd(way);
        MLog.d(TAG, "[cmd] testCharger -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void enableEcg(boolean yes) {
        byte[] cmd = CmdMaker.makeEcgCmd(yes);
        MLog.d(TAG, "[cmd] enableEcg " + yes + " -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testGsensor() {
        byte[] cmd = CmdMaker.makeTestGsensorCmd();
        MLog.d(TAG, "[cmd] testGsensor -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void syncBreathRateData() {
        byte[] cmd = CmdMaker.makeSyncBreathRateDataCmd();
        MLog.d(TAG, "[cmd] syncBreathRateData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void syncDailyData() {
        byte[] cmd = CmdMaker.makeSyncDailyDataCmd();
        MLog.d(TAG, "[cmd] syncDailyData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    /**
     * ensure is passed to CmdMaker unchanged and only changes the package contents.
     */
    public void syncMonitorData(boolean ensure) {
        byte[] cmd = CmdMaker.makeSyncMonitorDataCmd(ensure);
        MLog.d(TAG, "[cmd] syncMonitorData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void syncGluData() {
        byte[] cmd = CmdMaker.makeSyncGluDataCmd();
        MLog.d(TAG, "[cmd] syncGluData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void syncHrvData() {
        byte[] cmd = CmdMaker.makeSyncHrvDataCmd();
        MLog.d(TAG, "[cmd] syncHrvData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void testOver(int time) {
        byte[] cmd = CmdMaker.makeTestOverCmd(time);
        MLog.d(TAG, "[cmd] testOver -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void findMe() {
        byte[] cmd = CmdMaker.makeFindMeCmd();
        MLog.d(TAG, "[cmd] findMe -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void crashLog() {
        byte[] cmd = CmdMaker.makeCrashLogCmd();
        MLog.d(TAG, "[cmd] crashLog -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void clearReportData() {
        byte[] cmd = CmdMaker.clearReportData();
        MLog.d(TAG, "[cmd] clear report data -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void sendHeartBeat() {
        byte[] cmd = CmdMaker.makeHeartBeatCmd();
        MLog.d(TAG, "[cmd] sendHeartBeat -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void getRawData() {
        byte[] cmd = CmdMaker.makeGetRawData();
        MLog.d(TAG, "[cmd] getRawData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    /**
     * Sends a package built by the caller, logged in full, through the same acknowledged write as
     * the built commands.
     */
    public void writeReportPack(byte[] cmd) {
        MLog.d(TAG, "[cmd] big data reportPack -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void getV2Batt() {
        byte[] cmd = CmdMaker.makeGetV2BattCmd();
        MLog.d(TAG, "[cmd] getV2Batt -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void getV2Mode() {
        byte[] cmd = CmdMaker.makeGetV2ModeCmd();
        MLog.d(TAG, "[cmd] getV2Mode -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void sendV2AppNofityDfuCmd() {
        byte[] cmd = CmdMaker.makeV2AppNotifyDfuCMD();
        MLog.d(TAG, "[cmd] sendV2AppNofityDfuCmd -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void getV2BootupTime() {
        byte[] cmd = CmdMaker.makeGetV2BootupTimeCMD();
        MLog.d(TAG, "[cmd] getV2BootupTime -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void getV2PeriodSetting() {
        byte[] cmd = CmdMaker.makeGetV2PeriodSettingCmd();
        MLog.d(TAG, "[cmd] getV2PeriodSetting -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void clearFlashCache() {
        byte[] cmd = CmdMaker.makeV2ClearFlashCache();
        MLog.d(TAG, "[cmd] clearFlashCache -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void enableV2HRV(boolean enable) {
        byte[] hrvCMD = CmdMaker.makeV2EnableHRV(enable);
        MLog.d(TAG, "[cmd] enableV2Hrv -> " + UtilsData.bytesToHexString(hrvCMD));
        queueWrite(hrvCMD);
    }

    public void enableFastOld(boolean enable) {
        byte[] cmd = CmdMaker.makeEnableFastOldCmd(enable);
        MLog.d(TAG, "[cmd] enableFastOld -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void enableRawdataOld(boolean enable) {
        byte[] cmd = CmdMaker.makeRawdataCmd(enable);
        MLog.d(TAG, "[cmd] enableRawdataOld -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    public void enableV2Glu(boolean enable, int time) {
        byte[] gluCMD = CmdMaker.makeV2EnableGlu(enable, time);
        MLog.d(TAG, "[cmd] enableV2Glu -> " + UtilsData.bytesToHexString(gluCMD));
        queueWrite(gluCMD);
    }

    public void enableV2ModeDaily(boolean enable, int time) {
        byte[] dailyCMD = CmdMaker.makeEnableV2ModeDaily(enable, time);
        MLog.d(TAG, "[cmd] enableV2ModeDaily -> " + UtilsData.bytesToHexString(dailyCMD));
        queueWrite(dailyCMD);
    }

    public void enableV2ModeSpoMonitor(boolean enable, int time) {
        byte[] spoCMD = CmdMaker.makeEnableV2ModeSpoMonitor(enable, time);
        MLog.d(TAG, "[cmd] enableV2ModeSpoMonitor -> " + UtilsData.bytesToHexString(spoCMD));
        queueWrite(spoCMD);
    }

    public void enableV2ModeLiveSpo(boolean enable, int time) {
        byte[] spoCMD = CmdMaker.makeEnableV2ModeLiveSpo(enable, time);
        MLog.d(TAG, "[cmd] enableV2ModeLiveSpo -> " + UtilsData.bytesToHexString(spoCMD));
        queueWrite(spoCMD);
    }

    public void enableV2ModeSport(boolean enable, int time) {
        byte[] sportCMD = CmdMaker.makeEnableV2ModeSport(enable, time);
        MLog.d(TAG, "[cmd] enableV2ModeSport -> " + UtilsData.bytesToHexString(sportCMD));
        queueWrite(sportCMD);
    }

    public void enableV2ModeEcgBp(boolean enable, int time) {
        byte[] ecgbpCMD = CmdMaker.makeEnableV2ModeEcgBp(enable, time);
        MLog.d(TAG, "[cmd] enableV2ModeEcgBp -> " + UtilsData.bytesToHexString(ecgbpCMD));
        queueWrite(ecgbpCMD);
    }

    /**
     * All four arguments go to CmdMaker as they are; no range checking happens here.
     */
    public void enableV2PeriodMonitor(boolean enable, boolean ensureTime, int startTime, int timeSliceMin) {
        byte[] periodMonitorCMD = CmdMaker.makeV2EnablePeriodMonitorCMD(enable, ensureTime, startTime, timeSliceMin);
        MLog.d(TAG, "[cmd] enableV2PeriodMonitor -> " + UtilsData.bytesToHexString(periodMonitorCMD));
        queueWrite(periodMonitorCMD);
    }

    public void enableV2ModePulse(boolean enable, int time) {
        byte[] pulseCMD = CmdMaker.makeEnableV2ModePulse(enable, time);
        MLog.d(TAG, "[cmd] enableV2ModePulse -> " + UtilsData.bytesToHexString(pulseCMD));
        queueWrite(pulseCMD);
    }

    /**
     * Queues two pipe commands, indicate first, so the notify descriptor is written only after
     * commandCompleted for the indicate one.
     */
    public void enableMainPipes(boolean enable) {
        queuePipe(TYPE_INDICATE, enable);
        queuePipe(TYPE_NOTIFY, enable);

    }

    public void ensureBind(boolean enable) {
        byte[] bindCMD = CmdMaker.makeEnsureBind(enable);
        MLog.d(TAG, "[cmd] ensureBind -> " + UtilsData.bytesToHexString(bindCMD));
        queueWrite(bindCMD);
    }

    /**
     * Only the log characteristic is switched; the main pipes are left as they are.
     */
    public void enableLogServerPipe(boolean enable) {
        queuePipe(TYPE_LOG_NOTIFY, enable);
    }

    /**
     * Sends raw bytes from the caller through the acknowledged write, with no check on length or
     * content.
     */
    public void sendCustomCmd(byte[] cmd) {
        MLog.d(TAG, "[cmd] send custom cmd -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    /**
     * Uses the log characteristic with a write without response, not the main write
     * characteristic.
     */
    public void sendCustomLogCmd(byte[] cmd) {
        MLog.d(TAG, "[cmd] send custom log cmd -> " + UtilsData.bytesToHexString(cmd));
        queueLogWriteN(cmd);
    }

    public void setTime() {
        byte[] setTimeCMD = CmdMaker.makeSetTimeCmd();
        MLog.d(TAG, "[cmd] setTime -> " + UtilsData.bytesToHexString(setTimeCMD));
        queueWrite(setTimeCMD);
    }

    public void shutdown() {
        byte[] shutdownCMD = CmdMaker.makeShutdownCmd();
        MLog.d(TAG, "[cmd] shutdown -> " + UtilsData.bytesToHexString(shutdownCMD));
        queueWrite(shutdownCMD);
    }

    /**
     * The five bytes are passed to CmdMaker in this order and form one write.
     */
    public void setUserInfo(byte age, byte gender, byte height, byte weight, byte stepLength) {
        byte[] userInfoCMD = CmdMaker.makeUserInfoCmd(age, gender, height, weight, stepLength);
        MLog.d(TAG, "[cmd] setUserInfo -> " + UtilsData.bytesToHexString(userInfoCMD));
        queueWrite(userInfoCMD);
    }

    /**
     * Looks up the DFU characteristic, enables its pipe and writes a two-byte start command, all
     * through the queue in that order.
     */
    public void startDfu() {
        // The DFU service is tried first, and the EEG DFU service only when the first is absent;
        // if neither exists nothing is queued.
        BluetoothGattService dfuService = mGatt.getService(MegaBleConfig.DFU_SERVICE_UUID);
        if (dfuService != null) {
            characteristicDfuCtrl = dfuService.getCharacteristic(MegaBleConfig.DFU_CTRL_UUID);
        } else {
            BluetoothGattService eegDfuService = mGatt.getService(MegaBleConfig.EEG_SVC_DFU_UUID);
            if (eegDfuService == null) {
                return;
            }
            characteristicDfuCtrl = eegDfuService.getCharacteristic(MegaBleConfig.EEG_CH_DFU_CTRL);
        }

        // Queued before the start command, so the descriptor write for the DFU pipe finishes
        // before the start bytes are sent.
        queuePipe(TYPE_DFU_CTRL, true);

        // Fixed two-byte start command written through writeDfu with response.
        byte[] startDfuCmd = new byte[]{0x01, 0x04};
        MLog.d(TAG, "[cmd] startDfu -> " + UtilsData.bytesToHexString(startDfuCmd));
        queueWriteDfu(startDfuCmd);

    }

}
