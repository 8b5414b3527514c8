/*
 * Validation failure that keeps the list of missing fields together with its message and an
 * optional cause of the same type.
 */
package validation;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * A validation exception for one or more missing fields.
 */
public final class MissingFieldsException extends ValidationException {
    
    public final ArrayList missingFields;

    public MissingFieldsException(ArrayList missingFields, String message, MissingFieldsException doThrow) {
        super(message, doThrow);
        // The list is checked for null only after the superclass constructor has already run.
        Intrinsics.checkNotNullExpressionValue(missingFields, "missingFields");
        this.missingFields = missingFields;
    }
}
