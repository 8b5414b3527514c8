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

public class UserAgreementViewController extends BaseViewController {

    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(UserAgreementViewController.class);

    RelativeLayout rlBackButton;
    WebView webView;

    UserAgreementViewModel userAgreementViewModel;

    final w2.d assetLoader;

    public UserAgreementViewController() {

        // Serve the bundled assets under "/assets/".
        ArrayList<n1.b_2> handlers = new ArrayList<>();
        w2.b_2 assetsPathHandler = new w2.b_2(this);
        handlers.add(new n1.b_2("/assets/", assetsPathHandler));

        ArrayList<w2.c_2> matchers = new ArrayList<>();
        for (n1.b_2 handler : handlers) {
            String path = (String) handler.a;
            w2.b_2 pathHandler = (w2.b_2) handler.b;
            matchers.add(new w2.c_2(path, pathHandler));
        }
        assetLoader = new w2.d(matchers);
    }

    @Override
    public void bind() {
        try {
            this.userAgreementViewModel.input.backClick = k8.tf_2.a(this.rlBackButton);

            WebSettings webSettings = this.webView.getSettings();

            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest request) {
                    return assetLoader.a(request.getUrl());
                }

                @Override
                @SuppressWarnings("deprecation")
                public WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
                    return assetLoader.a(Uri.parse(url));
                }
            });
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            this.webView.loadUrl("file:///android_asset/user_agreement_cn.html");


            if(this.userAgreementViewModel.setUp()) {
                ag.h_2 observer = new ag.h_2(new wf.f_2<Boolean>() {
                    @Override
                    public void accept(Boolean isBack) {

                        finish();
                    }
                }, new wf.f_2<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        log.info("", t);
                    }
                });
                this.userAgreementViewModel.output.backSubject.g(observer);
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
