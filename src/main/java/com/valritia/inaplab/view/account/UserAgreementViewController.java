package com.valritia.inaplab.view.account;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.valritia.inaplab.view.BaseViewController;

import java.util.ArrayList;

import lombok.Generated;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.internal.functions.Functions;

public class UserAgreementViewController extends BaseViewController {

    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(UserAgreementViewController.class);

    RelativeLayout rlBackButton;
    WebView webView;

    UserAgreementViewModel userAgreementViewModel;

    final androidx.webkit.WebViewAssetLoader assetLoader;

    public UserAgreementViewController() {

        // Serve the bundled assets under "/assets/".
        ArrayList<androidx.core.util.Pair<String, androidx.webkit.WebViewAssetLoader.PathHandler>> handlers = new ArrayList<>();
        androidx.webkit.WebViewAssetLoader.AssetsPathHandler assetsPathHandler = new androidx.webkit.WebViewAssetLoader.AssetsPathHandler(this);
        handlers.add(new androidx.core.util.Pair<>("/assets/", assetsPathHandler));

        androidx.webkit.WebViewAssetLoader.Builder matchers = new androidx.webkit.WebViewAssetLoader.Builder();
        for (androidx.core.util.Pair<String, androidx.webkit.WebViewAssetLoader.PathHandler> handler : handlers) {
            matchers.addPathHandler(handler.first, handler.second);
        }
        assetLoader = matchers.build();
    }

    @Override
    public void bind() {
        try {
            this.userAgreementViewModel.input.backClick = RxView.clicks(this.rlBackButton);

            WebSettings webSettings = this.webView.getSettings();

            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest request) {
                    return assetLoader.shouldInterceptRequest(request.getUrl());
                }

                @Override
                @SuppressWarnings("deprecation")
                public WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
                    return assetLoader.shouldInterceptRequest(Uri.parse(url));
                }
            });
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            this.webView.loadUrl("file:///android_asset/user_agreement_cn.html");


            if(this.userAgreementViewModel.setUp()) {
                LambdaObserver observer = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isBack) {

                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        log.info("", t);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                this.userAgreementViewModel.output.backSubject.subscribe(observer);
                addDisposable(observer);
            }
        }
        catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.userAgreementViewModel.onCleared();
    }
}
