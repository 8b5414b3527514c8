package com.valritia.inaplab.view.more.externalshare;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.more.FunctionListController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.Locale;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import androidx.webkit.WebViewAssetLoader;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.internal.functions.Functions;

public class SharePrivacyViewController extends BaseViewControllerFragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SharePrivacyViewController.class);
    public static final String TAG = SharePrivacyViewController.class.getSimpleName();
    final WebViewAssetLoader assetLoader;

    NavigationViewModel navigationViewModel;

    SharePrivacyViewModel sharePrivacyViewModel;

    WebView webView;

    Button btnAccept;

    Button btnCancel;

    public SharePrivacyViewController() {

        ArrayList<androidx.core.util.Pair<String, WebViewAssetLoader.PathHandler>> customPathHandlers = new ArrayList<>();

        WebViewAssetLoader.AssetsPathHandler pathHandler = new WebViewAssetLoader.AssetsPathHandler(this.getContext());
        customPathHandlers.add(new androidx.core.util.Pair<>("/assets/", pathHandler));

        WebViewAssetLoader.Builder matchers = new WebViewAssetLoader.Builder();
        for (androidx.core.util.Pair<String, WebViewAssetLoader.PathHandler> pair : customPathHandlers) {
            matchers.addPathHandler(pair.first, pair.second);
        }

        this.assetLoader = matchers.build();

    }

    @Override
    public void bind() {
        try {

            Locale current = Locale.getDefault();
            boolean gerLang = current.toString().contains("DE");
            WebSettings set = webView.getSettings();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                        return assetLoader.shouldInterceptRequest(webResourceRequest.getUrl());
                    }
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return assetLoader.shouldInterceptRequest(Uri.parse(url));
                }
            });
            set.setAllowFileAccessFromFileURLs(false);
            set.setAllowUniversalAccessFromFileURLs(false);
            set.setAllowFileAccess(true);
            set.setAllowContentAccess(true);

            if(gerLang) {
                webView.loadUrl("file:///android_asset/share_privacy.html");
            } else {
                webView.loadUrl("file:///android_asset/share_privacy.html");
            }



            sharePrivacyViewModel.input.acceptClicked = RxView.clicks(btnAccept);
            sharePrivacyViewModel.input.cancelClicked = RxView.clicks(btnCancel);
            Consumer onacceptnext = new Consumer() {
                @Override
                public void accept(Object o) {
                    accept((Boolean) o);
                }

                public void accept(Boolean isClicked) {
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ChilineController.TAG, SharePrivacyViewController.TAG, R.string.chiline_share_to, true,
                            0, FragmentUtility.CHILINE, FragmentUtility.CHILINE_SHARE, R.string.chiline_share_to);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            };

            Consumer onacceterror = new Consumer() {
                @Override
                public void accept(Object o) {
                    accept((Throwable) o);
                }

                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            Consumer oncancelnext = new Consumer() {
                @Override
                public void accept(Object o) {
                    accept((Boolean) o);
                }

                public void accept(Boolean isClicked) {
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false,
                            0, FragmentUtility.MORE, FragmentUtility.MAIN_PAGE, R.string.main);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            };

            Consumer oncancelerror = new Consumer() {
                @Override
                public void accept(Object o) {
                    accept((Throwable) o);
                }

                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            if(sharePrivacyViewModel.setUp()){
                LambdaObserver consume = new LambdaObserver<>(onacceptnext, onacceterror, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                sharePrivacyViewModel.output.acceptSubject.subscribe(consume);
                this.addDisposable(consume);

                LambdaObserver consume1 = new LambdaObserver<>(oncancelnext, oncancelerror, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                sharePrivacyViewModel.output.cancelSubject.subscribe(consume1);

                this.addDisposable(consume);
                this.addDisposable(consume1);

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
        sharePrivacyViewModel.onCleared();
    }


}
