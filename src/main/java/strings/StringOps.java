package strings;

/**
 * String steps shared by several classes.
 */
public final class StringOps {

    private StringOps() {
    }

    public static String appendWith(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
