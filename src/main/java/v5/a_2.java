package v5;

/**
 * String steps shared by several classes.
 */
public final class a_2 {

    private a_2() {
    }

    public static String f(String first, String second) {
        return first + second;
    }

    public static String g(String first, String second, String third) {
        return first + second + third;
    }
}
