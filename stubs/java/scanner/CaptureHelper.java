// Stand-in for the scanner library's capture helper (see CaptureFragment): its settings, and the decoding
// of a camera frame with ZXing inside the framing rectangle (previewScale of the frame's shorter side).
package scanner;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureHelper {

    public static class CameraSettings { public boolean cameraEnabled = true; }
    public static class ScanSettings { public boolean scanEnabled = true; }
    public static class PreviewSettings { public float previewScale = 0.8f; public int delayMillis = 0; }

    public boolean autoFocusEnabled = true;
    public CameraSettings cameraSettings = new CameraSettings();
    /** Whether scanning goes on after a code was handled. */
    public boolean continuousScan = false;
    public ScanSettings scanSettings = new ScanSettings();
    /** Side of the framing square, as a share of the frame's shorter side. */
    public float previewScale = 0.8f;
    public PreviewSettings previewSettings = new PreviewSettings();
    /** Least time between two decodes. */
    public int delayMillis = 0;

    private final ResultCallback mCallback;
    private long mLastDecode = -1;
    private boolean mDone;

    public CaptureHelper(ResultCallback callback) { mCallback = callback; }

    /** Decodes one frame; the code found, if any, goes to the callback. Returns the text or null. */
    public String onFrame(Bitmap frame) {
        if (frame == null || mDone || !cameraSettings.cameraEnabled || !scanSettings.scanEnabled) return null;
        long now = SystemClock.uptimeMillis();
        if (mLastDecode >= 0 && now - mLastDecode < delayMillis) return null;
        mLastDecode = now;
        String text = decode(frame, previewScale);
        if (text != null && mCallback.onResultCallback(text) && !continuousScan) mDone = true;
        return text;
    }

    static String decode(Bitmap frame, float scale) {
        int side = Math.max(1, Math.round(Math.min(frame.getWidth(), frame.getHeight()) * Math.min(1f, Math.max(0.1f, scale))));
        int left = (frame.getWidth() - side) / 2;
        int top = (frame.getHeight() - side) / 2;
        int[] pixels = new int[side * side];
        frame.getPixels(pixels, 0, side, left, top, side, side);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(side, side, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
