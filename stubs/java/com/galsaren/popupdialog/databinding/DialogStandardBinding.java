// Stand-in for the popup-dialog library (com.galsaren.popupdialog), which no registry here serves:
// the views of its standard dialog layout.
package com.galsaren.popupdialog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaren.popupdialog.R;

public class DialogStandardBinding {

    private final View root;
    public final ImageView iconImageView;
    public final TextView headingTextView;
    public final TextView descriptionTextView;
    public final Button submitButton;
    public final Button cancelButton;

    public DialogStandardBinding(View root) {
        this.root = root;
        iconImageView = root.findViewById(R.id.iv_icon);
        headingTextView = root.findViewById(R.id.tv_heading);
        descriptionTextView = root.findViewById(R.id.tv_description);
        submitButton = root.findViewById(R.id.btn_positive);
        cancelButton = root.findViewById(R.id.btn_negative);
    }

    public View getRoot() {
        return root;
    }
}
