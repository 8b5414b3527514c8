/*
 * Reads a range of compliance records from a Valritia device one at a time, walking the index
 * downward and reporting each record and the final outcome to an IOnReadCompliance listener.
 * doInBackground takes the start and end indices, and getMaxComplianceRecord asks the device for
 * the highest record index. enumerateComplianceRecord and readOneRecord then call each other
 * through device callbacks, so only one request is outstanding at a time. The fields hold the
 * shared state of the walk, and a device failure at any step ends it with onFailure.
 */
package com.valritia.inaplab.service.record.task;

import logging.LogUtils;

import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.concurrent.AsyncTaskExecutorService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ReadComplianceRecordFromConsole extends AsyncTaskExecutorService<Integer, Void, Void>
{
	private IValritiaDevice device;
	private IOnReadCompliance listener;
	private int startIndex;
	private int endIndex;
	/**
	 * Start index kept unchanged and handed back to the listener in onSuccess.
	 */
	private int backupIndex;
	private boolean hasMarkCount = false;
	/**
	 * Records still to read; set to startIndex minus endIndex and decremented before each read.
	 */
	private int count;
	/**
	 * Highest record index reported by the device; readOneRecord wraps to it when the index falls
	 * to zero or below.
	 */
	private int max;
	/**
	 * Index of the last record requested; each read decrements it first.
	 */
	private int index;
	/**
	 * The initial count, passed to onReading as the total for progress.
	 */
	private int countDenominator;

	public ReadComplianceRecordFromConsole(IValritiaDevice device, IOnReadCompliance listener)
	{
		this.device = device;
		this.listener = listener;
	}

	/**
	 * reads the next record while any remain, otherwise reports success
	 */
	private void enumerateComplianceRecord()
	{
		log.info("enumerateComplianceRecord count: " + count);
		// Post-decrement: with count 2 this reads twice, and on the third call 0 fails the test so
		// onSuccess fires; a negative count, from endIndex above startIndex, reads nothing.
		if (this.count-- > 0)
		{
			this.readOneRecord();
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String endTime = sdf.format(new Date());
			listener.onSuccess(this, backupIndex);
		}
	}

	private void getMaxComplianceRecord()
	{
		hasMarkCount = false;
		device.getMaxComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>()
		{
			@Override
			public void onFailure(IValritiaDevice device, int errorCode)
			{
				log.info("ReadComplianceRecord error from getMaxComplianceRecord");
				listener.onFailure(ReadComplianceRecordFromConsole.this);
			}

			@Override
			public void onSuccess(IValritiaDevice device, Integer max)
			{
				ReadComplianceRecordFromConsole.this.max = max;
				// Example: startIndex 5 and endIndex 2 give count 3, which reads indices 4, 3 and
				// 2.
				ReadComplianceRecordFromConsole.this.count = ReadComplianceRecordFromConsole.this.startIndex - ReadComplianceRecordFromConsole.this.endIndex;
				ReadComplianceRecordFromConsole.this.index = ReadComplianceRecordFromConsole.this.startIndex;

				log.info("compliance :  Device: " + device.getModel() + " " + device.getModelName() + " max = " + ReadComplianceRecordFromConsole.this.max + ",  count = " + ReadComplianceRecordFromConsole.this.count
						+ ",  index = " + ReadComplianceRecordFromConsole.this.index);
				// The loop body runs once, saving count as countDenominator before any read lowers
				// it.
				do
				{
					log.info("comliance : hasMarkCount = " + hasMarkCount);
					ReadComplianceRecordFromConsole.this.countDenominator = ReadComplianceRecordFromConsole.this.count;
					hasMarkCount = true;

				}
				while (hasMarkCount == false);
				ReadComplianceRecordFromConsole.this.enumerateComplianceRecord();
			}
		});
	}

	/**
	 * Requests the record one below the current index, wrapping to max; e.g. startIndex 2,
	 * endIndex 0 and max 10 read index 1, then index 10.
	 */
	private void readOneRecord()
	{
		if (--this.index <= 0)
		{
			log.info("ComplianceRecord --index <= 0");
			this.index = this.max;
		}
		log.info("ComplianceRecord readOneRecord index: " + this.index + " Max: " + this.max);
		this.device.getComplianceRecord(this.index, 1, new IDeviceAccess<IValritiaDevice, TComplianceRecord>()
		{
			@Override
			public void onSuccess(IValritiaDevice device, TComplianceRecord complianceRecord)
			{
				// count here is the number of records still to read after this one, and
				// countDenominator is the total.
				ReadComplianceRecordFromConsole.this.listener.onReading(ReadComplianceRecordFromConsole.this, complianceRecord, ReadComplianceRecordFromConsole.this.count, ReadComplianceRecordFromConsole.this.countDenominator);
				// Starting the next read from this callback keeps the requests strictly
				// sequential.
				enumerateComplianceRecord();
			}

			@Override
			public void onFailure(IValritiaDevice device, int errorCode)
			{
				LogUtils.logWithValue("ReadComplianceRecord error from readOneRecord errorCode: ", errorCode, log);
				listener.onFailure(ReadComplianceRecordFromConsole.this);
			}
		});
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string to epoch milliseconds and returns 0 when parsing fails.
	 */
	private long transeStringDateToLong(String date)
	{
		long time = 0;
		DateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			time = fm.parse(date).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;
	}

	@Override
	public Void doInBackground(Integer... params)
	{
		// Needs at least two parameters: params[0] is the start index and params[1] the end index.
		if (params != null && params.length >= 2)
		{
			this.startIndex = params[0];
			this.endIndex = params[1];
			this.backupIndex = this.startIndex;
			log.info("compliance : startIndex = " + this.startIndex + ",  endIndex = " + this.endIndex);
			// Equal indices leave nothing to read, so success is reported without contacting the
			// device.
			if (startIndex == this.endIndex)
			{
				this.listener.onSuccess(this, this.backupIndex);
				return null;
			}
			// The outcome is reported only through the listener; the return value is always null.
			this.getMaxComplianceRecord();
		}
		else
		{
			log.info("ReadComplianceRecord error from doInBackGround");
			this.listener.onFailure(this);
		}
		return null;
	}

	/**
	 * Callbacks for one read: onSuccess receives the original start index, and onReading fires
	 * once for each record read.
	 */
	public static interface IOnReadCompliance
	{
		public void onSuccess(ReadComplianceRecordFromConsole instance, int index);

		public void onReading(ReadComplianceRecordFromConsole instance, TComplianceRecord complianceRecord, int count, int countDenominator);

	    public void onFailure(ReadComplianceRecordFromConsole instance);
	}

}
