/*
 * Collects no-op hook methods that a subclass overrides to receive device events and data. The
 * parameters show what each hook carries: connection state comes with a MegaBleDevice, errors and
 * statuses as ints, live results as model beans, and synced history as byte arrays, file paths or
 * MegaRawData arrays. Every body is empty, so a subclass overrides only the hooks it needs and the
 * rest stay silent no-ops. The class keeps no state, so it imposes no call order of its own.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;
import io.mega.megableparse.MegaRawData;

/**
 * Abstract although it declares no abstract method, so it can't be instantiated directly; callers
 * supply a named or anonymous subclass, which may override none, some or all of the hooks.
 */
public abstract class MegaBleCallback {

    /**
     * 连接状态切换
     *
     * @param connected
     * @param device
     */
    public void onConnectionStateChange(boolean connected, MegaBleDevice device) {
    }

    public void onV2ModeReceived(MegaV2Mode mode) {

    }

    public void onV2PeriodSettingReceived(MegaV2PeriodSetting periodSetting) {
    }

    /**
     * 系统发生错误
     *
     * @param error 具体错误，参考 MegaBleCode
     */
    public void onError(int error) {
    }

    public void onKnockDevice() {
    }

    /**
     * 闲置提示
     */
    public void onIdle() {
    }

    public void onBatteryChanged(int level, int state) {
    }

    /**
     * 指令执行结果回调
     *
     * @param operationCode 命令码
     * @param status        状态
     */
    public void onOperationStatus(int operationCode, int status) {
    }

    /**
     * 系统已就绪
     */
    public void onStart() {

    }


    public void onDeviceInfoReceived(MegaBleDevice device) {

    }


    /**
     * 基础心率
     *
     * @param heartBeat 心率数据
     */
    public void onHeartBeatReceived(MegaBleHeartBeat heartBeat) {

    }

    public void onV2LiveSport(MegaV2LiveSport result) {

    }

    public void onV2LiveSpoLive(MegaV2LiveSpoLive result) {
    }

    public void onV2LiveSpoMonitor(MegaV2LiveSpoMonitor result) {
    }

    public void onRssiReceived(int rssi) {
    }

    /**
     * 原始数据
     *
     * @param megaRawDatas
     */
    public void onRawdataParsed(MegaRawData[] megaRawDatas) {
    }

    /**
     * 监测总数
     *
     * @param count
     * @param countFromBle
     * @param hr
     * @param spo
     */
    public void onRawdataCount(int count, int countFromBle, int hr, int spo) {

    }


    public void onRawdataPath(String path) {

    }

    public void onReadSn(byte[] snData) {

    }

    /**
     * 监测历史数据同步完毕
     *
     * @param rawdatas
     */
    @Deprecated
    public void onRawdataParsed(int[][] rawdatas) {

    }

    /**
     * Byte-array counterpart of the two onRawdataParsed overloads; the int[][] form is marked
     * deprecated, so new code should override the MegaRawData[] form instead.
     */
    public void onRawdataReceived(byte[] rawdatas) {

    }

    public void onRawDataComplete(String filePath, int size) {

    }

    /**
     * 监听同步每日数据同步完成
     ***/
    public void onSyncDailyDataComplete(byte[] dailyDataBytes) {

    }

    public void onSyncingDataProgress(int progress) {

    }

    /**
     * Each no-data hook takes no arguments, so a subclass that must tell which kind of sync found
     * nothing has to override the matching hook separately.
     */
    public void onSyncNoDataOfDaily() {
    }

    public void onSyncNoDataOfGlu() {
    }

    public void onSyncNoDataOfMonitor() {
    }

    public void onSyncNoDataOfBreathRate() {

    }

    public void onSyncNoDataOfHrv() {

    }

    /**
     * 监听同步历史监测数据
     ***/
    public void onSyncMonitorDataComplete(byte[] result, int dataStopType, int dataType,
                                          String uid, int steps) {
    }


    public void onTotalBpDataReceived(byte[] bpDatas, int duration) {

    }

    /**
     * crash日志
     *
     * @param crashData
     */
    public void onCrashLogReceived(byte[] crashData) {

    }

    /**
     * @param token
     */
    public void onTokenReceived(String token) {
    }

    public void onSetUserInfo() {

    }

    /**
     * 依据 MegaBleCode.TOEKN_ERROR...
     */
    public void onEnsureBindWhenTokenNotMatch() {

    }

    /**
     * Kept separate from onConnectionStateChange although the parameters match, so a subclass can
     * handle the DFU link apart from the regular connection.
     */
    public void onDfuBleConnectionChange(boolean connected, MegaBleDevice device) {

    }

    /**
     * 已经可以发起dfu升级
     */
    public void onReadyToDfu() {

    }
}
