package androidx.lifecycle.runtime;

public final class R {
public static final class id {
    public static final int view_tree_lifecycle_owner = 2131428798;

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private id() {
    }
}
}
