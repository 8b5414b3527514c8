package com.valritia.inaplab.view.device.omniring;

import android.widget.Button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.Locale;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

public class DoubtController extends BaseViewControllerFragment{

    public static final String TAG = DoubtController.class.getSimpleName();

    /** initializing log **/
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DoubtController.class);

    DoubtViewModel doubtViewModel;

    Button btnRemeasure;
    Button btnRecalibration;
    Button btnCancel;

    NavigationViewModel navigationViewModel;

    @Override
    public void bind() {
        try {
            String language = Locale.getDefault().toString(); //로컬언어 가져오기

            if(language.contains("DE")){
            }

            doubtViewModel.input.reMeasureClicked = RxView.clicks(btnRemeasure);
            doubtViewModel.input.reCalibrationClicked = RxView.clicks(btnRecalibration);



            if(doubtViewModel.setUp()){
                final LambdaObserver subscribeOnReMeasureSubject = new LambdaObserver<>(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                FragmentInfo nextFragment = TFragmentInfo.makeFragmentInfo(ECGInstructionController.TAG, BloodMeasuringController.TAG, R.string.ecg, false,
                                        0, FragmentUtility.OMNIRING_ECG_INSTRUCTION, FragmentUtility.OMNIRING_BLOOD_MESSURING, R.string.blood_measuring);
                                navigationViewModel.output.fragmentInfoSubject.onNext(nextFragment);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                doubtViewModel.output.reMeasureSubject.subscribe(subscribeOnReMeasureSubject);
                addDisposable(subscribeOnReMeasureSubject);

                final LambdaObserver subscribeOnReCalibrationSubject = new LambdaObserver<>(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                FragmentInfo nextFragment = TFragmentInfo.makeFragmentInfo(BloodMeasuringController.TAG, AttentionController.TAG, R.string.blood_measuring, true,
                                        0, FragmentUtility.OMNIRING_BLOOD_MESSURING, FragmentUtility.OMNIRING_ATTENTION, R.string.attention);
                                navigationViewModel.output.fragmentInfoSubject.onNext(nextFragment);

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                doubtViewModel.output.reCalibrationSubject.subscribe(subscribeOnReCalibrationSubject);

                addDisposable(subscribeOnReMeasureSubject);
                addDisposable(subscribeOnReCalibrationSubject);
            }




        }catch (Exception e){
            log.error("", e);
        }




    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        doubtViewModel.onCleared();


    }
}
