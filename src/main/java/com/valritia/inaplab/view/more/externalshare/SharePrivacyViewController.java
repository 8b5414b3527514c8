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
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.more.FunctionListController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.Locale;

import k8.tf_2;

import lombok.Generated;

import w2.d;

import wf.f_2;

public class SharePrivacyViewController extends BaseViewControllerFragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SharePrivacyViewController.class);
    public static final String TAG = SharePrivacyViewController.class.getSimpleName();
    final d assetLoader;

    NavigationViewModel navigationViewModel;

    SharePrivacyViewModel sharePrivacyViewModel;

    WebView webView;

    Button btnAccept;

    Button btnCancel;

    public SharePrivacyViewController() {

        ArrayList<n1.b_2> customPathHandlers = new ArrayList<>();

        w2.b_2 pathHandler = new w2.b_2(this.getContext());
        customPathHandlers.add(new n1.b_2("/assets/", pathHandler));

        ArrayList<w2.c_2> matchers = new ArrayList<>();
        for (n1.b_2 pair : customPathHandlers) {
            matchers.add(new w2.c_2((String) pair.a, (w2.b_2) pair.b));
        }

        this.assetLoader = new d(matchers);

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
                        return assetLoader.a(webResourceRequest.getUrl());
                    }
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return assetLoader.a(Uri.parse(url));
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



            sharePrivacyViewModel.input.acceptClicked = tf_2.a(btnAccept);
            sharePrivacyViewModel.input.cancelClicked = tf_2.a(btnCancel);
            f_2 onacceptnext = new f_2() {
                @Override
                public void accept(Object o) {
                    accept((Boolean) o);
                }

                public void accept(Boolean isClicked) {
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ChilineController.TAG, SharePrivacyViewController.TAG, R.string.chiline_share_to, true,
                            0, 35, 34, R.string.chiline_share_to);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            };

            f_2 onacceterror = new f_2() {
                @Override
                public void accept(Object o) {
                    accept((Throwable) o);
                }

                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            f_2 oncancelnext = new f_2() {
                @Override
                public void accept(Object o) {
                    accept((Boolean) o);
                }

                public void accept(Boolean isClicked) {
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false,
                            0, 11, 1, R.string.main);

                    navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            };

            f_2 oncancelerror = new f_2() {
                @Override
                public void accept(Object o) {
                    accept((Throwable) o);
                }

                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            if(sharePrivacyViewModel.setUp()){
                ag.h_2 consume = new ag.h_2(onacceptnext, onacceterror);
                sharePrivacyViewModel.output.acceptSubject.g(consume);
                this.addDisposable(consume);

                ag.h_2 consume1 = new ag.h_2(oncancelnext, oncancelerror);
                sharePrivacyViewModel.output.cancelSubject.g(consume1);

                this.addDisposable(consume);
                this.addDisposable(consume1);

            }




        } catch (Exception e) {
            log.error("", e);
        }


    }

    @Override
    public k2.b_2 getDefaultViewModelCreationExtras() {
        return k2.a_2.b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharePrivacyViewModel.onCleared();
    }


}
