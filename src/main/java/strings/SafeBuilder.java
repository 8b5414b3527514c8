package strings;

/**
 * A string concatenation that the build outlined: of(a).append(b).toString() is a + b.
 */
public final class SafeBuilder {

    private final StringBuilder builder = new StringBuilder();

    private SafeBuilder(String start) {
        builder.append(start);
    }

    public static SafeBuilder of(String start) {
        return new SafeBuilder(start);
    }

    public SafeBuilder append(String text) {
        builder.append(text);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
