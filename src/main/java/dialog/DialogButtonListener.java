/*
 * Callbacks for a dialog's positive and negative button clicks, each given the dialog.
 */
package dialog;

import android.app.Dialog;

public interface DialogButtonListener {
    void onPositiveButtonClicked(Dialog dialog);

    void onNegativeButtonClicked(Dialog dialog);
}
