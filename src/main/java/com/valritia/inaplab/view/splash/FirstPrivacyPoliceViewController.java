package com.valritia.inaplab.view.splash;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.account.LoginViewController_;

import java.util.ArrayList;
import java.util.Locale;

import binding.RxView;

import lombok.Generated;

import webassets.AssetLoader;
import webassets.PathHandler;
import webassets.PathMatcher;

import functions.Consumer2;

import widgets.CheckBoxCheckedChanges;

import observers.CallbackObserver;

import util.Pair;

public class FirstPrivacyPoliceViewController extends  BaseViewController{

    @Generated private static final Logger log = LoggerFactory.getLogger(FirstPrivacyPoliceViewController.class);

    WebView webView;

    Button btnPrivacyAccept;

    Button btnPrivacyCancel;

    CheckBox ckAccept;


    FirstPrivacyPoliceViewModel firstPrivacyPoliceViewModel;

    final AssetLoader assetLoader;

    {
        var pathHandlers = new ArrayList<Pair<String, PathHandler>>();
        var pathHandler = new PathHandler(FirstPrivacyPoliceViewController.this);
        pathHandlers.add(new Pair<>("/assets/", pathHandler));

        var pathMatchersList = new ArrayList<PathMatcher>();
        for (var p :
                pathHandlers) {
            String host = p.first;
            PathHandler handler = p.second;
            var pathMatcher = new PathMatcher(host, handler);
            pathMatchersList.add(pathMatcher);
        }

        assetLoader = new AssetLoader(pathMatchersList);
    }

    @Override
    public void bind(){
        try {
            var initUrl = "file:///android_asset/privacy_cn.html";
            var locale = Locale.getDefault().toString();

            if(locale.contains("DE")){
                initUrl = "file:///android_asset/privacy_de.html";
            }


            var webSettings = webView.getSettings();
            webView.setWebViewClient(new WebViewClient(){

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)  {
                    return assetLoader.shouldInterceptRequest(request.getUrl());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return assetLoader.shouldInterceptRequest(Uri.parse(url));
                }
            });

            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);

            webView.loadUrl(initUrl);

            firstPrivacyPoliceViewModel.input.acceptClicked = RxView.clicks(btnPrivacyAccept);
            firstPrivacyPoliceViewModel.input.cancelClicked = RxView.clicks(btnPrivacyCancel);
            firstPrivacyPoliceViewModel.input.ckAccept = new CheckBoxCheckedChanges(ckAccept);
            if(firstPrivacyPoliceViewModel.setUp()){

                var acceptSubscribe = new CallbackObserver<>(showTextNext, showTextError);
                firstPrivacyPoliceViewModel.output.acceptSubject.subscribe(acceptSubscribe);

                var cancelSubscribe = new CallbackObserver<>(showCancelNext, showCancelError);
                firstPrivacyPoliceViewModel.output.cancelSubject.subscribe(cancelSubscribe);

                var ckAcceptSubscribe = new CallbackObserver<>(ckAcceptNext, ckAcceptError);
                firstPrivacyPoliceViewModel.output.ckAcceptSubject.subscribe(ckAcceptSubscribe);

                addDisposable(acceptSubscribe);
                addDisposable(cancelSubscribe);
                addDisposable(ckAcceptSubscribe);
            }


        }catch (Exception e){
            FirstPrivacyPoliceViewController.log.error("",e);
        }
    }

    Consumer2<Boolean> showTextNext = new Consumer2<>() {
        @Override
        public void accept(Boolean isLoaded) {
            if(ckAccept.isChecked()) {
                LoginViewController_.intent(FirstPrivacyPoliceViewController.this).start();
                finish();
            }
        }
    };

    Consumer2<Throwable> showTextError = new Consumer2<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("",throwable);
        }
    };


    Consumer2<Boolean> showCancelNext = new Consumer2<Boolean>() {
        @Override
        public void accept(Boolean isLoaded) {
            finishAffinity();
        }
    };

    Consumer2<Throwable> showCancelError = new Consumer2<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("",throwable);
        }
    };

    Consumer2<Boolean> ckAcceptNext = new Consumer2<Boolean>() {
        @Override
        public void accept(Boolean isChecked) {
            btnPrivacyAccept.setEnabled(isChecked);
        }
    };

    Consumer2<Throwable> ckAcceptError = new Consumer2<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("",throwable);
        }
    };










    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPrivacyPoliceViewModel.onCleared();
    }
}
