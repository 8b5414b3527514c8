/*
 * Preview use case that, once bound with stream settings, builds a StreamEdge pipeline and hands
 * its surface request to the registered ResultCallback through the main executor. It also
 * publishes a session config that holds the request's deferred surface. createPipeline rebuilds
 * everything when a provider is set on a bound use case or new stream settings arrive, and
 * clearPipeline tears it down on unbind. The pipeline, processor, request and error-listener
 * fields are replaced together and cleared together. setSurfaceProvider and createPipeline both
 * assert the main thread.
 */
package camera2;

import actions.UseCaseAction;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import executors.MainExecutor;

import internal.CameraDetails;
import internal.CameraHandle;
import internal.CaptureBuilder;
import internal.CaptureOptions;
import internal.CloseableListener;
import internal.ConfigBuilder;
import internal.InputOptions;
import internal.MutableOptions;
import internal.OptionSet;
import internal.OutputOptions;
import internal.PreviewOptions;
import internal.SessionBuilder;
import internal.StreamSettings;
import internal.UseCaseDefaultsFactory;
import internal.UseCaseOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import listeners.UseCaseListener;

import options.ImplementationOptions;

import processing.EdgeUpdate;
import processing.StreamEdge;

import streams.StreamSettingsBuilder;

import support.StateChecks;

import threads.ExecutorProvider;
import threads.ThreadChecks;

/**
 * A use case that hands preview surface requests to a {@link ResultCallback}.
 */
public final class PreviewUseCase extends UseCase {

    public static final PreviewDefaults DEFAULT_CONFIG;

    static {
        DEFAULT_CONFIG = new PreviewDefaults();
    }

    /**
     * setSurfaceProvider installs this executor for every non-null callback, and createPipeline
     * posts the request to the callback through it.
     */
    public static final MainExecutor DEFAULT_EXECUTOR = ExecutorProvider.mainThreadExecutor();

    /**
     * Holds the last session builder made by createPipeline. onImplementationOptionsUpdated
     * extends and rebuilds it, so createPipeline must have run first.
     */
    public SessionBuilder sessionRequest;

    public MainExecutor executor;
    public ResultCallback callback;

    public StreamEdge pipeline;
    public Processor processor;
    /**
     * Wraps the session error listener and is kept so that clearPipeline can close it.
     */
    public CloseableListener surfaceRef;
    public ProcessingRequest outputSurface;

    /**
     * Closes the listener, then the processor, then the edge, and finally drops the request; null
     * fields are skipped, so a repeated call does nothing.
     */
    public final void clearPipeline() {
        if (surfaceRef != null) {
            surfaceRef.close();
            surfaceRef = null;
        }

        if (processor != null) {
            processor.close();
            processor = null;
        }

        if (pipeline != null) {
            pipeline.close();
            pipeline = null;
        }
        outputSurface = null;
    }

    /**
     * A null provider marks the use case inactive but leaves the pipeline in place. A non-null
     * provider rebuilds the pipeline at once only when the attached stream settings carry a
     * resolution; otherwise the build waits for onStreamSettingsUpdated.
     */
    public final void setSurfaceProvider(ResultCallback callback1) {
        ThreadChecks.checkMainThread();
        if (callback1 == null) {
            callback = null;
            state = 2;
            notifyInactive();
        } else {
            callback = callback1;
            executor = DEFAULT_EXECUTOR;

            StreamSettings settings = attachedStreamSettings;
            if ((settings != null ? settings.resolution : null) != null) {
                createPipeline((PreviewOptions) currentConfig, settings);
                notifyReset();
            }
            notifyActive();
        }
    }

    public final void createPipeline(PreviewOptions config, StreamSettings suggestedResolution) {
        ThreadChecks.checkMainThread();
        CameraHandle camera = getCamera();
        Objects.requireNonNull(camera);

        // Any previous pipeline is closed first, and the state check then requires the edge field
        // to be empty.
        clearPipeline();
        StateChecks.checkState(null, pipeline == null);

        Matrix matrix = sensorToBufferTransform;
        boolean hasTransform = camera.hasTransform();
        Size resolution = suggestedResolution.resolution;
        // Without a view-port crop, the full buffer is used: a 1920x1080 resolution gives Rect(0,
        // 0, 1920, 1080). With neither a crop nor a resolution, the null check throws.
        Rect rect = viewPortCropRect;
        if (rect == null) {
            if (resolution != null) {
                rect = new Rect(0, 0, resolution.getWidth(), resolution.getHeight());
            }
        }
        Objects.requireNonNull(rect);

        int relativeRotation = getRelativeRotation(camera, isMirroringRequired(camera));
        int intValue = (Integer) ((OutputOptions) currentConfig).retrieveOrDefault(OutputOptions.TARGET_ROTATION, -1);
        boolean mirrored = false;
        // Mirroring reaches the edge only for cameras that report a transform; otherwise it stays
        // false.
        if (camera.hasTransform()) {
            mirrored = isMirroringRequired(camera);
        }

        // Format value 34 matches the input format that onMergeConfig forces into the config.
        pipeline = new StreamEdge(1, 34, suggestedResolution, matrix, hasTransform, rect, relativeRotation, intValue, mirrored);
        final StreamEdge edge = pipeline;

        UseCaseAction invalidatedAction = new UseCaseAction(3, this);
        ThreadChecks.checkMainThread();
        edge.checkNotClosed();
        edge.invalidationListeners.add(invalidatedAction);

        // Creating the request also yields its deferred surface, which is kept as the processor
        // and later added to the session.
        processor = (outputSurface = pipeline.createRequest(camera, true)).deferredSurface;

        // When a callback is set, the current rotations are first pushed to the edge synchronously
        // on the main thread, and then the request is posted to the callback.
        if (callback != null) {
            CameraHandle currentCamera = getCamera();
            StreamEdge currentEdge = pipeline;
            if (!(currentCamera == null || currentEdge == null)) {
                int rotation = getRelativeRotation(currentCamera, isMirroringRequired(currentCamera));
                int targetRotation = (Integer) ((OutputOptions) currentConfig)
                        .retrieveOrDefault(OutputOptions.TARGET_ROTATION, -1);

                ThreadChecks.runOnMainSync(new EdgeUpdate(currentEdge, rotation, targetRotation));
            }
            callback.getClass();
            ProcessingRequest request = outputSurface;
            request.getClass();
            executor.execute(new CallbackTask(callback, 0, request));
        }

        SessionBuilder sessionBuilder = SessionBuilder.createFrom(config, suggestedResolution.resolution);
        CaptureBuilder sessionConfigBuilder = sessionBuilder.captureBuilder;
        sessionConfigBuilder.getClass();

        sessionConfigBuilder.options.insert(CaptureOptions.FRAME_RATE_RANGE, suggestedResolution.frameRateRange);

        // Preview mode 0 leaves the option unset; any other value is written into the capture
        // options.
        int previewMode = config.getPreviewMode();
        if (previewMode != 0) {
            sessionConfigBuilder.getClass();
            if (previewMode != 0) {
                sessionConfigBuilder.options.insert(UseCaseOptions.PREVIEW_MODE, previewMode);
            }
        }

        ImplementationOptions implementationOptions = suggestedResolution.implementationOptions;
        if (implementationOptions != null) {
            sessionConfigBuilder.addImplementationOptions(implementationOptions);
        }

        // The deferred surface joins the session only when a callback exists, using the configured
        // mirror mode or -1 when none is set.
        if (callback != null) {
            sessionBuilder.addSurface(
                    processor, suggestedResolution.dynamicRange,
                    (Integer) ((OutputOptions) currentConfig).retrieveOrDefault(OutputOptions.MIRROR_MODE,
                            -1));
        }

        CloseableListener previousRef = surfaceRef;
        if (previousRef != null) {
            previousRef.close();
        }

        UseCaseListener errorListener = new UseCaseListener(3, this);

        // The same wrapper goes into the session builder and into surfaceRef, so clearPipeline
        // closes the one that the current session holds.
        surfaceRef = new CloseableListener(errorListener);
        sessionBuilder.errorListener = surfaceRef;
        sessionRequest = sessionBuilder;

        updateSessionConfig(List.of(sessionBuilder.build()));
    }

    /**
     * Starts from the factory config for this capture type and merges it with the preview defaults
     * when requested. The result becomes PreviewOptions through a preview-mode builder, and a null
     * config returns null.
     */
    @Override
    public UseCaseOptions getDefaultConfig(boolean applyDefaults, UseCaseDefaultsFactory factory) {
        DEFAULT_CONFIG.getClass();
        UseCaseOptions local = PreviewDefaults.DEFAULT_CONFIG;
        OptionSet config = factory.getConfig(local.getCaptureType(), 1);
        if (applyDefaults) {
            config = OptionSet.merge(config, local);
        }
        if (config == null) {
            return null;
        }
        return (PreviewOptions) getConfigBuilder(config).getUseCaseConfig();
    }

    @Override
    public Set getTargetTypes() {
        HashSet set = new HashSet();
        set.add(1);
        return set;
    }

    @Override
    public ConfigBuilder getConfigBuilder(OptionSet config) {
        // Mode 1 selects the preview branch, which checks and stamps the preview target class.
        return new UseCaseConfigBuilder(MutableOptions.from(config), 1);
    }

    /**
     * Forces input format 34 into the merged config, whatever value was there before.
     */
    @Override
    public UseCaseOptions onMergeConfig(CameraDetails cameraDetails, ConfigBuilder builder) {
        ((MutableOptions) builder.getMutableConfig()).insert(InputOptions.INPUT_FORMAT, 34);
        return builder.getUseCaseConfig();
    }

    @Override
    public String toString() {
        return "Preview:".concat(getName());
    }

    /**
     * Adds the options to the stored session builder, republishes its config, and returns a copy
     * of the attached stream settings carrying those options. Both sessionRequest and
     * attachedStreamSettings must already be set.
     */
    @Override
    public StreamSettings onImplementationOptionsUpdated(ImplementationOptions options) {
        sessionRequest.addImplementationOptions(options);

        updateSessionConfig(List.of(sessionRequest.build()));
        StreamSettingsBuilder builder = attachedStreamSettings.toBuilder();
        builder.implementationOptions = options;
        return builder.build();
    }

    /**
     * Every new suggested spec rebuilds the whole pipeline; the previous spec is ignored, and the
     * suggestion is returned unchanged.
     */
    @Override
    public StreamSettings onStreamSettingsUpdated(StreamSettings suggestedStreamSpec, StreamSettings previousSessionRequest) {
        createPipeline((PreviewOptions) currentConfig, suggestedStreamSpec);
        return suggestedStreamSpec;
    }

    @Override
    public void onUnbind() {
        clearPipeline();
    }

    /**
     * The stored rect is read by the next createPipeline call. Here only rotation values are
     * pushed to a live edge, and only when both a camera and an edge exist.
     */
    @Override
    public void setViewPortCropRect(Rect rect) {
        viewPortCropRect = rect;
        CameraHandle camera = getCamera();
        StreamEdge edge = pipeline;
        if (camera != null && edge != null) {
            int relativeRotation = getRelativeRotation(camera, isMirroringRequired(camera));
            int intValue = (Integer) ((OutputOptions) currentConfig)
                    .retrieveOrDefault(OutputOptions.TARGET_ROTATION, -1);
            ThreadChecks.runOnMainSync(new EdgeUpdate(edge, relativeRotation, intValue));
        }
    }

    public PreviewUseCase(UseCaseOptions config) {
        super(config);
    }

}
