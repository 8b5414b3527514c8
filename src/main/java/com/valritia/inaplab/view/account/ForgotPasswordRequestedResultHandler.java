/*
 * Splits one RxJava Consumer type into two roles by an int kind: kind 0 casts the item to Boolean
 * and calls forwardSendSuccess, and every other kind casts it to Throwable and calls
 * forwardSendError, each with the stored owner.
 */
package com.valritia.inaplab.view.account;
import io.reactivex.rxjava3.functions.Consumer;

public final class ForgotPasswordRequestedResultHandler implements Consumer {
    /**
     * Fixed at construction; only 0 selects the success path.
     */
    public final int kind;
    public final ForgotPasswordRequestedViewModel$13$2 owner;

    public ForgotPasswordRequestedResultHandler(ForgotPasswordRequestedViewModel$13$2 forgotPasswordRequestedViewModel$13$2, int i) {
        this.kind = i;
        this.owner = forgotPasswordRequestedViewModel$13$2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ForgotPasswordRequestedViewModel$13$2.forwardSendSuccess(this.owner, (Boolean) obj);
                return;
            default:
                ForgotPasswordRequestedViewModel$13$2.forwardSendError(this.owner, (Throwable) obj);
                return;
        }
    }
}
