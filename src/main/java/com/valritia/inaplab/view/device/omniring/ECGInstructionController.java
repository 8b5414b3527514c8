package com.valritia.inaplab.view.device.omniring;

import android.widget.Button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import k2.a_2;

import k8.tf_2;

import lombok.Generated;

import wf.f_2;

public class ECGInstructionController extends BaseViewControllerFragment {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGInstructionController.class);
    public static final String TAG = ECGInstructionController.class.getSimpleName();

    Button btn_start;

    NavigationViewModel navigationViewModel;

    ECGInstructionViewModel ecgInstructionViewModel;

    ECGViewModel ecgViewModel;

    @Override
    public k2.b_2 getDefaultViewModelCreationExtras() {
        return a_2.b;
    }

    @Override
    public void preAction() {
        if (ecgInstructionViewModel != null)
            ecgInstructionViewModel.setBpFlag(false);
    }

    @Override
    public void bind() {
        try
        {
            ecgInstructionViewModel.input.acceptClicked = tf_2.a(btn_start);

            if (ecgInstructionViewModel.setUp())
            {

                ag.h_2 acceptObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ECGController.TAG,
                                ECGInstructionController.TAG, R.string.ecg, false, 0,
                                40, 39, R.string.ecg);
                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        log.info("", t);
                    }
                });
                ecgInstructionViewModel.output.acceptSubject.g(acceptObserver);
                addDisposable(acceptObserver);

                ag.h_2 cancelObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(BloodMeasuringController.TAG,
                                AttentionController.TAG, R.string.blood_measuring, true, 0,
                                38, 37, R.string.attention);
                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        log.info("", t);
                    }
                });
                ecgInstructionViewModel.output.cancelSubject.g(cancelObserver);
                addDisposable(acceptObserver);
                addDisposable(cancelObserver);
            }
        }
        catch (Exception e)
        {
            log.error("", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ecgInstructionViewModel.onCleared();
    }
}
