/*
 * Holds the subjects shared with the pairing scan screen, and setUp does no work and always
 * reports success.
 */
package com.valritia.inaplab.view.scan;

import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The {@link ViewModel} for {@link PairBarCodeScanViewController}
 */
@Slf4j
public class PairBarCodeScanViewModel extends BaseViewModel
{
    // region Model

    SearchDeviceViewModel searchDeviceViewModel;

    /**
     * These model fields are filled by PairBarCodeScanViewModel_.init_ from the shared singletons.
     */
    NavigationViewModel navigationViewModel;

    DataSource dataSource;

    // endregion

    // region Input/Output Property

    public Input input = new Input();

    public Output output = new Output();

    public static class Input
    {
        /**
         * A BehaviorSubject replays its latest value to each new subscriber, while the
         * PublishSubject below replays nothing.
         */
        public BehaviorSubject barCodeResultGet = BehaviorSubject.create();
        public PublishSubject removeBarcodeFragmentSubject = PublishSubject.create();
        public BehaviorSubject checkSerialNo = BehaviorSubject.create();

    }

    public static class Output
    {
    }

    // endregion

    // region Function

    public boolean setUp()
    {
        // Because this returns true, PairBarCodeScanViewController.init always goes on to
        // configure the camera.
        return true;
    }
    // endregion
}
