package com.galsaren.popupdialog;

/**
 * Layout ids used as keys of layoutIdMap in DataBinderMapperImpl.
 */
public final class R$layout {
    public static final int dialog_alert = 2131624009;
    public static final int dialog_ios = 2131624012;
    public static final int dialog_lottie = 2131624013;
    public static final int dialog_progress = 2131624016;
    public static final int dialog_standard = 2131624022;
    public static final int dialog_status = 2131624023;

    private R$layout() {}
}
