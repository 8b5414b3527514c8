package com.valritia.inaplab.view.device.omniring;

import android.widget.Button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.Locale;

import k2.a_2;

import k8.tf_2;

import lombok.Generated;

import wf.f_2;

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

            doubtViewModel.input.reMeasureClicked = tf_2.a(btnRemeasure);
            doubtViewModel.input.reCalibrationClicked = tf_2.a(btnRecalibration);



            if(doubtViewModel.setUp()){
                final ag.h_2 subscribeOnReMeasureSubject = new ag.h_2(
                        new f_2<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                FragmentInfo nextFragment = TFragmentInfo.makeFragmentInfo(ECGInstructionController.TAG, BloodMeasuringController.TAG, R.string.ecg, false,
                                        0, 39, 38, R.string.blood_measuring);
                                navigationViewModel.output.fragmentInfoSubject.onNext(nextFragment);
                            }
                        },
                        new f_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        }
                );
                doubtViewModel.output.reMeasureSubject.g(subscribeOnReMeasureSubject);
                addDisposable(subscribeOnReMeasureSubject);

                final ag.h_2 subscribeOnReCalibrationSubject = new ag.h_2(
                        new f_2<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                FragmentInfo nextFragment = TFragmentInfo.makeFragmentInfo(BloodMeasuringController.TAG, AttentionController.TAG, R.string.blood_measuring, true,
                                        0, 38, 37, R.string.attention);
                                navigationViewModel.output.fragmentInfoSubject.onNext(nextFragment);

                            }
                        },
                        new f_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        }
                );
                doubtViewModel.output.reCalibrationSubject.g(subscribeOnReCalibrationSubject);

                addDisposable(subscribeOnReMeasureSubject);
                addDisposable(subscribeOnReCalibrationSubject);
            }




        }catch (Exception e){
            log.error("", e);
        }




    }

    @Override
    public k2.b_2 getDefaultViewModelCreationExtras() {
        return a_2.b;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        doubtViewModel.onCleared();


    }
}
