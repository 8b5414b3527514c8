/*
 * Abstract base for a packet parser that runs on its own thread, builds an opCode and payload from
 * bytes queued by the device, and reports the outcome to an IDeviceAccess listener. run() clears
 * the previous result and calls initParser. It then loops, checking for interruption and for the
 * timeout, and calls parse whenever isLegalLength allows, until parse returns true. The to...
 * methods then decode the stored payload. Compliance records occupy 16-byte blocks starting at
 * offset 2, and an out-of-range read gives zero instead of throwing.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.ble.bluetooth.valritia.ExtendValritiaSerialNumber;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.ble.utility.TMathUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

abstract public class AR03Parser extends TValritiaPacket implements Runnable {
	
	/**
	 * toDate(int) copies this many bytes, while toFloat and toShort use SIZE_FLOAT and SIZE_SHORT
	 * as bounds checks before reading.
	 */
	final static public int SIZE_DATE_TIME = 5;
	final static public int SIZE_FLOAT     = 4;
	final static public int SIZE_MONITOR   = 9;
	final static public int SIZE_RTCC_TIME = 6;
	final static public int SIZE_SHORT     = 2;
	
	private static final Logger log = LoggerFactory.getLogger(AR03Parser.class);
	
	final static public String TAG = AR03Parser.class.getSimpleName();
	
	protected IValritiaDevice                   device;
	/**
	 * Byte source supplied to subclasses. The base class itself never reads from it.
	 */
	protected BlockingQueue<Byte>              queue;
	protected BlockingQueue<byte[]>			   checkQueue;
	
	protected IDeviceAccess<IValritiaDevice, IValritiaPacket>       listener;
	
	protected byte                             opCode;
	protected byte []                          payload;
	
	protected int                              payloadLength;
	/**
	 * A value of -1 selects idle mode, with a fixed 1000 ms limit that restarts after each parse
	 * attempt. Any other value is an overall deadline in milliseconds, counted from the start of
	 * run.
	 */
	protected long							   timeout;
	
	private long 	internalTimeout;
	private boolean hasNotifyInternalTimeout;
	
	private Handler handlerUi;
	
	
	public AR03Parser(IValritiaDevice aDevice, BlockingQueue<Byte> aQueue, IDeviceAccess<IValritiaDevice, IValritiaPacket> aListener, int aPayloadLength, long aTimeout) {
		device = aDevice;
		queue = aQueue;
		listener = aListener;
		payloadLength = aPayloadLength;
		timeout = aTimeout;
		opCode = 0;
		payload = null;
	}
	
	@Override
	public byte getOpCode() {
		return opCode;
	}
	@Override
	public byte[] getPayload() {
		return payload;
	}
	
	/**
	 * A nonzero resultCode goes to onFailure; zero goes to onSuccess, which receives this parser
	 * as the packet. The result is the same whatever the timeout mode.
	 */
	public void notifyListener(int resultCode) {
		if(listener == null) { return; }
		
		if(timeout == -1) {
			if(resultCode != 0) {
				listener.onFailure(device, resultCode);
			} else {
				listener.onSuccess(device, this);
			}
		} else {
			if(resultCode != 0) {
				listener.onFailure(device, resultCode);
			} else {
				listener.onSuccess(device, this);
			}
		}
	}

	@Override
	public void run() {
		// SystemClock.elapsedRealtime counts real time, so time spent blocked waiting also
		// adds to elapse.
		long starttime = SystemClock.elapsedRealtime();
		long endtime;
		long elapse;
		
		// Clearing these first means a parser reused for another run does not expose the previous
		// packet.
		opCode = 0;
		payload = null;
		hasNotifyInternalTimeout = false;
		initParser();
		
		while(true) {
			endtime = SystemClock.elapsedRealtime();
			elapse = endtime - starttime;
			internalTimeout = elapse;
			
			try {
				// stop() ends the monitor thread by interrupting it, also while it waits for bytes
				if(Thread.interrupted()) { throw new InterruptedException(); }
				// Example: with timeout 3000, an elapse of 3001 reports ERROR_TIME_OUT and ends
				// the loop.
				if(timeout != -1) {
					if(elapse > timeout) {
						TLog.log(TLog.LEVEL_ERROR, "%s::%s timeout(%d ~ %d)= %dms, mac: %s", TAG, "run", starttime, endtime, elapse, device.getAddress()); 
						Log.d("///", "ComplianceRecord AR03Parser TimeOut: " + timeout + " Elapse: " + elapse + " internalTimeout: " + internalTimeout);
						Log.d("///", "ComplianceRecord AR03Parser TimeOut 1");
						notifyListener(TConstant.ERROR_TIME_OUT); break;
					}
				} else {
					// In idle mode, more than 1000 ms without a completed parse reports
					// ERROR_TIME_OUT once and returns.
					if(elapse > 1000L) {
						if(hasNotifyInternalTimeout) {
							TLog.log(TLog.LEVEL_INFO, "%s::%s internal time out has notified!", TAG, "run");
							return;
						} else {
							TLog.log(TLog.LEVEL_ERROR, "%s::%s internal timeout(%d ~ %d)= %dms", TAG, "run", starttime, endtime, internalTimeout); 
							Log.d("///", "ComplianceRecord AR03Parser TimeOut: " + timeout + " Elapse: " + elapse + " internalTimeout: " + internalTimeout);
							Log.d("///", "ComplianceRecord AR03Parser TimeOut 2");
							notifyListener(TConstant.ERROR_TIME_OUT); 
							hasNotifyInternalTimeout = true;
							return;
						}
					}
				}
				
				// When too few bytes are present, the loop repeats straight away without sleeping
				// or calling parse.
				if(isLegalLength())
				{
					if(parse()) { break; }
					// Restarting the clock makes the idle 1000 ms count from the last unfinished
					// parse attempt, not from the start of run.
					if(timeout == -1) {
						starttime = SystemClock.elapsedRealtime();
					}
				}
			} catch (InterruptedException ex) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, %s", whoAmI(), "run", "thread be interrupted");
				break;
			}
		}
	}
	
	public void setDevice(IValritiaDevice device) {
		this.device = device;
	}
	
	public void setListener(IDeviceAccess<IValritiaDevice, IValritiaPacket> listener) {
		this.listener = listener;
	}
	
	public void setPayloadLength(int length) {
		payloadLength = length;
	}
	
	public void setQueue(BlockingQueue<Byte> queue) {
		this.queue = queue;
	}
	
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	
	@Override
	public byte toByte(int offset) {
		// A missing or short payload reads as 0, so the decoders below give zero fields instead of
		// throwing.
		if(payload == null) { return 0; }
		if(payload.length <= offset) { return 0; }
		return payload[offset];
	}
	
	@Override
	public TComplianceRecord toComplianceRecord() {
		// Record layout: bytes 2 to 6 hold the start minute, hour, day, month and year; bytes 7 to
		// 11 hold the same fields for the end; bytes 12, 14 and 16 each start a two-byte
		// treatment, leakage and time-zone value. That takes 18 bytes in all.
		if(payload == null) { return null; }
		if(payload.length < 18) { return null; }
		
		TComplianceRecord record = null;
		TDate             start;
		TDate             end;
		
		byte sM;
		byte sH;
		byte sD;
		byte sMo;
		byte sY;
		byte eM;
		byte eH;
		byte eD;
		byte eMo;
		byte eY;
		
		int rTreatment;
		
		int rLeakage;
		
		byte binRecord[] = null;
		
		short    timeZone  = 0;
		
		// start: minute, hour, day, month, year
		sM = toByte(2);
		sH = toByte(3);
		sD = toByte(4);
		// The remainder maps a month byte of 12 to 0, and the next line turns 0 back into 12.
		// Example: 13 becomes 1.
		sMo = (byte)(toByte(5) % 12);
		sMo = sMo == 0 ? 12 : sMo;
		sY = toByte(6);
		
		// end: minute, hour, day, month, year
		eM = toByte(7);
		eH = toByte(8);
		eD = toByte(9);
		eMo = (byte) (toByte(10) % 12);
		eMo = eMo == 0 ? 12 : eMo;
		eY = toByte(11);
		
		// The mask reads the short as unsigned, giving 0 to 65535.
		rTreatment = toShort(12) & 0xffff;
		rLeakage = toShort(14) & 0xffff;
		timeZone = toShort(16);

		binRecord = TMathUtility.subArray(payload, 2, 16); 
		
		// A null sub-array yields no record at all.
		if(binRecord == null) {
			return null;
		}
		
		record = new TComplianceRecord();
		// Years are stored as an offset from 2000, so a byte of 24 gives 2024.
		start  = new TDate(sY + 2000, sMo, sD, sH, sM, 0);
		end    = new TDate(eY + 2000, eMo, eD, eH, eM, 0);
		
		record.setBinRecord( binRecord );
		record.setStartDate(start);
		record.setEndDate(end);
		record.setTreatment(rTreatment);
		record.setLeakage(rLeakage);
		// Values of 60 or more in magnitude are divided by 60 with truncation toward zero, so 480
		// becomes 8 and -330 becomes -5. Values from -59 to 59 are kept as they are.
		if(timeZone >= 60){
			timeZone=(short) (timeZone/60);
		}
		else if( timeZone <= -60){
			timeZone=(short) (timeZone/60);
		}
		record.setTimeZone( timeZone );
		
		return record;
	}
	
	@Override
	public List<TComplianceRecord> toComplianceRecords(int len) {
		if(payload == null) { return null; }
		
		TComplianceRecord record = null;
		ArrayList<TComplianceRecord> records = new ArrayList<TComplianceRecord>();
		TDate             start;
		TDate             end;
		
		byte sM;
		byte sH;
		byte sD;
		byte sMo;
		byte sY;
		byte eM;
		byte eH;
		byte eD;
		byte eMo;
		byte eY;
		
		int rTreatment;
		
		int rLeakage;
		
		short    timeZone  = 0;
		
		for (int i = 0; i < len; i++) {
			try {
				sM = toByte(i * 16 + 2);
				sH = toByte(i * 16 + 3);
				sD = toByte(i * 16 + 4);
				sMo = (byte)(toByte(i * 16 + 5) % 12);
				sMo = sMo == 0 ? 12 : sMo;
				sY = toByte(i * 16 + 6);
				
				//Date
				eM = toByte(i * 16 + 7);
				eH = toByte(i * 16 + 8);
				eD = toByte(i * 16 + 9);
				eMo = (byte) (toByte(i * 16 + 10) % 12);
				eMo = eMo == 0 ? 12 : eMo;
				eY = toByte(i * 16 + 11);
				
				//Record
				rTreatment = toShort(i * 16 + 12) & 0xffff;
				rLeakage = toShort(i * 16 + 14) & 0xffff;
				timeZone = toShort(i * 16 + 16);
				
				record = new TComplianceRecord();
				start  = new TDate(sY + 2000, sMo, sD, sH, sM, 0);
				end    = new TDate(eY + 2000, eMo, eD, eH, eM, 0);
				
				
				record.setStartDate(start);
				record.setEndDate(end);
				record.setTreatment(rTreatment);
				record.setLeakage(rLeakage);
				if(timeZone >= 60 || timeZone <= -60) { timeZone = (short) (timeZone / 60); }
				record.setTimeZone( timeZone );
				
				records.add(record); 
			} catch (Exception e) {
				log.debug("toComplianceRecords , error : ", e);
			}
		}
		
		return records;
	}
	
	@Override
	public TDate toDate() {
		return null;
		
	}
	
	@Override
	public float toFloat(int offset) {
		if(payload == null) { return 0.0f; }
		// Fewer than four bytes from the offset give 0.0f.
		if(payload.length < offset + SIZE_FLOAT) { return 0.0f; }
		
		float res = TMathUtility.bytesToFloat(
				new byte[] { payload[offset], payload[offset + 1],
						payload[offset + 2], payload[offset + 3] },
				false);
		return res;
	}
	
	@Override
	public String toSerialNo() {
		if(payload == null) { return null; }
		// A payload that starts with "R" is returned as it is. Any other payload goes to
		// extendValritiaSN.
		String serial = new String(payload);
		
		if(serial.indexOf("R") == 0) { 
			return serial; 
		}else {         
			return ExtendValritiaSerialNumber.extendValritiaSN(payload); 
		}
	}
	
	@Override
	public short toShort(int offset) {
		if(payload == null) { return 0; }
		if(payload.length < offset + SIZE_SHORT) { return 0; }
		
		short res = TMathUtility.bytesToShort(
				new byte[] { payload[offset], payload[offset + 1] },
				false);
		return res;
	}
	
	@Override
	public String toString(int offset) {
		// Decodes the whole payload with the platform default charset.
		if(payload == null) { return null; }
		return new String(payload);
	}
	
	/**
	 * Reads five BCD bytes from offset, in the order minute, hour, then two date fields masked to
	 * six and five bits, then the year. The masks clear the high bits before conversion, so a
	 * minute byte of 0x59 gives 59.
	 */
	public TDate toDate(int offset) {
		if(payload == null) { return null; }
		byte[] payloadTime = TMathUtility.subArray(payload, offset, SIZE_DATE_TIME);
		if(payloadTime == null) { return null; }
		
		TDate device = null;
		int year = 2000 + TMathUtility.bcdToInt((byte)      (payloadTime[4] & 0x00ff)); 
		int day  = TMathUtility.bcdToInt((byte)             (payloadTime[3] & 0x001f));  
		int month= TMathUtility.bcdToInt((byte)             (payloadTime[2] & 0x003f)); 
		int hour = TMathUtility.bcdToInt((byte)             (payloadTime[1] & 0x00ff));  
		int minute = TMathUtility.bcdToInt((byte)           (payloadTime[0] & 0x007f));
		device = new TDate(year, day, month, hour, minute, 0);

		return device;
	}
	
	/**
	 * Subclass contract: run() calls initParser first. isLegalLength decides whether parse is
	 * attempted, and parse returns true once the packet is complete, which ends run. An
	 * InterruptedException thrown by parse also ends the loop.
	 */
	abstract public int getPacketType();
	public abstract void initParser();
	public abstract boolean isLegalLength();
	public abstract boolean parse() throws InterruptedException;
	
	@Override
	public TValritiaBoardInfo toBoardInfo() {
		return null;
	}
	
	@Override
	public TDate toStartTreatmentTime() {
		return null;
	}
	
	@Override
	public TValritiaStatus toStatus() {
		return null;
	}
	
	/**
	 * Used as the name in the warning logged when the thread is interrupted.
	 */
	public abstract String whoAmI();
	
}
