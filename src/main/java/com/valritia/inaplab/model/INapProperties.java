/*
 * Collects app-wide constants and a few mutable static settings in nested classes: device type and
 * model codes with matching display names, date patterns built from the punctuation constants,
 * bundled asset URIs for legal pages, dialog button layouts and preference keys. The one live
 * piece is a replaying RxJava subject that carries the selected serial number. Constants are read
 * directly. The non-final static fields (country flags, the shared-preference handle, PCB version
 * strings, key names) can be reassigned at runtime, and every reader then sees the new value.
 */
package com.valritia.inaplab.model;

import android.content.SharedPreferences;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class INapProperties {
	
	public static final String FITBIT_SERIAL_NUMBER = "FitbitDevice";
	public static final String GOOGLE_SERVER_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com";
	public static final String NEED_REMOTE_THERAPY_STRING = "此裝置需要遠端調壓";
	/**
	 * A Unix time in seconds has 10 digits, while the millisecond form below has 13, so the digit
	 * count tells the two apart.
	 */
	public static final int LENGTH_OF_SECOND = 10;		//ex. 1577253229 (s)
	public static final int LENGTH_OF_MILLISECOND = 13;	//ex. 1577253229512 (ms)
	public static final String GMT_8_TIMEZONE = "GMT+08:00";	//北京、台北、新加坡、馬尼拉
	public static final long SECONDS_OF_24HOURS = 86400;
	/**
	 * 86400 / 2 is worked out at compile time to 43200, and both values stay exact longs.
	 */
	public static final long SECONDS_OF_12HOURS = SECONDS_OF_24HOURS/2;
	/**
	 * Multiply a pressure in mmHg by this to get cmH2O, e.g. 10 mmHg × 1.3595 = 13.595 cmH2O;
	 * divide to go back.
	 */
	public static final double MMHG_TO_CMH2O = 1.3595;
	/**
	 * Same text as PCBVersion.V20, so comparing against either gives the same result.
	 */
	public static final String PCB_V20 = "V20";

	/**
	 * As a BehaviorSubject it hands every new subscriber the latest serial at once, then each
	 * later onNext. The field is not final, so replacing it would leave earlier subscribers on the
	 * old subject.
	 */
	public static BehaviorSubject<String> SELECT_INAP_SERIAL_NUMBER;

	// Starts out holding an empty serial number
	static {
		BehaviorSubject<String> serialNumberSubject = BehaviorSubject.createDefault("");
		SELECT_INAP_SERIAL_NUMBER = serialNumberSubject;
	}
	
	/**
	 * Per-country switches are mutable and start false, except IS_HIDE_CHILINE_SHARE. The *_CODE
	 * strings are two-letter uppercase region codes to compare against.
	 */
	public static class Country {
		public static boolean IS_HIDE_R03 = false;
		public static boolean IS_HIDE_R7S = false;
		public static boolean IS_HIDE_CHILINE_SHARE = true;

		public static boolean TW_FLAG = false;
		public static final String TAIWAN_CODE = "TW";

		public static boolean US_FLAG = false;
		public static final String US_CODE = "US";

		public static boolean GERMAN_FLAG = false;
		public static boolean AUSTRIA_FLAG = false;
		public static final String GERMAN_CODE = "DE";
		public static final String AUSTRIA_CODE = "AT";
	}

	/**
	 * iNAPSharedPreference stays null until something assigns it, so calling it before then throws
	 * NullPointerException. The other fields are non-final key and name strings that can be
	 * reassigned.
	 */
	public static class INapShared {
		public static String PreferenceName = "inap_shared";
		public static SharedPreferences iNAPSharedPreference ;
		public static String lastTimeNavigationOnStart = "last_time_navigation_on_start";
		public static String SELECT_SERIAL = "select_serial";
		public static String objectBoxName = "objectbox";
		public static String objectBoxVersion = "1.0.7";
		public static String NEED_DELETE_FACTORS = "need_delete_factors_version_1.0.29";
	}
	
	/**
	 * The distinct codes 1–4 let one result callback tell which request came back.
	 */
	public static class PermissionRequest {
		public static final int REQUEST_LOCATION = 1;
		public static final int REQUEST_EXTERNAL_STORAGE = 2;
		public static final int REQUEST_CAMERA = 3;
		public static final int REQUEST_CODE_SCAN = 4;
	}
	
	public static class Punctuation {
		public static final String FULL_STOP = ".";
		public static final String COMMA = ",";
		public static final String TILDE = "~";
		public static final String HYPHEN = "-";
		public static final String LEFT_PARENTHESIS = "(";
		public static final String RIGHT_PARENTHESIS = ")";
		public static final String COLON = ":";
		public static final String SPLASH = "/";	
	}

	/**
	 * Pattern letters follow SimpleDateFormat: MM is month, mm is minute, HH is a 0–23 hour, so
	 * swapping MM and mm silently gives the wrong field.
	 */
	public static class DateFormatString {
		public static final String YEAR = "yyyy";
		public static final String MONTH = "MM";
		public static final String DATE = "dd";
		public static final String HOURS = "HH";
		public static final String MINUTE = "mm";
		public static final String SECOND = "ss";
		/**
		 * Expands to "MM/dd"; HOURS_TO_SECONDS below builds on HOURS_TO_MINUTE to give "HH:mm:ss".
		 */
		public static final String MONTH_TO_DATE = MONTH + Punctuation.SPLASH + DATE;
		public static final String HOURS_TO_MINUTE = HOURS + Punctuation.COLON + MINUTE;
		public static final String HOURS_TO_SECONDS = HOURS_TO_MINUTE + Punctuation.COLON + SECOND;
		/**
		 * Gives "yyyy/MM/dd"; YEAR_TO_MINUTE appends a space and "HH:mm" to make "yyyy/MM/dd
		 * HH:mm".
		 */
		public static final String YEAR_TO_DATE = YEAR + Punctuation.SPLASH + MONTH
				+ Punctuation.SPLASH + DATE;
		public static final String YEAR_TO_MINUTE = YEAR_TO_DATE + " " + HOURS + Punctuation.COLON
				+ MINUTE;
		/**
		 * Unlike the slash forms above, this one joins the date with hyphens: "yyyy-MM-dd
		 * HH:mm:ss".
		 */
		public static final String YEAR_TO_SECOND = YEAR + Punctuation.HYPHEN + MONTH
				+ Punctuation.HYPHEN + DATE + " " + HOURS + Punctuation.COLON + MINUTE
				+ Punctuation.COLON + SECOND;
	}

	/**
	 * Each sleep stage has a capitalised and a lowercase spelling, so a match must use the form
	 * the source text uses, or compare ignoring case.
	 */
	public static class SleepLog {
		public static final String WAKE = "Wake";
		public static final String WAKE_LOWER = "wake";
		public static final String REM = "Rem";
		public static final String REM_LOWER = "rem";
		public static final String LIGHT = "Light";
		public static final String LIGHT_LOWER = "light";
		public static final String DEEP = "Deep";
		public static final String DEEP_LOWER = "deep";
	}

	/**
	 * Category codes 0–3 are consecutive, and HISTORY sits apart at 99.
	 */
	public static class DeviceType {
		public static final int INAP = 0;
		public static final int OXIMETER = 1;
		public static final int FITBIT = 2;
		public static final int OTHER = 3;
		public static final int HISTORY = 99;
	}

	/**
	 * Codes are listed out of numeric order (TONGUE 6 comes before FITBIT 5), but each value is
	 * distinct. R05 and R7S follow at 10 and 11, and INAP_INSTRUCTION sits apart at 99.
	 */
	public static class DeviceModel {
		public static final int R03 = 0;
		public static final int R07 = 1;
		public static final int PC68B = 2;
		public static final int TD8255 = 3;
		public static final int FORAO2 = 4;
		public static final int TONGUE = 6;
		public static final int FITBIT = 5;
		public static final int O2RING = 7;
		public static final int CIRCLE_RING = 8;
		public static final int OMNI9 = 9;
		public static final int R05 = 10;
		public static final int R7S = 11;

		public static final int INAP_INSTRUCTION = 99;
	}

	/**
	 * Names pair with DeviceModel by constant name, e.g. DeviceModel.R07 (1) goes with "NP-R07-A".
	 * R05 and INAP_INSTRUCTION have no entry here.
	 */
	public static class DeviceModelName {
		public static final String R03 = "NP-R03";
		public static final String R07 = "NP-R07-A";
		public static final String PC68B = "PC68-B";
		public static final String TD8255 = "TD-8255";
		public static final String FORAO2 = "FORA O2";
		public static final String O2RING = "O2Ring";
		public static final String TONGUE = "Tongue";
		public static final String CIRCLE_RING = "OmniRing";
		public static final String OMNI9 = "Omni9";
		public static final String R7S = "NP-R7S";

		public static final String FITBIT = "Fitbit";
	}

	/**
	 * The values skip 2, and IS_OFFLINE is negative, so it cannot equal any mode code.
	 */
	public static class TongueTrainingMode {
		public static final int STRENGTH_MODE = 0;
		public static final int ENDURANCE_MODE = 1;
		public static final int STOP_RECORD = 3;
		public static final int IS_OFFLINE = -1;
	}

	/**
	 * Casing is mixed: the first two are lowercase and the rest uppercase, so an equality check
	 * must use the same case as the stored value.
	 */
	public static class LocaleString {
		public static final String ENGLISH = "en";
		public static final String CHINESE = "zh";
		public static final String JAPANESE = "JP";
		public static final String GERMAN = "DE";
		public static final String SPANISH = "ES";
	}

	public static class Privacy {
		public static final String PRIVACY_ZH = "file:///android_asset/eula_zh.html";
		public static final String PRIVACY_CN = "file:///android_asset/privacy_cn.html";
		public static final String PRIVACY_EN = "file:///android_asset/privacy_en.html";
		public static final String PRIVACY_JP = "file:///android_asset/privacy_jp.html";
		public static final String PRIVACY_DE = "file:///android_asset/privacy_de.html";
		public static final String PRIVACY_ES = "file:///android_asset/privacy_es.html";
	}

	/**
	 * All five language entries resolve to the same asset, so picking by language here always
	 * gives one page.
	 */
	public static class SharePrivacy {
		public static final String PRIVACY_ZH = "file:///android_asset/share_privacy.html";
		public static final String PRIVACY_EN = "file:///android_asset/share_privacy.html";
		public static final String PRIVACY_JP = "file:///android_asset/share_privacy.html";
		public static final String PRIVACY_DE = "file:///android_asset/share_privacy.html";
		public static final String PRIVACY_ES = "file:///android_asset/share_privacy.html";
	}

	public static class Agreement {
		public static final String AGREEMENT_CN = "file:///android_asset/user_agreement_cn.html";
	}

	public static class Legal {
		public static final String LEGAL_CN = "file:///android_asset/legal_cn.html";
		public static final String LEGAL_EN = "file:///android_asset/legal_en.html";
		public static final String LEGAL_JP = "file:///android_asset/legal_jp.html";
		public static final String LEGAL_DE = "file:///android_asset/legal_de.html";//"德語Legal"
		public static final String LEGAL_ES = "file:///android_asset/legal_es.html";//"西班牙語Legal"
	}

	/**
	 * Mode codes start at 1, so 0 matches no mode.
	 */
	public static class BarChartMode {
		public static final int SEAL_TREAT = 1;
		public static final int ODI_PUMPING = 2;
		public static final int ODI = 3;
		public static final int PUMPING = 4;
	}

	/**
	 * These words name the period kind, the same kind RecordChartData.datetime_type stores.
	 */
	public static class DateTimeType {
		public static final String DAY = "day";
		public static final String WEEK = "week";
		public static final String MONTH = "month";
	}

	/**
	 * Codes 0–5 are consecutive, so they work as list positions or switch cases.
	 */
	public static class DeviceSetting {
		public static final int TREATMENT_MODE = 0;
		public static final int DELETE_RECORDS = 1;
		public static final int PRESSURE_RELEASE = 2;
		public static final int TIME_SYNC = 3;
		public static final int INTENSITY = 4;
		public static final int RESET = 5;

	}

	/**
	 * These are non-final, unlike FirmWareVersion, so they can be reassigned at runtime.
	 */
	public static class PCBVersion {
		public static String R07A = "R07A";
		public static String R07B = "R07B";
		public static String V2B = "V2B";
		public static String V20 = "V20";
	}

	/**
	 * Versions are kept as dotted strings, not numbers.
	 */
	public static class FirmWareVersion {
		public static final String FW_204 = "2.04";
		public static final String FW_205 = "2.05";
	}

	public static class SerialNoPrefix {
		public static final String R07 = "R07";
	}

	/**
	 * Eight layouts, 0–7, cover every mix of the three dialog buttons, plus NULL for none; the
	 * trailing comments label the buttons each layout shows.
	 */
	public static class DialogSelectionType {
		public static final int ONLY_POSITIVE = 0;		//僅是
		public static final int ONLY_NEGATIVE = 1;		//僅否
		public static final int ONLY_NEUTRAL = 2;		//僅普通
		public static final int POSITIVE_AND_NEGATIVE = 3;	//是、否
		public static final int POSITIVE_AND_NEUTRAL = 4;	//是、普通
		public static final int NEGATIVE_AND_NEUTRAL = 5;	//否、普通
		public static final int ALL = 6;			//是、否、普通
		public static final int NULL = 7;			//無
	}

	public static class RemoteTherapyStatus {
		//Preference key
		public static final String REMOTE_THERAPY_MODIFY_PRESSURE_ID_KEY = "remoteTherapyModifyPressureID";
		public static final String REMOTE_THERAPY_LAST_TIME = "remoteTherapyModifyPressuresLastTime";
		public static final String NEED_SHOW_DIALOG_KEY = "remoteTherapyModifyPressureShowDialog";
	}
}
