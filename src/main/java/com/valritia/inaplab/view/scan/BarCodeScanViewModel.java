/*
 * Relays scan-pass events: setUp subscribes to input.qrCodeScanPassSubject, and each item it
 * receives is sent on as true through output.qrCodeScanPassSubject. The controller listens to that
 * output to navigate. It also reads input.checkSerialNo as the expected serial. The dependency
 * fields are filled in by the subclass.
 */
package com.valritia.inaplab.view.scan;

import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

@Slf4j
public class BarCodeScanViewModel extends BaseViewModel
{
    DataSource dataSource;
    
    SearchDeviceViewModel searchDeviceViewModel;
    
    NavigationViewModel navigationViewModel;
    
    public static class Input
    {
        public BehaviorSubject barCodeResultGet = BehaviorSubject.create();
        public PublishSubject removeBarcodeFragmentSubject = PublishSubject.create();
        public PublishSubject qrCodeScanPassSubject = PublishSubject.create();
        /**
         * Being a BehaviorSubject, it keeps the latest expected serial for getValue; getValue
         * gives null until a value is emitted.
         */
        public BehaviorSubject checkSerialNo = BehaviorSubject.create();
    }
    
    public static class Output
    {
    	// QRCode 檢查完成，且沒有問題
        public PublishSubject qrCodeScanPassSubject = PublishSubject.create();
    }
    
    public Input input = new Input();
    public Output output = new Output();
    
    /**
     * The incoming value is ignored and true is always forwarded; errors are logged and end the
     * subscription.
     */
    public void onQrCodeScanPassSubject(Observable<Boolean> qrCodeScanPassSubject)
    {
    	try
	    {
    		addDisposable(qrCodeScanPassSubject
				.subscribe(new Consumer<Boolean>()
				{
					@Override
					public
					void accept(Boolean bBypassCheck)
					{
						// 走到這裡，表示掃描沒有問題，根本少了判別，留給上游吧：XD
						output.qrCodeScanPassSubject.onNext(true);
					}
				}, new Consumer<Throwable>()
				{
					@Override
					public
					void accept(final Throwable throwable)
					{
						log.info("", throwable);
					}
				}));
	    } catch (Exception ex)
	    {
	        log.error("", ex);
	    }
    }
    
    public boolean setUp()
	{
	    // onQrCodeScanPassSubject catches and logs its own exceptions, so only an error escaping
	    // that call makes this false.
	    boolean bReturn = true;
	    try
	    {
	    	// Input is a PublishSubject, so items emitted before this subscription are not
	    	// delivered.
	    	onQrCodeScanPassSubject(input.qrCodeScanPassSubject);
	    	
	    } catch (Exception ex)
	    {
	        log.error("BarCodeScanViewModel setUp error:", ex);
	        bReturn = false;
	    }
		return bReturn;
	}
}
