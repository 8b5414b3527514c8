/*
 * Second step of the get-SMS chain in `ForgotPasswordPhoneViewModel`. For an existing account it
 * starts sending the verification code on an IO thread and reports `sms_success` or `sms_fail`
 * through the model's `getSmsSubject`. Any other status is reported there directly. The returned
 * stream always carries a single `true`, whatever the send result.
 */
package com.valritia.inaplab.view.account;

import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Function;

class SendSmsStatusMapper implements Function<AccountSendSmsStatus, ObservableSource<Boolean>> {
    final ForgotPasswordPhoneViewModel model;
    final String phoneNumber;

    public SendSmsStatusMapper(ForgotPasswordPhoneViewModel model, String phoneNumber) {
        this.model = model;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public ObservableSource<Boolean> apply(AccountSendSmsStatus status) {
        if (status == AccountSendSmsStatus.register) {
            // This send runs as its own subscription, independent of the returned observable, so
            // its result arrives through `getSmsSubject` and not through the chain's `true`.
            model.smsService.sendSmsVerifyCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onSendSmsSuccess, this::onSendSmsFailure);
        } else {
            model.output.getSmsSubject.onNext(status);
        }
        return Observable.just(true);
    }

    private void onSendSmsSuccess(Boolean aBoolean) {
        ForgotPasswordPhoneViewModel.getLog().info("sendSmsVerifyCode:" + aBoolean);
        model.output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
    }

    private void onSendSmsFailure(Throwable throwable) {
        model.output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);
        ForgotPasswordPhoneViewModel.getLog().error("sendSmsVerifyCode: ", throwable);
    }
}
