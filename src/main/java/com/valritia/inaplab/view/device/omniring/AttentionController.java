package com.valritia.inaplab.view.device.omniring;

import android.widget.Button;

import ag.CallbackObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.Locale;

import k2.CreationExtras;
import k2.CreationExtras2;

import k8.RxView;

import lombok.Generated;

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

                                final CallbackObserver<Boolean> disposableAccept = new CallbackObserver<>(o -> {
                                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(BloodMeasuringController.TAG, TAG, R.string.blood_measuring, true,
                                                0, 38, 37, R.string.attention);
                                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                                }, throwable -> log.info("", throwable));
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
                return CreationExtras2.INSTANCE;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                attentionViewModel.onCleared();
        }
}
