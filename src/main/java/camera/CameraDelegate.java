/*
 * Adapts a CaptureMetadata to the FrameInfo interface: tags and timestamp are read from the
 * wrapped object on each call, while rotation is always reported as 0 degrees.
 */
package camera;

import camera2.FrameInfo;

import cameraimpl.CaptureMetadata;
import cameraimpl.FrameTags;

public final class CameraDelegate implements FrameInfo {
    public final CaptureMetadata delegate;

    public CameraDelegate(CaptureMetadata camera2) {
        this.delegate = camera2;
    }

    @Override
    public final FrameTags getTags() {
        return this.delegate.getTags();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final int getRotationDegrees() {
        return 0;
    }
}
