/*
 * Shows the outcome of a Fitbit sign-in redirect and the pairing that follows, switching one
 * screen between loading, success and failure states. Once the subclass has found the views, it
 * calls bind. bind gives the view model this context and, through initView, hands over the click
 * streams and subscribes to three of the view model's output subjects. onResume reads the redirect
 * URI from the launching intent, passes the code value to the view model and shows login success,
 * or else shows the failure state. Every visual change goes through AdapterDevicePairing, which
 * gets the same set of views each time.
 */
package com.valritia.inaplab.view.fitbit;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.jakewharton.rxbinding4.view.RxView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.utility.TRawUtility;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdapterDevicePairing;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@Slf4j
@EActivity(R.layout.fitbit_login_result_view_controller)
public class FitbitLoginResultViewController extends BaseViewController {

    /**
     * Filled by the subclass from FitbitLoginResultViewModel_.getInstance_, which returns one
     * instance for the whole process.
     */
    @Bean
    FitbitLoginResultViewModel mFitbitLoginResultViewModel;

    @Bean
    AdapterDevicePairing adapterDevicePairing;

    @ViewById
    TextView tvPairingStatus, tvCancelPair;
    @ViewById
    ImageView ivPairingStatus;
    @ViewById
    Button btnLoginContinue, btnPairContinue, btnTryAgain;
    @ViewById
    GifImageView ivPairAnimate;

    /**
     * Query prefix that marks a usable redirect; its length, 5, is also how many characters are
     * cut off to get the code value.
     */
    private final String KEY_CODE = "code=";

    @Override
    public void bind() {
        log.info("FitbitResult onBind");
        // Set before initView, so the view model already holds this activity when the click
        // streams and subscriptions are attached.
        mFitbitLoginResultViewModel.mInput.mContext = this;
        initView();
    }

    private void initView() {
        log.info("FitbitResult initView");
        try {
            // If reading the raw resource fails, the field becomes null and the adapter calls
            // below receive null for the animation view.
            ivPairAnimate.setBytes(TRawUtility.loadRawResource(this, R.raw.gif_loading));
        } catch (IOException e) {
            ivPairAnimate = null;
            e.printStackTrace();
        }
        try {
            // Click streams of the four controls go to the view model's input; RxView attaches a
            // click listener only once something subscribes.
            mFitbitLoginResultViewModel.mInput.loginContinueClicked = RxView.clicks(btnLoginContinue);
            mFitbitLoginResultViewModel.mInput.pairContinueClicked = RxView.clicks(btnPairContinue);
            mFitbitLoginResultViewModel.mInput.tryAgainClicked = RxView.clicks(btnTryAgain);
            mFitbitLoginResultViewModel.mInput.cancelClicked = RxView.clicks(tvCancelPair);

            // 配對成功 或失敗
            if(mFitbitLoginResultViewModel.isSetUp()) {
                // upload pair device api
                addDisposable(mFitbitLoginResultViewModel.mOutput.uploadPairDeviceSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        log.info("uploadPairDevice result: " + result);
                        // A false result changes nothing on screen; only an error in the stream
                        // shows the failure state.
                        if (result) {
                        adapterDevicePairing.pairSuccessed(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnLoginContinue, btnPairContinue, btnTryAgain, tvCancelPair, getResources().getString(R.string.pairing_success));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        log.error("uploadPairDevice error ", error);
                        adapterDevicePairing.somethingFailed(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnLoginContinue, btnPairContinue, btnTryAgain, tvCancelPair);
                    }
                }));

                // loading state
                addDisposable(mFitbitLoginResultViewModel.mOutput.showLoadingSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // start loading
                        log.info("show loading: " + result);
                        // true shows the pairing-in-progress layout. false is treated as a
                        // failure, not just the end of loading.
                        if (result) {
                            adapterDevicePairing.showParing(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnPairContinue, btnTryAgain, tvCancelPair);
                        } else {
                            adapterDevicePairing.somethingFailed(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnLoginContinue, btnPairContinue, btnTryAgain, tvCancelPair);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        log.error("showLoadingDisposable error ", error);
                    }
                }));

                // 結束
                addDisposable(mFitbitLoginResultViewModel.mOutput.isFinish.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean finish) {
                        if (finish) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        log.error("isFinish Disposable error ", error);
                    }
                }));
            }
        }catch(Exception e){
            log.error("initView try/catch error ", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log.info("FitbitResult onResume");
        try {
            // getData() is null when the intent carries no URI; the resulting exception is caught
            // below and shows the failure state.
            log.info("FitbitResult code: " + getIntent().getData().getQuery());
            if (getIntent().getData().getQuery().contains(KEY_CODE)) {
                // set code
                mFitbitLoginResultViewModel.setCode(getIntent().getData().getQuery().substring(KEY_CODE.length()));
                adapterDevicePairing.loginSuccessed(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnLoginContinue, btnPairContinue, btnTryAgain, tvCancelPair, getResources().getString(R.string.login_success));
            } else {
                // 發生錯誤
                log.error("onResume get code fail ", getIntent().getData());
                adapterDevicePairing.somethingFailed(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnLoginContinue, btnPairContinue, btnTryAgain, tvCancelPair);
            }
        }catch(Exception e){
            log.error("onResume error ", e);
            adapterDevicePairing.somethingFailed(ivPairAnimate, ivPairingStatus, tvPairingStatus, btnLoginContinue, btnPairContinue, btnTryAgain, tvCancelPair);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is one process-wide instance, so this clean-up acts on the same object a
        // later instance of this screen will use.
        mFitbitLoginResultViewModel.onCleared();
    }
}
