package com.galsaren.popupdialog;

/**
 * Font resource ids, kept in step with the packaged resources.
 */
public final class R$font {
    public static final int bold = 2131296256;
    public static final int medium = 2131296257;
    public static final int regular = 2131296258;

    private R$font() {}
}
