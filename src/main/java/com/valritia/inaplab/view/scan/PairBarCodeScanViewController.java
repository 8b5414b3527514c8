/*
 * Fragment on top of CaptureFragment that scans a device bar code and moves on to device pairing.
 * The generated subclass injects the view models and data source, then calls init once the view
 * exists. If the pairing view model's setUp succeeds, init turns on the camera, continuous
 * scanning and auto focus and sets the preview scale and delay. Each scan result goes to
 * onResultCallback, which trims it and stores it as the serial number. It then starts a Bluetooth
 * scan for the chosen device category and asks navigation to show the pairing screen.
 */
package com.valritia.inaplab.view.scan;

import android.text.TextUtils;


import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.device.PairingDeviceViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import lombok.extern.slf4j.Slf4j;

import scanner.CaptureFragment;
import scanner.CaptureHelper;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Scans a device's bar code and starts pairing with it.
 * */
@Slf4j
public class PairBarCodeScanViewController extends CaptureFragment
{

    // region Field

    public static final String TAG = PairBarCodeScanViewController.class.getSimpleName();

    /**
     * Created lazily by addDisposable, then disposed and cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    // endregion

    // region Model

    PairBarCodeScanViewModel pairBarCodeScanViewModel;

    SearchDeviceViewModel searchDeviceViewModel;

    NavigationViewModel navigationViewModel;

    DataSource dataSource;

    // endregion

    public void addDisposable(Disposable disposable)
    {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made instead of reusing it.
        if (this.compositeDisposable == null || this.compositeDisposable.isDisposed())
        {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(disposable);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return CreationExtras.Empty.INSTANCE;
    }

    public void init()
    {
        try
        {
            if (pairBarCodeScanViewModel.setUp())
            {
                CaptureHelper captureHelper = this.getCaptureHelper();
                captureHelper.autoFocusEnabled = true;
                CaptureHelper.CameraSettings cameraSession = captureHelper.cameraSettings;
                // Each nested settings object is null-checked, while the top-level fields on the
                // helper are set regardless.
                if (cameraSession != null)
                {
                    cameraSession.cameraEnabled = true;
                }
                captureHelper.continuousScan = true;
                CaptureHelper.ScanSettings scanConfig = captureHelper.scanSettings;
                if (scanConfig != null)
                {
                    scanConfig.scanEnabled = true;
                }
                captureHelper.previewScale = 0.6f;
                CaptureHelper.PreviewSettings frameSettings = captureHelper.previewSettings;
                if (frameSettings != null)
                {
                    frameSettings.previewScale = 0.6f;
                }
                captureHelper.delayMillis = 300;
                if (frameSettings != null)
                {
                    frameSettings.delayMillis = 300;
                }
            }
        }
        catch (Exception e)
        {
            // Logged with an empty message, and any setting after the failing line stays unset.
            log.error("", e);
        }
    }

    @Override
    public void onDestroy()
    {
        log.info("BaseViewControllerFragment onDestroy()");

        super.onDestroy();
        if (this.compositeDisposable != null)
        {
            this.compositeDisposable.dispose();
            // Nulled so that a later addDisposable builds a new container.
            this.compositeDisposable = null;
        }
    }

    @Override
    public boolean onResultCallback(String result)
    {
        log.info("onResultCallback. " + result);
        try
        {
            // Character offsets are used as string offsets below, one entry per character.
            // Example: "ABC21R123456789" has 15 characters and matches at i=3,
            // giving substring(5, 15) = "R123456789".
            char[] barCodeBytes = result.toCharArray();
            // Results of 13 characters or fewer skip the prefix search. For example, a
            // 14-character code with no "21R" anywhere is kept whole.
            if (barCodeBytes.length > 13){
                // Keep the part starting at "R" after a "21" prefix
                for(int i=0; i + 2 < barCodeBytes.length; ++i){
                    if(barCodeBytes[i] == 0x32 && barCodeBytes[i+1] == 0x31 && barCodeBytes[i+2] == 0x52){
                        result = result.substring(i+2, barCodeBytes.length);
                        break;
                    }
                }
            }else if(barCodeBytes.length > 0){
                // substring(0, length) yields the whole string, so short results pass through
                // unchanged.
                result = result.substring(0, barCodeBytes.length);
            }

            // An empty result skips both branches and then this check, so nothing is stored or
            // emitted.
            if (!TextUtils.isEmpty(result))
            {
                log.info("onBarCodeResultGet. result = " + result);
                // The serial number is stored before the scan subject emits, so it is already set
                // when that emission is handled.
                this.searchDeviceViewModel.input.serialNo = result;
                this.dataSource.bluetoothDevice.scanBluetoothSubject.onNext(this.searchDeviceViewModel.input.deviceCategory);
                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(SearchDeviceViewController.TAG, PairingDeviceViewController.TAG, R.string.search_device, true, 0, FragmentUtility.SEARCH_DEVICE, FragmentUtility.PAIRING_DEVICE, R.string.pairing_device);
                this.navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
            }
        }
        catch (Exception e)
        {
            // A null result fails at toCharArray and lands here, and the method still returns
            // true.
            log.error("BarCodeScanViewController onResultCallback error:", e);
        }
        return true;
    }

}
