package io.mega.megablelib;

import java.util.TimeZone;

/**
 * Encoders of the ring commands that MegaCmdApiManager writes. Every command is 20 bytes: byte 0
 * the opcode (MegaBleConfig), byte 1 its argument (on/off, bind kind or data type), then the
 * command's parameters, zero-padded. The ring answers on the indicate characteristic with the
 * same opcode in byte 0 and a status in byte 2 (see MegaBleResponseManager).
 */
class CmdMaker {

    static final int BIND_MAC = 0;
    static final int BIND_TOKEN = 1;
    static final int BIND_MASTER = 2;
    static final int BIND_ENSURE = 3;

    private static byte[] make(int opCode, int arg, byte[]... params) {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) opCode;
        cmd[1] = (byte) arg;
        int pos = 2;
        for (byte[] param : params) {
            int len = Math.min(param.length, cmd.length - pos);
            System.arraycopy(param, 0, cmd, pos, len);
            pos += len;
        }
        return cmd;
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static int on(boolean on) {
        return on ? 1 : 0;
    }

    static byte[] makeBindTokenPackage(String userId, String token) {
        return make(MegaBleConfig.CMD_FAKEBIND, BIND_TOKEN, UtilsData.userIdToBytes(userId), UtilsData.randomToBytes(token));
    }

    static byte[] makeBindMasterPackage() {
        return make(MegaBleConfig.CMD_FAKEBIND, BIND_MASTER);
    }

    static byte[] makeBindMacPackage(String userId, String mac) {
        return make(MegaBleConfig.CMD_FAKEBIND, BIND_MAC, UtilsData.userIdToBytes(userId), UtilsData.macToBytes(mac));
    }

    static byte[] makeEnsureBind(boolean enable) {
        return make(MegaBleConfig.CMD_FAKEBIND, BIND_ENSURE, new byte[]{(byte) on(enable)});
    }

    static byte[] makeLiveCmd(boolean on) {
        return make(MegaBleConfig.CMD_LIVECTRL, on ? MegaBleConfig.CTRL_LIVE_START : MegaBleConfig.CTRL_LIVE_STOP);
    }

    static byte[] makeMonitorCmd(boolean on) {
        return make(MegaBleConfig.CMD_MONITOR, on ? MegaBleConfig.CTRL_MONITOR_ON : MegaBleConfig.CTRL_MONITOR_OFF);
    }

    static byte[] makeRawdataCmd(boolean enable) {
        return make(MegaBleConfig.CMD_RAWDATA, enable ? MegaBleConfig.CTRL_RAWDATA_ON : MegaBleConfig.CTRL_RAWDATA_OFF);
    }

    static byte[] makeResetCmd() {
        return make(MegaBleConfig.CMD_RESET, 0);
    }

    static byte[] makeShutdownCmd() {
        return make(MegaBleConfig.CMD_SHUTDOWN, 0);
    }

    static byte[] makeFindMeCmd() {
        return make(MegaBleConfig.CMD_FINDME, 0);
    }

    static byte[] makeHeartBeatCmd() {
        return make(MegaBleConfig.CMD_HEARTBEAT, 0);
    }

    static byte[] makeCrashLogCmd() {
        return make(MegaBleConfig.CMD_CRASHLOG, 0);
    }

    static byte[] clearReportData() {
        return make(MegaBleConfig.CMD_APP_CLEAR_DATA, 0);
    }

    static byte[] makeGetRawData() {
        return make(MegaBleConfig.CMD_APP_GET_FULL_MEM_DATA, 0);
    }

    /** The current time as seconds since 1970 (bytes 2 to 5, big-endian) and the zone offset in minutes (bytes 6 and 7). */
    static byte[] makeSetTimeCmd() {
        long now = System.currentTimeMillis();
        int offsetMinutes = TimeZone.getDefault().getOffset(now) / 60000;
        return make(MegaBleConfig.CMD_SETTIME, 0, int4((int) (now / 1000)),
                new byte[]{(byte) (offsetMinutes >> 8), (byte) offsetMinutes});
    }

    static byte[] makeUserInfoCmd(byte age, byte gender, byte height, byte weight, byte stepLength) {
        return make(MegaBleConfig.CMD_SETUSERINFO, 0, new byte[]{age, gender, height, weight, stepLength});
    }

    static byte[] makeSyncMonitorDataCmd(boolean ensure) {
        return make(MegaBleConfig.CMD_SYNCDATA, MegaBleConfig.CTRL_MONITOR_DATA, new byte[]{(byte) on(ensure)});
    }

    static byte[] makeSyncDailyDataCmd() {
        return make(MegaBleConfig.CMD_SYNCDATA, MegaBleConfig.CTRL_DAILY_DATA);
    }

    static byte[] makeSyncGluDataCmd() {
        return make(MegaBleConfig.CMD_SYNCDATA, MegaBleConfig.CTRL_GLU_DATA);
    }

    static byte[] makeSyncHrvDataCmd() {
        return make(MegaBleConfig.CMD_SYNCDATA, MegaBleConfig.CTRL_HRV_DATA);
    }

    static byte[] makeSyncBreathRateDataCmd() {
        return make(MegaBleConfig.CMD_SYNCDATA, MegaBleConfig.CTRL_BREATH_RATE_DATA);
    }

    static byte[] makeGetV2BattCmd() {
        return make(MegaBleConfig.CMD_NOTIBATT, 0);
    }

    static byte[] makeGetV2ModeCmd() {
        return make(MegaBleConfig.CMD_V2_GET_MODE, 0);
    }

    static byte[] makeGetV2PeriodSettingCmd() {
        return make(MegaBleConfig.CMD_V2_GET_PERIOD_SETTING, 0);
    }

    static byte[] makeGetV2BootupTimeCMD() {
        return make(MegaBleConfig.CMD_V2_GET_BOOTUP_TIME, 0);
    }

    static byte[] makeV2AppNotifyDfuCMD() {
        return make(MegaBleConfig.CMD_V2_APP_NOTIFY_DFU_CMD, 0);
    }

    static byte[] makeV2ClearFlashCache() {
        return make(MegaBleConfig.CMD_V2_CLEAR_FLASH_CACHE, 0);
    }

    static byte[] makeV2EnableHRV(boolean enable) {
        return make(MegaBleConfig.CMD_V2_ENABLED_HRV, on(enable));
    }

    static byte[] makeEnableFastOldCmd(boolean enable) {
        return make(MegaBleConfig.CMD_TEST_FAST_OLD, on(enable));
    }

    static byte[] makeV2EnableGlu(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_SET_GLU, on(enable), int4(time));
    }

    static byte[] makeEnableV2ModeDaily(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_MODE_DAILY, on(enable), int4(time));
    }

    static byte[] makeEnableV2ModeSpoMonitor(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_MODE_SPO_MONITOR, on(enable), int4(time));
    }

    static byte[] makeEnableV2ModeLiveSpo(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_MODE_LIVE_SPO, on(enable), int4(time));
    }

    static byte[] makeEnableV2ModeSport(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_MODE_SPORT, on(enable), int4(time));
    }

    static byte[] makeEnableV2ModeEcgBp(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_MODE_ECG_BP, on(enable), int4(time));
    }

    static byte[] makeEnableV2ModePulse(boolean enable, int time) {
        return make(MegaBleConfig.CMD_V2_MODE_PULSE, on(enable), int4(time));
    }

    static byte[] makeV2EnablePeriodMonitorCMD(boolean enable, boolean ensureTime, int startTime, int timeSliceMin) {
        return make(MegaBleConfig.CMD_V2_PERIOD_MONITOR, on(enable),
                new byte[]{(byte) on(ensureTime)}, int4(startTime), new byte[]{(byte) timeSliceMin});
    }

    static byte[] makeEcgCmd(boolean yes) {
        return make(MegaBleConfig.CMD_TEST_AD8232, on(yes));
    }

    static byte[] makeTestAD8232Cmd(byte mode, byte value) {
        return make(MegaBleConfig.CMD_TEST_AD8232, mode, new byte[]{value});
    }

    static byte[] makeTestCPUCmd() {
        return make(MegaBleConfig.CMD_TEST_CPUID, 0);
    }

    static byte[] makeTestScreenCmd() {
        return make(MegaBleConfig.CMD_TEST_SCREEN, 0);
    }

    static byte[] makeTestBQ25120Cmd() {
        return make(MegaBleConfig.CMD_TEST_BQ25120, 0);
    }

    static byte[] makeTestCopyImageCmd() {
        return make(MegaBleConfig.CMD_TEST_COPY_IMAGE, 0);
    }

    static byte[] makeTestGsensorCmd() {
        return make(MegaBleConfig.CMD_TEST_GSENSOR, 0);
    }

    static byte[] makeTestHrCmd(byte time, byte value) {
        return make(MegaBleConfig.CMD_TEST_HR, time, new byte[]{value});
    }

    static byte[] makeTestHrCmd(byte ledCurType, byte index1Low, byte index1High, byte index2Low, byte index2High) {
        return make(MegaBleConfig.CMD_TEST_HR, ledCurType, new byte[]{index1Low, index1High, index2Low, index2High});
    }

    static byte[] makeTestPDCmd(boolean yes) {
        return make(MegaBleConfig.CMD_TEST_PD, on(yes));
    }

    static byte[] makeTestChargerCmd(byte way) {
        return make(MegaBleConfig.CMD_TEST_CHARGER, way);
    }

    static byte[] makeTestOverCmd(int time) {
        return make(MegaBleConfig.CMD_TEST_OVER, 0, int4(time));
    }
}
