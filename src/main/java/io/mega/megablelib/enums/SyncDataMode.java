/*
 * Enumerates three levels of fast-sync support and decides whether a caller's fast-sync request
 * applies at the current level.
 */
package io.mega.megablelib.enums;

public enum SyncDataMode {
    /**
     * 不支持快速同步
     */
    NO_FAST_SYNC_DATA_SUPPORT,
    /**
     * 只支持监测快速同步
     */
    FAST_SYNC_MONITOR_DATA_SUPPORT,
    /**
     * 支持全快速同步
     */
    FAST_SYNC_DATA_SUPPORT;

    /**
     * Full support forces true and no support forces false. Monitor-only support returns the
     * caller's flag unchanged, so FAST_SYNC_MONITOR_DATA_SUPPORT with false yields false.
     */
    public boolean isSupportFastSyncData(boolean isFast) {
        switch (this) {
            case FAST_SYNC_DATA_SUPPORT:
                isFast = true;
                break;
            case FAST_SYNC_MONITOR_DATA_SUPPORT:
                break;
            case NO_FAST_SYNC_DATA_SUPPORT:
            default:
                isFast = false;
                break;
        }
        return isFast;
    }
}
