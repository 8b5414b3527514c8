/*
 * Logs Bluetooth connect and disconnect events. setUp subscribes to the two input subjects, and
 * each subscription only writes a log line per item. Errors on either stream are dropped without a
 * log and end that subscription. Nothing in this class emits on output.deviceSubject.
 */
package com.valritia.inaplab.view.scan;

import android.util.Log;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.view.base.BaseViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.subjects.PublishSubject;

public class BluetoothDeviceViewModel extends BaseViewModel
{	
    SearchDeviceViewModel searchDeviceViewModel;
    
    public class Input
    {
    	// 當裝置連線成功
        public PublishSubject connectSubject = PublishSubject.create();
        
        // 當裝置斷線後
        public PublishSubject disconnectSubject = PublishSubject.create();
    }
    
    public class Output
    {
    	public PublishSubject deviceSubject = PublishSubject.create();
    }
    
    public Input input = new Input();
    public Output output = new Output();
    
    public
    void onConnect(final PublishSubject connectSubject)
	{
		// Items are treated as GeneralDevice but only trigger a log line; the device is not read.
		addDisposable(connectSubject.subscribe(new Consumer<GeneralDevice>()
		{
			@Override
			public void accept(final GeneralDevice device)
			{
				Log.i("scan", "on connect.");
			}
		}, new Consumer<Throwable>()
		{
			// An error ends the connect subscription silently; later connect events are no longer
			// logged.
			@Override
			public void accept(final Throwable throwable)
			{
			}
		}));
	}
    
    // 藍牙裝置斷線
    public
	void onDisconnect(final PublishSubject disconnectSubject)
	{
		addDisposable(disconnectSubject.subscribe(new Consumer<GeneralDevice>()
		{
			@Override
			public void accept(final GeneralDevice device)
			{
				Log.i("scan", "on disconnect.");
			}
		}, new Consumer<Throwable>()
		{
			@Override
			public void accept(final Throwable throwable)
			{
			}
		}));
	}
	
	public
	boolean setUp()
	{
		// Stays false if either subject was replaced with null or subscribing threw, since the
		// exception is swallowed.
		boolean bReturn = false;
		try
		{
			if (input.connectSubject != null && input.disconnectSubject != null)
			{
				// Both subscriptions are made in turn; if onDisconnect throws, the connect
				// subscription stays registered even though setUp returns false.
				onConnect(input.connectSubject);
				onDisconnect(input.disconnectSubject);
				
				bReturn = true;
			}
			
		} catch (Exception e)
		{
		}
		return bReturn;
	}
}
