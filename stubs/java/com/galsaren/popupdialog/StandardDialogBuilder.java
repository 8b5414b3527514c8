// Stand-in for the popup-dialog library (com.galsaren.popupdialog), which no registry here serves:
// a standard dialog (an icon, a heading, a description, submit and cancel buttons). The builder
// inflates its layout into the dialog; the caller sets the style fields and the binding's content.
package com.galsaren.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import com.galsaren.popupdialog.databinding.DialogStandardBindingImpl;

public class StandardDialogBuilder {

    public final Context context;
    public final Dialog dialog;
    public final DialogStandardBindingImpl binding;

    public String heading;
    public String description;
    public Integer icon;
    public String submitButtonText;
    public String cancelButtonText;
    public Integer submitButtonBackgroundColor;
    public Integer submitButtonTextColor;
    public Integer cancelButtonBackgroundColor;
    public Integer cancelButtonTextColor;
    public Integer headingTextColor;
    public Integer descriptionTextColor;
    public Typeface headingTypeface;
    public Typeface descriptionTypeface;
    public Typeface buttonTypeface;
    public Float headingTextSize;
    public Float descriptionTextSize;
    public Float buttonTextSize;
    public Float submitButtonTopLeftRadius;
    public Float submitButtonTopRightRadius;
    public Float submitButtonBottomRightRadius;
    public Float submitButtonBottomLeftRadius;
    public Float cancelButtonTopLeftRadius;
    public Float cancelButtonTopRightRadius;
    public Float cancelButtonBottomRightRadius;
    public Float cancelButtonBottomLeftRadius;

    public StandardDialogBuilder(PopupDialog popupDialog, int layout) {
        context = popupDialog.context;
        dialog = popupDialog.dialog;
        binding = new DialogStandardBindingImpl(LayoutInflater.from(context).inflate(layout, null));
        dialog.setContentView(binding.getRoot());
    }

    /** A rounded rectangle of the colour, with the corner radii in pixels. */
    public GradientDrawable createButtonBackground(Integer color, Float topLeft, Float topRight, Float bottomRight, Float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
