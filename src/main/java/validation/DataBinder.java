package validation;

import frame.FrameSource;
import frame.FrameTarget;

import schema.Descriptor;

/**
 * Parses a value from a FrameSource and applies a value to a FrameTarget.
 */
public interface DataBinder {

    Descriptor getFactory();

    Object parse(FrameSource src);

    void apply(FrameTarget dst, Object value);

}
