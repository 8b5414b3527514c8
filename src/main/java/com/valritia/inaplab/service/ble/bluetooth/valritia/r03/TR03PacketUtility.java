/*
 * Builds outgoing request frames and decodes the device's status values. Each request template
 * holds a command byte and argument bytes, and makeCommand wraps it in a 0x2f start, an XOR
 * checksum and a 0x5c end. makeStatusFlag spreads a status byte over the flag setters of a
 * TValritiaStatus, one bit per BIT_ position, and makeStatusBatteryLevel maps a battery reading to
 * a fraction from 0 to 1.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.utility.TMathUtility;

/**
 * Provides request templates for TR03 commands, status-bit positions, and helpers that frame
 * commands and fill a TValritiaStatus.
 */
public class TR03PacketUtility {

	/**
	 * Bit positions 0 to 6 of the status byte; no method here reads bit 7.
	 */
	public static final int BIT_OVER_PRESSURE = 0;
	public static final int BIT_LEAK_ALARM = 1;
	public static final int BIT_CONTAINER_FULL = 2;
	public static final int BIT_MONITOR_MODE = 3;
	public static final int BIT_TREATMENT = 4;
	public static final int BIT_BATTERY = 5;
	public static final int BIT_PWM_ON = 6;
	public static final int COMPLIANCE_RECORD_SIZE = 16;
	public static final float FULL_BATTERY = 3.0f;
	public static final float LOW_BATTERY = 2.5f;
	public static final String TAG = TR03PacketUtility.class.getSimpleName();

	/**
	 * final fixes only the reference: these template arrays stay writable, so filling argument
	 * bytes in place changes them for every later user.
	 */
	public final static byte[] ENTER_MONITOR_MODE = new byte[] {
		0x63, 
		0x01
	};

	public final static byte[] EXIT_MONITOR_MODE = new byte[] {
		0x21
	};

	public final static byte[] GET_FW_VERSION = new byte[] {
		0x76
	};

	/**
	 * Serial number and device info share command byte 0x9C and differ in the second byte, 0x02
	 * against 0x00.
	 */
	public final static byte[] GET_SERIAL_NO = new byte[] {
		(byte)0x9C,
		0x02
	};

	public final static byte[] GET_DEVICE_INFO = new byte[] {
		(byte)0x9C,
		0x00
	};

	public final static byte[] GET_COMPLIANCE_RECORD_SIZE = new byte[] {
		(byte)0x9D 
	};

	public final static byte[] GET_COMPLIANCE_RECORD = new byte[] {
		(byte)0x9D,
		0x00,
		0x00, 
		0x00
	};

	public final static byte[] RESET_COMPLIANCE_RECORD = new byte[] {
		(byte)0xFF,
		(byte)0x9E,
		0x3D,
		(byte)0x80,
		0x01,
	};

	public final static byte[] GET_CURRENT_SENSING_DATA = new byte[] {
		0x50
	};

	public final static byte[] GET_PRESSURE = new byte[] {
		(byte)0x93
	};

	public final static byte[] GET_BATTERY_LEVEL = new byte[] {
		(byte)0x94
	};

	public final static byte[] GET_CURRENT_STATUS = new byte[] {
		(byte)0xA3
	};

	/**
	 * Command byte followed by seven argument bytes.
	 */
	public final static byte[] SET_RTCC_TIME = new byte[] {
		(byte)0x59, // command
		0x00,
		0x00,
		0x00,
		0x00,
		0x00,
		0x00,
		0x00
	};

	public final static byte[] GET_RTCC_TIME = new byte[] {
		(byte)0x52
	};

	public final static byte[] GET_PWM = new byte[] {
		(byte)0x58,  // command
		0x00
	};

	public final static byte[] SET_PWM = new byte[] {
		(byte)0x57,
		0x00
	};

	public final static byte[] SET_TIME_ZONE = new byte[] { 
		(byte)0xA0, 
		0x00, 
		0x00
	};

	public final static byte[] GET_TIME_ZONE = new byte[] { 
		(byte)0xA1
	};

	public final static byte[] READ_1_BYTE = new byte[] {
		(byte)0x66, // commandSet
		0x00
	};

	public final static byte[] SET_TARGET_PRESSURE = new byte[] { 
		(byte)0x74,
		0x00,
		0x00
	};

	public final static byte[] SET_THRESHOLD_PRESSURE = new byte[] { 
		(byte)0x6C, // commandSet
		0x00,
		0x00
	};

	public final static byte[] SET_HYPER_PRESSURE = new byte[] { 
		(byte)0x48, // commandSet
		0x00,
		0x00
	};

	public final static byte[] GET_START_TREATMENT = new byte[] { 
		(byte)0xB0, // command
		0x00,
		0x00
	};

	public final static byte[] ENTER_FACTORY_MODE = new byte[] { 
		(byte)0x5D // commandSet
	};
	
	public final static byte[] EXIT_FACTORY_MODE = new byte[] { 
		(byte)0x5B 
	};

	private TR03PacketUtility() {}

	/**
	 * Each is* test checks one BIT_ position of the status byte through TMathUtility.isSet.
	 */
	public static boolean isBatteryOk(byte status) {
		return TMathUtility.isSet(status, BIT_BATTERY);
	}

	public static boolean isContainerFull(byte status) {
		return TMathUtility.isSet(status, BIT_CONTAINER_FULL);
	}

	public static boolean isLeakAlarm(byte status) {
		return TMathUtility.isSet(status, BIT_LEAK_ALARM);
	}

	public static boolean isMonitorMode(byte status) {
		return TMathUtility.isSet(status, BIT_MONITOR_MODE);
	}

	public static boolean isOverPressure(byte status) {
		return TMathUtility.isSet(status, BIT_OVER_PRESSURE);
	}

	public static boolean isPwmOn(byte status) {
		return TMathUtility.isSet(status, BIT_PWM_ON);
	}

	public static boolean isTreatment(byte status) {
		return TMathUtility.isSet(status, BIT_TREATMENT);
	}

	// packet: 0x2f, command bytes, XOR checksum over start and command, 0x5c
	public static byte[] makeCommand(byte[] command) {
		// Example: {0x76} gives {0x2f, 0x76, 0x59, 0x5c}, as 0x2f ^ 0x76 = 0x59. An empty command
		// gives {0x2f, 0x2f, 0x5c}, the checksum being the start byte alone.
		byte[] packet = new byte[command.length + 3];
		packet[0] = (byte)0x2f;
		byte checkSum = packet[0];
		int i = 0;
		for(i = 0; i < command.length; ++i) {
			checkSum ^= command[i];
			packet[i + 1] = command[i];
		}
		// After the loop i equals command.length, so the checksum lands right after the last
		// command byte and the end mark after that.
		packet[i + 1] = checkSum;
		packet[i + 2] = (byte)0x5c;
		return packet;
	}

	/**
	 * The percentage is a fraction, (v - 2.5) / 0.5, held between 0 and 1. So 2.75 gives 0.5,
	 * 3.0 and above give 1.0, and 2.5 and below give 0.
	 */
	public static void makeStatusBatteryLevel(float d, TValritiaStatus status) {
		status.setBattery(d);
		status.setBatteryPercentage(Math.max(0f, Math.min(1f, (status.getBattery() - LOW_BATTERY) / (FULL_BATTERY - LOW_BATTERY))));
	}

	public static void makeStatusFlag(byte b, TValritiaStatus status) {
		// The raw byte is stored along with the decoded flags. Example: 0x21 sets bits 0 and 5, so
		// over-pressure and battery-OK are set true and the other five flags false.
		status.setStatus(b);
		status.setPwmOn(isPwmOn(b));
		status.setBatteryOk(isBatteryOk(b));
		status.setTreatment(isTreatment(b));
		status.setMonitorMode(isMonitorMode(b));
		status.setContainerFull(isContainerFull(b));
		status.setLeakAlarm(isLeakAlarm(b));
		status.setOverPressure(isOverPressure(b));
		// wrong takes the value of isOverPressure(), read after setOverPressure(b) above; no other
		// bit feeds it.
		status.setWrong(status.isOverPressure());
	}
}
