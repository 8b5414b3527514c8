/*
 * A camera scan screen that checks a scanned code against the expected serial number and picks the
 * next screen. The result is sent to the navigation view model's fragment stream. On a match it
 * goes to treatment mode. Otherwise it goes to the device list and shows a mismatch toast. init
 * subscribes to the view model's pass stream, which also leads to treatment mode, and then turns
 * on the capture helper's scan settings. The injected fields must be set before init runs.
 * Subscriptions are collected in one composite that view and fragment teardown release.
 */
package com.valritia.inaplab.view.scan;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.device.DeviceSettingViewController;
import com.valritia.inaplab.view.device.TreatmentModeViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;

import scanner.CaptureFragment;
import scanner.CaptureHelper;

import serial.SerialNumberUtility;

import androidx.lifecycle.viewmodel.CreationExtras;

@Slf4j
public class BarCodeScanViewController extends CaptureFragment
{
	public final static String TAG = BarCodeScanViewController.class.getSimpleName();
	
	/**
	 * Created on demand by addDisposable and disposed in onDestroyView and onDestroy, so it is
	 * null outside that span.
	 */
	private CompositeDisposable compositeDisposable;
	
    /**
     * None of these four fields is assigned here; the subclass fills them in during onCreate,
     * before init can run.
     */
    DataSource dataSource;
    
    BarCodeScanViewModel barCodeScanViewModel;
    
    SearchDeviceViewModel searchDeviceViewModel;
    
    NavigationViewModel navigationViewModel;
    
    @Override
    public
    CreationExtras getDefaultViewModelCreationExtras()
    {
        // Empty extras instead of the fragment's defaults, so view model factories get no default
        // creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
    
    public
    void init()
    {
    	try
        {
    		// setUp reports false only when its subscription setup threw; then nothing is
    		// subscribed and the capture settings stay untouched.
    		if (barCodeScanViewModel.setUp())
    		{
    			// Subscribes to the output stream before scanning is enabled, so a pass emitted
    			// once scanning starts is not missed.
    			onQrCodeScanPass(barCodeScanViewModel.output.qrCodeScanPassSubject);
    			
    			final CaptureHelper captureHelper = getCaptureHelper();
                
                // Each setting is written both on the helper and on its nested settings object,
                // whose presence is checked because it may be null.
                captureHelper.autoFocusEnabled = true;
    			if (captureHelper.cameraSettings != null)
                {
                	captureHelper.cameraSettings.cameraEnabled = true;
                }
                
                captureHelper.continuousScan = true;
                if (captureHelper.scanSettings != null)
                {
                	captureHelper.scanSettings.scanEnabled = true;
                }
                
                captureHelper.previewScale = 0.6f;
                if (captureHelper.previewSettings != null)
                {
                	captureHelper.previewSettings.previewScale = 0.6f;
                }
                
                // The same 300 is written to the helper and to the preview settings, keeping the
                // two in step.
                captureHelper.delayMillis = 300;
                if (captureHelper.previewSettings != null)
                {
                	captureHelper.previewSettings.delayMillis = 300;
                }
    		}
            
        } catch (Exception ex)
        {
            // Any failure is only logged; init returns normally and scanning may be left partly
            // configured.
            log.error("", ex);
        }
    }
	
    @Override
    public void onDestroy()
    {
        log.info("BaseViewControllerFragment onDestroy()");
        super.onDestroy();
        
        // Nulling after dispose lets addDisposable start a new composite if the fragment is used
        // again.
        if (compositeDisposable != null)
        {
        	compositeDisposable.dispose();
        	compositeDisposable = null;
        }
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        
        // The view is recreated with fresh subscriptions, and init sets the view model up again,
        // so the current ones, here and in the view model, end with this view.
        barCodeScanViewModel.onCleared();
        if (compositeDisposable != null)
        {
        	compositeDisposable.dispose();
        	compositeDisposable = null;
        }
    }
	
	// 以變數取代，並且在 addDisposable 前給他實體。
	public void addDisposable(Disposable disposable)
	{
		// A disposed composite disposes whatever is added to it at once, so a missing or disposed
		// one is replaced before adding.
		if (compositeDisposable == null || compositeDisposable.isDisposed())
        {
			compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
	}
	
	/**
	 * Every emission triggers the treatment-mode navigation whatever its Boolean value, since
	 * bBypassCheck is never read. The method returns true even when subscribing failed.
	 */
	public boolean onQrCodeScanPass(Observable<Boolean> qrCodeScanPassSubject)
	{
		try
		{
			addDisposable(qrCodeScanPassSubject
				.subscribe(new Consumer<Boolean>()
				{
					@Override
					public
					void accept(final Boolean bBypassCheck)
					{
						// Same target as the matched branch of onResultCallback.
						final FragmentInfo fInfo = TFragmentInfo.makeFragmentInfo(
								TreatmentModeViewController.TAG, DeviceSettingViewController.TAG,
								R.string.treatment_mode, true, 0, FragmentUtility.TREATMENT_MODE,
								FragmentUtility.DEVICE_SETTING,
								R.string.device_setting);
						navigationViewModel.output.fragmentInfoSubject.onNext(fInfo);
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
	        log.error("BarCodeScanViewController onResultCallback error:", ex);
	    }
		
		return true;
	}
	
    @Override
    public boolean onResultCallback(String result)
    {
    	log.info("onResultCallback. " + result);
    	
    	try
        {
        	final char[] buf = result.toCharArray();
        	
        	// keep the text from the 'R' of the first "21R" marker on
    		if (buf.length > 13)
    		{
    			// The bound i + 2 < length keeps buf[i + 2] in range. Text of 13 characters or
    			// fewer, or with no "21R", is kept unchanged.
    			for (int i = 0; i + 2 < buf.length; ++i)
    			{
    				// Starting at i + 2 drops "21" and keeps the 'R', and break keeps only the
    				// first match. For "0012345621R9876" (15 chars), i = 8 and result becomes
    				// "R9876".
    				if (buf[i] == '2' && buf[i + 1] == '1' && buf[i + 2] == 'R')
    				{
    					// 21R
    					final String s3 = result.substring(i + 2, buf.length);
    					
    					result = s3;
    					
    					break;
    				}
    			}
    		}
    		
    		log.info("onBarCodeResultGet. result = " + result);
    		
    		// 比對序號，沒有一樣不會進步
    		final boolean bMatched = SerialNumberUtility.isSameSerial(result,
    				(String)barCodeScanViewModel.input.checkSerialNo.getValue());
    		
    		// The expected serial is the latest value of checkSerialNo, read at the moment of the
    		// scan.
    		if (bMatched)
    		{
    			final FragmentInfo fInfo = TFragmentInfo.makeFragmentInfo(
        				TreatmentModeViewController.TAG, DeviceSettingViewController.TAG,
        				R.string.treatment_mode, true, 0, FragmentUtility.TREATMENT_MODE,
        				FragmentUtility.DEVICE_SETTING,
        				R.string.device_setting);
        		navigationViewModel.output.fragmentInfoSubject.onNext(fInfo);
    		}
    		else
    		{
    			final FragmentInfo fInfo = TFragmentInfo.makeFragmentInfo(
    					DeviceSettingViewController.TAG,
            			DeviceListMasterController.TAG,
            			R.string.device_setting, true, 8, FragmentUtility.DEVICE_SETTING,
            			FragmentUtility.DEVICE_LIST,
            			R.string.device_list);
            	navigationViewModel.output.fragmentInfoSubject.onNext(fInfo);
            	
            	// The toast is sent after the navigation request, so both reach the navigation
            	// view model in that order.
            	navigationViewModel.output.showToastSubject.onNext(R.string.qrcode_serial_mismatch);
    		}
    		
        } catch (Exception ex)
        {
            // A null result fails at toCharArray and ends here, with no navigation and no toast.
            log.error("BarCodeScanViewController onResultCallback error:", ex);
        }
    	
        // Always true, whether the serial matched, failed or threw.
        return true;
    }
}
