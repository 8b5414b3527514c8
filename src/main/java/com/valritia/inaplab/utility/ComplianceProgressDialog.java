package com.valritia.inaplab.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress of reading the compliance records from a device.
 */
public class ComplianceProgressDialog extends ProgressDialog {

    public ComplianceProgressDialog(Context context) {
        super(context);
    }
}
