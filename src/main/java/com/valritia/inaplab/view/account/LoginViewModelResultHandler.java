package com.valritia.inaplab.view.account;

public final class LoginViewModelResultHandler implements wf.f_2 {
    public final int kind;
    public final LoginViewModel$15 owner;

    public LoginViewModelResultHandler(LoginViewModel$15 loginViewModel$15, int i) {
        this.kind = i;
        this.owner = loginViewModel$15;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 passes a Boolean to handleSmsSuccess. Any other kind passes a Throwable to
        // handleSmsError.
        switch (this.kind) {
            case 0:
                LoginViewModel$15.handleSmsSuccess(this.owner, (Boolean) obj);
                return;
            default:
                LoginViewModel$15.handleSmsError(this.owner, (Throwable) obj);
                return;
        }
    }
}
