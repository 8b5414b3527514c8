/*
 * Shows a legal page bundled in the app's assets inside a WebView. The constructor builds an asset
 * loader that answers requests whose path starts with /assets/. bind runs once the WebView field
 * is set. It installs a client that sends every request through that loader, restricts file-scheme
 * script access, and loads the fixed asset page.
 */
package com.valritia.inaplab.view.more.legalpage;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.webkit.WebViewAssetLoader;

import com.valritia.inaplab.view.BaseViewControllerFragment;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class LegalPageViewController
    extends BaseViewControllerFragment
{
    final public static String TAG = LegalPageViewController.class.getSimpleName();
    WebView legalPageWebView;

    /**
     * Requests that match no registered path make shouldInterceptRequest return null, and the
     * WebView then loads them the usual way.
     */
    final WebViewAssetLoader assetLoader;

    public LegalPageViewController(){
        final String path = "/assets/";
        WebViewAssetLoader.PathHandler pathHandler = new WebViewAssetLoader.AssetsPathHandler(getContext());
        assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler(path, pathHandler)
                .build();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void bind() {

        WebSettings webSettings = legalPageWebView.getSettings();

        // Both overloads delegate to the same loader, so newer and older WebView callbacks resolve
        // URLs identically.
        legalPageWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return assetLoader.shouldInterceptRequest(request.getUrl());
            }

            /** @noinspection deprecation*/
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return assetLoader.shouldInterceptRequest(Uri.parse(url));
            }
        });

        // Script in a file-scheme page may not read other file URLs or content from any other
        // origin, while general file and content access stay enabled.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // The page is always this one asset, whatever arguments the fragment was built with.
        legalPageWebView.loadUrl("file:///android_asset/legal_cn.html");
    }
}
