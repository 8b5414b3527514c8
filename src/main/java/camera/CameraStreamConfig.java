/*
 * Holds a primary and a secondary stream spec, both null until assigned.
 */
package camera;

import androidx.camera.core.impl.StreamSpec;

public final class CameraStreamConfig {
    public StreamSpec primary = null;
    public StreamSpec secondary = null;
}
