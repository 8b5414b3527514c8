package com.galsaren.popupdialog;

/**
 * Color resource ids. The numbers must match the packaged resources, so change them only together
 * with those resources.
 */
public final class R$color {
    public static final int colorBlack = 2131099758;
    public static final int colorBlue = 2131099759;
    public static final int colorDarkGrey = 2131099760;
    public static final int colorGreen = 2131099761;
    public static final int colorGrey = 2131099762;
    public static final int colorLightGrey = 2131099763;
    public static final int colorOrange = 2131099764;
    public static final int colorRed = 2131099767;
    public static final int colorTransparentGreen = 2131099768;
    public static final int colorWhite = 2131099769;
    public static final int colorYellow = 2131099770;
    public static final int static_black = 2131100731;
    public static final int static_grey = 2131100732;
    public static final int static_main = 2131100733;
    public static final int static_transparent = 2131100734;
    public static final int static_white = 2131100735;

    /**
     * Holds only constants and is never instantiated.
     */
    private R$color() {}
}
