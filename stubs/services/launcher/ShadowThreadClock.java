package launcher;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Part of the Android host that Robolectric lacks: on a phone, SystemClock.elapsedRealtime moves on
 * with real time on every thread (the BLE parsers' timeouts rest on it); Robolectric's moves only with
 * its main-looper clock, which AppLauncher moves on in steps, so a parser thread saw a second pass at
 * once while the device's frames kept coming. This Robolectric shadow of android.os.SystemClock (named
 * in src/test/resources/robolectric.properties) gives threads other than the main one a clock that
 * moves with real time and leaves the rest of the clock to Robolectric's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowThreadClock extends ShadowPausedSystemClock {
    @Implementation
    protected static long elapsedRealtime() {
        return Looper.getMainLooper().isCurrentThread() ? ShadowPausedSystemClock.elapsedRealtime() : System.nanoTime() / 1_000_000;
    }
}
