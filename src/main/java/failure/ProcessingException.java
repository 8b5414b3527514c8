/*
 * Checked exception that carries only a message, with no cause.
 */
package failure;

public final class ProcessingException extends java.lang.Exception {
    private static final long serialVersionUID = 1L;

    public ProcessingException(String message) {
        super(message);
    }
}
