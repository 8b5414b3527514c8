package com.galsaren.popupdialog;

/**
 * Drawable resource ids. Plain and ripple backgrounds come in matching color pairs. Change them
 * only together with the resources.
 */
public final class R$drawable {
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

    private R$drawable() {}
}
