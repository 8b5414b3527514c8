/*
 * Shows and hides one modal progress dialog kept in static fields, so every caller and every
 * instance shows or dismisses the same dialog. Each show call builds the dialog on first use or
 * when given a different Context, installs a freshly inflated layout, blocks dismissal by outside
 * touch, and shows it. The dismiss method hides the dialog only if it exists and is showing. Every
 * step runs inside a try block that logs and swallows any exception, so a failure never reaches
 * the caller. The max and index fields are only written by their setters.
 */
package com.valritia.inaplab.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valritia.inaplab.R;

import lombok.extern.slf4j.Slf4j;

/**
 * display waiting process communication class
 */
@Slf4j
public class ProgressDialogUtil {
    private int max = 0, index = 0;
    /**
     * One dialog is shared by every call and instance. It is built from the Context passed in and
     * is reused while later calls pass the same Context; another Context gets a new dialog.
     */
    private static AlertDialog mAlertDialog;
    /**
     * Compared by reference with the incoming Context, so passing a different Activity creates a
     * new dialog rather than reusing one bound to the old Context.
     */
    private static Context mDialogContext;

    public void setMax(int max) {
        this.max = max;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public static void showProgressDialog(Context activity) {
        try {
            if (mAlertDialog == null || mDialogContext != activity) {
                mAlertDialog = new AlertDialog.Builder(activity, R.style.CustomProgressDialog).create();
                mDialogContext = activity;
            }
            // A new view is inflated on every call and replaces the dialog's content. Any tip text
            // set by an earlier call is therefore replaced by the layout's default.
            View view = LayoutInflater.from(activity).inflate(R.layout.custom_progress_dialog_view, null);
            mAlertDialog.setView(view, 0, 0, 0,
                    0);
            mAlertDialog.setCanceledOnTouchOutside(false);
            // Consumes the back key by returning true, so the user cannot close the dialog that
            // way; all other keys return false and are handled normally.
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK) { // swallow the back key
                        return true;
                    }
                    return false;
                }
            });
            TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
            // Shows only when hidden, so repeated calls while the dialog is visible do nothing
            // more.
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Same setup as the one-argument overload, but it also writes the tip text into the layout's
     * tvTip view.
     */
    public static void showProgressDialog(Context activity, String tip) {
        try {
            if (TextUtils.isEmpty(tip)) ;
            if (mAlertDialog == null || mDialogContext != activity) {
                mAlertDialog = new AlertDialog.Builder(activity, R.style.CustomProgressDialog).create();
                mDialogContext = activity;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.custom_progress_dialog_view, null);
            mAlertDialog.setView(view, 0, 0, 0,
                    0);
            mAlertDialog.setCanceledOnTouchOutside(false);
            // Shows the dialog before the lookup, because the dialog's views are created when it
            // is first shown; looking up earlier could return null.
            mAlertDialog.show();
            TextView tvTip = (TextView) mAlertDialog.findViewById(R.id.tvTip);
            // A null or empty tip leaves the tip text blank.
            tvTip.setText(tip);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Does nothing when no dialog has been built or the dialog is already hidden.
     */
    public static void dismiss() {
        try {
            if (null != mAlertDialog && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }


}
