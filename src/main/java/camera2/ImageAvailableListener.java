/*
 * Reacts to each new frame from an ImageReader by handing the analyzer and its image source to the
 * executor as a task, unless the analyzer is closed.
 */
package camera2;

import android.media.ImageReader;

import internal.ImageSource;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public final ImageAnalysis analyzer;
    public final Executor executor;
    public final ImageSource callback;

    public ImageAvailableListener(ImageAnalysis analyzer, Executor executor, ImageSource callback) {
        this.analyzer = analyzer;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        ImageAnalysis analyzer1 = this.analyzer;
        Executor executor1 = this.executor;

        ImageSource callback1 = this.callback;

        // Checking closed and submitting under the analyzer's lock keeps both steps atomic with
        // respect to other code that holds that lock.
        synchronized (analyzer1.lock) {
            if (!analyzer1.closed) {
                executor1.execute(new androidx.appcompat.app.k0_2(analyzer1, 27, callback1));
            }
        }
    }
}
