// Stand-in for the popup-dialog library (com.galsaren.popupdialog), which no registry here serves:
// the binding of its standard dialog. requestRebind() copies the content into the views and wires
// the buttons to the listener with the dialog.
package com.galsaren.popupdialog.databinding;

import android.app.Dialog;
import android.view.View;

import com.galsaren.popupdialog.DialogContent;

import dialog.DialogButtonListener;

public class DialogStandardBindingImpl extends DialogStandardBinding {

    public Dialog dialog;
    public DialogButtonListener buttonListener;
    public DialogContent content;
    /** Which of content (1), dialog (2) and buttonListener (4) changed since the last rebind. */
    public long dirtyFlags;

    public DialogStandardBindingImpl(View root) {
        super(root);
    }

    /** No property callbacks are registered on this binding, so there is no one to notify. */
    public void notifyChange() {
    }

    public void requestRebind() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 1L) != 0 && content != null) {
            headingTextView.setText(content.heading);
            descriptionTextView.setText(content.description);
            submitButton.setText(content.submitButtonText);
            cancelButton.setText(content.cancelButtonText);
            if (content.headingTextColor != null) headingTextView.setTextColor(content.headingTextColor);
            if (content.descriptionTextColor != null) descriptionTextView.setTextColor(content.descriptionTextColor);
            if (content.submitButtonTextColor != null) submitButton.setTextColor(content.submitButtonTextColor);
            if (content.cancelButtonTextColor != null) cancelButton.setTextColor(content.cancelButtonTextColor);
            if (content.icon != null) iconImageView.setImageResource(content.icon);
        }
        if ((flags & 6L) != 0) {
            submitButton.setOnClickListener(v -> {
                if (buttonListener != null) buttonListener.onPositiveButtonClicked(dialog);
            });
            cancelButton.setOnClickListener(v -> {
                if (buttonListener != null) buttonListener.onNegativeButtonClicked(dialog);
            });
        }
    }
}
