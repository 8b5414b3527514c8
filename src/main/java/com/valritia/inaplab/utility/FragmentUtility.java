package com.valritia.inaplab.utility;

import lombok.extern.slf4j.Slf4j;

/**
 * system fragment tag
 */
@Slf4j
public class FragmentUtility {

	/**
	 * NULL_PAGE( 0 )
	 */
	public static final int NULL_PAGE = 0;
	/**
	 * MAIN_PAGE( 1 )
	 */
	public static final int MAIN_PAGE = 1;
	/**
	 * DEVICE_RECORD( 2 )
	 */
	public static final int DEVICE_RECORD = 2;
	/**
	 * DEVICE_LIST( 3 )
	 */
	public static final int DEVICE_LIST = 3;
	/**
	 * SEALING_STATUS( 4 )
	 */
	public static final int SEALING_STATUS = 4;
	/**
	 * FACTORS( 5 )
	 */
	public static final int FACTORS = 5;
	/**
	 * RECORDING( 6 )
	 */
	public static final int RECORDING = 6;
	/**
	 * TUTORIAL_MASTER( 7 )
	 */
	public static final int TUTORIAL_MASTER = 7;	
	/**
	 * TUTORIAL_DETAIL( 8 )
	 */
	public static final int TUTORIAL_DETAIL = 8;
	/**
	 * PERSONAL_INFO( 9 )
	 */
	public static final int PERSONAL_INFO = 9;
	/**
	 * CHANGE_PASSWORD( 10 )
	 */
	public static final int CHANGE_PASSWORD = 10;
	/**
	 * MORE( 11 )
	 */
	public static final int MORE = 11;
	/**
	 * UPLOAD( 12 )
	 */
	public static final int UPLOAD = 12;
	/**
	 * ABOUT( 13 )
	 */
	public static final int ABOUT = 13;
	/**
	 * PRIVACY_POLICE( 14 )
	 */
	public static final int PRIVACY_POLICE = 14;
	/**
	 * LEGAL_PAGE( 15 )
	 */
	public static final int LEGAL_PAGE = 15;
	/**
	 * ADD_DEVICE = 16
	 */
	public static final int ADD_DEVICE = 16;
	/**
	 * PAIRING_DEVICE = 17
	 */
	public static final int PAIRING_DEVICE = 17;
	/**
	 * BARCODE_SCAN = 18
	 */
	public static final int BARCODE_SCAN = 18;
	/**
	 * SEARCH_DEVICE = 19
	 */
	public static final int SEARCH_DEVICE = 19;
	/**
	 * DEVICE_SETTING = 20;
	 */
	public static final int DEVICE_SETTING = 20;
	/**
	 * TREATMENT_MODE = 21;
	 */
	public static final int TREATMENT_MODE = 21;
	/**
	 * RECORD_FACTORS = 22;
	 */
	public static final int RECORD_FACTORS = 22;
	/**
	 * TIME_SYNC = 23;
	 */
	public static final int TIME_SYNC = 23;
	/**
	 * TRENDS = 24;
	 */
	public static final int TRENDS = 24;
	/**
	 * RESULTS = 25;
	 */
	public static final int RESULTS = 25;
	/**
	 * RESULT_REPORT = 26;
	 */
	public static final int RESULT_REPORT = 26;
	/**
	 * TONGUE_TRAINING = 27;
	 */
	public static final int TONGUE_TRAINING = 27;
	/**
	 * TONGUE_TRAINING_REPORT = 28;
	 */
	public static final int TONGUE_TRAINING_REPORT = 28;
	/**
	 * TONGUE_SETTING = 29;
	 */
	public static final int TONGUE_SETTING = 29;

	/**
	 * TONGUE_TREND_REPORT = 30
	 */
	public static final int TONGUE_TREND_REPORT = 30;

	/**
	 * DEVICE_HISTORY_LIST = 31
	 */
	public static final int DEVICE_HISTORY_LIST = 31;

	/**
	 * INTENSITY_MODE = 32
	 */
	public static final int INTENSITY_MODE = 32;

	/**
	 * external device share
	 */
	public static final int EXTERNAL_SHARE = 33;

	/**
	 * Page tags form one sequence from 0 to 45 with no gaps. Each value must stay distinct,
	 * because a duplicate would make two pages share a tag and become indistinguishable. A new
	 * page takes the next free number, 46, rather than reusing or filling in an existing value.
	 * Renumbering an existing constant changes the tag of every place that refers to that page by
	 * number.
	 */
	public static final int CHILINE_SHARE = 34;

	/**
	 * Follows CHILINE_SHARE in the sequence.
	 */
	public static final int CHILINE = 35;

	/**
	 * Follows CHILINE in the sequence.
	 */
	public static final int CHILINE_S = 36;

	/**
	 * OmniRing attention page
	 */
	public static final int OMNIRING_ATTENTION = 37;

	/**
	 * OmniRing blood measuring page
	 */
	public static final int OMNIRING_BLOOD_MESSURING = 38;

	/**
	 * OmniRing ECG instruction page
	 */
	public static final int OMNIRING_ECG_INSTRUCTION = 39;

	/**
	 * OmniRing ECG measure page
	 */
	public static final int OMNIRING_ECG = 40;

	/**
	 * OmniRing ECG result page
	 */
	public static final int OMNIRING_ECG_RESULT = 41;

	/**
	 * OmniRing ECG failure page
	 */
	public static final int OMNIRING_ECG_FAILURE = 42;

	/**
	 * OmniRing ECG doubt page
	 */
	public static final int OMNIRING_ECG_DOUBT = 43;

	/**
	 * ECG report list page
	 */
	public static final int REPORT_ECG_LIST = 44;

	/**
	 * pair device barcode scan
	 */
	public static final int PAIR_BARCODE_SCAN = 45;
}
