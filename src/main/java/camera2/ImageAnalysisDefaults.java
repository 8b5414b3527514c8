/*
 * Builds the default image-analysis configuration once, when the class is initialized. An
 * analysis-mode builder first stamps the use-case type, target class and target name. Fixed
 * defaults are then added, and the result is frozen into AnalysisOptions.
 */
package camera2;

import android.util.Size;

import internal.AnalysisOptions;
import internal.InputOptions;
import internal.MutableOptions;
import internal.OptionsSnapshot;
import internal.OutputOptions;
import internal.UseCaseOptions;

import selection.AspectStrategy;
import selection.ResolutionRule;
import selection.SizeSelector;

import sizes.SizeConstants;

/**
 * Default configuration for {@link ImageAnalysisUseCase}.
 */
public final class ImageAnalysisDefaults {

    public static final AnalysisOptions DEFAULT_CONFIG;

    static {
        Size size = new Size(640, 480);
        DynamicRange range = DynamicRange.SDR;

        AspectStrategy strategy = AspectStrategy.DEFAULT;
        Size defaultSize = SizeConstants.DEFAULT_SIZE;
        // The resolution rule targets the shared default size with mode 1, and the selector pairs
        // it with the default aspect strategy.
        ResolutionRule targetBuilder = new ResolutionRule();
        targetBuilder.size = defaultSize;
        targetBuilder.mode = 1;

        SizeSelector target = new SizeSelector(strategy, targetBuilder);

        MutableOptions mutableConfig = new UseCaseConfigBuilder(0).config;
        mutableConfig.insert(OutputOptions.DEFAULT_RESOLUTION, size);
        mutableConfig.insert(UseCaseOptions.BUFFER_COUNT, 1);
        mutableConfig.insert(OutputOptions.ASPECT_RATIO, 0);
        mutableConfig.insert(OutputOptions.RESOLUTION_SELECTOR, target);

        // This guard keeps the input dynamic range SDR; any other value would abort class
        // initialization with this exception.
        if (!range.equals(DynamicRange.SDR)) {
            throw new UnsupportedOperationException(
                    "ImageAnalysis currently only supports SDR");
        }
        mutableConfig.insert(InputOptions.INPUT_DYNAMIC_RANGE, range);

        DEFAULT_CONFIG = new AnalysisOptions(OptionsSnapshot.from(mutableConfig));
    }
}
