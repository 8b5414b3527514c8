package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel of BleService's foreground notification, whose builder names the
 * channel id "ForegroundServiceChannel".
 */
public class NotificationChannels {
    public static NotificationChannel create() {
        return new NotificationChannel("ForegroundServiceChannel", "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT);
    }
}
