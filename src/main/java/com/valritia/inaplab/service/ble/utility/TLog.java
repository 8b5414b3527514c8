/*
 * Formats a message using its own small set of conversion codes and writes it to the Android log
 * at info, warning or error level. The tag is shared static state that every caller uses. log
 * walks the format one character at a time: it copies literal characters and replaces each
 * two-character code with the next argument. setLog turns all output off or on, and setTag
 * replaces the tag for every later call.
 */
package com.valritia.inaplab.service.ble.utility;

import android.util.Log;

public class TLog {
    /**
     * Three %s slots filled in order with a class name, a method name and the exception text, as
     * TVersionUtility and TViewUtility pass them.
     */
    public static final String FORMAT_EXCEPTION = "%s::%s, exception: %s";

    /**
     * These values are matched by the switch at the end of log; any other level still builds the
     * string but writes nothing.
     */
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_WARNING = 1;
    private static final int NOT_FOUND = -1;
    public static final String TAG = TLog.class.getSimpleName();
    /**
     * Global switch: when false, log returns before doing any formatting work.
     */
    private static boolean log = true;
    /**
     * Null or empty means fall back to TAG; the first log call that finds it empty stores TAG here
     * for good.
     */
    private static String tag = null;

    public static void log(int level, String format, Object... args) {
        if (!log) {
            return;
        }

        String logString = "";
        // Each recognised code consumes exactly one argument, in order, so the codes must line up
        // with args.
        int argsIndex = 0;
        for (int i = 0; i < format.length(); i++) {
            char ch = format.charAt(i);
            if (ch == '%') {
                // A '%' as the last character ends formatting, and the lone '%' is dropped.
                if (++i >= format.length()) {
                    break;
                }
                ch = format.charAt(i);
                // An unknown letter after '%' (including a second '%') produces no output and
                // consumes no argument.
                switch (ch) {
                    case 's':
                        Object string = args[argsIndex++];
                        // A null argument adds nothing for s, x, d, f and b; only 'a' writes the
                        // word null.
                        if (string != null) {
                            logString += string.toString();
                        }
                        break;
                    // Integer and Long print as lowercase hex without padding (255 gives "ff");
                    // any other value is read as a Byte and gives two uppercase digits ((byte) 10
                    // gives "0A").
                    case 'x':
                        Object hex = args[argsIndex++];
                        if (hex != null) {
                            if (hex instanceof Integer) {
                                logString += Integer.toHexString((Integer) hex);
                            } else if (hex instanceof Long) {
                                logString += Long.toHexString((Long) hex);
                            } else {
                                logString += TStringUtility.byteToHexString((Byte) hex);
                            }
                        }
                        break;
                    case 'd':
                        Object number = args[argsIndex++];
                        if (number != null) {
                            if (number instanceof Integer) {
                                logString += String.valueOf((Integer) number);
                            } else if (number instanceof Long) {
                                logString += String.valueOf((Long) number);
                            } else {
                                logString += String.valueOf((Byte) number);
                            }
                        }
                        break;
                    case 'f':
                        Object floatNumber = args[argsIndex++];
                        if (floatNumber != null) {
                            if (floatNumber instanceof Float) {
                                logString += String.valueOf((Float) floatNumber);
                            } else {
                                logString += String.valueOf((Double) floatNumber);
                            }
                        }
                        break;
                    case 'b':
                        Object bool = args[argsIndex++];
                        if (bool != null) {
                            if ((Boolean) bool) {
                                logString += "true";
                            } else {
                                logString += "false";
                            }
                        }
                        break;
                    // Each byte becomes two uppercase hex digits separated by ", ", so {1, -1}
                    // prints "01, FF"; an empty array adds nothing because no separator is ever
                    // found.
                    case 'a':
                        byte[] arr = (byte[]) args[argsIndex++];
                        if (arr == null) {
                            logString += "null";
                        } else {
                            String array = "";
                            for (int j = 0; j < arr.length; j++) {
                                array += TStringUtility.byteToHexString(arr[j]) + ", ";
                            }
                            // Cuts off the separator that follows the last byte.
                            final int indexLast = array.lastIndexOf(", ");
                            if (indexLast != NOT_FOUND) {
                                logString += array.substring(0, indexLast);
                            }
                        }
                        break;
                }
            } else {
                logString += ch;
            }
        }

        if (TStringUtility.isEmpty(tag)) {
            tag = TAG;
        }
        // There is no default branch, so unknown levels are silently skipped.
        switch (level) {
            case LEVEL_INFO:
                Log.i(tag, logString);
                break;
            case LEVEL_WARNING:
                Log.w(tag, logString);
                break;
            case LEVEL_ERROR:
                Log.e(tag, logString);
        }
    }

    public static void setLog(boolean log) {
        TLog.log = log;
    }

    public static void setTag(String tag) {
        TLog.tag = tag;
    }

}
