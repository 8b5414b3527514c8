package com.galsaren.popupdialog;

/**
 * Raw resource ids, kept in step with the packaged resources.
 */
public final class R$raw {
    public static final int failed = 2131886084;
    public static final int success = 2131886108;
    public static final int warning = 2131886109;

    private R$raw() {}
}
