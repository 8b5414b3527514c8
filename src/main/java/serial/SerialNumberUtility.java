package serial;

/**
 * A comparison that the build outlined: two serial numbers are the same when both are null or
 * they are equal strings.
 */
public final class SerialNumberUtility {

    private SerialNumberUtility() {
    }

    public static boolean isSameSerial(String serial, String other) {
        return serial == null ? other == null : serial.equals(other);
    }
}
