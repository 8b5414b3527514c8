/*
 * Writes formatted messages to the Android log at info, warning or error level behind a
 * process-wide switch and tag. log() walks the format string itself: it copies plain characters
 * and replaces each %-letter with the next argument, then sends the result under the shared tag.
 * setLog and setTag change static state that every later call reads. LongLog splits long text into
 * 1000-character debug entries.
 */
package com.valritia.inaplab.utility;

import android.util.Log;

import strings.SafeBuilder;
import strings.StringOps;

public class TLog {

	private static final int NOT_FOUND = -1;
	public static final String TAG = "TLog";
	public static final int LEVEL_INFO = 0;
	public static final int LEVEL_WARNING = 1;
	public static final int LEVEL_ERROR = 2;
	public static final String FORMAT_EXCEPTION = "%s::%s, exception: %s";
	/**
	 * Shared by all callers; when false, log() returns before doing any formatting.
	 */
	private static boolean log = true;
	/**
	 * When null or empty, log() falls back to TAG and writes TAG into this field.
	 */
	private static String tag = null;
	
	public static void setLog(boolean log) {
		TLog.log = log;
	}

	public static void setTag(String tag) {
		TLog.tag = tag;
	}

	/**
	 * 실제 로그 표시를 위한 함수
	 * %s : String, %d : int, long, byte, bool : %b 로 대체
	 * @param level 로그 레벨
	 * @param format 문자열
	 * @param argv 출력할 데이터
	 */
	public static void log(int level, String format, Object... argv) {

		if (!log) {
			return;
		}

		int index;

		String result = "";
		int currentIndex = 0;
		// Arguments are consumed in order through currentIndex, one per recognized specifier. A
		// null argument uses up its slot but adds nothing, except %a, which writes "null". An
		// unrecognized letter after % is dropped along with the % and consumes no argument.
		for (index = 0; index < format.length(); ++index) {
			char chr = format.charAt(index);
			if (chr == '%') {
				// A lone % at the end stops formatting, and the text before it is kept.
				if (++index >= format.length()) {
					break;
				}
				switch (format.charAt(index)) {
				case 's':
					Object string = argv[currentIndex];
					if (string != null) {
						result = SafeBuilder.of(result).append(string.toString()).toString();
					}
					currentIndex++;
					break;
				case 'd':
					Object number = argv[currentIndex];
					if (number != null) {
						if (number instanceof Integer) {
							result = SafeBuilder.of(result).append(String.valueOf(((Integer) number).intValue())).toString();
						} else if (number instanceof Long) {
							result = SafeBuilder.of(result).append(String.valueOf(((Long) number).longValue())).toString();
						} else {
							// Any number that is neither Integer nor Long is cast to Byte.
							result = SafeBuilder.of(result).append(String.valueOf(((Byte) number).byteValue())).toString();
						}
					}
					currentIndex++;
					break;
				case 'b':
					Object object = argv[currentIndex];
					if (object != null) {
						if (((Boolean) object).booleanValue()) {
							result = StringOps.concat(result, "true");
						} else {
							result = StringOps.concat(result, "false");
						}
					}
					currentIndex++;
					break;
				case 'x':
					Object byteString = argv[currentIndex];
					if (byteString != null) {

						if (byteString instanceof Integer) {
							result = SafeBuilder.of(result).append(Integer.toHexString(((Integer) byteString).intValue())).toString();
						} else if (byteString instanceof Long) {
							result = SafeBuilder.of(result).append(Long.toHexString(((Long) byteString).longValue())).toString();
						} else {
							result = SafeBuilder.of(result).append(TStringUtility.byteToHexString(((Byte) byteString).byteValue())).toString();
						}
					}
					currentIndex++;
					break;
				case 'f':
					Object float_data = argv[currentIndex];
					if (float_data != null) {
						if (float_data instanceof Float) {
							result = SafeBuilder.of(result).append(String.valueOf(((Float) float_data).floatValue())).toString();
						} else {
							result = SafeBuilder.of(result).append(String.valueOf(((Double) float_data).doubleValue())).toString();
						}
					}
					currentIndex++;
					break;
				case 'a':
					byte[] array = (byte[]) argv[currentIndex];
					if (array == null) {
						result = StringOps.concat(result, "null");
					} else {
						String resultArray = "";
						for (int i = 0; i < array.length; i++) {
							resultArray = SafeBuilder.of(resultArray).append(TStringUtility.byteToHexString(array[i])).append(", ").toString();
						}

						// Each byte becomes two hex digits followed by ", ". Cutting at the last
						// separator turns {1, 255} into "01, FF". An empty array adds nothing.
						int endIndex = resultArray.lastIndexOf(", ");

						if (endIndex != NOT_FOUND) {
							result = SafeBuilder.of(result).append(resultArray.substring(0, endIndex)).toString();
						}
					}
					currentIndex++;
					break;
				}
			} else {
				result = result + chr;
			}
		}
		
		// The fallback is stored, so later calls reuse TAG until setTag changes it.
		if (TStringUtility.isEmpty(tag)) {
			tag = TAG;
		}

		// A level other than the three constants logs nothing.
		switch (level) {
			case LEVEL_INFO:
				Log.i(tag, result);
				break;
			case LEVEL_WARNING:
				Log.w(tag, result);
				break;
			case LEVEL_ERROR:
				Log.e(tag, result);
				break;
		}
	}

	public static void LongLog(String tag, String s){
		int c = 1000;
		// Splits into 1000-character chunks: a 2500-character string logs [0,1000), [1000,2000)
		// and [2000,2500).
		for (int i = 0; i <= s.length()/c; i++){
			Log.d(tag, s.substring(i*c, (i+1)*c > s.length() ? s.length() : (i+1)*c));
		}
	}

}
