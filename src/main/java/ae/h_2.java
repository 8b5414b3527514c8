package ae;

import java.util.Iterator;

/**
 * String steps shared by several classes.
 */
public final class h_2 {

    private h_2() {
    }

    /** Takes the element that the caller cannot handle and returns the exception it throws. */
    public static RuntimeException g(Iterator<?> iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }
}
