// Stand-in for the device camera of the scanner (see CaptureFragment): the shown capture screen takes the
// frames given here, as a camera would hand them over.
package scanner;

import android.graphics.Bitmap;

public final class StandInCamera {

    private static CaptureHelper sActive;

    private StandInCamera() { }

    static synchronized void open(CaptureHelper helper) { sActive = helper; }

    static synchronized void close(CaptureHelper helper) { if (sActive == helper) sActive = null; }

    /** Hands one frame to the capture screen now shown; returns the code it read, or null. */
    public static String show(Bitmap frame) {
        CaptureHelper helper;
        synchronized (StandInCamera.class) { helper = sActive; }
        return helper == null ? null : helper.onFrame(frame);
    }
}
