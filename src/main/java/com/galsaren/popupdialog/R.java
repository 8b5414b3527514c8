package com.galsaren.popupdialog;

public final class R {
/**
 * Color resource ids. The numbers must match the packaged resources, so change them only together
 * with those resources.
 */
public static final class color {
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
    private color() {}
}

/**
 * Dimension resource id, kept in step with the packaged resources.
 */
public static final class dimen {
    public static final int dp_5 = 2131166262;

    private dimen() {}
}

/**
 * Drawable resource ids. Plain and ripple backgrounds come in matching color pairs. Change them
 * only together with the resources.
 */
public static final class drawable {
    public static final int bg_blue_10 = 2131230811;
    public static final int bg_dark_grey_10 = 2131230814;
    public static final int bg_light_grey_10 = 2131230822;
    public static final int bg_red_10 = 2131230834;
    public static final int bg_white_10 = 2131230848;
    public static final int bg_yellow_10 = 2131230849;
    public static final int ripple_bg_blue_10 = 2131231134;
    public static final int ripple_bg_dark_grey_10 = 2131231135;
    public static final int ripple_bg_light_grey_10 = 2131231136;
    public static final int ripple_bg_red_10 = 2131231137;
    public static final int ripple_bg_white_10 = 2131231138;
    public static final int ripple_bg_yellow_10 = 2131231139;

    private drawable() {}
}

/**
 * Font resource ids, kept in step with the packaged resources.
 */
public static final class font {
    public static final int bold = 2131296256;
    public static final int medium = 2131296257;
    public static final int regular = 2131296258;

    private font() {}
}

/**
 * View ids used inside the dialog layouts. The numbers must match the packaged resources.
 */
public static final class id {
    public static final int btn_dismiss = 2131427557;
    public static final int btn_negative = 2131427558;
    public static final int btn_positive = 2131427560;
    public static final int iv_icon = 2131428021;
    public static final int layout_root = 2131428032;
    public static final int lottie_animation_view = 2131428128;
    public static final int lottie_icon = 2131428129;
    public static final int mask = 2131428151;
    public static final int progress_bar = 2131428320;
    public static final int root_layout = 2131428400;
    public static final int tv_description = 2131428759;
    public static final int tv_heading = 2131428764;
    public static final int v_divider = 2131428790;

    private id() {}
}

/**
 * Layout ids used as keys of layoutIdMap in DataBinderMapperImpl.
 */
public static final class layout {
    public static final int dialog_alert = 2131624009;
    public static final int dialog_ios = 2131624012;
    public static final int dialog_lottie = 2131624013;
    public static final int dialog_progress = 2131624016;
    public static final int dialog_standard = 2131624022;
    public static final int dialog_status = 2131624023;

    private layout() {}
}

/**
 * Raw resource ids, kept in step with the packaged resources.
 */
public static final class raw {
    public static final int failed = 2131886084;
    public static final int success = 2131886108;
    public static final int warning = 2131886109;

    private raw() {}
}

/**
 * String resource ids, kept in step with the packaged resources.
 */
public static final class string {
    public static final int dismiss = 2131951776;
    public static final int negative = 2131952145;
    public static final int positive = 2131952201;

    private string() {}
}
}
