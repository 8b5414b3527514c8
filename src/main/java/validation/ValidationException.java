package validation;

/**
 * An exception due to invalid data.
 */
public abstract class ValidationException extends IllegalArgumentException {
    /**
     * As an IllegalArgumentException subtype it is unchecked.
     */
    public ValidationException(String exMsg) {
        super(exMsg);
    }

    public ValidationException(String exMsg, Throwable doThrow) {
        super(exMsg, doThrow);
    }
}
