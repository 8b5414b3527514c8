/*
 * Shared int and long constants: negative error codes, support and true/false flags, time units,
 * and sentinel values for not found, infinite and sent state.
 */
package com.valritia.inaplab.service.ble.utility;

public class TConstant
{
	public static final int ERROR_TIME_OUT = -100;

	public static final int ERROR_DB_ACCESS = -200;

	public static final int ERROR_BE_INTERRUPTED = -200;

	public static final int ERROR_NULL_POINTER = -2;

	public static final int ERROR_CHECK_SUM = -301;

	public static final int ERROR_LENGTH = -300;

	public static final int ERROR_END_MARK = -302;

	public static final int ERROR_NO_SUPPORT = -303;

	public static final int ERROR_URL = -400;

	public static final int ERROR_FILE_ACCESS = -500;

	public static final int ERROR_FILE_NOT_EXIST = -501;

	public static final int ERROR_EXCEED_MAXIMUM = -502;

	public static final int NOT_SUPPORT = 0;

	public static final int YES_SUPPORT = 1;

	public static final int ONE_MINUTE = 60;

	public static final char[] PASSWORD = "<PASSWORD>".toCharArray();

	/**
	 * A second in milliseconds, declared long so products with it use long arithmetic.
	 */
	public static final long ONE_SECOND = (1000L);

	public static final int NOT_FOUND = -1;

	public static final int SCAN_INFINITE = -1;

	public static final long INFINITE = -1;

	public static final long NON_SENT = 0;

	/**
	 * Derived from NON_SENT, so HAS_SENT is 1.
	 */
	public static final long HAS_SENT = (NON_SENT + 1);

	public static final int SUCCESS = 0;

	public static final int TRUE = (SUCCESS + 1);

	/**
	 * FALSE equals SUCCESS (both 0) and TRUE is 1, so a result of 0 reads as both success and
	 * false.
	 */
	public static final int FALSE = SUCCESS;

	public static final int R07 = (SUCCESS + 1);

	public static final int R03 = SUCCESS;

	private TConstant()
	{
	}
}
