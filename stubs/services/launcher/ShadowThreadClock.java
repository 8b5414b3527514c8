package launcher;

import android.os.SystemClock;

import java.lang.management.ManagementFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Part of the Android host that Robolectric lacks: on a phone, SystemClock.currentThreadTimeMillis
 * counts the time that the calling thread has run (the BLE parsers' timeouts rest on it); Robolectric's
 * gives the uptime of its main-looper clock, which AppLauncher moves on in steps. This Robolectric
 * shadow of android.os.SystemClock (named in src/test/resources/robolectric.properties) gives the
 * thread's CPU time and leaves the rest of the clock to Robolectric's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowThreadClock extends ShadowPausedSystemClock {
    @Implementation
    protected static long currentThreadTimeMillis() {
        return ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime() / 1_000_000;
    }
}
