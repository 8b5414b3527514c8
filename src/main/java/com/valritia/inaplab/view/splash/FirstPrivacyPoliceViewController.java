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

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewAssetLoader.PathHandler;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.RxCompoundButton;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import androidx.core.util.Pair;

public class FirstPrivacyPoliceViewController extends  BaseViewController{

    @Generated private static final Logger log = LoggerFactory.getLogger(FirstPrivacyPoliceViewController.class);

    WebView webView;

    Button btnPrivacyAccept;

    Button btnPrivacyCancel;

    CheckBox ckAccept;


    FirstPrivacyPoliceViewModel firstPrivacyPoliceViewModel;

    final WebViewAssetLoader assetLoader;

    {
        var pathHandlers = new ArrayList<Pair<String, PathHandler>>();
        var pathHandler = new WebViewAssetLoader.AssetsPathHandler(FirstPrivacyPoliceViewController.this);
        pathHandlers.add(new Pair<>("/assets/", pathHandler));

        var builder = new WebViewAssetLoader.Builder();
        for (var p :
                pathHandlers) {
            String host = p.first;
            PathHandler handler = p.second;
            builder.addPathHandler(host, handler);
        }

        assetLoader = builder.build();
    }

    @Override
    public void bind(){
        try {
            var initUrl = "file:///android_asset/privacy_cn.html";
            var locale = Locale.getDefault().toString();

            if(locale.contains("DE") || "de".equals(Locale.getDefault().getLanguage())){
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
            firstPrivacyPoliceViewModel.input.ckAccept = RxCompoundButton.checkedChanges(ckAccept);
            if(firstPrivacyPoliceViewModel.setUp()){

                var acceptSubscribe = new LambdaObserver<>(showTextNext, showTextError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                firstPrivacyPoliceViewModel.output.acceptSubject.subscribe(acceptSubscribe);

                var cancelSubscribe = new LambdaObserver<>(showCancelNext, showCancelError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                firstPrivacyPoliceViewModel.output.cancelSubject.subscribe(cancelSubscribe);

                var ckAcceptSubscribe = new LambdaObserver<>(ckAcceptNext, ckAcceptError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                firstPrivacyPoliceViewModel.output.ckAcceptSubject.subscribe(ckAcceptSubscribe);

                addDisposable(acceptSubscribe);
                addDisposable(cancelSubscribe);
                addDisposable(ckAcceptSubscribe);
            }


        }catch (Exception e){
            FirstPrivacyPoliceViewController.log.error("",e);
        }
    }

    Consumer<Boolean> showTextNext = new Consumer<>() {
        @Override
        public void accept(Boolean isLoaded) {
            if(ckAccept.isChecked()) {
                LoginViewController_.intent(FirstPrivacyPoliceViewController.this).start();
                finish();
            }
        }
    };

    Consumer<Throwable> showTextError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("",throwable);
        }
    };


    Consumer<Boolean> showCancelNext = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean isLoaded) {
            finishAffinity();
        }
    };

    Consumer<Throwable> showCancelError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("",throwable);
        }
    };

    Consumer<Boolean> ckAcceptNext = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean isChecked) {
            btnPrivacyAccept.setEnabled(isChecked);
        }
    };

    Consumer<Throwable> ckAcceptError = new Consumer<Throwable>() {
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
