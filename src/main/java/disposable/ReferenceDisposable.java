package disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's ReferenceDisposable, which RxJava keeps package-private: holds a value, and counts as
 * disposed once that reference is cleared.
 */
abstract class ReferenceDisposable extends AtomicReference<Object> {

    ReferenceDisposable(Object value) {
        super(value);
    }

    public final boolean isDisposed() {
        return get() == null;
    }
}
