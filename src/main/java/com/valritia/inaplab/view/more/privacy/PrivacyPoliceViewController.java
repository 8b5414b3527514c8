/*
 * Shows a bundled privacy page with accept and cancel buttons. bind loads the page, turns both
 * buttons' clicks into the shared view model's inputs, and calls setUp so each click is handled
 * there. Destroying the fragment calls the view model's onCleared.
 */
package com.valritia.inaplab.view.more.privacy;

import android.webkit.WebView;
import android.widget.Button;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PrivacyPoliceViewController
        extends BaseViewControllerFragment {

    final public static String TAG = PrivacyPoliceViewController.class.getSimpleName();

    WebView webView;

    Button btnPrivacyAccept;

    Button btnPrivacyCancel;

    /**
     * Set in the subclass's init_ to a process-wide singleton, so every instance of this fragment
     * shares the same view model.
     */
    PrivacyPoliceViewModel privacyPoliceViewModel;

    @Override
    public void bind() {
        webView.loadUrl("file:///android_asset/privacy_cn.html");

        // Both inputs must be assigned before setUp, which returns false and subscribes nothing
        // while either input is null.
        privacyPoliceViewModel.input.acceptClicked = RxView.clicks(btnPrivacyAccept);
        privacyPoliceViewModel.input.cancelClicked = RxView.clicks(btnPrivacyCancel);

        privacyPoliceViewModel.setUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        privacyPoliceViewModel.onCleared();
    }
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
