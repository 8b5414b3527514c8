/*
 * Acts as either the success or the error Consumer for an RxJava subscription, depending on the
 * kind set at construction, and passes each item with its owner to the matching static method on
 * the owner's class.
 */
package com.valritia.inaplab.view.account;
import io.reactivex.rxjava3.functions.Consumer;

public final class ForgotPasswordPhoneVerifyResultHandler implements Consumer {
    public final int kind;
    public final ForgotPasswordPhoneVerifyViewModel$13$2 owner;

    public ForgotPasswordPhoneVerifyResultHandler(ForgotPasswordPhoneVerifyViewModel$13$2 forgotPasswordPhoneVerifyViewModel$13$2, int i) {
        this.kind = i;
        this.owner = forgotPasswordPhoneVerifyViewModel$13$2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ForgotPasswordPhoneVerifyViewModel$13$2.onSendSmsSuccess(this.owner, (Boolean) obj);
                return;
            // Any kind other than 0 treats the item as a Throwable.
            default:
                ForgotPasswordPhoneVerifyViewModel$13$2.onSendSmsError(this.owner, (Throwable) obj);
                return;
        }
    }
}
