package com.valritia.inaplab.view.account;

import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;

import og.Schedulers;

import rf.Observable;
import rf.ObservableSource;

import wf.Mapper;

/**
 * Second step of the get-SMS chain. It turns the account check result into an SMS request for the
 * captured phone number.
 */
class SendSmsStatusMapper implements Mapper<AccountSendSmsStatus, ObservableSource<Boolean>> {
    final ForgotPasswordPhoneViewModel model;
    final String phoneNumber;

    public SendSmsStatusMapper(ForgotPasswordPhoneViewModel model, String phoneNumber) {
        this.model = model;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public ObservableSource<Boolean> apply(AccountSendSmsStatus status) {
        // Only a registered number gets a code, and its result arrives later on getSmsSubject as
        // sms_success or sms_fail. Other statuses are forwarded unchanged.
        if (status == AccountSendSmsStatus.register) {
            model.smsService.sendSmsVerifyCode(phoneNumber)
                    .subscribeOn(Schedulers.c)
                    .subscribe(this::onSendSmsSuccess, this::onSendSmsFailure);
        } else {
            model.output.getSmsSubject.onNext(status);
        }
        // Built from true for every status, so it carries no SMS outcome; that comes only through
        // getSmsSubject.
        return Observable.d(true);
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
