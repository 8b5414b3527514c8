package notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valritia.inaplab.ValritiaApplication;

/**
 * Tells the user of an error that a cloud reply reported: the message is logged under its kind and
 * shown as a toast on the main thread.
 */
public final class ErrorNotifier {

    private ErrorNotifier() {
    }

    public static void post(String kind, String message) {
        Log.w(kind, String.valueOf(message));
        Context context = ValritiaApplication.getAppContext();
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
