/*
 * Runs BLE scan sessions, filters scan results and hands each accepted device to a per-type
 * factory that connects it. scan(timeout, listener, category) stores the timeout listener and
 * device category, then scan(int) claims the busy flag, tells the status listener, clears
 * scanConnections, starts the subclass scan() and schedules runTimeout. connect(device, rssi,
 * scanRecord) takes one scan result, checks its RSSI and category, then offers it to the valritia,
 * ECG, oximeter and circle ring handlers in turn, stopping at the first that claims it. When the
 * timeout fires, the scan is stopped, every device in the three typed queues is closed and
 * timeoutListener is told. Subclasses supply scan() and processBonded().
 */
package com.valritia.inaplab.service.ble.bluetooth;

import logging.LogUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.ecg.IEcgDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.device.IDeviceStatus;
import com.valritia.inaplab.service.ble.device.ITimeout;
import com.valritia.inaplab.service.ble.utility.TCpuUtility;
import com.valritia.inaplab.service.ble.utility.TLog;
import com.valritia.inaplab.service.ble.utility.TStringUtility;

import io.mega.megablelib.MegaAdvParse;
import io.mega.megablelib.MegaBleClient;
import io.mega.megablelib.model.bean.MegaAdvOnly;
import io.mega.megablelib.model.bean.MegaAdvertisingParsedEntity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

public abstract class ABle implements IBle {
	/**
	 * Default RSSI floor in dBm, copied into minRssi by the constructor; for example a result at
	 * -70 is dropped because -70 < -60.
	 */
	public static final int MIN_RSSI = -60;
	private static final Logger log = LoggerFactory.getLogger(ABle.class);
	public static final String TAG = ABle.class.getSimpleName();
	protected BluetoothAdapter adapter;
	protected Context context;
	/**
	 * All device queues are created with capacity 100 in the constructor; ArrayBlockingQueue.add
	 * throws IllegalStateException once a queue is full.
	 */
	protected ArrayBlockingQueue<GeneralDevice> bleDevices;
	protected ArrayBlockingQueue<IValritiaDevice> valritiaDevices;
	protected ArrayBlockingQueue<IEcgDevice> ecgDevices;
	protected ArrayBlockingQueue<IOximeterDevice> oximeterDevices;
	protected Handler handler;
	/**
	 * True from a successful claim in scan(int) until stopScan or a failed scan() clears it;
	 * isBusy reads it.
	 */
	protected AtomicBoolean busy;
	/**
	 * Seconds, as given to scan(int); -1 means no timeout is scheduled.
	 */
	protected int timeout;
	protected boolean autoConnect;
	protected IDeviceStatus<IBle> statusListener;
	protected IBleEvent<GeneralDevice> bleDeviceListener;
	protected ITimeout<IBle> timeoutListener;
	protected DeviceCategory deviceCategory;
	protected int minRssi;
	/**
	 * MAC addresses refused by legalMac, checked before the filter list; capacity 255.
	 */
	protected ArrayBlockingQueue<String> blackLists;
	/**
	 * When non-empty, acts as an allow list in legalMac; when empty, every address not
	 * black-listed passes.
	 */
	protected ArrayBlockingQueue<String> filterMacs;
	/**
	 * Cap compared in hasConnected against the size of scanConnections; setMaxConnection raises
	 * values below 1 to 1.
	 */
	protected int maxConnection;
	/**
	 * Addresses seen during the current scan; cleared at the start of each scan(int).
	 */
	protected ArrayBlockingQueue<String> scanConnections;
	/**
	 * Posted with a delay by scan(int) and cancelled by stopScan. stopScan runs first so busy is
	 * cleared and the status listener hears false before devices are closed and the timeout
	 * listener is called.
	 */
	private Runnable runTimeout = new Runnable() {
		@Override
		public void run() {
			TLog.log(TLog.LEVEL_INFO, "%s::%s", TAG, "runTimeout");
			stopScan();
			closeAll();
			if (timeoutListener != null) {
				timeoutListener.onTimeout(ABle.this);
			}
		}
	};

	/**
	 * new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
	 * that has one, or Handler throws.
	 */
	public ABle(Context context) {
		bleDevices = new ArrayBlockingQueue<GeneralDevice>(100);
		valritiaDevices = new ArrayBlockingQueue<IValritiaDevice>(100);
		ecgDevices = new ArrayBlockingQueue<IEcgDevice>(100);
		oximeterDevices = new ArrayBlockingQueue<IOximeterDevice>(100);
		autoConnect = true;
		blackLists = new ArrayBlockingQueue<String>(255);
		filterMacs = new ArrayBlockingQueue<String>(100);
		scanConnections = new ArrayBlockingQueue<String>(100);
		this.context = context;
		BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter returns null on hardware without Bluetooth, which isEnabled allows for.
		adapter = btManager.getAdapter();
		autoConnect = true;
		minRssi = MIN_RSSI;
		// Default cap is twice the core count, for example 4 cores give 8.
		maxConnection = TCpuUtility.getNumberOfCore() * 2;
		handler = new Handler();
		busy = new AtomicBoolean();
	}

	/**
	 * Treats the device as already connected when the cap is reached, even for a new address;
	 * otherwise matches the address by case-sensitive string equality against the three typed
	 * queues and then scanConnections.
	 */
	private synchronized boolean hasConnected(BluetoothDevice bluetoothDevice) {
		if (scanConnections.size() >= maxConnection) {
			TLog.log(TLog.LEVEL_WARNING, "%s::%s, too many connections(%d, %d)", TAG, "hasConnected", scanConnections.size(),
					maxConnection);
			return true;
		}
		String macAddress = bluetoothDevice.getAddress();
		for (IValritiaDevice device : valritiaDevices) {
			if (device.getAddress().equals(macAddress)) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, the valritia device(%s) has been connected", TAG, "hasConnected",
						macAddress);
				return true;
			}
		}
		for (IEcgDevice device : ecgDevices) {
			if (device.getAddress().equals(macAddress)) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, the ecg device(%s) has been connected", TAG, "hasConnected", macAddress);
				return true;
			}
		}
		for (IOximeterDevice device : oximeterDevices) {
			if (device.getAddress().equals(macAddress)) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, the oximeter device(%s) has been connected", TAG, "hasConnected",
						macAddress);
				return true;
			}
		}
		for (String address : scanConnections) {
			if (address.equals(macAddress)) {
				TLog.log(TLog.LEVEL_WARNING, "%s::%s, the device(%s) has been connected at scan periodic", TAG, "hasConnected",
						macAddress);
				return true;
			}
		}
		return false;
	}

	/**
	 * Black list wins over the filter list: an address in both is refused. An empty filter list
	 * admits every address not black-listed.
	 */
	private synchronized boolean legalMac(String macAddress) {
		if (blackLists.contains(macAddress)) {
			TLog.log(TLog.LEVEL_WARNING, "%s::%s, is black list: %s", TAG, "legalMac", macAddress);
			return false;
		}
		if (filterMacs.size() == 0) {
			return true;
		}
		if (!filterMacs.contains(macAddress)) {
			TLog.log(TLog.LEVEL_WARNING, "%s::%s, filter out: %s", TAG, "connect", macAddress);
			return false;
		}
		return true;
	}

	/**
	 * The threshold is inclusive: with minRssi -60, a reading of -60 passes and -61 fails.
	 */
	private synchronized boolean legalRssi(int startScanRssi, String macAddress) {
		if (startScanRssi < minRssi) {
			return false;
		}
		return true;
	}

	@Override
	public synchronized void addBlackList(String macAddres) {
		this.blackLists.add(macAddres);
	}

	@Override
	public synchronized void addFilterMac(String macAddress) {
		if (TStringUtility.isEmpty(macAddress)) {
			return;
		}
		if (filterMacs.contains(macAddress)) {
			return;
		}
		filterMacs.add(macAddress);
	}

	@Override
	public synchronized void addFilterMacs(List<String> macAddresses) {
		if (macAddresses == null) {
			return;
		}
		filterMacs.clear();
		for (String address : macAddresses) {
			filterMacs.add(address);
		}
	}

	/**
	 * Starts the platform scan; called by scan(int) after busy is claimed, and any exception it
	 * throws clears busy again.
	 */
	public abstract void scan();

	@Override
	public void autoConnect(boolean value) {
		this.autoConnect = value;
	}

	@Override
	public int checkPermission() {
		if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
			return REQUEST_BLUETOOTH;
		}
		if (ContextCompat.checkSelfPermission(context,
				android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
			return REQUEST_BLE_ADMIN;
		}
		return 0;
	}

	@Override
	public void clearBlackList() {
		blackLists.clear();
	}

	@Override
	public void clearFilterMac() {
		filterMacs.clear();
	}

	@Override
	public void close(Object device) {

		// Only valritia devices are handled; other objects are ignored.
		if (device instanceof IValritiaDevice) {
			closeValritiaDevice((IValritiaDevice) device);
		}

	}

	@Override
	public void closeAll() {
		TLog.log(TLog.LEVEL_INFO, "%s::%s", TAG, "closeAll");
		for (IValritiaDevice device : valritiaDevices) {
			device.close();
		}
		for (IEcgDevice device : ecgDevices) {
			device.close();
		}
		for (IOximeterDevice device : oximeterDevices) {
			device.close();
		}
	}

	@Override
	public void closeExclusion(Object device) {

		if (device instanceof IValritiaDevice) {
			IValritiaDevice valritiaDevice = (IValritiaDevice) device;
			closeExclusionValritiaDevice(valritiaDevice);
		}

		if (device instanceof IOximeterDevice) {
			IOximeterDevice oximeterDevice = (IOximeterDevice) device;
			closeExclusionOximterDevice(oximeterDevice);
		}

	}

	/**
	 * Closes and removes every oximeter except those equal to the one given, which stay open and
	 * queued. If close throws, that device is logged and left in the queue.
	 */
	public void closeExclusionOximterDevice(IOximeterDevice oximeterDevice) {
		Iterator<IOximeterDevice> itr = oximeterDevices.iterator();
		while (itr.hasNext()) {
			IOximeterDevice device = itr.next();
			try {
				// Empty branch deliberately keeps the matching device.
				if (device.equals(oximeterDevice)) {
				} else {
					device.close();
					itr.remove();
				}
			} catch (Exception e) {
				TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "closeExclusionOximterDevice", e.toString());
				continue;
			}
		}
	}

	/**
	 * Same pattern as the oximeter version: every valritia device except those equal to the
	 * argument is closed and removed.
	 */
	public void closeExclusionValritiaDevice(IValritiaDevice valritiaDevice) {
		Iterator<IValritiaDevice> itr = valritiaDevices.iterator();
		while (itr.hasNext()) {
			IValritiaDevice device = itr.next();
			try {
				if (device.equals(valritiaDevice)) {
				} else {
					device.close();
					itr.remove();
				}
			} catch (Exception e) {
				TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "closeExclusionValritiaDevice", e.toString());
				continue;
			}
		}
	}

	/**
	 * Closes and removes only the first equal device, then stops. If close throws, that entry
	 * stays queued and the search goes on.
	 */
	public void closeValritiaDevice(IValritiaDevice valritiaDevice) {
		Iterator<IValritiaDevice> itr = valritiaDevices.iterator();
		while (itr.hasNext()) {
			try {
				// next() sits inside the try so its failure is logged like a close failure.
				IValritiaDevice device = itr.next();
				if (device.equals(valritiaDevice)) {
					device.close();
					itr.remove();
					break;
				}
			} catch (Exception e) {
				TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "close", e.toString());
				continue;
			}
		}
	}

	/**
	 * Gate order is RSSI threshold, then category support; black list, filter list and cap are
	 * checked elsewhere. For example, at -55 dBm with the default floor, a supported device moves
	 * on to the handlers.
	 */
	public synchronized void connect(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
		if (!legalRssi(rssi, bluetoothDevice.getAddress())) {
			return;
		}
		// deviceCategory is whatever the last three-argument scan stored, null before the first
		// one.
		if (!legalDevice(bluetoothDevice, deviceCategory)) {
			return;
		}
		// The first handler that returns true wins, so a device claimed as valritia is never
		// offered to the later ones.
		if (hasProcessValritiaDevice(bluetoothDevice, rssi)) {
			return;
		}
		if (hasProcessEcgDevice(bluetoothDevice, rssi)) {
			return;
		}
		if (hasProcessOximeterDevice(bluetoothDevice, rssi)) {
			return;
		}
		Log.d("///", bluetoothDevice.getName() + " Before hasProcessCircleRingDevice");
		if (hasProcessCircleRingDevice(bluetoothDevice, rssi, scanRecord)) {
			return;
		}
		TLog.log(TLog.LEVEL_ERROR, "%s::%s, unexpected error", TAG, "connect");
	}

	@Override
	public void disconnect() {
		closeAll();
	}

	@Override
	public void enable() {
		// BluetoothAdapter.enable returns before the radio is on; isEnabled reports the result
		// later.
		adapter.enable();
	}

	@Override
	public synchronized BlockingQueue<String> getBlackList() {
		return blackLists;
	}

	@Override
	public ArrayBlockingQueue<GeneralDevice> getBleDevices() {
		return bleDevices;
	}

	@Override
	public IBleEvent<GeneralDevice> getBleDeviceListener() {
		return bleDeviceListener;
	}

	@Override
	public synchronized BlockingQueue<String> getFilterMacs() {
		return filterMacs;
	}

	@Override
	public synchronized BlockingQueue<String> getScanConnections() {
        return scanConnections;
    }

    /**
     * Claims the device only if TValritiaBluetooth yields a CircleRing. Advertisement data is taken
     * from MegaAdvParse first, then MegaBleClient, else none. Any exception, including a null
     * scanRecord, is logged and reported as not handled.
     */
    public synchronized boolean hasProcessCircleRingDevice(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
		try {
			CircleRing device = TValritiaBluetooth.circleRing(context, this, bluetoothDevice);
			// A null result from the factory falls through to return false so connect logs its
			// error.
			if (device != null) {
				TLog.log(TLog.LEVEL_INFO, "%s::%s, start to connect (%s)", TAG, "hasProcessCircleRingDevice",
						bluetoothDevice.getAddress());
				Log.d("///", bluetoothDevice.getName() + " Before CircleRing notifyConnected");

                MegaAdvOnly megaAdvOnly = MegaAdvParse.parse(scanRecord.getBytes());
                if (megaAdvOnly == null) {
                    MegaAdvertisingParsedEntity entity = MegaBleClient.parseScanRecord(bluetoothDevice, scanRecord.getBytes());
                    if (entity != null) {
                        Log.d("///", "MegaAdvertisingParsedEntity toString: " + entity.toString());
                        device.notifyConnected(this, bluetoothDevice, entity);
                    } else {
                        device.notifyConnected(this, bluetoothDevice);
                    }
                } else {
                    Log.d("///", "MegaAdvOnly toString: " + megaAdvOnly.toString());
                    device.notifyConnected(this, bluetoothDevice, megaAdvOnly);
                }

				return true;
			}
		} catch (Exception e) {
			TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "hasProcessCircleRingDevice", e.toString());
		}
		return false;
	}

	/**
	 * Unlike its neighbours this handler has no try/catch, so an exception from the factory or
	 * connect() reaches the caller of connect and the later handlers are not tried.
	 */
	public synchronized boolean hasProcessEcgDevice(BluetoothDevice bluetoothDevice, int rssi) {
		IBleDevice device = TValritiaBluetooth.ecgDevice(context, this, bluetoothDevice);
		if (device != null) {
			// RSSI is set before connect() so the device holds it from the start.
			device.setRssi(rssi);
			device.connect();
			return true;
		}
		return false;
	}

	/**
	 * Exceptions from the factory or connect() are logged and reported as not handled, so connect
	 * moves on to the circle ring handler.
	 */
	public synchronized boolean hasProcessOximeterDevice(BluetoothDevice bluetoothDevice, int rssi) {
		try {
			IBleDevice device = TValritiaBluetooth.oximeterDevice(context, this, bluetoothDevice);
			if (device != null) {
				TLog.log(TLog.LEVEL_INFO, "%s::%s, start to connect (%s)", TAG, "hasProcessOximeterDevice",
						bluetoothDevice.getAddress());
				device.setRssi(rssi);
				device.connect();
				return true;
			}
		} catch (Exception e) {
			TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "hasProcessValritiaDevice", e.toString());
		}
		return false;
	}

	/**
	 * First handler tried by both connect methods; failures are logged and reported as not
	 * handled.
	 */
	public synchronized boolean hasProcessValritiaDevice(BluetoothDevice bluetoothDevice, int rssi) {
		try {
			IBleDevice device = TValritiaBluetooth.valritiaDevice(context, this, bluetoothDevice);
			if (device != null) {
				TLog.log(TLog.LEVEL_INFO, "%s::%s, start to connect (%s)", TAG, "hasProcessValritiaDevice",
						bluetoothDevice.getAddress());
				device.setRssi(rssi);
				device.connect();
				return true;
			}
		} catch (Exception e) {
			TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "hasProcessValritiaDevice", e.toString());
		}
		return false;
	}

	@Override
	public boolean isBusy() {
		return busy.get();
	}

	@Override
	public boolean isEnabled() {
		if (adapter == null) {
			return false;
		}
		return adapter.isEnabled();
	}

	/**
	 * Delegates entirely to TValritiaBluetooth.isSupportDevice with the given category.
	 */
	public synchronized boolean legalDevice(BluetoothDevice bluetoothDevice, DeviceCategory deviceCategory) {
		if (!TValritiaBluetooth.isSupportDevice(bluetoothDevice, deviceCategory)) {
			return false;
		}
		return true;
	}

	public abstract void processBonded();

	/**
	 * Timeout is in seconds: 10 posts runTimeout after 10000 ms, and the long multiply keeps large
	 * values from overflowing int. 0 schedules it with no delay.
	 */
	public void scan(final int timeout) {
		// compareAndSet lets only one caller start a scan while busy is false; the others get
		// false.
		final boolean available = busy.compareAndSet(false, true);
		if (this.statusListener != null) {
			// The status listener hears the result both when the scan is claimed (true) and when
			// it is refused (false), later on the handler's thread.
			this.handler.post(new Runnable() {
				@Override
				public void run() {
                    LogUtils.appendAndLog(new StringBuilder("scan() available : "), available, log);
					statusListener.onStatusChanged(ABle.this, available);
				}
			});
		}
		if (available == false) {
			TLog.log(TLog.LEVEL_INFO, "%s::%s, busy", TAG, "scan");
			return;
		}
		try {
			this.timeout = timeout;
			// Resets the per-scan address list so the connection cap counts from zero for the new
			// scan.
			scanConnections.clear();
			scan();
			// -1 means scan without a timeout
			if (timeout != -1) {
				handler.postDelayed(runTimeout, (timeout * 1000L));
			} else {
				TLog.log(TLog.LEVEL_INFO, "%s::%s, infinite", TAG, "scan");
			}

		} catch (Exception e) {
			TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "scan", e.toString());
			// Releases the claim so a later scan can start; runTimeout was not posted on this
			// path.
			busy.set(false);
		}
	}

	@Override
	public synchronized void setBlackList(List<String> blacks) {
		if (blacks == null) {
			return;
		}
		blackLists.clear();
		for (String s : blacks) {
			blackLists.add(s);
		}
	}

	@Override
	public void setBleDeviceListener(IBleEvent<GeneralDevice> bleDeviceListener) {
		this.bleDeviceListener = bleDeviceListener;
	}

	@Override
	public void setMaxConnection(int max) {
		// Zero and negative values become 1, so at least one connection is always allowed.
		if (max <= 0) {
			max = 1;
		}
		this.maxConnection = max;
	}

	@Override
	public void setOnStatusChangeListener(IDeviceStatus<IBle> listener) {
		this.statusListener = listener;
	}

	@Override
	public void setRssiThreshold(int rssi) {
		minRssi = rssi;
	}

	@Override
	public synchronized void stopScan() {
		busy.set(false);
		handler.removeCallbacks(runTimeout);
		if (statusListener != null) {
			statusListener.onStatusChanged(this, false);
		}
	}

	@Override
	public synchronized void scan(int timeout, ITimeout<IBle> timeoutListener, DeviceCategory deviceCategory) {
		this.timeoutListener = timeoutListener;
		this.deviceCategory = deviceCategory;
		scan(timeout);
	}

	/**
	 * Direct path: no RSSI check, RSSI recorded as 0, and the circle ring handler is not tried.
	 */
	public synchronized void connect(BluetoothDevice bluetoothDevice, DeviceWithGeneralDevice options) {
		if (!legalDevice(bluetoothDevice, deviceCategory)) {
			return;
		}
		if (hasProcessValritiaDevice(bluetoothDevice, 0)) {
			return;
		}
		if (hasProcessEcgDevice(bluetoothDevice, 0)) {
			return;
		}
		if (hasProcessOximeterDevice(bluetoothDevice, 0)) {
			return;
		}
		TLog.log(TLog.LEVEL_ERROR, "%s::%s, unexpected error", TAG, "connect");

	}

}
