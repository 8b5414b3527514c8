package com.valritia.inaplab.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogExt extends ProgressDialog {

    public ProgressDialogExt(Context context) {
        super(context);
    }

    public static ProgressDialogExt show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        ProgressDialogExt dialog = new ProgressDialogExt(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.show();
        return dialog;
    }
}
