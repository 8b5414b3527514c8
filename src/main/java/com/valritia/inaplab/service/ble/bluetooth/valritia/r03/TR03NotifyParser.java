/*
 * Reads one status notification from a shared byte queue and checks it: 0x2d, 0x3d, payloadLength
 * payload bytes, then an XOR checksum over all of them. A match is reported to the listener with
 * notifyListener(0), while a wrong preamble or checksum is only logged. toStatus then builds a
 * TValritiaStatus from values read at payload offsets 0, 4 and 8.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import android.util.Log;

import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TLog;

import java.util.concurrent.BlockingQueue;

public class TR03NotifyParser extends AR03Parser {

	public static final String TAG = TR03NotifyParser.class.getSimpleName();
	private long receiveTimeout;

	public TR03NotifyParser(IValritiaDevice device, BlockingQueue<Byte> queue, IDeviceAccess<IValritiaDevice, IValritiaPacket> listener,
                            int payloadLength, long processTimeout, long receiveTimeout) {
		super(device, queue, listener, payloadLength, processTimeout);
		this.receiveTimeout =  receiveTimeout;
	}

	@Override
	public void initParser() { }

	@Override
	public void setListener(IDeviceAccess<IValritiaDevice, IValritiaPacket> iDeviceAccess) {
		this.listener = iDeviceAccess;
	}

	@Override
	public boolean isLegalLength() {
		// A frame is the payload plus two preamble bytes and a checksum, so a 9-byte payload needs
		// 12 queued bytes.
		return payloadLength + 3 <= queue.size();
	}

	@Override
	public synchronized boolean parse() throws InterruptedException {

		// take blocks until a byte arrives, and a wrong start byte is already consumed, so each
		// failed call moves one byte further along the stream.
		Byte start = queue.take();
		if((byte)start != 0x2d) {
			try {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, start is wrong: %x", TAG, "parse", start);
				return false;
			} catch (Exception e) {
				Log.d("///", "ComplianceRecord parse TimeOut 1");
				notifyListener(TConstant.ERROR_TIME_OUT);
			}			
		}

		Byte next = queue.take();
		if((byte)next != 0x3d) {
			try {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, next is wrong: %x", TAG, "parse", next);
				return false;
			} catch (Exception e) {
				Log.d("///", "ComplianceRecord parse TimeOut 2");
				notifyListener(TConstant.ERROR_TIME_OUT);
			}						
		}
		
		// With payloadLength 0 no array is allocated and the loop below does not run, so payload
		// keeps whatever it held before.
		if(payloadLength > 0) {
			payload = new byte[payloadLength];
		}
		// 0x2d ^ 0x3d = 0x10 for a valid preamble.
		byte checksum = (byte)((start) ^ (next));

		for(int i = 0; i < payloadLength; i++) {
			payload[i] = (byte)queue.take();
			checksum = (byte)(checksum ^ payload[i]);
		}

		Byte end = queue.take();
		if((byte)end == checksum) {
			notifyListener(0);
		} else {
			TLog.log(TLog.LEVEL_WARNING, "%s::%s, check sum error: calculate(%x), packet(%x)", TAG, "parse", checksum, end);
		}

		// Every path returns false, success included; a good frame shows only through
		// notifyListener(0).
		return false;
	}

	@Override
	public int getPacketType() {
		return 1;
	}

	@Override
	public String whoAmI() {
		return TAG;
	}

	@Override
	public TValritiaStatus toStatus() {
		TValritiaStatus status = new TValritiaStatus();
		float pressure = toFloat(0);
		status.setPressure(pressure);
		TR03PacketUtility.makeStatusBatteryLevel(toFloat(4), status);
		TR03PacketUtility.makeStatusFlag(toByte(8), status);
		return status;
	}
}
