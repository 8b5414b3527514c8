// Stand-in for the popup-dialog library (com.galsaren.popupdialog), which no registry here serves:
// a status dialog (an image, a heading, a description and one button) built from its layout.
package com.galsaren.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class StatusDialogBuilder {

    public interface OnActionListener {
        void onAction(Dialog dialog);
    }

    private final PopupDialog popupDialog;
    private final int layout;

    /** Raw resource of the status image. */
    public int imageRes;
    public String heading;
    public String description;
    public String actionButtonText;
    /** Colour resources of the button's text and background. */
    public int actionButtonTextColor;
    public int actionButtonBackgroundColor;

    public StatusDialogBuilder(PopupDialog popupDialog, int layout) {
        this.popupDialog = popupDialog;
        this.layout = layout;
    }

    public PopupDialog build(OnActionListener listener) {
        Context context = popupDialog.context;
        View root = LayoutInflater.from(context).inflate(layout, null);
        ImageView image = root.findViewById(R.id.lottie_animation_view);
        image.setImageBitmap(BitmapFactory.decodeStream(context.getResources().openRawResource(imageRes)));
        ((TextView) root.findViewById(R.id.tv_heading)).setText(heading);
        ((TextView) root.findViewById(R.id.tv_description)).setText(description);
        Button action = root.findViewById(R.id.btn_dismiss);
        action.setText(actionButtonText);
        action.setTextColor(ContextCompat.getColor(context, actionButtonTextColor));
        action.setBackgroundColor(ContextCompat.getColor(context, actionButtonBackgroundColor));
        action.setOnClickListener(v -> listener.onAction(popupDialog.dialog));
        popupDialog.dialog.setContentView(root);
        return popupDialog;
    }
}
