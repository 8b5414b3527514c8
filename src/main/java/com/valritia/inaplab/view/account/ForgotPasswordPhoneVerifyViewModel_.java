/*
 * Lazily builds one shared view model for the phone verification screen and wires its services,
 * the device list and account view models and its context, each through their own getInstance_
 * methods.
 */
package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.account.impl.SmsAliyunDysmsServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class ForgotPasswordPhoneVerifyViewModel_
    extends ForgotPasswordPhoneVerifyViewModel
{

    private Context context_;
    private Object rootFragment_;
    private static ForgotPasswordPhoneVerifyViewModel_ instance_;

    private ForgotPasswordPhoneVerifyViewModel_(Context context) {
        context_ = context;
    }

    private ForgotPasswordPhoneVerifyViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first caller's application context is kept rather than the activity, so the shared
     * instance does not hold on to any one screen; later calls return the same object whatever
     * context they pass.
     */
    public static ForgotPasswordPhoneVerifyViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built, so none of the objects created
            // in init_ register with the calling activity's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ForgotPasswordPhoneVerifyViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        smsService = SmsAliyunDysmsServiceImpl_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
        accountViewModel = AccountViewModel_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
        mContext = context_;
    }

}
