/*
 * Holds shared numeric constants: status and error codes, flags, time units, view indices, model
 * codes and visibility values. Several names share a value, so a value alone can't tell them
 * apart: -1 is INFINITE, SCAN_INFINITE and NOT_FOUND, and 0 is SUCCESS, FALSE, NOT_SUPPORT,
 * START_VIEW and R03.
 */
package com.valritia.inaplab.utility;

public class TConstant {
    public static final long HAS_SENT = 1;
    public static final long INFINITE = -1;
    public static final char[] PASSWORD = "YOUR_PASSWORD".toCharArray();
    public static final int START_VIEW = 0;
    public static final int RECORD_VIEW = 1;

    /**
     * Error codes are all negative, so none collides with SUCCESS (0).
     */
    public static final int ERROR_BE_INTERRUPTED = -200;
    public static final int ERROR_FILE_ACCESS = -500;
    public static final int ERROR_NULL_POINTER = -2;

    public static final int NOT_SUPPORT = 0;
    public static final int YES_SUPPORT = 1;

    public static final int ERROR_TIME_OUT = -100;
    /**
     * Alias of ERROR_BE_INTERRUPTED, so both report -200.
     */
    public static final int ERROR_DB_ACCESS = ERROR_BE_INTERRUPTED;
    public static final int ERROR_LENGTH = -300;
    public static final int ERROR_CHECK_SUM = -301;
    public static final int ERROR_END_MARK = -302;
    public static final int ERROR_NO_SUPPORT = -303;
    public static final int ERROR_URL = -400;
    public static final long NON_SENT = 0;
    public static final int SCAN_INFINITE = -1;
    public static final int ERROR_FILE_NOT_EXIST = -501;
    public static final int ERROR_EXCEED_MAXIMUM = -502;

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int NOT_FOUND = -1;
    public static final int SUCCESS = 0;
    public static final long ONE_SECOND = 1000;
    /**
     * Counts seconds in a minute, while ONE_SECOND counts milliseconds, so the two use different
     * units.
     */
    public static final int ONE_MINUTE = 60;
    /**
     * Model codes; ValritiaUtility maps 2 to 6 to other models, so these must stay distinct from
     * those.
     */
    public static final int R03 = 0;
    public static final int R07 = 1;

    /**
     * These equal Android's View.VISIBLE, INVISIBLE and GONE values (0, 4, 8).
     */
    public static final int VISIBLE = 0x00000000;
    public static final int INVISIBLE = 0x00000004;
    public static final int GONE = 0x00000008;
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private TConstant() {}
}
