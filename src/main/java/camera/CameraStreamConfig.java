package camera;

import cameraimpl.StreamSpec;

/**
 * A mutable holder; both stream specs stay null until assigned.
 */
public final class CameraStreamConfig {
    public StreamSpec primary = null;
    public StreamSpec secondary = null;
}
