package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.ble.bluetooth.valritia.ExtendValritiaSerialNumber;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.ble.utility.TMathUtility;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import lombok.Generated;
import lombok.Setter;

public class TR07Parser extends TValritiaPacket implements Runnable {

	public static final int		BITS_TREATMENT				= 20;

	public static final int		SIZE_COMPLIANCE_RECORD		= 16;

	public static final int		SIZE_FLOAT					= 4;

	public static final int		SIZE_SHORT					= 2;

	public static final int		SIZE_TREATMENT_TIME			= 5;

	public static final int		SIZE_DATE					= 5;

	public static final int		SIZE_DATE_TIME				= SIZE_DATE + 4;

	@Generated
	private static final Logger		log							= LoggerFactory.getLogger(TR07Parser.class);

	public static final String		TAG							= "TR07Parser";


	private byte[]					binNotify;

	private byte[]					binResponse;

	protected byte					checkSum;

	protected byte					endMark;

	protected IValritiaDevice		device;

	private boolean					gotCheckSum;

	private boolean					gotEndMark;

	private boolean					gotOpCode;

	private boolean					gotPayload;

	private boolean					gotPayloadLength;

	private boolean					gotPreamble;

	private boolean					gotType;

	private Handler					handlerUi;

	protected IDeviceAccess<IValritiaDevice, IValritiaPacket> listener;

	protected byte					opCode;

	protected int					payloadIndex;

	protected byte					payloadLength;

	@Setter
	protected BlockingQueue<Byte>	queue;

	@Setter
	protected long					timeout;

	@Setter
	protected long					timeLimit;

	protected byte					type;

	private boolean					hasNotifyInternalTimeout;
	public TR07Parser(IValritiaDevice device, BlockingQueue<Byte> queue,
			IDeviceAccess<IValritiaDevice, IValritiaPacket> listener, long timeout) {
		super();
		this.device = device;
		this.queue = queue;
		this.listener = listener;
		this.timeout = timeout;
	}

	private boolean correctCheckSum(byte[] payload) {
		byte checkSum = type;
		checkSum ^= opCode;
		checkSum ^= payloadLength;
		if (payload != null) {
			for (byte data : payload) {
				checkSum ^= data;
			}
		}
		return checkSum == this.checkSum;
	}

	private void parseInit() {
		gotPreamble = false;
		gotType = false;
		gotOpCode = false;
		gotPayloadLength = false;
		gotPayload = false;
		gotCheckSum = false;
		gotEndMark = false;
		opCode = 0;
		type = 1;
		payloadLength = 0;
		checkSum = 0;
		endMark = 0;
		binNotify = null;
		binResponse = new byte[SIZE_SHORT];
		payloadIndex = 0;
		hasNotifyInternalTimeout = false;
	}

	/**
	 * @return if something is wrong, return false; otherwise return true.
	 *
	 * @throws InterruptedException
	 */
	private boolean parseNotify() throws InterruptedException {
		if (!gotPayloadLength) {
			payloadLength = queue.take();
			int length = payloadLength & 0xff;
			if (length == 0) {
				TLog.log(TLog.LEVEL_ERROR, "%s::%s, %s, length == 0", TAG, "parseNotify", device.getAddress());
				notifyListener(TConstant.ERROR_LENGTH);
				return false;
			}
			gotPayloadLength = true;
			binNotify = new byte[length];

			return true;
		}

		if (!gotPayload) {
			if (binNotify == null) {
				return false;
			}
			int len = payloadLength & 0xff;
			if (binNotify == null) {
				binNotify = new byte[len];
			}
			for (int i = 0; i < len; i++) {
				binNotify[i] = queue.take();
			}
			gotPayload = true;

			return true;
		}

		if (!gotCheckSum) {
			if (binNotify == null) {
				return false;
			}

			checkSum = queue.take();
			if (!correctCheckSum(binNotify)) {
				notifyListener(TConstant.ERROR_CHECK_SUM);
				return false;
			}
			gotCheckSum = true;

			return true;
		}

		if (!gotEndMark) {
			endMark = queue.take();
			if (endMark != 's') {
				notifyListener(TConstant.ERROR_END_MARK);
				return false;
			}

			gotPreamble = false;
			gotType = false;
			gotOpCode = false;
			gotPayloadLength = false;
			gotPayload = false;
			gotCheckSum = false;

			// -1 means no timeout (infinite)
			if (timeout == -1L) {
				notifyListener(0);
			} else {
				gotEndMark = true;
			}
		}

		return true;
	}

	/**
	 * @return if something is wrong, return false; otherwise return true.
	 *
	 * @throws InterruptedException
	 */
	private boolean parseResponse() throws InterruptedException {
		if (!gotPayloadLength) {
			payloadLength = queue.take();
			Log.i("delay","payloadLength = " + payloadLength);
			int length = payloadLength & 0xff;
			if (length != SIZE_SHORT) {
				TLog.log(TLog.LEVEL_ERROR, "%s::%s, %s, length(%d) != 2", TAG, "parseResponse", device.getAddress(), length);
				notifyListener(TConstant.ERROR_LENGTH);
				return false;
			}
			gotPayloadLength = true;

			return true;
		}

		if (!gotPayload) {
			for (int i = 0; i < SIZE_SHORT; i++) {
				binResponse[i] = queue.take();
				Log.i("delay","binResponse = " + binResponse[i]);
			}
			short firmwareError = TMathUtility.bytesToShort(binResponse, true);
			if (firmwareError != 0) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, firmware error: %d", TAG, "parseResponse", firmwareError);
			}
			gotPayload = true;
			return true;
		}

		if (!gotCheckSum) {
			checkSum = queue.take();
			Log.i("delay","checkSum = " + checkSum);

			if (!correctCheckSum(binResponse)) {
				notifyListener(TConstant.ERROR_CHECK_SUM);
				return false;
			}
			gotCheckSum = true;
			return true;
		}

		if (!gotEndMark) {
			endMark = queue.take();
			Log.i("delay","endMark = " + endMark);
			if (endMark != 's') {
				notifyListener(TConstant.ERROR_END_MARK);
				return false;
			}
			gotEndMark = true;
		}

		return true;
	}

	private int toTimeZone(byte time) {
		int timezone = (byte) (time & (byte) 0x0F);

		// for negative value
		if (TMathUtility.isSet(time, (byte) 0x04)) {
			timezone = timezone * -1;
		}

		return timezone;
	}

	/**
	 * @return the opCode
	 */
	@Override
	public byte getOpCode() {
		return opCode;
	}

	/**
	 * @return the type
	 */
	@Override
	public int getPacketType() {
		return type & 0x7F;
	}

	/**
	 * Get payload that is extracted from packet.
	 */
	@Override
	public byte[] getPayload() {
		return binNotify;// May be null
	}

	public void notifyListener(int errorCode) {
		if (listener == null) {
			return;
		}

		if (timeout == -1L) {
			if (errorCode != 0) {
				log.info("Listener onFailure, Timeout == INFINITE, Device: " + device.getSerialNo() + " errorCode: " + errorCode);
				listener.onFailure(device, errorCode);
			} else {
				listener.onSuccess(device, this);
			}
		} else {
			if (errorCode != 0) {
				log.info("Listener onFailure, Timeout != INFINITE, Device: " + device.getSerialNo() + " errorCode: " + errorCode);
				listener.onFailure(device, errorCode);
			} else {
				listener.onSuccess(device, this);
			}
		}
	}

	/**
	 * The bytes that the next pass of run() takes after the preamble: the opcode pass also takes
	 * the payload length, and the payload step takes the whole payload.
	 */
	private int bytesNeeded() {
		if (!gotType) {
			return 1;
		}
		if (!gotOpCode) {
			return 2;
		}
		if (gotPayloadLength && !gotPayload) {
			return ((byte) (type & 0x7f)) == 2 ? (payloadLength & 0xff) : SIZE_SHORT;
		}
		return 1;
	}

	/**
	 * Parse the packet from input stream.
	 */
	@Override
	public void run() {
		long timeInitial = 0;
		long timeFinal = 0;
		long timeElapse = 0;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		timeInitial = SystemClock.elapsedRealtime();

		parseInit();
		while (true) {
			timeFinal = SystemClock.elapsedRealtime();
			timeElapse = timeFinal - timeInitial;

			try {
				if (timeout != -1L) {
					if (timeElapse > timeout) {
						TLog.log(TLog.LEVEL_ERROR, "%s::%s %s: timeout(%d ~ %d)= %dms, user: %d", TAG, "run", device.getAddress(),
								timeInitial, timeFinal, timeElapse, timeout);
						log.error("Time out error from elapse > timeout");
						notifyListener(TConstant.ERROR_TIME_OUT);
						return;
					}
				} else {
					if (timeElapse > (timeLimit * 1000L)) {
						if (!hasNotifyInternalTimeout) {
							TLog.log(TLog.LEVEL_ERROR, "%s::%s %s: internal timeout(%d ~ %d)= %dms, user: %d", TAG, "run", device.getAddress(),
									timeInitial, timeFinal, timeElapse, timeout);
							log.error("Time out error from internalTimeout > timeLimit");
							notifyListener(TConstant.ERROR_TIME_OUT);
							hasNotifyInternalTimeout = true;
							return;
						} else {
							TLog.log(TLog.LEVEL_INFO, "%s::%s internal time out has notified!", TAG, "run");
							return;
						}
					}
				}

				if (!gotPreamble) {
					if (queue.size() < 6) {
						continue;
					}
					Byte data = queue.take();
					if (data == 'S') {
						gotPreamble = true;
					} else {
						TLog.log(TLog.LEVEL_WARNING, "%s::%s, \"not preamble\": %x", TAG, "run", data);
					}
					continue;
				}

				// A step's bytes are taken only once they have all arrived: take() would wait for
				// ever if the device stopped sending, and the timeout above would not be checked.
				if (queue.size() < bytesNeeded()) {
					continue;
				}

				if (!gotType) {
					Byte data = queue.take();
					type = data;
					int type = this.type & 0x7F;
					if (type < 0 || type > 2) {
						TLog.log(TLog.LEVEL_WARNING, "%s::%s, \"not type\": %x", TAG, "run", data);
						continue;
					}
					gotType = true;
					continue;
				}

				if (!gotOpCode) {
					opCode = queue.take();
					gotOpCode = true;
				}

				// type 2 is a notification, anything else a response
				if (((byte) (type & 0x7f)) == 2) {
					if (!parseNotify()) {
						break;
					}

					if (timeout == -1L) {
						timeInitial = SystemClock.elapsedRealtime();
					}

				} else {
					if (!parseResponse()) {
						break;
					}
				}

				if (timeout == -1L) {
					if (gotEndMark) {
						TLog.log(TLog.LEVEL_INFO, "%s::%s", TAG, "run");
						parseInit();
						timeInitial = SystemClock.elapsedRealtime();
					}
					continue;

				} else {
					if (gotEndMark) {
						break;
					}
					continue;
				}
			} catch (InterruptedException e) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, %s, %s", TAG, "run", device.getAddress(), "thread be interrupted");
				return;
			}
		}

		if (timeout != -1L && gotEndMark) {
			short ResultCode = TMathUtility.bytesToShort(binResponse, true);
			log.error("error from timeout != TConstant.INFINITE : " + ResultCode);
			notifyListener(ResultCode);
		}
	}

	public void setDevice(IValritiaDevice device) {
		this.device = device;
	}

	public void setListener(IDeviceAccess<IValritiaDevice, IValritiaPacket> listener) {
		this.listener = listener;
	}

	@Override
	public byte toByte(int index) {
		if (binNotify == null) {
			return 0;
		}

		if (binNotify.length <= index) {
			return 0;
		}

		return binNotify[index];
	}

	@Override
	public List<TComplianceRecord> toComplianceRecords(int count) {
		return null;
	}

	@Override
	public TComplianceRecord toComplianceRecord() {
		if (binNotify == null) {
			return null;
		}
		byte[] binRecord = TMathUtility.subArray(binNotify, 0, SIZE_COMPLIANCE_RECORD);
		if (binRecord == null) {
			return null;
		}

		TComplianceRecord complianceRecord = new TComplianceRecord();
		complianceRecord.setBinRecord(binRecord);
		complianceRecord.setStartDate(toDate(binRecord, 0));
		complianceRecord.setEndDate(toDate(binRecord, SIZE_DATE));
		complianceRecord.setTimeZone(toTimeZone(binRecord[SIZE_COMPLIANCE_RECORD - 1]));

		long data = TMathUtility.byteToLong(
				TMathUtility.subArray(binNotify, SIZE_COMPLIANCE_RECORD - SIZE_TREATMENT_TIME - 1, SIZE_TREATMENT_TIME), true);
		complianceRecord.setLeakage((int) (data & 0X000FFFFF));
		complianceRecord.setTreatment((int) ((data >> BITS_TREATMENT) & 0X000FFFFF));

		return complianceRecord;
	}

	private TDate toDate(byte[] binData, int offset) {
		if (binData == null) {
			return null;
		}
		byte[] binDate = TMathUtility.subArray(binData, offset, SIZE_DATE);
		if (binDate == null) {
			return null;
		}

		int year = (byte) (0xFF & binDate[0]) + 2000;
		byte month = (byte) (binDate[1] & 0xFF);
		byte day = (byte) (binDate[2] & 0xFF);
		byte hour = (byte) (binDate[3] & 0xFF);
		byte minute = (byte) (binDate[4] & 0xFF);

		TDate date = new TDate(year, month, day, hour, minute, 0);

		return date;
	}

	@Override
	public TDate toDate() { // Date

		if (binNotify == null) {
			return null;
		}
		byte[] binDate = TMathUtility.subArray(binNotify, 0, SIZE_DATE_TIME);
		if (binDate == null) {
			return null;
		}

		int year = (byte) (0xFF & binDate[7]) + 2000;
		byte month = (byte) (binDate[5] & 0xFF);
		byte day = (byte) (binDate[6] & 0xFF);
		byte hour = (byte) (binDate[0] & 0xFF);
		byte minute = (byte) (binDate[1] & 0xFF);
		byte second = (byte) (binDate[2] & 0xFF);

		int timezone = toTimeZone(binDate[SIZE_DATE_TIME - 1]);

		log.info("sync: TData toData: year: " + year +
				" month: " + month +
				" day: " + day +
				" hour: " + hour +
				" minute: " + minute +
				" second: " + second +
				" timezone: " + timezone);

		TDate date = new TDate(year, month, day, hour, minute, second);
		date.setTimeZone(timezone);

		return date;
	}

	@Override
	public float toFloat(int index) {
		if (binNotify == null) {
			return 0;
		}
		if (binNotify.length < (index + SIZE_FLOAT)) {
			return 0;
		}

		byte[] payload = new byte[SIZE_FLOAT];
		payload[0] = binNotify[index];
		payload[1] = binNotify[index + 1];
		payload[2] = binNotify[index + 2];
		payload[3] = binNotify[index + 3];

		return TMathUtility.bytesToFloat(payload, false);
	}

	public short toLittleEndianShort(int index) {
		if (binNotify == null) {
			return 0;
		}
		if (binNotify.length < index + SIZE_SHORT) {
			return 0;
		}

		byte[] payload = new byte[SIZE_SHORT];
		payload[0] = binNotify[index];
		payload[1] = binNotify[index + 1];

		return TMathUtility.bytesToShort(payload, false);
	}

	// serial number
	@Override
	public String toSerialNo() {

		if (binNotify == null) {
			return null;
		}

		Log.i("parser", "return: " + new String(binNotify));
		String test  = new String(binNotify);
		if (test.indexOf("R")==0){
			return test;
		}
		test = ExtendValritiaSerialNumber.extendValritiaSN(binNotify);

		return test;
	}

	@Override
	public short toShort(int index) {
		if (binNotify == null) {
			return 0;
		}
		if (binNotify.length < index + SIZE_SHORT) {
			return 0;
		}

		byte[] payload = new byte[SIZE_SHORT];
		payload[0] = binNotify[index];
		payload[1] = binNotify[index + 1];

		return TMathUtility.bytesToShort(payload, true);
	}

	@Override
	public TValritiaStatus toStatus() {
		if (binNotify == null) {
			return null;
		}

		int size = SIZE_FLOAT + SIZE_FLOAT + SIZE_SHORT;
		if (binNotify.length < size) {
			return null;
		}

		TValritiaStatus status = new TValritiaStatus();

		status.setPressure(toFloat(0));
		status.setBattery(toFloat(SIZE_FLOAT));

		// battery voltage scaled over the range above the empty level
		float minVol = 3.2F;
		status.setBatteryPercentage(Math.max(0F, (status.getBattery() - minVol) / 0.79999995F));
		TR07PacketUtility.makeStatusFlag(toLittleEndianShort(8) & 0xFFFF, status);

		return status;
	}

	@Override
	public String toString(int index) {
		if (binNotify == null) {
			return null;
		}

		String string = "";
		for (int i = 0; i < binNotify.length; i++) {
			if (binNotify[i] == 0) {
				continue;
			}

			if (binNotify[i] < 0x30) {
				string += String.format("%d", binNotify[i]);
			} else {
				string += (char) binNotify[i];
			}
		}
		return string;
	}

}
