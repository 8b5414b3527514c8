// Stand-in for the popup-dialog library (com.galsaren.popupdialog), which no registry here serves:
// the dialog that its builders fill and show.
package com.galsaren.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PopupDialog {

    public final Context context;
    public final Dialog dialog;

    public PopupDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show() {
        dialog.show();
    }
}
