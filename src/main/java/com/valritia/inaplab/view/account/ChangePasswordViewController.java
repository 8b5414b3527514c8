package com.valritia.inaplab.view.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ChangePasswordViewController extends BaseViewControllerFragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ChangePasswordViewController.class);
    public static final String TAG = "ChangePasswordViewController";

    // --------------------- View Model --------------------- //
    ChangePasswordViewModel changePasswordViewModel;
    NavigationViewModel navigationViewModel;
    AdaptorEnable adaptorEnable;


    TextView txtCurrentPassword;

    EditText etCurrentPassword;

    EditText etNewPassword;

    EditText etConfirmNewPassword;

    TextView tvPswDontMatch;

    RelativeLayout rlChangePasswordButtonSet;

    Button btnQuit;

    Button btnSave;

    RelativeLayout rlChangePasswordSavedStatus;

    ImageView ivChangePSWsaved;

    TextView tvChangePSWstatus;

    @Override
    public void bind() {
        txtCurrentPassword.setVisibility(View.INVISIBLE);
        etCurrentPassword.setVisibility(View.INVISIBLE);

        if (!changePasswordViewModel.isPhoneAccount()){
            txtCurrentPassword.setVisibility(View.VISIBLE);
            etCurrentPassword.setVisibility(View.VISIBLE);
        }

        etNewPassword.setText("");
        etConfirmNewPassword.setText("");
        tvPswDontMatch.setVisibility(View.INVISIBLE);

        adaptorEnable.displayBackground(btnSave, false, getContext());

        // --------------------- [UI] Observables --------------------- //
        changePasswordViewModel.input.currentPassword = RxTextView.textChanges(etCurrentPassword);
        changePasswordViewModel.input.newPassword = RxTextView.textChanges(etNewPassword);
        changePasswordViewModel.input.confirmNewPassword = RxTextView.textChanges(etConfirmNewPassword);

        changePasswordViewModel.input.quitClicked = RxView.clicks(btnQuit);
        changePasswordViewModel.input.saveClicked = RxView.clicks(btnSave);

        if (changePasswordViewModel.setUp()){
            // --------------------- Global Observables --------------------- //
            Observable confirmPasswordNotMatchSubject = changePasswordViewModel.output.confirmPasswordNotMatchSubject;
            Consumer<Boolean> confirmPasswordNotMatchObserver = new Consumer<Boolean>() {
                public void accept(Boolean OK) {
                    if(OK == true){
                        tvPswDontMatch.setVisibility(View.INVISIBLE);
                        adaptorEnable.displayBackground(btnSave, true, getContext());
                    }else{
                        tvPswDontMatch.setVisibility(View.VISIBLE);
                        adaptorEnable.displayBackground(btnSave, false, getContext());
                    }
                }
            };
            Consumer<Throwable> errorConsumer = Functions.ON_ERROR_MISSING;
            LambdaObserver confirmPasswordNotMatchSubscriber = new LambdaObserver<>(confirmPasswordNotMatchObserver, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            confirmPasswordNotMatchSubject.subscribe(confirmPasswordNotMatchSubscriber);
            addDisposable(confirmPasswordNotMatchSubscriber);

            // --------------------- Observers for SaveSuccessSubject --------------------- //
            Observable saveSuccessSubject = changePasswordViewModel.output.saveSuccessSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Consumer<Boolean> mSaveSuccessConsumer = new Consumer<Boolean>() {
                public void accept(Boolean success) {
                    if (success) {
                        // 将成功状态的组件设置为可见
                        rlChangePasswordButtonSet.setVisibility(View.INVISIBLE); // 隐藏 Save 和 Quit 按钮所在的布局
                        rlChangePasswordSavedStatus.setVisibility(View.VISIBLE); // 显示成功状态的布局
                        // 将原有的 ImageView 替换为成功的图标
                        ivChangePSWsaved.setImageResource(R.mipmap.ic_success);
                        // 修改 TextView 为成功状态的颜色和内容
                        tvChangePSWstatus.setTextColor(ContextCompat.getColor(getContext(), R.color.white_smoke));
                        tvChangePSWstatus.setText(R.string.password_saved);
                        // 显示成功的 Toast 提示信息
                        Toast.makeText(getContext(), R.string.password_saved, Toast.LENGTH_LONG).show();
                    } else {
                        // 将原有的按钮布局设置为不可见
                        rlChangePasswordButtonSet.setVisibility(View.INVISIBLE); // 隐藏 Save 和 Quit 按钮所在的布局
                        rlChangePasswordSavedStatus.setVisibility(View.VISIBLE); // 显示失败状态的布局
                        ivChangePSWsaved.setImageResource(R.mipmap.ic_fail); // 将原有的 ImageView 替换为失败的图标
                        tvChangePSWstatus.setTextColor(ContextCompat.getColor(getContext(), R.color.fail)); // 修改 TextView 为失败状态的颜色
                        tvChangePSWstatus.setText(R.string.change_fail); // 修改 TextView 为失败状态的内容
                        // 显示失败的 Toast 提示信息
                        Toast.makeText(getContext(), R.string.change_fail, Toast.LENGTH_LONG).show();
                    }
                    // 显示原有的按钮布局
                    rlChangePasswordButtonSet.setVisibility(View.VISIBLE);
                    // 隐藏成功状态的布局
                    rlChangePasswordSavedStatus.setVisibility(View.INVISIBLE);
                }
            };
                Consumer<Throwable> mThrowableConsumer = new Consumer<Throwable> () {

                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };
            LambdaObserver saveSuccessSubscriber = new LambdaObserver<>(mSaveSuccessConsumer, mThrowableConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            saveSuccessSubject.subscribe(saveSuccessSubscriber);
            addDisposable(saveSuccessSubscriber);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras(){
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        changePasswordViewModel.onCleared();

    }

    @Override
    public void preAction() {
        if(txtCurrentPassword != null && etCurrentPassword != null) {
            txtCurrentPassword.setVisibility(View.INVISIBLE);
            etCurrentPassword.setVisibility(View.INVISIBLE);

            if (!changePasswordViewModel.isPhoneAccount()) {
                txtCurrentPassword.setVisibility(View.VISIBLE);
                etCurrentPassword.setVisibility(View.VISIBLE);
            }

            etNewPassword.setText("");
            etConfirmNewPassword.setText("");
            tvPswDontMatch.setVisibility(View.INVISIBLE);

            adaptorEnable.displayBackground(btnSave, false, getContext());
        }
    }

}
