/*
 * Three scan styles, each paired with the fixed integer code 0, 1 or 2.
 */
package scanner;

public enum ScanStyle {
    NONE(0),

    LINE(1),

    GRID(2);

    public final int code;

    ScanStyle(int code) {
        this.code = code;
    }
}
