/*
 * Gathers, for each command, the payload length in bytes expected in its response and its code as
 * two-digit hex text. The lengths are constants that instance getters return unchanged, so an
 * instance carries no state. Codes are not unique: "9C" serves both serial-number and device-info
 * requests and "9D" both compliance-record requests, so a response cannot be sized from its code
 * alone.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

public class TR03CommandSet {

    /**
     * Lengths that R03_ResponseParser.checkCommandset also uses must agree with it: "63" and "21"
     * take 0, "76" takes 1, "9c" takes 11, or 1 or 8 for a device info reply.
     */
    public static final int ENTER_MONITOR_MODE_RESPONSE_LENGTH = 0;
    public static final int EXIT_MONITOR_MODE_RESPONSE_LENGTH = 0;
    public static final int GET_FW_VERSION_RESPONSE_LENGTH = 1;
    public static final int GET_SERIAL_NO_RESPONSE_LENGTH = 11;
    /**
     * Covers the one-byte form of the device-info reply; no constant here holds the 8-byte form.
     */
    public static final int GET_DEVICE_INFO_RESPONSE_LENGTH = 1;
    /**
     * Compliance-record size and record replies share code "9D" but differ here, 2 bytes against
     * 18.
     */
    public static final int GET_COMPLIANCE_RECORD_SIZE_RESPONSE_LENGTH = 2;
    public static final int GET_COMPLIANCE_RECORD_RESPONSE_LENGTH = 18;
    public static final int RESET_COMPLIANCE_RECORD_RESPONSE_LENGTH = 0;
    /**
     * Pressure and battery replies are each 4 bytes.
     */
    public static final int GET_PRESSURE_RESPONSE_LENGTH = 4;
    public static final int GET_BATTERY_LEVEL_RESPONSE_LENGTH = 4;
    public static final int GET_CURRENT_STATUS_RESPONSE_LENGTH = 1;
    public static final int SET_RTCC_TIME_RESPONSE_LENGTH = 0;
    /**
     * The RTCC time reply is 6 bytes.
     */
    public static final int GET_RTCC_TIME_RESPONSE_LENGTH = 6;
    public static final int GET_PWM_RESPONSE_LENGTH = 1;
    public static final int SET_PWM_RESPONSE_LENGTH = 0;
    public static final int SET_TIME_ZONE_RESPONSE_LENGTH = 0;
    public static final int GET_TIME_ZONE_RESPONSE_LENGTH = 2;
    public static final int READ_1_BYTE_RESPONSE_LENGTH = 1;
    public static final int SET_TARGET_PRESSURE_RESPONSE_LENGTH = 0;
    public static final int SET_THRESHOLD_PRESSURE_RESPONSE_LENGTH = 0;
    public static final int SET_HYPER_PRESSURE_RESPONSE_LENGTH = 0;
    /**
     * The start-treatment reply is 7 bytes, the longest here after the 18-byte compliance record
     * and the 11-byte serial number.
     */
    public static final int GET_START_TREATMENT_RESPONSE_LENGTH = 7;
    public static final int ENTER_FACTORY_MODE_RESPONSE_LENGTH = 0;
    public static final int EXIT_FACTORY_MODE_RESPONSE_LENGTH = 0;

    public int getEnterMonitorModeResponse() {
        return ENTER_MONITOR_MODE_RESPONSE_LENGTH;
    }

    public int getExitMonitorModeResponseLength() {
        return EXIT_MONITOR_MODE_RESPONSE_LENGTH;
    }

    public int getGetFwVersionResponseLength() {
        return GET_FW_VERSION_RESPONSE_LENGTH;
    }

    public int getGetSerialNoResponseLength() {
        return GET_SERIAL_NO_RESPONSE_LENGTH;
    }

    public int getGetDeviceInfoResponseLength() {
        return GET_DEVICE_INFO_RESPONSE_LENGTH;
    }

    public int getGetComplianceRecordSizeResponseLength() {
        return GET_COMPLIANCE_RECORD_SIZE_RESPONSE_LENGTH;
    }

    public int getResetComplianceRecordResponseLength() {
        return RESET_COMPLIANCE_RECORD_RESPONSE_LENGTH;
    }

    public int getGetPressureResponseLength() {
        return GET_PRESSURE_RESPONSE_LENGTH;
    }

    public int getGetBatteryLevelResponseLength() {
        return GET_BATTERY_LEVEL_RESPONSE_LENGTH;
    }

    public int getGetCurrentStatusResponseLength() {
        return GET_CURRENT_STATUS_RESPONSE_LENGTH;
    }

    public int getSetRtccTimeResponseLength() {
        return SET_RTCC_TIME_RESPONSE_LENGTH;
    }

    public int getGetRtccTimeResponseLength() {
        return GET_RTCC_TIME_RESPONSE_LENGTH;
    }

    public int getGetPwmResponseLength() {
        return GET_PWM_RESPONSE_LENGTH;
    }

    public int getSetPwmResponseLength() {
        return SET_PWM_RESPONSE_LENGTH;
    }

    public int getSetTimeZoneResponseLength() {
        return SET_TIME_ZONE_RESPONSE_LENGTH;
    }

    public int getGetTimeZoneResponseLength() {
        return GET_TIME_ZONE_RESPONSE_LENGTH;
    }

    public int getRead1ByteResponseLength() {
        return READ_1_BYTE_RESPONSE_LENGTH;
    }

    public int getSetTargetPressureResponseLength() {
        return SET_TARGET_PRESSURE_RESPONSE_LENGTH;
    }

    public int getSetThresholdPressureResponseLength() {
        return SET_THRESHOLD_PRESSURE_RESPONSE_LENGTH;
    }

    public int getSetHyperPressureResponseLength() {
        return SET_HYPER_PRESSURE_RESPONSE_LENGTH;
    }

    public int getGetStartTreatmentResponseLength() {
        return GET_START_TREATMENT_RESPONSE_LENGTH;
    }

    public int getEnterFactoryModeResponseLength() {
        return ENTER_FACTORY_MODE_RESPONSE_LENGTH;
    }

    public int getExitFactoryModeResponseLength() {
        return EXIT_FACTORY_MODE_RESPONSE_LENGTH;
    }

    /**
     * Letters in these codes are uppercase, while Hex.encodeHex gives lowercase, so "9C" equals
     * encoded "9c" only under equalsIgnoreCase.
     */
    public static final String ENTER_MONITOR_MODE = "63";

    public static final String EXIT_MONITOR_MODE = "21";

    public static final String GET_PRESSURE = "93";

    public static final String GET_CURRENT_SENSING_DATA = "50";

    public static final String GET_BATTERY_LEVEL = "94";

    public static final String SET_RTCC_TIME = "59";

    public static final String GET_RTCC_TIME = "52";

    public static final String GET_PWM = "58";

    public static final String SET_PWM = "57";

    /**
     * For the time zone, get is A1 and set is A0; the get reply is 2 bytes and the set reply is
     * empty.
     */
    public static final String GET_TIME_ZONE = "A1";

    public static final String SET_TIME_ZONE = "A0";

    public static final String GET_CURRENT_STATUS = "A3";

    public static final String READ_1_BYTE = "66";

    public static final String SET_TARGET_PRESSURE = "74";

    public static final String SET_THRESHOLD_PRESSURE = "6C";

    public static final String SET_HYPER_PRESSURE = "48";

    public static final String GET_START_TREATMENT = "B0";

    public static final String ENTER_FACTORY_MODE = "5D";

    public static final String EXIT_FACTORY_MODE = "5B";

    public static final String GET_FW_VERSION = "76";

    /**
     * Same code as GET_DEVICE_INFO; in TR03PacketUtility the two requests differ by their second
     * byte, 0x02 against 0x00.
     */
    public static final String GET_SERIAL_NO = "9C";

    public static final String GET_DEVICE_INFO = "9C";

    /**
     * Same code as GET_COMPLIANCE_RECORD; in TR03PacketUtility that request adds three argument
     * bytes after 0x9D.
     */
    public static final String GET_COMPLIANCE_RECORD_SIZE = "9D";

    public static final String GET_COMPLIANCE_RECORD = "9D";

    /**
     * FF is the first byte of the five-byte RESET_COMPLIANCE_RECORD request in TR03PacketUtility.
     */
    public static final String RESET_COMPLIANCE_RECORD = "FF";

    public TR03CommandSet() {}
}
