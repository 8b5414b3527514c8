/*
 * Runs a cleanup chosen by kind when handed a value: kind 0 releases a Surface and its
 * SurfaceTexture, kind 1 takes an output away from a single-input surface processor, and any other
 * kind does the same for a dual processor. target and resource change type with kind, so the
 * constructor's arguments must match the kind given, or the casts in accept throw
 * ClassCastException.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera2.SurfaceResult;

import effects.SurfaceOutput;

public final class SurfaceCleanup implements functional.ValueConsumer {
    public final int kind;
    public final Object target;
    public final Object resource;

    public SurfaceCleanup(Object target, int kind, Object resource) {
        this.kind = kind;
        this.target = target;
        this.resource = resource;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                releaseSurface((SurfaceResult) t);
                return;
            case 1:
                effects.SurfaceProcessor processor = (effects.SurfaceProcessor) this.target;
                SurfaceOutput output = (SurfaceOutput) resource;
                effects.GlRenderer config;
                Surface remove;
                // The output is closed before its mapping is removed; when no Surface was mapped,
                // as on a second call for the same output, the renderer is left untouched.
                output.close();
                remove = (Surface) processor.outputSurfaces.remove(output);
                if (remove != null) {
                    config = processor.renderer;
                    // The renderer's init state and GL thread are checked before the output
                    // Surface is unregistered from it.
                    glutil.GlChecks.checkInitState(config.initialized, true);
                    glutil.GlChecks.checkGlThread(config.glThread);
                    config.unregisterOutputSurface(remove, true);
                }
                return;
            default:
                dualeffects.DualSurfaceProcessor dualProcessor = (dualeffects.DualSurfaceProcessor) this.target;
                SurfaceOutput dualOutput = (SurfaceOutput) resource;
                effects.GlRenderer config_b;
                Surface remove_b;
                dualOutput.close();
                remove_b = (Surface) dualProcessor.outputSurfaces.remove(dualOutput);
                if (remove_b != null) {
                    config_b = dualProcessor.renderer;
                    glutil.GlChecks.checkInitState(config_b.initialized, true);
                    glutil.GlChecks.checkGlThread(config_b.glThread);
                    config_b.unregisterOutputSurface(remove_b, true);
                }
                return;
        }
    }

    /**
     * The Surface is released before the SurfaceTexture that backs it.
     */
    private void releaseSurface(SurfaceResult result) {
        ((Surface) target).release();
        ((SurfaceTexture) resource).release();
    }
}
