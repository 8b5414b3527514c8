/*
 * Groups the header values of one parsed daily batch (two times, the daily version, the unit and
 * the valid size) with its list of MegaDailyBean records. Every field is public and is set either
 * directly or through the full constructor.
 */
package io.mega.megableparse;

import java.util.List;

public class MegaDailyParsedResult {
    public int timeSyncCompleted;
    public int timeDeviceBooted;
    /**
     * Same short type as MegaDailyBean.DAILY_VER1 and DAILY_VER2.
     */
    public short dailyVer;
    public int dailyUnit;
    public int dailyValidSize;
    public List<MegaDailyBean> dailyBeans;

    public MegaDailyParsedResult() {
    }

    public MegaDailyParsedResult(int timeSyncCompleted, int timeDeviceBooted, short dailyVer, int dailyUnit,
                                 int dailyValidSize, List<MegaDailyBean> dailyBeans) {
        this.timeSyncCompleted = timeSyncCompleted;
        this.timeDeviceBooted = timeDeviceBooted;
        this.dailyVer = dailyVer;
        this.dailyUnit = dailyUnit;
        this.dailyValidSize = dailyValidSize;
        // The caller's list is stored by reference and not copied, so later changes to that list
        // show through here.
        this.dailyBeans = dailyBeans;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which prints each MegaDailyBean in turn; a
        // null list prints as null.
        return "MegaDailyParsedResult{" +
                "timeSyncCompleted=" + timeSyncCompleted +
                ", timeDeviceBooted=" + timeDeviceBooted +
                ", dailyVer=" + dailyVer +
                ", dailyUnit=" + dailyUnit +
                ", dailyValidSize=" + dailyValidSize +
                ", dailyBeans=" + dailyBeans +
                '}';
    }
}
