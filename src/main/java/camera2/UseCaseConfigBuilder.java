/*
 * Fills a mutable option set with the identity of one use case and turns it into typed options;
 * mode 1 means preview, while 0 or any other value means image analysis. The constructor validates
 * and stamps the options. getMutableConfig then exposes them for further inserts, and
 * getUseCaseConfig wraps them as PreviewOptions or AnalysisOptions.
 */
package camera2;

import java.util.UUID;

import camera.TargetOptions;

import internal.AnalysisOptions;
import internal.ConfigBuilder;
import internal.MutableOptions;
import internal.OptionsSnapshot;
import internal.OutputOptions;
import internal.PreviewOptions;
import internal.UseCaseOptions;
import internal.UseCaseType;
import internal.WritableOptions;

public final class UseCaseConfigBuilder implements ConfigBuilder {

    public final MutableOptions config;
    /**
     * Set in the constructor and read by both getters, so changing it later only alters which
     * options type getUseCaseConfig returns.
     */
    public int mode;

    public UseCaseConfigBuilder(int mode) {
        this(MutableOptions.create(), mode);
    }

    public UseCaseConfigBuilder(MutableOptions options, int mode) {
        this.mode = mode;

        switch (mode) {
            case 1: {
                this.config = options;

                Class<?> oldTargetClass = null;
                // Retrieving an unset key throws IllegalArgumentException, which is treated here
                // as absent.
                try {
                    oldTargetClass = (Class<?>) options.retrieve(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                // A target class set to anything other than PreviewUseCase is rejected before any
                // option is written.
                if (oldTargetClass != null && !oldTargetClass.equals(PreviewUseCase.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for "
                                    + this
                                    + ": "
                                    + oldTargetClass);
                }

                UseCaseType captureType = UseCaseType.PREVIEW;
                this.config.insert(UseCaseOptions.USE_CASE_TYPE, captureType);

                this.config.insert(TargetOptions.TARGET_CLASS, PreviewUseCase.class);

                // if no target name is set, use the class name with a random suffix
                Object targetName = null;
                try {
                    targetName = this.config.retrieve(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                // An existing name is kept; otherwise the name becomes camera2.PreviewUseCase-
                // followed by a random UUID.
                if (targetName == null) {
                    String targetNameString = PreviewUseCase.class.getCanonicalName()
                            + "-"
                            + UUID.randomUUID();
                    this.config.insert(TargetOptions.TARGET_NAME, targetNameString);
                }

                // -1 means unset, so a missing key or an explicit -1 both lead to mirror mode 2
                // being inserted.
                Object mirrorMode = -1;
                try {
                    mirrorMode = options.retrieve(OutputOptions.MIRROR_MODE);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (((Integer) mirrorMode).intValue() == -1) {
                    options.insert(OutputOptions.MIRROR_MODE, 2);
                }

                return;
            }

            // Mode 0 and every other value take this branch, which stamps type, target class and
            // name but sets no mirror mode.
            case 0:
            default: {
                this.config = options;

                Class<?> oldTargetClass = null;
                try {
                    oldTargetClass = (Class<?>) options.retrieve(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                // This is the same rule as in the preview branch, but the only accepted existing
                // class is ImageAnalysisUseCase.
                if (oldTargetClass != null && !oldTargetClass.equals(ImageAnalysisUseCase.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for "
                                    + this
                                    + ": "
                                    + oldTargetClass);
                }

                UseCaseType captureType = UseCaseType.IMAGE_ANALYSIS;
                this.config.insert(UseCaseOptions.USE_CASE_TYPE, captureType);

                this.config.insert(TargetOptions.TARGET_CLASS, ImageAnalysisUseCase.class);

                // if no target name is set, use the class name with a random suffix
                Object targetName = null;
                try {
                    targetName = this.config.retrieve(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (targetName == null) {
                    String targetNameString = ImageAnalysisUseCase.class.getCanonicalName()
                            + "-"
                            + UUID.randomUUID();
                    this.config.insert(TargetOptions.TARGET_NAME, targetNameString);
                }
                return;
            }
        }
    }

    @Override
    public WritableOptions getMutableConfig() {
        // Both modes return the same live option set that the constructor filled.
        switch (mode) {
            case 1:
                return config;
            case 0:
            default:
                return config;
        }
    }

    @Override
    public UseCaseOptions getUseCaseConfig() {
        // Each call wraps a snapshot of the current options, so any inserts made before the call
        // are included.
        switch (mode) {
            case 1:
                return new PreviewOptions(OptionsSnapshot.from(config));
            case 0:
            default:
                return new AnalysisOptions(OptionsSnapshot.from(config));
        }
    }
}
