/*
 * Decodes camera preview frames into barcode results and reports them to a CaptureHandler. A
 * decode message carries the frame bytes in obj, with width in arg1 and height in arg2. The frame
 * is rotated when the display is portrait, then decoded with a hybrid binarizer and, if no reader
 * succeeds, with a global histogram binarizer. A result is sent as decode_succeeded and a miss as
 * decode_failed, while auto-zoom QR results may first zoom the camera and reply after a delay. A
 * quit message stops handling and quits this thread's looper.
 */
package scanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.king.zxing.R;

import java.util.EnumMap;

import binarizer.GlobalHistogramBinarizer;
import binarizer.HybridBinarizer;
import bitmap.BinaryBitmap;
import camera.CameraManager;
import geometry.BarcodeFormat;
import geometry.LuminanceSource;
import geometry.MultiFormatReader;
import geometry.Point2;
import geometry.Reader;
import geometry.ReaderErrors;
import geometry.ReaderException;
import geometry.Result;
import util.Log;

public final class DecodeHandler extends Handler {
    /**
     * Cleared by quit; after that every message is ignored.
     */
    public boolean running = true;
    /**
     * One reader reused across frames and reset after every decode attempt.
     */
    public final MultiFormatReader hints;
    public final Activity activity;
    public final CameraManager cameraManager;
    public final CaptureHandler captureHandler;
    /**
     * Time of the last zoom, used to allow at most one zoom per second.
     */
    public long lastZoomTime;

    public DecodeHandler(Activity activity, CameraManager cameraManager, CaptureHandler captureHandler, EnumMap decodeHints) {
        hints = new MultiFormatReader();
        hints.setHints(decodeHints);
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.captureHandler = captureHandler;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message == null || !running) return;
        if (message.what == R.id.decode) {
            byte[] data = (byte[]) message.obj;
            int width = message.arg1;
            int height = message.arg2;

            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point sizePoint = new Point();
            display.getSize(sizePoint);
            // Portrait is judged from the display size, width smaller than height, not from the
            // frame.
            boolean isPortrait = sizePoint.x < sizePoint.y;

            long start = System.currentTimeMillis();
            LuminanceSource source;
            if (isPortrait) {
                // rotate the preview frame by 90 degrees
                byte[] rotated = new byte[data.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - y - 1] = data[y * width + x];
                    }
                }
                source = cameraManager.buildLuminanceSource(rotated, height, width);
            } else {
                source = cameraManager.buildLuminanceSource(data, width, height);
            }

            Result result = null;
            // A null source leaves result null, which ends in decode_failed.
            if (source != null) {
                boolean decoded = false;
                try {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    // Readers are set up through setHints(null) when the reader has none yet.
                    if (hints.readers == null) {
                        hints.setHints(null);
                    }
                    Reader[] readers = hints.readers;
                    if (readers != null) {
                        for (Reader reader : readers) {
                            try {
                                // The first reader that does not throw wins, and its result is
                                // kept.
                                result = reader.decode(bitmap, hints.hints);
                                decoded = true;
                                break;
                            } catch (ReaderException ignored) {
                                // try the next reader
                            }
                        }
                    }
                    // Throwing NOT_FOUND routes a full miss into the catch below, which also
                    // clears result on any other exception.
                    if (!decoded) {
                        throw ReaderErrors.NOT_FOUND;
                    }
                } catch (Exception e) {
                    result = null;
                }
                // fall back to the global histogram binarizer
                if (!decoded) {
                    try {
                        BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                        if (hints.readers == null) {
                            hints.setHints(null);
                        }
                        Reader[] readers = hints.readers;
                        boolean found = false;
                        if (readers != null) {
                            for (Reader reader : readers) {
                                try {
                                    result = reader.decode(bitmap, hints.hints);
                                    found = true;
                                    break;
                                } catch (ReaderException ignored) {
                                    // try the next reader
                                }
                            }
                        }
                        if (!found) {
                            throw ReaderErrors.NOT_FOUND;
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Reset after both passes so the next frame starts clean.
                hints.reset();
            }

            if (result != null) {
                Log.d("Found barcode in " + (System.currentTimeMillis() - start) + " ms");
                sendNow:
                if (captureHandler.supportAutoZoom && result.format == BarcodeFormat.QR_CODE) {
                    Point2[] points = result.resultPoints;
                    // With fewer than three points no zoom is tried and the result is sent at
                    // once.
                    if (points.length >= 3) {
                        float distance01 = Point2.distance(points[0], points[1]);
                        float distance12 = Point2.distance(points[1], points[2]);
                        float distance02 = Point2.distance(points[0], points[2]);
                        // Code size is the longest side of the triangle of points; for (0,0),
                        // (60,0) and (0,80) the sides are 60, 100 and 80, giving 100.
                        int codeSize = (int) Math.max(Math.max(distance01, distance12), distance02);
                        // Within 1000 ms of the last zoom no new zoom happens, but the reply is
                        // still delayed.
                        if (lastZoomTime <= System.currentTimeMillis() - 1000L) {
                            // A code at least a fifth of the frame width is large enough. With
                            // width 1000 the threshold is 200, so a size of 100 zooms.
                            if (codeSize >= width / 5) {
                                break sendNow;
                            }
                            Camera camera = (Camera) cameraManager.openCamera.camera;
                            Camera.Parameters parameters = camera.getParameters();
                            if (!parameters.isZoomSupported()) {
                                Log.w("Zoom not supported");
                                break sendNow;
                            }
                            int maxZoom = parameters.getMaxZoom();
                            int zoom = parameters.getZoom();
                            // Zoom grows by a fifth of the maximum, capped at it; with max 30 and
                            // zoom 10 the new zoom is 16.
                            parameters.setZoom(Math.min(maxZoom / 5 + zoom, maxZoom));
                            camera.setParameters(parameters);
                            lastZoomTime = System.currentTimeMillis();
                        }
                        // deliver the result a little later so the zoom can take effect
                        Message delayedMessage = Message.obtain();
                        delayedMessage.what = R.id.decode_succeeded;
                        delayedMessage.obj = result;
                        captureHandler.sendMessageDelayed(delayedMessage, 300L);
                        return;
                    }
                }
                Message.obtain(captureHandler, R.id.decode_succeeded, result).sendToTarget();
            } else {
                Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
            }
        } else if (message.what == R.id.quit) {
            this.running = false;
            // Quits the looper of the thread handling this message, ending further decoding on it.
            Looper.myLooper().quit();
        }
    }
}
