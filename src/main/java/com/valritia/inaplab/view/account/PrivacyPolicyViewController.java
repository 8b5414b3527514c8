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
import java.util.Locale;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewAssetLoader.PathHandler;
import io.reactivex.rxjava3.internal.functions.Functions;

public class PrivacyPolicyViewController extends BaseViewController {

  @Generated
  private static final Logger log = LoggerFactory.getLogger(PrivacyPolicyViewController.class);

  RelativeLayout rlBackButton;

  PrivacyPolicyViewModel privacyPolicyViewModel;

  WebView webView;

  final WebViewAssetLoader assetLoader;

  {
    final ArrayList<Pair<String, PathHandler>> pathHandlerArrayList = new ArrayList<>();
    PathHandler pathHandler = new WebViewAssetLoader.AssetsPathHandler(this);
    pathHandlerArrayList.add(new Pair<>("/assets/", pathHandler));

    final WebViewAssetLoader.Builder builder = new WebViewAssetLoader.Builder();
    for (final Pair<String, PathHandler> stringPathHandlerPair : pathHandlerArrayList)
      builder.addPathHandler(stringPathHandlerPair.first, stringPathHandlerPair.second);

    assetLoader = builder.build();
  }

  @Override
  public void bind() {
    try {

      this.privacyPolicyViewModel.input.backClick = RxView.clicks(this.rlBackButton);

      String simCountry = Locale.getDefault().toString().contains("DE") || "de".equals(Locale.getDefault().getLanguage()) ? "file:///android_asset/privacy_de.html" : "file:///android_asset/privacy_cn.html";

      final WebSettings webViewSettings = webView.getSettings();

      webView.setWebViewClient(new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
          return assetLoader.shouldInterceptRequest(request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
          return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }
      });

      webViewSettings.setAllowFileAccessFromFileURLs(false);
      webViewSettings.setAllowUniversalAccessFromFileURLs(false);
      webViewSettings.setAllowFileAccess(true);
      webViewSettings.setAllowContentAccess(true);
      webView.loadUrl(simCountry);

      //  region setup subscription
      if (this.privacyPolicyViewModel.setUp()) {
        final Observable backSubject = this.privacyPolicyViewModel.output.backSubject;
        final LambdaObserver<Boolean> observer = new LambdaObserver<>(
            (Boolean aBoolean) -> finish(),
            (Throwable throwable) -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        backSubject.subscribe(observer);
        this.addDisposable(observer);
      }
      //  endregion setup subscription

    } catch (Exception e) {
      log.error("", e);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.privacyPolicyViewModel.onCleared();
  }

}
