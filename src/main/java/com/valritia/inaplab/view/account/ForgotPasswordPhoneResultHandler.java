/*
 * Forwards each item an RxJava Consumer receives to a static method on its owner, chosen by the
 * kind set at construction, so one class serves as both the success and the error callback.
 */
package com.valritia.inaplab.view.account;
import io.reactivex.rxjava3.functions.Consumer;

public final class ForgotPasswordPhoneResultHandler implements Consumer {
    public final int kind;
    public final ForgotPasswordPhoneViewModel$13$2 owner;

    public ForgotPasswordPhoneResultHandler(ForgotPasswordPhoneViewModel$13$2 forgotPasswordPhoneViewModel$13$2, int i) {
        this.kind = i;
        this.owner = forgotPasswordPhoneViewModel$13$2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ForgotPasswordPhoneViewModel$13$2.acceptSendSmsResult(this.owner, (Boolean) obj);
                return;
            // Every kind except 0 lands here and expects the item to be a Throwable.
            default:
                ForgotPasswordPhoneViewModel$13$2.acceptSendSmsError(this.owner, (Throwable) obj);
                return;
        }
    }
}
