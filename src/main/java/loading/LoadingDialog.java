package loading;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The app's loading dialog: at most one at a time, shown over an activity while a request runs.
 */
public final class LoadingDialog {

    private static ProgressDialog dialog;

    private LoadingDialog() {
    }

    public static void show(Activity activity, String message) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
