/*
 * Lets one Consumer class act as both callbacks of an RxJava subscription: kind 0 passes the item
 * as a Boolean to handleSmsSuccess, and any other kind passes it as a Throwable to handleSmsError,
 * each with the stored owner.
 */
package com.valritia.inaplab.view.account;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoginViewModelResultHandler implements Consumer {
    public final int kind;
    public final LoginViewModel.SendSmsCodeConsumer owner;

    public LoginViewModelResultHandler(LoginViewModel.SendSmsCodeConsumer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LoginViewModel.SendSmsCodeConsumer.handleSmsSuccess(this.owner, (Boolean) obj);
                return;
            default:
                LoginViewModel.SendSmsCodeConsumer.handleSmsError(this.owner, (Throwable) obj);
                return;
        }
    }
}
