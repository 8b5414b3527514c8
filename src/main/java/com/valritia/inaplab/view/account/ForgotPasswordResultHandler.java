/*
 * Hands each item an RxJava Consumer receives, together with its owner, to onSendSmsSuccess when
 * kind is 0 or to onSendSmsFailure for any other kind, casting it first to Boolean or Throwable.
 */
package com.valritia.inaplab.view.account;
import io.reactivex.rxjava3.functions.Consumer;

public final class ForgotPasswordResultHandler implements Consumer {
    public final int kind;
    public final ForgotPasswordViewModel$13$2 owner;

    public ForgotPasswordResultHandler(ForgotPasswordViewModel$13$2 forgotPasswordViewModel$13$2, int i) {
        this.kind = i;
        this.owner = forgotPasswordViewModel$13$2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ForgotPasswordViewModel$13$2.onSendSmsSuccess(this.owner, (Boolean) obj);
                return;
            default:
                ForgotPasswordViewModel$13$2.onSendSmsFailure(this.owner, (Throwable) obj);
                return;
        }
    }
}
