package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TLog;

import java.util.concurrent.BlockingQueue;

public class TR03ResponseParser extends AR03Parser
{
	public static final String TAG = "TR03ResponseParser";
	
	public TR03ResponseParser( IValritiaDevice target, BlockingQueue<Byte> queue, IDeviceAccess<IValritiaDevice, IValritiaPacket> listener, final int maxLength, final long timeout)
	{
		super( target, queue, listener, maxLength, timeout);
	}
	@Override
	public int getPacketType()
	{
		return 0;
	}
	@Override
	public void initParser()
	{
	}
	@Override
	public synchronized boolean isLegalLength()
	{
		if( payloadLength + 4 <= this.queue.size() ) {
			return true;
		}
		return false;
	}
	@Override
	public synchronized boolean parse() throws InterruptedException
	{
		Byte temp = this.queue.take();
		if( temp != 0x3D ) {
			TLog.log( TLog.LEVEL_WARNING, "%s::%s, start is wrong: %x", TAG, "parse", temp );
			return false;
		}
		
		temp = this.queue.take();
		if( temp != 0x3D ) {
			TLog.log( TLog.LEVEL_WARNING, "%s::%s, next is wrong: %x", TAG, "parse", temp );
			return false;
		}
		
		byte checksum = opCode = this.queue.take();
		if( payloadLength > 0 ) {
			payload = new byte[payloadLength];
		}
		for( int i = 0; i < payloadLength; i++ ) {
			byte p = this.queue.take();
			payload[i] = p;
			checksum ^= p;
		}
		
		byte vChecksum = this.queue.take();
		if( vChecksum != checksum ) {
			TLog.log( TLog.LEVEL_WARNING, "%s::%s, check sum error: calculate(%x), packet(%x)", TAG, "parse", checksum, vChecksum );
			return false;
		}

		notifyListener( 0 );
		return true;
	}
	@Override
	public String whoAmI()
	{
		return TAG;
	}
}
