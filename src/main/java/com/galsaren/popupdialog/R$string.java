package com.galsaren.popupdialog;

/**
 * String resource ids, kept in step with the packaged resources.
 */
public final class R$string {
    public static final int dismiss = 2131951776;
    public static final int negative = 2131952145;
    public static final int positive = 2131952201;

    private R$string() {}
}
