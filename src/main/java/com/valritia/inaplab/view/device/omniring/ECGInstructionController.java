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

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

public class ECGInstructionController extends BaseViewControllerFragment {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGInstructionController.class);
    public static final String TAG = ECGInstructionController.class.getSimpleName();

    Button btn_start;

    NavigationViewModel navigationViewModel;

    ECGInstructionViewModel ecgInstructionViewModel;

    ECGViewModel ecgViewModel;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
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
            ecgInstructionViewModel.input.acceptClicked = RxView.clicks(btn_start);

            if (ecgInstructionViewModel.setUp())
            {

                LambdaObserver acceptObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ECGController.TAG,
                                ECGInstructionController.TAG, R.string.ecg, false, 0,
                                FragmentUtility.OMNIRING_ECG, FragmentUtility.OMNIRING_ECG_INSTRUCTION, R.string.ecg);
                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        log.info("", t);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ecgInstructionViewModel.output.acceptSubject.subscribe(acceptObserver);
                addDisposable(acceptObserver);

                LambdaObserver cancelObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(BloodMeasuringController.TAG,
                                AttentionController.TAG, R.string.blood_measuring, true, 0,
                                FragmentUtility.OMNIRING_BLOOD_MESSURING, FragmentUtility.OMNIRING_ATTENTION, R.string.attention);
                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        log.info("", t);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ecgInstructionViewModel.output.cancelSubject.subscribe(cancelObserver);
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
