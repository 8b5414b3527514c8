package com.galsaren.popupdialog;

/**
 * Dimension resource id, kept in step with the packaged resources.
 */
public final class R$dimen {
    public static final int dp_5 = 2131166262;

    private R$dimen() {}
}
