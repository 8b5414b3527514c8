/*
 * Builds framed command packets for the R07 device and turns a status value into flags on a
 * TValritiaStatus. Each command is a static byte array whose first byte is zero. makeCommand wraps
 * such an array in the preamble, an XOR checksum and the end mark before it is sent. Status values
 * are read bit by bit at the BIT_ positions, and makeStatusFlag copies every decoded flag into the
 * status object in one call.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.utility.TMathUtility;

public class TR07PacketUtility {

	public static final String TAG = TR07PacketUtility.class.getSimpleName();
	
	public static final byte PREAMBLE = 83;
	public static final byte END_MARK = 115;
	public static final byte COMMAND = 0;
	public static final byte RESPONSE = 1;
	public static final byte NOTIFY = 2;

	/**
	 * Equals the framed length of a three-byte command such as GET_SERIAL_NO, since makeCommand
	 * adds three bytes to any payload.
	 */
	public static final int MINIMUM_LENGTH = 6;
	public static final int MAX_COMPLIANCE_RECORD = 1008;
	
	///////////////////////////////////////////////////////////////////////////
	// Status bit position.
	///////////////////////////////////////////////////////////////////////////
	public static final int BIT_OVER_PRESSURE = 0;
	public static final int BIT_LEAK_ALARM = 1;
	public static final int BIT_CONTAINER_FULL = 2;
	public static final int BIT_MONITOR_MODE = 3;
	public static final int BIT_TREATMENT = 4;
	public static final int BIT_PWM_ON = 5;
	/**
	 * Battery level takes two bits, 6 and 7, so batteryLevel reads it as a value from 0 to 3
	 * instead of testing one bit with isSet.
	 */
	public static final int BIT_BATTERY_LEVEL = 6;
	/**
	 * Bit 8 lies beyond a single byte, so only the int overload of makeStatusFlag reports it.
	 */
	public static final int BIT_WRONG = 8;
	
	///////////////////////////////////////////////////////////////////////////
	// Battery Level
	///////////////////////////////////////////////////////////////////////////
	public static final float LOW_BATTERY = 3.2f;
	public static final float FULL_BATTERY = 4.0f;
	
	///////////////////////////////////////////////////////////////////////////
	// Routine command
	///////////////////////////////////////////////////////////////////////////
	public static final byte[] GET_SERIAL_NO = { 0x00, 0x02, 0x00 };
	public static final byte[] GET_COMPLIANCE_RECORD_SIZE = { 0x00, 0x30, 0x00 };
	/**
	 * In every command array in this class, the third byte equals the number of bytes after it;
	 * here 0x04 is followed by four bytes. makeCommand does not check this count, so an edited
	 * array must keep it in step.
	 */
	public static final byte[] GET_COMPLIANCE_RECORD = { 0x00, 0x31, 0x04, 0x00, 0x00, 0x00,
			0x00 };
	public static final byte[] RESET_COMPLIANCE_RECORD = { 0x00, 0x32, 0x01, 0x00 };
	public static final byte[] GET_FW_VERSION = { 0x00, 0x05, 0x01, 0x00 };
	public static final byte[] GET_PCB_VERSION = { 0x00, 0x04, 0x00 };
	public static final byte[] GET_PCB_SERIAL_NO = { 0x00, 0x07, 0x00 };
	
	
	public static final byte[] GET_CURRENT_STATUS = { 0x00, 0x10, 0x00 };
	public static final byte[] SET_CURRENT_TIME = {0x00, 0x20, 0x09, 0x00, 0x00, 0x00, 0x00,
	        0x00, 0x00, 0x00, 0x00, 0x00};
	
	public static final byte[] GET_CURRENT_TIME = { 0x00, 0x21, 0x00 };
	public static final byte[] GET_TREATMENT_INFO = { 0x00, 0x12, 0x00 };
	
	public static final byte[] GET_PWM = {0x00, 0x25, 0x00};
	public static final byte[] SET_PWM = {0x00, 0x24, 0x01, 0x00};
	public static final byte[] SET_PWM2 = {0x00, 0x24, 0x02, 0x00, 0x00};
	
	
	
	
	public static final byte[] GET_PRESSURE_INFO = {0x00, 0x28, 0x00};
	public static final byte[] SET_PRESSURE_INFO = {0x00, 0x27, 0x04, 0x00, 0x00, 0x00, 0x00};
	public static final byte[] SET_PRESSURE_INFO_V205_02 = {0x00, 0x27, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

	
	public static final byte[] ENTER_FACTORY_MODE = {0x00, 0x40, 0x09, 0x01, 0x32, 0x35, 0x31, 0x38, 0x31, 0x35, 0x39, 0x38};
	public static final byte[] EXIT_FACTORY_MODE  = {0x00, 0x40, 0x01, 0x00};
	
	
	/**
	 * GET_FW_VERSION, GET_APPLICATION_VERSION and GET_SUB_VERSION share their first three bytes
	 * and differ only in the last one.
	 */
	public static final byte[] GET_APPLICATION_VERSION = {0x00, 0x05, 0x01, 0x02};
	public static final byte[] GET_SUB_VERSION = {0x00, 0x05, 0x01, 0x03};

	
	public static final byte[] SET_RELIEF_VALVE_START = {0x00, 0x62, 0x09, 0x01, 0x00, 0x00, 0x27, 0x10, 0x00, 0x00, 0x27, 0x10};
	/**
	 * The cast is needed because 0xe8 is 232, outside the byte range of -128 to 127.
	 */
	public static final byte[] SET_RELIEF_VALVE_STOP = {0x00, 0x62, 0x05, 0x00, 0x00, 0x00, 0x03, (byte)0xe8 };
	
	
	
	///////////////////////////////////////////////////////////////////////////
	// Monitor Mode command
	///////////////////////////////////////////////////////////////////////////
	public static final byte[] MONITOR_MODE = { 0x00, 0x22, 0x02, 0x00, 0x00 };
	
	/**
	 * Private, so the class is used only through its static members.
	 */
	private TR07PacketUtility() {
	}
	
	public static boolean isContainerFull(int status) {
		return TMathUtility.isSet(status, BIT_CONTAINER_FULL);
	}
	
	public static boolean isLeakAlarm(int status) {
		return TMathUtility.isSet(status, BIT_LEAK_ALARM);
	}
	
	public static boolean isMonitorMode(int status) {
		return TMathUtility.isSet(status, BIT_MONITOR_MODE);
	}
	
	public static boolean isOverPressure(int status) {
		return TMathUtility.isSet(status, BIT_OVER_PRESSURE);
	}
	
	public static boolean isPwmOn(int status) {
		return TMathUtility.isSet(status, BIT_PWM_ON);
	}
	
	public static boolean isTreatment(int status) {
		return TMathUtility.isSet(status, BIT_TREATMENT);
	}
	
	public static boolean isWrong(int status) {
		return TMathUtility.isSet(status, BIT_WRONG);
	}
	
	/**
	 * The mask keeps bits 6 and 7 only, so BIT_WRONG and higher bits never reach the level; status
	 * 0xC0 gives 3, status 0x40 gives 1.
	 */
	public static int batteryLevel(int status) {
		return (status >> BIT_BATTERY_LEVEL) & 0x03;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// make command
	///////////////////////////////////////////////////////////////////////////
	// Frame: preamble, payload, XOR checksum of the payload, end mark.
	public static byte[] makeCommand( byte[] command ) {
		// For GET_SERIAL_NO the XOR of 0x00, 0x02, 0x00 is 0x02, giving the frame 83, 0x00, 0x02,
		// 0x00, 0x02, 115. An empty payload yields preamble, zero checksum and end mark, while a
		// null payload throws NullPointerException.
		byte checksum = 0;
		byte[] data = new byte[command.length + 3];
		data[0] = PREAMBLE;
		for( int i = 0; i < command.length; i++ ) {
			checksum ^= command[i];
			data[i + 1] = command[i];
		}
		
		data[ command.length + 1 ] = checksum;
		data[ command.length + 2 ] = END_MARK;
		return data;
	}
	
	/**
	 * The byte is widened to int with sign extension before each bit test, which leaves bits 0 to
	 * 7 as they were: (byte)0x80 is -128, yet batteryLevel still returns 2. This overload sets no
	 * wrong flag.
	 */
	public static void makeStatusFlag( byte status, TValritiaStatus valritiaStatus ) {
		valritiaStatus.setStatus(status);
		valritiaStatus.setPwmOn( isPwmOn( status ) );
		// Only level 0 counts as a bad battery; levels 1 to 3 all set batteryOk.
		if( TR07PacketUtility.batteryLevel(status) >= 1 ) {
			valritiaStatus.setBatteryOk(true);
		} else {
			valritiaStatus.setBatteryOk(false);
		}
		valritiaStatus.setTreatment(isTreatment(status));
		valritiaStatus.setMonitorMode(isMonitorMode(status));
		valritiaStatus.setContainerFull(isContainerFull(status));
		valritiaStatus.setLeakAlarm(isLeakAlarm(status));
		valritiaStatus.setOverPressure(isOverPressure(status));
	}
	
	/**
	 * Same mapping as the byte overload, plus the wrong flag taken from bit 8.
	 */
	public static void makeStatusFlag( int status, TValritiaStatus valritiaStatus ) {
		valritiaStatus.setStatus(status);
		valritiaStatus.setPwmOn( isPwmOn( status ) );
		if( TR07PacketUtility.batteryLevel(status) >= 1 ) {
			valritiaStatus.setBatteryOk(true);
		} else {
			valritiaStatus.setBatteryOk(false);
		}
		valritiaStatus.setTreatment(isTreatment(status));
		valritiaStatus.setMonitorMode(isMonitorMode(status));
		valritiaStatus.setContainerFull(isContainerFull(status));
		valritiaStatus.setLeakAlarm(isLeakAlarm(status));
		valritiaStatus.setOverPressure(isOverPressure(status));
		valritiaStatus.setWrong(isWrong(status));
	}
	
}
