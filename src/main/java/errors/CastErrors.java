package errors;

import java.util.Iterator;

/**
 * An exception step that the build outlined.
 */
public final class CastErrors {

    private CastErrors() {
    }

    /** Takes the element that the caller cannot handle and returns the exception it throws. */
    public static RuntimeException forNextElement(Iterator<?> iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }
}
