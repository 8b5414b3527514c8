package com.valritia.inaplab.view.device.omniring;

import android.widget.Button;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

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
import io.reactivex.rxjava3.internal.functions.Functions;

public class AttentionController extends BaseViewControllerFragment {
        @Generated
        private static final Logger log = LoggerFactory.getLogger(AttentionController.class);
        public static final String TAG = AttentionController.class.getSimpleName();
        Button btnAttentionNext;
        Button btnCancel;

        AttentionViewModel attentionViewModel;
        NavigationViewModel navigationViewModel;

        @Override
        public void bind() {
                try {
                        String lang = Locale.getDefault().toString();
                        if (lang.contains("DE") || lang.contains("JP")) {
                        }
                        attentionViewModel.input.acceptClicked = RxView.clicks(btnAttentionNext);
                        if (attentionViewModel.setUp()) {

                                final LambdaObserver<Boolean> disposableAccept = new LambdaObserver<>(o -> {
                                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(BloodMeasuringController.TAG, TAG, R.string.blood_measuring, true,
                                                0, FragmentUtility.OMNIRING_BLOOD_MESSURING, FragmentUtility.OMNIRING_ATTENTION, R.string.attention);
                                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                                }, throwable -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                attentionViewModel.output.acceptSubject.subscribe(disposableAccept);

                                addDisposable(disposableAccept);
                                addDisposable(disposableAccept);
                        }
                } catch (Exception e) {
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
                attentionViewModel.onCleared();
        }
}
