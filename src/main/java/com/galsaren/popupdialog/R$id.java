package com.galsaren.popupdialog;

/**
 * View ids used inside the dialog layouts. The numbers must match the packaged resources.
 */
public final class R$id {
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

    private R$id() {}
}
