/*
 * Callback that receives a scanned result string and returns a boolean.
 */
package scanner;

public interface ResultCallback {
    boolean onResultCallback(String str);
}
