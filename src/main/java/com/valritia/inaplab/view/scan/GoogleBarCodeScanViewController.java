/*
 * Scans QR codes with the back camera through CameraX and ML Kit, and turns the first code read
 * into a serial number that hands off to device search and pairing. bind prepares the view, passes
 * back-button clicks to the view model and subscribes to its outputs, which recolour the scan
 * square and scan bar on the main thread. Each onResume binds a preview and an analysis use case
 * to this lifecycle, and every analysed frame goes through the barcode scanner to processBarCode.
 * processBarCode pushes feedback into the same view-model subjects that bind observes, and on a
 * non-empty serial it stores the serial, emits a Bluetooth scan request, posts navigation and
 * finishes.
 */
package com.valritia.inaplab.view.scan;

import android.graphics.Color;
import android.graphics.Point;
import android.media.Image;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.device.PairingDeviceViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class GoogleBarCodeScanViewController extends BaseViewController {
    private static final int REQUEST_CAMERA_PERMISSION = 201;

    public static final String TAG = "BarCodeScanViewController";

    /**
     * Receives the camera image through its surface provider in bindCameraPreview.
     */
    PreviewView surfaceView;
    /**
     * Scan frame whose background drawable moves between the neutral, correct and wrong states.
     */
    LinearLayout mScanSquareView;
    ImageView mBackImageView;
    TextView mVersionTextView;


    /**
     * Animated scan bar whose background colour follows mChangeViewColorSubject.
     */
    View mScanBarView;

    /**
     * Set only inside the provider future's listener, so bindCameraPreview and bindInputAnalyser
     * run only after it holds a provider.
     */
    private ProcessCameraProvider processCameraProvider;
    /**
     * Declared as a raw ListenableFuture, which is why its result is cast to ProcessCameraProvider
     * when read.
     */
    private ListenableFuture cameraProviderFuture;

    private CameraSelector cameraSelector;
    private Preview cameraPreview;
    private ImageAnalysis imageAnalysis;
    private BarcodeScannerOptions barcodeScannerOptions;

    GoogleBarCodeScanViewModel mGoogleBarCodeScanViewModel;
    /**
     * Receives the scanned serial and supplies the device category for the Bluetooth scan.
     */
    SearchDeviceViewModel searchDeviceViewModel;
    NavigationViewModel navigationViewModel;
    DataSource dataSource;

    @Override
    public void bind() {
        try {

            // Runs first so the scan bar is black and already animating before any view-model
            // output can recolour it.
            initView();

            // click stream of the back button
            mGoogleBarCodeScanViewModel.input.mBackImageClickSubject = RxView.clicks(mBackImageView);
            // Output subscriptions are added only when setUp returns true; otherwise the screen
            // keeps the look set in initView.
            if (mGoogleBarCodeScanViewModel.setUp()) {
                // A true value closes the screen; false is ignored.
                addDisposable(
                        mGoogleBarCodeScanViewModel.output.mNotifyShouldBackSubject.subscribe(aBoolean -> {
                            if (aBoolean) {
                                finish();
                            }
                        }, throwable -> {
                            log.error("Notify Should Back subject error ", throwable);
                        })
                );

                // observeOn moves the drawable change onto the main thread, whatever thread called
                // onNext.
                addDisposable(
                        mGoogleBarCodeScanViewModel.output.mChangeViewBackgroundSubject
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(res -> {
                                    mScanSquareView.setBackground(ContextCompat.getDrawable(getApplicationContext(), res));
                                }, throwable -> {
                                    log.error("Change View Background error ", throwable);
                                })
                );

                // Each value is a colour resource id, resolved through ContextCompat before it is
                // applied.
                addDisposable(
                        mGoogleBarCodeScanViewModel.output.mChangeViewColorSubject
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(res -> {
                                    mScanBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), res));
                                }, throwable -> {
                                    log.error("Change View color error ", throwable);
                                })
                );


            }
        } catch (Exception e) {
            // Any failure during setup is logged and swallowed, so the screen still opens.
            log.error("GoogleBarCodeScanViewController bind error ", e);
        }


    }


    @Override
    public void onDestroy() {
        log.info("GoogleBarCodeScanViewController onDestroy()");
        super.onDestroy();
        // The view model is cleared after the base class has finished its own teardown.
        mGoogleBarCodeScanViewModel.onCleared();
    }

    @Override
    public void onPause() {
        super.onPause();
        log.info("GoogleBarCodeScanViewController onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        log.info("GoogleBarCodeScanViewController onResume()");
        // Camera binding is redone on every resume, each time with new use cases, a new scanner
        // client and a new analyser executor.
        initialiseDetectorsAndSources();
    }


    /**
     * Sets the version label, gives the scan bar its starting colour and starts the bar's
     * animation from R.anim.scan_bar_animate.
     */
    private void initView() {
        mVersionTextView.setText("1.0.5.3");
        mScanBarView.setBackgroundColor(Color.BLACK); //初始值
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scan_bar_animate);
        mScanBarView.startAnimation(animation);
    }

    /**
     * Wraps bindCamera so a failure while requesting the provider is logged and onResume still
     * completes.
     */
    private void initialiseDetectorsAndSources() {

        try {
            bindCamera();
        } catch (Exception e) {
            log.error("initialiseDetectorsAndSources Try Catch error ", e);
        }

    }


    /**
     * Getting the provider is asynchronous. The listener runs on the main executor, and only there
     * are the preview and then the analyser bound.
     */
    private void bindCamera() {
        cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;


        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                // The listener runs after the future has completed, so get() returns at once, and
                // a failure comes out as ExecutionException, which is logged.
                processCameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
                // Preview
                bindCameraPreview();

                // Bind inputs
                bindInputAnalyser();

            } catch (ExecutionException | InterruptedException e) {
                log.error(TAG, "Unhandled exception", e);
            }
        }, ContextCompat.getMainExecutor(this));

    }


    /**
     * Builds a default Preview, connects it to the PreviewView and binds it to this lifecycle with
     * the back camera. A bind that CameraX rejects is logged, not rethrown.
     */
    private void bindCameraPreview() {
        Preview.Builder preViewBuilder = new Preview.Builder();
        cameraPreview = preViewBuilder.build();
        cameraPreview.setSurfaceProvider(surfaceView.getSurfaceProvider());

        try {
            processCameraProvider.bindToLifecycle(this, cameraSelector, cameraPreview);
        } catch (IllegalStateException illegalStateException) {
            log.error(TAG, "IllegalStateException", illegalStateException);
        } catch (IllegalArgumentException illegalArgumentException) {
            log.error(TAG, "IllegalArgumentException", illegalArgumentException);
        }
    }

    private void bindInputAnalyser() {
        // Limits ML Kit to QR codes, so frames with other barcode formats yield no results.
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                        .build();
        BarcodeScanner imageProcessor = BarcodeScanning.getClient(options);

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        imageAnalysis = builder.build();

        // Frames are analysed on their own single thread, off the main thread.
        ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
        imageAnalysis.setAnalyzer(cameraExecutor,
                imageProxy -> processImageProxy(imageProcessor, imageProxy));

        try {
            // Bound in a separate call from the preview, with the same selector and lifecycle
            // owner.
            processCameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis);
        } catch (IllegalStateException illegalStateException) {
            log.error(TAG, "IllegalStateException", illegalStateException);
        } catch (IllegalArgumentException illegalArgumentException) {
            log.error(TAG, "IllegalArgumentException", illegalArgumentException);
        }
    }

    /**
     * Wraps the camera frame together with its rotation so that ML Kit reads the image upright.
     */
    private void processImageProxy(BarcodeScanner barcodeScanner, ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
        InputImage image;
        image = InputImage.fromMediaImage(mediaImage, rotationDegrees);


        if (image != null) {
            barcodeScanner.process(image)
                    .addOnSuccessListener(
                            barcodes -> {
                                if (barcodes != null) {

                                    showBarcodeInfo(barcodes);

                                }
                            })
                    .addOnFailureListener(
                            e -> {
                                log.error(TAG, "error processImageProxy");
                            })
                    .addOnCompleteListener(task -> {
                        // Closing the proxy after either success or failure releases the frame so
                        // that ImageAnalysis can deliver the next one.
                        imageProxy.close();

                    });
        }
    }

    /**
     * Only the first barcode in a frame is used; an empty list changes nothing.
     */
    private void showBarcodeInfo(List<Barcode> barcodes) {
        if (barcodes.size() > 0) {
            Barcode barcode = barcodes.get(0);
            Point[] points = barcode.getCornerPoints();
            log.info("showBarcodeInfo ==>" + barcode.getRawValue());
            processBarCode(barcode);

        }
    }

    /**
     * Decides the serial from the scanned text. Any failure here, including a bad substring
     * range, is caught and logged below, so one bad frame never stops later frames from being
     * analysed.
     */
    private void processBarCode(Barcode barcode) {
        try {

            // An empty raw value puts the square and bar back to their neutral look.
            if (barcode.getRawValue().length() != 0) {
                char[] barcodeBytes = barcode.getRawValue().toCharArray();


                // Codes longer than 13 characters are searched for the marker "21R". Codes of 1 to
                // 13 characters are taken whole as the serial.
                int batteryStatusIndex = 13;
                String serialNumber = "";
                // Logs the characters as a JSON array.
                log.info("Scan Bytes to String: " + new Gson().toJson(barcodeBytes));
                // A code over 13 characters that never contains "21R" leaves serialNumber empty
                // and ends in the wrong look below.
                if (barcodeBytes.length > batteryStatusIndex) {
                    // The bound i + 2 < length keeps the three-character read inside the array,
                    // and the break means only the first "21R" counts.
                    for (int i = 0; i + 2 < barcodeBytes.length; i++) {
                        if (barcodeBytes[i] == '2' &&
                                barcodeBytes[i + 1] == '1' &&
                                barcodeBytes[i + 2] == 'R') {
                            // The correct look is pushed as soon as the marker is found, before
                            // the serial is cut out.
                            mGoogleBarCodeScanViewModel.output.mChangeViewBackgroundSubject.onNext(R.drawable.bg_scan_correct_square);
                            mGoogleBarCodeScanViewModel.output.mChangeViewColorSubject.onNext(R.color.correct);
                            // The serial starts at the 'R' and runs to the end. Example: a raw
                            // value of ten 'A's then "21R7" has 14 characters, the match is at
                            // i = 10, and substring(12, 14) gives "R7".
                            serialNumber = barcode.getRawValue().substring(i + 2, barcodeBytes.length);
                            break;
                        }
                    }
                } else {
                    if (barcodeBytes.length > 0) {
                        mGoogleBarCodeScanViewModel.output.mChangeViewBackgroundSubject.onNext(R.drawable.bg_scan_correct_square);
                        mGoogleBarCodeScanViewModel.output.mChangeViewColorSubject.onNext(R.color.correct);
                        // Takes the whole value.
                        serialNumber = barcode.getRawValue().substring(0, barcodeBytes.length);
                    }
                }


                // An empty serial shows the wrong-state drawable and the fail colour, and the
                // scanner keeps analysing later frames. A marker at the very end still gives the
                // one-character serial "R" and goes down this branch.
                if (!TextUtils.isEmpty(serialNumber)) {
                    log.info("SerialNo isNotEmpty ==>" + serialNumber);
                    // The serial reaches the search screen through the search view model's input.
                    searchDeviceViewModel.input.serialNo = serialNumber;

                    DeviceCategory deviceCategory = searchDeviceViewModel.input.deviceCategory;
                    // Emits the category held by the search view model on the data source's
                    // Bluetooth scan subject.
                    dataSource.bluetoothDevice.scanBluetoothSubject.onNext(deviceCategory);

                    // Navigation info is built from the search and pairing tags, their title
                    // strings and their fragment constants.
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(SearchDeviceViewController.TAG,
                            PairingDeviceViewController.TAG, R.string.search_device,
                            true, 0, FragmentUtility.SEARCH_DEVICE, FragmentUtility.PAIRING_DEVICE, R.string.pairing_device);
                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    // The scanner closes once navigation has been posted.
                    finish();
                } else {
                    mGoogleBarCodeScanViewModel.output.mChangeViewBackgroundSubject.onNext(R.drawable.bg_scan_wrong_square);
                    mGoogleBarCodeScanViewModel.output.mChangeViewColorSubject.onNext(R.color.fail);
                }

            } else {
                mGoogleBarCodeScanViewModel.output.mChangeViewBackgroundSubject.onNext(R.drawable.bg_scan_square);
                mGoogleBarCodeScanViewModel.output.mChangeViewColorSubject.onNext(R.color.black);
            }
        } catch (Exception e) {
            // Logs the failure; the next analysed frame is processed as usual.
            log.error("Barcode Detector receiveDetections error ", e);
        }


    }


}
